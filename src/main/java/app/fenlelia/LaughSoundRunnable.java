package app.fenlelia;

class LaughSoundRunnable implements Runnable {
    final TableView table;

     LaughSoundRunnable(TableView table) {
        this.table = table;
    }

    @Override
    public void run() {
        //   只需播放声音
        ((MainActivity) AppUtil.appContext).playLaughSound();
    }
}
