/*
 * Wraps a TableView so that a posted task calls its playNextMove method when it runs.
 */
package app.fenlelia;

class EmptyHandPassRunnable implements Runnable {
    final TableView enclosingActivity;

    EmptyHandPassRunnable(TableView tableView) {
        this.enclosingActivity = tableView;
    }

    public void run() {
        this.enclosingActivity.playNextMove();
    }
}
