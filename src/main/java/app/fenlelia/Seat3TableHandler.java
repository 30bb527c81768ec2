/*
 * Takes messages from the Bluetooth service and turns each message code into an action on the
 * table or the service. Code 7 carries bytes that become a command for dispatchCommand. Codes 4
 * and 5 start the service. Codes 6, 9 and 10 connect to the stored device, or post code 4 when
 * there is none. The connected state hides the action button that those codes show, and any
 * exception or stack overflow error is logged instead of thrown.
 */
package app.fenlelia;

import android.os.Handler;
import android.os.Message;

import tm.fenlelia.bluetooth.BluetoothService;

class Seat3TableHandler extends Handler 
{
    final Seat3TableView table;

    Seat3TableHandler(Seat3TableView table)
    { 
        this.table = table; 
    }

    @Override
    public void handleMessage(Message msg) 
    {
        try 
        {
            switch (msg.what) 
            {
                case 7:
                    byte[] readBuf = (byte[]) msg.obj;
                    // The whole byte array in msg.obj is decoded with the platform default charset
                    // before it is passed to the table.
                    table.dispatchCommand(new String(readBuf, 0, readBuf.length));
                    break;
                case 4:
                    AppUtil.logEvent("bt", "hC3_ENABLED", "");
                    AppUtil.btService.start();
                    break;
                case 5:
                    AppUtil.logEvent("bt", "h3_DISC_DONE", "msg.arg1 = " + msg.arg1);
                    // Code 5 starts the service only when arg1 is zero or less.
                    if(msg.arg1 > 0)
                        break;
                    AppUtil.logEvent("bt", "hC3_ENABLED", "");
                    AppUtil.btService.start();
                    break;
                case 6:
                case 9:
                case 10:
                    AppUtil.logEvent("bt", "h3 CONNECT", "");
                    if(AppUtil.btService.serviceDevice == null)
                    {
                        AppUtil.logEvent("bt", "h3 CONNECT", "devBtI == NULL");
                        // With no device to connect to, this posts code 4 back to itself, which
                        // runs start.
                        obtainMessage(4, -1, -1).sendToTarget();
                    }
                    else
                    {
                        AppUtil.logEvent("bt", "h3 CONNECT", "devBtI");
                        AppUtil.btService.connect(AppUtil.btService.serviceDevice, false);
                    }
    
                    // The button is shown after either branch, and the connected state below hides
                    // it again.
                    table.actionButton.setVisible(true);
                    break;
                case BluetoothService.STATE_CONNECTED:
                    AppUtil.logEvent("bt", "h3 CONNECTED", "");
                    table.actionButton.setVisible(false);
                    break;
            }

        } catch (Exception ex) {AppUtil.logEvent("", "G3_hC", ex.getMessage());}
          catch (StackOverflowError er) {AppUtil.logEvent("", "G3_hC", er.getMessage());}
    }
}
