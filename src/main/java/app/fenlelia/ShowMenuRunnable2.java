package app.fenlelia;

class ShowMenuRunnable2 implements Runnable {
    final MenuPanel enclosingActivity;

    ShowMenuRunnable2(MenuPanel menuPanel) {
        this.enclosingActivity = menuPanel;
    }

    public void run() {
        ((MainActivity) AppUtil.appContext).setContentView(new GameView());
        AppUtil.gameState.resetRound();
    }
}
