/*
 * Receives messages for seat 4's Bluetooth service and passes received text to the game. The named
 * states and code 4 are only logged. Any failure while handling a message, including a payload of
 * the wrong type, is caught and logged under G1_hS4.
 */
package app.fenlelia;

import android.os.Handler;
import android.os.Message;

import tm.fenlelia.bluetooth.BluetoothService;

class HostSeat4Handler extends Handler {
  final GameScreen game;

  HostSeat4Handler(GameScreen table) {
    game = table;
  }

  @Override
  public void handleMessage(Message msg) {
    try {
      switch (msg.what) {
        case BluetoothService.STATE_NONE: AppUtil.logEvent("bt", "G1 h4 NONE", ""); break;
        case BluetoothService.STATE_LISTEN: AppUtil.logEvent("bt", "G1 h4 LISTEN", ""); break;
        case BluetoothService.STATE_CONNECTED: AppUtil.logEvent("bt", "G1 h4 CONNECTED", ""); break;
        case 4: AppUtil.logEvent("bt", "G1 h4 ENABLED", ""); break;

        case 7:
          byte[] messageBuffer = (byte[]) msg.obj;
          // For code 7, msg.obj must be a byte array; the bytes are decoded with the platform
          // default charset and handed to dispatchCommand.
          String messageString = new String(messageBuffer, 0, messageBuffer.length);
          game.dispatchCommand(messageString);
          break;

        default:
      }
    } catch (Exception e) {
      AppUtil.logEvent("", "G1_hS4", e.getMessage());
    } catch (StackOverflowError err) {
      AppUtil.logEvent("", "G1_hS4", err.getMessage());
    }
  }
}
