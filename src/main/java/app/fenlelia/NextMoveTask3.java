package app.fenlelia;

/**
 * Posted after the animation duration, so the move is sent only once that much time has passed.
 */
class NextMoveTask3 implements Runnable
{
	final NetGameView game;

	NextMoveTask3(NetGameView parent)
	{
		game = parent;
	}

	@Override
	public void run() {
		game.playNextMove();
	}
}
