/*
 * Posted after a tap on a finished game; when run, it calls resetRound.
 */
package app.fenlelia;

class NewGameTask implements Runnable {
  final GameScreen game;

  NewGameTask(GameScreen table) {
    game = table;
  }

  public void run() {
    game.resetRound();
  }
}
