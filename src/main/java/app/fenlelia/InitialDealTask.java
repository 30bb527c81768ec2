/*
 * Deferred first deal: when run, it calls resetRound on the given GameScreen.
 */
package app.fenlelia;

class InitialDealTask implements Runnable {
  final GameScreen game;

  InitialDealTask(GameScreen table) {
    game = table;
  }

  public void run() {
    game.resetRound();
  }
}
