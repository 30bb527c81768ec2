/*
 * Plays the result sound for lastHolder as read at run time, not at posting; appContext must be a
 * MainActivity.
 */
package app.fenlelia;

class ResultSoundRunnable implements Runnable {
    final TableView table;

    ResultSoundRunnable(TableView table) {
        this.table = table;
    }

    @Override
    public void run() {
        //   Just plays the sound
        ((MainActivity) AppUtil.appContext).playResultSound(table.lastHolder);
    }
}
