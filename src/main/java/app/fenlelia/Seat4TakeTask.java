/*
 * Runnable posted when a touch release drags past the threshold; it calls takeTable, which sends
 * take.
 */
package app.fenlelia;

class Seat4TakeTask implements Runnable
{
	final Seat4TableView game;

	Seat4TakeTask(Seat4TableView table)
	{
		game = table;
	}

	@Override
	public void run() {
		game.takeTable();
	}
}
