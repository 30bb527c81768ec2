package app.fenlelia;

class ClearRunnable2 implements Runnable {
    final TableView enclosingActivity;

    ClearRunnable2(TableView tableView) {
        this.enclosingActivity = tableView;
    }

    public void run() {
        this.enclosingActivity.playNextMove();
    }
}
