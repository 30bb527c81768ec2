/*
 * Replaces the activity's content with a new GameView, then resets the round of whatever
 * AppUtil.gameState holds.
 */
package app.fenlelia;

class StartGameRunnable implements Runnable {
    final MenuPanel menuPanel;

    StartGameRunnable(MenuPanel menuPanel) {
        this.menuPanel = menuPanel;
    }

    public void run() {
        ((MainActivity) AppUtil.appContext).setContentView(new GameView());
        AppUtil.gameState.resetRound();
    }
}
