package app.fenlelia;

import android.animation.ObjectAnimator;

/* 收牌动画：桌上的牌缩小并移到屏幕中央 */

class GatherCardsRunnable implements Runnable {
    final TableView table;

    GatherCardsRunnable(TableView table) {
        this.table = table;
    }

    @Override
    public void run() {
        try {
            int i, cnt = AppUtil.sentList.size();
            ObjectAnimator scale;
            ObjectAnimator scaleY;
            ObjectAnimator xx;
            ObjectAnimator yy;
            // All four animators share one duration, so the end of the first card's scaleX marks
            // the end of the whole gather.
            for(i=0;i<cnt;i++) {
                Card card = AppUtil.sentList.get(i);
                scale = ObjectAnimator.ofFloat(card, "scaleX", 1,0);
                scale.setDuration(AppUtil.animationDuration);
                scale.start();
                scaleY = ObjectAnimator.ofFloat(card, "scaleY", 1,0);
                scaleY.setDuration(AppUtil.animationDuration);
                scaleY.start();
                // Centres the card. For example, a 1080 screen with a 120 card gives (1080 - 120)
                // / 2 = 480.
                xx = ObjectAnimator.ofFloat(card, "translationX", card.getTranslationX(), (AppUtil.screenWidth - AppUtil.cardWidth ) / 2);
                xx.setDuration(AppUtil.animationDuration);
                xx.start();
                yy = ObjectAnimator.ofFloat(card, "translationY", card.getTranslationY(), (AppUtil.screenHeight - AppUtil.cardHeight) / 2);
                yy.setDuration(AppUtil.animationDuration);
                yy.start();
                // With an empty list no listener is attached, so this path never reaches
                // finishRound.
                if (i == 0) scale.addListener(new GatherEndListener(this));
            }
        }
        catch (Exception e) {
            AppUtil.logEvent("", "Ga_Oo", e.getMessage());
        }
    }
}
