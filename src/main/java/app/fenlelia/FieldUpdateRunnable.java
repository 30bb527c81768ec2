package app.fenlelia;

class FieldUpdateRunnable implements Runnable {
    final TableView table;

     FieldUpdateRunnable(TableView table) {
        this.table = table;
    }

    @Override
    public void run() {
        // Toggles the side panel when run from a posted callback.
        table.toggleSidePanel();
    }
}
