/*
 * Shows one of 36 cards, sized to the shared card size, and lets the human player play it by
 * dragging it upward. The face is decoded once in the constructor from one of two drawable sets
 * and kept, so the view can switch between it and a shared image. A drag runs in order:
 * ACTION_DOWN saves the top margin and lifts the card, ACTION_MOVE keeps it under the finger, and
 * ACTION_UP decides. After a high enough release, the table count in AppUtil.sentList and the seat
 * roles pick matchesRank or canBeat. An accepted card goes to CardPlaceTask, and a refused one
 * slides back.
 */
package app.fenlelia;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

// Playing card view: shows one card, loads its face image, and plays it when dragged upwards.

public final class Card extends ImageView implements View.OnTouchListener {

    /**
     * Distance from the finger's raw Y to the card's top margin, fixed at ACTION_DOWN so that
     * ACTION_MOVE can keep the card at the same spot under the finger.
     */
    private int dragOffsetY;
    /**
     * Top margin before the lift; it is restored when the card is released without a play or when
     * the gesture is cancelled.
     */
    private int savedTopMargin;

    // ─── Core data ───
    int cardId;                  // card id (0-35)
    /**
     * Compared with gameState.humanPlayer, getCoverer() and getDefender() in onTouch; it stays 0
     * until setOwner receives a value from 1 to 4.
     */
    int owner;                   // seat holding the card (1-4)
    /**
     * Kept after the constructor so setFaceUp(true) can show the face again after another image
     * was set; it is null when the id had no drawable.
     */
    Bitmap bitmap;                   // face bitmap
    float originX = 0;
    /**
     * Set to AppUtil.iconScale at every ACTION_DOWN, so the slide-back ends at the same offset
     * that a played card receives.
     */
    float baseY = 0;             // target Y translation of the slide-back animation

    /**
     * Builds the view on AppUtil.appContext, which therefore must be set before any card is
     * created.
     */
    public Card(int id) {
        super(AppUtil.appContext);
        try {
            // load the face for the card id and set the touch listener
            cardId = id;
            bitmap = loadBitmap(cardId);
            // A null bitmap from loadBitmap, as for an id outside 0-35, leaves the view without an
            // image.
            setImageBitmap(bitmap);
            // The card listens to its own touches, so onTouch below handles every drag of this
            // view.
            setOnTouchListener(this);
        }
        catch (Exception e) {
            // Failures are only logged and the constructor still returns a card, which lacks the
            // touch listener if the failure came before it was set.
            AppUtil.logEvent("", "C_", e.getMessage());
        }
        catch (StackOverflowError e) {
            AppUtil.logEvent("", "C_", e.getMessage());
        }
    }

    //   Tells whether this card beats the last card on the table; if not, plays a warning sound
    private boolean canBeat() {
        // retVal is never set to true, so true comes only from the two early returns; every other
        // path, a caught exception included, yields false.
        boolean retVal = false;
        try {
            int cardZZId = 0, cardRRId = 0;
            int cardId_suit = 0, cardId_rank = 0;
            // Only the card at index cnt-1, the last one added to sentList, is compared.
            int cnt = AppUtil.sentList.size() ;

            if (cnt == 0) {
                //   log an error when the table is empty
                AppUtil.logEvent("", "C_CAn", "cnt");
                // An empty table is refused without the warning sound, unlike a failed comparison
                // further down.
                return false;
            }
            // Suit and rank come from HandEvaluator as ints; here suits are only tested for
            // equality and ranks only for order.
            cardId_suit = HandEvaluator.suitOf(cardId);
            cardId_rank = HandEvaluator.rankOf(cardId);
            //   suit and rank of the last card on the table
            cardZZId = HandEvaluator.suitOf(AppUtil.sentList.get(cnt-1).cardId);
            cardRRId = HandEvaluator.rankOf(AppUtil.sentList.get(cnt-1).cardId);
            //   it beats with a higher rank of the same suit, or as a trump on a non-trump
            if (cardId_suit == cardZZId) {
                // Example: last card suit 1 rank 3, this card suit 1 rank 5 gives 5 > 3 and true;
                // with rank 2 it falls through to the trump test.
                if (cardId_rank > cardRRId) {
                    return true;
                }
            }
            // A card whose suit equals trumpSuit beats any card that is not of that suit, whatever
            // the ranks. Trump on trump falls back to the rank check above.
            if (cardId_suit == AppUtil.gameState.trumpSuit) {
                // Example with trumpSuit 2: last card suit 1 rank 8 and this card suit 2 rank 0
                // give true; if the last card were also suit 2, it would reach the sound.
                if (cardZZId != AppUtil.gameState.trumpSuit) {
                    return true;
                }
            }
            ((MainActivity) AppUtil.appContext).playRawSound(R.raw.uhoh);
        }
        catch (Exception e) {
            // Any exception, including a failed cast of appContext to MainActivity for the sound,
            // is logged and gives false.
            AppUtil.logEvent("", "C_CAn", e.getMessage());
        }
        catch (StackOverflowError e) {
            AppUtil.logEvent("", "C_CAn", e.getMessage());
        }
        //   tells onTouch whether to carry out the move
        return retVal;
    }

    //   Loads the bitmap for the card id; AppUtil.backgroundBitmap decides which card set is used
    private Bitmap loadBitmap(int cardId) {
        // Resources come from the shared context; a null result ends the method with null before
        // any decode.
        Resources rv = null;
        try {
            rv = AppUtil.appContext.getResources();
            if (rv == null) return null;
            // Any non-null backgroundBitmap selects the drawables named c0 to c35, and a null one
            // selects those named crd0 to crd35; in both sets id n maps to the drawable with
            // suffix n.
            if (AppUtil.backgroundBitmap != null) {
                // An id outside 0-35 matches no case and drops to the null return at the end.
                switch (cardId) {
                    case 0:
                        // Each decode asks for the shared card size with cardWidth and cardHeight
                        // cut to int, so 120.7 by 180.9 becomes 120 by 180.
                        return AppUtil.decodeSampledResource(rv, R.drawable.c0, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 1:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c1, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 2:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c2, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 3:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c3, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 4:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c4, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 5:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c5, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 6:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c6, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 7:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c7, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 8:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c8, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 9:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c9, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 10:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c10, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 11:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c11, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 12:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c12, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 13:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c13, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 14:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c14, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 15:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c15, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 16:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c16, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 17:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c17, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 18:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c18, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 19:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c19, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 20:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c20, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 21:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c21, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 22:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c22, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 23:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c23, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 24:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c24, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 25:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c25, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 26:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c26, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 27:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c27, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 28:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c28, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 29:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c29, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 30:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c30, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 31:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c31, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 32:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c32, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 33:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c33, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 34:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c34, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 35:
                        return AppUtil.decodeSampledResource(rv, R.drawable.c35, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                }
            }
            else {
                // Same id-to-suffix mapping and target size as the other set.
                switch (cardId) {
                    case 0:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd0, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 1:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd1, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 2:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd2, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 3:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd3, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 4:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd4, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 5:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd5, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 6:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd6, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 7:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd7, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 8:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd8, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 9:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd9, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 10:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd10, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 11:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd11, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 12:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd12, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 13:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd13, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 14:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd14, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 15:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd15, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 16:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd16, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 17:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd17, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 18:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd18, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 19:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd19, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 20:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd20, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 21:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd21, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 22:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd22, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 23:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd23, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 24:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd24, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 25:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd25, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 26:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd26, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 27:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd27, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 28:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd28, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 29:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd29, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 30:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd30, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 31:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd31, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 32:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd32, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 33:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd33, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 34:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd34, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                    case 35:
                        return AppUtil.decodeSampledResource(rv, R.drawable.crd35, (int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
                }
            }
        }
        catch (Exception e) {
            // A failed decode is logged and the method falls through to return null.
            AppUtil.logEvent("", "C_GR", e.getMessage());
        }
        catch (StackOverflowError e) {
            AppUtil.logEvent("", "C_GR", e.getMessage());
        }
        // Null is returned here for an id without a case or after a caught failure; the
        // constructor passes it straight to setImageBitmap.
        return null;
    }

    //   Tells whether this card may be added: the table is empty or holds its rank; else warns
    private boolean matchesRank() {
        // As in canBeat, retVal stays false; true comes only from the empty-table return or a rank
        // match.
        boolean retVal = false;
        try {
            int cardRRId = 0;
            int cardId_rank = 0;
            int i, cnt = AppUtil.sentList.size();

            // An empty table accepts any card, so the first card placed needs no check.
            if (cnt == 0) return true;
            cardId_rank = HandEvaluator.rankOf(cardId);
            //   any table card of the same rank is enough
            for (i = 0; i < cnt; i++) {
                cardRRId = HandEvaluator.rankOf(AppUtil.sentList.get(i).cardId);
                if (cardId_rank == cardRRId) return true;
            }
            ((MainActivity) AppUtil.appContext).playRawSound(R.raw.uhoh);
        }
        catch (Exception e) {
            // An exception here, including a failed cast for the sound, is logged and gives false.
            AppUtil.logEvent("", "C_CAd", e.getMessage());
        }
        catch (StackOverflowError e) {
            AppUtil.logEvent("", "C_CAd", e.getMessage());
        }
        //   tells onTouch whether to carry out the move
        return retVal;
    }

    //   Sets the card's owner (1-4); a value out of range is only logged
    void setOwner(int player) {
        try {
            // Out-of-range values leave the previous owner in place and log the rejected number,
            // so this method never sets an owner outside 1-4.
            if ((player >= 1) && (player <= 4)) owner = player;
            else AppUtil.logEvent("", "C_SP", "ind_" + player);
        }
        catch (Exception e) {
            AppUtil.logEvent("", "C_SP", e.getMessage());
        }
        catch (StackOverflowError e) {
            AppUtil.logEvent("", "C_SP", e.getMessage());
        }
    }

    //   Only sets which side of the card is shown
    void setFaceUp(boolean mode) {
        try {
            // The bitmap field is left untouched, so false then true restores the loaded face;
            // false shows the shared image at suitBitmaps[4], which needs at least five entries.
            if (mode) setImageBitmap(bitmap);
            else setImageBitmap(AppUtil.suitBitmaps[4]);
        }
        catch (Exception e) {
            AppUtil.logEvent("", "C_FU", e.getMessage());
        }
        catch (StackOverflowError e) {
            AppUtil.logEvent("", "C_FU", e.getMessage());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The parent's measure specs are ignored and each card takes the shared size, cut to
            // int; an Android view must call setMeasuredDimension from onMeasure, so this call
            // cannot be removed.
            setMeasuredDimension((int) AppUtil.cardWidth, (int) AppUtil.cardHeight);
        }
        catch (Exception e) {
            AppUtil.logEvent("", "C_OM", e.getMessage());
        }
        catch (StackOverflowError e) {
            AppUtil.logEvent("", "C_OM", e.getMessage());
        }
    }

    //   only the human player's own cards can be dragged
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Returning false leaves other players' cards to the rest of the touch handling, with
            // no drag and no redraw.
            if (owner != AppUtil.gameState.humanPlayer) return false;
            ObjectAnimator anim;
            RelativeLayout.LayoutParams par;
            // Raw Y is based on the screen, so it does not shift while the card itself moves, as
            // coordinates relative to the view would.
            int ypos = (int) event.getRawY();
            // ACTION_MASK drops the pointer index bits and leaves the bare action code;
            // pointer-down and pointer-up codes match no case.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                //   dragging changes only the top margin, so the card follows the finger vertically
                case MotionEvent.ACTION_MOVE:
                    par = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    // Example: dragOffsetY 1700 and a finger at raw Y 1000 give a top margin of
                    // -700.
                    par.topMargin = ypos - dragOffsetY;
                    par.rightMargin = -250;
                    par.bottomMargin = -250;
                    // Setting the params again is what makes the parent lay the card out at the
                    // new margin.
                    v.setLayoutParams(par);
                    break;
                case MotionEvent.ACTION_DOWN:
                    //   cards cannot be dragged while menuPanel is shown
                    if (AppUtil.gameState.menuPanel != null) return false;
                    //   remember the top margin and lift the card by half the layout height
                    par = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    // The margin is saved before the lift so a refused or cancelled drag can put
                    // it back exactly.
                    savedTopMargin = par.topMargin;
                    // Example: a saved margin of 0 and defaultLayoutHeight 400 lift the card to
                    // -200.
                    par.topMargin -= AppUtil.defaultLayoutHeight / 2;
                    v.setLayoutParams(par);
                    // Measured after the lift: a finger at raw Y 1500 with margin -200 gives 1700,
                    // so the first MOVE does not jump the card back down.
                    dragOffsetY = ypos - par.topMargin;
                    baseY = AppUtil.iconScale;
                    break;
                case MotionEvent.ACTION_UP:
                    par = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    //   if the card is dragged high enough and fewer than 12 lie on the table:
                    //   the attacker adds on an even count, the defender covers on an odd count
                    if (-par.topMargin > AppUtil.defaultLayoutHeight) {
                        // The release counts only when -topMargin exceeds defaultLayoutHeight:
                        // with 400, a margin of -700 passes and -300 does not. matchedSuit ends
                        // true only when matchesRank or canBeat accepts the card.
                        boolean matchedSuit = false;
                        // At 12 cards on the table no further card is accepted, whatever its rank
                        // or suit.
                        if ((owner == AppUtil.gameState.humanPlayer) && (AppUtil.sentList.size() < 12)) {
                            if (owner == AppUtil.gameState.getCoverer()) {
                                // The getCoverer() seat may only place while the table count is
                                // even, e.g. 0, 2 or 4, and then matchesRank decides.
                                if ((AppUtil.sentList.size() % 2) == 0) {
                                    // place a new card
                                    if (matchesRank()) matchedSuit = true;
                                }
                            }
                            if (owner == AppUtil.gameState.getDefender()) {
                                // The getDefender() seat may only play on an odd count, e.g. 1 or
                                // 3, and then canBeat compares it with the last card.
                                if ((AppUtil.sentList.size() % 2) == 1) {
                                    //   the card may cover a card already on the table
                                    if (canBeat()) matchedSuit = true;
                                }
                            }
                        }
                        if (matchedSuit) {
                            //   the card stays where dropped; its top margin becomes a translation
                            setTranslationY(AppUtil.iconScale + par.topMargin);
                            par.topMargin = 0;
                            v.setLayoutParams(par);
                            //   handle the play on the main thread
                            Handler handler = new Handler(AppUtil.appContext.getMainLooper());
                            // Posting with zero delay runs CardPlaceTask on the main looper after
                            // this touch callback returns.
                            handler.postDelayed(new CardPlaceTask(this), 0);
                            // This return skips the gameState.invalidate() below.
                            return true;
                        }
                    }
                    //   It goes back to the hand! Slide back slowly.
                    anim = ObjectAnimator.ofFloat(this,"translationY", baseY + par.topMargin,  baseY);
                    anim.start();
                    // Restoring the margin here, not at the animation's end, returns the layout
                    // position at once while translationY carries the motion.
                    par.topMargin = savedTopMargin;
                    v.setLayoutParams(par);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    par = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    // A cancelled gesture gets the saved margin back without animation and without
                    // touching translationY.
                    par.topMargin = savedTopMargin;
                    v.setLayoutParams(par);
                    break;
            }
            // Each action that reaches here, played cards excepted, ends with a redraw of
            // gameState.
            AppUtil.gameState.invalidate();
        }
        catch (Exception e) {
            AppUtil.logEvent("", "C_OT", e.getMessage());
        }
        catch (StackOverflowError e) {
            AppUtil.logEvent("", "C_OT", e.getMessage());
        }
        //   Return true, otherwise the movement stops.
        return true;
    }
}
