package app.fenlelia;

import android.os.Handler;
import android.os.Message;

import tm.fenlelia.bluetooth.Translations;

class ConnectHandler extends Handler {
    final LobbyView enclosingActivity;

    ConnectHandler(LobbyView lobbyView) {
        this.enclosingActivity = lobbyView;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 3:
                    AppUtil.logEvent("bt", "hCli CONNECTED", "");
                    if (!this.enclosingActivity.ready) {
                        AppUtil.btService.write("join_" + AppUtil.lastMessage);
                    }
                    return;
                case 4:
                    break;
                case 5:
                    AppUtil.logEvent("bt", "hCli_DISC_DONE", "msg.arg1 = " + msg.arg1);
                    if (msg.arg1 > 0) {
                        return;
                    }
                    break;
                case 6:
                case 9:
                case 10:
                    AppUtil.logEvent("bt", "hCli CONNECT", "");
                    if (AppUtil.btService.serviceDevice == null) {
                        AppUtil.logEvent("bt", "hCli CONNECT", "devBtI == NULL");
                        obtainMessage(4, -1, -1).sendToTarget();
                        return;
                    }
                    AppUtil.logEvent("bt", "hCli CONNECT", "devBtI");
                    this.enclosingActivity.statusText.setText(new StringBuilder(String.valueOf(Translations.localize(33))).append(AppUtil.btService.serviceDevice.getName()).toString());
                    AppUtil.btService.connect(AppUtil.btService.serviceDevice, false);
                    return;
                case 7:
                    byte[] asByteArray = (byte[]) msg.obj;
                    this.enclosingActivity.handleCommand(new String(asByteArray, 0, asByteArray.length));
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
