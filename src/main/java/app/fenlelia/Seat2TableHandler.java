/*
 * Routes messages posted by the BluetoothService to the Seat2TableView given at construction. Code
 * 7 carries received bytes, which become a String for handleCommand; the connected state hides the
 * view's actionButton. Codes 6, 9 and 10 try to connect to btService.serviceDevice and show the
 * button, and when no device is set they post code 4 back to this handler. Code 4, and code 5 with
 * arg1 zero or below, leave the switch and restart the service with btService.start; other codes
 * are ignored.
 */
package app.fenlelia;

import android.os.Handler;
import android.os.Message;

import tm.fenlelia.bluetooth.BluetoothService;

class Seat2TableHandler extends Handler {

    final Seat2TableView table;

    Seat2TableHandler(Seat2TableView table) {
        // The no-argument Handler binds to the looper of the thread that builds Seat2TableView.
        super();
        this.table = table;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case BluetoothService.STATE_CONNECTED:
                    AppUtil.logEvent("bt", "h2 CONNECTED", "");
                    table.actionButton.setVisible(false);
                    return;
                case 4:
                    break;
                case 5:
                    AppUtil.logEvent("bt", "h2_DISC_DONE", "msg.arg1 = " + msg.arg1);
                    if (msg.arg1 <= 0)
                        break;
                    return;
                case 6:
                case 9:
                case 10:
                    AppUtil.logEvent("bt", "h2 CONNECT", "");
                    // With no device, code 4 is queued to this handler, so the service restart
                    // happens on a later pass rather than inside this call.
                    if (AppUtil.btService.serviceDevice == null) {
                        AppUtil.logEvent("bt", "h2 CONNECT", "devBtI == NULL");
                        obtainMessage(4, -1, -1).sendToTarget();
                    } else {
                        AppUtil.logEvent("bt", "h2 CONNECT", "devBtI");
                        // Attempt to connect to the BR device
                        AppUtil.btService.connect(AppUtil.btService.serviceDevice, false);
                    }
                    table.actionButton.setVisible(true);
                    return;
                case 7:
                    final byte[] buffer = ((byte[]) msg.obj);
                    // The whole buffer is decoded with the platform default charset, so each
                    // message arrives as one command string.
                    String data = new String(buffer, 0, buffer.length);
                    table.handleCommand(data);
                    return;
                default:
                    return;
            }
            AppUtil.logEvent("bt", "hC2_ENABLED", "");
            AppUtil.btService.start();
        } catch (Exception ex) {
            AppUtil.logEvent("", "G2_hC", ex.getMessage());
        } catch (StackOverflowError ex) {
            AppUtil.logEvent("", "G2_hC", ex.getMessage());
        }
    }
}
