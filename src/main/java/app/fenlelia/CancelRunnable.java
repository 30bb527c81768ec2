package app.fenlelia;

class CancelRunnable implements Runnable {
    final LobbyView enclosingActivity;

    CancelRunnable(LobbyView lobbyView) {
        this.enclosingActivity = lobbyView;
    }

    public void run() {
        AppUtil.gameState.toggleTrumpPanel(false);
    }
}
