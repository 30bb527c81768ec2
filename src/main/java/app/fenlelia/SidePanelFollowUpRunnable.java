package app.fenlelia;

class SidePanelFollowUpRunnable implements Runnable {
    final TableView table;

     SidePanelFollowUpRunnable(TableView table) {
        this.table = table;
    }

    @Override
    public void run() {
        // Toggles the side panel when run from a posted callback.
        table.toggleSidePanel();
    }
}
