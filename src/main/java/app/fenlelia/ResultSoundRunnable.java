package app.fenlelia;

class ResultSoundRunnable implements Runnable {
    final TableView table;

    ResultSoundRunnable(TableView table) {
        this.table = table;
    }

    @Override
    public void run() {
        //   只需播放声音
        ((MainActivity) AppUtil.appContext).playResultSound(table.lastHolder);
    }
}
