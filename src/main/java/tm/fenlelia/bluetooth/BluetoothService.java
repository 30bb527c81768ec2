package tm.fenlelia.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import app.fenlelia.AppUtil;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Owns one Bluetooth session: the adapter, the accept, connect and connected threads, and the
 * current broadcast receiver. Every method logs and swallows its own exceptions, so callers never
 * see a failure. Once stop runs, running stays false and most methods return at once.
 */
public class BluetoothService{
    // Name for the SDP record when creating server socket
    String serviceName = "";
	// the arbitrary UUID
    UUID serviceUuid = null; 
	/**
	 * Service UUIDs a peer may advertise. DiscoveryReceiver compares each of them against a
	 * device's SDP results.
	 */
	final public static UUID UUID_1 = UUID.fromString("00001300-0000-1000-8000-240822011607");
	final public static UUID UUID_2 = UUID.fromString("00001300-0000-1000-8000-240822011608");
	final public static UUID UUID_3 = UUID.fromString("00001300-0000-1000-8000-240822011609");

    /**
     * Devices seen in the current discovery, at most one per name. Emptied by startDiscovery.
     */
    ArrayList foundDevices = null; 
    public BluetoothDevice serviceDevice;
	
    // Member fields 
    BluetoothAdapter adapter;

    // Constants that indicate the current connection state
    public static final int STATE_NONE = 0;       // we're doing nothing
    public static final int STATE_LISTEN = 1;     // now listening for incoming connections 
	public static final int STATE_CONNECTING = 2; // now initiating an outgoing connection
	public static final int STATE_CONNECTED = 3;  // now connected to a remote device
	   
    // Member fields 
	Handler handler;
	/**
	 * Always one of the STATE_ constants, because setState rejects any other value.
	 */
	int state;
	/**
	 * Cleared by stop and never set back. A stopped service cannot be restarted, so a new one has
	 * to be created.
	 */
	private boolean running = true;
	
	// Threads
	private AcceptThread acceptThread = null;
	ConnectThread connectThread = null;
	private ConnectedThread connectedThread = null; 
	BroadcastReceiver receiver;

	       
    /**
     * Constructor. Enables Bluetooth and reports to the handler once it is on.
     * @param handler  A Handler to send messages to
     * @param name  Name for the SDP record
     * @param uuid  UUID of the service
     */
    public BluetoothService(Handler handler, String name, UUID uuid) 
    {
    	this.handler = null;
    	adapter = null;
    	receiver = null;
    	acceptThread = null;
    	connectThread = null; 
    	connectedThread = null; 
    	serviceDevice = null;
        try 
        {
        	AppUtil.logEvent("bt", "tmBTooth_", "");
        	
        	
            serviceDevice = null;
            state = STATE_NONE;
            foundDevices = new ArrayList();
            
            acceptThread = null;
            connectThread = null; 
            connectedThread = null; 

            // Get local Bluetooth adapter
        	adapter = BluetoothAdapter.getDefaultAdapter();
        	
            this.handler = handler;

            serviceName = name;
            serviceUuid = uuid;
            boolean adapterUsable = false;

           	// An adapter counts as usable only if it reports a non-empty address.
           	if (null != adapter) 
           	{
		       	String address = adapter.getAddress();
				if (null != address) 
				   	if (address.length() > 0) 
				   		adapterUsable = true; 
            }
           	
           	if (adapterUsable)
           	{
	    	    if (adapter.isEnabled()) 
	    	    {
	    	        adapter.cancelDiscovery();
	    	        
	    	        // For this service name, an already-enabled adapter is switched off and the
	    	        // enable call below turns it back on. The 2-second sleep blocks the
	    	        // constructing thread whenever the adapter was already on.
	    	        if (name.compareTo("DurakInsecure3") == 0)
	    	        {
	    	        	adapter.disable();
	    	        }
	    	        
	    	        try 
	    	        { 
	    	        	Thread.sleep(2000); 
	    	        } 
	    	        catch(InterruptedException e) 
	    	        {  
	    	        }
	       	    }          
	    	    
    			// Registered before enable so the STATE_ON broadcast is not missed.
    			// StateChangeReceiver then sends message 4 and unregisters itself.
    			receiver = new StateChangeReceiver(this); 
    	        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
    	        AppUtil.appContext.registerReceiver(receiver, filter);

    	        adapter.enable();

    	        // An adapter that is on already sends no STATE_ON broadcast, so message 4 is sent
    	        // here instead.
    	        if (adapter.isEnabled())
    	        {
    	        	AppUtil.appContext.unregisterReceiver(receiver);
    	        	receiver = null;
    	        	handler.obtainMessage(4, -1, -1).sendToTarget();
    	        }
           	}
    		else
    		{
    			// no usable adapter: Bluetooth is not supported
    			byte[]	bytes = "Bluetooth is not supported.".getBytes();
    	        // Without a usable adapter, only message 11 is sent, with the text bytes as obj
    	        // and their length as arg1. No receiver is registered in that case.
    	        handler.obtainMessage(11, bytes.length, -1, bytes).sendToTarget(); 
    		}
        }
       	catch (Exception e)
       	{
    		AppUtil.logEvent("", "T_", e.getMessage());
       	}
       	catch (StackOverflowError e)
       	{
    		AppUtil.logEvent("", "T_", e.getMessage());
       	}
    }

    /**
     * Set the current state of the connection
     * @param newState  An integer defining the current connection state
     */
    synchronized void setState(int newState) 
    {
    	try
    	{
    		if (!running)
    			return;
    		
    		// Values outside 0..3 are logged and ignored, leaving both state and the handler
    		// untouched.
    		if (newState < STATE_NONE || newState > STATE_CONNECTED)
    		{
    			AppUtil.logEvent("", "T_SS", "stat=" + newState);
    			return;
    		}
    		
	        AppUtil.logEvent("bt", "SetState", state + " -> " + newState); 
	        state = newState;
	        // the new state itself is the message code
	        if (handler != null)
	        	handler.obtainMessage(state, -1, -1).sendToTarget();
	    }
       	catch (Exception e)
       	{
    		AppUtil.logEvent("", "T_SS", e.getMessage());
       	}
       	catch (StackOverflowError e)
       	{
    		AppUtil.logEvent("", "T_SS", e.getMessage());
       	}
	}

    /**
     * Indicate that the connection attempt failed and notify the UI Activity.
     */
    final void connectionFailed() 
    {
    	try
    	{
    		if (!running)
    			return;
    		
        	AppUtil.logEvent("bt", "ConnectionFailed", "");
	        // setState already sends the STATE_NONE message, so the handler sees that first and
	        // message 9 second.
	        setState(STATE_NONE);
	
	        if (handler != null)
	        	handler.obtainMessage(9, -1, -1).sendToTarget();
	    }
       	catch (Exception e)
       	{
    		AppUtil.logEvent("", "T_CF", e.getMessage());
       	}
       	catch (StackOverflowError e)
       	{
    		AppUtil.logEvent("", "T_CF", e.getMessage());
       	}
     }

    /**
     * Indicate that the connection was lost and notify the UI Activity.
     */
    final void connectionLost() 
    {
    	try
    	{
    		if (!running)
    			return;
    		
        	AppUtil.logEvent("bt", "ConnectionLost", "");
	        
	        AppUtil.logEvent("bt", "ConnectionLost", "bOn");

	        // Same order as connectionFailed, but the follow-up message is 10.
	        setState(STATE_NONE);

	        if (handler != null)
	        	handler.obtainMessage(10, -1, -1).sendToTarget();
    	}
       	catch (Exception e)
       	{
    		AppUtil.logEvent("", "T_CL", e.getMessage());
       	}
       	catch (StackOverflowError e)
       	{
    		AppUtil.logEvent("", "T_CL", e.getMessage());
       	}
    }
    
    
    public void startDiscovery()
    {
    	try
    	{
    		if (!running)
    			return;
    		
        	AppUtil.logEvent("bt", "StartDiscovery", "");

        	// Any previous receiver, including the state-change one, is unregistered first. An
        	// unregister failure is ignored.
        	if (receiver != null)
        	{
        		try
        		{
        			AppUtil.appContext.unregisterReceiver(receiver);
        		}
        		catch (Exception ex)
        		{	
        		}
        		
	    		receiver = null;
        	}
    		
    		// Each discovery starts from an empty list with no chosen device.
    		foundDevices.clear();
    		serviceDevice = null;
            setState(STATE_NONE);
            
            // Register for broadcasts when a device is discovered
	    	receiver = new DiscoveryReceiver(this); 	    
		    IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		    // Register for broadcasts when discovery has finished
		    filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		    // Register for broadcasts when UUIDs are discovered
		    filter.addAction(BluetoothDevice.ACTION_UUID);

		    AppUtil.appContext.registerReceiver(receiver, filter);

		    // Results arrive only through DiscoveryReceiver: found devices first, then SDP UUID
		    // fetches once discovery finishes.
		    adapter.startDiscovery();
	    }
       	catch (Exception e)
       	{
    		AppUtil.logEvent("", "T_StD", e.getMessage());
       	}
       	catch (StackOverflowError e)
       	{
    		AppUtil.logEvent("", "T_StD", e.getMessage());
       	}
    }
    
    /**
     * Start the ConnectThread to initiate a connection to a remote device.
     * @param device  The BluetoothDevice to connect
     * @param secure Socket Security type - Secure (true) , Insecure (false)
     */
    public synchronized void connect(BluetoothDevice device, boolean secure) 
    {
    	try
    	{
    		if (!running || adapter == null)
    			return;
    		
    		// A new attempt starts only from NONE or LISTEN. While connecting or connected, the
    		// call does nothing.
    		if (state >= STATE_CONNECTING)
    			return;
    		
    		AppUtil.logEvent("bt", "Connect", "connecting to: " + device.getName()); 
    		
    		try
    		{
    			// A failure to unregister, for example when no receiver is registered, is ignored.
    			AppUtil.appContext.unregisterReceiver(receiver);
    		}
    		catch (Exception ex)
    		{	
    		}
    		
    		receiver = null;

    		// Cancel any thread attempting to make a connection
	        if (connectThread != null) 
	        { 
	        	connectThread.cancel(); 
	        	connectThread = null; 
	        }
	
	        // Cancel any thread currently running a connection
	        if (connectedThread != null)
	        { 
	        	connectedThread.cancel(); 
	        	connectedThread = null; 
	        }
	        
	        AppUtil.logEvent("bt", "Connect", "Creating tConnect, secure=" + secure);
	        
	        // Start the thread to connect with the given device
	        setState(STATE_CONNECTING);
	        connectThread = new ConnectThread(this, device, secure);
	        connectThread.start();
	    }
       	catch (Exception e)
       	{
    		AppUtil.logEvent("", "T_C", e.getMessage());
       	}
       	catch (StackOverflowError e)
       	{
    		AppUtil.logEvent("", "T_C", e.getMessage());
       	}
    }

    /**
     * Start the ConnectedThread to begin managing a Bluetooth connection
     * @param socket  The BluetoothSocket on which the connection was made
     * @param device  The BluetoothDevice that has been connected
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device, final String socketType) 
    {
    	try
    	{
    		// A connection reported after one is already established is ignored, and its socket is
    		// not closed here.
    		if (!running || state == STATE_CONNECTED)
    			return;
    			
    		AppUtil.logEvent("bt", "Connected", "connected to " + device.getName() + ", " + socketType); 

	        // Cancel all other threads because we only want to connect to one device
	        cancelAll();
	
	        // Start the thread to manage the connection and perform transmissions
	        setState(STATE_CONNECTED);
	        connectedThread = new ConnectedThread(this, socket, socketType);
	        connectedThread.start();
	    }
       	catch (Exception e)
       	{
    		AppUtil.logEvent("", "T_Cd", e.getMessage());
       	}
       	catch (StackOverflowError e)
       	{
    		AppUtil.logEvent("", "T_Cd", e.getMessage());
       	}
    }

    public void setHandler(Handler aHandler)
    {
		try
		{
	    	handler = aHandler;
		}
       	catch (Exception e)
       	{
    		AppUtil.logEvent("", "T_SH", e.getMessage());
       	}
       	catch (StackOverflowError e)
       	{
    		AppUtil.logEvent("", "T_SH", e.getMessage());
       	}
    }
    

	/**
     * Write to the ConnectedThread in an unsynchronized manner
     * @param message The string to write
     * @see ConnectedThread#write(byte[])
     */
    public void write(String message) 
    {
        // Create temporary object
        ConnectedThread thread;
        
        try
        {
    		if (!running)
    			return;
    		
	        // Synchronize a copy of the ConnectedThread
	        synchronized (this) 
	        {
	            // Outside CONNECTED nothing is sent. The handler instead gets message 11 carrying
	            // the "Not connected" bytes.
	            if (state != STATE_CONNECTED)
	            {
	            	AppUtil.logEvent("bt", "Write", "Not connected");
					byte[]	bytes = "Not connected".getBytes();
					
					if (handler != null)
	    				handler.obtainMessage(11, bytes.length, -1, bytes).sendToTarget();
	            	
	            	return;
	            }
	            
	            // Copied under the lock so that the write below runs outside it and does not hold
	            // up the other synchronized methods.
	            thread = connectedThread;
	        }
	        
	        // Perform the write unsynchronized
	        thread.write(message.getBytes());
	    }
       	catch (Exception e)
       	{
    		AppUtil.logEvent("", "T_W", e.getMessage());
       	}
       	catch (StackOverflowError e)
       	{
    		AppUtil.logEvent("", "T_W", e.getMessage());
       	}
    }

    /**
     * Stop all threads
     */
    public synchronized void stop(boolean disableBt) 
    {
    	try
    	{
	        AppUtil.logEvent("bt", "Stop", "");

	        // Set first, so setState and the connection notifications are no-ops from here on.
	        // cancelAll is not guarded by running.
	        running = false;
	        
        	if (receiver != null)
        	{
        		try
        		{
        			AppUtil.appContext.unregisterReceiver(receiver);
        		}
        		catch (Exception ex)
        		{	
        		}
        		
	    		receiver = null;
        	}
        	
	    	cancelAll();
	        
	        if (disableBt)
	        {
	        	// When the constructor found no adapter, this throws. The exception is caught but
	        	// not logged, because adapter is null.
	        	adapter.disable();
	        }
    	}
       	catch (Exception e)
       	{
       		if (null != adapter)
       			AppUtil.logEvent("", "T_S", e.getMessage());
       	}
       	catch (StackOverflowError e)
       	{
    		AppUtil.logEvent("", "T_S", e.getMessage());
       	}

       	System.gc();
    }

    public void ensureDiscoverable() 
    {
    	try
    	{
    		if (!running || adapter == null)
    			return;

    		AppUtil.logEvent("bt", "tmBTooth", "SetDiscoverable");
    		
	    	// Only asks when the adapter is not already discoverable. 600 is the requested
	    	// duration in seconds, and 12 is the request code handed back to the activity's result
	    	// callback.
	    	if (adapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) 
	    	{
	    	    Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
	    	    discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 600);
	    	    // AppUtil.appContext has to be an Activity here; otherwise the cast throws and the
	    	    // failure is only logged.
	    	    Activity act = (Activity)AppUtil.appContext;
	    	    act.startActivityForResult(discoverableIntent, 12);
	    	}
    	}
       	catch (Exception e)
       	{
    		AppUtil.logEvent("", "T_SeD", e.getMessage());
       	}
       	catch (StackOverflowError e)
       	{
    		AppUtil.logEvent("", "T_SeD", e.getMessage());
       	}
    }
	
    /**
     * Cancels and drops whichever of the three threads exist. Calling it with none running only
     * logs.
     */
    public synchronized void cancelAll() 
    {
    	try
    	{
    		AppUtil.logEvent("bt", "CancelAll", "");

    		if (acceptThread != null) 
            {
            	acceptThread.cancel(); 
            	acceptThread = null; 
            }
    		
    		if (connectThread != null) 
            {
            	connectThread.cancel(); 
            	connectThread = null; 
            }
    		
    		if (connectedThread != null) 
            {
            	connectedThread.cancel(); 
            	connectedThread = null; 
            }
    	}
       	catch (Exception e)
       	{
       		if (null != adapter)
       			AppUtil.logEvent("", "T_CA", e.getMessage());
       	}
       	catch (StackOverflowError e)
       	{
    		AppUtil.logEvent("", "T_CA", e.getMessage());
       	}

       	System.gc();
    }

    /**
     * Reaction to message 4 (adapter on) and to an empty or failed search. A client, built with no
     * service name, searches for a host; a host listens and asks to be discoverable.
     */
    public void start()
    {
    	try
    	{
    		if (!running || adapter == null)
    			return;

    		if (serviceName == null || serviceName.length() == 0)
    		{
    			startDiscovery();
    			return;
    		}
    		listen();
    		ensureDiscoverable();
    	}
       	catch (Exception e)
       	{
    		AppUtil.logEvent("", "T_St", e.getMessage());
       	}
       	catch (StackOverflowError e)
       	{
    		AppUtil.logEvent("", "T_St", e.getMessage());
       	}
    }

    /**
     * Listens again when the service is idle; a listening or connected service is left as it is.
     */
    public synchronized void connect()
    {
    	if (state == STATE_NONE)
    		listen();
    }

    /**
     * Start the service. Specifically start AcceptThread to begin a
     * session in listening (server) mode. */
    public synchronized void listen() 
   	{
    	try
    	{
    		if (!running || adapter == null)
    			return;
    		
    		AppUtil.logEvent("bt", "tmBT", "Listen");

    		// Existing threads are cancelled first, so listening replaces a pending attempt or an
    		// open connection.
    		cancelAll();
			
	        setState(STATE_LISTEN);

	    	// The false flag asks for an insecure socket, as the connecting side does.
	    	acceptThread = new AcceptThread(this, false);
	    	acceptThread.start();
    	}
       	catch (Exception e)
       	{
    		AppUtil.logEvent("", "T_L", e.getMessage());
       	}
       	catch (StackOverflowError e)
       	{
    		AppUtil.logEvent("", "T_L", e.getMessage());
       	}		
    }
    
}
