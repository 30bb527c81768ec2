/*
 * Waits for the Bluetooth adapter to report that it is on, after BluetoothService has registered
 * this receiver and called enable. On STATE_ON it sends message 4 to the service's handler, then
 * unregisters itself through service.receiver and clears that field, so it reacts only once.
 */
package tm.fenlelia.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.fenlelia.AppUtil;

class StateChangeReceiver extends BroadcastReceiver 
{
	final BluetoothService service;
	
	public StateChangeReceiver(BluetoothService serv)
	{
		super();
		service = serv;
	}
	
    public synchronized void onReceive(Context context, Intent intent) 
    {
    	try
    	{
	        String action = intent.getAction();
	        
	        if (BluetoothAdapter.ACTION_STATE_CHANGED.compareTo(action) != 0)
	            return;
	        
	        // A missing extra reads as BluetoothAdapter.ERROR, which is not STATE_ON. That case,
	        // like turning on or off, is ignored.
	        int adapterState =  intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
	        
	        if (BluetoothAdapter.STATE_ON != adapterState)
	        	return;
	        
            AppUtil.logEvent("bt", "bcrOn", "ENABLED");
            service.handler.obtainMessage(4, -1, -1).sendToTarget();
            
        	// The error from unregistering a receiver that is no longer registered is ignored. The
        	// field is cleared either way.
        	try
        	{
        		AppUtil.appContext.unregisterReceiver(service.receiver);
        	}
        	catch (Exception ex)
        	{
        	}
        	
    		service.receiver = null;
    	}
       	catch (Exception e)
       	{
    		AppUtil.logEvent("", "T_BCR_O", e.getMessage());
       	}
       	catch (StackOverflowError e)
       	{
    		AppUtil.logEvent("", "T_BCR_O", e.getMessage());
       	}
    }
}
