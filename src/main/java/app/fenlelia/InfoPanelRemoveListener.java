/*
 * When its animation ends, takes the table's infoPanel out of the view tree and clears the field;
 * a null table or panel makes it do nothing.
 */
package app.fenlelia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class InfoPanelRemoveListener extends AnimatorListenerAdapter {
    final TableView table;

     InfoPanelRemoveListener(TableView table) {
        super();
        this.table = table;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            if ((table != null) && (table.infoPanel != null)) {
                table.removeView(table.infoPanel);
                // Clearing the field makes a later end call skip the removal.
                table.infoPanel = null;
            }
        } catch (Exception e) {
            AppUtil.logEvent("", "Ga_OA_OAE", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "Ga_OA_OAE", e.getMessage());
        }
    }
}
