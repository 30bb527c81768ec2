package app.fenlelia;

/**
 * Posted with no delay, so the take runs after the touch event returns.
 */
class TakeTask3 implements Runnable
{
	final NetGameView game;

	TakeTask3(NetGameView parent)
	{
		game = parent;
	}

	@Override
	public void run() {
		game.resolveAnswer();
	}
}
