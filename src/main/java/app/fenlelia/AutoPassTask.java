/*
 * Runnable that, when run, makes the given GameScreen discard its table.
 */
package app.fenlelia;

class AutoPassTask implements Runnable {
  final GameScreen table;

  AutoPassTask(GameScreen game) {
    table = game;
  }

  public void run() {
    table.discardTable();
  }
}
