/*
 * Server side of a Bluetooth link for a BluetoothService. The constructor opens an RFCOMM
 * listening socket under the service's name and UUID, and run blocks on accept until the service
 * reaches STATE_CONNECTED. An accepted socket is handed to service.connected while the service is
 * listening or connecting, and closed in any other state. cancel closes the listening socket,
 * which makes a blocked accept throw and ends the loop. The service builds and starts this thread
 * in listen and cancels it from cancelAll.
 */
package tm.fenlelia.bluetooth;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import app.fenlelia.AppUtil;

import java.io.IOException;

class AcceptThread extends Thread 
{
	/**
	 * The owning service. Its state field drives the accept loop and the switch below, and it is
	 * also the lock held during the hand-off.
	 */
	final BluetoothService service;
    // The local server socket
    private BluetoothServerSocket mmServerSocket;
    /**
     * Either "Secure" or "Insecure". It appears in the log entries and the thread name, and it is
     * passed on to service.connected.
     */
    private String mSocketType;

    public AcceptThread(BluetoothService serv, boolean secure) 
    {
    	super();
    	service = serv;
        BluetoothServerSocket tmp = null;
        
        try
        {
        	AppUtil.logEvent("bt", "AcceptThread_", "");
        	
    	    // This is set before the listen call so that the failure log below can name the socket
    	    // type.
    	    mSocketType = secure ? "Secure" : "Insecure";
    	        
            // Create a new listening server socket
            try 
            {
                // The secure flag picks the socket type and sets mSocketType.
                tmp = secure ? serv.adapter.listenUsingRfcommWithServiceRecord(serv.serviceName, serv.serviceUuid)
                        : serv.adapter.listenUsingInsecureRfcommWithServiceRecord(serv.serviceName, serv.serviceUuid);
            } 
            catch (IOException e) 
            {
            	AppUtil.logEvent("", "T_AT_", mSocketType + " listen() failed: " + e.getMessage());
        	} 
        	catch (StackOverflowError e) 
        	{
        		AppUtil.logEvent("", "T_AT_", e.getMessage());
        	} 
        		
            mmServerSocket = tmp;
            
            // Without a listening socket there is nothing to accept. setState(STATE_NONE) also
            // sends message 0 to the service's handler, unless the service has been stopped.
            if (mmServerSocket == null)
            {
            	AppUtil.logEvent("bt", "AcceptThread_", "mmServerSocket == null");
            	serv.setState(BluetoothService.STATE_NONE);
            }
        }
        catch (Exception e)
        {
    		AppUtil.logEvent("", "T_AT_", e.getMessage());
        } 
        catch (StackOverflowError e) 
        {
    		AppUtil.logEvent("", "T_AT_", e.getMessage());
        } 
        
    }
    
    /**
     * Closing the server socket makes a pending accept in run throw an IOException, which breaks
     * the loop and lets the thread finish.
     */
    public void cancel() 
    {
    	try
    	{	
    		mmServerSocket.close();
        }
       	catch (Exception e)
       	{
    		AppUtil.logEvent("", "T_AT_C", e.getMessage());
       	}
       	catch (StackOverflowError e)
       	{
    		AppUtil.logEvent("", "T_AT_C", e.getMessage());
       	}
    }

    @Override    
    public void run() 
    {
        try
        {
        	AppUtil.logEvent("bt", "AcceptThread_run", "type: " + mSocketType);
            setName("AcceptThread" + mSocketType);
    
            BluetoothSocket socket = null;
    
            // Listen to the server socket if we're not connected
            while (service.state != BluetoothService.STATE_CONNECTED) 
            {
                // The loop condition is checked only between accepts, so a change to
                // STATE_CONNECTED ends the loop once the current accept returns or throws.
                try
                {
                    // This is a blocking call and will only return on a
                    // successful connection or an exception
                    socket = mmServerSocket.accept();
                }
                catch (IOException e) 
                {
                    // A failed or cancelled accept ends the loop and the thread. A new
                    // AcceptThread from listen is needed to listen again.
                    break;
                }
                
                // If a connection was accepted
                if (socket != null)
                {
                    // Holding the service's lock keeps its synchronized methods from changing
                    // state between this check and the hand-off.
                    synchronized (service)
                    {
                        switch (service.state)
                        {
                            // For a listening or connecting service, connected() calls cancelAll,
                            // which closes this thread's server socket, and then sets
                            // STATE_CONNECTED, so the loop stops after the hand-off.
                            case BluetoothService.STATE_LISTEN:
                            case BluetoothService.STATE_CONNECTING:
                            	AppUtil.logEvent("bt", "AcceptThread_run", "LISTEN");
    	                        // Situation normal. Start the connected thread.
    	                        service.connected(socket, socket.getRemoteDevice(), mSocketType);
                            	break;
                                
                            // With no session wanted, or with a link already up, the extra socket
                            // is closed here instead of being handed on.
                            case BluetoothService.STATE_NONE:
                            case BluetoothService.STATE_CONNECTED:
                            	AppUtil.logEvent("bt", "AcceptThread_run", "NONE or CONNECTED");
    	                        // Either not ready or already connected. Terminate new socket.
    	                        try 
    	                        {
    	                            socket.close();
    	                        } 
    	                        catch (IOException e) 
    	                        {
    	                            AppUtil.logEvent("", "T_AT_R", "Could not close unwanted socket: " + e.getMessage());
    	                        } 
    	                        catch (StackOverflowError e) 
    	                        {
    	                    		AppUtil.logEvent("", "T_AT_R", e.getMessage());
    	                        }
    	                        
    	                        break;
                        }
                    }
                }
            }
            
            AppUtil.logEvent("bt", "AcceptThread_run", "END mAcceptThread: " + mSocketType);
        }
        catch (Exception e)
        {
    		AppUtil.logEvent("", "T_AT_R", mSocketType + ": " + e.getMessage());
        } 
        catch (StackOverflowError e) 
        {
    		AppUtil.logEvent("", "T_AT_R", e.getMessage());
        }
    }
}
