package app.fenlelia;

class NoCardCloseRunnable implements Runnable {
    private final HandLayout hand;
    final TableView table;

    NoCardCloseRunnable(TableView tableView, HandLayout handLayout) {
        this.table = tableView;
        this.hand = handLayout;
    }

    public void run() {
        this.hand.buildAnimations(false).start();
    }
}
