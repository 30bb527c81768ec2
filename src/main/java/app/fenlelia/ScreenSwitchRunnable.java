/*
 * Switches the activity to a table view chosen by the prefix of a lobby command. play3| builds a
 * Seat3TableView, play4| a Seat4TableView and play2| a Seat2TableView. Each is given the full
 * command string, prefix included. Any other command leaves the screen unchanged.
 */
package app.fenlelia;

class ScreenSwitchRunnable implements Runnable {
    private final String command;
    final LobbyView lobby;

    ScreenSwitchRunnable(LobbyView lobby, String command) {
        this.lobby = lobby;
        this.command = command;
    }

    public void run() {
        if (this.command.startsWith("play3|")) {
            ((MainActivity) AppUtil.appContext).setContentView(new Seat3TableView(this.command));
        } else if (this.command.startsWith("play4|")) {
            ((MainActivity) AppUtil.appContext).setContentView(new Seat4TableView(this.command));
        } else if (this.command.startsWith("play2|")) {
            ((MainActivity) AppUtil.appContext).setContentView(new Seat2TableView(this.command));
        }
    }
}
