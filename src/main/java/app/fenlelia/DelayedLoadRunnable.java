package app.fenlelia;

class DelayedLoadRunnable implements Runnable {
    final ServerListTask enclosingActivity;

    DelayedLoadRunnable(ServerListTask serverListTask) {
        this.enclosingActivity = serverListTask;
    }

    public void run() {
        AppUtil.gameState.toggleSidePanel();
    }
}
