package app.fenlelia;

class AnimateRunnable implements Runnable {
    private final HandLayout handRef;
    final TableView enclosingActivity;

    AnimateRunnable(TableView tableView, HandLayout handLayout) {
        this.enclosingActivity = tableView;
        this.handRef = handLayout;
    }

    public void run() {
        this.handRef.buildAnimations(false).start();
    }
}
