package app.fenlelia;

/**
 * Resolves the owner's answer once the handler runs this posted task.
 */
class DelayedEndTurnTask implements Runnable
{
	final GameView owner;

	DelayedEndTurnTask(GameView owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.resolveAnswer();
	}
}
