package app.fenlelia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When an animation ends, removes the lobby panel from the view. A non-persistent panel first
 * stops and drops every Bluetooth service, and stop(true) also disables the adapter.
 */
class LobbyRemoveListener extends AnimatorListenerAdapter
{
	final TableView	view;
	
	LobbyRemoveListener(TableView tableView)
	{
		super();
		view = tableView;
	}


	@Override
	public void onAnimationEnd(Animator animation)
	{
		try
		{
			if (null == view  ||  null == view.lobbyPanel)
				return;
	
			if (!view.lobbyPanel.playing)
			{
				if (AppUtil.btService != null)
				{
					AppUtil.btService.stop(true);
					AppUtil.btService = null;
				}
				
				if (AppUtil.btService4 != null)
				{
					AppUtil.btService4.stop(true);
					AppUtil.btService4 = null;
				}
				
				if (AppUtil.btService2 != null)
				{
					AppUtil.btService2.stop(true);
					AppUtil.btService2 = null;
				}
			}

			view.removeView(view.lobbyPanel);
			// Cleared so that a second end callback returns early at the null check.
			view.lobbyPanel = null;
		}
		catch (Exception e)
		{
			AppUtil.logEvent("", "Ga_OJ_OAE", e.getMessage());
		}
		catch (StackOverflowError e)
		{
			AppUtil.logEvent("", "Ga_OJ_OAE", e.getMessage());
		}
	}

}
