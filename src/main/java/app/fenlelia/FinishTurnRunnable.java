package app.fenlelia;

class FinishTurnRunnable implements Runnable {
    final TableView enclosingActivity;

    FinishTurnRunnable(TableView tableView) {
        this.enclosingActivity = tableView;
    }

    public void run() {
        this.enclosingActivity.performMove();
    }
}
