/*
 * Turns Bluetooth service messages into lobby actions. A listen state fills an empty status line
 * with localized text 31. Code 4 starts btService2 when it exists. Code 7 passes the received
 * bytes to lobbyView.onGuestJoin as a string. The other state messages only log, and unknown codes
 * are ignored.
 */
package app.fenlelia;

import android.os.Handler;
import android.os.Message;

import tm.fenlelia.bluetooth.BluetoothService;
import tm.fenlelia.bluetooth.Translations;

/**
 * Same protocol as LobbySeat4Handler, but code 4 starts btService2, and logs carry "h2" so the two
 * sources stay distinguishable. It must be created on the thread that owns lobbyView's views.
 */
class LobbySeat2Handler extends Handler
{
    final LobbyView lobbyView;

    LobbySeat2Handler(LobbyView lobbyView)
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
                    // Logged with code bt, which logEvent keeps out of server reports.
                    AppUtil.logEvent("bt", "h2 LISTEN", "");
                    // Status text that is already set is left unchanged.
                    if (lobbyView.statusText.getText().toString().length() == 0)
                    {
                        lobbyView.statusText.setText(Translations.localize(31));
                        return;
                    }
                    break;

                case BluetoothService.STATE_NONE:
                    AppUtil.logEvent("bt", "h2 NONE", "");
                    return;

                case BluetoothService.STATE_CONNECTED:
                    AppUtil.logEvent("bt", "h2 CONNECTED", "");
                    return;

                case 4:
                    AppUtil.logEvent("bt", "h2 ENABLED", "");
                    if (AppUtil.btService2 != null)
                    {
                        AppUtil.btService2.start();
                    }
                    return;

                case 7:
                {
                    byte data[] = (byte[])message.obj;
                    // The whole byte array is decoded with the platform default charset.
                    lobbyView.onGuestJoin(new String(data, 0, data.length));
                    return;
                }
            }
        }
        catch (Exception exception)
        {
            // Reported with an empty code, so unlike the bt state logs, it reaches the server as
            // an error.
            AppUtil.logEvent("", "dJ_h2", exception.getMessage());
            return;
        }
        catch (StackOverflowError error)
        {
            AppUtil.logEvent("", "dJ_h2", error.getMessage());
            return;
        }
    }
}
