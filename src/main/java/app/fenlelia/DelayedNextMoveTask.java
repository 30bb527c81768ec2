/*
 * Runnable that calls playNextMove on the GameView it was built with.
 */
package app.fenlelia;

class DelayedNextMoveTask implements Runnable
{
	final GameView owner;

	DelayedNextMoveTask(GameView owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.playNextMove();
	}
}
