package app.fenlelia;

class NoCardPassRunnable implements Runnable {
    final TableView table;

    NoCardPassRunnable(TableView tableView) {
        this.table = tableView;
    }

    public void run() {
        this.table.playNextMove();
    }
}
