/*
 * Posted from a downward swipe; when run, it calls the table's takeTable.
 */
package app.fenlelia;

class TakeCardsTask implements Runnable {
  final GameScreen table;

  TakeCardsTask(GameScreen game) {
    table = game;
  }

  public void run() {
    table.takeTable();
  }
}
