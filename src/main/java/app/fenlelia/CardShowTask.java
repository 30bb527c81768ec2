/*
 * Runnable that calls view.playCard with the stored hand position and card when it is run.
 */
package app.fenlelia;

class CardShowTask implements Runnable
{
	final TableView	view;
	private final int		position;
	private final Card		card;


	CardShowTask(TableView tableView, int pos, Card card)
	{
		view = tableView;
		position = pos;
		this.card = card;
	}
	

	@Override
	public void run()
	{
		view.playCard(position, card);
	}
	
	
}
