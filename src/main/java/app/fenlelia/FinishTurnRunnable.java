/*
 * Posted runnable that, when run, asks the given table to perform its next move.
 */
package app.fenlelia;

class FinishTurnRunnable implements Runnable {
    final TableView table;

    FinishTurnRunnable(TableView tableView) {
        this.table = tableView;
    }

    public void run() {
        this.table.performMove();
    }
}
