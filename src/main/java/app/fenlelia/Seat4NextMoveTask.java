/*
 * Runnable posted when a touch release ends the drag test on the next-move side; it calls
 * playNextMove, which sends next_move.
 */
package app.fenlelia;

class Seat4NextMoveTask implements Runnable
{
	final Seat4TableView game;

	Seat4NextMoveTask(Seat4TableView table)
	{
		game = table;
	}

	@Override
	public void run() {
		game.playNextMove();
	}
}
