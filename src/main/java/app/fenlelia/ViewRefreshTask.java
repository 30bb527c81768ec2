package app.fenlelia;

/**
 * Wraps view.resolveAnswer as a Runnable so it can be scheduled.
 */
class ViewRefreshTask implements Runnable
{
	final TableView	view;

	ViewRefreshTask(TableView tableView)
	{
		view = tableView;
	}
	

	@Override
	public void run()
	{
		view.resolveAnswer();
	}
	
	
}
