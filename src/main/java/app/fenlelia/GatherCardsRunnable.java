/*
 * Shrinks every card in AppUtil.sentList to nothing while moving it to the screen centre, then
 * leaves finishing the round to GatherEndListener. Each card gets four separate animators with one
 * shared duration, so they run side by side.
 */
package app.fenlelia;

import android.animation.ObjectAnimator;

/* Gather animation: the table cards shrink and move to the centre of the screen */

class GatherCardsRunnable implements Runnable {
    final TableView table;

    GatherCardsRunnable(TableView table) {
        this.table = table;
    }

    @Override
    public void run() {
        try {
            int i, cnt = AppUtil.sentList.size();
            ObjectAnimator scaleX;
            ObjectAnimator scaleY;
            ObjectAnimator moveX;
            ObjectAnimator moveY;
            for(i=0;i<cnt;i++) {
                Card card = AppUtil.sentList.get(i);
                scaleX = ObjectAnimator.ofFloat(card, "scaleX", 1,0);
                scaleX.setDuration(AppUtil.animationDuration);
                scaleX.start();
                scaleY = ObjectAnimator.ofFloat(card, "scaleY", 1,0);
                scaleY.setDuration(AppUtil.animationDuration);
                scaleY.start();
                // The centre target is (screenWidth - cardWidth) / 2, e.g. (1080 - 200) / 2 = 440;
                // Y uses screen and card height the same way.
                moveX = ObjectAnimator.ofFloat(card, "translationX", card.getTranslationX(), (AppUtil.screenWidth - AppUtil.cardWidth ) / 2);
                moveX.setDuration(AppUtil.animationDuration);
                moveX.start();
                moveY = ObjectAnimator.ofFloat(card, "translationY", card.getTranslationY(), (AppUtil.screenHeight - AppUtil.cardHeight) / 2);
                moveY.setDuration(AppUtil.animationDuration);
                moveY.start();
                // Only the first card's scaleX carries the end listener, so the round is finished
                // once; an empty table gets no listener and nothing follows.
                if (i == 0) scaleX.addListener(new GatherEndListener(this));
            }
        }
        catch (Exception e) {
            AppUtil.logEvent("", "Ga_Oo", e.getMessage());
        }
    }
}
