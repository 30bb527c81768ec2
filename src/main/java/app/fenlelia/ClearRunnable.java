package app.fenlelia;

class ClearRunnable implements Runnable {
    final TableView enclosingActivity;

    ClearRunnable(TableView tableView) {
        this.enclosingActivity = tableView;
    }

    public void run() {
        this.enclosingActivity.playNextMove();
    }
}
