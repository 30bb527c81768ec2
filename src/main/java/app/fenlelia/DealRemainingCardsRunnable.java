/*
 * Wraps TableView.dealRemainingCards in a Runnable so a Handler can post or delay it.
 */
package app.fenlelia;

class DealRemainingCardsRunnable implements Runnable {
    final TableView table;

    DealRemainingCardsRunnable(TableView table) {
        this.table = table;
    }

    @Override
    public void run() {
        table.dealRemainingCards();
    }
}
