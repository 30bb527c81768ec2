package app.fenlelia;

class ShowBoardRunnable implements Runnable {
    final TableView enclosingActivity;

    ShowBoardRunnable(TableView tableView) {
        this.enclosingActivity = tableView;
    }

    public void run() {
        this.enclosingActivity.beginTransfer();
    }
}
