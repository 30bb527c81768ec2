/*
 * Runs finishRound on the table reached through the listener and its take runnable.
 */
package app.fenlelia;

class TakeFollowUpRunnable implements Runnable {
    final TakeEndListener listener;

    TakeFollowUpRunnable(TakeEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.takeRunnable.table.finishRound();
    }
}
