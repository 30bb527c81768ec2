/*
 * After the last take animation ends, puts the hand's cards on top of the drawing order and
 * redraws the table. One animationDuration later it posts TakeFollowUpRunnable on the main looper
 * to finish the round; if a step fails it is only logged, and the round is not finished from here.
 */
package app.fenlelia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

class TakeEndListener extends AnimatorListenerAdapter {
    final TakeCardsRunnable takeRunnable;
    private final HandLayout pile;

    TakeEndListener(TakeCardsRunnable takeRunnable, HandLayout pile) {
        super();
        this.takeRunnable = takeRunnable;
        this.pile = pile;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        try {
            pile.bringCardsToFront();
            takeRunnable.table.invalidate();
            Handler handler = new Handler(AppUtil.appContext.getMainLooper());
            handler.postDelayed(new TakeFollowUpRunnable(this), AppUtil.animationDuration);
        }
        catch (Exception e) {
            AppUtil.logEvent("", "Ga_T_OAE", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "Ga_T_OAE", e.getMessage());
        }
    }
}
