package app.fenlelia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import tm.fenlelia.bluetooth.CountView;
import tm.fenlelia.bluetooth.ValueSpinner;

/**
 * Plays seat 1 as a person does: the menu's buttons, drags of seat 1's cards and swipes on the
 * table. The computer seats play through the main looper.
 */
final class Person {

	private Person() {}

	/**
	 * Starts the app, sets the menu's Players and Level spinners with their arrow buttons and
	 * presses Play; returns the new table as soon as it is shown, before the deal.
	 */
	static TableView play(int players, int level) {
		AppRunner.start("127.0.0.1:9");
		TableView menuTable = AppUtil.gameState;
		List<ValueSpinner> spinners = AppRunner.views(menuTable.menuPanel, ValueSpinner.class);
		set(spinners.get(0), players);
		set(spinners.get(1), level);
		AppRunner.tap(AppRunner.button(menuTable.menuPanel, 7));
		AppRunner.until(() -> AppUtil.gameState != menuTable, 5000);
		return AppUtil.gameState;
	}

	private static void set(ValueSpinner spinner, int value) {
		List<CountView> arrows = AppRunner.views(spinner, CountView.class);
		for (int i = 0; i < 4 && spinner.getValue() != value; i++)
			AppRunner.tap(arrows.get(spinner.getValue() < value ? 1 : 0));
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Drags one of seat 1's cards up by two layout heights and lets go. */
	static void drag(Card card) {
		float y = card.getTranslationY(), up = y - 2 * AppUtil.defaultLayoutHeight;
		touch(card, MotionEvent.ACTION_DOWN, 1, y);
		touch(card, MotionEvent.ACTION_MOVE, 1, up);
		touch(card, MotionEvent.ACTION_UP, 1, up);
	}

	/** Swipes dy pixels down from the middle of the table (0: a tap-like short swipe). */
	static void swipe(float dy) {
		float x = AppUtil.screenWidth / 2f, y = AppUtil.screenHeight / 2f;
		touch(AppUtil.gameState, MotionEvent.ACTION_DOWN, x, y);
		touch(AppUtil.gameState, MotionEvent.ACTION_MOVE, x, y + dy);
		touch(AppUtil.gameState, MotionEvent.ACTION_UP, x, y + dy);
	}

	static boolean defending() {
		return AppUtil.gameState.getDefender() == 1 && AppUtil.sentList.size() % 2 == 1;
	}

	static boolean covering() {
		return AppUtil.gameState.getCoverer() == 1 && AppUtil.sentList.size() % 2 == 0;
	}

	/** Whether card a beats card b: a higher card of its suit, or a trump on a non-trump. */
	static boolean beats(Card a, Card b) {
		int trump = AppUtil.gameState.trumpSuit;
		return a.cardId % 4 == b.cardId % 4 ? a.cardId / 4 > b.cardId / 4 : a.cardId % 4 == trump;
	}

	/** Whether the table takes this card from seat 1 now. */
	static boolean allowed(Card card) {
		List<Card> table = AppUtil.sentList;
		if (defending())
			return beats(card, table.get(table.size() - 1));
		if (!covering() || table.size() >= 12)
			return false;
		for (Card onTable : table)
			if (onTable.cardId / 4 == card.cardId / 4)
				return true;
		return table.isEmpty();
	}

	/** The lowest of seat 1's cards that the table takes now (allowed) or refuses; null if none. */
	static Card card(boolean allowed) {
		HandLayout hand = AppUtil.gameState.hand1;
		for (int i = hand.getCardCount() - 1; i >= 0; i--)
			if (allowed(hand.getCard(i)) == allowed)
				return hand.getCard(i);
		return null;
	}

	/**
	 * Seat 1's move: the lowest card the table takes, else a downward swipe to take (defending) or
	 * a short swipe to pass (covering); after game over, a swipe for a new game.
	 */
	static void move() {
		boolean over = AppUtil.gameState.gameOver;
		Card card = over ? null : card(true);
		if (card != null)
			drag(card);
		else
			swipe(!over && defending() ? 2 * AppUtil.defaultLayoutHeight : 0);
	}

	/** True while nothing is scheduled: the app waits for seat 1. */
	static boolean waiting() {
		return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero();
	}

	/**
	 * Runs the app one task at a time, with seat 1 moving whenever the app waits for it, until
	 * cond holds; fails past maxMs of app time or when a move of seat 1 leads nowhere.
	 */
	static void until(BooleanSupplier cond, long maxMs) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = SystemClock.uptimeMillis() + maxMs;
		while (!cond.getAsBoolean()) {
			assertTrue("not reached in " + maxMs + " ms: " + state(), SystemClock.uptimeMillis() < end);
			if (waiting()) {
				move();
				assertFalse("the game stops after seat 1's move: " + state(), waiting());
			}
			else
				looper.runOneTask();
		}
	}

	/** Plays on until the app waits for seat 1 in a state where cond holds. */
	static void turn(BooleanSupplier cond, long maxMs) {
		until(() -> waiting() && cond.getAsBoolean(), maxMs);
	}

	static String state() {
		TableView g = AppUtil.gameState;
		String s = "lead " + g.getAttacker() + " coverer " + g.getCoverer() + " defender " + g.getDefender()
				+ " table " + AppUtil.sentList.size() + " deck " + AppUtil.pendingList.size();
		HandLayout[] hands = {g.hand1, g.hand2, g.hand3, g.hand4};
		for (int i = 0; i < 4; i++)
			if (hands[i] != null)
				s += " hand" + (i + 1) + " " + hands[i].getCardCount();
		return s + (g.gameOver ? " over" : "");
	}

	static boolean faceUp(Card card) {
		return ((BitmapDrawable) card.getDrawable()).getBitmap() == card.bitmap;
	}

	static boolean played(int sound) {
		SoundPool pool = ReflectionHelpers.getField(AppUtil.appContext, "soundPool");
		return shadowOf(pool).wasResourcePlayed(sound);
	}
}
