package app.fenlelia;

class DisconnectRunnable implements Runnable {
    final LobbyView enclosingActivity;

    DisconnectRunnable(LobbyView lobbyView) {
        this.enclosingActivity = lobbyView;
    }

    public void run() {
        AppUtil.gameState.toggleTrumpPanel(false);
    }
}
