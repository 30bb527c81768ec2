package app.fenlelia;

class DealFollowUpRunnable implements Runnable {
    final DealEndListener listener;

    DealFollowUpRunnable(DealEndListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.table.advanceTurn();
    }
}
