package app.fenlelia;

class StartGameRunnable implements Runnable {
    final MenuPanel enclosingActivity;

    StartGameRunnable(MenuPanel menuPanel) {
        this.enclosingActivity = menuPanel;
    }

    public void run() {
        ((MainActivity) AppUtil.appContext).setContentView(new GameView());
        AppUtil.gameState.resetRound();
    }
}
