/*
 * Switches the activity to a new GameScreen whose setup string is play1| followed by the seat
 * names captured at construction.
 */
package app.fenlelia;

class PlayScreen1Runnable implements Runnable {
    private final String seatNames;
    final LobbyView lobby;

    PlayScreen1Runnable(LobbyView lobby, String seatNames) {
        this.lobby = lobby;
        this.seatNames = seatNames;
    }

    /**
     * For seat names a|b the screen receives play1|a|b; appContext must be the MainActivity or the
     * cast throws.
     */
    public void run() {
        ((MainActivity) AppUtil.appContext).setContentView(new GameScreen("play1|" + this.seatNames));
    }
}
