package app.fenlelia;

import android.animation.AnimatorSet;

class CardAnswerTask implements Runnable
{
	final TableView	view;
	private final int		position;


	CardAnswerTask(TableView tableView, int pos)
	{
		view = tableView;
		position = pos;
	}
	

	@Override
	public void run()
	{
		HandLayout hl = AppUtil.getButtonImage(position);
		// With no hand layout for this position, this logs it and shows the action button again
		// instead of animating.
		if (hl == null)
		{
			AppUtil.logEvent("", "Ga_A", "h2_null_answ_" + position);
			view.actionButton.setVisible(true);
			return;
		}

		AnimatorSet			s = hl.buildAnimations(false);
		s.start();
	}
	
	
}
