/*
 * Tests remote event logging by reading back the log.aspx requests a local GameServer stub
 * records. Each test starts the app and clears the request list, so startup traffic does not
 * count. It then logs, waits, and compares the a0, a1 and a2 parameters in order.
 */
package app.fenlelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContextWrapper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.GameServer;

/** Job 5: AppUtil.logEvent sends error and event tags to log.aspx, and tries the other host when one fails. */
@RunWith(RobolectricTestRunner.class)
public class EventLogTest {

	static final GameServer server = AppRunner.serve(false);

	/** The a0, a1 and a2 of every log.aspx request received, in order. */
	static List<String> logs() {
		// Dropping the first 16 characters removes "/bcard/log.aspx?", and the cut at "&us=" keeps
		// the rest. So ".../log.aspx?a0=play_2&a1=a1&a2=NULL&us=..." yields
		// "a0=play_2&a1=a1&a2=NULL".
		return server.requests.stream().filter(r -> r.startsWith("/bcard/log.aspx?"))
				.map(r -> r.substring(16, r.indexOf("&us="))).collect(Collectors.toList());
	}

	@Test
	public void errorsAndEventsAreSentLocalTagsAreNot() {
		AppRunner.start(server.host());
		server.requests.clear();

		AppUtil.logEvent("", "G_X", "no card");
		AppUtil.logEvent("TM_", "G_X", "local");
		AppUtil.logEvent("bt", "G_X", "local");
		AppUtil.logEvent("play_2", "", null);
		AppRunner.until(() -> logs().size() >= 2, 15000);
		// The extra 300 ms lets a late third request show up in the exact comparison.
		AppRunner.run(300);
		// An empty tag is sent as Error, the TM_ and bt tags are never sent, an empty a1 becomes
		// "a1", and a null a2 becomes "NULL".
		assertEquals(List.of("a0=Error&a1=G_X&a2=no+card", "a0=play_2&a1=a1&a2=NULL"), logs());
	}

	@Test
	public void failingHostFlipsToTheOther() {
		AppRunner.start(server.host());
		// With a failing primary, the single request must still arrive through the backup host,
		// and useMainHost must turn false.
		AppUtil.primaryHost = "127.0.0.1:9";
		server.requests.clear();

		AppUtil.logEvent("", "G_X", "retry");
		AppRunner.until(() -> logs().contains("a0=Error&a1=G_X&a2=retry"), 15000);
		assertFalse(AppUtil.useMainHost);
		assertEquals(1, logs().size());
	}

	@Test
	public void failingNetworkQueryCountsAsNoNetwork() throws Exception {
		AppRunner.start(server.host());
		server.requests.clear();
		// as on a device that refuses the app the network state
		AppUtil.appContext = new ContextWrapper(AppUtil.appContext) {
			@Override
			public Object getSystemService(String name) {
				throw new SecurityException("ACCESS_NETWORK_STATE");
			}
		};

		// Logging runs on a daemon thread with a bounded join, so a hang fails the isAlive check
		// instead of blocking the test.
		Thread log = new Thread(() -> AppUtil.logEvent("", "G_X", "offline"));
		log.setDaemon(true);
		log.start();
		log.join(10000);
		assertFalse(log.isAlive());
		AppRunner.run(300);
		assertEquals(List.of(), logs());
	}
}
