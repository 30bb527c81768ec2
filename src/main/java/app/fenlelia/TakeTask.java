package app.fenlelia;

class TakeTask implements Runnable {

    final GameTableView table;

    TakeTask(GameTableView v) {
        this.table = v;
    }

    @Override
    public void run() {
        // Posted by a long drag from the defender; sends "take" to the peer.
        table.resolveAnswer();
    }
}
