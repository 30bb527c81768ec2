package app.fenlelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The computer levels' card choices, each rule made to decide by a small hand and table. Trumps
 * are suit 0; card id = rank * 4 + suit, ranks 0 (six) to 8 (ace).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChoiceRulesTest {

	private TableView g;

	@Before
	public void start() {
		AppRunner.start("127.0.0.1:9");
		g = AppUtil.gameState;
		g.trumpSuit = 0;
		g.setDefender(3);
	}

	private static int c(int rank, int suit) {
		return rank * 4 + suit;
	}

	/** Seat 2 (the chooser) or 3 (the defender) holds these cards. */
	private void hand(int seat, int... ids) {
		HandLayout hand = new HandLayout(seat);
		for (int id : ids)
			hand.addCard(AppUtil.cardViews[id]);
		if (seat == 2)
			g.hand2 = hand;
		else
			g.hand3 = hand;
	}

	private static void table(int... ids) {
		AppUtil.sentList.clear();
		for (int id : ids)
			AppUtil.sentList.add(AppUtil.cardViews[id]);
	}

	private static void deck(int count) {
		AppUtil.pendingList.clear();
		for (int i = 0; i < count; i++)
			AppUtil.pendingList.add(AppUtil.cardViews[35 - i]);
	}

	/** The id of the card a choice picked from seat's hand, -1 for none. */
	private int id(int seat, int index) {
		return index < 0 ? -1 : AppUtil.getHand(seat).getCard(index).cardId;
	}

	@Test
	public void levelOneLeadsLowNonTrumpThrowsInOnRanksAndBeatsLowestFirst() {
		HandEvaluator level = new HandEvaluator();
		table();
		hand(2, c(0, 0), c(3, 1), c(1, 2));
		assertEquals(c(1, 2), id(2, level.findLastNonTrump(2)));
		hand(2, c(5, 0), c(2, 0));
		assertEquals(c(2, 0), id(2, level.findLastNonTrump(2)));

		table(c(3, 2), c(6, 2));
		hand(2, c(3, 0), c(6, 1), c(3, 3), c(8, 1));
		assertEquals(c(3, 3), id(2, level.findLastAddable(2)));
		hand(2, c(3, 0), c(7, 1));  // a trump of a table rank is kept
		assertEquals(-1, level.findLastAddable(2));
		assertEquals(-1, level.findLastAddableSafe(2));

		table(c(2, 1));
		hand(3, c(4, 1), c(7, 1), c(0, 0), c(1, 2));
		assertEquals(c(4, 1), id(3, level.findBestCounter(3)));
		hand(3, c(0, 0), c(5, 0), c(8, 2));
		assertEquals(c(0, 0), id(3, level.findBestCounter(3)));
		table(c(3, 0));  // a trump falls only to a higher trump
		hand(3, c(2, 0), c(8, 1));
		assertEquals(-1, level.findBestCounter(3));
		hand(3, c(4, 0), c(8, 1));
		assertEquals(c(4, 0), id(3, level.findBestCounter(3)));
	}

	@Test
	public void levelTwoLeadsPairsPlaysOutItsTrumpsLateAndHoldsHighTrumpsBack() {
		DefenseStrategy level = new DefenseStrategy();
		table();
		hand(3, c(0, 2), c(3, 3));
		hand(2, c(1, 1), c(2, 2), c(2, 3), c(5, 1));
		deck(10);
		assertEquals(c(2, 2), id(2, level.findLastNonTrump(2)));  // a low pair before a single
		deck(12);
		assertEquals(c(1, 1), id(2, level.findLastNonTrump(2)));  // too many pending for the pair
		hand(2, c(8, 0), c(1, 1));
		deck(0);
		assertEquals(c(8, 0), id(2, level.findLastNonTrump(2)));  // the winning trump once the deck is out
		deck(5);
		assertEquals(c(1, 1), id(2, level.findLastNonTrump(2)));

		table(c(2, 1), c(4, 0));  // suit 1 had to be trumped: throw that suit in first
		hand(2, c(2, 2), c(4, 1));
		assertEquals(c(4, 1), id(2, level.findLastAddable(2)));
		table(c(2, 1), c(5, 2));
		hand(2, c(2, 0), c(7, 0));
		deck(10);
		assertEquals(c(2, 0), id(2, level.findLastAddable(2)));  // a low trump, two held
		hand(2, c(2, 0), c(6, 3));
		assertEquals(-1, level.findLastAddable(2));  // the only trump is kept while cards are pending
		deck(0);
		assertEquals(c(2, 0), id(2, level.findLastAddable(2)));
		table(c(7, 2), c(8, 2));
		hand(2, c(7, 1), c(0, 0));
		deck(5);
		level.findLastAddable(2);
		assertEquals(-1, level.findLastAddableSafe(2));  // a high card waits while over two are pending
		deck(2);
		level.findLastAddable(2);
		assertEquals(c(7, 1), id(2, level.findLastAddableSafe(2)));

		deck(10);
		table(c(5, 2), c(1, 1));
		hand(3, c(3, 1), c(5, 1));
		assertEquals(c(5, 1), id(3, level.findBestCounter(3)));  // a beater whose rank is on the table
		table(c(0, 1));
		hand(3, c(2, 1), c(4, 1), c(4, 2));
		assertEquals(c(4, 1), id(3, level.findBestCounter(3)));  // a paired beater close enough
		table(c(1, 1));
		hand(3, c(2, 1), c(5, 1), c(5, 2));
		assertEquals(c(2, 1), id(3, level.findBestCounter(3)));  // the pair is too far above
		table(c(3, 1));
		hand(3, c(7, 0), c(1, 2));
		assertEquals(-1, level.findBestCounter(3));  // a high trump is held back while over two are pending
		deck(2);
		assertEquals(c(7, 0), id(3, level.findBestCounter(3)));
	}

	@Test
	public void levelThreeLeadsWhatTheDefenderCannotBeat() {
		SafeDefenseStrategy level = new SafeDefenseStrategy();
		table();
		deck(10);
		hand(3, c(4, 1), c(0, 2), c(5, 3));
		hand(2, c(1, 1), c(3, 2));
		assertEquals(c(3, 2), id(2, level.findLastNonTrump(2)));
		hand(3, c(6, 1));  // one card left: lead one it cannot beat
		hand(2, c(2, 1), c(4, 3));
		assertEquals(c(4, 3), id(2, level.findLastNonTrump(2)));

		table(c(3, 1));
		hand(3, c(7, 0), c(1, 2));
		assertEquals(-1, level.findBestCounter(3));
		deck(2);
		assertEquals(c(7, 0), id(3, level.findBestCounter(3)));
	}

	@Test
	public void computerKissesWhenItsLastCardBeatsWithoutTrumps() {
		g.setCoverer(1);
		table(c(2, 1));
		hand(3, c(0, 0));
		g.performAnswer();
		assertFalse(Person.played(R.raw.kiss));
		hand(3, c(4, 1));
		g.performAnswer();
		assertTrue(Person.played(R.raw.kiss));
	}
}
