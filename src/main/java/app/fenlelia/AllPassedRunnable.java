/*
 * Wraps a TableView so that a posted task calls its discardTable method when it runs.
 */
package app.fenlelia;

class AllPassedRunnable implements Runnable {
    final TableView enclosingActivity;

    AllPassedRunnable(TableView tableView) {
        this.enclosingActivity = tableView;
    }

    public void run() {
        this.enclosingActivity.discardTable();
    }
}
