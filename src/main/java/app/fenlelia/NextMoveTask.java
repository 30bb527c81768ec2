package app.fenlelia;

class NextMoveTask implements Runnable {

    final GameTableView table;

    NextMoveTask(GameTableView v) {
        this.table = v;
    }

    @Override
    public void run() {
        // Posted after animationDuration by a short drag; sends "next_move" to the peer.
        table.playNextMove();
    }
}
