package app.fenlelia;

/**
 * Wraps view.discardTable as a Runnable so it can be scheduled.
 */
class BoardFinishTask implements Runnable
{
	final TableView	view;

	BoardFinishTask(TableView tableView)
	{
		view = tableView;
	}
	

	@Override
	public void run()
	{
		view.discardTable();
	}
	
	
}
