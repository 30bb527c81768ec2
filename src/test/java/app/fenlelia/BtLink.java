package app.fenlelia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothServerSocket;
import org.robolectric.shadows.ShadowBluetoothSocket;

import tm.fenlelia.bluetooth.BluetoothService;

/**
 * The Bluetooth hardware around the app, played by the tests through Robolectric's shadows: this
 * device's adapter, the peer devices and the radio. A link is one connected socket of the app:
 * the test (or a pump, for a second service of the same app) writes what the app reads and
 * collects what the app writes. Also the person's fingers on the lobby and the tables.
 */
final class BtLink {

	private final BluetoothSocket socket;
	private final Thread reader;
	private final ShadowBluetoothSocket shadow;
	private final StringBuffer written = new StringBuffer();
	private volatile boolean pumped;
	private int seen;

	/** The link service runs once connected, on socket (null: the socket it connected itself). */
	private BtLink(BluetoothService service, BluetoothSocket socket) {
		AppRunner.until(() -> field(service, "connectedThread") != null, 10000);
		AppRunner.run(200);
		reader = (Thread) field(service, "connectedThread");
		this.socket = socket != null ? socket : (BluetoothSocket) field(reader, "socket");
		shadow = Shadow.extract(this.socket);
	}

	/** Starts the app on a device whose adapter is off, with an address (Robolectric gives none). */
	static MainActivity start() {
		MainActivity activity = AppRunner.start("127.0.0.1:9");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:01");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
		return activity;
	}

	static BluetoothDevice device(String name) {
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(String.format("00:11:22:33:44:%02X", (int) name.charAt(0)));
		shadowOf(device).setName(name);
		return device;
	}

	/** The person drags card up onto the table. */
	static void play(Card card) {
		Person.drag(card);
		AppRunner.run(100);
	}

	/** The finger goes down mid-table and lifts dy lower: a tap passes, a long swipe takes. */
	static void swipe(TableView table, int dy) {
		Person.swipe(dy);
		AppRunner.run(600);
	}

	/** The main menu's Invite (5) or Join (6) opens the lobby; the person types name and taps it. */
	static LobbyView lobby(int button, String name) {
		AppRunner.tap(AppRunner.button(AppUtil.gameState.menuPanel, button));
		AppRunner.run(600);
		LobbyView lobby = AppUtil.gameState.lobbyPanel;
		AppRunner.views(lobby, EditText.class).get(0).setText(name);
		AppRunner.tap(AppRunner.button(lobby, button));
		AppRunner.run(100);
		return lobby;
	}

	/** Ann hosts: each guest's device connects to the service listening for it and sends its name. */
	static BtLink[] host(String... guests) {
		lobby(5, "Ann");
		BtLink[] links = new BtLink[guests.length];
		BluetoothService[] services = new BluetoothService[guests.length];
		for (int i = 0; i < guests.length; i++) {
			services[i] = i == 0 ? AppUtil.btService : i == 1 ? AppUtil.btService4 : AppUtil.btService2;
			links[i] = accept(services[i], device(guests[i]));
			links[i].send("join_" + guests[i]);
		}
		return links;
	}

	/** The guest's search finds host offering uuid; the app connects: its link to the host. */
	static BtLink discover(BluetoothDevice host, UUID uuid) {
		AppRunner.until(() -> BluetoothAdapter.getDefaultAdapter().isDiscovering(), 10000);
		AppUtil.appContext.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, host));
		AppUtil.appContext.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		AppUtil.appContext.sendBroadcast(new Intent(BluetoothDevice.ACTION_UUID).putExtra(BluetoothDevice.EXTRA_DEVICE, host)
				.putExtra(BluetoothDevice.EXTRA_UUID, new Parcelable[] {new ParcelUuid(uuid)}));
		return new BtLink(AppUtil.btService, null);
	}

	/** name's device joins the game Ann's device hosts on uuid, and play opens its table. */
	static BtLink join(String name, UUID uuid, String play) {
		lobby(6, name);
		BtLink link = discover(device("Ann"), uuid);
		link.expect("join_" + name);
		link.send(play);
		AppRunner.until(() -> AppUtil.gameState.lobbyPanel == null && !(AppUtil.gameState instanceof GameView), 3000);
		return link;
	}

	/** guest connects to the socket service listens on: the host's link to that guest. */
	static BtLink accept(BluetoothService service, BluetoothDevice guest) {
		AppRunner.until(() -> field(service, "acceptThread") != null, 10000);
		BluetoothServerSocket server = (BluetoothServerSocket) field(field(service, "acceptThread"), "mmServerSocket");
		return new BtLink(service, ((ShadowBluetoothServerSocket) Shadow.extract(server)).deviceConnected(guest));
	}

	/** The radio between two links of one app: each one's writes reach the other, both ways. */
	static void pump(BtLink a, BtLink b) {
		a.pumpTo(b);
		b.pumpTo(a);
	}

	private void pumpTo(BtLink to) {
		pumped = true;
		Thread t = new Thread(() -> {
			byte[] buf = new byte[1024];
			try {
				for (int n; (n = shadow.getOutputStreamSink().read(buf)) > 0;) {
					written.append(new String(buf, 0, n));
					to.shadow.getInputStreamFeeder().write(buf, 0, n);
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** The peer sends each message in turn: the app reads each as one message and handles it. */
	void send(String... msgs) {
		for (String msg : msgs) {
			try {
				OutputStream feeder = shadow.getInputStreamFeeder();
				feeder.write(msg.getBytes());
				feeder.flush();
				// read and handed to the handler once the reader waits again on an empty pipe
				InputStream in = socket.getInputStream();
				for (int t = 0; in.available() > 0 || reader.getState() != Thread.State.TIMED_WAITING; t++) {
					if (t > 5000)
						throw new AssertionError("the app does not read " + msg);
					AppRunner.pause(2);
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			AppRunner.run(100);
		}
	}

	/** All the app has written to this link. */
	String written() {
		try {
			InputStream sink = shadow.getOutputStreamSink();
			while (!pumped && sink.available() > 0) {
				byte[] buf = new byte[sink.available()];
				written.append(new String(buf, 0, sink.read(buf)));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return written.toString();
	}

	/** Lets the app run until it has written expected since the last look; checks that was all. */
	void expect(String expected) {
		assertEquals(expected, next(expected.length()));
	}

	/** Lets the app run until it has written length more characters; returns all it wrote since the last look. */
	String next(int length) {
		for (int t = 0; written().length() < seen + length && t < 15000; t += 50)
			AppRunner.run(50);
		AppRunner.run(100);
		String fresh = written().substring(seen);
		seen += fresh.length();
		return fresh;
	}

	/** Runs the main looper's due messages, without moving its clock, until cond (real time for the links). */
	static void idleUntil(BooleanSupplier cond) {
		for (int i = 0; !cond.getAsBoolean(); i++) {
			if (i > 1000)
				throw new AssertionError("condition not reached");
			AppRunner.pause(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The ids of a hand's cards, sorted. */
	static List<Integer> ids(HandLayout hand) {
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < hand.getCardCount(); i++)
			ids.add(hand.getCard(i).cardId);
		Collections.sort(ids);
		return ids;
	}

	/** The names a table shows at seats 1 to 4. */
	static String names(TableView table) {
		return table.slot1.label.getText() + " " + table.slot2.label.getText() + " " + table.slot3.label.getText() + " "
				+ table.slot4.label.getText();
	}

	static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
