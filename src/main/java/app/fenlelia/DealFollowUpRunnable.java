/*
 * Posted by DealEndListener, this task reaches through that listener to its TableView and calls
 * advanceTurn when run.
 */
package app.fenlelia;

class DealFollowUpRunnable implements Runnable {
    final DealEndListener enclosingActivity;

    DealFollowUpRunnable(DealEndListener animationEndListener) {
        this.enclosingActivity = animationEndListener;
    }

    public void run() {
        this.enclosingActivity.enclosingActivity.advanceTurn();
    }
}
