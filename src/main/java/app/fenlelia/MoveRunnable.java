/*
 * Defers one card play: when run, it passes the stored position and card to the table's playCard.
 */
package app.fenlelia;

class MoveRunnable implements Runnable {
    private final int position;
    private final Card card;
    final TableView table;

    MoveRunnable(TableView tableView, int position, Card card) {
        this.table = tableView;
        this.position = position;
        this.card = card;
    }

    public void run() {
        this.table.playCard(this.position, this.card);
    }
}
