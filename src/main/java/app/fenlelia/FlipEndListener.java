package app.fenlelia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FlipEndListener extends AnimatorListenerAdapter {
    final TableView table;

    FlipEndListener(TableView table) {
        super();
        this.table = table;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            // Turns the table cards face down once they stand edge-on. A null table is ignored.
            if (table != null) table.flipPlayedCards(false);
        } catch (Exception e) {
            AppUtil.logEvent("", "Ga_FD_OAE", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "Ga_FD_OAE", e.getMessage());
        }
    }
}
