/*
 * Runs the seat 3 table over Bluetooth. Local actions such as playing a card, discarding, taking
 * and asking for the next move are written to the Bluetooth service as text commands. Commands
 * arriving through the handler go to dispatchCommand, which stores each one in lastCommand and
 * routes it by prefix to a parser that applies it through the TableView base methods. The
 * constructor adds and rotates up to four player slots, and the layout overrides place them around
 * the screen. Each method with a body logs exceptions and stack overflow errors instead of
 * throwing them.
 */
package app.fenlelia;

import android.animation.AnimatorSet;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class Seat3TableView extends TableView
{
    /**
     * The most recent incoming command. resetRound and handleMove parse it rather than take a
     * parameter, so they must run only after dispatchCommand has assigned it. It starts empty,
     * which fails both of their length checks.
     */
    private String lastCommand = "";

    /**
     * The constructor installs this on the Bluetooth service, so service messages reach
     * dispatchCommand through Seat3TableHandler. As a plain Handler it is bound to the looper of
     * the thread that creates this view.
     */
    private final Handler messageHandler = new Seat3TableHandler(this);

    /**
     * cmd is split on pipes, and elements 1 to 4 go to addPlayerSlot for the seat of the same
     * number; element 0 is not read. For example "x|A||B|C" adds slots 1, 3 and 4 and skips seat
     * 2.
     */
    public Seat3TableView(String cmd)
    {
        super(3);

        try {
            AppUtil.gameState = this;
    
            humanPlays = false;
            // From here on, service messages go to this view's handler, and resetGame runs before
            // any slot is added.
            AppUtil.btService.setHandler(messageHandler);
            resetGame();
    
            final String[] parts = AppUtil.splitPipe(cmd);
    
            // A short array is only logged. The next out-of-range index then throws into the
            // catch, so slots from that point on are not added; with four parts, seat 3 is added
            // and seat 4 is not.
            if (parts.length < 5) 
                AppUtil.logEvent("", "G3_", "arr_" + parts.length);
    
            if(parts[3].length() > 0) 
                addPlayerSlot(3, parts[3]);
    
            if(parts[4].length() > 0) 
            {
                addPlayerSlot(4, parts[4]);
                // Seats 4 and 1 pivot on the slot's bottom-left corner (0, tableSize) and turn 90
                // and 180 degrees. Seat 2 turns -90 about its top-left corner, and seat 3 keeps no
                // rotation.
                slot4.setPivotX(0);
                slot4.setPivotY(AppUtil.tableSize);
                slot4.setRotation(90);
            }
    
            if(parts[1].length() > 0) 
            {
                addPlayerSlot(1, parts[1]);
                slot1.setPivotX(0);
                slot1.setPivotY(AppUtil.tableSize);
                slot1.setRotation(180);
            }
    
            if(parts[2].length() > 0) 
            {
                addPlayerSlot(2, parts[2]);
                slot2.setPivotX(0);
                slot2.setPivotY(0);
                slot2.setRotation(-90);
            }
        }
        catch (Exception ex) 
        {
            AppUtil.logEvent("", "G3_", ex.getMessage());
        }
        catch (StackOverflowError er) 
        {
            AppUtil.logEvent("", "G3_", er.getMessage());
        }
    }

    // command format: "to_table_" + player digit + card id
    private void placeCard(String sM)
    {
        int who = -1;
        int va = -1;

        try 
        {
            // The prefix "to_table_" is nine characters, so index 9 holds the seat digit and the
            // rest is the card id: "to_table_327" gives who 3 and va 27. A length under 11 is only
            // logged; "to_table_3" then fails on the empty id and lands in the catch.
            int size = sM.length();
            if(size < 11)
                AppUtil.logEvent("", "G3_tt", "data_" + sM);

            who = Integer.parseInt(sM.substring(9, 10));
            AppUtil.logEvent("bt", "G3_tt", "who = " + who);
            va = Integer.parseInt(sM.substring(10));
            AppUtil.logEvent("bt", "G3_tt", "va = " + va);

            // Each rejection below logs and shows the action button. Seats run from 1 to 4 and
            // card ids from 0 to 35.
            if(who < 1 || who > 4)
            {
                AppUtil.logEvent("", "G3_tt", "who_" + who);
                actionButton.setVisible(true);
                return;
            }

            if(va < 0 || va > 35)
            {
                AppUtil.logEvent("", "G3_tt", "va_" + va);
                actionButton.setVisible(true);
                return;
            }

            HandLayout h = AppUtil.getHand(who);

            if(h == null)
            {
                AppUtil.logEvent("", "G3_tt", "hand_null_who_" + who);
                actionButton.setVisible(true);
                return;
            }

            int count = h.getCardCount();
            if(count < 1)
            {
                AppUtil.logEvent("", "G3_tt", "cnt_" + count);
                actionButton.setVisible(true);
                return;
            }

            // Looks up the card by id in the sender's hand. super.playCard is called because this
            // class's own playCard only sends a command. The first match the base accepts ends the
            // method; no match, a refusal or an exception falls through to the not-found log.
            for(int i = 0; i < count; ++i)
            {
                Card c = h.getCard(i);
                if(va == c.cardId)
                {
                    if(super.playCard(who, c))
                        return;
                }
            }

        } catch (Exception ex) {AppUtil.logEvent("", "G3_tt", ex.getMessage());}
          catch (StackOverflowError er) {AppUtil.logEvent("", "G3_tt", er.getMessage());}

        AppUtil.logEvent("bt", "G3_tt", "card not found: " + sM);
    }

    void dispatchCommand(String message)
    {
        try {
            AppUtil.logEvent("bt", "G3_Read", message);

            // Stored before routing because resetRound and handleMove read lastCommand, not the
            // argument. A message that matches no prefix is logged and otherwise ignored.
            lastCommand = message;

            if(message.startsWith("new_game_"))
            {
                resetRound();
            }
            else if(message.startsWith("move_"))
            {
                handleMove();
            }
            else if(message.startsWith("to_table_"))
            {
                placeCard(message);
            }
            else if(message.startsWith("otboy"))
            {
                handleOtboy();
            }
            else if(message.startsWith("take"))
            {
                handleTake();
            }
    
        } catch (Exception e1) {AppUtil.logEvent("", "G3_R", e1.getMessage());}
        catch (StackOverflowError er) {AppUtil.logEvent("", "G3_R", er.getMessage());}
    }

    /**
     * Every outgoing command passes through here. A write failure is logged and not passed to the
     * caller, so playCard still returns true.
     */
    private void sendCommand(String su)
    {
        try 
        {
            AppUtil.logEvent("bt", "G3_Write", su);
            AppUtil.btService.write(su);
        } catch (Exception e) {AppUtil.logEvent("", "G3_W", e.getMessage());}
        catch (StackOverflowError er) {AppUtil.logEvent("", "G3_W", er.getMessage());}
    }

    private void handleMove()
    {
        try 
        {
            // Accepts only "move_" plus one digit, so "move_2" makes seat 2 the coverer and
            // "move_12" is rejected.
            if(lastCommand.length() != 6)
            {
                AppUtil.logEvent("", "G3_M", "cmd_" + lastCommand);
                actionButton.setVisible(true);
                return;
            }

            int mov2 = Integer.parseInt(lastCommand.substring(5, 6));
            if(mov2 < 1 || mov2 > 4)
            {
                AppUtil.logEvent("", "G3_M", "mov2_" + mov2);
                actionButton.setVisible(true);
                return;
            }

            // When the coverer changes, the previous coverer's hand plays its animation built with
            // false before the new seat takes over.
            if(getCoverer() != mov2)
            {
                HandLayout h = AppUtil.getHand(getCoverer());
                if(h != null)
                {
                    AnimatorSet ba = h.buildAnimations(false);
                    ba.start();
                }
            }

            setCoverer(mov2);
            int m = getCoverer();
            AppUtil.logEvent("TM_", "G3_M", "m_" + m);

            HandLayout h = AppUtil.getHand(m);
            if(h != null)
            {
                // The new coverer's hand is animated with true only when it is not already spread.
                // The action button shows only when that hand is hand3.
                if(!h.spread)
                {
                    AnimatorSet ba = h.buildAnimations(true);
                    ba.start();
                }

                actionButton.setVisible(h == hand3);
            }
        } catch (Exception ex) {AppUtil.logEvent("", "G3_M", ex.getMessage());}
          catch (StackOverflowError er) {AppUtil.logEvent("", "G3_M", er.getMessage());}
    }

    private void handleOtboy()
    {
        try 
        {
            // super.discardTable is used because this class's discardTable only writes "otboy";
            // calling it would send the command again instead of applying it.
            super.discardTable();
        } catch (Exception ex) {AppUtil.logEvent("", "G3_o", ex.getMessage());}
          catch (StackOverflowError er) {AppUtil.logEvent("", "G3_o", er.getMessage());}
    }

    private void handleTake()
    {
        try 
        {
            // When seat 3 is not the defender, the played cards are flipped first. super.takeTable
            // is used because the override here only writes "take".
            if(3 != getDefender())
            {
                flipPlayedCards(true);
            }

            super.takeTable();
        } catch (Exception ex) {AppUtil.logEvent("", "G3_t", ex.getMessage());}
          catch (StackOverflowError er) {AppUtil.logEvent("", "G3_t", er.getMessage());}
    }

    @Override
    void layoutCards()
    {
        try 
        {
            // After the base layout, each existing hand is arranged and its slot is moved to a
            // third of the screen. Seat 3 sits at a third of the width and seat 1 at two thirds;
            // seat 4 sits at a third of the height and seat 2 at two thirds. On a 1080 by 1920
            // screen that gives x 360 and 720, and y 640 and 1280.
            super.layoutCards();

            if(hand3 != null)
            {
                hand3.arrangeCards();
                slot3.setTranslationX(AppUtil.screenWidth / 3);
                slot3.setTranslationY(AppUtil.iconScale - AppUtil.spareInt);
            }

            if(hand4 != null)
            {
                hand4.arrangeCards();
                slot4.setTranslationX(AppUtil.marginScale + (AppUtil.spareInt - AppUtil.tableSize));
                slot4.setTranslationY(AppUtil.screenHeight / 3);
            }

            if(hand1 != null)
            {
                hand1.arrangeCards();
                slot1.setTranslationX((AppUtil.screenWidth / 3) * 2);
                slot1.setTranslationY(AppUtil.textScale - (AppUtil.spareInt - AppUtil.tableSize));
            }

            if(hand2 != null)
            {
                hand2.arrangeCards();
                slot2.setTranslationX(AppUtil.paddingScale - AppUtil.spareInt);
                slot2.setTranslationY((AppUtil.screenHeight / 3) * 2);
            }
        } catch (Exception ex) {AppUtil.logEvent("", "G3_OR", ex.getMessage());}
          catch (StackOverflowError er) {AppUtil.logEvent("", "G3_OR", er.getMessage());}
    }

    @Override
    boolean playCard(int who, Card c)
    {
        try 
        {
            // Writes "to_table_3" plus the card id whatever seat is passed, and returns true once
            // sendCommand returns. In this class a card reaches the table only when placeCard
            // handles an incoming to_table_ command.
            sendCommand("to_table_3" + c.cardId);
            return true;
        } catch (Exception ex) {AppUtil.logEvent("", "G3_TT", ex.getMessage());}
          catch (StackOverflowError er) {AppUtil.logEvent("", "G3_TT", er.getMessage());}

        return false;
    }

    @Override
    AnimatorSet moveCardToHand(int who)
    {
        float destX = 0;
        float destY = 0;
        float tr2 = 0;
        float tr3 = 0;

        try
        {
            // Returns null without dealing when the seat is out of range, no cards are pending,
            // the seat has no hand, or the hand already holds six cards.
            if(who < 1 || who > 4)
            {
                AppUtil.logEvent("", "G3_GC", "who_" + who);
                actionButton.setVisible(true);
                return null;
            }

            int handlen = AppUtil.pendingList.size();
            if(handlen == 0)
            {
                return null;
            }

            HandLayout h = null;

            float minside = Math.min(AppUtil.screenWidth, AppUtil.screenHeight);
            // Cards in a hand are spaced one fortieth of the shorter screen side apart, so a 1080
            // by 1920 screen gives a gap of 27.
            float gap = minside / 40.0f;

            switch(who)
            {
                case 3:
                    h = hand3;
                    if(h == null) return null;
    
                    int count3 = h.getCardCount();
                    if(count3 >= 6) return null;
    
                    destY = h.offsetY;
                    // Seats 3 and 1 stack along x from the centred card position. With cardWidth
                    // 150 and two cards already held, x is (1080 - 150) / 2 + 27 = 492, and an
                    // empty hand gives 438; the result is cut to a whole pixel.
                    destX = (AppUtil.screenWidth - AppUtil.cardWidth) / 2.0f;
                    destX += (gap * (count3 - 1));
                    destX = (int) destX;
    
                    tr3 = -180.0f;
                    break;
    
                case 2:
                    h = hand2;
                    if(h == null) return null;
    
                    int count2 = h.getCardCount();
                    if(count2 >= 6) return null;
    
                    // Seats 2 and 4 stack along y instead, starting tableScale above centre and
                    // offset tableScale from the hand's x, with tr2 set to -90.
                    destX = h.offsetX + AppUtil.tableScale;
                    destY = (AppUtil.screenHeight - AppUtil.cardWidth) / 2.0f - AppUtil.tableScale;
                    destY += (gap * (count2 - 1));
                    destY = (int) destY;
    
                    tr3 = 180.0f;
                    tr2 = -90.0f;
                    break;
    
                case 4:
                    h = hand4;
                    if(h == null) return null;
    
                    int count4 = h.getCardCount();
                    if(count4 >= 6) return null;
    
                    destX = h.offsetX + AppUtil.tableScale;
                    destY = (AppUtil.screenHeight - AppUtil.cardWidth) / 2.0f - AppUtil.tableScale;
                    destY += (gap * (count4 - 1));
                    destY = (int) destY;
    
                    tr3 = 180.0f;
                    tr2 = -90.0f;
                    break;
    
                case 1:
                    h = hand1;
                    if(h == null) return null;
    
                    int count1 = h.getCardCount();
                    if(count1 >= 6) return null;
    
                    destY = h.offsetY;
                    destX = (AppUtil.screenWidth - AppUtil.cardWidth) / 2.0f;
                    destX += (gap * (count1 - 1));
                    destX = (int) destX;
    
                    tr3 = -180.0f;
                    break;
            }
    
            // The first pending card is dealt. When that empties the list, the card is turned face
            // down, which covers the card resetRound turned face up last.
            Card c = AppUtil.pendingList.get(0);
            AppUtil.pendingList.remove(c);
    
            if(AppUtil.pendingList.size() == 0)
            {
                c.setFaceUp(false);
            }
    
            // The hand is fetched again by seat for the add. If it is missing, the card has
            // already been taken off the pending list.
            h = AppUtil.getHand(who);
            if(h != null)
            {
                h.addCard(c);
            }
            else
            {
                AppUtil.logEvent("", "G3_GC", "h_null_who_" + who);
                actionButton.setVisible(true);
                return null;
            }
    
            // Animates from the card's current translation to the computed position, passing tr3
            // and tr2; seats 1 and 3 leave tr2 at zero.
            return animateCard(c, c.getTranslationX(), c.getTranslationY(), destX, destY, tr3, tr2);
        }
        catch (Exception ex) {AppUtil.logEvent("", "Ga_GC", ex.getMessage());}
        catch (StackOverflowError er) {AppUtil.logEvent("", "Ga_GC", er.getMessage());}
        return null;
    }

    // command format: "new_game_" + attacker digit + two-digit card ids of the deck
    @Override
    void resetRound()
    {
        try
        {
            // "new_game_" is nine characters, so index 9 is the attacker seat and each following
            // pair of digits is a card id. For example "new_game_2" followed by "0735" sets
            // attacker 2 and queues cards 7 then 35. An odd number of id digits makes the last
            // substring throw into the catch.
            int rlen = lastCommand.length();

            if(rlen < 10)
            {
                AppUtil.logEvent("", "G3_NG", "cmdLen_" + lastCommand);
                actionButton.setVisible(true);
                return;
            }

            // lastHolder and the attacker both take the seat digit.
            lastHolder = Integer.parseInt(lastCommand.substring(9, 10));
            setAttacker(lastHolder);
            AppUtil.pendingList.clear();

            for(int i = 10; i < rlen; i+=2)
            {
                String s = lastCommand.substring(i, i + 2);
                int id = Integer.parseInt(s);

                // Each queued card is reset to no rotation and zero scale, and it is face up only
                // while AppUtil.debugEnabled is set.
                Card c = AppUtil.cardViews[id];
                c.setFaceUp(AppUtil.debugEnabled);
                c.setRotation(0);
                c.setRotationY(0);
                c.setScaleX(0);
                c.setScaleY(0);
                AppUtil.pendingList.add(c);
            }

            // Cards are brought to the front from index 35 down to 0, so index 0, the next card
            // moveCardToHand deals, ends up drawn on top. The list needs at least 36 cards; with
            // fewer, get throws and the catch skips the trump and super.resetRound.
            for (int i = 35; i >= 0; i--)
            {
                bringChildToFront(AppUtil.pendingList.get(i));
            }

            (AppUtil.pendingList.get(AppUtil.pendingList.size() - 1)).setFaceUp(true);
            // trumpSuit takes the suit of the last card in the list, which is the one turned face
            // up.
            trumpSuit = HandEvaluator.suitOf(AppUtil.pendingList.get(AppUtil.pendingList.size() - 1).cardId);

            // The base reset runs last, after the pending list and the trump suit are in place.
            super.resetRound();
        }
        catch (Exception ex) {AppUtil.logEvent("", "G3_NG", ex.getMessage());}
        catch (StackOverflowError er) {AppUtil.logEvent("", "G3_NG", er.getMessage());}
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        try
        {
            // After the base layout, every card of each existing hand is laid out at its margins
            // with the card size. Each slot is laid out at its margins with width 1.5 * tableSize
            // + 3 * cardWidth and height tableSize, so tableSize 100 and cardWidth 150 give a 600
            // by 100 slot.
            super.onLayout(changed, l, t, r, b);
    
            Card c;
            RelativeLayout.LayoutParams lp;
    
            if(hand3 != null)
            {
                for(int i = 0; i < hand3.getCardCount(); ++i)
                {
                    c = hand3.getCard(i);
                    lp = (RelativeLayout.LayoutParams) c.getLayoutParams();
                    c.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + (int) (AppUtil.cardWidth), lp.topMargin + (int) AppUtil.cardHeight);
                }
    
                lp = (RelativeLayout.LayoutParams) slot3.getLayoutParams();
                slot3.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + (int) (1.5 * AppUtil.tableSize + 3 * AppUtil.cardWidth), lp.topMargin + AppUtil.tableSize);
            }
    
            if(hand4 != null)
            {
                for(int i = 0; i < hand4.getCardCount(); ++i)
                {
                    c = hand4.getCard(i);
                    lp = (RelativeLayout.LayoutParams) c.getLayoutParams();
                    c.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + (int) (AppUtil.cardWidth), lp.topMargin + (int) AppUtil.cardHeight);
                }
    
                lp = (RelativeLayout.LayoutParams) slot4.getLayoutParams();
                slot4.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + (int) (1.5 * AppUtil.tableSize + 3 * AppUtil.cardWidth), lp.topMargin + AppUtil.tableSize);
            }
    
            if(hand1 != null)
            {
                for(int i = 0; i < hand1.getCardCount(); ++i)
                {
                    c = hand1.getCard(i);
                    lp = (RelativeLayout.LayoutParams) c.getLayoutParams();
                    c.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + (int) (AppUtil.cardWidth), lp.topMargin + (int) AppUtil.cardHeight);
                }
    
                lp = (RelativeLayout.LayoutParams) slot1.getLayoutParams();
                slot1.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + (int) (1.5 * AppUtil.tableSize + 3 * AppUtil.cardWidth), lp.topMargin + AppUtil.tableSize);
            }
    
            // hand2 is handled last, so returning here skips nothing else.
            if(hand2 == null) return;
    
            for(int i = 0; i < hand2.getCardCount(); ++i)
            {
                c = hand2.getCard(i);
                lp = (RelativeLayout.LayoutParams) c.getLayoutParams();
                c.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + (int) (AppUtil.cardWidth), lp.topMargin + (int) AppUtil.cardHeight);
            }
    
            lp = (RelativeLayout.LayoutParams) slot2.getLayoutParams();
            slot2.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + (int) (1.5 * AppUtil.tableSize + 3 * AppUtil.cardWidth), lp.topMargin + AppUtil.tableSize);
        }        
        catch (Exception ex) {AppUtil.logEvent("", "G3_OL", ex.getMessage());}
        catch (StackOverflowError er) {AppUtil.logEvent("", "G3_OL", er.getMessage());}
    }

    @Override 
    public boolean onTouchEvent(MotionEvent e) 
    {
        boolean res = false;

        try 
        {
            final int action = MotionEventCompat.getActionMasked(e);
            int y;
            int tc = AppUtil.sentList.size();
    
            switch (action) 
            {
                case MotionEvent.ACTION_DOWN: 
                    // A press first closes one open panel, checked in the order info, lobby, menu.
                    // It returns false, and Android then sends this view none of the gesture's
                    // later events.
                    if(infoPanel != null)
                    {
                        toggleInfoPanel(false);
                        break;
                    }
                    if(lobbyPanel != null)
                    {
                        toggleLobbyPanel(false, false);
                        break;
                    }
                    if(menuPanel != null)
                    {
                        toggleMenuPanel(false);
                        break;
                    }
    
                    // When roundEnded is set, the press y is stored in cardOffset. The press is
                    // claimed only inside a rectangle inset by spareInt, and only if the game is
                    // over or seat 3 covers or defends with a non-empty sentList.
                    if(roundEnded)
                    {
                        cardOffset = (int) e.getY();
    
                        if(cardOffset > AppUtil.textScale + AppUtil.spareInt && cardOffset < AppUtil.iconScale - AppUtil.spareInt 
                            && AppUtil.marginScale + AppUtil.spareInt < e.getX() && e.getX() < AppUtil.paddingScale - AppUtil.spareInt)
                        {
                            if(gameOver)
                            {
                                res = true;
                            }
                            else if(3 == getCoverer() && tc > 0)
                            {
                                res = true;
                            }
                            else if(3 == getDefender() && tc > 0)
                            {
                                res = true;
                            }
                        }
                    }
                    break;
    
                case MotionEvent.ACTION_MOVE:
                    res = true;
                    break;
    
                case MotionEvent.ACTION_UP:
                    y = (int) e.getY();
                    // The drag is y - cardOffset, with cardOffset taken from the last claimed
                    // press. With defaultLayoutHeight 100 and cardOffset 500, a release at 550 or
                    // any upward drag takes the first branch, a release at 650 takes the second,
                    // and a drag of exactly 100 does nothing.
                    if((y - cardOffset) < AppUtil.defaultLayoutHeight)
                    {
                        // When seat 3 is coverer, it asks for the next move after
                        // animationDuration, but only with a non-zero even sentList count.
                        // roundPending blocks a second post while it stays set.
                        if(!gameOver && 3 == getCoverer() && tc > 0 && tc % 2 == 0 && !roundPending)
                        {
                            roundPending = true;
                            new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new Seat3NextMoveTask(this), AppUtil.animationDuration);
                        }
                    }
                    else if(3 == getDefender())
                    {
                        // When seat 3 is defender, it takes with an odd sentList count, posted to
                        // the main looper with no delay.
                        if((y - cardOffset) > AppUtil.defaultLayoutHeight && tc % 2 > 0 && !roundPending)
                        {
                            roundPending = true;
                            new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new Seat3TakeTask(this), 0);
                        }
                    }
    
                    res = true;
                    break;
    
                default:
                    // Other actions, such as cancel, go to the base view.
                    res = super.onTouchEvent(e);
            }
        } catch (Exception ex) {AppUtil.logEvent("", "G3_OT", ex.getMessage());}
          catch (StackOverflowError er) {AppUtil.logEvent("", "G3_OT", er.getMessage());}

        return res;
    }

    @Override
    void playNextMove()
    {
        try 
        {
            // Seat3NextMoveTask runs this after a release, and it only writes next_move to the
            // service.
            sendCommand("next_move");
        } catch (Exception ex) {AppUtil.logEvent("", "G3_NM", ex.getMessage());}
          catch (StackOverflowError er) {AppUtil.logEvent("", "G3_NM", er.getMessage());}
    }

    @Override
    void performMove()
    {
    }

    @Override
    void performAnswer()
    {
        try {

            // Both checks only log. A sentList size outside 1 to 11, or a defender other than seat
            // 3, still leads to the action button being shown.
            if(AppUtil.sentList.size() < 1 || AppUtil.sentList.size() >= 12)
                AppUtil.logEvent("", "G3_A", "tbl_" + AppUtil.sentList.size());

            if(3 != getDefender())
                AppUtil.logEvent("", "G3_A", "answ_" + getDefender());

            actionButton.setVisible(true);

        } catch (Exception ex) {AppUtil.logEvent("", "G1_A", ex.getMessage());}
          catch (StackOverflowError er) {AppUtil.logEvent("", "G1_A", er.getMessage());}
    }

    @Override
    void discardTable()
    {
        try 
        {
            // Only writes "otboy"; handleOtboy applies the base discard when an otboy command
            // comes in.
            sendCommand("otboy");
        } catch (Exception ex) {AppUtil.logEvent("", "G3_O", ex.getMessage());}
          catch (StackOverflowError er) {AppUtil.logEvent("", "G3_O", er.getMessage());}
    }

    @Override
    void takeTable()
    {
        try 
        {
            // Seat3TakeTask calls this. It only writes "take", and handleTake applies the base
            // take when a take command comes in.
            sendCommand("take");
        } catch (Exception ex) {AppUtil.logEvent("", "G3_T", ex.getMessage());}
          catch (StackOverflowError er) {AppUtil.logEvent("", "G3_T", er.getMessage());}
    }
}
