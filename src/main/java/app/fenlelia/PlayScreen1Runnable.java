package app.fenlelia;

class PlayScreen1Runnable implements Runnable {
    private final String guestCards;
    final LobbyView enclosingActivity;

    PlayScreen1Runnable(LobbyView lobbyView, String str) {
        this.enclosingActivity = lobbyView;
        this.guestCards = str;
    }

    public void run() {
        ((MainActivity) AppUtil.appContext).setContentView(new GameScreen("play1|" + this.guestCards));
    }
}
