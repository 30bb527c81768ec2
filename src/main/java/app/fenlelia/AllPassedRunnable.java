package app.fenlelia;

class AllPassedRunnable implements Runnable {
    final TableView table;

    AllPassedRunnable(TableView tableView) {
        this.table = tableView;
    }

    public void run() {
        this.table.discardTable();
    }
}
