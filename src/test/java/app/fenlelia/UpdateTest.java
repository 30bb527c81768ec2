/*
 * Runs the app under Robolectric against a local HTTPS GameServer in update mode, whose reply to
 * the start-up ping (a0=log) carries flag 1 so the app replaces the main menu with the update
 * panel. Each test reaches that panel through startToUpdatePanel, then checks the ping query and
 * saved hosts, or what tapping the panel's button 16 does. All tests share one server and its
 * request list; clear() empties the list before each test, so filters and counts see only that
 * test's traffic.
 */
package app.fenlelia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServer;

/** Jobs 1 and 2: the start-up ping offers a newer version (stand-in run with --update), and its download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	static final GameServer server = AppRunner.serve(true);

	@Before
	public void clear() {
		server.requests.clear();
	}

	/** Starts the app and waits until the update panel has replaced the main menu. */
	static MainActivity startToUpdatePanel(String primary, String backup) {
		MainActivity activity = AppRunner.start(primary, backup);
		// Button 16 is the one later tapped to download, so its presence marks the panel as shown;
		// polling stops at a 15000 limit.
		AppRunner.until(() -> AppRunner.button(AppUtil.gameState.menuPanel, 16) != null, 15000);
		return activity;
	}

	@Test
	public void startupPingSavesHostsAndOpensUpdatePanel() {
		// The backup host points at a port nothing here serves, so the equality checks below prove
		// the ping reply's hosts overwrote it.
		MainActivity activity = startToUpdatePanel(server.host(), "127.0.0.1:9");

		String ping = server.requests.stream().filter(r -> r.contains("a0=log&")).findFirst().get();
		assertTrue(ping.startsWith("/bcard/log.aspx?a0=log&a1=a1&a2=a2&us=Goog_du_&bd=140845&os=Android_api35_w"));
		assertTrue(ping.endsWith("_model_robolectric&co=coun&la=EN"));
		assertEquals(server.host(), AppUtil.backupHost);
		assertEquals(server.host(), activity.getPreferences(0).getString("G.serv2", ""));
		MenuPanel panel = AppUtil.gameState.menuPanel;
		assertTrue(AppRunner.shows(panel, "New version of 'Fenlelia++' is available for download: \r\n\r\nhttp://downloads.example/CGame.apk"));
		assertNull(AppRunner.button(panel, 7));
	}

	@Test
	public void downloadSavesApkAndStartsInstaller() throws Exception {
		// Three known bytes let the installer check compare exactly what the server served.
		Files.write(server.dir.resolve("CGame.apk"), new byte[] {1, 2, 3});
		MainActivity activity = startToUpdatePanel(server.host(), server.host());

		AppRunner.tap(AppRunner.button(AppUtil.gameState.menuPanel, 16));
		assertEquals("Starting download...", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new byte[] {1, 2, 3}, AppRunner.installerApk(activity, "CGame.apk"));
		// The Upgrade log may arrive after the tap returns, so it is polled for rather than
		// asserted at once.
		AppRunner.until(() -> server.requests.stream().anyMatch(r -> r.startsWith("/bcard/log.aspx?a0=Upgrade&a1=Fenlelia&a2=a2&")), 15000);
		assertTrue(server.requests.contains("/CGame.apk"));
	}

	@Test
	public void downloadShowsErrorWithoutFileAndSendsNothingWithoutNetwork() throws Exception {
		// Without the file the server answers /CGame.apk with 404.
		Files.deleteIfExists(server.dir.resolve("CGame.apk"));
		MainActivity activity = startToUpdatePanel(server.host(), server.host());

		AppRunner.tap(AppRunner.button(AppUtil.gameState.menuPanel, 16));
		AppRunner.until(() -> "Error!".equals(ShadowToast.getTextOfLatestToast()), 15000);
		// Both primary and backup point at this server, so the expected count is 2.
		assertEquals(2, server.requests.stream().filter("/CGame.apk"::equals).count());
		assertNull(shadowOf(activity).peekNextStartedActivity());

		// With no active network, the tap should fail before any request is made.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		server.requests.clear();
		AppRunner.tap(AppRunner.button(AppUtil.gameState.menuPanel, 16));
		assertEquals("Could not connect to internet.", ShadowToast.getTextOfLatestToast());
		// Gives any late request time to reach the server before the list is checked for
		// emptiness.
		AppRunner.run(500);
		assertTrue(server.requests.isEmpty());
	}
}
