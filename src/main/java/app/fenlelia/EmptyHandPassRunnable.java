package app.fenlelia;

class EmptyHandPassRunnable implements Runnable {
    final TableView table;

    EmptyHandPassRunnable(TableView tableView) {
        this.table = tableView;
    }

    public void run() {
        this.table.playNextMove();
    }
}
