/*
 * When run, calls the table's playNextMove; on a Seat2TableView that only sends next_move to the
 * peer.
 */
package app.fenlelia;

class NoCardPassRunnable implements Runnable {
    final TableView enclosingActivity;

    NoCardPassRunnable(TableView tableView) {
        this.enclosingActivity = tableView;
    }

    public void run() {
        this.enclosingActivity.playNextMove();
    }
}
