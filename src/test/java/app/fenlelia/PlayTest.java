/*
 * Plays whole games against the computer through Person, which drags seat 1's cards and swipes the
 * table while the main looper runs the computer seats, and checks the deal, leads, covers, takes,
 * passes, draws and the game's end. AppUtil.sentList is the table in order of play and
 * AppUtil.pendingList the undealt deck; the small helpers read them and the hands by identity.
 * Most tests wait with Person.turn or Person.until for a state where someone must act, record
 * counts or predict the computer's choice from g.strategy, act, then run the looper and compare.
 */
package app.fenlelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import tm.fenlelia.bluetooth.IconLabel;
import tm.fenlelia.bluetooth.Translations;

/** Games against the computer from the main menu's Play button, one test per job of issue 3. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {

	/**
	 * Upper bound in app milliseconds for waits that may span many bouts; Person.until fails once
	 * it passes.
	 */
	private static final long GAME = 300_000;

	private static List<Card> table() {
		return AppUtil.sentList;
	}

	/**
	 * Compares by identity, so the very Card object must be in the hand, not an equal one.
	 */
	private static boolean holds(HandLayout hand, Card card) {
		for (int i = 0; i < hand.getCardCount(); i++)
			if (hand.getCard(i) == card)
				return true;
		return false;
	}

	/**
	 * Empty slots must still hold a BitmapDrawable, with no bitmap, for the null checks below to
	 * pass rather than throw.
	 */
	private static Bitmap icon(IconLabel slot) {
		return ((BitmapDrawable) slot.icon.getDrawable()).getBitmap();
	}

	@Test
	public void dealGivesSixCardsToEachSeatInTurnAndTurnsUpTheTrump() throws Exception {
		TableView g = Person.play(4, 1);
		// Copied before the deal, so the original deck order survives the cards moving to the
		// hands.
		List<Card> deck = new ArrayList<>(AppUtil.pendingList);
		assertEquals(36, deck.size());

		// Waits until the last seat has its sixth card, which ends the deal of 24 cards.
		AppRunner.until(() -> g.hand4.getCardCount() == 6, 5000);
		for (Card card : AppUtil.pendingList)
			assertEquals(1f, card.getScaleX(), 0f);  // the deck has grown in
		assertTrue(AppRunner.snapshot(g, "deal").length() > 0);
		HandLayout[] hands = {g.hand1, g.hand2, g.hand3, g.hand4};
		// Card i goes to seat i % 4 + 1, e.g. card 5 to seat 2 and card 8 back to seat 1.
		for (int i = 0; i < 24; i++)  // from the attacker (seat 1 in a first game) round the table
			assertTrue(holds(hands[i % 4], deck.get(i)));
		assertEquals(deck.subList(24, 36), AppUtil.pendingList);
		// The last card of the deck is turned up and sets the trump suit through its cardId % 4.
		Card trump = deck.get(35);
		assertTrue(Person.faceUp(trump));
		assertEquals(trump.cardId % 4, g.trumpSuit);

		Person.turn(() -> true, 10_000);
		assertEquals(1, g.getAttacker());
		// Only seat 1's slot, the attacker's, shows the trump suit icon; the other three are
		// empty.
		assertSame(AppUtil.suitBitmaps[g.trumpSuit], icon(g.slot1));
		assertNull(icon(g.slot2));
		assertNull(icon(g.slot3));
		assertNull(icon(g.slot4));
		assertTrue(Person.faceUp(g.hand1.getCard(0)));
		assertFalse(Person.faceUp(g.hand2.getCard(0)));
	}

	@Test
	public void personAttacksAndThrowsInWhileARefusedCardSlidesBack() {
		// With two players the seats in play are 1 and 3.
		TableView g = Person.play(2, 1);
		Person.turn(() -> true, 10_000);
		assertTrue(Person.covering() && table().isEmpty());  // seat 1 leads the first game
		Card lead = Person.card(true);
		Person.drag(lead);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(lead), table());
		assertEquals(5, g.hand1.getCardCount());

		// Waits until seat 1 may throw in and holds a card the table refuses, one whose rank is
		// not on the table.
		Person.turn(() -> Person.covering() && !table().isEmpty() && Person.card(false) != null, GAME);
		Card refused = Person.card(false);
		float y = refused.getTranslationY();
		int count = table().size();
		Person.drag(refused);
		Person.turn(() -> true, 5000);
		assertEquals(count, table().size());
		assertTrue(holds(g.hand1, refused));
		// The refused card returns to its old height in the hand and the uh-oh sound plays.
		assertEquals(y, refused.getTranslationY(), 0f);
		assertTrue(Person.played(R.raw.uhoh));

		// A card of a rank already on the table is then taken and appended as the last table card.
		Person.turn(() -> Person.covering() && !table().isEmpty() && Person.card(true) != null, GAME);
		Card more = Person.card(true);
		count = table().size();
		Person.drag(more);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(count + 1, table().size());
		assertSame(more, table().get(count));
		assertFalse(holds(g.hand1, more));
	}

	/**
	 * Whether any card in the hand beats the given card under Person.beats.
	 */
	private static boolean beatable(Card card, HandLayout hand) {
		for (int i = 0; i < hand.getCardCount(); i++)
			if (Person.beats(hand.getCard(i), card))
				return true;
		return false;
	}

	@Test
	public void computerCoversWithItsLevelChoiceOrTakesTheTable() {
		TableView g = Person.play(2, 1);
		boolean covered = false, took = false;
		// Plays up to 40 bouts until seat 3 has been seen both covering and taking.
		for (int bout = 0; bout < 40 && !(covered && took); bout++) {
			Person.turn(() -> Person.covering() && table().isEmpty(), GAME);
			Card lead = Person.card(true);
			// Picks the last card in hand order whose beatability by seat 3 differs from covered:
			// a beatable card until a cover is seen, then an unbeatable one; if none matches, the
			// lowest allowed card stays.
			for (int i = 0; i < g.hand1.getCardCount(); i++)  // one the computer can beat, then one it cannot
				if (beatable(g.hand1.getCard(i), g.hand3) != covered)
					lead = g.hand1.getCard(i);
			Person.drag(lead);
			shadowOf(Looper.getMainLooper()).idle();
			// Asked after the lead is on the table but before seat 3 acts, so it predicts the
			// computer's answer; a negative index means it takes.
			int pick = g.strategy.findBestCounter(3);
			Card answer = pick < 0 ? null : g.hand3.getCard(pick);
			int held = g.hand3.getCardCount();
			// The table leaves size 1 either by growing to 2 with the cover or by emptying when
			// seat 3 takes.
			Person.until(() -> table().size() != 1, 5000);
			if (answer != null) {
				assertSame(answer, table().get(1));
				assertTrue(Person.beats(answer, lead));
				covered = true;
			}
			else {
				assertTrue(table().isEmpty());
				assertEquals(held + 1, g.hand3.getCardCount());
				assertTrue(holds(g.hand3, lead));
				// The taken card is turned face down and its Y rotation reset to 0.
				assertFalse(Person.faceUp(lead));
				assertEquals(0f, lead.getRotationY(), 0f);
				took = true;
			}
		}
		assertTrue(covered && took);
	}

	@Test
	public void computerLeadsAndThrowsInWithItsLevelChoice() {
		// Level 2 plays with DefenseStrategy, whose choices the test predicts.
		TableView g = Person.play(2, 2);
		assertTrue(g.strategy instanceof DefenseStrategy);
		boolean thrown = false;
		for (int bout = 0; bout < 40 && !thrown; bout++) {
			// Waits for the start of a bout that seat 3 leads onto an empty table.
			Person.until(() -> g.roundEnded && g.getCoverer() == 3 && table().isEmpty() && !g.gameOver, GAME);
			// The computer is expected to lead its last non-trump, as findLastNonTrump returns it.
			Card lead = g.hand3.getCard(g.strategy.findLastNonTrump(3));
			Person.until(() -> !table().isEmpty(), 5000);
			assertSame(lead, table().get(0));
			Person.until(() -> table().size() != 1, 5000);  // seat 1 covers, or takes
			// A table of 2 means seat 1 covered; Person.move takes instead when it cannot.
			if (table().size() == 2) {
				// Seat 3 throws in the card findLastAddable picks, or else the one
				// findLastAddableSafe picks; with neither it passes.
				int pick = g.strategy.findLastAddable(3);
				if (pick < 0)
					pick = g.strategy.findLastAddableSafe(3);
				Card more = pick < 0 ? null : g.hand3.getCard(pick);
				int held = g.hand1.getCardCount();
				Person.until(() -> table().size() != 2, 5000);
				if (more != null)
					assertSame(more, table().get(2));
				else  // the computer passes and the bout is beaten off
					assertTrue(table().isEmpty() && g.hand1.getCardCount() == held);
				thrown = true;
			}
		}
		assertTrue(thrown);
	}

	@Test
	public void personBeatsTheLastCardOrTakesTheTable() {
		TableView g = Person.play(2, 1);
		// Waits until seat 1 defends and holds a card that beats the last table card.
		Person.turn(() -> Person.defending() && Person.card(true) != null, GAME);
		Card attack = table().get(table().size() - 1);
		Card beat = Person.card(true);
		int count = table().size();
		Person.drag(beat);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(beat, table().get(count));
		assertTrue(Person.beats(beat, attack));

		Person.turn(Person::defending, GAME);
		List<Card> taken = new ArrayList<>(table());
		int held = g.hand1.getCardCount();
		// A downward swipe of two layout heights takes the table.
		Person.swipe(2 * AppUtil.defaultLayoutHeight);
		Person.until(() -> table().isEmpty(), 5000);
		// Every table card joins seat 1's hand, face up.
		assertEquals(held + taken.size(), g.hand1.getCardCount());
		for (Card card : taken)
			assertTrue(holds(g.hand1, card) && Person.faceUp(card));
	}

	@Test
	public void personPassesAndTheBoutIsBeatenOff() {
		TableView g = Person.play(2, 1);
		Person.turn(() -> Person.covering() && !table().isEmpty(), GAME);
		List<Card> bout = new ArrayList<>(table());
		int held1 = g.hand1.getCardCount(), held3 = g.hand3.getCardCount();
		// A short swipe while seat 1 may throw in passes, ending the bout.
		Person.swipe(0);
		Person.until(() -> table().isEmpty(), 10_000);
		assertEquals(held1, g.hand1.getCardCount());
		assertEquals(held3, g.hand3.getCardCount());
		// Beaten-off cards lie face down, unrotated, scaled to 0 width and centred across the
		// screen within half a pixel.
		for (Card card : bout) {
			assertFalse(Person.faceUp(card));
			assertEquals(0f, card.getRotationY(), 0f);
			assertEquals(0f, card.getScaleX(), 0f);
			assertEquals((AppUtil.screenWidth - AppUtil.cardWidth) / 2, card.getTranslationX(), 0.5f);
		}
	}

	@Test
	public void eachBoutDrawsUpToSixAndTheLeadPassesOnPastTheTaker() throws Exception {
		TableView g = Person.play(4, 1);
		HandLayout[] hands = {g.hand1, g.hand2, g.hand3, g.hand4};
		// lead is the attacker of the bout before, taker the seat that took in it; 0 means none
		// yet.
		int lead = 0, taker = 0, bouts = 0;
		boolean shown = false;
		while (true) {
			Person.until(() -> g.gameOver || (g.roundEnded && table().isEmpty()), GAME);
			if (g.gameOver)
				break;
			bouts++;
			// Before the first bout next returns 1; later the attack passes to the first seat
			// after the last lead that holds cards and did not take.
			int attacker = next(hands, lead, taker, lead == 0 ? 1 : lead);
			assertEquals(Person.state(), attacker, g.getAttacker());
			assertEquals(next(hands, attacker, 0, g.getDefender()), g.getDefender());
			for (HandLayout hand : hands)
				assertTrue(AppUtil.pendingList.isEmpty() || hand.getCardCount() >= 6);
			lead = attacker;
			if (!shown) {
				// Takes one snapshot, at the first moment seat 1 must act with at least two cards
				// on the table.
				Person.until(() -> !g.roundEnded || (Person.waiting() && table().size() >= 2), GAME);
				if (g.roundEnded)
					shown = AppRunner.snapshot(g, "game").length() > 0;
			}
			Person.until(() -> g.gameOver || !g.roundEnded, GAME);
			// Read once the bout has ended, so the next bout's expected attacker can skip the
			// taker.
			taker = g.getTaker();
		}
		assertTrue(shown && bouts > 3);
		int holding = 0;
		for (HandLayout hand : hands)
			holding += hand.getCardCount() > 0 ? 1 : 0;
		// The game ends with the deck empty and at most one hand still holding cards.
		assertTrue(AppUtil.pendingList.isEmpty() && holding < 2);
	}

	/** The first seat after from (round 1..4) that holds cards and is not skip; otherwise none. */
	private static int next(HandLayout[] hands, int from, int skip, int none) {
		// A from of 0 skips the search and returns none; k runs 1 to 3, so from itself is never
		// returned. For example from 2, skip 3, all seats holding cards: seat 3 is skipped and 4
		// returned.
		for (int k = 1; from > 0 && k < 4; k++) {
			int seat = (from - 1 + k) % 4 + 1;
			if (hands[seat - 1].getCardCount() > 0 && seat != skip)
				return seat;
		}
		return none;
	}

	@Test
	public void gameEndsWithOneHandLeftAndASwipeDealsANewGame() {
		TableView g = Person.play(2, 1);
		Person.until(() -> g.gameOver, GAME);
		assertTrue(AppUtil.pendingList.isEmpty());
		// One of the two seats has emptied its hand, and the game-over toast shows localize(15).
		assertTrue(g.hand1.getCardCount() == 0 || g.hand3.getCardCount() == 0);
		assertEquals(Translations.localize(15), ShadowToast.getTextOfLatestToast());
		Person.turn(() -> true, 5000);
		// lastHolder is the seat still holding cards, or 0 when both hands are empty; seat 1 left
		// holding plays the lose sound, seat 3 the win sound.
		assertEquals(g.hand3.getCardCount() > 0 ? 3 : g.hand1.getCardCount() > 0 ? 1 : 0, g.lastHolder);
		assertTrue(g.lastHolder == 0 || Person.played(g.lastHolder == 1 ? R.raw.lose : R.raw.win));

		// After game over a short swipe deals a new game: 12 cards leave the 36 and lie in the two
		// hands or, at most one, on the table.
		Person.swipe(0);
		Person.turn(() -> true, 10_000);
		assertFalse(g.gameOver);
		assertEquals(24, AppUtil.pendingList.size());
		assertTrue(table().size() <= 1);
		assertEquals(12, g.hand1.getCardCount() + g.hand3.getCardCount() + table().size());
	}

	@Test
	public void demoLimitEndsALevelThreeGameOnceTheDeckRunsOut() {
		TableView g = Person.play(2, 3);
		// Level 3 plays with SafeDefenseStrategy, and the game starts with the localize(25) toast.
		assertTrue(g.strategy instanceof SafeDefenseStrategy);
		assertEquals(Translations.localize(25), ShadowToast.getTextOfLatestToast());
		// One-element arrays let the lambda below update counters it captures.
		int[] boutsFromEmptyDeck = {0};
		boolean[] started = {false};
		Person.until(() -> {  // counts the bouts that start once the deck is out
			boolean start = g.roundEnded && table().isEmpty() && !g.gameOver;
			// Counts only the change from no bout start to a bout start, with the deck empty, so
			// one start seen over many tasks counts once.
			boutsFromEmptyDeck[0] += start && !started[0] && AppUtil.pendingList.isEmpty() ? 1 : 0;
			started[0] = start;
			return g.gameOver;
		}, GAME);
		assertTrue(AppUtil.pendingList.isEmpty());
		// Exactly one bout is played after the deck runs out before the game ends.
		assertEquals(1, boutsFromEmptyDeck[0]);
		assertEquals(Translations.localize(15), ShadowToast.getTextOfLatestToast());
		Person.turn(() -> true, 5000);
		// After the game-over toast, localize(25) shows again and AppUtil.logRemote is set.
		assertEquals(Translations.localize(25), ShadowToast.getTextOfLatestToast());
		assertTrue(AppUtil.logRemote);
	}
}
