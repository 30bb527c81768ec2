package app.fenlelia;

/**
 * Wraps view.takeTable as a Runnable so it can be scheduled.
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
		view.takeTable();
	}
	
	
}
