package app.fenlelia;

/**
 * Wraps view.resolveAnswer as a Runnable so it can be scheduled.
 */
class NoAnswerTakeTask implements Runnable
{
	final TableView	view;

	NoAnswerTakeTask(TableView tableView)
	{
		view = tableView;
	}
	

	@Override
	public void run()
	{
		view.resolveAnswer();
	}
	
	
}
