package app.fenlelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;

import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tm.fenlelia.bluetooth.BluetoothService;
import tm.fenlelia.bluetooth.Translations;

@RunWith(RobolectricTestRunner.class)
public class GuestTableTest {

	private static final int[] IN_ORDER = IntStream.range(0, 36).toArray();

	/** name joins; the host opens the table with play and deals deck: the link, once the bout is ready. */
	private static BtLink dealt(String name, UUID uuid, String play, int[] deck) {
		BtLink host = BtLink.join(name, uuid, play);
		StringBuilder cmd = new StringBuilder("new_game_0");
		for (int id : deck)
			cmd.append(String.format("%02d", id));
		host.send(cmd.toString());
		AppRunner.until(() -> AppUtil.gameState.roundEnded, 10000);
		return host;
	}

	private static boolean faceUp(Card card) {
		return ((BitmapDrawable) card.getDrawable()).getBitmap() == card.bitmap;
	}

	private static boolean buttonShown(TableView table) {
		return (Boolean) BtLink.field(table.actionButton, "visible");
	}

	@Test
	public void seat3TakesTheHostsDeckAfterAGameAgainstTheComputer() throws Exception {
		BtLink.start();
		// a game against the computer leaves cards in the deck; the options button reopens the menu
		AppRunner.tap(AppRunner.button(AppUtil.gameState.menuPanel, 7));
		AppRunner.until(() -> !AppUtil.pendingList.isEmpty() && buttonShown(AppUtil.gameState), 10000);
		AppRunner.tap(AppUtil.gameState.actionButton);
		AppRunner.run(1000);

		BtLink host = dealt("Bob", BluetoothService.UUID_1, "play3|Ann||Bob||", IN_ORDER);
		Seat3TableView table = (Seat3TableView) AppUtil.gameState;
		// dealt in turn from seat 1: Ann has the even cards, Bob the odd ones, face up
		assertEquals(List.of(0, 2, 4, 6, 8, 10), BtLink.ids(table.hand1));
		assertEquals(List.of(1, 3, 5, 7, 9, 11), BtLink.ids(table.hand3));
		assertTrue(faceUp(AppUtil.cardViews[1]));
		assertFalse(faceUp(AppUtil.cardViews[0]));
		assertEquals(24, AppUtil.pendingList.size());
		assertEquals(3, table.trumpSuit);

		// Ann leads 0; Bob beats it with trump 3, which lands when the host relays it
		host.send("move_1");
		assertFalse(buttonShown(table));
		host.send("to_table_10");
		BtLink.play(AppUtil.cardViews[3]);
		host.expect("to_table_33");
		assertEquals(List.of(AppUtil.cardViews[0]), AppUtil.sentList);
		host.send("to_table_33");
		assertEquals(List.of(AppUtil.cardViews[0], AppUtil.cardViews[3]), AppUtil.sentList);

		// Ann ends the bout; both draw one and Bob leads. Nothing was sent that Bob did not do.
		host.send("otboy");
		AppRunner.until(() -> table.getAttacker() == 3, 10000);
		assertEquals(List.of(1, 5, 7, 9, 11, 13), BtLink.ids(table.hand3));
		host.send("move_3");
		assertTrue(buttonShown(table));
		AppRunner.run(3000);
		host.expect("");
	}

	@Test
	public void seat4ThrowsInWhenTheMoveIsItsOwn() throws Exception {
		BtLink.start();
		BtLink host = dealt("Cid", BluetoothService.UUID_2, "play4|Ann||Bob|Cid|", IN_ORDER);
		Seat4TableView table = (Seat4TableView) AppUtil.gameState;
		assertEquals(List.of(2, 5, 8, 11, 14, 17), BtLink.ids(table.hand4));

		// Ann leads 0, Bob beats it with 4; then the move is Cid's, who throws in 2 of the same rank
		host.send("move_1", "to_table_10", "to_table_34");
		assertFalse(buttonShown(table));
		host.send("move_4");
		assertTrue(buttonShown(table));
		BtLink.play(AppUtil.cardViews[2]);
		host.expect("to_table_42");
		host.send("to_table_42");
		assertEquals(List.of(AppUtil.cardViews[0], AppUtil.cardViews[4], AppUtil.cardViews[2]), AppUtil.sentList);
	}

	@Test
	public void seat2TakesAndPassesWhenTheMoveIsItsOwn() throws Exception {
		BtLink.start();
		BtLink host = dealt("Dan", BluetoothService.UUID_3, "play2|Ann|Dan|Bob|Cid|", IN_ORDER);
		Seat2TableView table = (Seat2TableView) AppUtil.gameState;
		assertEquals("Ann Dan Bob Cid", BtLink.names(table));
		assertEquals(List.of(1, 5, 9, 13, 17, 21), BtLink.ids(table.hand2));

		// Ann leads 0 on Dan, who takes it with a long swipe
		host.send("move_1", "to_table_10");
		BtLink.swipe(table, 3 * AppUtil.defaultLayoutHeight);
		host.expect("take");
		host.send("take");
		AppRunner.until(() -> table.getAttacker() == 3, 10000);
		assertEquals(List.of(0, 1, 5, 9, 13, 17, 21), BtLink.ids(table.hand2));

		// Bob leads 2 on Cid, who beats it with 3; Ann passes, then the move is Dan's and he passes
		host.send("move_3", "to_table_32", "to_table_43", "move_1");
		assertFalse(buttonShown(table));
		host.send("move_2");
		assertTrue(buttonShown(table));
		BtLink.swipe(table, 0);
		host.expect("next_move");
		AppRunner.run(2000);
		host.expect("");
	}

	@Test
	public void demoEndsTheGameOnceTheDeckIsEmpty() throws Exception {
		BtLink.start();
		// Ann gets suit 0 (0, 4 .. 20) and Dan the trumps, suit 3 (3, 7 .. 23)
		BtLink host = dealt("Bob", BluetoothService.UUID_1, "play3|Ann|Dan|Bob|Cid|", new int[] {0, 3, 2, 1, 4, 7, 6, 5, 8,
				11, 10, 9, 12, 15, 14, 13, 16, 19, 18, 17, 20, 23, 22, 21, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35});
		Seat3TableView table = (Seat3TableView) AppUtil.gameState;
		assertEquals(List.of(3, 7, 11, 15, 19, 23), BtLink.ids(table.hand2));

		// a full table: Dan beats each of Ann's six cards; the bout ends and the last 12 are drawn
		host.send("move_1", "to_table_10", "to_table_27", "to_table_14", "to_table_211", "to_table_18", "to_table_215",
				"to_table_112", "to_table_219", "to_table_116", "to_table_223", "to_table_120", "to_table_23", "otboy");
		AppRunner.until(() -> table.getAttacker() == 2, 10000);
		assertEquals(0, AppUtil.pendingList.size());

		// Dan leads 25 on Bob, who takes: all four still hold cards, yet the demo ends the game
		host.send("move_2", "to_table_225");
		BtLink.swipe(table, 3 * AppUtil.defaultLayoutHeight);
		host.expect("take");
		host.send("take");
		AppRunner.until(() -> table.gameOver, 10000);
		for (HandLayout hand : new HandLayout[] {table.hand1, table.hand2, table.hand3, table.hand4})
			assertTrue(hand.getCardCount() > 0);
		AppRunner.run(2000);
		assertEquals(Translations.localize(25), ShadowToast.getTextOfLatestToast());
		assertTrue(AppUtil.logRemote);
		host.expect("");
	}
}
