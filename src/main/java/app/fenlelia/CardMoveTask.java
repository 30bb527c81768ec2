package app.fenlelia;

import android.animation.AnimatorSet;

/**
 * Starts the card animation from (startX, startY) to (endX, endY), passing (controlX, controlY) as
 * the control point.
 */
class CardMoveTask implements Runnable
{
	final TableView	view;
	private final Card		card;
	private final float	startX, startY, endX, endY, controlX, controlY;


	CardMoveTask(TableView tableView, Card imageView, float x1, float y1, float x2, float y2, float xc, float yc)
	{
		view = tableView;
		card = imageView;
		startX = x1;
		startY = y1;
		endX = x2;
		endY = y2;
		controlX = xc;
		controlY = yc;
	}
	

	@Override
	public void run()
	{
		AnimatorSet a = view.animateCard(card, startX, startY, endX, endY, controlX, controlY);
		a.start();
	}
	
	
}
