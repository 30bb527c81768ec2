package app.fenlelia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MenuPanelRemoveListener extends AnimatorListenerAdapter {
    final TableView table;

    MenuPanelRemoveListener(TableView tableView) {
        this.table = tableView;
    }

    public void onAnimationEnd(Animator animation) {
        try {
            if (this.table != null && this.table.menuPanel != null) {
                this.table.removeView(this.table.menuPanel);
                this.table.menuPanel = null;
            }
        } catch (Exception e) {
            AppUtil.logEvent("", "Ga_OO_OAE", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "Ga_OO_OAE", e.getMessage());
        }
    }
}
