/*
 * Runs finishRound on the table reached through the listener and its gather runnable.
 */
package app.fenlelia;

class GatherFollowUpRunnable implements Runnable {
    final GatherEndListener listener;

    GatherFollowUpRunnable(GatherEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.gather.table.finishRound();
    }
}
