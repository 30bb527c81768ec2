/*
 * Wraps TableView.finishRound in a Runnable so a Handler can run it.
 */
package app.fenlelia;

class FinishRoundRunnable implements Runnable {
    final TableView table;

    FinishRoundRunnable(TableView table) {
        this.table = table;
    }

    @Override
    public void run() {
        table.finishRound();
    }
}
