/*
 * Handles Bluetooth service messages for the client side of the lobby. On connect it sends a join
 * request carrying the player name. On the connect-request codes it dials the stored service
 * device. On incoming data it decodes the bytes and gives the text to the lobby. On code 4, or on
 * a discovery result with no devices, it restarts the service. Exceptions and stack overflows
 * raised while handling a message are logged rather than thrown.
 */
package app.fenlelia;

import android.os.Handler;
import android.os.Message;

import tm.fenlelia.bluetooth.BluetoothService;
import tm.fenlelia.bluetooth.Translations;

class ConnectHandler extends Handler {
    final LobbyView lobby;

    ConnectHandler(LobbyView lobby) {
        this.lobby = lobby;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case BluetoothService.STATE_CONNECTED:
                    AppUtil.logEvent("bt", "hCli CONNECTED", "");
                    // The join message goes out only while the lobby is not yet marked ready.
                    if (!this.lobby.ready) {
                        AppUtil.btService.write("join_" + AppUtil.playerName);
                    }
                    return;
                // Code 4 breaks out to the service restart below; this handler also posts code 4
                // to itself when no device is stored.
                case 4:
                    break;
                case 5:
                    AppUtil.logEvent("bt", "hCli_DISC_DONE", "msg.arg1 = " + msg.arg1);
                    // A positive arg1 ends handling here; zero or less breaks out to the restart.
                    if (msg.arg1 > 0) {
                        return;
                    }
                    break;
                case 6:
                case 9:
                case 10:
                    AppUtil.logEvent("bt", "hCli CONNECT", "");
                    // With no stored device, a code 4 message is queued to this same handler,
                    // which restarts the service instead of connecting.
                    if (AppUtil.btService.serviceDevice == null) {
                        AppUtil.logEvent("bt", "hCli CONNECT", "devBtI == NULL");
                        obtainMessage(4, -1, -1).sendToTarget();
                        return;
                    }
                    AppUtil.logEvent("bt", "hCli CONNECT", "devBtI");
                    this.lobby.statusText.setText(Translations.localize(33) + AppUtil.btService.serviceDevice.getName());
                    AppUtil.btService.connect(AppUtil.btService.serviceDevice, false);
                    return;
                case 7:
                    byte[] data = (byte[]) msg.obj;
                    // The whole payload array is decoded with the platform default charset before
                    // the lobby parses it as a command.
                    this.lobby.handleCommand(new String(data, 0, data.length));
                    return;
                default:
                    return;
            }
            // Bluetooth enabled, or discovery finished without a result
            AppUtil.logEvent("bt", "hCli_ENABLED", "");
            AppUtil.btService.start();
        } catch (Exception e) {
            AppUtil.logEvent("", "dJ_hC", e.getMessage());
        } catch (StackOverflowError e2) {
            AppUtil.logEvent("", "dJ_hC", e2.getMessage());
        }
    }
}
