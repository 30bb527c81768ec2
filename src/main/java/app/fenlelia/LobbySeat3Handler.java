/*
 * Handles Bluetooth messages for the lobby. State codes 0, 1, 3 and 4 are logged under "bt" with
 * an "h3" prefix. Code 7 carries received bytes, which are passed as text to
 * LobbyView.onJoinMessage.
 */
package app.fenlelia;

import android.os.Handler;
import android.os.Message;

import tm.fenlelia.bluetooth.BluetoothService;
import tm.fenlelia.bluetooth.Translations;

class LobbySeat3Handler extends Handler {
	
	final LobbyView owner;
	
	/**
	 * The no-argument Handler constructor binds this handler to the creating thread's Looper. That
	 * thread must own the owner's views, because statusText is changed here.
	 */
	LobbySeat3Handler(LobbyView lobby) {
		owner = lobby;
	}
	
    @Override
    public void handleMessage(Message msg) {

    	try {
	    	switch (msg.what) {
	    	case BluetoothService.STATE_NONE:
	    		AppUtil.logEvent("bt", "h3 " + "NONE", "");
	    		break;
            case BluetoothService.STATE_LISTEN:
	    		AppUtil.logEvent("bt", "h3 " + "LISTEN", "");
	    		// The listening prompt fills only an empty status line, so existing text stays.
	    		if (owner.statusText.getText().toString().length() == 0) {
	    			owner.statusText.setText(Translations.localize(31));
	    		}
	    		
	    		break;
            case BluetoothService.STATE_CONNECTED:
	    		AppUtil.logEvent("bt", "h3 " + "CONNECTED", "");
        		break;
            case 4:
	    		AppUtil.logEvent("bt", "h3 " + "ENABLED", "");
	    		
	    		// Code 4 starts the shared AppUtil.btService when one exists, and does nothing
	    		// when it is null.
	    		if (AppUtil.btService != null) {
                    AppUtil.btService.start();
	    		}
    	    	break;
	        case 7:
	            byte[] readBuf = (byte[]) msg.obj;
	            // construct a string from the valid bytes in the buffer
	            String readMessage = new String(readBuf, 0, readBuf.length);
	            
	            owner.onJoinMessage(readMessage);
	            break;
	        default:
	        	break;
	    	}
		} catch (Exception e) {
			// Any exception, such as a non-byte[] obj under code 7, is logged under "dJ_h3" and
			// the message is dropped.
			AppUtil.logEvent("", "dJ_h3", e.getMessage());
    	} catch (StackOverflowError e) {
    		AppUtil.logEvent("", "dJ_h3", e.getMessage());
    	}
    }
}
