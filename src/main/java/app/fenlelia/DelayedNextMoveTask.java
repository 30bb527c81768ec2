package app.fenlelia;

/**
 * Runs the table's next move once the posted delay has elapsed.
 */
class DelayedNextMoveTask implements Runnable
{
	final GameView table;

	DelayedNextMoveTask(GameView table)
	{
		this.table = table;
	}

	@Override
	public void run()
	{
		table.playNextMove();
	}
}
