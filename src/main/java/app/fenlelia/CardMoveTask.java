package app.fenlelia;

/**
 * Starts the card animation from (startX, startY) to (endX, endY), turning it from startRotation to
 * endRotation.
 */
class CardMoveTask implements Runnable
{
	final TableView	view;
	private final Card		card;
	private final float	startX, startY, endX, endY, startRotation, endRotation;


	CardMoveTask(TableView tableView, Card card, float x1, float y1, float x2, float y2, float r1, float r2)
	{
		view = tableView;
		this.card = card;
		startX = x1;
		startY = y1;
		endX = x2;
		endY = y2;
		startRotation = r1;
		endRotation = r2;
	}
	

	@Override
	public void run()
	{
		view.animateCard(card, startX, startY, endX, endY, startRotation, endRotation).start();
	}
	
	
}
