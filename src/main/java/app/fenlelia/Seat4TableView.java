/*
 * Runs a four-seat table whose moves travel as short text commands through AppUtil.btService.
 * Local actions overridden here (playCard, discardTable, takeTable, playNextMove) only send a
 * command; the matching base TableView behaviour runs when Seat4TableHandler passes a received
 * command to handleCommand, which stores it in lastCommand and dispatches by prefix. handleMove
 * and resetRound parse lastCommand rather than taking an argument. Touch releases queue
 * Seat4NextMoveTask or Seat4TakeTask on the main looper and set roundPending, and no further task
 * is queued while it stays set. Each method that has code logs and swallows Exception and
 * StackOverflowError.
 */
package app.fenlelia;

import android.animation.AnimatorSet;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Game view for a four-player game played over a connection. Commands
 * received from the connected device drive the table, and local actions
 * are sent back.
 */
public class Seat4TableView extends TableView {
	/**
	 * Registered with btService in the constructor, so service messages for this table go to
	 * Seat4TableHandler.
	 */
	private final Handler handler = new Seat4TableHandler(this);
	/**
	 * Most recent received command; set by handleCommand before dispatch and parsed by handleMove
	 * and resetRound.
	 */
	private String lastCommand = "";

	public Seat4TableView(String info)
	{
		super(4);
		
		try {
			// This view becomes the current game state, and its handler is given to the service
			// before any slot is built, so later messages reach this instance.
			AppUtil.gameState = this;
			humanPlays = false;
			AppUtil.btService.setHandler(handler);

			resetGame();

			// Fields 1 to 4 name the seats, and index 4 is read, so at least five fields are
			// needed; with fewer, the count is logged, aa[4] throws, the exception is logged and
			// no slot is added.
			String aa[] = AppUtil.splitPipe(info);
			if(aa.length < 5)
				AppUtil.logEvent("", "G4_", "arr_" + aa.length);

			// A non-empty field adds that seat's slot; seat 4 keeps its default orientation while
			// the others are rotated below.
			if(aa[4].length() > 0)
				addPlayerSlot(4, aa[4]);
			if(aa[1].length() > 0) {
				addPlayerSlot(1, aa[1]);

				// Seat 1's slot turns 90 degrees about its bottom-left corner (0, tableSize); seat
				// 2 turns 180 about the same pivot, and seat 3 turns -90 about its top-left
				// corner.
				slot1.setPivotX(0);
				slot1.setPivotY(AppUtil.tableSize);
				slot1.setRotation(90);
			}
			if(aa[2].length() > 0) {
				addPlayerSlot(2, aa[2]);

				slot2.setPivotX(0);
				slot2.setPivotY(AppUtil.tableSize);
				slot2.setRotation(180);
			}
			if(aa[3].length() > 0) {
				addPlayerSlot(3, aa[3]);

				slot3.setPivotX(0);
				slot3.setPivotY(0);
				slot3.setRotation(-90);
			}
		}
		catch(Exception ex){
			AppUtil.logEvent("", "G4_", ex.getMessage());
		}
		catch(StackOverflowError err){
			AppUtil.logEvent("", "G4_", err.getMessage());
		}
	}

	void handleCommand(String s)
	{
		try {
			AppUtil.logEvent("bt", "G4_Read", s);

			// Stored before dispatch because handleMove and resetRound read the command from this
			// field.
			lastCommand = s;

			// Prefixes are tested in this order and at most one handler runs; an unknown command
			// is only logged.
			if(s.startsWith("new_game_"))
				resetRound();
			else if(s.startsWith("move_"))
				handleMove();
			else if(s.startsWith("to_table_"))
				playCardFromCode(s);
			else if(s.startsWith("otboy"))
				handleOtboy();
			else if(s.startsWith("take"))
				handleTake();
		}
		catch(Exception ex){
			AppUtil.logEvent("", "G4_R", ex.getMessage());
		}
		catch(StackOverflowError err){
			AppUtil.logEvent("", "G4_R", err.getMessage());
		}
	}

	/**
	 * Parses to_table_ followed by a one-digit seat and a card id, e.g. to_table_417 gives seat 4
	 * and card 17, then plays that card from the seat's hand through the base playCard.
	 */
	private void playCardFromCode(String s)
	{
		try {
			// A too-short command is only logged; the parse below then throws and the exception is
			// caught.
			if(s.length() < 11)
				AppUtil.logEvent("", "G4_tt", "data_" + s);

			int sRank = Integer.parseInt(s.substring(9, 10));
			AppUtil.logEvent("bt", "G4_tt", "who = " + sRank);
			int sVal = Integer.parseInt(s.substring(10));
			AppUtil.logEvent("bt", "G4_tt", "va = " + sVal);

			// A seat outside 1 to 4 or a card id outside 0 to 35 aborts and shows the action
			// button.
			if((sRank < 1) || (sRank > 4)){
				AppUtil.logEvent("", "G4_tt", "who_" + sRank);
				actionButton.setVisible(true);
				return;
			}

			if((sVal < 0) || (sVal > 35)){
				AppUtil.logEvent("", "G4_tt", "va_" + sVal);
				actionButton.setVisible(true);
				return;
			}

			HandLayout hHand = AppUtil.getHand(sRank);
			if(hHand == null){
				AppUtil.logEvent("", "G4_tt", "hand_null_who_" + sRank);
				actionButton.setVisible(true);
				return;
			}

			int csz = hHand.getCardCount();
			if(csz < 1){
				AppUtil.logEvent("", "G4_tt", "cnt_" + csz);
				actionButton.setVisible(true);
				return;
			}

			// Plays the first card whose id matches and that the base playCard accepts; if none
			// does, or an exception was caught, control reaches the not-found log below.
			for(int cnt = 0; cnt < csz; cnt++) {
				Card card = hHand.getCard(cnt);
				if((sVal == card.cardId) && super.playCard(sRank, card))
					return;
			}
		}
		catch(Exception ex){
			AppUtil.logEvent("", "G4_tt", ex.getMessage());
		}
		catch(StackOverflowError err){
			AppUtil.logEvent("", "G4_tt", err.getMessage());
		}

		AppUtil.logEvent("bt", "G4_tt",  "card not found: " + s);
	}

	/**
	 * Writes through the service; a failure is logged and not retried.
	 */
	private void sendCommand(String msg)
	{
		try {
			AppUtil.logEvent("bt", "G4_Write", msg);
			AppUtil.btService.write(msg);
		}
		catch(Exception ex){
			AppUtil.logEvent("", "G4_W", ex.getMessage());
		}
		catch(StackOverflowError err){
			AppUtil.logEvent("", "G4_W", err.getMessage());
		}
	}

	/**
	 * Sends next_move and changes nothing locally.
	 */
	@Override
	void playNextMove()
	{
		try {
			sendCommand("next_move");
		}
		catch(Exception ex){
			AppUtil.logEvent("", "G4_NM", ex.getMessage());
		}
		catch(StackOverflowError err){
			AppUtil.logEvent("", "G4_NM", err.getMessage());
		}
	}

	private void handleMove()
	{
		try {
			// Expects exactly move_ plus one seat digit, e.g. move_3 selects seat 3; any other
			// length aborts and shows the action button.
			if(lastCommand.length() != 6){
				AppUtil.logEvent("", "G4_M", "cmd_" + lastCommand);
				actionButton.setVisible(true);
				return;
			}

			int mov = Integer.parseInt(lastCommand.substring(5, 6));
			if((mov < 1) || (mov > 4)){
				AppUtil.logEvent("", "G4_M", "mov2_" + mov);
				actionButton.setVisible(true);
				return;
			}

			// When the move passes to another seat, the previous coverer's hand starts its
			// buildAnimations(false) set before the coverer changes.
			if(getCoverer() != mov) {
				HandLayout ch = AppUtil.getHand(getCoverer());
				if (ch != null)
					ch.buildAnimations(false).start();
			}

			setCoverer(mov);

			// The coverer is read back after setting it, and that value picks the hand to spread.
			mov = getCoverer();
			AppUtil.logEvent("TM_", "G4_M", "m_" + mov);

			HandLayout hnd = AppUtil.getHand(mov);

			if(hnd != null) {
				// A hand not yet spread starts its buildAnimations(true) set; an already spread
				// hand is left as is.
				if (!hnd.spread)
					hnd.buildAnimations(true).start();

				// The action button is shown only when hand4 holds the move.
				actionButton.setVisible(hnd == hand4);
			}
		}
		catch(Exception ex){
			AppUtil.logEvent("", "G4_M", ex.getMessage());
		}
		catch(StackOverflowError err){
			AppUtil.logEvent("", "G4_M", err.getMessage());
		}
	}

	/**
	 * Does nothing for this table; moves arrive as move_ commands and are applied by handleMove.
	 */
	@Override
	void performMove()
	{
	}

	@Override
	void layoutCards()
	{
		try {
			// After the base layout, each seated hand rearranges its cards and its slot is
			// shifted: seat 4 to a third of the screen width, seat 2 to two thirds, seat 1 to a
			// third of the height and seat 3 to two thirds, each with a cross-axis offset built
			// from the AppUtil scale values.
			super.layoutCards();

			if (hand4 != null) {
				hand4.arrangeCards();

				slot4.setTranslationX(AppUtil.screenWidth / 3);
				slot4.setTranslationY(AppUtil.iconScale - AppUtil.spareInt);
			}
			if (hand1 != null) {
				hand1.arrangeCards();

				slot1.setTranslationX(AppUtil.marginScale + (AppUtil.spareInt - AppUtil.tableSize));
				slot1.setTranslationY(AppUtil.screenHeight / 3);
			}
			if (hand2 != null) {
				hand2.arrangeCards();

				slot2.setTranslationX(AppUtil.screenWidth / 3 * 2);
				slot2.setTranslationY(AppUtil.textScale - (AppUtil.spareInt - AppUtil.tableSize));
			}

			if (hand3 != null) {
				hand3.arrangeCards();

				slot3.setTranslationX(AppUtil.paddingScale - AppUtil.spareInt);
				slot3.setTranslationY(AppUtil.screenHeight / 3 * 2);
			}
		}
		catch(Exception ex){
			AppUtil.logEvent("", "G4_OR", ex.getMessage());
		}
		catch(StackOverflowError err){
			AppUtil.logEvent("", "G4_OR", err.getMessage());
		}
	}

	@Override
	void performAnswer()
	{
		try {
			// Both checks only log: a table count outside 1 to 11 or a defender other than seat 4
			// is recorded, and the action button is shown in every case.
			if((AppUtil.sentList.size() < 1) || (AppUtil.sentList.size() >= 12))
				AppUtil.logEvent("", "G4_A", "tbl_" + AppUtil.sentList.size());
			if(4 != getDefender())
				AppUtil.logEvent("", "G4_A", "answ_" + getDefender());

			actionButton.setVisible(true);
		}
		catch(Exception ex){
			AppUtil.logEvent("", "G1_A", ex.getMessage());
		}
		catch(StackOverflowError err){
			AppUtil.logEvent("", "G1_A", err.getMessage());
		}
	}

	@Override
	boolean playCard(int who, Card card)
	{
		try {
			// Sends the digit 4 and the card id whatever who is, e.g. card 17 becomes
			// to_table_417, which playCardFromCode reads back as seat 4, card 17; true means the
			// command was written, not that the card moved.
			sendCommand("to_table_" + 4 + card.cardId);
			return true;
		}
		catch(Exception ex){
			AppUtil.logEvent("", "G4_TT", ex.getMessage());
		}
		catch(StackOverflowError err){
			AppUtil.logEvent("", "G4_TT", err.getMessage());
		}
		return false;
	}

	@Override
	void discardTable()
	{
		try {
			// Only sends otboy; the base discard runs in handleOtboy when that command is
			// received.
			sendCommand("otboy");
		}
		catch(Exception ex){
			AppUtil.logEvent("", "G4_O", ex.getMessage());
		}
		catch(StackOverflowError err){
			AppUtil.logEvent("", "G4_O", err.getMessage());
		}
	}

	private void handleOtboy()
	{
		try {
			// Applies a received otboy through the base discard.
			super.discardTable();
		}
		catch(Exception ex){
			AppUtil.logEvent("", "G4_o", ex.getMessage());
		}
		catch(StackOverflowError err){
			AppUtil.logEvent("", "G4_o", err.getMessage());
		}
	}

	@Override
	void takeTable()
	{
		try {
			// Only sends take; handleTake applies it when the command is received.
			sendCommand("take");
		}
		catch(Exception ex){
			AppUtil.logEvent("", "G4_T", ex.getMessage());
		}
		catch(StackOverflowError err){
			AppUtil.logEvent("", "G4_T", err.getMessage());
		}
	}

	private void handleTake()
	{
		try {
			// Unless seat 4 defends, the played cards are flipped with flipPlayedCards(true)
			// before the base take runs.
			if(4 != getDefender())
				flipPlayedCards(true);
			super.takeTable();
		}
		catch(Exception ex){
			AppUtil.logEvent("", "G4_t", ex.getMessage());
		}
		catch(StackOverflowError err){
			AppUtil.logEvent("", "G4_t", err.getMessage());
		}
	}

	@Override
	AnimatorSet moveCardToHand(int who)
	{
		// A seat outside 1 to 4 returns null and shows the action button.
		if((who < 1) || (who > 4)){
			try {
				AppUtil.logEvent("", "G4_GC", "who_" + who);
				actionButton.setVisible(true);
			}
			catch(Exception ex){
				AppUtil.logEvent("", "G4_GC", ex.getMessage());
			}
			catch(StackOverflowError err){
				AppUtil.logEvent("", "G4_GC", err.getMessage());
			}
			return null;
		}

		try {
			// Returns null when pendingList is empty, when the seat has no hand, or when that hand
			// already holds six cards.
			if (AppUtil.pendingList.size() == 0)
				return null;

			// The step between stacked cards is the shorter screen side over 40, e.g. 1080 by 1920
			// gives 27.
			float offsetY = AppUtil.screenWidth < AppUtil.screenHeight ? AppUtil.screenWidth : AppUtil.screenHeight;
			offsetY /= 40;
			float flip = 0, fi = 0, x2 = 0, y2 = 0;
			switch (who) {
				// Seats 1 and 3 stack down from the vertical centre with flip 180 and fi -90;
				// seats 2 and 4 stack across from the horizontal centre with flip -180. The count
				// is read before the card is added: with 3 cards and a step of 27 the target lies
				// 54 past the centred start.
				case 1:
					if(hand1 == null)
						return null;
					if(hand1.getCardCount() >= 6)
						return null;
					flip = 180;
					fi = -90;
					x2 = hand1.offsetX + AppUtil.tableScale;
					y2 = (AppUtil.screenHeight - AppUtil.cardWidth) / 2.0F - AppUtil.tableScale;
					y2 = (int) (offsetY * (hand1.getCardCount() - 1) + y2);
					break;
				case 2:
					if(hand2 == null)
						return null;
					if(hand2.getCardCount() >= 6)
						return null;
					flip = -180;
					x2 = (AppUtil.screenWidth - AppUtil.cardWidth) / 2.0F;
					x2 = (int) (offsetY * (hand2.getCardCount() - 1) + x2);
					y2 = hand2.offsetY;
					break;
				case 3:
					if(hand3 == null)
						return null;
					if(hand3.getCardCount() >= 6)
						return null;
					flip = 180;
					fi = -90;
					x2 = hand3.offsetX + AppUtil.tableScale;
					y2 = (AppUtil.screenHeight - AppUtil.cardWidth) / 2.0F - AppUtil.tableScale;
					y2 = (int) (offsetY * (hand3.getCardCount() - 1) + y2);
					break;
				case 4:
					if(hand4 == null)
						return null;
					if(hand4.getCardCount() >= 6)
						return null;
					flip = -180;
					x2 = (AppUtil.screenWidth - AppUtil.cardWidth) / 2.0F;
					x2 = (int) (offsetY * (hand4.getCardCount() - 1) + x2);
					y2 = hand4.offsetY;
					break;
				default:
					break;
			}

			// Deals from the front of pendingList; the card that empties it, the face-up trump
			// that resetRound placed last, is turned face down as it is dealt.
			Card card = (Card) AppUtil.pendingList.get(0);

			AppUtil.pendingList.remove(card);
			if (AppUtil.pendingList.size() == 0)
				card.setFaceUp(false);

			HandLayout hHand = AppUtil.getHand(who);
			if(hHand == null){
				AppUtil.logEvent("", "G4_GC", "h_null_who_" + who);
				actionButton.setVisible(true);
				return null;
			}

			// The card joins the hand before the animation starts, which runs from its current
			// translation to the target computed above.
			hHand.addCard(card);

			return animateCard(card, card.getTranslationX(), card.getTranslationY(),
					x2, y2, flip, fi);
		}
		catch(Exception ex){
			AppUtil.logEvent("", "G4_GC", ex.getMessage());
		}
		catch(StackOverflowError err){
			AppUtil.logEvent("", "G4_GC", err.getMessage());
		}
		return null;
	}

	@Override
	void resetRound()
	{
		try {
			// Needs new_game_ plus a seat digit at index 9; a shorter command aborts and shows the
			// action button.
			if(lastCommand.length() < 10){
				AppUtil.logEvent("", "G4_NG", "cmdLen_" + lastCommand);
				actionButton.setVisible(true);
				return;
			}

			// The seat digit becomes both lastHolder and the attacker.
			lastHolder = Integer.parseInt(lastCommand.substring(9, 10));
			setAttacker(lastHolder);
			AppUtil.pendingList.clear();

			// From index 10 the command holds two-digit card ids, e.g. 0735 adds cards 7 and 35;
			// each is reset face down (face up when debugEnabled), unrotated and scaled to 0, then
			// appended to pendingList.
			int i = 10;
			while(i < lastCommand.length()) {
				int cdId = Integer.parseInt(lastCommand.substring(i, i + 2));
				i += 2;
				Card c = AppUtil.cardViews[cdId];

				c.setFaceUp(AppUtil.debugEnabled);
				c.setRotation(0);
				c.setRotationY(0);
				c.setScaleX(0);
				c.setScaleY(0);

				AppUtil.pendingList.add(c);
			}
			// Indices 35 down to 0 are read, so the command must list 36 cards (82 characters in
			// all); with fewer, get throws, it is logged and the base resetRound never runs. Index
			// 0 is brought to front last and ends on top.
			for(i = 35; i >= 0; i--)
				bringChildToFront((View) AppUtil.pendingList.get(i));

			Card last = (Card) AppUtil.pendingList
					.get(AppUtil.pendingList.size() - 1);
			// The last card in the deck is the trump: it is shown face up and its suit sets
			// trumpSuit.
			last.setFaceUp(true);
			trumpSuit = HandEvaluator.suitOf(last.cardId);

			// The base reset runs only after pendingList, the attacker and trumpSuit are set.
			super.resetRound();
		}
		catch(Exception ex){
			AppUtil.logEvent("", "G4_NG", ex.getMessage());
		}
		catch(StackOverflowError err){
			AppUtil.logEvent("", "G4_NG", err.getMessage());
		}
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b)
	{
		try {
			// After the base pass, each card of each seated hand is laid out at its margins with
			// size cardWidth by cardHeight, and each slot at its margins with width tableSize
			// times 1.5 plus three card widths and height tableSize.
			super.onLayout(changed, l, t, r, b);

			RelativeLayout.LayoutParams lp;
			if (hand4 != null) {
				for (int i = 0; i < hand4.getCardCount(); i++) {
					Card img = hand4.getCard(i);
					lp = (RelativeLayout.LayoutParams) img.getLayoutParams();

					img.layout(lp.leftMargin, lp.topMargin,
							lp.leftMargin + (int) AppUtil.cardWidth,
							lp.topMargin + (int) AppUtil.cardHeight);
				}

				lp = (RelativeLayout.LayoutParams) slot4.getLayoutParams();
				slot4.layout(lp.leftMargin, lp.topMargin,
						lp.leftMargin + (int) (AppUtil.tableSize * 1.5 + AppUtil.cardWidth * 3),
						lp.topMargin + AppUtil.tableSize);
			}

			if (hand1 != null) {
				for (int i = 0; i < hand1.getCardCount(); i++) {
					Card img = hand1.getCard(i);
					lp = (RelativeLayout.LayoutParams) img.getLayoutParams();

					img.layout(lp.leftMargin, lp.topMargin,
							lp.leftMargin + (int) AppUtil.cardWidth,
							lp.topMargin + (int) AppUtil.cardHeight);
				}

				lp = (RelativeLayout.LayoutParams) slot1.getLayoutParams();
				slot1.layout(lp.leftMargin, lp.topMargin,
						lp.leftMargin + (int) (AppUtil.tableSize * 1.5 + AppUtil.cardWidth * 3),
						lp.topMargin + AppUtil.tableSize);
			}

			if (hand2 != null) {
				for (int i = 0; i < hand2.getCardCount(); i++) {
					Card img = hand2.getCard(i);
					lp = (RelativeLayout.LayoutParams) img.getLayoutParams();

					img.layout(lp.leftMargin, lp.topMargin,
							lp.leftMargin + (int) AppUtil.cardWidth,
							lp.topMargin + (int) AppUtil.cardHeight);
				}

				lp = (RelativeLayout.LayoutParams) slot2.getLayoutParams();
				slot2.layout(lp.leftMargin, lp.topMargin,
						lp.leftMargin + (int) (AppUtil.tableSize * 1.5 + AppUtil.cardWidth * 3),
						lp.topMargin + AppUtil.tableSize);
			}

			if (hand3 != null) {
				for (int i = 0; i < hand3.getCardCount(); i++) {
					Card img = hand3.getCard(i);
					lp = (RelativeLayout.LayoutParams) img.getLayoutParams();

					img.layout(lp.leftMargin, lp.topMargin,
							lp.leftMargin + (int) AppUtil.cardWidth,
							lp.topMargin + (int) AppUtil.cardHeight);
				}

				lp = (RelativeLayout.LayoutParams) slot3.getLayoutParams();
				slot3.layout(lp.leftMargin, lp.topMargin,
						lp.leftMargin + (int) (AppUtil.tableSize * 1.5 + AppUtil.cardWidth * 3),
						lp.topMargin + AppUtil.tableSize);
			}
		}
		catch(Exception ex){
			AppUtil.logEvent("", "G4_OL", ex.getMessage());
		}
		catch(StackOverflowError err){
			AppUtil.logEvent("", "G4_OL", err.getMessage());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		boolean handled = false;

		try {
			// An even table count allows the next-move release for seat 4 as coverer; an odd count
			// allows the take release for seat 4 as defender.
			int size = AppUtil.sentList.size();
			switch (MotionEventCompat.getActionMasked(ev)) {
				case MotionEvent.ACTION_DOWN:
					// A press first closes whichever panel is open, checked info, lobby, then
					// menu, and does nothing else.
					if (infoPanel != null)
						toggleInfoPanel(false);
					else if (lobbyPanel != null)
						toggleLobbyPanel(false, false);
					else if (menuPanel != null)
						toggleMenuPanel(false);
					else if (roundEnded) {
						// The press height is kept in cardOffset for the drag test on release; the
						// press is claimed only inside the rectangle bounded by the scale values,
						// and then only when the game is over or seat 4 covers or defends with
						// cards on the table.
						cardOffset = (int) ev.getY();
						if ((cardOffset > AppUtil.textScale + AppUtil.spareInt)
								&& (cardOffset < AppUtil.iconScale - AppUtil.spareInt)
								&& (AppUtil.marginScale + AppUtil.spareInt < ev.getX()
								&& (ev.getX() < AppUtil.paddingScale - AppUtil.spareInt))) {
							if (gameOver)
								handled = true;
							else if ((4 == getCoverer()) && (size > 0))
								handled = true;
							else if ((4 == getDefender()) && (size > 0))
								handled = true;

						}
					}
					break;

				case MotionEvent.ACTION_MOVE:
					handled = true;
					break;

				case MotionEvent.ACTION_UP:
					int y = (int) ev.getY();
					// Release compares y - cardOffset with defaultLayoutHeight, e.g. offset 500
					// and height 100: release at 450 gives -50, the next-move branch; release at
					// 700 gives 200, the take branch; a drag of exactly 100 matches neither.
					if ((y - cardOffset) < AppUtil.defaultLayoutHeight) {
						if (!gameOver && (4 == getCoverer()) && (size > 0)
								&& (0 == (1 & size)) && !roundPending) {
							// roundPending blocks another task while set; next_move is posted on
							// the main looper after animationDuration.
							roundPending = true;
							Handler h = new Handler(AppUtil.appContext.getMainLooper());
							h.postDelayed(new Seat4NextMoveTask(this), AppUtil.animationDuration);
						}
					} else if ((4 == getDefender()) && (y - cardOffset) > AppUtil.defaultLayoutHeight
							&& (0 < (1 & size)) && !roundPending) {
						// The take task is posted on the main looper with no delay.
						roundPending = true;
						Handler h = new Handler(AppUtil.appContext.getMainLooper());
						h.postDelayed(new Seat4TakeTask(this), 0);
					}
					handled = true;
					break;

				default:
					// Other actions go to the base touch handler.
					handled = super.onTouchEvent(ev);
					break;
			}
		}
		catch(Exception ex){
			AppUtil.logEvent("", "G4_OT", ex.getMessage());
		}
		catch(StackOverflowError err){
			AppUtil.logEvent("", "G4_OT", err.getMessage());
		}
		return handled;
	}
}
