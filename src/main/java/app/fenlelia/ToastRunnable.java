/*
 * Shows a short Android toast with the localized text for key 25, built on the shared application
 * context when a Handler or caller runs it.
 */
package app.fenlelia;

import android.widget.Toast;

import tm.fenlelia.bluetooth.Translations;

class ToastRunnable implements Runnable {
    final TableView table;

     ToastRunnable(TableView table) {
        this.table = table;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(AppUtil.appContext, Translations.localize(25), Toast.LENGTH_SHORT);
        toast.show();
    }
}
