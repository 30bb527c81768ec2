package app.fenlelia;

class ScreenSwitchRunnable implements Runnable {
    private final String serverCards;
    final LobbyView enclosingActivity;

    ScreenSwitchRunnable(LobbyView lobbyView, String str) {
        this.enclosingActivity = lobbyView;
        this.serverCards = str;
    }

    public void run() {
        if (this.serverCards.startsWith("play3|")) {
            ((MainActivity) AppUtil.appContext).setContentView(new Seat3TableView(this.serverCards));
        } else if (this.serverCards.startsWith("play4|")) {
            ((MainActivity) AppUtil.appContext).setContentView(new Seat4TableView(this.serverCards));
        } else if (this.serverCards.startsWith("play2|")) {
            ((MainActivity) AppUtil.appContext).setContentView(new Seat2TableView(this.serverCards));
        }
    }
}
