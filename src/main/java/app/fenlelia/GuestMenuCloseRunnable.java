package app.fenlelia;

class GuestMenuCloseRunnable implements Runnable {
    final LobbyView lobby;

    GuestMenuCloseRunnable(LobbyView lobby) {
        this.lobby = lobby;
    }

    public void run() {
        AppUtil.gameState.toggleMenuPanel(false);
    }
}
