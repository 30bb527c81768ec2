package app.fenlelia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MainMenuRemoveListener extends AnimatorListenerAdapter {
    final TableView table;

     MainMenuRemoveListener(TableView table) {
        super();
        this.table = table;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            if ((table != null) && (table.deckPanel != null)) {
                // The field is cleared after removal, so a second end callback or an earlier
                // removal does nothing.
                table.removeView(table.deckPanel);
                table.deckPanel = null;
            }
        } catch (Exception e) {
            AppUtil.logEvent("", "Ga_OA_OAE", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "Ga_OA_OAE", e.getMessage());
        }
    }
}
