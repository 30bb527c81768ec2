package app.fenlelia;

class UpdatePanelRunnable implements Runnable {
    final ServerListTask task;

    UpdatePanelRunnable(ServerListTask task) {
        this.task = task;
    }

    public void run() {
        AppUtil.gameState.toggleUpdatePanel();
    }
}
