/*
 * Posted by Seat2TableView's release gesture; calls playNextMove, which sends next_move.
 */
package app.fenlelia;

class Seat2NextMoveTask implements Runnable {

    final Seat2TableView table;

    Seat2NextMoveTask(Seat2TableView table) {
        this.table = table;
    }

    @Override
    public void run() {
        table.playNextMove();
    }
}
