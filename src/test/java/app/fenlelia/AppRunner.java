package app.fenlelia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.GameServer;

import tm.fenlelia.bluetooth.CountView;
import tm.fenlelia.bluetooth.Translations;
import tm.fenlelia.crash.CrashReporter;

/** Starts the app as a device would and drives its main looper; shared by the tests. */
final class AppRunner {

	private AppRunner() {}

	/**
	 * Launches MainActivity with its saved server hosts set to host (this machine), and runs the
	 * start chain until the main menu is open.
	 */
	static MainActivity start(String host) {
		return start(host, host);
	}

	/** Launches MainActivity as start(host) does, with G.serv1 (primary) and G.serv2 (backup) apart. */
	static MainActivity start(String primary, String backup) {
		reset();
		RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit()
				.putString("G.serv1", primary).putString("G.serv2", backup).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		until(() -> AppUtil.gameState != null && AppUtil.gameState.menuPanel != null, 5000);
		run(1000);
		return activity;
	}

	/**
	 * Starts the game server stand-in on a free port with a folder of its own; it serves until the
	 * JVM ends. The app trusts its certificate, as a device that installed it would.
	 */
	static GameServer serve(boolean update) {
		try {
			GameServer server = new GameServer(0, Files.createTempDirectory("server"), update);
			System.setProperty("javax.net.ssl.trustStore", server.keyStore.toString());
			System.setProperty("javax.net.ssl.trustStorePassword", GameServer.PASSWORD);
			System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
			return server;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The app keeps its state in statics; each test starts from the defaults. */
	static void reset() {
		AppUtil.gameState = null;
		AppUtil.btService = AppUtil.btService2 = AppUtil.btService4 = null;
		AppUtil.pendingList.clear();
		AppUtil.sentList.clear();
		AppUtil.soundMode = 1;
		AppUtil.playerCount = 0;
		AppUtil.level = 1;
		AppUtil.playerName = "";
		AppUtil.useMainHost = true;
		AppUtil.primaryHost = AppUtil.backupHost = "127.0.0.1:9";
		Translations.language = 0;
		try { // the report list CrashReporter caches once per process
			Field cached = CrashReporter.class.getDeclaredField("cachedFiles");
			cached.setAccessible(true);
			cached.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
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

	/** Every view of type under root, in drawing order. */
	static <T> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		else if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
		return found;
	}

	/** Whether a TextView under root shows text. */
	static boolean shows(View root, String text) {
		if (root instanceof TextView)
			return text.equals(((TextView) root).getText().toString());
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (shows(((ViewGroup) root).getChildAt(i), text))
					return true;
		return false;
	}

	/** Touches view and lifts the finger, as a person presses a button. */
	static void tap(View view) {
		Person.touch(view, MotionEvent.ACTION_DOWN, 1, 1);
		Person.touch(view, MotionEvent.ACTION_UP, 1, 1);
	}

	/** Waits until activity starts the installer, checks it is handed Downloads/name, and returns that file's bytes. */
	static byte[] installerApk(Activity activity, String name) throws IOException {
		until(() -> shadowOf(activity).peekNextStartedActivity() != null, 15000);
		File apk = new File(Environment.getExternalStorageDirectory(), "Download/" + name);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		return Files.readAllBytes(apk.toPath());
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
