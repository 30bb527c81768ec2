package app.fenlelia;

/**
 * Wraps view.performAnswer as a Runnable so it can be scheduled.
 */
class BoardStartTask implements Runnable
{
	final TableView	view;

	BoardStartTask(TableView tableView)
	{
		view = tableView;
	}
	

	@Override
	public void run()
	{
		view.performAnswer();
	}
	
	
}
