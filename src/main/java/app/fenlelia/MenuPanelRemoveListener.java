/*
 * Once an animation ends, takes the table's menu panel out of the view and clears menuPanel, which
 * touch handling tests to see if a panel is open.
 */
package app.fenlelia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MenuPanelRemoveListener extends AnimatorListenerAdapter {
    final TableView enclosingActivity;

    MenuPanelRemoveListener(TableView tableView) {
        this.enclosingActivity = tableView;
    }

    public void onAnimationEnd(Animator animation) {
        try {
            if (this.enclosingActivity != null && this.enclosingActivity.menuPanel != null) {
                this.enclosingActivity.removeView(this.enclosingActivity.menuPanel);
                // Clearing it turns a second end into a no-op through the null check above, and
                // any failure is only logged.
                this.enclosingActivity.menuPanel = null;
            }
        } catch (Exception e) {
            AppUtil.logEvent("", "Ga_OO_OAE", e.getMessage());
        } catch (StackOverflowError e2) {
            AppUtil.logEvent("", "Ga_OO_OAE", e2.getMessage());
        }
    }
}
