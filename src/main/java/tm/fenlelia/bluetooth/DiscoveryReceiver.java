/*
 * Handles the broadcasts for a client-side device search, keeping its results in the service's
 * foundDevices and serviceDevice. Each found device is stored once per name. When discovery
 * finishes, an SDP UUID fetch is requested for every stored device, and the handler gets message 5
 * with the count. Each UUID result is checked against UUID_1, UUID_2 and UUID_3. The first match
 * becomes serviceDevice and serviceUuid, and message 6 is sent. A device with no match is dropped,
 * and an empty list sends message 4. BluetoothService.start describes message 4 as the trigger for
 * a new search.
 */
package tm.fenlelia.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import app.fenlelia.AppUtil;

import java.util.Iterator;

class DiscoveryReceiver extends BroadcastReceiver 
{
	final BluetoothService service;
	
	public DiscoveryReceiver(BluetoothService serv)
	{
		super();
		service = serv;
	}
	
    public synchronized void onReceive(Context context, Intent intent) 
    {
    	try
    	{
    		// This skips the last sticky broadcast, which is replayed when the receiver is
    		// registered and does not come from this search.
    		if (isInitialStickyBroadcast())
    		{
    			AppUtil.logEvent("bt", "bcr", "isInitialStickyBroadcast, RETURN");
    			return;
    		}
		    String action = intent.getAction();
		    BluetoothDevice device = null;
		    
			if (BluetoothDevice.ACTION_FOUND.compareTo(action) == 0)
		    {
		    	boolean found = false;
		    	
		    	device =  intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			    // Devices are told apart only by name, so a device without a name cannot be stored
			    // or matched later.
			    if (device == null || device.getName() == null)
			    	return;
			    
			    // skip devices already in the list (matched by name)
			    for (int i = 0; i < service.foundDevices.size(); i++)
			    {
				    if (((BluetoothDevice)service.foundDevices.get(i)).getName().compareTo(device.getName()) == 0)
				    {
				    	found = true;
				    	break;
				    }
			    }
			    
			    // A second device with the same name as a stored one is not added. For example,
			    // two devices both named "X" leave one entry.
			    if (!found)
			    {    
			    	AppUtil.logEvent("bt", "bcr_ACTION_FOUND", "adding: " + device.getName());
			    	service.foundDevices.add(device);
			    } 
		    }
		    else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.compareTo(action) == 0)
		    {
		    	AppUtil.logEvent("bt", "bcr_DISCOVERY_FINISHED", "found: " + service.foundDevices.size() + " devices");
		    	
		    	// With no devices found, the loop is skipped and message 5 reports a count of 0.
		    	if (service.foundDevices.size() > 0)
		    	{
		    		Iterator it = service.foundDevices.iterator();
		    		
		    		while (it.hasNext())
		    		{
		    			device = (BluetoothDevice)it.next();
		    			
		    			if (device == null || device.getName() == null)
		    				continue;
						
		    			AppUtil.logEvent("bt", "bcr", "fetching uuid for: " + device.getName());
		    			
		    			// The result comes back later as an ACTION_UUID broadcast handled below. A
		    			// false return is only logged, and the device stays in the list.
		    			if (!device.fetchUuidsWithSdp()) 
		    			{
		    				AppUtil.logEvent("", "T_BCR_DF", "SDP Failed for " + device.getName());
		    			}
		    		}
		    	}
				
				service.handler.obtainMessage(5, service.foundDevices.size(), -1).sendToTarget();
		    }
		    else if (BluetoothDevice.ACTION_UUID.compareTo(action) == 0)
		    {
			    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			    AppUtil.logEvent("bt", "bcr_UUID", device.getName());
			    
			    // Once a game host has been chosen, later UUID results are ignored.
			    if (service.serviceDevice != null)
			    	return;
			    
			    for (int i=0; i < service.foundDevices.size(); i++)
			    {
				    if (((BluetoothDevice)service.foundDevices.get(i)).getName().compareTo(device.getName()) == 0)
				    {
					    Parcelable [] uuidExtra = intent.getParcelableArrayExtra(BluetoothDevice.EXTRA_UUID);
					    AppUtil.logEvent("bt", "bcr_UUID", device.getName() + ", found UUIDs: " + (uuidExtra==null ? "0" : uuidExtra.length));
					    
					    if (uuidExtra != null)
					    {
						    // The UUID array is read from its last entry back to its first. The
						    // inner null checks repeat the break guard, so at most one match is
						    // taken.
						    for (int x = uuidExtra.length-1; x >= 0; x--)
						    {
							    if (service.serviceDevice != null)
							    	break;
				    			String uuid = uuidExtra[x].toString();
							    AppUtil.logEvent("bt", "bcr_UUID", device.getName() + ", UUID: " + uuid);
							    
							    if (uuid.compareTo(BluetoothService.UUID_1.toString()) == 0)
						    	{
						    		if (service.serviceDevice == null)
						    		{
						    			AppUtil.logEvent("bt", "bcr_UUID_3", "found devBtI: " +uuid);
							    		
							    		service.serviceDevice = device;
							    		service.serviceUuid = BluetoothService.UUID_1;
							    		service.handler.obtainMessage(6, -1, -1).sendToTarget();
						    		}
						    	}
						    	else if (uuid.compareTo(BluetoothService.UUID_2.toString()) == 0)
						    	{
						    		if (service.serviceDevice == null)
						    		{
						    			AppUtil.logEvent("bt", "bcr_UUID_4", "found devBtI: " +uuid);
							    		
							    		service.serviceDevice = device;
							    		service.serviceUuid = BluetoothService.UUID_2;
							    		service.handler.obtainMessage(6, -1, -1).sendToTarget();
						    		}
						    	}
						    	else if (uuid.compareTo(BluetoothService.UUID_3.toString()) == 0)
						    	{
						    		if (service.serviceDevice == null)
						    		{
						    			AppUtil.logEvent("bt", "bcr_UUID_2", "found devBtI: " +uuid);
							    		
							    		service.serviceDevice = device;
							    		service.serviceUuid = BluetoothService.UUID_3;
							    		service.handler.obtainMessage(6, -1, -1).sendToTarget();
						    		}
						    	}
						    }
					    }
					    
					    // drop devices that don't offer one of the game services
					    if (service.serviceDevice == null)
					    	service.foundDevices.remove(i);
					    
					    // The removal happens just before this break, so the shift in indices
					    // after remove(i) never affects the scan.
					    break;
				    }
			    }
			    
			    // Example: with devices [A, B] and no match on either, A's result leaves [B] and
			    // B's result leaves [], so message 4 is sent. A matched device stays in the list
			    // and keeps it non-empty.
			    if (service.foundDevices.size() == 0)
		    	{
		    		AppUtil.logEvent("bt", "bcr_UUID", "arr.size() == 0");
		    		service.handler.obtainMessage(4, -1, -1).sendToTarget();
		    	}
		    }
		}
       	catch (Exception e)
       	{
    		AppUtil.logEvent("", "T_BCR", e.getMessage());
       	}
       	catch (StackOverflowError e)
       	{
    		AppUtil.logEvent("", "T_BCR", e.getMessage());
       	}
    }
}
