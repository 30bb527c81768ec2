/*
 * Runnable that calls toggleUpdatePanel on the TableView given at construction, once per run.
 */
package app.fenlelia;

class UpdatePanelFollowUpRunnable implements Runnable {
    final TableView table;

     UpdatePanelFollowUpRunnable(TableView table) {
        this.table = table;
    }

    @Override
    public void run() {
        table.toggleUpdatePanel();
    }
}
