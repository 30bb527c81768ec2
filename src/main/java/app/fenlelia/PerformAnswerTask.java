/*
 * Runnable that calls view.performAnswer when run, so it can be scheduled.
 */
package app.fenlelia;

class PerformAnswerTask implements Runnable
{
	final TableView	view;

	PerformAnswerTask(TableView tableView)
	{
		view = tableView;
	}
	

	@Override
	public void run()
	{
		view.performAnswer();
	}
	
	
}
