package tm.fenlelia.bluetooth;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.fenlelia.AppUtil;

/**
 * This thread runs during a connection with a remote device.
 * It handles all incoming and outgoing transmissions.
 */
class ConnectedThread extends Thread {

    final BluetoothService service;

    private BluetoothSocket socket;

    private InputStream inputStream;

    private OutputStream outputStream;

    /**
     * Streams are fetched once here. If either stays null, the service is set to state 0.
     */
    public ConnectedThread(BluetoothService service, BluetoothSocket socket, String socketType) {
        this.service = service;
        try {
            AppUtil.logEvent("bt", "ConnectedThread_", socketType);
            this.socket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // Get the BluetoothSocket input and output streams
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                AppUtil.logEvent("", "T_CdT_", "temp sockets not created:" + e.getMessage());
            } catch (StackOverflowError e) {
                AppUtil.logEvent("", "T_CdT_", e.getMessage());
            }

            inputStream = tmpIn;
            outputStream = tmpOut;
            if (inputStream == null || outputStream == null) {
                AppUtil.logEvent("bt", "ConnectedThread_", "in/out == null");
                service.setState(BluetoothService.STATE_NONE);
            } else {
                AppUtil.logEvent("bt", "ConnectedThread_", "Done");
            }
        } catch (Exception e) {
            AppUtil.logEvent("", "T_CdT_", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "T_CdT_", e.getMessage());
        }
    }

    @Override
    public void run() {
        try {
            AppUtil.logEvent("bt", "ConnectedThread_run", "");
            // Keep listening to the InputStream while connected
            while (true) {
                try {
                    int bytes;

                    byte[] buffer;
                    // Read from the InputStream
                    byte[] received = null;
                    // Collects one message. Each read of a full 10240 bytes is appended to received,
                    // and the first shorter read ends the message. E.g. reads of 10240 and 300
                    // bytes give one message of 10540 bytes. A message whose length is an exact
                    // multiple of 10240 is only dispatched together with the next shorter read.
                    while (true) {
                        buffer = new byte[10240];
                        bytes = inputStream.read(buffer, 0, 10240);

                        // Grows received by copying the old content plus the new bytes into a fresh
                        // array on every read.
                        byte[] temp = new byte[(received == null ? 0 : received.length) + bytes];
                        int i = 0;
                        if (received != null) {
                            for (; i < received.length; i++) {
                                temp[i] = received[i];
                            }
                        }
                        int offset = i;
                        for (i = 0; i < bytes; i++) {
                            temp[i + offset] = buffer[i];
                        }
                        received = new byte[temp.length];
                        for (i = 0; i < temp.length; i++) {
                            received[i] = temp[i];
                        }
                        if (bytes < 10240) {
                            if (received != null) {
                                // Send the received bytes to the handler
                                if (service.handler != null) {
                                    // Message what 7 carries the byte count as arg1 and the buffer
                                    // as obj. While no handler is set, the received data is
                                    // dropped.
                                    service.handler.obtainMessage(7, received.length, -1, received).sendToTarget();
                                }
                            }
                            break;
                        }
                    }
                } catch (IOException e) {
                    AppUtil.logEvent("bt", "T_CdT_r", "dis: " + e.getMessage());
                    // A read error means the link is gone. The service is told once, and the
                    // listening loop ends.
                    service.connectionLost();
                    break;
                } catch (StackOverflowError e) {
                    AppUtil.logEvent("", "T_CdT_r", e.getMessage());
                }
            }
        } catch (Exception e) {
            AppUtil.logEvent("", "T_CdT_R", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "T_CdT_R", e.getMessage());
        }
    }

    /**
     * Sends in 10240-byte packs, the same size the reader treats as a full chunk, pausing 100 ms
     * after each. E.g. 25000 bytes go out as 10240, 10240 and 4520. An empty array sends nothing.
     * Any exception is swallowed, so callers get no failure signal.
     */
    public void write(byte[] inputData) {
        try {
            int packSize = 10240;

            int size = inputData.length;
            // Send the data in packs, pausing between them
            for (int i = 0; i < size; i += packSize) {

                int len = size - i;
                if (len > packSize) {
                    len = packSize;
                }

                outputStream.write(inputData, i, len);
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            // Write errors are ignored
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "T_CdT_W", e.getMessage());
        }
    }

    public void cancel() {
        try {
            socket.close();
        } catch (Exception e) {
            AppUtil.logEvent("", "T_CdT_C", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "T_CdT_C", e.getMessage());
        }
    }
}
