/*
 * Runnable that calls takeTable on the GameView it was built with.
 */
package app.fenlelia;

class DelayedTakeTask implements Runnable
{
	final GameView owner;

	DelayedTakeTask(GameView owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.takeTable();
	}
}
