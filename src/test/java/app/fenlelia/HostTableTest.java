package app.fenlelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostTableTest {

	@Test
	public void hostAppliesAndRelaysTheGuestsCommands() throws Exception {
		BtLink.start();
		BtLink[] guests = BtLink.host("Bob", "Cid");
		BtLink bob = guests[0], cid = guests[1];
		AppRunner.tap(AppRunner.button(AppUtil.gameState.lobbyPanel, 7));
		bob.expect("play3|Ann||Bob|Cid|");
		cid.expect("play4|Ann||Bob|Cid|");
		AppRunner.until(() -> AppUtil.gameState instanceof GameScreen, 3000);
		GameScreen table = (GameScreen) AppUtil.gameState;

		// the deal goes to both guests (dealt in turn to seats 1, 3, 4), and Ann has the first move
		String deal = bob.next(82);
		assertTrue(deal, deal.matches("new_game_0\\d{72}"));
		cid.expect(deal);
		both(bob, cid, "move_1");
		int bobCard = Integer.parseInt(deal.substring(12, 14));
		assertTrue(BtLink.ids(table.hand3).contains(bobCard));

		// Ann plays a card and Bob answers: the host places his card and relays it to all
		Card annCard = table.hand1.getCard(0);
		BtLink.play(annCard);
		both(bob, cid, "to_table_1" + annCard.cardId);
		bob.send("to_table_3" + bobCard);
		both(bob, cid, "to_table_3" + bobCard);
		assertEquals(List.of(annCard, AppUtil.cardViews[bobCard]), AppUtil.sentList);

		// Ann passes with a tap: the move is Cid's; his next_move brings it back to Ann, who led,
		// so the bout ends and Bob leads the next
		BtLink.swipe(table, 0);
		both(bob, cid, "move_4");
		cid.send("next_move");
		both(bob, cid, "otboy");
		both(bob, cid, "move_3");

		// Bob leads, Cid takes: the host relays the take, gives Cid the card, and Ann leads next
		int lead = table.hand3.getCard(0).cardId;
		bob.send("to_table_3" + lead);
		both(bob, cid, "to_table_3" + lead);
		cid.send("take");
		both(bob, cid, "take");
		AppRunner.until(() -> BtLink.ids(table.hand4).contains(lead), 5000);
		both(bob, cid, "move_1");

		// a card the full table has no room for is refused: nothing is announced or passed on
		for (Card card : AppUtil.cardViews)
			if (AppUtil.sentList.size() < 12 && card.owner != 1)
				AppUtil.sentList.add(card);
		assertFalse(table.playCard(1, table.hand1.getCard(0)));
		AppRunner.run(2000);
		both(bob, cid, "");
	}

	private static void both(BtLink a, BtLink b, String msg) {
		a.expect(msg);
		b.expect(msg);
	}
}
