/*
 * Drives the info panel from the main menu against a local GameServer stub, checking both what
 * reaches the server and what the user sees. Feedback goes to log.aspx, and the server stores it
 * in feed.txt. The promoted download fetches an apk, hands it to the installer and logs an Install
 * event. The payment button starts PaymentActivity for a result and logs a cli event.
 */
package app.fenlelia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServer;

/** Jobs 3, 4 and 7 in the info panel: feedback, the promoted app's download, PayPal. */
@RunWith(RobolectricTestRunner.class)
public class InfoPanelTest {

	/**
	 * Static so one server serves every test of the class. Its request list is therefore cleared
	 * before each test.
	 */
	static final GameServer server = AppRunner.serve(false);
	MainActivity activity;

	@Before
	public void clear() {
		server.requests.clear();
	}

	/** Starts the app and opens the info panel with the main menu's "?" button. */
	InfoPanel openInfoPanel() {
		activity = AppRunner.start(server.host());
		AppRunner.tap(AppRunner.button(AppUtil.gameState.menuPanel, 4));
		AppRunner.run(500);
		return AppUtil.gameState.infoPanel;
	}

	/**
	 * Matches against every request path recorded since the last clear.
	 */
	boolean received(String prefix) {
		return server.requests.stream().anyMatch(r -> r.startsWith(prefix));
	}

	@Test
	public void feedbackIsSentAndThanked() throws Exception {
		InfoPanel info = openInfoPanel();
		info.feedText.editText.setText("Nice game");

		AppRunner.tap(AppRunner.button(info, 24));
		AppRunner.until(() -> "Thank You!".equals(ShadowToast.getTextOfLatestToast()), 15000);
		assertEquals("", info.feedText.getText());
		// The feedback is prefixed with CRLF, and the form encoding turns that into %0D%0A and the
		// space into +.
		assertTrue(received("/bcard/log.aspx?a0=feed&a1=%0D%0ANice+game&a2=a2&us="));
		assertEquals("\r\nNice game", Files.readString(server.dir.resolve("feed.txt")));
	}

	@Test
	public void feedbackSendsNothingWhenEmptyAndShowsErrorWhenUnsent() {
		InfoPanel info = openInfoPanel();
		AppRunner.tap(AppRunner.button(info, 24));
		AppRunner.run(500);
		assertFalse(received("/bcard/log.aspx?a0=feed"));
		// An empty field neither sends a request nor shows any toast.
		assertNull(ShadowToast.getLatestToast());

		// With both hosts failing the send fails, and the text is left in the field instead of
		// being cleared.
		AppUtil.primaryHost = AppUtil.backupHost = "127.0.0.1:9";
		info.feedText.editText.setText("Nice game");
		AppRunner.tap(AppRunner.button(info, 24));
		AppRunner.until(() -> "Error!".equals(ShadowToast.getTextOfLatestToast()), 15000);
		assertEquals("Nice game", info.feedText.getText());
	}

	@Test
	public void promotedAppDownloadStartsInstaller() throws Exception {
		// A two-byte file lets the installer's copy be compared byte for byte with what the server
		// holds.
		Files.write(server.dir.resolve("HotelDirect.apk"), new byte[] {4, 5});
		InfoPanel info = openInfoPanel();

		AppRunner.tap(AppRunner.button(info, 16));
		assertEquals("Starting download...", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new byte[] {4, 5}, AppRunner.installerApk(activity, "HotelDirect.apk"));
		assertTrue(received("/HotelDirect.apk"));
		AppRunner.until(() -> received("/bcard/log.aspx?a0=Install&a1=HD&a2=a2&"), 15000);
	}

	@Test
	public void promotedAppShowsErrorWithoutFileAndSendsNothingWithoutNetwork() throws Exception {
		Files.deleteIfExists(server.dir.resolve("HotelDirect.apk"));
		InfoPanel info = openInfoPanel();

		AppRunner.tap(AppRunner.button(info, 16));
		AppRunner.until(() -> "Error!".equals(ShadowToast.getTextOfLatestToast()), 15000);
		// The missing file is requested exactly twice before the error shows, and no installer
		// activity is started.
		assertEquals(2, server.requests.stream().filter("/HotelDirect.apk"::equals).count());
		assertNull(shadowOf(activity).peekNextStartedActivity());

		// With no active network the tap is refused at once: the toast appears synchronously, and
		// no request arrives even after 500 ms.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		server.requests.clear();
		AppRunner.tap(AppRunner.button(info, 16));
		assertEquals("Could not connect to internet.", ShadowToast.getTextOfLatestToast());
		AppRunner.run(500);
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void payPalButtonStartsPaymentAndDemoLimitStays() throws Exception {
		InfoPanel info = openInfoPanel();
		assertTrue(AppRunner.shows(info, "This version of the application has limited functionality. \r\n"
				+ "To unlock all the features, tap on the button below and follow the on-screen instructions."));

		AppRunner.tap(AppRunner.button(info, 19));
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// The payment is started with requestCode 1, so its result comes back to the activity
		// under that code.
		assertEquals(1, started.requestCode);
		assertEquals(PaymentActivity.class.getName(), started.intent.getComponent().getClassName());
		PayPalPayment payment = started.intent.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
		JSONObject json = payment.toJSONObject();
		// The amount is checked as the string "4.98" in USD, with the description and the sale
		// intent read from the payment's JSON form.
		assertEquals("4.98", json.getString("amount"));
		assertEquals("USD", json.getString("currency_code"));
		assertEquals("Card Game for Android", json.getString("short_description"));
		assertEquals("sale", json.getString("intent"));
		// The cli event is logged to the server once the payment screen has been launched.
		AppRunner.until(() -> received("/bcard/log.aspx?a0=cli&a1=a1&a2=a2&"), 15000);
		assertTrue(AppUtil.logRemote);
	}
}
