/*
 * Runs a card table on the host device and keeps peers in step over up to three Bluetooth
 * services. Text received by the three seat handlers reaches dispatchCommand, which routes it by
 * prefix to play, pass, take or next-move actions. Each local or relayed action is broadcast
 * through sendMessage around the base TableView logic that applies it. Deferred steps are posted
 * as small Runnable tasks on the main looper after animation delays: the first deal, auto-pass,
 * new game, skip and take. The size of AppUtil.sentList serves as the table count and drives the
 * pass, skip and take rules.
 */
package app.fenlelia;

import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class GameScreen extends TableView {
  /**
   * One handler per Bluetooth service; each forwards received text to dispatchCommand on this
   * instance.
   */
  private final Handler seat3Handler = new HostSeat3Handler(this);
  private final Handler seat4Handler = new HostSeat4Handler(this);
  private final Handler seat2Handler = new HostSeat2Handler(this);

  public GameScreen(String args) {
    super(1);
    try {
      // Publishes this instance through AppUtil.gameState before anything else runs.
      AppUtil.gameState = this;
      humanPlays = false;
      // Each non-null service is pointed at its own seat handler, so messages from any connected
      // peer reach dispatchCommand.
      if (AppUtil.btService != null) {
        AppUtil.btService.setHandler(seat3Handler);
      }
      if (AppUtil.btService4 != null) {
        AppUtil.btService4.setHandler(seat4Handler);
      }
      if (AppUtil.btService2 != null) {
        AppUtil.btService2.setHandler(seat2Handler);
      }

      resetGame();

      // Part 0 is never read. Parts 1 to 4 fill seats 1 to 4, and an empty part leaves that seat
      // without a slot. With fewer than five parts the check below only logs; the indexing then
      // throws, the catch logs again, and no deal is posted.
      String[] parts = AppUtil.splitPipe(args);

      if (parts.length < 5) {
        AppUtil.logEvent("", "G1_", "arr_" + parts.length);
      }

      if (parts[1].length() > 0) {
        addPlayerSlot(1, parts[1]);
      }

      if (parts[2].length() > 0) {
        addPlayerSlot(2, parts[2]);
        // Seat 2 turns 90 degrees about its bottom-left corner (pivot 0, tableSize). Seat 3 turns
        // 180 degrees about the same corner, and seat 4 turns -90 degrees about its top-left
        // corner.
        slot2.setPivotX(0);
        slot2.setPivotY(AppUtil.tableSize);
        slot2.setRotation(90);
      }

      if (parts[3].length() > 0) {
        addPlayerSlot(3, parts[3]);
        slot3.setPivotX(0);
        slot3.setPivotY(AppUtil.tableSize);
        slot3.setRotation(180);
      }

      if (parts[4].length() > 0) {
        addPlayerSlot(4, parts[4]);
        slot4.setPivotX(0);
        slot4.setPivotY(0);
        slot4.setRotation(-90);
      }

      // The first deal waits two animation durations on the main looper. InitialDealTask then
      // calls resetRound, which deals and broadcasts the deck.
      Handler handler = new Handler(AppUtil.appContext.getMainLooper());
      handler.postDelayed(new InitialDealTask(this), AppUtil.animationDuration * 2);
    } catch (Exception e) {
      AppUtil.logEvent("", "G1_", e.getMessage());
    } catch (StackOverflowError err) {
      AppUtil.logEvent("", "G1_", err.getMessage());
    }
  }

  /**
   * Applies a card that a peer reported as played. The text is "to_table_" (nine characters), then
   * one seat digit at index 9, then the card id; for example "to_table_327" gives seat 3 and card
   * 27. The seat must be 1 to 4 and the id 0 to 35, and any rejected input shows actionButton and
   * stops.
   */
  private void playOpponentCard(String args) {
    try {
      // A short string is only logged here; the parsing below may still throw and end in the
      // catch.
      if (args.length() < 11) {
        AppUtil.logEvent("", "G1_tt", "data_" + args);
      }
      int who = Integer.parseInt(args.substring(9, 10));
      AppUtil.logEvent("bt", "G1_tt", "who = " + who);
      int cardId = Integer.parseInt(args.substring(10));
      AppUtil.logEvent("bt", "G1_tt", "va = " + cardId);

      if (who < 1 || who > 4) {
        AppUtil.logEvent("", "G1_tt", "who_" + who);
        actionButton.setVisible(true);
        return;
      }
      if (cardId < 0 || cardId > 35) {
        AppUtil.logEvent("", "G1_tt", "va_" + cardId);
        actionButton.setVisible(true);
        return;
      }

      HandLayout layout = AppUtil.getHand(who);

      if (null == layout) {
        AppUtil.logEvent("", "G1_tt", "hand_null_who_" + who);
        actionButton.setVisible(true);
        return;
      }

      int cards = layout.getCardCount();
      if (cards < 1) {
        AppUtil.logEvent("", "G1_tt", "cnt_" + cards);
        actionButton.setVisible(true);
        return;
      }

      // Takes the first card in the hand whose id matches and that the base accepts.
      // super.playCard is used rather than this class's override, which would broadcast the card
      // as seat 1; the message is instead relayed with the real seat digit.
      for (int i = 0; i < cards; i++) {
        Card card = layout.getCard(i);
        if (cardId == card.cardId && super.playCard(who, card)) {
          sendMessage("to_table_" + who + card.cardId);
          // After the play, an even table count combined with an empty hand or a full table of 12
          // schedules AutoPassTask, which calls discardTable two animation durations later. For
          // example, a count of 12 passes both tests, while a count of 11 fails the first.
          if (0 == AppUtil.sentList.size() % 2 &&
              (0 == layout.getCardCount() || 12 == AppUtil.sentList.size())) {
            Handler handler = new Handler(AppUtil.appContext.getMainLooper());
            handler.postDelayed(new AutoPassTask(this), AppUtil.animationDuration * 2);
          }
          return;
        }
      }
    } catch (Exception e) {
      AppUtil.logEvent("", "G1_tt", e.getMessage());
    } catch (StackOverflowError err) {
      AppUtil.logEvent("", "G1_tt", err.getMessage());
    }
    // Reached when no card matched, when the base refused the card, or after a caught exception; a
    // successful play returns early.
    AppUtil.logEvent("bt", "G1_tt", "card not found: " + args);
  }
  
  /**
   * Routes a received message by its prefix. The first matching prefix wins, and any other text is
   * only logged.
   */
  void dispatchCommand(String messageString) {
    try {
      AppUtil.logEvent("bt", "G1_Read", messageString);
      if (messageString.startsWith("next_move")) {
        onNextMoveCommand();
        return;
      }
      if (messageString.startsWith("to_table_")) {
        playOpponentCard(messageString);
        return;
      }
      if (messageString.startsWith("otboy")) {
        onPassCommand();
        return;
      }
      if (messageString.startsWith("take")) {
        onTakeCommand();
        return;
      }
    } catch (Exception e) {
      AppUtil.logEvent("", "G1_R", e.getMessage());
    } catch (StackOverflowError err) {
      AppUtil.logEvent("", "G1_R", err.getMessage());
    }
  }
  
  /**
   * Writes the same text to every non-null service in turn. Because one catch surrounds all three
   * writes, an exception from one write skips the writes after it.
   */
  private void sendMessage(String message) {
    try {
      AppUtil.logEvent("bt", "G1_Write", message);
      
      if (AppUtil.btService != null) {
        AppUtil.btService.write(message);
      }
      if (AppUtil.btService4 != null) {
        AppUtil.btService4.write(message);
      }
      if (AppUtil.btService2 != null) {
        AppUtil.btService2.write(message);
      }
    } catch (Exception e) {
      AppUtil.logEvent("", "G1_W", e.getMessage());
    } catch (StackOverflowError err) {
      AppUtil.logEvent("", "G1_W", err.getMessage());
    }
  }

  /**
   * An incoming next_move runs the base playNextMove directly, without rebroadcasting.
   */
  private void onNextMoveCommand() {
    try {
      super.playNextMove();
    } catch (Exception e) {
      AppUtil.logEvent("", "G1_nm", e.getMessage());
    } catch (StackOverflowError err) {
      AppUtil.logEvent("", "G1_nm", err.getMessage());
    }
  }

  /**
   * Sends the pass on first, then calls the base discardTable so the message goes out only once.
   */
  private void onPassCommand() {
    try {
      sendMessage("otboy");
      super.discardTable();
    } catch (Exception e) {
      AppUtil.logEvent("", "G1_o", e.getMessage());
    } catch (StackOverflowError err) {
      AppUtil.logEvent("", "G1_o", err.getMessage());
    }
  }

  /**
   * Handles a take reported by a peer by first relaying it to every service. Cards are flipped
   * with true only when seat 1 is not the defender. super.takeTable then applies the take,
   * bypassing the override below so "take" is not sent a second time.
   */
  private void onTakeCommand() {
    try {
      sendMessage("take");
      if (1 != getDefender()) {
        flipPlayedCards(true);
      }
      super.takeTable();
    } catch (Exception e) {
      AppUtil.logEvent("", "G1_t", e.getMessage());
    } catch (StackOverflowError err) {
      AppUtil.logEvent("", "G1_t", err.getMessage());
    }
  }
  
  /**
   * After the base layout, each present hand is rearranged and its slot shifted. Slots 1 and 3 sit
   * at one and two thirds of the screen width, and slots 2 and 4 at one and two thirds of its
   * height. For example, a screen 900 wide puts slot 1 at x 300 and slot 3 at x 600.
   */
  @Override
  void layoutCards() {
    try {
      super.layoutCards();

      if (hand1 != null) {
        hand1.arrangeCards();
        slot1.setTranslationX(AppUtil.screenWidth / 3);
        slot1.setTranslationY(AppUtil.iconScale - AppUtil.spareInt);
      }
    
      if (hand2 != null) {
        hand2.arrangeCards();
        slot2.setTranslationX(AppUtil.marginScale + (AppUtil.spareInt - AppUtil.tableSize));
        slot2.setTranslationY(AppUtil.screenHeight / 3);
      }
    
      if (hand3 != null) {
        hand3.arrangeCards();
        slot3.setTranslationX((AppUtil.screenWidth / 3) * 2);
        slot3.setTranslationY(AppUtil.textScale - (AppUtil.spareInt - AppUtil.tableSize));
      }
    
      if (hand4 != null) {
        hand4.arrangeCards();
        slot4.setTranslationX(AppUtil.paddingScale - AppUtil.spareInt);
        slot4.setTranslationY((AppUtil.screenHeight / 3) * 2);
      }    
    } catch (Exception e) {
      AppUtil.logEvent("", "G1_OR", e.getMessage());
    } catch (StackOverflowError err) {
      AppUtil.logEvent("", "G1_OR", err.getMessage());
    }
  }

  /**
   * Seat 1's card is announced as "to_table_1" plus its id, but only if the base call accepted it;
   * a rejected card returns false and schedules nothing.
   */
  @Override
  boolean playCard(int who, Card card) {
    try {
      if (!super.playCard(who, card)) {
        return false;
      }
      // The seat digit is fixed at 1. The auto-pass test below mirrors playOpponentCard's rule but
      // reads hand1 and posts PassTurnTask.
      sendMessage("to_table_1" + card.cardId);
      if (0 == AppUtil.sentList.size() % 2 &&
          (0 == hand1.getCardCount() || 12 == AppUtil.sentList.size())) {
        Handler handler = new Handler(AppUtil.appContext.getMainLooper());
        handler.postDelayed(new PassTurnTask(this), AppUtil.animationDuration * 2);
      }
      return true;
    } catch (Exception e) {
      AppUtil.logEvent("", "G1_TT", e.getMessage());
    } catch (StackOverflowError err) {
      AppUtil.logEvent("", "G1_TT", err.getMessage());
    }
    return false;
  }

  /**
   * Deals, lets the base reset, then broadcasts "new_game_" plus getAttacker() plus all 36 pending
   * card ids, each padded to two digits. For example, ids 5 and 17 become "0517", so the id part
   * is 72 characters long. If pendingList holds fewer than 36 cards, get throws, the catch logs it
   * and nothing is sent.
   */
  @Override
  void resetRound() {
    try {
      dealCards();

      super.resetRound();

      String message = "";
      for (int index = 0; index < 36; index++) {
        message += String.format("%02d", AppUtil.pendingList.get(index).cardId);
      }

      sendMessage("new_game_" + getAttacker() + message);
    } catch (Exception e) {
      AppUtil.logEvent("", "G1_NG", e.getMessage());
    } catch (StackOverflowError err) {
      AppUtil.logEvent("", "G1_NG", err.getMessage());
    }
  }

  /**
   * Places each card at its layout-parameter margins with the shared card size. Each slot is sized
   * 1.5 table sizes plus three card widths wide and one table size high. For example, tableSize
   * 100 and cardWidth 60 give a 330 by 100 slot.
   */
  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    try {
      super.onLayout(changed, l, t, r, b);

      final int cardHeight = (int) AppUtil.cardHeight;
      final int cardWidth = (int) AppUtil.cardWidth;
      RelativeLayout.LayoutParams rp;

      if (hand1 != null) {
        for (int index = 0; index < hand1.getCardCount(); index++) {
          Card card = hand1.getCard(index);
          rp = (RelativeLayout.LayoutParams) card.getLayoutParams();
          card.layout(rp.leftMargin, rp.topMargin, rp.leftMargin + cardWidth, rp.topMargin + cardHeight);
        }

        rp=(RelativeLayout.LayoutParams)slot1.getLayoutParams();
        slot1.layout(rp.leftMargin,
                     rp.topMargin,
                     rp.leftMargin + (int) (1.5 * AppUtil.tableSize + 3.0F * AppUtil.cardWidth),
                     rp.topMargin + AppUtil.tableSize);
      }
    
      if (hand2 != null) {
        for (int index = 0; index < hand2.getCardCount(); index++) {
          Card card = hand2.getCard(index);
          rp = (RelativeLayout.LayoutParams) card.getLayoutParams();
          card.layout(rp.leftMargin, rp.topMargin, rp.leftMargin + cardWidth, rp.topMargin + cardHeight);
        }

        rp=(RelativeLayout.LayoutParams)slot2.getLayoutParams();
        slot2.layout(rp.leftMargin,
                     rp.topMargin,
                     rp.leftMargin + (int) (1.5 * AppUtil.tableSize + 3.0F * AppUtil.cardWidth),
                     rp.topMargin + AppUtil.tableSize);
      }
    
      if (hand3 != null) {
        for (int index = 0; index < hand3.getCardCount(); index++) {
          Card card = hand3.getCard(index);
          rp = (RelativeLayout.LayoutParams) card.getLayoutParams();
          card.layout(rp.leftMargin, rp.topMargin, rp.leftMargin + cardWidth, rp.topMargin + cardHeight);
        }

        rp = (RelativeLayout.LayoutParams) slot3.getLayoutParams();
        slot3.layout(rp.leftMargin,
                     rp.topMargin,
                     rp.leftMargin + (int) (1.5 * AppUtil.tableSize + 3.0F * AppUtil.cardWidth),
                     rp.topMargin + AppUtil.tableSize);
      }
    
      if (hand4 != null) {
        for (int index = 0; index < hand4.getCardCount(); index++) {
          Card card = hand4.getCard(index);
          rp = (RelativeLayout.LayoutParams) card.getLayoutParams();
          card.layout(rp.leftMargin, rp.topMargin, rp.leftMargin + cardWidth, rp.topMargin + cardHeight);
        }

        rp=(RelativeLayout.LayoutParams)slot4.getLayoutParams();
        slot4.layout(rp.leftMargin,
                     rp.topMargin,
                     rp.leftMargin + (int) (1.5 * AppUtil.tableSize + 3.0F * AppUtil.cardWidth),
                     rp.topMargin + AppUtil.tableSize);
      }
    } catch (Exception e) {
      AppUtil.logEvent("", "G1_OL", e.getMessage());
    } catch (StackOverflowError err) {
      AppUtil.logEvent("", "G1_OL", err.getMessage());
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean handled = false;

    try {
      final int tableCount = AppUtil.sentList.size();

      int action = MotionEventCompat.getActionMasked(event);

      // Only ACTION_DOWN can leave handled false in this switch. Android stops delivering the rest
      // of a gesture whose DOWN returned false, so UP arrives only for claimed touches.
      switch (action) {

      case MotionEvent.ACTION_DOWN:
        // A touch first closes one open panel, checked in the order info, lobby, menu, and does
        // nothing else.
        if (null != infoPanel) {
          toggleInfoPanel(false);
        } else if (null != lobbyPanel) {
          toggleLobbyPanel(false, false);
        } else if (null != menuPanel) {
          toggleMenuPanel(false);
        } else if (roundEnded) {
          // cardOffset is set only on this path, so after a panel closes, the next up touch is measured
          // from an earlier start.
          cardOffset = (int) event.getY();
          // Only touches inside the margins, each shrunk by spareInt, may be claimed. Even then, a
          // touch is claimed only when the game is over or when seat 1 covers or defends with
          // cards on the table.
          if (cardOffset <= AppUtil.textScale + AppUtil.spareInt
           || cardOffset >= AppUtil.iconScale - AppUtil.spareInt
           || event.getX() <= AppUtil.marginScale + AppUtil.spareInt
           || event.getX() >= AppUtil.paddingScale - AppUtil.spareInt) {
            // touches outside the table area are ignored
          } else if (gameOver) {
            handled = true;
          } else if (1 == getCoverer() && tableCount > 0) {
            handled = true;
          } else if (1 == getDefender() && tableCount > 0) {
            handled = true;
          }
        }
        break;

      // Measured from cardOffset, a short or upward movement counts as a tap, and a downward drag longer
      // than defaultLayoutHeight counts as a swipe. For example, cardOffset 200, upY 350 and height 100
      // make a swipe.
      case MotionEvent.ACTION_UP:
        int upY = (int) event.getY();
        // A difference exactly equal to defaultLayoutHeight is neither a tap nor a swipe, so
        // nothing is scheduled. roundPending stops repeated taps from posting the same task twice.
        if (upY - cardOffset < AppUtil.defaultLayoutHeight) {
          if (gameOver) {
            if (!roundPending) {
              roundPending = true;
              Handler handler = new Handler(AppUtil.appContext.getMainLooper());
              handler.postDelayed(new NewGameTask(this), AppUtil.animationDuration);
            }
          } else if (1 == getCoverer() && tableCount > 0 && (0 == tableCount % 2)) {
            if (!roundPending) {
              roundPending = true;
              Handler handler = new Handler(AppUtil.appContext.getMainLooper());
              handler.postDelayed(new SkipTurnTask(this), AppUtil.animationDuration);
            }
          }
        } else if (1 == getDefender() && upY - cardOffset > AppUtil.defaultLayoutHeight
                && (tableCount % 2) > 0) {
          // Reached on a downward swipe by defending seat 1 while the table count is odd.
          // TakeCardsTask is posted with no delay and calls takeTable, which broadcasts "take".
          if (!roundPending) {
            roundPending = true;
            Handler handler = new Handler(AppUtil.appContext.getMainLooper());
            handler.postDelayed(new TakeCardsTask(this), 0);
          }
        }
        // Every UP and MOVE is claimed, whether or not it scheduled anything.
        handled = true;
        break;

      case MotionEvent.ACTION_MOVE:
        handled = true;
        break;

      default:
        handled = super.onTouchEvent(event);
      }
    } catch (Exception e) {
      AppUtil.logEvent("", "G1_OT", e.getMessage());
    } catch (StackOverflowError err) {
      AppUtil.logEvent("", "G1_OT", err.getMessage());
    }

    return handled;
  }

  @Override
  void playNextMove() {
    try {
      // Wraps the base call so that errors, including stack overflow, are logged instead of
      // reaching the Handler that posted SkipTurnTask.
      super.playNextMove();
    } catch (Exception e) {
      AppUtil.logEvent("", "G1_NM", e.getMessage());
    } catch (StackOverflowError err) {
      AppUtil.logEvent("", "G1_NM", err.getMessage());
    }
  }

  @Override
  void performMove() {
    try {
      // Announces the covering seat's turn as "move_" plus that seat. First it checks that the
      // seat is 1 to 4, that the table holds fewer than 12 cards and that the hand exists; any
      // failed check shows actionButton instead. The hand is spread by animation if needed, and
      // actionButton is shown only when the turn belongs to hand1.
      int player = getCoverer();

      if (1 > player || 4 < player) {
        AppUtil.logEvent("", "G1_M", "move_" + player);
        actionButton.setVisible(true);
        return;
      }
      if (AppUtil.sentList.size() >= 12) {
        AppUtil.logEvent("", "G1_M", "tbl_" + AppUtil.sentList.size());
        actionButton.setVisible(true);
        return;
      }

      HandLayout layout = AppUtil.getHand(player);
      if (null == layout) {
        AppUtil.logEvent("", "G1_M", "hand_null_move_" + player);
        actionButton.setVisible(true);
        return;
      }

      AppUtil.logEvent("TM_", "G1_M", "m_" + player);
      sendMessage("move_" + player);

      if (!layout.spread) {
        layout.buildAnimations(true).start();
      }

      actionButton.setVisible(layout == hand1);
    } catch (Exception e) {
      AppUtil.logEvent("", "G1_M", e.getMessage());
    } catch (StackOverflowError err) {
      AppUtil.logEvent("", "G1_M", err.getMessage());
    }
  }

  @Override
  void performAnswer() {
    try {
      // These checks only log an unexpected table count or defender seat; actionButton is shown
      // after them either way.
      if (AppUtil.sentList.size() < 1 || AppUtil.sentList.size() >= 12) {
        AppUtil.logEvent("", "G1_A", "tbl_" + AppUtil.sentList.size());
      }

      if (1 != getDefender()) {
        AppUtil.logEvent("", "G1_A", "answ_" + getDefender());
      }

      actionButton.setVisible(true);
    } catch (Exception e) {
      AppUtil.logEvent("", "G1_A", e.getMessage());
    } catch (StackOverflowError err) {
      AppUtil.logEvent("", "G1_A", err.getMessage());
    }
  }

  /**
   * The pass is sent before the base call, so peers receive it even if the local discard throws.
   */
  @Override
  void discardTable() {
    try {
      sendMessage("otboy");
      // Calling super keeps this override from running again. AutoPassTask and PassTurnTask both
      // reach this method.
      super.discardTable();
    } catch (Exception e) {
      AppUtil.logEvent("", "G1_O", e.getMessage());
    } catch (StackOverflowError err) {
      AppUtil.logEvent("", "G1_O", err.getMessage());
    }
  }

  /**
   * Same order as discardTable: the take goes out before it is applied locally.
   */
  @Override
  void takeTable() {
    try {
      // Reached from TakeCardsTask after a swipe; an incoming take goes through onTakeCommand
      // instead.
      sendMessage("take");
      super.takeTable();
    } catch (Exception e) {
      AppUtil.logEvent("", "G1_T", e.getMessage());
    } catch (StackOverflowError err) {
      AppUtil.logEvent("", "G1_T", err.getMessage());
    }
  }
}
