package app.fenlelia;

class HostMenuCloseRunnable implements Runnable {
    final LobbyView lobby;

    HostMenuCloseRunnable(LobbyView lobby) {
        this.lobby = lobby;
    }

    public void run() {
        AppUtil.gameState.toggleMenuPanel(false);
    }
}
