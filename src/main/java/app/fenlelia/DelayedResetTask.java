package app.fenlelia;

/**
 * Runs the owner's round reset once the posted delay has elapsed.
 */
class DelayedResetTask implements Runnable
{
	final GameView owner;

	DelayedResetTask(GameView owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.resetRound();
	}
}
