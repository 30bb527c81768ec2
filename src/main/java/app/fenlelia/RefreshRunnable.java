package app.fenlelia;

class RefreshRunnable implements Runnable {
    final TableView enclosingActivity;

    RefreshRunnable(TableView tableView) {
        this.enclosingActivity = tableView;
    }

    public void run() {
        this.enclosingActivity.advanceTurn();
    }
}
