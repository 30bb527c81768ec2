/*
 * Runs the card table for a game where the local player sits at seat 2 and every change to table
 * state travels as a text command through AppUtil.btService. Local actions such as playCard,
 * playNextMove, discardTable and takeTable only write a command. Received commands come through
 * Seat2TableHandler into handleCommand, which stores the text in lastCommand and dispatches by
 * prefix to resetRound, handleMoveCommand, applyCardCommand, handleBeat or handleTake; most of
 * these apply the change by calling the TableView version of the same operation. Touch releases
 * post Seat2NextMoveTask or Seat2TakeTask, which lead back into the sending methods.
 */
package app.fenlelia;

import android.animation.AnimatorSet;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class Seat2TableView extends TableView {

    /**
     * Last received command; resetRound and handleMoveCommand parse this field instead of taking a
     * parameter.
     */
    private String lastCommand = "";
    /**
     * Installed on btService by the constructor so that incoming messages are routed to
     * handleCommand on this instance.
     */
    private final Handler handler = new Seat2TableHandler(this);

    public Seat2TableView(String dat) {
        super(2);

        try {
            // Registered before anything else so that AppUtil.gameState callers, such as
            // CardPlaceTask, reach this view; humanPlays is cleared and the handler installed
            // before resetGame runs.
            AppUtil.gameState = this;
            humanPlays = false;
            AppUtil.btService.setHandler(handler);
            resetGame();

            // Fields 1 to 4 each hold the value passed to addPlayerSlot for the seat with that
            // number, and an empty field leaves that seat without a slot. With fewer than five
            // fields the shortage is only logged; the first index past the end then throws into
            // the catch, so with four fields seats 2 and 3 are added but seats 4 and 1 are not.
            String[] arr = AppUtil.splitPipe(dat);
            if (arr.length < 5)
                AppUtil.logEvent("", "G2_", "arr_" + arr.length);
            if (arr[2].length() > 0) {
                addPlayerSlot(2, arr[2]);
            }
            if (arr[3].length() > 0) {
                addPlayerSlot(3, arr[3]);
                // Slots 3, 4 and 1 are turned 90, 180 and -90 degrees; slots 3 and 4 pivot on
                // their left edge at height tableSize, slot 1 on its top-left corner.
                slot3.setPivotX(0);
                slot3.setPivotY(AppUtil.tableSize);
                slot3.setRotation(90);
            }
            if (arr[4].length() > 0) {
                addPlayerSlot(4, arr[4]);
                slot4.setPivotX(0);
                slot4.setPivotY(AppUtil.tableSize);
                slot4.setRotation(180);
            }
            if (arr[1].length() > 0) {
                addPlayerSlot(1, arr[1]);
                slot1.setPivotX(0);
                slot1.setPivotY(0);
                slot1.setRotation(-90);
            }
        } catch (Exception ex) {
            AppUtil.logEvent("", "G2_", ex.getMessage());
        } catch (StackOverflowError ex) {
            AppUtil.logEvent("", "G2_", ex.getMessage());
        }
    }

    private void applyCardCommand(String dat) {
        try {
            // Format is the nine-character prefix, one seat digit, then the card id, so
            // to_table_217 gives who 2 and va 17. A command shorter than 11 characters is only
            // logged; at exactly 10 the id is empty, fails to parse and ends in the catch.
            if (dat.length() < 11)
                AppUtil.logEvent("", "G2_tt", "data_" + dat);
            int who = Integer.parseInt(dat.substring(9, 10));
            AppUtil.logEvent("bt", "G2_tt", "who = " + who);
            int va = Integer.parseInt(dat.substring(10));
            AppUtil.logEvent("bt", "G2_tt", "va = " + va);
            // An invalid seat, an id outside 0 to 35, a missing hand or an empty hand each show
            // actionButton and stop without placing anything.
            if (who < 1 || who > 4) {
                AppUtil.logEvent("", "G2_tt", "who_" + who);
                actionButton.setVisible(true);
                return;
            }
            if (va < 0 || va > 35) {
                AppUtil.logEvent("", "G2_tt", "va_" + va);
                actionButton.setVisible(true);
                return;
            }
            HandLayout hand = AppUtil.getHand(who);
            if (hand == null) {
                AppUtil.logEvent("", "G2_tt", "hand_null_who_" + who);
                actionButton.setVisible(true);
                return;
            }
            int k;
            int cnt = hand.getCardCount();
            if (cnt < 1) {
                AppUtil.logEvent("", "G2_tt", "cnt_" + cnt);
                actionButton.setVisible(true);
                return;
            }
            // The card is matched by id and placed with TableView's playCard, not the override in
            // this class, which would only write the command out again; a placement that returns
            // false lets the search continue.
            for (k = 0; k < cnt; ++k) {
                Card card = hand.getCard(k);
                if (va == card.cardId) {
                    if (super.playCard(who, card))
                        return;
                }
            }
        } catch (Exception ex) {
            AppUtil.logEvent("", "G2_tt", ex.getMessage());
        } catch (StackOverflowError ex) {
            AppUtil.logEvent("", "G2_tt", ex.getMessage());
        }
        // Reached after an exception or when no card with that id in the hand was placed.
        AppUtil.logEvent("bt", "G2_tt", "card not found: " + dat);
    }

    void handleCommand(String dat) {
        try {
            AppUtil.logEvent("bt", "G2_Read", dat);
            // Set before dispatching because resetRound and handleMoveCommand read lastCommand,
            // not dat; text matching none of the prefixes is ignored.
            lastCommand = dat;
            if (dat.startsWith("new_game_"))
                resetRound();
            else if (dat.startsWith("move_"))
                handleMoveCommand();
            else if (dat.startsWith("to_table_"))
                applyCardCommand(dat);
            else if (dat.startsWith("otboy"))
                handleBeat();
            else if (dat.startsWith("take"))
                handleTake();
        } catch (Exception ex) {
            AppUtil.logEvent("", "G2_R", ex.getMessage());
        } catch (StackOverflowError ex) {
            AppUtil.logEvent("", "G2_R", ex.getMessage());
        }
    }

    private void sendCommand(String dat) {
        try {
            AppUtil.logEvent("bt", "G2_Write", dat);
            // Failures are logged here and not rethrown, so no exception from the write reaches
            // the callers.
            AppUtil.btService.write(dat);
        } catch (Exception ex) {
            AppUtil.logEvent("", "G2_W", ex.getMessage());
        } catch (StackOverflowError ex) {
            AppUtil.logEvent("", "G2_W", ex.getMessage());
        }
    }

    private void handleMoveCommand() {
        try {
            // Accepts only move_ followed by one digit; for example move_3 makes seat 3 the
            // coverer. A wrong length or a seat outside 1 to 4 shows actionButton, and a non-digit
            // throws into the catch.
            if (lastCommand.length() != 6) {
                AppUtil.logEvent("", "G2_M", "cmd_" + lastCommand);
                actionButton.setVisible(true);
                return;
            }
            int mover;
            String mov = lastCommand.substring(5, 6);
            if ((mover = Integer.parseInt(mov)) >= 1 && mover <= 4) {
                // When the coverer changes, the previous coverer's hand gets
                // buildAnimations(false), and the new one gets buildAnimations(true) unless it is
                // already spread.
                if (getCoverer() != mover) {
                    HandLayout h1 = AppUtil.getHand(getCoverer());
                    if (h1 != null)
                        h1.buildAnimations(false).start();
                }
                setCoverer(mover);
                int cov = getCoverer();
                AppUtil.logEvent("TM_", "G2_M", "m_" + cov);
                HandLayout hand = AppUtil.getHand(cov);
                if (hand != null) {
                    if (!hand.spread)
                        hand.buildAnimations(true).start();
                    // The button shows only when the new coverer's hand is hand2.
                    actionButton.setVisible(true == (hand == hand2));
                }
            } else {
                AppUtil.logEvent("", "G2_M", "mov2_" + mover);
                actionButton.setVisible(true);
            }
        } catch (Exception ex) {
            AppUtil.logEvent("", "G2_M", ex.getMessage());
        } catch (StackOverflowError ex) {
            AppUtil.logEvent("", "G2_M", ex.getMessage());
        }
    }

    private void handleBeat() {
        try {
            // Uses TableView's discardTable because the override here only writes an otboy
            // command.
            super.discardTable();
        } catch (Exception ex) {
            AppUtil.logEvent("", "G2_o", ex.getMessage());
        } catch (StackOverflowError ex) {
            AppUtil.logEvent("", "G2_o", ex.getMessage());
        }
    }

    private void handleTake() {
        try {
            // flipPlayedCards(true) runs only when seat 2 is not the defender; the take goes
            // through TableView's takeTable, because the override here only sends take.
            if (2 != getDefender())
                flipPlayedCards(true);
            super.takeTable();
        } catch (Exception ex) {
            AppUtil.logEvent("", "G2_t", ex.getMessage());
        } catch (StackOverflowError ex) {
            AppUtil.logEvent("", "G2_t", ex.getMessage());
        }
    }

    @Override
    void layoutCards() {
        try {
            // After the base layout, each present hand rearranges its cards and its slot is
            // shifted: slots 2 and 4 sit at one and two thirds of the screen width, slots 3 and 1
            // at one and two thirds of its height, so on a screen 1080 wide slot 2 lands at x 360
            // and slot 4 at 720.
            super.layoutCards();
            if (hand2 != null) {
                hand2.arrangeCards();
                slot2.setTranslationX(AppUtil.screenWidth / 3);
                slot2.setTranslationY(AppUtil.iconScale - AppUtil.spareInt);
            }
            if (hand3 != null) {
                hand3.arrangeCards();
                slot3.setTranslationX(AppUtil.marginScale + (AppUtil.spareInt - AppUtil.tableSize));
                slot3.setTranslationY(AppUtil.screenHeight / 3);
            }
            if (hand4 != null) {
                hand4.arrangeCards();
                slot4.setTranslationX(AppUtil.screenWidth / 3 * 2);
                slot4.setTranslationY(AppUtil.textScale - (AppUtil.spareInt - AppUtil.tableSize));
            }
            if (hand1 != null) {
                hand1.arrangeCards();
                slot1.setTranslationX(AppUtil.paddingScale - AppUtil.spareInt);
                slot1.setTranslationY(AppUtil.screenHeight / 3 * 2);
            }
        } catch (Exception ex) {
            AppUtil.logEvent("", "G2_OR", ex.getMessage());
        } catch (StackOverflowError ex) {
            AppUtil.logEvent("", "G2_OR", ex.getMessage());
        }
    }

    @Override
    boolean playCard(int who, Card card) {
        try {
            // Local state is not changed here; applyCardCommand places the card when a to_table_
            // command is received. The seat digit is fixed at 2, so card 17 goes out as
            // to_table_217, the form applyCardCommand parses.
            sendCommand("to_table_2" + card.cardId);
            // sendCommand catches its own failures, so this returns true once the command text has
            // been built.
            return true;
        } catch (Exception ex) {
            AppUtil.logEvent("", "G2_TT", ex.getMessage());
        } catch (StackOverflowError ex) {
            AppUtil.logEvent("", "G2_TT", ex.getMessage());
        }
        return false;
    }

    @Override
    AnimatorSet moveCardToHand(int who) {
        try {
            // Draws the first card of AppUtil.pendingList into seat who's hand and returns its
            // animation, or returns null when the seat is out of range, the pile is empty, the
            // seat's hand field is null or that hand already holds six cards.
            if (who < 1 || who > 4) {
                AppUtil.logEvent("", "G2_GC", "who_" + who);
                actionButton.setVisible(true);
                return null;
            }
            if (AppUtil.pendingList.size() == 0)
                return null;
            HandLayout hand = null;
            // xo is the step between cards, a fortieth of the shorter screen side; on 1080 by 1920
            // it is 27, so with three cards already in the hand the next card lands 54 past the
            // base position.
            float xo = Math.min(AppUtil.screenWidth, AppUtil.screenHeight) / 40.0F;
            float rotTo = 0, angle = 0, x = 0, y = 0;
            switch (who) {
                // Seats 1 and 3 step cards along y at a fixed x, with rotation target 180 and
                // angle -90; seats 2 and 4 step along x at the hand's offsetY, with target -180.
                case 1:
                    hand = hand1;
                    if (hand == null)
                        return null;
                    if (hand.getCardCount() >= 6)
                        return null;
                    x = hand.offsetX + AppUtil.tableScale;
                    float yo = (AppUtil.screenHeight - AppUtil.cardWidth) / 2.0F - AppUtil.tableScale;
                    y = (int) (yo + xo * (hand.getCardCount() - 1));
                    rotTo = 180;
                    angle = -90;
                    break;
                case 2:
                    hand = hand2;
                    if (hand == null)
                        return null;
                    if (hand.getCardCount() >= 6)
                        return null;
                    float xo2 = (AppUtil.screenWidth - AppUtil.cardWidth) / 2.0F;
                    x = (int) (xo2 + xo * (hand.getCardCount() - 1));
                    y = hand.offsetY;
                    rotTo = -180;
                    break;
                case 3:
                    hand = hand3;
                    if (hand == null)
                        return null;
                    if (hand.getCardCount() >= 6)
                        return null;
                    x = hand.offsetX + AppUtil.tableScale;
                    float yo3 = (AppUtil.screenHeight - AppUtil.cardWidth) / 2.0F - AppUtil.tableScale;
                    y = (int) (yo3 + xo * (hand.getCardCount() - 1));
                    rotTo = 180;
                    angle = -90;
                    break;
                case 4:
                    hand = hand4;
                    if (hand == null)
                        return null;
                    if (hand.getCardCount() >= 6)
                        return null;
                    float xo4 = (AppUtil.screenWidth - AppUtil.cardWidth) / 2.0F;
                    x = (int) (xo4 + xo * (hand.getCardCount() - 1));
                    y = hand.offsetY;
                    rotTo = -180;
                    break;
            }
            // Cards leave from index 0, the card resetRound brought to the front. The last card,
            // which resetRound turned face up to show the trump, is turned face down when it is
            // the one drawn.
            Card card = (Card) AppUtil.pendingList.get(0);
            AppUtil.pendingList.remove(card);
            if (AppUtil.pendingList.size() == 0)
                card.setFaceUp(false);
            // The card goes into the hand from getHand, while the geometry above came from
            // the hand1 to hand4 fields.
            hand = AppUtil.getHand(who);
            if (hand == null) {
                AppUtil.logEvent("", "G2_GC", "h_null_who_" + who);
                actionButton.setVisible(true);
                return null;
            }
            hand.addCard(card);
            // The animation starts at the card's current translation, so the card travels from
            // wherever it lies to the computed spot.
            return animateCard(card, card.getTranslationX(), card.getTranslationY(), x, y, rotTo, angle);
        } catch (Exception ex) {
            AppUtil.logEvent("", "G2_GC", ex.getMessage());
        } catch (StackOverflowError ex) {
            AppUtil.logEvent("", "G2_GC", ex.getMessage());
        }
        return null;
    }

    @Override
    void resetRound() {
        try {
            // Parses lastCommand as new_game_, one attacker digit, then the deck as two-digit card
            // ids; for example new_game_3 followed by 0512 makes seat 3 attacker and queues cards
            // 5 and 12 first. Commands shorter than 10 characters show actionButton and stop.
            if (lastCommand.length() < 10) {
                AppUtil.logEvent("", "G2_NG", "cmdLen_" + lastCommand);
                actionButton.setVisible(true);
                return;
            }
            String strax = lastCommand.substring(9, 10);
            lastHolder = Integer.parseInt(strax);
            setAttacker(lastHolder);
            // pendingList is rebuilt from scratch. Each queued card is unrotated and scaled to
            // zero, and is face up only when AppUtil.debugEnabled is set.
            AppUtil.pendingList.clear();
            int px = 10;
            while (px < lastCommand.length()) {
                String trx = lastCommand.substring(px, px + 2);
                int id = Integer.parseInt(trx);
                Card img = AppUtil.cardViews[id];
                img.setFaceUp(AppUtil.debugEnabled);
                img.setRotation(0);
                img.setRotationY(0);
                img.setScaleX(0);
                img.setScaleY(0);
                AppUtil.pendingList.add(img);
                px += 2;
            }
            // Needs at least 36 queued cards: fewer make get throw, and so does an odd count of id
            // digits, and the catch then skips the trump and the base reset. Walking from 35 down
            // to 0 leaves index 0, the next card moveCardToHand draws, on top.
            for (px = 35; px >= 0; --px)
                bringChildToFront((View) AppUtil.pendingList.get(px));
            ((Card) AppUtil.pendingList.get(AppUtil.pendingList.size() - 1)).setFaceUp(true);
            // The last queued card stays face up, and HandEvaluator.suitOf of its id becomes
            // trumpSuit before TableView's resetRound runs.
            trumpSuit = HandEvaluator.suitOf(((Card) AppUtil.pendingList.get(AppUtil.pendingList.size() - 1)).cardId);
            super.resetRound();
        } catch (Exception ex) {
            AppUtil.logEvent("", "G2_NG", ex.getMessage());
        } catch (StackOverflowError ex) {
            AppUtil.logEvent("", "G2_NG", ex.getMessage());
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            // After the base layout, each card in a present hand is placed at its RelativeLayout
            // margins with the fixed size cardWidth by cardHeight, and each slot gets width
            // tableSize * 1.5 + cardWidth * 3 and height tableSize; with tableSize 100 and
            // cardWidth 60 a slot is 330 wide. Layout params of any other type fail the cast and
            // end in the catch.
            super.onLayout(changed, l, t, r, b);

            if (hand2 != null) {
                for (int k = 0; k < hand2.getCardCount(); ++k) {
                    Card vi = hand2.getCard(k);
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) vi.getLayoutParams();
                    vi.layout(rlp.leftMargin, rlp.topMargin, rlp.leftMargin + (int) AppUtil.cardWidth, rlp.topMargin + (int) AppUtil.cardHeight);
                }
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) slot2.getLayoutParams();
                slot2.layout(rlp.leftMargin, rlp.topMargin, rlp.leftMargin + (int) (AppUtil.tableSize * 1.5 + AppUtil.cardWidth * 3), rlp.topMargin + AppUtil.tableSize);
            }
            if (hand3 != null) {
                for (int k = 0; k < hand3.getCardCount(); ++k) {
                    Card vi = hand3.getCard(k);
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) vi.getLayoutParams();
                    vi.layout(rlp.leftMargin, rlp.topMargin, rlp.leftMargin + (int) AppUtil.cardWidth, rlp.topMargin + (int) AppUtil.cardHeight);
                }
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) slot3.getLayoutParams();
                slot3.layout(rlp.leftMargin, rlp.topMargin, rlp.leftMargin + (int) (AppUtil.tableSize * 1.5 + AppUtil.cardWidth * 3), rlp.topMargin + AppUtil.tableSize);
            }
            if (hand4 != null) {
                for (int k = 0; k < hand4.getCardCount(); ++k) {
                    Card vi = hand4.getCard(k);
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) vi.getLayoutParams();
                    vi.layout(rlp.leftMargin, rlp.topMargin, rlp.leftMargin + (int) AppUtil.cardWidth, rlp.topMargin + (int) AppUtil.cardHeight);
                }
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) slot4.getLayoutParams();
                slot4.layout(rlp.leftMargin, rlp.topMargin, rlp.leftMargin + (int) (AppUtil.tableSize * 1.5 + AppUtil.cardWidth * 3), rlp.topMargin + AppUtil.tableSize);
            }
            if (hand1 != null) {
                for (int k = 0; k < hand1.getCardCount(); ++k) {
                    Card vi = hand1.getCard(k);
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) vi.getLayoutParams();
                    vi.layout(rlp.leftMargin, rlp.topMargin, rlp.leftMargin + (int) AppUtil.cardWidth, rlp.topMargin + (int) AppUtil.cardHeight);
                }
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) slot1.getLayoutParams();
                slot1.layout(rlp.leftMargin, rlp.topMargin, rlp.leftMargin + (int) (AppUtil.tableSize * 1.5 + AppUtil.cardWidth * 3), rlp.topMargin + AppUtil.tableSize);
            }
        } catch (Exception ex) {
            AppUtil.logEvent("", "G2_OL", ex.getMessage());
        } catch (StackOverflowError ex) {
            AppUtil.logEvent("", "G2_OL", ex.getMessage());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        try {
            // ACTION_MOVE is always consumed. ACTION_DOWN first closes whichever panel is open,
            // checking the info, lobby and menu panels in that order, and only when none is open
            // and roundEnded is set does it record the touch y in cardOffset.
            int ac = android.support.v4.view.MotionEventCompat.getActionMasked(event);
            switch (ac) {
                case MotionEvent.ACTION_MOVE:
                    handled = true;
                    break;
                case MotionEvent.ACTION_DOWN:
                    if (null != infoPanel) {
                        toggleInfoPanel(false);
                    } else if (null != lobbyPanel) {
                        toggleLobbyPanel(false, false);
                    } else if (null != menuPanel) {
                        toggleMenuPanel(false);
                    } else if (roundEnded) {
                        cardOffset = (int) event.getY();
                        // The press counts as handled only inside the band between textScale and
                        // iconScale and between marginScale and paddingScale, each narrowed by
                        // spareInt, and only when the game is over or seat 2 is coverer or
                        // defender with cards in sentList.
                        if (cardOffset > AppUtil.textScale + AppUtil.spareInt && cardOffset < AppUtil.iconScale - AppUtil.spareInt) {
                            if (AppUtil.marginScale + AppUtil.spareInt < event.getX() && event.getX() < AppUtil.paddingScale - AppUtil.spareInt) {
                                if (gameOver) {
                                    handled = true;
                                } else if (2 == getCoverer() && AppUtil.sentList.size() > 0) {
                                    handled = true;
                                } else if (2 == getDefender() && AppUtil.sentList.size() > 0) {
                                    handled = true;
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The drag is measured from cardOffset, which keeps its old value when the
                    // last ACTION_DOWN did not set it. With defaultLayoutHeight 50 and a press at
                    // y 400, a release at 420 (drag 20) goes to the coverer branch and a release
                    // at 480 (drag 80) to the defender branch; a drag of exactly 50 matches
                    // neither. The coverer branch needs an even sentList size, the defender branch
                    // an odd one.
                    int yc = (int) event.getY();
                    if (yc - cardOffset < AppUtil.defaultLayoutHeight) {
                        // Coverer: pass turn to other player
                        if (!gameOver && 2 == getCoverer() && AppUtil.sentList.size() % 2 == 0 && !roundPending) {
                            // roundPending is set before posting, so later releases post nothing
                            // while it stays true; the coverer's task waits animationDuration,
                            // while the defender's task below runs without delay.
                            roundPending = true;
                            new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new Seat2NextMoveTask(this), AppUtil.animationDuration);
                        }
                    } else if (2 == getDefender() && yc - cardOffset > AppUtil.defaultLayoutHeight && AppUtil.sentList.size() % 2 > 0 && !roundPending) {
                        // Defender: Confirm resolve
                        roundPending = true;
                        new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new Seat2TakeTask(this), 0);
                    }
                    // Every ACTION_UP is reported as handled, whether or not a task was posted.
                    handled = true;
                    break;
                default:
                    // Other actions go to TableView's touch handling.
                    handled = super.onTouchEvent(event);
                    break;
            }
        } catch (Exception ex) {
            AppUtil.logEvent("", "G2_OT", ex.getMessage());
        } catch (StackOverflowError ex) {
            AppUtil.logEvent("", "G2_OT", ex.getMessage());
        }
        return handled;
    }

    @Override
    void playNextMove() {
        try {
            // Reached through Seat2NextMoveTask after the coverer's release; it only writes
            // next_move and changes no local state.
            sendCommand("next_move");
        } catch (Exception ex) {
            AppUtil.logEvent("", "G2_NM", ex.getMessage());
        } catch (StackOverflowError ex) {
            AppUtil.logEvent("", "G2_NM", ex.getMessage());
        }
    }

    /**
     * Left empty, so a move request from TableView does nothing on this table.
     */
    @Override
    void performMove() {
    }

    @Override
    void performAnswer() {
        try {
            // A sentList size outside 1 to 11 and a defender other than seat 2 are only logged;
            // actionButton is shown whenever nothing throws.
            if (AppUtil.sentList.size() < 1 || AppUtil.sentList.size() >= 12)
                AppUtil.logEvent("", "G2_A", "tbl_" + AppUtil.sentList.size());
            if (2 != getDefender())
                AppUtil.logEvent("", "G2_A", "answ_" + getDefender());
            actionButton.setVisible(true);
        } catch (Exception ex) {
            AppUtil.logEvent("", "G1_A", ex.getMessage());
        } catch (StackOverflowError ex) {
            AppUtil.logEvent("", "G1_A", ex.getMessage());
        }
    }

    @Override
    void discardTable() {
        try {
            // Sends only; handleBeat applies the discard when an otboy command is received.
            sendCommand("otboy");
        } catch (Exception ex) {
            AppUtil.logEvent("", "G2_O", ex.getMessage());
        } catch (StackOverflowError ex) {
            AppUtil.logEvent("", "G2_O", ex.getMessage());
        }
    }

    @Override
    void takeTable() {
        try {
            // Called through Seat2TakeTask after the defender's drag; it only sends, and
            // handleTake applies a take that is received.
            sendCommand("take");
        } catch (Exception ex) {
            AppUtil.logEvent("", "G2_T", ex.getMessage());
        } catch (StackOverflowError ex) {
            AppUtil.logEvent("", "G2_T", ex.getMessage());
        }
    }
}
