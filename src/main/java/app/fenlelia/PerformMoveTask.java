/*
 * Runnable that calls view.performMove when run, so it can be scheduled.
 */
package app.fenlelia;

class PerformMoveTask implements Runnable
{
	final TableView	view;

	PerformMoveTask(TableView tableView)
	{
		view = tableView;
	}
	

	@Override
	public void run()
	{
		view.performMove();
	}
	
	
}
