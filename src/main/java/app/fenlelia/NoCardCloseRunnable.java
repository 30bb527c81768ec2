/*
 * When run, starts the given hand's animation built with false; handRef is used unchecked, so it
 * must be non-null.
 */
package app.fenlelia;

class NoCardCloseRunnable implements Runnable {
    private final HandLayout handRef;
    final TableView enclosingActivity;

    NoCardCloseRunnable(TableView tableView, HandLayout handLayout) {
        this.enclosingActivity = tableView;
        this.handRef = handLayout;
    }

    public void run() {
        this.handRef.buildAnimations(false).start();
    }
}
