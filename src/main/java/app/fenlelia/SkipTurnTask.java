/*
 * Posted from a tap; when run, it calls the table's playNextMove.
 */
package app.fenlelia;

class SkipTurnTask implements Runnable {
  final GameScreen table;

  SkipTurnTask(GameScreen game) {
    table = game;
  }

  public void run() {
    table.playNextMove();
  }
}
