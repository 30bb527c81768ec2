/*
 * When run, hides the menu panel of the shared AppUtil.gameState by calling
 * toggleMenuPanel(false).
 */
package app.fenlelia;

class GuestMenuCloseRunnable implements Runnable {
    final LobbyView enclosingActivity;

    GuestMenuCloseRunnable(LobbyView lobbyView) {
        this.enclosingActivity = lobbyView;
    }

    public void run() {
        AppUtil.gameState.toggleMenuPanel(false);
    }
}
