/*
 * After the first gather animation ends, waits one more animationDuration on the main looper and
 * then runs GatherFollowUpRunnable, which finishes the round.
 */
package app.fenlelia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

class GatherEndListener extends AnimatorListenerAdapter {
    final GatherCardsRunnable gather;

    GatherEndListener(GatherCardsRunnable gather) {
        super();
        this.gather = gather;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Handler handler = new Handler(AppUtil.appContext.getMainLooper());
        handler.postDelayed(new GatherFollowUpRunnable(this), AppUtil.animationDuration);
    }
}
