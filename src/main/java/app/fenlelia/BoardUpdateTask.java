package app.fenlelia;

/**
 * Wraps view.performMove as a Runnable so it can be scheduled.
 */
class BoardUpdateTask implements Runnable
{
	final TableView	view;

	BoardUpdateTask(TableView tableView)
	{
		view = tableView;
	}
	

	@Override
	public void run()
	{
		view.performMove();
	}
	
	
}
