/*
 * Posted by a defender's drag; calls takeTable, which sends take.
 */
package app.fenlelia;

class Seat2TakeTask implements Runnable {

    final Seat2TableView table;

    Seat2TakeTask(Seat2TableView v) {
        this.table = v;
    }

    @Override
    public void run() {
        table.takeTable();
    }
}
