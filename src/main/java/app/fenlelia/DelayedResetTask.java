package app.fenlelia;

/**
 * Runs the table's round reset once the posted delay has elapsed.
 */
class DelayedResetTask implements Runnable
{
	final GameView table;

	DelayedResetTask(GameView table)
	{
		this.table = table;
	}

	@Override
	public void run()
	{
		table.resetRound();
	}
}
