package app.fenlelia;

/**
 * Resolves the table's answer once the handler runs this posted task.
 */
class DelayedAnswerTask implements Runnable
{
	final GameView table;

	DelayedAnswerTask(GameView table)
	{
		this.table = table;
	}

	@Override
	public void run()
	{
		table.resolveAnswer();
	}
}
