/*
 * Runs a four-seat card game board as a RelativeLayout. It owns the 36 shared card views, the seat
 * labels and hands, the action button, and the menu, info and lobby panels, and it places them
 * with translations computed from the screen size. A round is a chain of Runnables and listeners,
 * each built with this view and posted to the main looper: dealRemainingCards, advanceTurn,
 * performMove and performAnswer, then playNextMove, discardTable or takeTable, and finally
 * finishRound or endGame. Card state passes between these steps through AppUtil.pendingList, the
 * deck dealt from index 0, and AppUtil.sentList, the table cards whose indexes select cardPoints.
 * Seat roles live in volatile fields behind synchronized accessors. In performMove and
 * performAnswer, seat 1 waits for the action button, while other seats pick cards through
 * strategy.
 */
package app.fenlelia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import tm.fenlelia.bluetooth.IconLabel;
import tm.fenlelia.bluetooth.OptionsButton;
import tm.fenlelia.bluetooth.Translations;

/**
 * Built once per game with the seat the user controls. The constructor stores the instance in
 * AppUtil.gameState, which is how other code reaches the current board.
 */
public class TableView extends RelativeLayout
{  // positions of the cards on the table
	/**
	 * Twelve table slots indexed like AppUtil.sentList. Each even index is a played card, and the
	 * next odd index sits on it, offset down and right by a third of defaultLayoutHeight.
	 * layoutCards fills the slots, and playCard reads cardPoints[num] as the target before the
	 * card is added to sentList.
	 */
	PointF[] cardPoints = new PointF[12];
	
	// player slots
	IconLabel slot1 = null;
	IconLabel slot2 = null;
	IconLabel slot3 = null;
	IconLabel slot4 = null;
	
	/**
	 * layoutCards puts the button in the top-right corner. Steps that stop on an invalid role or
	 * count show it, and so do the points where seat 1 must act. Moves by the other seats hide it.
	 */
	OptionsButton actionButton = new OptionsButton();
	public MenuPanel menuPanel = null;
	InfoPanel infoPanel = null;
	LobbyView lobbyPanel = null;
	
	private Rect backgroundBounds = new Rect();
	
	/**
	 * Only performMove and performAnswer call it, to choose card indexes in the hands of seats
	 * other than 1.
	 */
	HandEvaluator strategy = null;
	/**
	 * One hand per seat. addPlayerSlot creates each one and resetGame sets it back to null. Nearly
	 * every seat loop in this class skips a null hand, so a null hand means the seat takes no
	 * part.
	 */
	HandLayout hand1 = null;
	HandLayout hand2 = null;
	HandLayout hand3 = null;
	HandLayout hand4 = null;
	
	int cardOffset;
	/**
	 * Stays -1 until dealCards sets it from the face-up last card of the deck. updateSlotImages
	 * uses it as an index into AppUtil.suitBitmaps.
	 */
	int trumpSuit = -1;
	/**
	 * checkGameOver writes the highest-numbered seat that still holds cards here, or 0 when no
	 * seat does. resetRound then copies it into the lead seat for the next round.
	 */
	int lastHolder = 0;
	/**
	 * advanceTurn turns this seat's cards face up. performMove and performAnswer do not read it;
	 * they test for seat 1 directly when deciding to wait for the user.
	 */
	int humanPlayer;
	/**
	 * When false, playCard returns right after queuing the card's move and schedules no reply.
	 * checkGameOver and resetRound test it together with AppUtil.logRemote.
	 */
	boolean humanPlays = true;
	/**
	 * checkGameOver sets gameOver and resetRound clears it. endGame and finishRound both set
	 * roundEnded and roundPending.
	 */
	boolean gameOver = false;
	boolean roundEnded = false;
	boolean roundPending = false;
	
	/**
	 * Seat roles: the lead seat, the seat now adding cards (coverer), the seat answering
	 * (defender) and the seat that last picked up the table (taker). The setters accept only 1 to
	 * 4, but resetRound and the lead selection write some of these fields directly, so 0 can
	 * appear.
	 */
	private volatile int attacker = 0;
	private volatile int coverer = 0;
	private volatile int defender = 0;
	private volatile int taker = 0;
	
	/**
	 * Builds a full-screen board, records the user's seat, and adds the action button plus all 36
	 * views from AppUtil.cardViews as children. Errors are logged, not thrown, so a failing
	 * constructor still returns a partly built view.
	 */
	public TableView(int humanPlayer)
	{
		// Uses the application-wide context held in AppUtil and no attribute set, instead of a
		// context passed in by the caller.
		super(AppUtil.appContext, null);
		
		try
		{
			this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
					             RelativeLayout.LayoutParams.MATCH_PARENT));
			 
			// The solid fill is used only when no background bitmap exists. Otherwise the view
			// gets a transparent colour, and onDraw paints the bitmap across the screen.
			if (AppUtil.backgroundBitmap == null)
				this.setBackgroundColor(0xFF006000);
			else
				this.setBackgroundColor(0x00000000);
			
			this.humanPlayer = humanPlayer;
			// The board is published through AppUtil.gameState before any child is added to it.
			AppUtil.gameState = this;
		
			// The twelve PointF objects are created once here. layoutCards only changes their
			// values afterwards, so references taken from the array stay valid.
			for ( int i = 0; i < 12; i++ )
				cardPoints[i] = new PointF();
		
			this.addView(actionButton);

			// The same 36 card views are reused from board to board. A view can have only one
			// parent, and addView throws IllegalStateException for a child that already has one,
			// so each card is first removed from any earlier parent.
			for ( int i = 0; i < 36; i++ )
			{
				try
				{
					// detach the card from a previous board before adding it here
					ViewParent parent = AppUtil.cardViews[i].getParent();
					if ( parent != null )
						((ViewGroup) parent).removeView(AppUtil.cardViews[i]);
					this.addView(AppUtil.cardViews[i]);
				}
				catch (StackOverflowError ex) 
				{
					AppUtil.logEvent("", "Ga_SOE", ex.getMessage());
					Toast.makeText(AppUtil.appContext, Translations.localize(26), Toast.LENGTH_LONG).show();	               	
					// Returning here means the cards from index i onward are not added to this
					// board, and the outer handlers are skipped.
					return;
				}
			}
		}
        catch (Exception ex ) 
        {
      		AppUtil.logEvent("", "Ga_", ex.getMessage());
        }
		catch (StackOverflowError ex ) 
		{
			AppUtil.logEvent("", "Ga_1", ex.getMessage());
		}
    }
	
	/**
	 * Returns an AnimatorSet that changes a card's translationX, translationY and rotation at the
	 * same time. The set is not started, so a caller can start it or chain it, as
	 * dealRemainingCards does with moveCardToHand results. No duration is set here, so the
	 * animators' default applies. On an error the empty set is still returned.
	 */
	AnimatorSet animateCard(Card card, float fromX, float fromY, float toX, float toY, float fromRotation, float toRotation)
	{ 
		AnimatorSet as = new AnimatorSet();
		
		try
		{
			as.playTogether(ObjectAnimator.ofFloat(card, "translationX", fromX, toX), 
				            ObjectAnimator.ofFloat(card, "translationY", fromY, toY), 
				            ObjectAnimator.ofFloat(card, "rotation", fromRotation, toRotation));
		}
		catch (Exception ex) 
		{
			AppUtil.logEvent("", "Ga_MC", ex.getMessage());
		} 
		catch (StackOverflowError ex) 
		{
			AppUtil.logEvent("", "Ga_MC", ex.getMessage());
		} 
		
		return as;
	}
	
	/**
	 * Positions the action button, any open panel, the deck and the table cards by setting
	 * translations from the AppUtil screen values, and recomputes cardPoints for the current
	 * orientation. onLayout calls it when the size changes, and resetRound calls it after clearing
	 * the table.
	 */
	void layoutCards()
	{
		try
		{
			if ( actionButton != null )
			{
				// The button sits one defaultLayoutHeight in from the right edge, at the top of
				// the screen.
				actionButton.setTranslationX(AppUtil.screenWidth - AppUtil.defaultLayoutHeight);
				actionButton.setTranslationY(0);
			}
			
			// updates the position of the menuPanel 
			if ( menuPanel != null )
			{
				// In both orientations the menu panel is centred in the square of the shorter
				// side, inset by a quarter of defaultLayoutHeight. Example on a 1080 by 1920
				// screen with defaultLayoutHeight 80: x is 80 / 4 = 20 and y is (1920 - 1080) / 2
				// + 20 = 440. onLayout makes the panel 1040 square, which leaves 20 on each side.
				menuPanel.setTranslationX(AppUtil.screenWidth < AppUtil.screenHeight ? 
					                       AppUtil.defaultLayoutHeight / 4 : (AppUtil.screenWidth - AppUtil.screenHeight) / 2 + AppUtil.defaultLayoutHeight / 4);
				menuPanel.setTranslationY(AppUtil.screenWidth < AppUtil.screenHeight ? 
					                       (AppUtil.screenHeight - AppUtil.screenWidth) / 2 + AppUtil.defaultLayoutHeight / 4 : AppUtil.defaultLayoutHeight / 4);
			}

			if ( infoPanel != null )
			{
				// The info panel fills the width of the shorter-side square, and its top is half a
				// defaultLayoutHeight into that square. onLayout makes it defaultLayoutHeight
				// shorter than the square. On the same 1080 by 1920 screen it spans y 460 to 1460,
				// which is 40 inside each edge of the square from 420 to 1500.
				infoPanel.setTranslationX(AppUtil.screenWidth < AppUtil.screenHeight ? 
                                          0 : (AppUtil.screenWidth - AppUtil.screenHeight) / 2);
				infoPanel.setTranslationY(AppUtil.screenWidth < AppUtil.screenHeight ? 
						                  (AppUtil.screenHeight - AppUtil.screenWidth) / 2 + AppUtil.defaultLayoutHeight / 2 : AppUtil.defaultLayoutHeight / 2);
			}
			
			// Uses the same placement as the info panel, so both occupy the same area when open.
			if ( lobbyPanel != null )
			{
				lobbyPanel.setTranslationX(AppUtil.screenWidth < AppUtil.screenHeight ? 
                                            0 : (AppUtil.screenWidth - AppUtil.screenHeight) / 2);
				lobbyPanel.setTranslationY(AppUtil.screenWidth < AppUtil.screenHeight ? 
						                    (AppUtil.screenHeight - AppUtil.screenWidth) / 2 + AppUtil.defaultLayoutHeight / 2 : AppUtil.defaultLayoutHeight / 2);
			}
			
			// updates the positions of the cards in the pending stack
			for ( int i = 0; i < AppUtil.pendingList.size(); i++ )
			{
				// Draws the deck as a stack that steps right by two deckStep and down by one
				// deckStep every five cards, because i / 5 is integer division. Example with
				// deckStep 3: cards 0 to 4 sit at the base, and cards 5 to 9 sit 6 right and 3
				// down.
				float x1 = (AppUtil.screenWidth - AppUtil.cardWidth) / 2.0f + i / 5 * AppUtil.deckStep * 2.0f;
				float y1 = (AppUtil.screenHeight - AppUtil.cardHeight) / 2.0f + i / 5 * AppUtil.deckStep;
				
				// The last pending card, which dealCards turns face up and takes the trump suit
				// from, is set apart half a defaultLayoutHeight left of and above the stack's base
				// position.
				if ( i == AppUtil.pendingList.size() - 1 )
				{
					x1 = (AppUtil.screenWidth - (AppUtil.cardWidth + AppUtil.defaultLayoutHeight)) / 2.0f;
					y1 = (AppUtil.screenHeight - (AppUtil.cardHeight + AppUtil.defaultLayoutHeight)) / 2.0f;
				}
				
				Card card = AppUtil.pendingList.get(i);
				card.setTranslationX(x1);
				card.setTranslationY(y1);
			}

			// updates the positions of the cards currently on the game board
			float xf1 = AppUtil.screenWidth / 2;
			float yf1 = AppUtil.screenHeight / 2;
			
			// Portrait arranges the six pairs in two columns and three rows around the centre.
			// xcard and ycard are one card plus half a defaultLayoutHeight of spacing.
			if ( AppUtil.screenWidth < AppUtil.screenHeight )  // vertical layout
			{
				float xcard = AppUtil.cardWidth + AppUtil.defaultLayoutHeight / 2;
				float ycard = AppUtil.cardHeight + AppUtil.defaultLayoutHeight / 2;
				float yadd = AppUtil.defaultLayoutHeight / 3;
				// yadjust is the gap between slots. It is the smaller of two values: the spare
				// width split into 3 gaps, and the spare height split into 4. It is capped at half
				// a defaultLayoutHeight. With the values set by onLayout, paddingScale -
				// marginScale equals screenWidth - cardHeight, and iconScale - textScale equals
				// screenHeight - cardHeight - defaultLayoutHeight / 2. Only the upper cap is
				// applied.
				float yadjust = Math.min( (AppUtil.paddingScale - (AppUtil.marginScale + AppUtil.spareInt * 2 + xcard * 2)) / 3, 
						                  (AppUtil.iconScale - (AppUtil.textScale + AppUtil.spareInt * 2 + ycard * 3)) / 4);
				
				if ( yadjust > AppUtil.defaultLayoutHeight / 2 )
					yadjust = AppUtil.defaultLayoutHeight / 2;
				
				// Slots 0 and 2 form the middle row, 4 and 6 the top row, and 8 and 10 the bottom
				// row. The left column ends yadjust / 2 left of centre and the right column starts
				// yadjust / 2 right of it. Each odd slot is the slot before it plus yadd in both
				// axes.
				cardPoints[0].set(xf1 - (xcard + yadjust / 2), yf1 - ycard / 2);
				cardPoints[1].set(cardPoints[0].x + yadd, cardPoints[0].y + yadd);
				cardPoints[2].set(xf1 + yadjust / 2, yf1 - ycard / 2);
				cardPoints[3].set(cardPoints[2].x + yadd, cardPoints[2].y + yadd);
				cardPoints[4].set(xf1 - (xcard + yadjust / 2), (float) (yf1 - (1.5 * ycard + yadjust)));
				cardPoints[5].set(cardPoints[4].x + yadd, cardPoints[4].y + yadd);
				cardPoints[6].set(xf1 + yadjust / 2, (float) (yf1 - (1.5 * ycard + yadjust)));
				cardPoints[7].set(cardPoints[6].x + yadd, cardPoints[6].y + yadd);
				cardPoints[8].set(xf1 - (xcard + yadjust / 2), ycard / 2 + yadjust + yf1);
				cardPoints[9].set(cardPoints[8].x + yadd, cardPoints[8].y + yadd);
				cardPoints[10].set(xf1 + yadjust / 2, ycard / 2 + yadjust + yf1);
				cardPoints[11].set(cardPoints[10].x + yadd, cardPoints[10].y + yadd);
			}
			else // horizontal layout
			{
				float xcard = AppUtil.cardWidth + AppUtil.defaultLayoutHeight / 2;
				float ycard = AppUtil.cardHeight + AppUtil.defaultLayoutHeight / 2;
				float yadd = AppUtil.defaultLayoutHeight / 3;
				// Landscape puts all six pairs in one row, so the spare width is split over 7
				// gaps. Example: width 1920, cardHeight 200, cardWidth 140, defaultLayoutHeight 80
				// and spareInt 10 give marginScale 100, paddingScale 1820 and xcard 180. That
				// makes (1820 - (100 + 20 + 1080)) / 7 about 88.6, which the cap cuts to 40.
				float yadjust = (AppUtil.paddingScale - (AppUtil.marginScale + AppUtil.spareInt * 2 + xcard * 6)) / 7;
				
				if ( yadjust > AppUtil.defaultLayoutHeight / 2 )
					yadjust = AppUtil.defaultLayoutHeight / 2;
				
				// Slots spread outward from the centre in pairs: first 0 and 2, then 4 and 6, then
				// 8 and 10, each pair xcard + yadjust further out. For example, slot 4 lies xcard
				// + yadjust left of slot 0, because (2 xcard + 1.5 yadjust) - (xcard + 0.5
				// yadjust) equals that sum.
				cardPoints[0].set(xf1 - (xcard + yadjust / 2), yf1 - ycard / 2);
				cardPoints[1].set(cardPoints[0].x + yadd, cardPoints[0].y + yadd);
				cardPoints[2].set(xf1 + yadjust / 2, yf1 - ycard / 2);
				cardPoints[3].set(cardPoints[2].x + yadd, cardPoints[2].y + yadd);
				cardPoints[4].set((float) (xf1 - (2 * xcard + 1.5 * yadjust)), yf1 - ycard / 2);
				cardPoints[5].set(cardPoints[4].x + yadd, cardPoints[4].y + yadd);
				cardPoints[6].set((float) (xf1 + (xcard + 1.5 * yadjust)), yf1 - ycard / 2);
				cardPoints[7].set(cardPoints[6].x + yadd, cardPoints[6].y + yadd);
				cardPoints[8].set((float) (xf1 - (3 * xcard + 2.5 * yadjust)), yf1 - ycard / 2);
				cardPoints[9].set(cardPoints[8].x + yadd, cardPoints[8].y + yadd);
				cardPoints[10].set((float) (2.5 * yadjust + 2 * xcard + xf1), yf1 - ycard / 2);
				cardPoints[11].set(cardPoints[10].x + yadd, cardPoints[10].y + yadd);
			}

			// update the current card positions
			for ( int i = 0; i < AppUtil.sentList.size(); i++ )
			{
				Card card = AppUtil.sentList.get(i);
				card.setTranslationX(cardPoints[i].x);
				card.setTranslationY(cardPoints[i].y);
			}
		}
		catch (Exception ex) 
		{
			AppUtil.logEvent("", "Ga_OR", ex.getMessage());
		}
		catch (StackOverflowError ex) 
		{
			AppUtil.logEvent("", "Ga_OR", ex.getMessage());
		}
	}
	
	/**
	 * Synchronized like the other role accessors. A value outside 1 to 4 is logged and dropped,
	 * and the previous seat stays.
	 */
	synchronized void setAttacker(int value)
	{ 
		if ( value < 1 || value > 4 ) 
			AppUtil.logEvent("", "Ga_Fi", "f_" + value);
		else
			this.attacker = value;
	}
	
	/**
	 * Seats a player. It creates the HandLayout for seat index and an IconLabel showing strName,
	 * then adds the label to the board. Each seat has its own try block, so an error for one seat
	 * is only logged. An index outside 1 to 4 matches no case and does nothing.
	 */
	void addPlayerSlot(int index, String strName)
	{
	    switch ( index )
	    {
	       case 1:
	            try
	            {
	            	hand1 = new HandLayout(1);
	                slot1 = new IconLabel(strName);
	                this.addView(slot1);
	            }
	            catch (Exception ex) 
	            {
	            	AppUtil.logEvent("", "Ga_AH", ex.getMessage());
	            }
	            catch (StackOverflowError ex) 
	            {
	            	AppUtil.logEvent("", "Ga_AH", ex.getMessage());
	            }
	            break;

	        case 2:
	            try
	            {
	            	hand2 = new HandLayout(2);
	                this.slot2 = new IconLabel(strName);
	                this.addView(this.slot2);
	            }
	            catch (Exception ex) 
	            {
	            	AppUtil.logEvent("", "Ga_AH", ex.getMessage());
	            }
	            catch (StackOverflowError ex) 
	            {
	            	AppUtil.logEvent("", "Ga_AH", ex.getMessage());
	            }
	            break;

	        case 3:
	            try
	            {
	            	hand3 = new HandLayout(3);
	                slot3 = new IconLabel(strName);
	                this.addView(slot3);
	            }
	            catch (Exception ex) 
	            {
	            	AppUtil.logEvent("", "Ga_AH", ex.getMessage());
	            }
	            catch (StackOverflowError ex) 
	            {
	            	AppUtil.logEvent("", "Ga_AH", ex.getMessage());
	            }
	            break;

	        case 4:
	            try
	            {
	            	hand4 = new HandLayout(4);
	                slot4 = new IconLabel(strName);
	                this.addView(slot4);
	            }
	            catch (Exception ex) 
	            {
	            	AppUtil.logEvent("", "Ga_AH", ex.getMessage());
	            }
	            catch (StackOverflowError ex) 
	            {
	            	AppUtil.logEvent("", "Ga_AH", ex.getMessage());
	            }
	            break;
	    }
	}
	
	/**
	 * Shows the menu only when none exists, and hides it only when one exists; any other call does
	 * nothing. Showing builds a MenuPanel(true), places it the way layoutCards does, and runs a
	 * quarter flip from rotationX 90 together with a scale up from half size, all over
	 * animationDuration.
	 */
	public void toggleMenuPanel(boolean displayed)
	{  // display the options panel via user selection
	   // animate using three concurrent animations
		try
		{
		   ObjectAnimator anim = null;
	    
		   if ( displayed && menuPanel == null )
		   {    	
		       menuPanel = new MenuPanel(true);
		       menuPanel.setTranslationX(AppUtil.screenWidth < AppUtil.screenHeight ? 
                                          AppUtil.defaultLayoutHeight / 4 : (AppUtil.screenWidth - AppUtil.screenHeight) / 2 + AppUtil.defaultLayoutHeight / 4);
		       menuPanel.setTranslationY(AppUtil.screenWidth < AppUtil.screenHeight ? 
                                          (AppUtil.screenHeight - AppUtil.screenWidth) / 2 + AppUtil.defaultLayoutHeight / 4 : AppUtil.defaultLayoutHeight / 4);
		       
		       this.addView(menuPanel);
	       
			   anim = ObjectAnimator.ofFloat(menuPanel, "rotationX", 90, 0);
		       anim.setDuration(AppUtil.animationDuration);
		       anim.start();
		    
		       anim = ObjectAnimator.ofFloat(menuPanel, "scaleX", 0.5f, 1);
			   anim.setDuration(AppUtil.animationDuration);
			   anim.start();
		    
			   anim = ObjectAnimator.ofFloat(menuPanel, "scaleY", 0.5f, 1);
			   anim.setDuration(AppUtil.animationDuration);
			   anim.start();
		    }
		    else if ( !displayed && menuPanel != null )
		    {
		    	// The three closing animators start together with the same duration. The removal
		    	// listener is therefore attached to the rotation alone and fires when that
		    	// animator ends.
		    	ObjectAnimator rotate = ObjectAnimator.ofFloat(menuPanel, "rotationX", 0, -90);
		    	rotate.setDuration(AppUtil.animationDuration);
		    	rotate.start();
		    
		    	anim = ObjectAnimator.ofFloat(menuPanel, "scaleX", 1, 0.5f);
		    	anim.setDuration(AppUtil.animationDuration);
		    	anim.start();
		    
		    	anim = ObjectAnimator.ofFloat(menuPanel, "scaleY", 1, 0.5f);
		    	anim.setDuration(AppUtil.animationDuration);
		    	anim.start();
		    
		    	// remove panel from layout at the end of the animation
		    	rotate.addListener(new MenuPanelRemoveListener(this));
		    }
		}
		catch (Exception ex) 
		{
      		AppUtil.logEvent("", "Ga_OO", ex.getMessage());
		}
		catch (StackOverflowError ex) 
		{
      		AppUtil.logEvent("", "Ga_OO", ex.getMessage());
		}
	}
	
	/**
	 * Works like toggleMenuPanel, but for the LobbyView, and also plays the rotation sound when
	 * showing. hosting reaches only the new LobbyView, so the value passed when hiding, as in
	 * hideOpenPanel, has no effect.
	 */
	public void toggleLobbyPanel(boolean displayed, boolean hosting)
	{
		try
		{
		   ObjectAnimator anim = null;
	    
		   if ( displayed && lobbyPanel == null )
		   {    	
		       lobbyPanel = new LobbyView(hosting);
		       lobbyPanel.setTranslationX(AppUtil.screenWidth < AppUtil.screenHeight ? 
                                           0 : (AppUtil.screenWidth - AppUtil.screenHeight) / 2);
		       lobbyPanel.setTranslationY(AppUtil.screenWidth < AppUtil.screenHeight ? 
                                           (AppUtil.screenHeight - AppUtil.screenWidth) / 2 + AppUtil.defaultLayoutHeight / 2 : AppUtil.defaultLayoutHeight / 2);
		       
		       this.addView(lobbyPanel);
	       
			   anim = ObjectAnimator.ofFloat(lobbyPanel, "rotationX", 90, 0);
		       anim.setDuration(AppUtil.animationDuration);
		       anim.start();
		    
		       anim = ObjectAnimator.ofFloat(lobbyPanel, "scaleX", 0.5f, 1);
			   anim.setDuration(AppUtil.animationDuration);
			   anim.start();
		    
			   anim = ObjectAnimator.ofFloat(lobbyPanel, "scaleY", 0.5f, 1);
			   anim.setDuration(AppUtil.animationDuration);
			   anim.start();
			   
			   ((MainActivity)AppUtil.appContext).playRawSound(R.raw.rotation);
		    }
		    else if ( !displayed && lobbyPanel != null)
		    {
		    	ObjectAnimator rotate = ObjectAnimator.ofFloat(lobbyPanel, "rotationX", 0, -90);
		    	rotate.setDuration(AppUtil.animationDuration);
		    	rotate.start();
		    
		    	anim = ObjectAnimator.ofFloat(lobbyPanel, "scaleX", 1, 0.5f);
		    	anim.setDuration(AppUtil.animationDuration);
		    	anim.start();
		    
		    	anim = ObjectAnimator.ofFloat(lobbyPanel, "scaleY", 1, 0.5f);
		    	anim.setDuration(AppUtil.animationDuration);
		    	anim.start();

		    	// remove panel from layout at the end of the animation
		    	rotate.addListener(new LobbyRemoveListener(this));
		    }
		}
		catch (Exception ex) 
		{
      		AppUtil.logEvent("", "Ga_OJ", ex.getMessage());
		}
		catch (StackOverflowError ex) 
		{
      		AppUtil.logEvent("", "Ga_OJ", ex.getMessage());
		}
	}
	
	/**
	 * Moves card from seat who's hand into the next table slot, then schedules whatever follows.
	 * It returns false with the action button shown in these cases: who is outside 1 to 4, card is
	 * null, 12 cards are already down, the hand is missing, or a later role or count check fails.
	 * The defender and table-count checks run after the card has already joined sentList.
	 */
	boolean playCard(int who, final Card card)
	{ // animates the card moving to the table
		try
   	    {
			if ( who < 1 || who > 4 )
			{
      	   	    AppUtil.logEvent("", "Ga_TT", "who_" + who);
      	   	    actionButton.setVisible(true);
      	   	    return false;
			}

			if ( card == null )
			{
				AppUtil.logEvent("", "Ga_TT", "c_null");
      	   	    actionButton.setVisible(true);
      	   	    return false;
			}

			// num is the table count before this card, so it is also the index of the slot the
			// card will fill. Only 12 slots exist, which sets the limit.
			int num = AppUtil.sentList.size();

			if ( num >= 12 )
			{
      	   	    AppUtil.logEvent("", "Ga_TT", "cnt_" + num);
      	   	    actionButton.setVisible(true);
      	   	    return false;
			}

			// The card is shown face up and raised above its siblings before it moves, so it is
			// drawn on top of the cards already on the table.
			card.setFaceUp(true);
			this.bringChildToFront(card);
      	   	this.invalidate();

			HandLayout hand = AppUtil.getHand(who);
			
			if ( hand == null )
			{
               AppUtil.logEvent("", "Ga_TT", "hand_null_who_" + who);
      	   	   actionButton.setVisible(true);
      	   	   return false;
			}

			// The card is taken out of the hand before it joins sentList, so it is in only one of
			// the two lists at a time. owner 0 matches none of the seats 1 to 4.
			hand.removeCard(card);
			card.owner = 0;
			AppUtil.sentList.add(card);

			float fromX = card.getTranslationX();
			float fromY = card.getTranslationY();
			// A card resting at a multiple of 180 degrees starts its spin from -180. Any other
			// angle, such as the -90 that moveCardToHand gives seats 2 and 4, starts from -270.
			float fromRotation = ((card.getRotation() % 180 == 0) ? -180.0f : -270.0f);
			float toRotation = 0.0f;

			// Even slots, where the table size after adding is odd, get a random tilt between -12
			// and 12 degrees. Odd slots get 0 to 12, made negative when the card beneath at size -
			// 2 leans positive, so the pair leans opposite ways. Example: slot 0 at 7 degrees,
			// then slot 1 draws 5 and becomes -5.
			if ( AppUtil.sentList.size() % 2 > 0 )
				toRotation = (float)(24 * Math.random() - 12);
			else
			{
				toRotation = (float)(12 * Math.random());
				if ( AppUtil.sentList.get(AppUtil.sentList.size() - 2).getRotation() > 0)
					toRotation *= -1.0f;
			}

			// Posting with a delay of 0 runs CardMoveTask on the main looper after the current
			// work finishes. It uses the start values read above and the target slot
			// cardPoints[num].
			new Handler(AppUtil.appContext.getMainLooper()).postDelayed( new CardMoveTask(this, card, fromX, fromY, cardPoints[num].x, cardPoints[num].y, fromRotation, toRotation), 0);

			((MainActivity)AppUtil.appContext).playRawSound(R.raw.flip);  // card played

			if ( !this.humanPlays )  // auto-play option
				return true;

			// The roles are read after the card has been placed. A mover outside 1 to 4 is only
			// logged, and the comparisons below still use it.
			int mover = getCoverer();
			int ans = getDefender();

			if ( mover < 1 || mover > 4 )
			 	AppUtil.logEvent("", "Ga_TT", "m_" + mover);

			// If the card came from the coverer, the defender answers once the move animation ends.
			// If it came from the defender, the bout is beaten off when that hand is empty or the
			// table is full, and the coverer moves again otherwise. If the player is neither,
			// nothing is scheduled and true is still returned.
			if ( mover == who )
			{
				// The answer step needs a defender from 1 to 4. Without one, the flow stops here
				// and the action button is shown.
				if ( ans < 1 || ans > 4 )
				{
      	   		    AppUtil.logEvent("", "Ga_TT", "ans_" + ans);
       	   	        actionButton.setVisible(true);
       	   	        return false;
				}

				int rest = AppUtil.sentList.size();  // count again in case of move

				if ( rest < 1 || rest >= 12 )
        		{
      	   		    AppUtil.logEvent("", "Ga_TT", "tbl_" + rest);
       	   	        actionButton.setVisible(true);
       	   	        return false;
        		}

				// delay until animation completes
				new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new PerformAnswerTask(this), AppUtil.animationDuration);
			}
			else if ( ans == who )
       		{
       			if ( hand.getCardCount() == 0 || AppUtil.sentList.size() >= 12 )
       				new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new BoardFinishTask(this), AppUtil.animationDuration);
       			else
					// delay until animation completes
       				new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new FinishTurnRunnable(this), AppUtil.animationDuration);
       		}
				
			return true;
   	     }
		 catch (Exception ex) 
		 {
      	   	 AppUtil.logEvent("", "Ga_TT", ex.getMessage());
		 }
		 catch (StackOverflowError ex) 
		 {
      	   	 AppUtil.logEvent("", "Ga_TT", ex.getMessage());
		 }

		return false;
	}

	/**
	 * Read under the same lock as the setters; the field is also volatile.
	 */
	synchronized int getAttacker(){ return this.attacker; }
	/**
	 * A value outside 1 to 4 is logged and ignored. If playNextMove finds no next seat, it
	 * therefore reads back the unchanged mover.
	 */
	synchronized void setCoverer(int value)
	{
		if ( value < 1 || value > 4 )
		{
			AppUtil.logEvent("", "Ga_Mo", "m_" + value);
		}
		else
			this.coverer = value; 
	}

	/**
	 * Same show and hide pattern as the lobby panel: it plays the rotation sound on show and
	 * attaches InfoPanelRemoveListener to the closing rotation. toggleUpdatePanel and
	 * hideOpenPanel call it with false to close this panel before anything else.
	 */
	public void toggleInfoPanel(boolean displayed)
	{
		try
		{
			ObjectAnimator anim = null;

			if ( displayed && this.infoPanel == null )
		    {
				this.infoPanel = new InfoPanel();
				this.infoPanel.setTranslationX(AppUtil.screenWidth < AppUtil.screenHeight ? 
		                                       0 : (AppUtil.screenWidth - AppUtil.screenHeight) / 2);
				this.infoPanel.setTranslationY(AppUtil.screenWidth < AppUtil.screenHeight ? 
		                                       (AppUtil.screenHeight - AppUtil.screenWidth) / 2 + AppUtil.defaultLayoutHeight / 2 : AppUtil.defaultLayoutHeight / 2);

				this.addView(this.infoPanel);

				anim = ObjectAnimator.ofFloat(this.infoPanel, "rotationX", 90, 0);
			    anim.setDuration(AppUtil.animationDuration);
			    anim.start();

			    anim = ObjectAnimator.ofFloat(this.infoPanel, "scaleX", 0.5f, 1);
				anim.setDuration(AppUtil.animationDuration);
				anim.start();

				anim = ObjectAnimator.ofFloat(this.infoPanel, "scaleY", 0.5f, 1);
				anim.setDuration(AppUtil.animationDuration);
				anim.start();

				((MainActivity)AppUtil.appContext).playRawSound(R.raw.rotation);
			}
			else if ( !displayed && this.infoPanel != null )
			{
				ObjectAnimator rotate = ObjectAnimator.ofFloat(this.infoPanel, "rotationX", 0, -90);
			    rotate.setDuration(AppUtil.animationDuration);
			    rotate.start();

			    anim = ObjectAnimator.ofFloat(this.infoPanel, "scaleX", 1, 0.5f);
				anim.setDuration(AppUtil.animationDuration);
				anim.start();

				anim = ObjectAnimator.ofFloat(this.infoPanel, "scaleY", 1, 0.5f);
				anim.setDuration(AppUtil.animationDuration);
				anim.start();

				// remove panel from layout at the end of the animation
				rotate.addListener(new InfoPanelRemoveListener(this));
			}
		}
		catch (Exception ex) 
		{
      	   	AppUtil.logEvent("", "Ga_OA", ex.getMessage());
		}
		catch (StackOverflowError ex) 
		{
      	   	AppUtil.logEvent("", "Ga_OA", ex.getMessage());
		}
   }
	
	synchronized int getCoverer(){ return this.coverer; }

	/**
	 * Builds one unstarted set that scales every deck card in both axes and fades it: from 0 to 1
	 * when show is true, from 1 to 0 otherwise. Each card uses three animators at positions 3i,
	 * 3i+1 and 3i+2, so a full deck of 36 needs 108. An empty deck gives an empty set. dealCards
	 * leaves the cards at scale 0, so calling this with show true is what makes a fresh deck
	 * visible.
	 */
	AnimatorSet animateCardsAppear(boolean show)
	{  // animate overturned cards from deck
		AnimatorSet as  = new AnimatorSet();
		
		try
		{
			int count = AppUtil.pendingList.size();
			
			if ( count > 0 )
			{
			   ObjectAnimator[] animators = new ObjectAnimator[count * 3];
			   
      	   	   for ( int i = 0; i < count; i++ )
      	   	   {
      	   		   Card card = AppUtil.pendingList.get(i);

					animators[3 * i] = ObjectAnimator.ofFloat(card, "scaleX", show ? 0 : 1, show ? 1 : 0);
					animators[3 * i].setDuration(AppUtil.animationDuration);

					animators[(3 * i) + 1] = ObjectAnimator.ofFloat(card, "scaleY", show ? 0 : 1, show ? 1 : 0);
					animators[(3 * i) + 1].setDuration(AppUtil.animationDuration);

					animators[(3 * i) + 2] = ObjectAnimator.ofFloat(card, "alpha", show ? 0 : 1, show ? 1 : 0);
					animators[(3 * i) + 2].setDuration(AppUtil.animationDuration);
      	   	   }
      	   	   
      	   	   as.playTogether(animators);
			}	
		}
		catch (Exception ex) 
		{
      	   	AppUtil.logEvent("", "Ga_DO", ex.getMessage());
		}
		catch (StackOverflowError ex) 
		{
      	   	AppUtil.logEvent("", "Ga_DO", ex.getMessage());
		}
		
		return as;
	}

	/**
	 * A value outside 1 to 4 is logged with the rejected value and dropped, and the previous
	 * defender stays.
	 */
	synchronized void setDefender(int value)
	{ 
		if ( value < 1 || value > 4 )
	    {
		    AppUtil.logEvent("", "Ga_An", "a_" + value);
	    }
		else
			this.defender = value;
	}

	synchronized int getDefender(){ return this.defender; }

	/**
	 * Rejects 0 like the other setters, so the taker is cleared by writing the field directly, in
	 * resetRound and in the lead selection.
	 */
	synchronized void setTaker(int value)
	{ 
		if ( value < 1 || value > 4 )
			AppUtil.logEvent("", "Ga_Ta", "t_" + value);
		else
			this.taker = value;
	}

	/**
	 * Flips every table card in two halves around the vertical axis. The first half turns the
	 * cards from 0 to 90 degrees, so they stand edge-on. It attaches FlipEndListener to the first
	 * card's animator only, so the listener fires once per flip. The second half marks each card
	 * face down and turns it from -90 back to 0. No duration is set, so the animator default
	 * applies. An empty table returns at once.
	 */
	void flipPlayedCards(boolean firstHalf)
	{
		try
		{
			int count = AppUtil.sentList.size();
			if ( count == 0 )
				return;

			AnimatorSet as = new AnimatorSet();
			ObjectAnimator[] op = new ObjectAnimator[count];

			for ( int i = 0; i < count; i++ )
	   	    {
				Card card = AppUtil.sentList.get(i);
	   	    	
		   	    if ( !firstHalf )
		   	    	card.setFaceUp(false);
		   	    
		   	    op[i] = ObjectAnimator.ofFloat(card, "rotationY", firstHalf ? 0 : -90, firstHalf ? 90 : 0);
                
				if ( i == 0 && firstHalf )
				   op[i].addListener(new FlipEndListener(this));
	   	    }
			
		    as.playTogether(op);
		    as.start();
		}
		catch (Exception ex) 
		{
			AppUtil.logEvent("", "Ga_FD", ex.getMessage());
		}
		catch (StackOverflowError ex) 
		{
			AppUtil.logEvent("", "Ga_FD", ex.getMessage());
		}
	}

	synchronized int getTaker(){ return this.taker; }

	/**
	 * Takes the top deck card at index 0 into seat who's hand and returns an unstarted animation
	 * of the move. It returns null when who is outside 1 to 4, the deck is empty, the hand is
	 * missing, or the hand already holds 6 cards. A null return takes no card, and
	 * dealRemainingCards reads it as nothing dealt to that seat.
	 */
	AnimatorSet moveCardToHand(int who)
	{  // take a card from the pending list to a player's hand
		try
		{
			if ( who < 1 || who > 4 )
			{
      	   		AppUtil.logEvent("", "Ga_GC", "who_" + who);
      	   		actionButton.setVisible(true);
      	   		return null;
			}

			if ( AppUtil.pendingList.size() == 0 )
				return null;

			float toX = 0.0f;
			float toY = 0.0f;
			float fromRotation = 0.0f;
			float toRotation = 0.0f;

			// fanStep spaces the cards of a hand by one fortieth of the shorter screen side. For
			// example, 1080 by 1920 gives 27.
			float fanStep = Math.min(AppUtil.screenWidth, AppUtil.screenHeight) / 40.0f; 

			switch ( who )
			{
			    case 1:
			    	if ( hand1 == null ) // stall for later
			    		return null;
					
			    	if ( hand1.getCardCount() >= 6)
			    		return null;
					
			    	// The target is computed from the count before addCard runs. Example with
			    	// width 1080, cardWidth 140 and fanStep 27: a count of 0 gives (1080 - 140) /
			    	// 2 - 27 = 443.
			    	toX = (int)((AppUtil.screenWidth - AppUtil.cardWidth) / 2 + (hand1.getCardCount() - 1) * fanStep);
					toY = hand1.offsetY;
					fromRotation = -180.0f;
					break;
					
				case 2:
					if ( hand2 == null ) // stall for later
					    return null;
					
					if ( hand2.getCardCount() >= 6)
					    return null;
					
					// Seats 2 and 4 fan downward along a column at offsetX plus tableScale, and
					// their cards turn from 180 to -90 degrees. Seats 1 and 3 fan across a row,
					// and their cards turn from -180 to 0.
					toX = hand2.offsetX + AppUtil.tableScale;
					toY = (int)((AppUtil.screenHeight - AppUtil.cardWidth) / 2 - AppUtil.tableScale + (hand2.getCardCount() - 1) * fanStep);
					fromRotation = 180.0f;
					toRotation = -90.0f;
					break;
					
				case 3:
					if ( hand3 == null ) // stall for later
					    return null;
					
					if ( hand3.getCardCount() >= 6)
					    return null;
					
					toX = (int)((AppUtil.screenWidth - AppUtil.cardWidth) / 2 + (hand3.getCardCount() - 1) * fanStep);
					toY = hand3.offsetY;
					fromRotation = -180.0f;
					break;
					
				case 4:
					if ( hand4 == null ) // stall for later
					    return null;
					
					if ( hand4.getCardCount() >= 6)
					    return null;
					
					toX = hand4.offsetX + AppUtil.tableScale;
					toY = (int)((AppUtil.screenHeight - AppUtil.cardWidth) / 2 - AppUtil.tableScale + (hand4.getCardCount() - 1) * fanStep);
					fromRotation = 180.0f;
					toRotation = -90.0f;
					break;
			}

        	// The card leaves pendingList before it joins the hand, so it is never in both lists.
        	Card card = AppUtil.pendingList.get(0);
			AppUtil.pendingList.remove(card);

			// When this was the last deck card, which is the face-up trump card from dealCards, it
			// is turned face down as it goes into the hand.
			if ( AppUtil.pendingList.size() == 0 )
    			card.setFaceUp(false);

        	switch ( who )
			{
			     case 1: hand1.addCard(card); break;
			     case 2: hand2.addCard(card); break;
			     case 3: hand3.addCard(card); break;
			     case 4: hand4.addCard(card); break;
			}

        	// The move starts from the card's current translation, so a deck card animates from
        	// its place in the stack.
        	return animateCard(card, card.getTranslationX(), card.getTranslationY(), toX, toY, fromRotation, toRotation);
   	     }
		 catch (Exception ex) 
		 {
      	   	 AppUtil.logEvent("", "Ga_GC", ex.getMessage());
		 }
		 catch (StackOverflowError ex) 
		 {
      	   	 AppUtil.logEvent("", "Ga_GC", ex.getMessage());
		 }
    
		return null;
	}

	/**
	 * The info panel is closed first. An open menu panel is closed, with UpdatePanelFollowUpRunnable
	 * running after three durations. Otherwise a MenuPanel(false) is opened, unlike the
	 * MenuPanel(true) used by toggleMenuPanel.
	 */
	public void toggleUpdatePanel()
	{  // display the update panel via user selection
	   // animate using three concurrent animations
		try
		{
			if ( this.infoPanel != null )
				this.toggleInfoPanel(false);

			if ( this.menuPanel != null )
			{
				this.toggleMenuPanel(false);
				
				// The follow-up is posted three durations ahead, well after the one-duration
				// closing animation of the menu and its removal listener.
				new Handler(AppUtil.appContext.getMainLooper()).postDelayed( new UpdatePanelFollowUpRunnable(this), 3 * AppUtil.animationDuration);
			}
			else
			{
                // Placement and the opening animations are the same as in toggleMenuPanel and
                // layoutCards, so a change to the panel's position has to be made in each of them.
                this.menuPanel = new MenuPanel(false);
    	        this.menuPanel.setTranslationX(AppUtil.screenWidth < AppUtil.screenHeight ? 
                                                AppUtil.defaultLayoutHeight / 4 : (AppUtil.screenWidth - AppUtil.screenHeight) / 2 + AppUtil.defaultLayoutHeight / 4);
    	        this.menuPanel.setTranslationY(AppUtil.screenWidth < AppUtil.screenHeight ? 
                                                (AppUtil.screenHeight - AppUtil.screenWidth) / 2 + AppUtil.defaultLayoutHeight / 4 : AppUtil.defaultLayoutHeight / 4);
		       
    	        this.addView(this.menuPanel);
    	        
    			ObjectAnimator anim = ObjectAnimator.ofFloat(this.menuPanel, "rotationX", 90, 0);
    		    anim.setDuration(AppUtil.animationDuration);
    		    anim.start();
    		    
    		    anim = ObjectAnimator.ofFloat(this.menuPanel, "scaleX", 0.5f, 1);
    			anim.setDuration(AppUtil.animationDuration);
    			anim.start();
    		    
    			anim = ObjectAnimator.ofFloat(this.menuPanel, "scaleY", 0.5f, 1);
    			anim.setDuration(AppUtil.animationDuration);
    			anim.start();
            }
		}
		catch (Exception ex) 
		{
	      	AppUtil.logEvent("", "Ga_OU", ex.getMessage());
		}
		catch (StackOverflowError ex) 
		{
	      	AppUtil.logEvent("", "Ga_OU", ex.getMessage());
		}
	}

	/**
	 * Closes at most one panel per call, in the order info, lobby, menu. Returns false only when
	 * none was open.
	 */
	public boolean hideOpenPanel()
	{  // hides any panel and follows sequence in this order
		try
		{
			if ( this.infoPanel != null )
			{
				this.toggleInfoPanel(false);
				return true;
			}
			else if ( this.lobbyPanel != null )
			{
				this.toggleLobbyPanel(false, false);
				return true;
			}
			else if ( this.menuPanel != null )
			{
				this.toggleMenuPanel(false);
				return true;
			}
		}
		catch (Exception ex) 
	    {
			AppUtil.logEvent("", "Ga_OB", ex.getMessage());
	    }
		catch (StackOverflowError ex) 
	    {
			AppUtil.logEvent("", "Ga_OB", ex.getMessage());
	    }
		
		return false;
	}

	/**
	 * Clamps the global player count and level, then clears and drops all four hands. The slot
	 * labels and the role fields are not touched. A playerCount anywhere from 0 to 4 is kept.
	 */
	void resetGame()
	{
		try
		{
			// Out-of-range indexes fall back to 2 for playerCount and 1 for level.
			if ( AppUtil.playerCount < 0 || AppUtil.playerCount > 4 )
				AppUtil.playerCount = 2;

			if ( AppUtil.level < 1 || AppUtil.level > 3 )
		  		AppUtil.level = 1;

			if ( this.hand1 != null )
			{
			   this.hand1.clearCards();
			   this.hand1 = null;
			}

			if ( this.hand2 != null )
			{
				this.hand2.clearCards();
			    this.hand2 = null;
			}

			if ( this.hand3 != null )
			{
				this.hand3.clearCards();
			    this.hand3 = null;
			}

			if ( this.hand4 != null )
			{
				this.hand4.clearCards();
			    this.hand4 = null;
			}
		}
		catch (Exception ex) 
    	{
    		AppUtil.logEvent("", "Ga_C", ex.getMessage());
    	}
		catch (StackOverflowError ex) 
    	{
    		AppUtil.logEvent("", "Ga_C", ex.getMessage());
    	}
	}

	/**
	 * Shuffles all 36 card views into a new AppUtil.pendingList and picks the trump suit. Each
	 * pass draws a random position from the shrinking index list and removes it, so every card
	 * appears once: the first pass chooses among 36 indexes and the last among 1.
	 */
	void dealCards()
	{
		try
		{
			AppUtil.pendingList.clear();
			ArrayList<Integer> indices = new ArrayList<Integer>();

			for ( int i = 35; i >= 0; i-- )
				indices.add(i);

			for ( int i = 36; i > 0; i-- )
			{
				// Math.random() is below 1, so j stays below i, which is the current size of the
				// index list.
				int j = (int)(i * Math.random());
				Card card = AppUtil.cardViews[indices.get(j)];
				// Cards show their faces only in debug mode. They start unrotated at scale 0 and
				// stay invisible until animateCardsAppear(true) grows them.
				card.setFaceUp(AppUtil.debugEnabled);
				card.setRotation(0f);
				card.setRotationY(0f);
				card.setScaleX(0f);
				card.setScaleY(0f);
				
				AppUtil.pendingList.add(card);
				indices.remove(j);
			}
			
			// Bringing cards to the front from the end down to index 0 leaves index 0 on top,
			// which is the card moveCardToHand takes first.
			for ( int i = AppUtil.pendingList.size() - 1; i >= 0; i-- )
				this.bringChildToFront(AppUtil.pendingList.get(i));
			
			// The last pending card is turned face up and its suit becomes trumpSuit. Because
			// moveCardToHand takes from index 0, this card is dealt last.
			Card card = AppUtil.pendingList.get(AppUtil.pendingList.size() - 1);
			card.setFaceUp(true);

			trumpSuit = HandEvaluator.suitOf(AppUtil.pendingList.get(AppUtil.pendingList.size() - 1).cardId);
		}
		catch (Exception ex) 
    	{
    		AppUtil.logEvent("", "Ga_S", ex.getMessage());
    	}
		catch (StackOverflowError ex) 
    	{
    		AppUtil.logEvent("", "Ga_S", ex.getMessage());
    	}
	}

	/**
	 * Shows the trump suit icon beside the lead seat and clears it on the others. trumpSuit must
	 * already be set by dealCards, because it indexes suitBitmaps.
	 */
	void updateSlotImages()
	{  // iterate through the player slots and update as necessary
		try
		{
			// A seat's icon changes only when both its hand and its label exist; a seat without a
			// hand keeps whatever icon it had.
			if ( hand1 != null && slot1 != null )
				slot1.setIcon(1 == getAttacker() ? AppUtil.suitBitmaps[trumpSuit] : null);

			if ( hand2 != null && slot2 != null )
				slot2.setIcon(2 == getAttacker() ? AppUtil.suitBitmaps[trumpSuit] : null);

			if ( hand3 != null && slot3 != null )
				slot3.setIcon(3 == getAttacker() ?  AppUtil.suitBitmaps[trumpSuit]: null);

			if ( hand4 != null && slot4 != null )
				slot4.setIcon(4 == getAttacker() ? AppUtil.suitBitmaps[trumpSuit] : null);
		}
		catch (Exception ex) 
	    {
	    	AppUtil.logEvent("", "Ga_SL", ex.getMessage());
	    }
		catch (StackOverflowError ex) 
	    {
	    	AppUtil.logEvent("", "Ga_SL", ex.getMessage());
	    }
	}

	/**
	 * Passes the lead to the next seat in the order 1→2→3→4→1 that has a hand with cards and is
	 * not the current taker. If no seat qualifies, the lead is unchanged. A lead of 0
	 * matches no case and is forced to 1 below.
	 */
	void selectAttacker()
	{
		try
		{
			switch ( getAttacker() )
			{
				// Example: the lead is 4, the taker is 1, and hands 1 and 2 hold cards. Seat 1 is
				// skipped as the taker, so seat 2 becomes the lead.
				case 1:  // attacker is next from player 1
					if ( hand2 != null && hand2.getCardCount() > 0 && 2 != getTaker()) 
						setAttacker(2);
					else if ( hand3 != null && hand3.getCardCount() > 0 && 3 != getTaker() ) 
						setAttacker(3);
					else if ( hand4 != null && hand4.getCardCount() > 0 && 4 != getTaker() ) 
						setAttacker(4);
					break;

				case 2: // attacker is next from player 2
					if ( hand3 != null && hand3.getCardCount() > 0 && 3 != getTaker()) 
						setAttacker(3);
		            else if ( hand4 != null && hand4.getCardCount() > 0 && 4 != getTaker()) 
		            	setAttacker(4);
		            else if ( hand1 != null && hand1.getCardCount() > 0 && 1 != getTaker()) 
		            	setAttacker(1);
					break;

				case 3: // attacker is next from player 3
					if ( hand4 != null && hand4.getCardCount() > 0 && 4 != getTaker()) 
						setAttacker(4);
		            else if ( hand1 != null && hand1.getCardCount() > 0 && 1 != getTaker()) 
		            	setAttacker(1);
		            else if ( hand2 != null && hand2.getCardCount() > 0 && 2 != getTaker()) 
		            	setAttacker(2);
					break;

				case 4: // attacker is next from player 4
					if ( hand1 != null && hand1.getCardCount() > 0 && 1 != getTaker()) 
						setAttacker(1);
		            else if ( hand2 != null && hand2.getCardCount() > 0 && 2 != getTaker() ) 
		            	setAttacker(2);
		            else if ( hand3 != null && hand3.getCardCount() > 0 && 3 != getTaker() ) 
		            	setAttacker(3);
					break;
			}

			int attack = getAttacker();

			// The setter accepts 1, so a lead that is still invalid here, such as 0 stored by
			// resetRound, becomes seat 1.
			if ( attack < 1 || attack > 4 )  // correct potential problem
				setAttacker(1); 

			// re-in-state these values
			attack = getAttacker();

			// The lead is also the first seat to add cards, so the coverer starts equal to it.
			// playNextMove later compares the two to see that the move has come back round to the
			// lead.
			setCoverer(attack);
			// Written directly because setTaker rejects 0. Clearing it here means the skip
			// above applies to one selection only.
			taker = 0;

			// The defender is the next seat after the lead that holds cards, without the
			// taker exclusion. When no other seat has cards, the previous defender value
			// remains.
			switch ( attack )
			{
				// Continuing the example: with lead 2 and hands 3 and 4 empty, the defender
				// becomes seat 1, even though seat 1 was the taker.
				case 1:  // attacker is next from player 1
					if ( hand2 != null && hand2.getCardCount() > 0)
						setDefender(2);
					else if ( hand3 != null && hand3.getCardCount() > 0)
						setDefender(3);
					else if ( hand4 != null && hand4.getCardCount() > 0)
						setDefender(4);
					break;

				case 2: // attacker is next from player 2
					if ( hand3 != null && hand3.getCardCount() > 0)
						setDefender(3);
	                else if ( hand4 != null && hand4.getCardCount() > 0)
	                	setDefender(4);
	                else if ( hand1 != null && hand1.getCardCount() > 0)
	                	setDefender(1);
					break;

				case 3: // attacker is next from player 3
					if ( hand4 != null && hand4.getCardCount() > 0)
						setDefender(4);
	                else if ( hand1 != null && hand1.getCardCount() > 0)
	                	setDefender(1);
	                else if ( hand2 != null && hand2.getCardCount() > 0)
	                	setDefender(2);
					break;

				case 4: // attacker is next from player 4
					if ( hand1 != null && hand1.getCardCount() > 0)
	                	setDefender(1);
	                else if ( hand2 != null && hand2.getCardCount() > 0)
	                	setDefender(2);
	                else if ( hand3 != null && hand3.getCardCount() > 0)
	                	setDefender(3);
					break;
			}
			
			// The roles are read back once more. Any that is still outside 1 to 4 produces a log
			// entry with the time and each hand's card count, and the method then returns
			// normally.
			int coverNow = getCoverer();
			int ansNow   = getDefender();
			
	        // make sure attacking and defending have valid values
			if ( attack < 1 || attack > 4 || coverNow < 1 || coverNow > 4 || ansNow < 1 || ansNow > 4 )
			{
		        // diagnostics information
				Calendar cal = Calendar.getInstance();
	            // The stamp holds minute, second and millisecond, for example 07:42:315.
	            String ts = String.format("%02d:%02d:%d", cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND), cal.get(Calendar.MILLISECOND));
				
				if ( hand1 != null )	        		
	        		ts += "_h1_" + hand1.getCardCount();
				
				if ( hand2 != null )	        		
	        		ts += "_h2_" + hand2.getCardCount();
				
				if ( hand3 != null )	        		
	        		ts += "_h3_" + hand3.getCardCount();
				
				if ( hand4 != null )
	        		ts += "_h4_" + hand4.getCardCount();
				
	        	AppUtil.logEvent("", "Ga_SM", "f_" + attack + "_m_" + coverNow + "_a_" + ansNow + "_t_" + getTaker() + "_" + ts);
			}
		}
		catch (Exception ex) 
	    {
	    	AppUtil.logEvent("", "Ga_SM", ex.getMessage());
	    }
		catch (StackOverflowError ex) 
	    {
	    	AppUtil.logEvent("", "Ga_SM", ex.getMessage());
	    }
	}

	/**
	 * Returns false while the deck still holds cards. Otherwise it counts the seats that hold
	 * cards, sets lastHolder to the highest such seat, and reports game over when fewer than two
	 * remain. Example: only seat 3 holds cards, so count is 1, lastHolder is 3 and the result is
	 * true. With no cards left anywhere, lastHolder is 0.
	 */
	boolean checkGameOver()
	{  // simply checks a winner in the game
		try
		{
			if ( AppUtil.pendingList.size() > 0 )
				return false;

			lastHolder = 0;
			
			int count = 0;

			if ( hand1 != null && hand1.getCardCount() > 0 )
			{
				lastHolder = 1;
				count++;
			}

			if ( hand2 != null && hand2.getCardCount() > 0 )
			{
				lastHolder = 2;
				count++;
			}

			if ( hand3 != null && hand3.getCardCount() > 0 )
			{
				lastHolder = 3;
				count++;
			}

			if ( hand4 != null && hand4.getCardCount() > 0 )
			{
				lastHolder = 4;
				count++;
			}

			gameOver = (count < 2 ? true : false);
			
			// With remote logging on and either automatic play or a level above 1, every call that
			// gets this far ends the game, whatever the counts are.
			if ( AppUtil.logRemote && (!humanPlays || AppUtil.level > 1) )
				gameOver = true;
			
			if ( gameOver )
			    AppUtil.logEvent("TM_", "TE", "G.over");
			return gameOver;
		}
		catch (Exception ex) 
	    {
	    	AppUtil.logEvent("", "Ga_TE", ex.getMessage());
	    }
		catch (StackOverflowError ex) 
	    {
	    	AppUtil.logEvent("", "Ga_TE", ex.getMessage());
	    }
		return false;
	}

	/**
	 * Marks the round as ended, starts closing any spread hands, shows the action button and shows
	 * a localized message. finishRound calls it when checkGameOver returns true.
	 */
	void endGame()
	{
		try
		{
			roundEnded = true;
			roundPending = false;
			collectCardsAnimation().start();
			actionButton.setVisible(true);

			Toast.makeText(AppUtil.appContext, Translations.localize(15), Toast.LENGTH_SHORT).show();
			// The result sound plays after a fixed 2500 ms, independent of the animation
			// duration.
			new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new ResultSoundRunnable(this), 2500);
		}
		catch (Exception ex) 
		{
	      	AppUtil.logEvent("", "Ga_GO", ex.getMessage());
		}
		catch (StackOverflowError ex) 
		{
	      	AppUtil.logEvent("", "Ga_GO", ex.getMessage());
		}
	}

	/**
	 * Puts each spread hand's buildAnimations(false) animation, the one playNextMove uses to close
	 * a hand, into one unstarted set. The separate play calls set no order between them, so they
	 * start together. Hands that are not spread add nothing, so the set can be empty.
	 */
	AnimatorSet collectCardsAnimation()
	{
		AnimatorSet as  = new AnimatorSet();
		
		try
		{
			if ( hand1 != null && hand1.spread )
				as.play(hand1.buildAnimations(false));

			if ( hand2 != null && hand2.spread )
				as.play(hand2.buildAnimations(false));

			if ( hand3 != null && hand3.spread )
				as.play(hand3.buildAnimations(false));

			if ( hand4 != null && hand4.spread )
				as.play(hand4.buildAnimations(false));
		}
		catch (Exception ex) 
		{
			AppUtil.logEvent("", "Ga_SA", ex.getMessage());
		}
		catch (StackOverflowError ex) 
		{
			AppUtil.logEvent("", "Ga_SA", ex.getMessage());
		}
		
		return as;
	}

	/**
	 * Starts a new round on the same board. It empties the table list, hides children by scaling
	 * them to 0, resets the roles with lastHolder as the lead, clears the hands and redoes the
	 * layout. FinishRoundRunnable runs 20 ms later.
	 */
	void resetRound()
	{
		try
		{
			// clear the cards on the table
			AppUtil.sentList.clear();
			
			// hide sent cards and reset values
			int count = this.getChildCount();
			for ( int i = 0; i < count; i++ )
			{
				View v = this.getChildAt(i);
				// Cards and any open panels are both scaled to 0 here; only the four labels and
				// the button are left alone.
				if (v != slot1 && v != slot2 && v != slot3 && v != slot4 && v != this.actionButton )
				{
					v.setScaleX(0);
					v.setScaleY(0);
				}
			}
			
	        // Written directly, not through the setters, so a lastHolder of 0 is stored.
	        // dealRemainingCards treats a lead of 0 as seat 1, and the lead selection forces it to
	        // 1.
	        this.attacker = this.lastHolder;
	        this.coverer = 0;
	        this.defender = 0;
	        this.taker = 0;
	        this.gameOver = false;

			actionButton.setVisible(false);
			
			if ( hand1 != null ) hand1.clearCards();
			if ( hand2 != null ) hand2.clearCards();
			if ( hand3 != null ) hand3.clearCards();
			if ( hand4 != null ) hand4.clearCards();
			
			// requestLayout only queues a layout pass, while layoutCards updates the translations
			// at once, so positions are correct before the next draw.
			this.requestLayout();
			this.layoutCards();
			this.invalidate();

			new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new FinishRoundRunnable(this), 20);
			((MainActivity)AppUtil.appContext).playRawSound(R.raw.deck); // play the deck sound
			
			if ( AppUtil.logRemote && (!humanPlays || AppUtil.level > 1) )
				Toast.makeText(AppUtil.appContext, Translations.localize(25),Toast.LENGTH_SHORT).show();
		}
		catch (Exception ex) 
		{
			AppUtil.logEvent("", "Ga_NG", ex.getMessage());
		}
		catch (StackOverflowError ex) 
		{
			AppUtil.logEvent("", "Ga_NG", ex.getMessage());
		}
	}

    /**
     * Paints the background bitmap stretched to the stored screen size. A null source rectangle
     * means the whole bitmap is used.
     */
    @Override
    public void onDraw(Canvas canvas) 
    {
       try
       {
    	   if ( AppUtil.backgroundBitmap != null )
    	   {
		       backgroundBounds.set(0, 0, AppUtil.screenWidth, AppUtil.screenHeight);
		       canvas.drawBitmap(AppUtil.backgroundBitmap, null, backgroundBounds, null);
    	   }
       }
       catch (Exception ex ) 
       {
      	  AppUtil.logEvent("", "Ga_OD", ex.getMessage());
       }
       catch (StackOverflowError ex ) 
       {
      	  AppUtil.logEvent("", "Ga_OD", ex.getMessage());
       }
    }

    /**
     * Replaces RelativeLayout's own placement. Each child handled here is placed at its layout
     * margins with a fixed size, and its visible position comes from the translations set in
     * layoutCards. Only the button, the open panels, the deck and the table cards are placed here.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) 
    {	    	
    	try
    	{ 
    		if ( changed )
    		{
    			// On a size change, right and bottom are stored as the screen size, and the
    			// spacing values that layoutCards reads are recomputed before it runs. Example:
    			// cardHeight 200 and defaultLayoutHeight 80 on a 1080 by 1920 screen give
    			// marginScale 100, paddingScale 980, textScale 100 and iconScale 1920 - 140 =
    			// 1780.
    			AppUtil.screenWidth = right;
    			AppUtil.screenHeight = bottom;
    			AppUtil.marginScale = AppUtil.cardHeight / 2;
    			AppUtil.paddingScale = AppUtil.screenWidth - AppUtil.marginScale;
    			AppUtil.textScale = AppUtil.marginScale;
    			AppUtil.iconScale = AppUtil.screenHeight - (AppUtil.textScale + AppUtil.defaultLayoutHeight / 2);
    			layoutCards();
    		}
    		// The button is placed as a defaultLayoutHeight square at its margins on every pass,
    		// whether or not the size changed.
    		LayoutParams params = (LayoutParams) actionButton.getLayoutParams(); 
       	    actionButton.layout(params.leftMargin, params.topMargin, params.leftMargin + AppUtil.defaultLayoutHeight, params.topMargin + AppUtil.defaultLayoutHeight); 

       	   	if ( this.menuPanel != null )
       	   	{
       	   		// The menu panel is a square of the shorter side less half a defaultLayoutHeight.
       	   		// The info and lobby panels are the shorter side wide and defaultLayoutHeight
       	   		// shorter in height.
       	   		int dim = Math.min(AppUtil.screenWidth - AppUtil.defaultLayoutHeight / 2, AppUtil.screenHeight - AppUtil.defaultLayoutHeight / 2); 
       	   		params = (LayoutParams) menuPanel.getLayoutParams();  
       	   		menuPanel.layout(params.leftMargin, params.topMargin, params.leftMargin + dim, params.topMargin + dim);
       	   	}
       	   	
       	  	if ( this.infoPanel != null )
      	   	{
      	   		int dim = Math.min(AppUtil.screenWidth, AppUtil.screenHeight); 
       	   		params = (LayoutParams) this.infoPanel.getLayoutParams();  
       	   		this.infoPanel.layout(params.leftMargin, params.topMargin, params.leftMargin + dim, params.topMargin + dim - AppUtil.defaultLayoutHeight);
       	   	}
       	  	
       	  	if ( this.lobbyPanel != null )
      	   	{
      	   		int dim = Math.min(AppUtil.screenWidth, AppUtil.screenHeight); 
       	   		params = (LayoutParams) this.lobbyPanel.getLayoutParams();  
       	   		this.lobbyPanel.layout(params.leftMargin, params.topMargin, params.leftMargin + dim, params.topMargin + dim - AppUtil.defaultLayoutHeight);
       	   	}

       	   	// lay out the cards in the deck
       	   	for ( int i = 0; i < AppUtil.pendingList.size(); i++ )
      	   	{
      	   		// Deck and table cards get a cardWidth by cardHeight box, truncated to whole
      	   		// pixels, at their margins.
      	   		Card card = AppUtil.pendingList.get(i);	    				
      	   		params = (LayoutParams) card.getLayoutParams();
      	   		card.layout(params.leftMargin, params.topMargin, params.leftMargin + (int)AppUtil.cardWidth, params.topMargin + (int)AppUtil.cardHeight);
      	   	}
    		
       	   	// lay out the cards on the table
    		for ( int i = 0; i < AppUtil.sentList.size(); i++ )
      	   	{
      	   		Card card = AppUtil.sentList.get(i);	    				
      	   		params = (LayoutParams) card.getLayoutParams();
      	   		card.layout(params.leftMargin, params.topMargin, params.leftMargin + (int)AppUtil.cardWidth, params.topMargin + (int)AppUtil.cardHeight);
      	   	}
      	}
    	catch (Exception ex ) 
    	{
       	   AppUtil.logEvent("", "Ga_OL", ex.getMessage());
    	}
    	catch (StackOverflowError ex ) 
    	{
       	   AppUtil.logEvent("", "Ga_OL", ex.getMessage());
    	}
    }

	/**
	 * Ends a bout. If checkGameOver reports the game over, endGame runs. Otherwise the table list
	 * is cleared, spread hands close, the deck grows back into view, and dealRemainingCards
	 * follows two durations later.
	 */
	void finishRound()
	{  // removes cards from table and sends over to winner's hand
	   // active until all cards are removed from pending
		try
		{
			// evaluate whether or not game has ended
			if ( checkGameOver() )
			{
				endGame();
				
				if ( AppUtil.logRemote && (!humanPlays || AppUtil.level > 1) )
					new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new ToastRunnable(this), 3 * AppUtil.animationDuration);
			}
			else
			{
				roundEnded = false;
				roundPending = false;
				
				AppUtil.sentList.clear();
				
				AnimatorSet as = new AnimatorSet();
				// before() chains the two sets, so the deck reappears only after the hands have
				// closed.
				as.play(collectCardsAnimation()).before(animateCardsAppear(true));
				as.start();

				new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new DealRemainingCardsRunnable(this), 2 * AppUtil.animationDuration);
			}
		}
		catch (Exception ex) 
		{
			AppUtil.logEvent("", "Ga_SD", ex.getMessage());
		}
		catch (StackOverflowError ex) 
		{
			AppUtil.logEvent("", "Ga_SD", ex.getMessage());
		}
	}

	/**
	 * Opens a bout. It chooses the lead, coverer and defender, updates the trump icons, shrinks
	 * the deck out of view and rearranges the hands. Only the defender's hand gets
	 * buildAnimations(true); the others get false. CheckStateRunnable runs two durations later
	 * with the defender read here.
	 */
	void advanceTurn()
	{
		try
		{
			selectAttacker();
			updateSlotImages(); 
			animateCardsAppear(false).start();

			int ansNow = getDefender();

			if ( ansNow < 1 || ansNow > 4 )  // make sure defending has a valid value
	            AppUtil.logEvent("", "Ga_HD", "a_" + ansNow);

			if ( hand1 != null )
			{
				// Only the user's seat, humanPlayer, has its cards turned face up here; the other
				// hands keep their faces as they are.
				if ( 1 == humanPlayer )  // show the human player's cards
	   	    	{
	   		   		for ( int i = 0; i < hand1.getCardCount(); i++)
	   		   		    hand1.getCard(i).setFaceUp(true);
	   	        }

				hand1.bringCardsToFront();
				hand1.buildAnimations(1 == ansNow).start();
			}

			if ( hand2 != null )
			{
				if ( 2 == humanPlayer )  // show the human player's cards
	   	    	{
	   		   		for ( int i = 0; i < hand2.getCardCount(); i++)
	   		   			hand2.getCard(i).setFaceUp(true);
	   	        }

				hand2.bringCardsToFront();
				hand2.buildAnimations(2 == ansNow).start();
			}

			if ( hand3 != null )
			{
				if ( 3 == humanPlayer )  // show the human player's cards
	        	{
	   		   		for ( int i = 0; i < hand3.getCardCount(); i++)
	   		   		    hand3.getCard(i).setFaceUp(true);
	   	        }

				hand3.bringCardsToFront();
				hand3.buildAnimations(3 == ansNow).start();
			}

			if ( hand4 != null )
			{
				if ( 4 == humanPlayer )  // show the human player's cards
	        	{
	   		   		for ( int i = 0; i < hand4.getCardCount(); i++)
	   		   		    hand4.getCard(i).setFaceUp(true);
	   	        }

				hand4.bringCardsToFront();
				hand4.buildAnimations(4 == ansNow).start();
			}

			this.invalidate();
			new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new CheckStateRunnable(this, ansNow), 2 * AppUtil.animationDuration);
		}
		catch (Exception ex) 
		{
			AppUtil.logEvent("", "Ga_HD", ex.getMessage());
		}
		catch (StackOverflowError ex) 
		{
			AppUtil.logEvent("", "Ga_HD", ex.getMessage());
		}
	}

	/**
	 * Tops up the hands from the deck, one card per seat per pass, starting at the lead seat and
	 * wrapping from 4 to 1. The moves are chained so they play one after another. Passes repeat
	 * while some seat takes a card, at most as many times as the deck had cards. Example: lead 3,
	 * deck 10, hand sizes 1:4, 2:6, 3:5, 4:6. The first pass deals to seats 3 and 1, the second to
	 * seat 1 again, and the third deals nothing and stops.
	 */
	void dealRemainingCards()
	{  // deals cards from the pending list in turn, starting with the attacker
		try
		{
			boolean busy = true;
			int count = AppUtil.pendingList.size();

			AnimatorSet anim = null;
			AnimatorSet as = new AnimatorSet();
			
			while ( busy && count > 0 )
			{
				int limit = 4;
				int who = getAttacker();
				// Each pass restarts from the lead seat, and treats any lead outside 1 to 4 as
				// seat 1.
				if ( who < 1 || who > 4 )
					who = 1;

				busy = false;
			
				for ( int i = 0; i < limit; i++ )  // writes to pendingList
				{
					// moveCardToHand returns a non-null value to assign
					if ( who > 4 )
						who = 1;

					AnimatorSet cardAnim = moveCardToHand(who);

					if ( cardAnim != null )
					{
						busy = true;

						// The first animation is added on its own. Each later one is set to start
						// after the previous one, so cards fly one at a time in dealing order.
						if ( anim == null )
							as.play(cardAnim);
						else
							as.play(anim).before(cardAnim);
						anim = cardAnim;
					}
   
					who++;
				}

				count--;
			}
			
			// When anything was dealt, the last move in the chain carries DealEndListener. anim is
			// non-null here, because a child is added only when anim is assigned.
			if ( as.getChildAnimations().size() > 0 )
			{
				anim.addListener(new DealEndListener(this));
				as.start();
			}
			else
			{    
				// With nothing dealt, the turn advances after one duration. If the deck still has
				// cards while some hand is empty, each hand's count is logged.
				new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new AdvanceTurnRunnable(this), AppUtil.animationDuration);
				
				if ( AppUtil.pendingList.size() > 0 )
				{
					boolean noCards = (hand1 != null && hand1.getCardCount() == 0);

					if ( hand2 != null && hand2.getCardCount() == 0 )
		    	    	noCards = true;

		    	    if ( hand3 != null && hand3.getCardCount() == 0 )
		    	    	noCards = true;

		    	    if ( hand4 != null && hand4.getCardCount() == 0 )
		    	    	noCards = true;

		    	    if ( noCards )
		    	    {  // log diagnostics: a hand is empty while the deck still has cards
		    	    	Calendar cal = Calendar.getInstance();
		    	        String ts = String.format("%02d:%02d:%d", cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND), cal.get(Calendar.MILLISECOND));
	
		    			if ( hand1 != null )	        		
		    	       		ts += "_h1_" + hand1.getCardCount();
		    			
		    			if ( hand2 != null )	        		
		    	       		ts += "_h2_" + hand2.getCardCount();
		    			
		    			if ( hand3 != null )	        		
		    	       		ts += "_h3_" + hand3.getCardCount();
	
		    			if ( hand4 != null )	        		
		    	       		ts += "_h4_" + hand4.getCardCount();
	
		    	       	AppUtil.logEvent("", "Ga_GC", ts);
		    	    }
				}
			}
		}
		catch (Exception ex) 
	    {
	    	AppUtil.logEvent("", "Ga_GC", ex.getMessage());
	    }
		catch (StackOverflowError ex) 
	    {
	    	AppUtil.logEvent("", "Ga_GC", ex.getMessage());
	    }
	}

	/**
	 * Passes the right to add cards to the next seat after the current mover that has a hand and
	 * is not the defender, closing the mover's hand if it is spread. If the search lands back on
	 * the lead seat, AllPassedRunnable runs two durations later. If the next seat has no cards,
	 * this method calls itself again at once. Otherwise PerformMoveTask runs after one duration.
	 */
	void playNextMove()
	{
		try
		{
			int mover = getCoverer();

			if ( mover < 1 || mover > 4 )
			{
				AppUtil.logEvent("", "Ga_NM", "move_" + mover);
				actionButton.setVisible(true);
				return;
			}

			HandLayout hand = AppUtil.getHand(mover);
			if ( hand == null )
			{
                AppUtil.logEvent("", "Ga_NM", "h_null_move_" + mover);
				actionButton.setVisible(true);
				return;
			}

			if ( hand.spread )
				hand.buildAnimations(false).start();
			
			switch ( mover )
			{
			    case 1:
			    	// Example: mover 2, defender 3, all four hands present. Seat 3 is skipped as
			    	// the defender, so seat 4 becomes the mover. This search only checks that a
			    	// hand exists; card counts are checked further down.
			    	if ( hand2 != null && 2 != getDefender())
			    		setCoverer(2);
					else if ( hand3 != null && 3 != getDefender())
						setCoverer(3);
					else if ( hand4 != null && 4 != getDefender())
						setCoverer(4);
					break;
					
				case 2:
					if ( hand3 != null && 3 != getDefender())
						setCoverer(3);
					else if ( hand4 != null && 4 != getDefender())
						setCoverer(4);
					else if ( hand1 != null && 1 != getDefender())
						setCoverer(1);
					break;
					
				case 3:
					if ( hand4 != null && 4 != getDefender())
						setCoverer(4);
					else if ( hand1 != null && 1 != getDefender())
						setCoverer(1);
					else if ( hand2 != null && 2 != getDefender())
						setCoverer(2);
					break;
					
				case 4:
					if ( hand1 != null && 1 != getDefender())
						setCoverer(1);
					else if ( hand2 != null && 2 != getDefender())
						setCoverer(2);
					else if ( hand3 != null && 3 != getDefender())
						setCoverer(3);
					break;
			}
	        
			int atk = getAttacker();
			mover = getCoverer();

			if ( mover < 1 || mover > 4 )
			{
				AppUtil.logEvent("", "Ga_NM", "move_" + mover);
				actionButton.setVisible(true);
				return;
			}
	        
			if ( mover == atk )
			{
				// The ok sound plays only when the lead seat is not 1; the player count does not
				// change the outcome.
				if (!(atk == 1 && AppUtil.playerCount == 2) && atk != 1)
					((MainActivity)AppUtil.appContext).playRawSound(R.raw.ok);
					
				new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new AllPassedRunnable(this), 2 * AppUtil.animationDuration);
			}
			else
			{
				hand = AppUtil.getHand(mover);
				if ( hand == null )
				{
                    AppUtil.logEvent("", "Ga_NM", "h2_null_move_" + mover);
            	    actionButton.setVisible(true);
					return;
				}

				// The recursive call is synchronous, and each call moves the mover on by one more
				// qualifying seat.
				if ( hand.getCardCount() == 0 )
				{
					AppUtil.logEvent("TM_", "  NextMove() " + mover, ", cards==0, -> NextMove()");
					playNextMove();
				}
				else
					new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new PerformMoveTask(this), AppUtil.animationDuration);
			}
		}
		catch (Exception ex) 
	    {
	    	AppUtil.logEvent("", "Ga_NM", ex.getMessage());
	    }
		catch (StackOverflowError ex) 
	    {
	    	AppUtil.logEvent("", "Ga_NM", ex.getMessage());
	    }
	}

	/**
	 * Lets the current mover put a card on the table. It stops with the button shown on an invalid
	 * mover, a table already holding 12 cards, or a missing hand. Seat 1 is left to the user.
	 * Other seats pick a card through strategy and play it through MoveRunnable after one
	 * duration.
	 */
	void performMove()
	{
		try
		{
			int mover = getCoverer();

			if ( mover < 1 || mover > 4 )
			{
				AppUtil.logEvent("", "Ga_M", "move_" + mover);
				actionButton.setVisible(true);
				return;
			}

			if ( AppUtil.sentList.size() >= 12 )
			{
				AppUtil.logEvent("", "Ga_M", "tbl_" + AppUtil.sentList.size());
				actionButton.setVisible(true);
				return;
			}

			Card card = null;
			HandLayout hand = AppUtil.getHand(mover);

			if ( hand == null )
			{
				AppUtil.logEvent("", "Ga_M", "hand_null_move_" + mover);
	            actionButton.setVisible(true);
				return;
			}

			// A closed hand is spread before the seat acts, so both the user and the computer
			// seats move from an open hand.
			if ( !hand.spread )
				hand.buildAnimations(true).start();

			// Seat 1 is played by the user: the action button is shown, or the move passes on
			// when that hand is empty, and no card is chosen here.
			if ( 1 == mover )  // humanPlays
			{
				if ( hand.getCardCount() == 0 )
					new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new EmptyHandPassRunnable(this), AppUtil.animationDuration);
	  	    	else
	  	    		actionButton.setVisible(true);
				
				return;
			}
			else  //  AI part
			{
				actionButton.setVisible(false);
				// index is a position in the mover's hand and stays -1 if strategy finds nothing.
				int index = -1;

				// On an empty table the AI leads with findLastNonTrump. Otherwise it tries
				// findLastAddable, then findLastAddableSafe. A negative index means it has no
				// card to play.
				if ( AppUtil.sentList.size() == 0 )
   		   			index = strategy.findLastNonTrump(mover);
			    else
			    {
			    	index = strategy.findLastAddable(mover);
			    	if ( index < 0 )
			    		index = strategy.findLastAddableSafe(mover);
			    }

   		    	if ( index >= 0 )
   		    	{
   		    		card = hand.getCard(index);

   		    		if ( card == null )
   		    		{
	    	   			AppUtil.logEvent("", "Ga_MOVE", "c_null");
						actionButton.setVisible(true);
	    	   			return;
   		    		}

   		            // The card is looked up now but played one duration later by MoveRunnable,
   		            // after the hand's spread animation has had time to run.
   		            new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new MoveRunnable(this, mover, card), AppUtil.animationDuration);
   		    	}
   		    	else
   		    	{
   		            // When the AI has no card, its hand closes after two durations and the move
   		            // passes on after three, so the pass follows the close.
   		            new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new NoCardCloseRunnable(this, hand), AppUtil.animationDuration * 2);
   		            new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new NoCardPassRunnable(this), AppUtil.animationDuration * 3);
   		    	}
			}
	    }
		catch (Exception ex) 
	    {
	    	AppUtil.logEvent("", "Ga_M_ex", ex.getMessage());
	    }
		catch (StackOverflowError ex) 
	    {
	    	AppUtil.logEvent("", "Ga_M_s", ex.getMessage());
	    }
	}

	/**
	 * Lets the defender cover the last card on the table. It needs a defender from 1 to 4 and
	 * between 1 and 11 cards on the table, so that there is a card to cover and a free slot for
	 * the answer. Seat 1 gets the action button. Other seats ask strategy.findBestCounter, then
	 * either play the card through CardShowTask after one duration or take the table when no index
	 * is found.
	 */
	void performAnswer()
	{
		try
		{
			int ans = getDefender();

			if ( ans < 1 || ans > 4 )  // invalid cases should not be allowed here. just in case
			{
		        AppUtil.logEvent("", "Ga_A", "answ_" + defender);
				actionButton.setVisible(true);
				return;
			}

			int num = AppUtil.sentList.size();
      	   			
      	   	if ( num < 1 || num >= 12 )
      	   	{
                AppUtil.logEvent("", "Ga_A", "tbl_" + num);
				actionButton.setVisible(true);
				return;
      	   	}

			// Seat 1 answers through the action button, so no card is chosen for it here.
			if ( 1 == ans )
			{
				actionButton.setVisible(true);
				return;
			}

			Card card = null;
			actionButton.setVisible(false);
		    int index = strategy.findBestCounter(ans);

		    if ( index >= 0 )
		    {
				HandLayout hand = AppUtil.getHand(ans);
				
				if ( hand == null )
				{
                    AppUtil.logEvent("", "Ga_A", "hand_null_answ_" + ans);
    				actionButton.setVisible(true);
    				return;
				}
	        	
	        	card = hand.getCard(index);
	        	if ( card == null )
	        	{
                    AppUtil.logEvent("", "Ga_A", "c_null");
    				actionButton.setVisible(true);
    				return;
	        	}

         	    // CardShowTask runs later, so the count check below still sees the answering card
         	    // in the hand: a count of 1 means it is the last card, and num - 1 indexes the
         	    // newest table card it covers.
         	    new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new CardShowTask(this, ans, card), AppUtil.animationDuration);
         	    
         	    // the answering card is the defender's last
         	    if ( hand.getCardCount() == 1 )
         	    {
					// neither the attacking nor the answering card is a trump
					if ( trumpSuit != HandEvaluator.suitOf(AppUtil.sentList.get(num - 1).cardId) && trumpSuit != HandEvaluator.suitOf(card.cardId) )
         	    	    ((MainActivity)AppUtil.appContext).playRawSound(R.raw.kiss);
        	    }
		    }
		    else
		    {
	            // When no counter card is found, the defender's hand closes after one duration and
	            // it takes the table after two.
	            new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new NoAnswerCloseTask(this, ans), AppUtil.animationDuration);
         	    
         	    new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new NoAnswerTakeTask(this), AppUtil.animationDuration * 2);
		    }
		}
		catch (Exception ex) 
		{
			AppUtil.logEvent("", "Ga_A", ex.getMessage());
		}
		catch (StackOverflowError ex) 
		{
			AppUtil.logEvent("", "Ga_A", ex.getMessage());
		}
	}

	/**
	 * Closes a beaten bout. It hides the button so the user cannot act during the flip, then
	 * GatherCardsRunnable takes over.
	 */
	void discardTable()
	{
		try
		{
			actionButton.setVisible(false);
	        // The played cards flip face down before they are gathered one duration later.
	        flipPlayedCards(true);
	    	new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new GatherCardsRunnable(this), AppUtil.animationDuration);
		}
		catch (Exception ex) 
		{
			AppUtil.logEvent("", "Ga_O", ex.getMessage());
		}
		catch (StackOverflowError ex) 
		{
			AppUtil.logEvent("", "Ga_O", ex.getMessage());
		}
	}

	/**
	 * Makes the defender pick up the table. It records the defender as taker, plays sounds, flips
	 * the table cards when humanPlays is set and the defender is not seat 1, and posts
	 * TakeCardsRunnable. A defender outside 1 to 4 stops the flow with the button shown.
	 */
	void takeTable()
	{
		try
		{
			int ans = getDefender();

			if ( ans < 1 || ans > 4 )
			{
		        AppUtil.logEvent("", "Ga_T", "ans_" + ans);
				actionButton.setVisible(true);
				return;
			}

			// Recording the defender as taker makes the next selectAttacker skip this seat.
			setTaker(ans);
			// This local taker hides the field of the same name and holds the value setTaker has
			// just stored.
			int taker = getTaker();
			actionButton.setVisible(false);

			// When seat 1 takes, the laugh sound plays at once; any other seat plays the problem
			// sound first.
			if ( 1 == taker )
				((MainActivity)AppUtil.appContext).playLaughSound();
			else
			{
				((MainActivity)AppUtil.appContext).playProblemSound();

				// The laugh is scheduled only when seat 1 is not the lead seat, at a fixed
				// 2000 ms.
				if ( 1 != getAttacker() )
					new Handler(AppUtil.appContext.getMainLooper()).postDelayed( new LaughSoundRunnable(this), 2000);
			}

			if ( humanPlays && 1 != taker )
	        	flipPlayedCards(true);

     	    // For seat 1 the take runs at once, since its cards were not flipped. Other seats
     	    // wait one duration for the flip.
     	    new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new TakeCardsRunnable(this, taker), 1 == getTaker() ? 0 : AppUtil.animationDuration);
		}
		catch (Exception ex) 
		{
			AppUtil.logEvent("", "Ga_T", ex.getMessage());
		}
		catch (StackOverflowError ex) 
		{
			AppUtil.logEvent("", "Ga_T", ex.getMessage());
		}
	}
}
