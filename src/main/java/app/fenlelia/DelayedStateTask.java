package app.fenlelia;

/**
 * Runs the owner's next move once the posted delay has elapsed.
 */
class DelayedStateTask implements Runnable
{
	final GameView owner;

	DelayedStateTask(GameView owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.playNextMove();
	}
}
