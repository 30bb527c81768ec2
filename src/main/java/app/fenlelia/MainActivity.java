package app.fenlelia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;

/**
 * The app's one activity. It publishes itself as AppUtil.appContext, restores the server hosts
 * that ServerListTask saves, loads the sounds and starts the layout chain (DelayedLaunch).
 */
public class MainActivity extends Activity {

	private static final int[] SOUNDS = {R.raw.deck, R.raw.flip, R.raw.kiss, R.raw.ok, R.raw.rotation, R.raw.uhoh,
			R.raw.laugh, R.raw.problem, R.raw.win, R.raw.lose, R.raw.greeting};

	SoundPool soundPool;
	/** Sound pool id of each raw resource id. */
	private final SparseIntArray soundIds = new SparseIntArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.appContext = this;

		try {
			SharedPreferences prefs = getPreferences(MODE_PRIVATE);
			AppUtil.primaryHost = prefs.getString("G.serv1", AppUtil.primaryHost);
			AppUtil.backupHost = prefs.getString("G.serv2", AppUtil.backupHost);

			soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
			for (int resId : SOUNDS)
				soundIds.put(resId, soundPool.load(this, resId, 1));
		} catch (Exception e) {
			AppUtil.logEvent("", "M_OC", e.getMessage());
		}

		new Thread(new DelayedLaunch(this, new Handler(Looper.getMainLooper()))).start();
	}

	/** Plays one of the raw sounds while the menu's Sound toggle is on (soundMode 1). */
	void playRawSound(int resId) {
		try {
			if (AppUtil.soundMode == 1 && soundPool != null)
				soundPool.play(soundIds.get(resId), 1f, 1f, 1, 0, 1f);
		} catch (Exception e) {
			AppUtil.logEvent("", "M_PS", e.getMessage());
		}
	}

	void playLaughSound() {
		playRawSound(R.raw.laugh);
	}

	void playProblemSound() {
		playRawSound(R.raw.problem);
	}

	/** holder is the seat left with cards: 1 means the person lost, 2 to 4 that the person won. */
	void playResultSound(int holder) {
		if (holder == 1)
			playRawSound(R.raw.lose);
		else if (holder > 1)
			playRawSound(R.raw.win);
	}

	void playGreeting() {
		playRawSound(R.raw.greeting);
	}

	@Override
	public void onBackPressed() {
		if (AppUtil.gameState != null && AppUtil.gameState.hideOpenPanel())
			return;
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 12: the request to make the host discoverable (BluetoothService.ensureDiscoverable)
		if (requestCode == 12 && AppUtil.gameState != null && AppUtil.gameState.lobbyPanel != null)
			AppUtil.gameState.lobbyPanel.setAwaiting(resultCode != RESULT_CANCELED);
	}
}
