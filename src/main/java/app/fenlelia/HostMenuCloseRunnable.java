/*
 * When run, hides the menu panel of the shared AppUtil.gameState by calling
 * toggleMenuPanel(false).
 */
package app.fenlelia;

class HostMenuCloseRunnable implements Runnable {
    final LobbyView enclosingActivity;

    HostMenuCloseRunnable(LobbyView lobbyView) {
        this.enclosingActivity = lobbyView;
    }

    public void run() {
        AppUtil.gameState.toggleMenuPanel(false);
    }
}
