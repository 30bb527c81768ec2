package app.fenlelia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DiscardEndListener extends AnimatorListenerAdapter {
    final TableView table;

    DiscardEndListener(TableView table) {
        super();
        this.table = table;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            // Hides the deck panel once the discard animation ends. A null table is ignored.
            if (table != null) table.toggleDeckPanel(false);
        } catch (Exception e) {
            AppUtil.logEvent("", "Ga_FD_OAE", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "Ga_FD_OAE", e.getMessage());
        }
    }
}
