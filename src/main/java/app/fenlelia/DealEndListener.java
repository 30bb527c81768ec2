package app.fenlelia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import java.util.Calendar;

class DealEndListener extends AnimatorListenerAdapter {
    final TableView table;

    DealEndListener(TableView tableView) {
        this.table = tableView;
    }

    public void onAnimationEnd(Animator animation) {
        new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new DealFollowUpRunnable(this), AppUtil.animationDuration);
        if (AppUtil.pendingList.size() > 0) {
            boolean handEmpty1;
            if (this.table.hand1 == null || this.table.hand1.getCardCount() != 0) {
                handEmpty1 = false;
            } else {
                handEmpty1 = true;
            }
            boolean handEmpty2;
            if (this.table.hand2 == null || this.table.hand2.getCardCount() != 0) {
                handEmpty2 = handEmpty1;
            } else {
                handEmpty2 = true;
            }
            boolean handEmpty3;
            if (this.table.hand3 == null || this.table.hand3.getCardCount() != 0) {
                handEmpty3 = handEmpty2;
            } else {
                handEmpty3 = true;
            }
            boolean noCardsLeft;
            if (this.table.hand4 == null || this.table.hand4.getCardCount() != 0) {
                noCardsLeft = handEmpty3;
            } else {
                noCardsLeft = true;
            }
            if (noCardsLeft) {
                Calendar calendar = Calendar.getInstance();
                String ts = String.format("%02d:%02d:%d", calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), calendar.get(Calendar.MILLISECOND));
                if (this.table.hand1 != null) {
                    ts = ts + "_h1_" + this.table.hand1.getCardCount();
                }
                if (this.table.hand2 != null) {
                    ts = ts + "_h2_" + this.table.hand2.getCardCount();
                }
                if (this.table.hand3 != null) {
                    ts = ts + "_h3_" + this.table.hand3.getCardCount();
                }
                if (this.table.hand4 != null) {
                    ts = ts + "_h4_" + this.table.hand4.getCardCount();
                }
                AppUtil.logEvent("", "Ga_GC", ts);
            }
        }
    }
}
