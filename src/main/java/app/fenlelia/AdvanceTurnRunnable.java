package app.fenlelia;

class AdvanceTurnRunnable implements Runnable {
    final TableView table;

    AdvanceTurnRunnable(TableView tableView) {
        this.table = tableView;
    }

    public void run() {
        this.table.advanceTurn();
    }
}
