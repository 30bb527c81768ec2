package app.fenlelia;

/**
 * Resolves the table's answer once the handler runs this posted task.
 */
class DelayedTakeTask implements Runnable
{
	final GameView table;

	DelayedTakeTask(GameView table)
	{
		this.table = table;
	}

	@Override
	public void run()
	{
		table.takeTable();
	}
}
