/*
 * Posted after seat 1's play; when run, it calls discardTable on the table.
 */
package app.fenlelia;

class PassTurnTask implements Runnable {
  final GameScreen table;

  PassTurnTask(GameScreen game) {
    table = game;
  }

  public void run() {
    table.discardTable();
  }
}
