package app.fenlelia;

class ShowMenuRunnable implements Runnable {
    final TableView table;

     ShowMenuRunnable(TableView table) {
        this.table = table;
    }

    @Override
    public void run() {
        //   只需播放声音
        ((MainActivity) AppUtil.appContext).playLaughSound();
    }
}
