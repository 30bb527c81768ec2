package app.fenlelia;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tm.fenlelia.bluetooth.CountView;
import tm.fenlelia.bluetooth.Translations;

/** Starts the app as a device would and drives its main looper; shared by the tests. */
final class AppRunner {

	private AppRunner() {}

	/**
	 * Launches MainActivity with its saved server hosts set to host (this machine), and runs the
	 * start chain until the main menu is open.
	 */
	static MainActivity start(String host) {
		reset();
		RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit()
				.putString("G.serv1", host).putString("G.serv2", host).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		until(() -> AppUtil.gameState != null && AppUtil.gameState.trumpPanel != null, 5000);
		run(1000);
		return activity;
	}

	/** The app keeps its state in statics; each test starts from the defaults. */
	static void reset() {
		AppUtil.gameState = null;
		AppUtil.btService = AppUtil.btService2 = AppUtil.btService4 = null;
		AppUtil.pendingList.clear();
		AppUtil.sentList.clear();
		AppUtil.currentMode = 1;
		AppUtil.turnIndex = 0;
		AppUtil.roundNumber = 1;
		AppUtil.lastMessage = "";
		AppUtil.useMainHost = true;
		AppUtil.primaryHost = AppUtil.backupHost = "127.0.0.1:9";
		Translations.language = 0;
	}

	/** Lets ms of app time pass on the main looper, with a little real time for other threads. */
	static void run(long ms) {
		for (long t = 0; t < ms; t += 50) {
			pause(5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Runs the main looper until cond holds, at most maxMs of app time; fails past that. */
	static void until(BooleanSupplier cond, long maxMs) {
		for (long t = 0; !cond.getAsBoolean(); t += 50) {
			if (t > maxMs)
				throw new AssertionError("condition not reached in " + maxMs + " ms");
			pause(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The first CountView under root that shows value, or null. */
	static CountView button(View root, int value) {
		if (root instanceof CountView && ((CountView) root).getValue() == value)
			return (CountView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				CountView found = button(((ViewGroup) root).getChildAt(i), value);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Draws view as the screen shows it into target/name.png. */
	static File snapshot(View view, String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
