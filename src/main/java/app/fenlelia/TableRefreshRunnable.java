package app.fenlelia;

class TableRefreshRunnable implements Runnable {
    final TableView table;

    TableRefreshRunnable(TableView table) {
        this.table = table;
    }

    @Override
    public void run() {
        // Closes the round at once, with no animation before it.
        table.finishRound();
    }
}
