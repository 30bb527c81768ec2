/*
 * Routes Bluetooth state and data messages to the lobby. Code 4 starts btService4 when it is set,
 * code 7 hands the received bytes to lobbyView.onGuestJoin, and a listen state fills an empty
 * status line. The no-argument Handler constructor binds to the Looper of the creating thread, so
 * each message is handled on that thread. The handler must therefore be created on the thread that
 * owns lobbyView's views.
 */
package app.fenlelia;

import android.os.Handler;
import android.os.Message;

import tm.fenlelia.bluetooth.BluetoothService;
import tm.fenlelia.bluetooth.Translations;

class LobbySeat4Handler extends Handler
{
    final LobbyView lobbyView;

    LobbySeat4Handler(LobbyView lobbyView)
    {
        super();
        this.lobbyView = lobbyView;
    }

    @Override
    public void handleMessage(Message message)
    {
        try
        {
            switch (message.what)
            {
                default:
                    return;

                case BluetoothService.STATE_LISTEN:
                    AppUtil.logEvent("bt", "h4 LISTEN", "");
                    if (lobbyView.statusText.getText().toString().length() == 0)
                    {
                        lobbyView.statusText.setText(Translations.localize(31));
                        return;
                    }
                    break;

                case BluetoothService.STATE_NONE:
                    AppUtil.logEvent("bt", "h4 NONE", "");
                    return;

                case BluetoothService.STATE_CONNECTED:
                    AppUtil.logEvent("bt", "h4 CONNECTED", "");
                    return;

                case 4:
                    AppUtil.logEvent("bt", "h4 ENABLED", "");
                    if (AppUtil.btService4 != null)
                    {
                        AppUtil.btService4.start();
                    }
                    return;

                case 7:
                {
                    // message.obj must be a byte array. Anything else throws a ClassCastException,
                    // which is logged under dJ_h4.
                    byte data[] = (byte[])message.obj;
                    lobbyView.onGuestJoin(new String(data, 0, data.length));
                    return;
                }
            }
        }
        catch (Exception exception)
        {
            AppUtil.logEvent("", "dJ_h4", exception.getMessage());
            return;
        }
        catch (StackOverflowError error)
        {
            AppUtil.logEvent("", "dJ_h4", error.getMessage());
            return;
        }
    }
}
