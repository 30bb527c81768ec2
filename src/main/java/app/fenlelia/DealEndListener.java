/*
 * When a deal animation ends, this listener schedules DealFollowUpRunnable on the main looper to
 * advance the turn after AppUtil.animationDuration milliseconds. Then, if AppUtil.pendingList has
 * entries and at least one non-null hand holds zero cards, it logs a timestamp and every hand's
 * card count under "Ga_GC".
 */
package app.fenlelia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import java.util.Calendar;

class DealEndListener extends AnimatorListenerAdapter {
    final TableView enclosingActivity;

    DealEndListener(TableView tableView) {
        this.enclosingActivity = tableView;
    }

    public void onAnimationEnd(Animator animation) {
        // The turn advance is posted before the checks below. A throw in the logging that follows
        // therefore cannot stop it, and the main looper runs it on the UI thread.
        new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new DealFollowUpRunnable(this), (long) AppUtil.animationDuration);
        // When pendingList is empty, nothing further happens.
        if (AppUtil.pendingList.size() > 0) {
            boolean handEmpty1;
            // Each flag carries the previous one forward, so the chain ends true when any non-null
            // hand has zero cards. For example, hand1 holding 3 and hand3 holding 0 gives false,
            // false, true, true.
            if (this.enclosingActivity.hand1 == null || this.enclosingActivity.hand1.getCardCount() != 0) {
                handEmpty1 = false;
            } else {
                handEmpty1 = true;
            }
            boolean handEmpty2;
            if (this.enclosingActivity.hand2 == null || this.enclosingActivity.hand2.getCardCount() != 0) {
                handEmpty2 = handEmpty1;
            } else {
                handEmpty2 = true;
            }
            boolean handEmpty3;
            if (this.enclosingActivity.hand3 == null || this.enclosingActivity.hand3.getCardCount() != 0) {
                handEmpty3 = handEmpty2;
            } else {
                handEmpty3 = true;
            }
            boolean noCardsLeft;
            if (this.enclosingActivity.hand4 == null || this.enclosingActivity.hand4.getCardCount() != 0) {
                noCardsLeft = handEmpty3;
            } else {
                noCardsLeft = true;
            }
            if (noCardsLeft) {
                Calendar calendar = Calendar.getInstance();
                // Calendar fields 12, 13 and 14 are MINUTE, SECOND and MILLISECOND. So 5 min 7 s
                // 42 ms gives "05:07:42" with unpadded millis, and hand counts follow, as in
                // "05:07:42_h1_0_h2_6".
                String loh = String.format("%02d:%02d:%d", new Object[]{Integer.valueOf(calendar.get(12)), Integer.valueOf(calendar.get(13)), Integer.valueOf(calendar.get(14))});
                if (this.enclosingActivity.hand1 != null) {
                    loh = loh + "_h1_" + this.enclosingActivity.hand1.getCardCount();
                }
                if (this.enclosingActivity.hand2 != null) {
                    loh = loh + "_h2_" + this.enclosingActivity.hand2.getCardCount();
                }
                if (this.enclosingActivity.hand3 != null) {
                    loh = loh + "_h3_" + this.enclosingActivity.hand3.getCardCount();
                }
                if (this.enclosingActivity.hand4 != null) {
                    loh = loh + "_h4_" + this.enclosingActivity.hand4.getCardCount();
                }
                AppUtil.logEvent("", "Ga_GC", loh);
            }
        }
    }
}
