/*
 * Keeps one hand's card views in descending card-id order and moves them to screen positions that
 * depend on which seat the human occupies. addCard, removeCard, clearCards, getCard and
 * getCardCount reach the list under the instance lock. arrangeCards picks one of four seat layouts
 * from AppUtil.gameState.humanPlayer, and each layout places this hand as a row or a column
 * according to its mode. Every placement first stores the card's current translation in originX
 * and baseY, so buildAnimations calls arrangeCards before building animators that run each card
 * from those stored values to its new position. Every method catches exceptions and stack
 * overflows, logs them through AppUtil.logEvent with its own tag, and returns what it holds at
 * that point.
 */
package app.fenlelia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;

/** Holds and positions a hand's card images on screen. */
public final class HandLayout {
    /**
     * addCard keeps this list in descending cardId order, and a list index is the same index
     * HandEvaluator copies in loadHand and returns from its searches.
     */
    private ArrayList cards = new ArrayList();      // card image views in this hand
    int mode;                   // table position of the hand's owner, 1-4
    boolean spread;             // spreads the cards over the available space
    /**
     * For modes 1 to 4 every arrange call rewrites spacing, offsetX and offsetY, so these fields
     * only hold the values from the most recent arrangement.
     */
    float spacing;              // distance between neighbouring cards, pixels
    float offsetX;              // horizontal offset, pixels
    float offsetY;              // vertical offset, pixels

    /** Creates an empty layout for the hand at the given table position, with the cards not spread. */
    public HandLayout(int mode) {
        try
        {
        this.mode = mode;
        // With spread false, arrangements use the compact stack spacing until
        // buildAnimations(true) switches to the spread formulas.
        spread = false;
        clearCards();
        }
        catch (Exception e)
        {
            AppUtil.logEvent("", "H_", e.getMessage());
        }
        catch (StackOverflowError e)
        {
        AppUtil.logEvent("", "H_", e.getMessage());
        }
    }

    /** Builds an <code>AnimatorSet</code> moving the cards from their previous positions to their current ones. */
    AnimatorSet buildAnimations(boolean spreadCards) {

        // The set is created before the try block, so a failure still returns a set, possibly with
        // no animators in it.
        AnimatorSet set = new AnimatorSet();
        try {
            // spread has to be stored before arrangeCards runs, because every layout method reads
            // it to choose between the stacked and the spread spacing.
            spread = spreadCards;
            Card card = null;
            // arrangeCards copies each card's current translation into originX and baseY and then
            // moves the view to its target, so the animators below can run from the old place to
            // the new one; building them before this call would animate from stale values.
            arrangeCards();
            int size = cards.size();
            if (size > 0) {
                // Two animators per card: slot 2*i moves X and slot 2*i+1 moves Y. With 3 cards
                // the array has 6 slots, and card 1 uses slots 2 and 3.
                ObjectAnimator[] animators = new ObjectAnimator[size * 2];
                int i = 0;
                while (i < size) {
                    card = (Card) cards.get(i);

                        animators[i * 2] = ObjectAnimator.ofFloat(card, "translationX",
                                new float[]{card.originX, card.getTranslationX()});
                        animators[i * 2 + 1] = ObjectAnimator
                                .ofFloat(card, "translationY", new float[]{card.baseY, card.getTranslationY()});
                        i = i + 1;

                    // Cards are turned face up only when AppUtil.debugEnabled is set; otherwise
                    // their face state is left as it was.
                    if (AppUtil.debugEnabled) {
                        card.setFaceUp(true);
                    }
                }
                // playTogether is only reached with at least one card; for an empty hand the
                // returned set has no animators, and starting it moves nothing.
                set.playTogether(animators);
            }
        }
        catch (Exception e)
        {
        AppUtil.logEvent("", "H_E", e.getMessage());
        }
        catch (StackOverflowError e)
        {
            AppUtil.logEvent("", "H_E", e.getMessage());
        }
        return set;


    }

    /** Returns card at <code>index</code> position or <code>null</code> if not found. */
    synchronized Card getCard(int index) {
        Card card = null;
        try {
            // An index outside 0 to size-1, including a negative one, returns null instead of
            // throwing. HandEvaluator.loadHand reads indexes 0 to getCardCount()-1 and uses cardId
            // straight away, so it depends on the count and the list matching.
            if (index >= 0 && index < cards.size()) {
                card = (Card) cards.get(index);
            }
        }
            catch (Exception e)
            {
                AppUtil.logEvent("", "H_G", e.getMessage());
            }
            catch (StackOverflowError e)
            {
            AppUtil.logEvent("", "H_G", e.getMessage());
            }
        return card;
        }

    /** Clears the list of cards. */
    synchronized void clearCards() {
        try {
        this.cards.clear();
        }
            catch (Exception e)
            {
            AppUtil.logEvent("", "H_C", e.getMessage());
            }
            catch (StackOverflowError e)
            {
            AppUtil.logEvent("", "H_C", e.getMessage());
            }
    }

    /** Inserts the card into the list of cards, keeping the list ordered by descending card id. */
    synchronized void addCard(Card card) {
        try {
        // The card takes this hand's mode as its owner before the insertion point is searched, so
        // it is stamped even if it ends up at the end of the list.
        card.setOwner(this.mode);
        int size = this.cards.size();
        int i = 0;
        while (i < size) {
            // The first card with a smaller id marks the insertion point, which keeps the ids
            // descending. Example: list 30, 12, 5 and a new 12 gives 12>30 no, 12>12 no, 12>5 yes,
            // so it is inserted at index 2 to give 30, 12, 12, 5; equal ids go after those already
            // held. HandEvaluator walks from the last index down, so its searches meet the lowest
            // ids first.
            if (card.cardId > ((Card) this.cards.get(i)).cardId) {
                this.cards.add(i, card);
                return;
            }

            ++i;
        }

        // Reached when the list is empty or every held id is greater than or equal to the new one,
        // so the card is appended.
        this.cards.add(card);
        }
        catch (Exception e)
        {
            AppUtil.logEvent("", "H_I", e.getMessage());
        }
        catch (StackOverflowError e)
        {
        AppUtil.logEvent("", "H_I", e.getMessage());
        }

    }

    /** Returns number of cards in this hand. */
    synchronized int getCardCount() {
        int count = 0;
        try {
            count = this.cards.size();
        }
            catch (Exception e)
            {
            AppUtil.logEvent("", "H_S", e.getMessage());
            }
            catch (StackOverflowError e)
            {
                AppUtil.logEvent("", "H_S", e.getMessage());
            }
        return count;
    }

    /** Removes <code>Card</code> instance from the list of card image views. */
    synchronized void removeCard(Card card) {
        try {
        // ArrayList.remove(Object) drops the first matching element; a card that is not in this
        // hand leaves the list unchanged.
        this.cards.remove(card);
        }
            catch (Exception e)
            {
            AppUtil.logEvent("", "H_R", e.getMessage());
            }
            catch (StackOverflowError e)
            {
            AppUtil.logEvent("", "H_R", e.getMessage());
            }
    }

    /** Brings all cards to front by rearranging them in the game view. */
    void bringCardsToFront() {
        try
        {
        // Cards are raised in list order, so the card at the last index, the lowest id, is raised
        // last and ends above the others of this hand.
        int size = this.cards.size();
        int i = 0;
        while (i < size)
        {
            AppUtil.gameState.bringChildToFront((View) this.cards.get(i));
            ++i;
        }
        return;
        }
            catch (Exception e)
            {
                AppUtil.logEvent("", "H_TF", e.getMessage());
            }
            catch (StackOverflowError e)
            {
            AppUtil.logEvent("", "H_TF", e.getMessage());
            }
    }

    /** Assigns locations to the cards based on the current table layout. */
    void arrangeCards() {
        try {
            // The four layouts rotate the same seats: the human's own hand always gets the row at
            // AppUtil.iconScale with full-width spread, the next seat a column at marginScale -
            // cardHeight, the seat after that the row at textScale - cardHeight, and the remaining
            // seat a column at paddingScale. For example, with humanPlayer 3 those go to modes 3,
            // 4, 1 and 2.
            switch (AppUtil.gameState.humanPlayer) {
                case 1: {
                    arrangeFirstLayout();
                    break;
                }
                case 2: {
                    arrangeFourthLayout();
                    break;
                }
                case 3: {
                    arrangeSecondLayout();
                    break;
                }
                case 4: {
                    arrangeThirdLayout();
                    break;
                }
                // For any other humanPlayer no card is moved, and originX and baseY keep what the
                // previous arrangement stored, so a following buildAnimations animates from those
                // older values.
                default: {
                    break;
                }
            }
        }
            catch (Exception e)
            {
                AppUtil.logEvent("", "H_L", e.getMessage());
            }
            catch (StackOverflowError e)
            {
            AppUtil.logEvent("", "H_L", e.getMessage());
            }
    }

    /** Positions the cards for table layout 1. */
    void arrangeFirstLayout() {
        try
        {
            // Integer division by 40 of the shorter screen side; for a 1080 by 1920 screen this
            // gives 27 pixels between stacked cards.
            int firstFour = Math.min(AppUtil.screenWidth, AppUtil.screenHeight) / 40;
            int list_size;
            int lastIndex;
            int i;
            Card item;

         switch (this.mode) {
            case 1: {
                // In this layout mode 1 is the human's seat: a row at AppUtil.iconScale.
                this.offsetY = AppUtil.iconScale;
                list_size = this.cards.size();
                // Fewer than two cards or no spreading gives a compact stack that starts where a
                // single card would be centred. Example: width 1080, cardWidth 120 gives offsetX
                // 480, and 6 cards at 27 apart then reach from 480 to 480 + 5*27 + 120 = 735.
                if (list_size < 2 || !this.spread) {
                    this.spacing = firstFour;
                    this.offsetX = (AppUtil.screenWidth - AppUtil.cardWidth) / 2.0F;
                    break;
                }

                lastIndex = list_size - 1;
                // Spread spacing fits the run of lastIndex gaps plus one card width between
                // marginScale and paddingScale. Example: paddingScale 900, marginScale 100,
                // cardWidth 120 and 6 cards give (900 - 220) / 5 = 136.
                this.spacing = (AppUtil.paddingScale - (AppUtil.marginScale + AppUtil.cardWidth)) / lastIndex;
                if (this.spacing > AppUtil.maxSpacing) {
                    this.spacing = AppUtil.maxSpacing;
                } else if (this.spacing < AppUtil.maxSpacing) {
                    // below the maximum spacing the whole screen width is used
                    this.spacing = (AppUtil.screenWidth - AppUtil.cardWidth) / lastIndex;
                }
                // Centres the whole run on the screen. With maxSpacing 80 the example above is
                // clamped to 80, giving offsetX (1080 - (5*80 + 120)) / 2 = 280; with the
                // full-width branch, 13 cards on a 1080 screen get 960 / 12 = 80 and offsetX 0.
                this.offsetX = (AppUtil.screenWidth - (lastIndex * this.spacing + AppUtil.cardWidth)) / 2.0F;
                break;
            }
            case 2: {
                // Columns work on the vertical range from textScale to iconScale, but still
                // measure one card as cardWidth along Y.
                this.offsetX = AppUtil.marginScale - AppUtil.cardHeight;
                list_size = this.cards.size();
                if (list_size < 2 || !this.spread) {
                    this.spacing = firstFour;
                    this.offsetY = (AppUtil.screenHeight - AppUtil.cardWidth) / 2.0F;
                    break;
                }

                lastIndex = list_size - 1;
                // Example: iconScale 1700, textScale 200, cardWidth 120 and 5 cards give (1700 -
                // 320) / 4 = 345, which a maxSpacing of 80 clamps to 80, and then offsetY = (1920
                // - 440) / 2 = 740.
                this.spacing = (AppUtil.iconScale - (AppUtil.textScale + AppUtil.cardWidth)) / lastIndex;
                if (this.spacing > AppUtil.maxSpacing) {
                    this.spacing = AppUtil.maxSpacing;
                }

                this.offsetY = (AppUtil.screenHeight - (lastIndex * this.spacing + AppUtil.cardWidth)) / 2.0F;
                // If the centred column starts above textScale or ends past iconScale, the spacing
                // is recomputed without the maxSpacing clamp and the column starts at textScale,
                // so it fills exactly the range from textScale to iconScale.
                if (this.offsetY < AppUtil.textScale
                    || this.offsetY + lastIndex * this.spacing + AppUtil.cardWidth > AppUtil.iconScale) {
                    this.spacing = (AppUtil.iconScale - (AppUtil.textScale + AppUtil.cardWidth)) / lastIndex;
                    this.offsetY = AppUtil.textScale;
                }
                break;
            }
            case 3: {
                // Row for the seat opposite the human, at textScale - cardHeight.
                this.offsetY = AppUtil.textScale - AppUtil.cardHeight;
                list_size = this.cards.size();
                if (list_size < 2 || !this.spread) {
                    this.spacing = firstFour;
                    this.offsetX = (AppUtil.screenWidth - AppUtil.cardWidth) / 2.0F;
                    break;
                }

                lastIndex = list_size - 1;
                this.spacing = (AppUtil.paddingScale - (AppUtil.marginScale + AppUtil.cardWidth)) / lastIndex;
                if (this.spacing > AppUtil.maxSpacing) {
                    this.spacing = AppUtil.maxSpacing;
                }

                this.offsetX = (AppUtil.screenWidth - (lastIndex * this.spacing + AppUtil.cardWidth)) / 2.0F;
                // Fallback when the centred row leaves the marginScale to paddingScale range.
                // Example: with maxSpacing 200 the spacing stays 136, the run is 800 wide and
                // offsetX 140, but 140 + 800 = 940 passes 900, so the row restarts at 100 with
                // each gap reduced by 3*densityOffset.
                if (this.offsetX < AppUtil.marginScale
                    || this.offsetX + lastIndex * this.spacing + AppUtil.cardWidth > AppUtil.paddingScale) {
                    this.spacing = (AppUtil.paddingScale - (AppUtil.marginScale + AppUtil.cardWidth)) / lastIndex
                        - 3.0F * AppUtil.densityOffset;
                    this.offsetX = AppUtil.marginScale;
                }
                break;
            }
            case 4: {
                // Column for the seat before the human, at paddingScale.
                this.offsetX = AppUtil.paddingScale;
                list_size = this.cards.size();
                if (list_size < 2 || !this.spread) {
                    this.spacing = firstFour;
                    this.offsetY = (AppUtil.screenHeight - AppUtil.cardWidth) / 2.0F;
                    break;
                }

                lastIndex = list_size - 1;
                this.spacing = (AppUtil.iconScale - (AppUtil.textScale + AppUtil.cardWidth)) / lastIndex;
                if (this.spacing > AppUtil.maxSpacing) {
                    this.spacing = AppUtil.maxSpacing;
                }

                this.offsetY = (AppUtil.screenHeight - (lastIndex * this.spacing + AppUtil.cardWidth)) / 2.0F;
                if (this.offsetY < AppUtil.textScale
                    || this.offsetY + lastIndex * this.spacing + AppUtil.cardWidth > AppUtil.iconScale) {
                    this.spacing = (AppUtil.iconScale - (AppUtil.textScale + AppUtil.cardWidth)) / lastIndex;
                    this.offsetY = AppUtil.textScale;
                }
                break;
            }
            default:
                break;
        }

        list_size = this.cards.size();
        // Modes 1 and 3 are laid out as rows here; every other mode value, including one outside 1
        // to 4, falls to the column branch and uses the offsets left from the last arrangement.
        if (this.mode == 1 || this.mode == 3) {
            for (i = 0; i < list_size; ++i) {
                item = (Card) this.cards
                    .get(i);
                item.originX = item
                    .getTranslationX();
                // Each card steps right by spacing from offsetX, and all cards share the same Y.
                item.setTranslationX(this.offsetX + i * this.spacing);
                item.baseY = item.getTranslationY();
                item.setTranslationY(this.offsetY);
            }
        } else {
            for (i = 0; i < list_size; ++i) {
                item = (Card) (this.cards
                    .get(i));
                // The old translation is saved before the move, because buildAnimations reads
                // originX and baseY as the animation start.
                item.originX = item
                    .getTranslationX();
                // Columns are shifted by AppUtil.tableScale, added to X and subtracted from Y.
                // Rows get no shift.
                item.setTranslationX(this.offsetX + AppUtil.tableScale);
                item.baseY = item.getTranslationY();
                item.setTranslationY(this.offsetY + i * this.spacing - AppUtil.tableScale);
            }
        }
        }
        catch (Exception e)
        {
            AppUtil.logEvent("", "H_L1", e.getMessage());
        }
        catch (StackOverflowError e)
        {
            AppUtil.logEvent("", "H_L1", e.getMessage());
        }
    }

    /** Positions the cards for table layout 3. */
    void arrangeSecondLayout() {
        try
        {
            int firstFour = Math.min(AppUtil.screenWidth, AppUtil.screenHeight) / 40;
            int list_size;
            int lastIndex;
            Card item;

                // Layout for humanPlayer 3: mode 3 is the human's iconScale row, mode 4 the
                // marginScale - cardHeight column, mode 1 the textScale row and mode 2 the
                // paddingScale column.
                switch (mode) {
                    case 1: {
                        offsetY = AppUtil.textScale - AppUtil.cardHeight;
                        list_size = cards.size();
                        if (list_size < 2 || !spread) {
                            spacing = firstFour;
                            offsetX = (AppUtil.screenWidth - AppUtil.cardWidth) / 2.0F;
                            break;
                        }

                        lastIndex = list_size - 1;
                        spacing = (AppUtil.paddingScale - (AppUtil.marginScale + AppUtil.cardWidth)) / lastIndex;
                        if (spacing > AppUtil.maxSpacing) {
                            spacing = AppUtil.maxSpacing;
                        }

                        offsetX = (AppUtil.screenWidth - (lastIndex * spacing + AppUtil.cardWidth)) / 2.0F;
                        if (offsetX < AppUtil.marginScale
                                || offsetX + lastIndex * spacing + AppUtil.cardWidth > AppUtil.paddingScale) {
                            // Unlike the column fallback, the row fallback also takes
                            // 3*densityOffset off each gap, so the row ends
                            // lastIndex*3*densityOffset short of paddingScale.
                            spacing = (AppUtil.paddingScale - (AppUtil.marginScale + AppUtil.cardWidth)) / lastIndex
                                    - 3.0F * AppUtil.densityOffset;
                            offsetX = AppUtil.marginScale;
                        }
                        break;
                    }
                    case 2: {
                        offsetX = AppUtil.paddingScale;
                        list_size = cards.size();
                        if (list_size < 2 || !spread) {
                            spacing = firstFour;
                            offsetY = (AppUtil.screenHeight - AppUtil.cardWidth) / 2.0F;
                            break;
                        }

                        lastIndex = list_size - 1;
                        spacing = (AppUtil.iconScale - (AppUtil.textScale + AppUtil.cardWidth)) / lastIndex;
                        if (spacing > AppUtil.maxSpacing) {
                            spacing = AppUtil.maxSpacing;
                        }

                        offsetY = (AppUtil.screenHeight - (lastIndex * spacing + AppUtil.cardWidth)) / 2.0F;
                        if (offsetY < AppUtil.textScale
                                || offsetY + lastIndex * spacing + AppUtil.cardWidth > AppUtil.iconScale) {
                            spacing = (AppUtil.iconScale - (AppUtil.textScale + AppUtil.cardWidth)) / lastIndex;
                            offsetY = AppUtil.textScale;
                        }
                        break;
                    }
                    case 3: {
                        offsetY = AppUtil.iconScale;
                        list_size = cards.size();
                        if (list_size < 2 || !spread) {
                            spacing = firstFour;
                            offsetX = (AppUtil.screenWidth - AppUtil.cardWidth) / 2.0F;
                            break;
                        }

                        lastIndex = list_size - 1;
                        // Human row: the clamp or the full-width branch decides the spacing, and
                        // no bounds fallback follows, so this row may extend past marginScale and
                        // paddingScale.
                        spacing = (AppUtil.paddingScale - (AppUtil.marginScale + AppUtil.cardWidth)) / lastIndex;
                        if (spacing > AppUtil.maxSpacing) {
                            spacing = AppUtil.maxSpacing;
                        } else if (spacing < AppUtil.maxSpacing) {
                            // below the maximum spacing the whole screen width is used
                            spacing = (AppUtil.screenWidth - AppUtil.cardWidth) / lastIndex;
                        }
                        offsetX = (AppUtil.screenWidth - (lastIndex * spacing + AppUtil.cardWidth)) / 2.0F;
                        break;
                    }
                    case 4: {
                        offsetX = AppUtil.marginScale - AppUtil.cardHeight;
                        list_size = cards.size();
                        if (list_size < 2 || !spread) {
                            spacing = firstFour;
                            offsetY = (AppUtil.screenHeight - AppUtil.cardWidth) / 2.0F;
                            break;
                        }

                        lastIndex = list_size - 1;
                        spacing = (AppUtil.iconScale - (AppUtil.textScale + AppUtil.cardWidth)) / lastIndex;
                        if (spacing > AppUtil.maxSpacing) {
                            spacing = AppUtil.maxSpacing;
                        }

                        offsetY = (AppUtil.screenHeight - (lastIndex * spacing + AppUtil.cardWidth)) / 2.0F;
                        if (offsetY < AppUtil.textScale
                                || offsetY + lastIndex * spacing + AppUtil.cardWidth > AppUtil.iconScale) {
                            spacing = (AppUtil.iconScale - (AppUtil.textScale + AppUtil.cardWidth)) / lastIndex;
                            offsetY = AppUtil.textScale;
                        }
                        break;
                    }

                    default:
                        break;
                }

            list_size = cards.size();
            // As in layout 1, modes 1 and 3 are rows in this seat arrangement and the other modes
            // are columns.
            if (mode == 1 || mode == 3) {
                for (int i_1 = 0; i_1 < list_size; ++i_1) {
                    item = (Card) cards.get(i_1);
                    item.originX = item.getTranslationX();
                    item.setTranslationX(offsetX + i_1 * spacing);
                    item.baseY = item.getTranslationY();
                    item.setTranslationY(offsetY);
                }
            } else {
                for (int i_1 = 0; i_1 < list_size; ++i_1) {
                    item = (Card) cards.get(i_1);
                    // Columns take the same AppUtil.tableScale shift as in layout 1; originX and
                    // baseY are still saved first.
                    item.originX = item.getTranslationX();
                    item.setTranslationX(offsetX + AppUtil.tableScale);
                    item.baseY = item.getTranslationY();
                    item.setTranslationY(offsetY + i_1 * spacing - AppUtil.tableScale);
                }
            }

            }
            catch (Exception e)
            {
                AppUtil.logEvent("", "H_L3", e.getMessage());
            }
            catch (StackOverflowError e)
            {
            AppUtil.logEvent("", "H_L3", e.getMessage());
            }
    }

    /** Positions the cards for table layout 4. */
    void arrangeThirdLayout() {
        try
        {
        int list_size;
        int lastIndex;
        int firstFour = Math.min(AppUtil.screenWidth, AppUtil.screenHeight) / 40;
        Card item;

            // Layout for humanPlayer 4: mode 4 is the human's iconScale row, mode 1 the
            // marginScale - cardHeight column, mode 2 the textScale row and mode 3 the
            // paddingScale column.
            switch (mode) {
                case 1: {
                    offsetX = AppUtil.marginScale - AppUtil.cardHeight;
                    list_size = cards.size();
                    if (list_size < 2 || !spread) {
                        spacing = firstFour;
                        offsetY = (AppUtil.screenHeight - AppUtil.cardWidth) / 2.0F;
                        break;
                    }

                    lastIndex = list_size - 1;
                    spacing = (AppUtil.iconScale - (AppUtil.textScale + AppUtil.cardWidth)) / lastIndex;
                    if (spacing > AppUtil.maxSpacing) {
                        spacing = AppUtil.maxSpacing;
                    }

                    offsetY = (AppUtil.screenHeight - (lastIndex * spacing + AppUtil.cardWidth)) / 2.0F;
                    if (offsetY < AppUtil.textScale
                            || offsetY + lastIndex * spacing + AppUtil.cardWidth > AppUtil.iconScale) {
                        spacing = (AppUtil.iconScale - (AppUtil.textScale + AppUtil.cardWidth)) / lastIndex;
                        offsetY = AppUtil.textScale;
                    }
                    break;
                }
                case 2: {
                    offsetY = AppUtil.textScale - AppUtil.cardHeight;
                    list_size = cards.size();
                    if (list_size < 2 || !spread) {
                        spacing = firstFour;
                        offsetX = (AppUtil.screenWidth - AppUtil.cardWidth) / 2.0F;
                        break;
                    }

                    lastIndex = list_size - 1;
                    spacing = (AppUtil.paddingScale - (AppUtil.marginScale + AppUtil.cardWidth)) / lastIndex;
                    if (spacing > AppUtil.maxSpacing) {
                        spacing = AppUtil.maxSpacing;
                    }

                    offsetX = (AppUtil.screenWidth - (lastIndex * spacing + AppUtil.cardWidth)) / 2.0F;
                    if (offsetX < AppUtil.marginScale
                            || offsetX + lastIndex * spacing + AppUtil.cardWidth > AppUtil.paddingScale) {
                        // The same density-reduced fallback as the textScale row in the other
                        // layouts, here applied to mode 2.
                        spacing = (AppUtil.paddingScale - (AppUtil.marginScale + AppUtil.cardWidth)) / lastIndex
                                - 3.0F * AppUtil.densityOffset;
                        offsetX = AppUtil.marginScale;
                    }
                    break;
                }
                case 3: {
                    offsetX = AppUtil.paddingScale;
                    list_size = cards.size();
                    if (list_size < 2 || !spread) {
                        spacing = firstFour;
                        offsetY = (AppUtil.screenHeight - AppUtil.cardWidth) / 2.0F;
                        break;
                    }

                    lastIndex = list_size - 1;
                    spacing = (AppUtil.iconScale - (AppUtil.textScale + AppUtil.cardWidth)) / lastIndex;
                    if (spacing > AppUtil.maxSpacing) {
                        spacing = AppUtil.maxSpacing;
                    }

                    offsetY = (AppUtil.screenHeight - (lastIndex * spacing + AppUtil.cardWidth)) / 2.0F;
                    if (offsetY < AppUtil.textScale
                            || offsetY + lastIndex * spacing + AppUtil.cardWidth > AppUtil.iconScale) {
                        spacing = (AppUtil.iconScale - (AppUtil.textScale + AppUtil.cardWidth)) / lastIndex;
                        offsetY = AppUtil.textScale;
                    }
                    break;
                }
                case 4: {
                    offsetY = AppUtil.iconScale;
                    list_size = cards.size();
                    if (list_size < 2 || !spread) {
                        spacing = firstFour;
                        offsetX = (AppUtil.screenWidth - AppUtil.cardWidth) / 2.0F;
                        break;
                    }

                    lastIndex = list_size - 1;
                    spacing = (AppUtil.paddingScale - (AppUtil.marginScale + AppUtil.cardWidth)) / lastIndex;
                    if (spacing > AppUtil.maxSpacing) {
                        spacing = AppUtil.maxSpacing;
                    } else if (spacing < AppUtil.maxSpacing) {
                        // below the maximum spacing the whole screen width is used
                        spacing = (AppUtil.screenWidth - AppUtil.cardWidth) / lastIndex;
                    }
                    offsetX = (AppUtil.screenWidth - (lastIndex * spacing + AppUtil.cardWidth)) / 2.0F;
                    break;
                }

                default:
                    break;
            }

            int i_1;
            list_size = cards.size();
            // In this layout modes 1 and 3 are the columns, the reverse of layouts 1 and 3, so a
            // mode outside 1 to 4 is laid out as a row.
            if (mode == 1 || mode == 3) {
            for (i_1 = 0; i_1 < list_size; ++i_1) {
                item = (Card) cards.get(i_1);
                item.originX = item.getTranslationX();
                item.setTranslationX(offsetX + AppUtil.tableScale);
                item.baseY = item.getTranslationY();
                item.setTranslationY(offsetY + i_1 * spacing - AppUtil.tableScale);
            }
        } else {
            for (i_1 = 0; i_1 < list_size; ++i_1) {
                item = (Card) cards.get(i_1);
                item.originX = item.getTranslationX();
                // Row cards step right by spacing from offsetX and share offsetY.
                item.setTranslationX(offsetX + i_1 * spacing);
                item.baseY = item.getTranslationY();
                item.setTranslationY(offsetY);
            }
        }
        }
        catch (Exception e)
        {
            AppUtil.logEvent("", "H_L4", e.getMessage());
        }
        catch (StackOverflowError e)
        {
            AppUtil.logEvent("", "H_L4", e.getMessage());
        }
    }

    /** Positions the cards for table layout 2. */
    void arrangeFourthLayout() {
        try
        {
        int list_size;
        int lastIndex;
        int firstFour = Math.min(AppUtil.screenWidth, AppUtil.screenHeight) / 40;
        Card item;

            // Layout for humanPlayer 2: mode 2 is the human's iconScale row, mode 3 the
            // marginScale - cardHeight column, mode 4 the textScale row and mode 1 the
            // paddingScale column.
            switch (mode) {
                case 1: {
                    offsetX = AppUtil.paddingScale;
                    list_size = cards.size();
                    if (list_size < 2 || !spread) {
                        spacing = firstFour;
                        offsetY = (AppUtil.screenHeight - AppUtil.cardWidth) / 2.0F;
                        break;
                    }

                    lastIndex = list_size - 1;
                    spacing = (AppUtil.iconScale - (AppUtil.textScale + AppUtil.cardWidth)) / lastIndex;
                    if (spacing > AppUtil.maxSpacing) {
                        spacing = AppUtil.maxSpacing;
                    }

                    offsetY = (AppUtil.screenHeight - (lastIndex * spacing + AppUtil.cardWidth)) / 2.0F;
                    if (offsetY < AppUtil.textScale
                            || offsetY + lastIndex * spacing + AppUtil.cardWidth > AppUtil.iconScale) {
                        spacing = (AppUtil.iconScale - (AppUtil.textScale + AppUtil.cardWidth)) / lastIndex;
                        offsetY = AppUtil.textScale;
                    }
                    break;
                }
                case 2: {
                    offsetY = AppUtil.iconScale;
                    list_size = cards.size();
                    if (list_size < 2 || !spread) {
                        spacing = firstFour;
                        offsetX = (AppUtil.screenWidth - AppUtil.cardWidth) / 2.0F;
                        break;
                    }

                    lastIndex = list_size - 1;
                    spacing = (AppUtil.paddingScale - (AppUtil.marginScale + AppUtil.cardWidth)) / lastIndex;
                    if (spacing > AppUtil.maxSpacing) {
                        spacing = AppUtil.maxSpacing;
                    } else if (spacing < AppUtil.maxSpacing) {
                        // below the maximum spacing the whole screen width is used
                        spacing = (AppUtil.screenWidth - AppUtil.cardWidth) / lastIndex;
                    }
                    offsetX = (AppUtil.screenWidth - (lastIndex * spacing + AppUtil.cardWidth)) / 2.0F;
                    break;
                }
                case 3: {
                    offsetX = AppUtil.marginScale - AppUtil.cardHeight;
                    list_size = cards.size();
                    if (list_size < 2 || !spread) {
                        spacing = firstFour;
                        offsetY = (AppUtil.screenHeight - AppUtil.cardWidth) / 2.0F;
                        break;
                    }

                    lastIndex = list_size - 1;
                    spacing = (AppUtil.iconScale - (AppUtil.textScale + AppUtil.cardWidth)) / lastIndex;
                    if (spacing > AppUtil.maxSpacing) {
                        spacing = AppUtil.maxSpacing;
                    }

                    offsetY = (AppUtil.screenHeight - (lastIndex * spacing + AppUtil.cardWidth)) / 2.0F;
                    if (offsetY < AppUtil.textScale
                            || offsetY + lastIndex * spacing + AppUtil.cardWidth > AppUtil.iconScale) {
                        spacing = (AppUtil.iconScale - (AppUtil.textScale + AppUtil.cardWidth)) / lastIndex;
                        offsetY = AppUtil.textScale;
                    }
                    break;
                }
                case 4: {
                    offsetY = AppUtil.textScale - AppUtil.cardHeight;
                    list_size = cards.size();
                    if (list_size < 2 || !spread) {
                        spacing = firstFour;
                        offsetX = (AppUtil.screenWidth - AppUtil.cardWidth) / 2.0F;
                        break;
                    }

                    lastIndex = list_size - 1;
                    spacing = (AppUtil.paddingScale - (AppUtil.marginScale + AppUtil.cardWidth)) / lastIndex;
                    if (spacing > AppUtil.maxSpacing) {
                        spacing = AppUtil.maxSpacing;
                    }

                    offsetX = (AppUtil.screenWidth - (lastIndex * spacing + AppUtil.cardWidth)) / 2.0F;
                    if (offsetX < AppUtil.marginScale
                            || offsetX + lastIndex * spacing + AppUtil.cardWidth > AppUtil.paddingScale) {
                        // The fallback row starts at marginScale with each gap reduced by
                        // 3*densityOffset.
                        spacing = (AppUtil.paddingScale - (AppUtil.marginScale + AppUtil.cardWidth)) / lastIndex
                                - 3.0F * AppUtil.densityOffset;
                        offsetX = AppUtil.marginScale;
                    }
                    break;
                }

                default:
                    break;
            }

            int i_1;
            list_size = cards.size();
            // As in layout 4, modes 1 and 3 are columns here and modes 2 and 4 are rows.
            if (mode == 1 || mode == 3) {
            for (i_1 = 0; i_1 < list_size; ++i_1) {
                item = (Card) cards.get(i_1);
                item.originX = item.getTranslationX();
                // The column keeps one X for all its cards, and each card's Y advances by spacing;
                // the tableScale shift adds to X and subtracts from Y.
                item.setTranslationX(offsetX + AppUtil.tableScale);
                item.baseY = item.getTranslationY();
                item.setTranslationY(offsetY + i_1 * spacing - AppUtil.tableScale);
            }
        } else {
            for (i_1 = 0; i_1 < list_size; ++i_1) {
                item = (Card) cards.get(i_1);
                item.originX = item.getTranslationX();
                item.setTranslationX(offsetX + i_1 * spacing);
                item.baseY = item.getTranslationY();
                item.setTranslationY(offsetY);
            }
        }
        }
        catch (Exception e)
        {
            AppUtil.logEvent("", "H_L2", e.getMessage());
        }
        catch (StackOverflowError e)
        {
        AppUtil.logEvent("", "H_L2", e.getMessage());
        }
    }
}
