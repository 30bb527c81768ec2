/*
 * Runnable that starts the closing animations of the hand at the stored position.
 */
package app.fenlelia;

class NoAnswerCloseTask implements Runnable
{
	final TableView	view;
	private final int		position;


	NoAnswerCloseTask(TableView tableView, int pos)
	{
		view = tableView;
		position = pos;
	}
	

	@Override
	public void run()
	{
		HandLayout hand = AppUtil.getHand(position);
		// With no hand at that position, it logs the position and shows the action button again
		// instead.
		if (hand == null)
		{
			AppUtil.logEvent("", "Ga_A", "h2_null_answ_" + position);
			view.actionButton.setVisible(true);
			return;
		}

		hand.buildAnimations(false).start();
	}
	
	
}
