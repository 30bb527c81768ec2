package app.fenlelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import tm.fenlelia.bluetooth.BluetoothService;
import tm.fenlelia.bluetooth.Translations;

@RunWith(RobolectricTestRunner.class)
public class LobbyTest {

	@Test
	public void guestJoinsAndHostStartsThePlay() throws Exception {
		MainActivity activity = BtLink.start();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

		// Bob's device: Join searches, finds Ann's device offering the first game UUID, connects
		LobbyView guestLobby = BtLink.lobby(6, "Bob");
		BtLink guest = BtLink.discover(BtLink.device("Ann"), BluetoothService.UUID_1);
		assertEquals(Translations.localize(33) + "Ann", guestLobby.statusText.getText().toString());

		// One app plays both devices: Bob's service runs on as on his own device, and Ann's device
		// starts with Bluetooth off and her own lobby.
		AppUtil.btService = null;
		activity.onBackPressed();
		AppRunner.run(1000);
		shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
		LobbyView hostLobby = BtLink.lobby(5, "Ann");

		// listening, Ann is asked to make her device discoverable (request 12) and agrees
		ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(12, ask.requestCode);
		assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, ask.intent.getAction());
		shadowOf(adapter).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
		shadowOf(activity).receiveResult(ask.intent, 600, null);
		AppRunner.run(100);
		assertEquals(Translations.localize(31), hostLobby.statusText.getText().toString());

		BtLink host = BtLink.accept(AppUtil.btService, BtLink.device("Bob"));
		BtLink.pump(guest, host);
		AppRunner.until(() -> AppRunner.button(hostLobby, 7) != null, 20000);
		assertEquals(Translations.localize(33) + "\r\n\r\n- Bob", hostLobby.statusText.getText().toString());
		assertNotNull(AppUtil.btService4);

		// Play stops the service no second guest used and tells Bob his seat
		AppRunner.tap(AppRunner.button(hostLobby, 7));
		BtLink.idleUntil(() -> guestLobby.playing);
		assertEquals("join_Bob", guest.written());
		assertEquals("play3|Ann||Bob||", host.written());
		assertNull(AppUtil.btService4);
	}

	@Test
	public void hostSeatsThreeGuestsInJoinOrder() throws Exception {
		BtLink.start();
		BtLink[] guests = BtLink.host("Bob", "Cid", "Dan");
		LobbyView lobby = AppUtil.gameState.lobbyPanel;
		assertEquals(Translations.localize(33) + "\r\n\r\n- Bob\r\n- Cid\r\n- Dan", lobby.statusText.getText().toString());
		assertEquals(BluetoothService.UUID_2, BtLink.field(AppUtil.btService4, "serviceUuid"));
		assertEquals(BluetoothService.UUID_3, BtLink.field(AppUtil.btService2, "serviceUuid"));

		// Play: every guest learns its seat and all names, and the host sits at seat 1
		AppRunner.tap(AppRunner.button(lobby, 7));
		guests[0].expect("play3|Ann|Dan|Bob|Cid|");
		guests[1].expect("play4|Ann|Dan|Bob|Cid|");
		guests[2].expect("play2|Ann|Dan|Bob|Cid|");
		AppRunner.until(() -> AppUtil.gameState instanceof GameScreen, 3000);
		assertEquals("Ann Dan Bob Cid", BtLink.names(AppUtil.gameState));
	}

	@Test
	public void secureConnectionGetsASecureSocket() throws Exception {
		BtLink.start();
		BluetoothService service = new BluetoothService(new Handler(Looper.getMainLooper()), "DurakInsecure3", BluetoothService.UUID_1);
		BluetoothDevice ann = BtLink.device("Ann");
		service.connect(ann, true);
		AppRunner.until(() -> BtLink.field(service, "connectedThread") != null, 10000);
		// Robolectric's devices hand out one secure socket; an insecure request makes a new one
		assertSame(ann.createRfcommSocketToServiceRecord(BluetoothService.UUID_1), BtLink.field(BtLink.field(service, "connectedThread"), "socket"));
	}

	@Test
	public void declinedDiscoverabilityOffersInviteAgainAndBackStopsBluetooth() throws Exception {
		MainActivity activity = BtLink.start();
		LobbyView lobby = BtLink.lobby(5, "Ann");
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

		ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
		AppRunner.run(100);
		assertNotNull(AppRunner.button(lobby, 5));

		activity.onBackPressed();
		AppRunner.run(1000);
		assertNull(AppUtil.gameState.lobbyPanel);
		assertNull(AppUtil.btService);
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
	}
}
