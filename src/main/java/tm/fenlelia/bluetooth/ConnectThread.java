/*
 * Opens one outgoing RFCOMM connection to a remote device on its own thread and passes the
 * connected socket to BluetoothService. The constructor creates a secure or insecure socket for
 * the service's serviceUuid, and sets the service to STATE_NONE if no socket was made. run()
 * cancels discovery and blocks in connect(). On success it clears service.connectThread under the
 * service's lock and calls service.connected(); on IOException it closes the socket and calls
 * connectionFailed() instead.
 */
package tm.fenlelia.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

import app.fenlelia.AppUtil;

/**
 * This thread runs while attempting to make an outgoing connection
 * with a device. It runs straight through; the connection either
 * succeeds or fails.
 */
class ConnectThread extends Thread {

    /**
     * Shared with the service: run() uses its adapter, clears its connectThread field and calls
     * back into it.
     */
    final BluetoothService service;

    private BluetoothSocket socket;

    private BluetoothDevice device;

    /**
     * Holds "Secure" or "Insecure". It names the thread, labels log lines and is passed on to
     * connected().
     */
    private String connectionType;

    public ConnectThread(BluetoothService service, BluetoothDevice device, boolean secure) {
        this.service = service;
        try {
            AppUtil.logEvent("bt", "ConnectThread_", "");
            this.device = device;
            connectionType = secure ? "Secure" : "Insecure";

            BluetoothSocket tmp = null;
            try {
                // Secure asks for an authenticated, encrypted RFCOMM link to serviceUuid; insecure
                // drops that requirement.
                tmp = secure ? device.createRfcommSocketToServiceRecord(service.serviceUuid)
                        : device.createInsecureRfcommSocketToServiceRecord(service.serviceUuid);
            } catch (Exception e) {
                AppUtil.logEvent("", "T_CT_", connectionType + " create() failed: " + e.getMessage());
            } catch (StackOverflowError e) {
                AppUtil.logEvent("", "T_CT_", e.getMessage());
            }
            // Stays null when socket creation threw, and the check below turns that into
            // STATE_NONE.
            socket = tmp;
            if (socket == null) {
                AppUtil.logEvent("bt", "ConnectThread_", "mmSocker == null");
                service.setState(BluetoothService.STATE_NONE);
            } else {
                AppUtil.logEvent("bt", "ConnectThread_", "Done");
            }
        } catch (Exception e) {
            AppUtil.logEvent("", "T_CT_", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "T_CT_", e.getMessage());
        }
    }

    @Override
    public void run() {
        try {
            // For example, a secure attempt runs as "ConnectThreadSecure".
            setName("ConnectThread" + connectionType);

            // Cancel discovery before connecting
            service.adapter.cancelDiscovery();

            // Make a connection to the BluetoothSocket
            try {
                // This is a blocking call and will only return on a
                // successful connection or an exception
                socket.connect();
                AppUtil.logEvent("bt", "ConnectThread_run", "connect() Done");
            } catch (IOException e) {
                // Close the socket
                try {
                    AppUtil.logEvent("bt", "ConnectThread_run", "close()");
                    socket.close();
                } catch (IOException e2) {
                    AppUtil.logEvent("bt", "ConnectThread_run", "ConnectionFailed");
                    // Whether or not close() succeeds, the failure is reported and run() returns
                    // before connected() can be reached.
                    service.connectionFailed();
                    return;
                }
                AppUtil.logEvent("bt", "ConnectThread_run", "ConnectionFailed");
                service.connectionFailed();
                return;
            } catch (StackOverflowError e) {
                AppUtil.logEvent("", "ConTh_run", e.getMessage());
            }

            // Reset the ConnectThread
            synchronized (service) {
                // Clears the service's reference under the service's lock, marking this attempt as
                // finished before the socket is handed over.
                service.connectThread = null;
            }

            AppUtil.logEvent("bt", "ConnectThread_run", "calling Connected()");
            // Start the connected thread
            service.connected(socket, device, connectionType);
        } catch (Exception e) {
            AppUtil.logEvent("", "T_CT_R", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "T_CT_R", e.getMessage());
        }
    }

    /**
     * Meant to be called from another thread. Closing the socket makes a blocked connect() throw
     * IOException, so run() takes the failure path.
     */
    public void cancel() {
        try {
            socket.close();
        } catch (Exception e) {
            AppUtil.logEvent("", "T_CT_C", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "T_CT_C", e.getMessage());
        }
    }
}
