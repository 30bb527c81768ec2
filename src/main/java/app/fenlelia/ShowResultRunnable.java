package app.fenlelia;

class ShowResultRunnable implements Runnable {
    final TableView table;

    ShowResultRunnable(TableView table) {
        this.table = table;
    }

    @Override
    public void run() {
        //   只需播放声音
        ((MainActivity) AppUtil.appContext).playResultSound(table.lastHolder);
    }
}
