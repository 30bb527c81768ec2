package app.fenlelia;

class RedrawRunnable implements Runnable {
    final TableView table;

    RedrawRunnable(TableView table) {
        this.table = table;
    }

    @Override
    public void run() {
        // Deals the remaining cards when the posted task runs.
        table.dealRemainingCards();
    }
}
