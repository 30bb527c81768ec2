/*
 * Wraps a TableView so that a posted or delayed task calls its advanceTurn method.
 */
package app.fenlelia;

class AdvanceTurnRunnable implements Runnable {
    final TableView enclosingActivity;

    AdvanceTurnRunnable(TableView tableView) {
        this.enclosingActivity = tableView;
    }

    public void run() {
        this.enclosingActivity.advanceTurn();
    }
}
