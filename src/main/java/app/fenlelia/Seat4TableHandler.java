/*
 * Turns Bluetooth service messages into table actions: starting or reconnecting the service,
 * showing or hiding the table's action button, and passing received bytes as text to
 * handleCommand. Any Exception or StackOverflowError is logged and dropped.
 */
package app.fenlelia;

import android.os.Handler;
import android.os.Message;

import tm.fenlelia.bluetooth.BluetoothService;

class Seat4TableHandler extends Handler
{
	final Seat4TableView game;

	Seat4TableHandler(Seat4TableView table)
	{
		game = table;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
				case 5: // discovery done
					AppUtil.logEvent("bt", "h4_DISC_DONE", "msg.arg1 = " + msg.arg1);
					// Only a positive arg1 ends handling here; zero or less continues into case 4
					// and reaches start().
					if(msg.arg1 > 0)
						return;
					// nothing found: restart the service below

				case 4: // enabled
					AppUtil.logEvent("bt", "hC4_ENABLED", "");
					AppUtil.btService.start();
					break;

				case 6:
				case 9:
				case 10: // reconnect
					AppUtil.logEvent("bt", "h4 CONNECT", "");
					if(AppUtil.btService.serviceDevice == null) {
						AppUtil.logEvent("bt", "h4 CONNECT", "devBtI == NULL");
						// With no stored device, posts message 4 to this same handler, so the
						// service is started on a later pass instead of connecting.
						obtainMessage(4, -1, -1).sendToTarget();
					}
					else {
						AppUtil.logEvent("bt", "h4 CONNECT", "devBtI");
						AppUtil.btService.connect(AppUtil.btService.serviceDevice, false);
					}

					game.actionButton.setVisible(true);
					break;

				case BluetoothService.STATE_CONNECTED:
					AppUtil.logEvent("bt", "h4 CONNECTED", "");
					game.actionButton.setVisible(false);
					break;

				case 7: // data received
					// The whole array length is decoded with the platform default charset.
					byte[] readBuf = (byte[]) msg.obj;
					String readMessage = new String(readBuf, 0, readBuf.length);
					game.handleCommand(readMessage);
					break;
			}
		}
		catch(Exception ex){
			AppUtil.logEvent("", "G4_hC", ex.getMessage());
		}
		catch(StackOverflowError err){
			AppUtil.logEvent("", "G4_hC", err.getMessage());
		}
	}
};
