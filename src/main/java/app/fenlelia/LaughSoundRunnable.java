/*
 * When run, plays the laugh sound through MainActivity, which stays silent unless soundMode is 1.
 */
package app.fenlelia;

class LaughSoundRunnable implements Runnable {
    final TableView table;

     LaughSoundRunnable(TableView table) {
        this.table = table;
    }

    @Override
    public void run() {
        //   Just plays the sound
        ((MainActivity) AppUtil.appContext).playLaughSound();
    }
}
