/*
 * Toggles the update panel of the app-wide game state when posted and run.
 */
package app.fenlelia;

class UpdatePanelRunnable implements Runnable {
    final ServerListTask enclosingActivity;

    UpdatePanelRunnable(ServerListTask serverListTask) {
        this.enclosingActivity = serverListTask;
    }

    public void run() {
        // Reads the static gameState at run time, so it must be set by then.
        AppUtil.gameState.toggleUpdatePanel();
    }
}
