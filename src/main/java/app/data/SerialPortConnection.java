/*
 * Relays data both ways over a serial device file. The constructor opens the port and its streams,
 * and ready starts a background ReadThread and marks the connection usable. After that, send
 * writes bytes, and each chunk the thread reads is copied and handed to the listener. disconnect
 * stops the thread and blocks sends; finalize also closes the port. send succeeds only after the
 * constructor and then ready.
 */
package app.data;

import android.content.Context;

import android_serialport_api.SerialPort;

import app.listener.BytesPredicate;
import app.listener.DataSaveListener;
import app.model.ConnectionType;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bridges a serial device at 4800 baud. Writes go through send, and received bytes reach the
 * listener tagged _485.
 */
public class SerialPortConnection implements BytesPredicate {
    public Context context = null;
    public SerialPort serialPort = null;
    public OutputStream outputStream = null;
    public InputStream inputStream = null;
    public ReadThread readThread = null;
    public DataSaveListener listener;
    public boolean connected = false;

    public SerialPortConnection(Context context, DataSaveListener listener) {
        this.context = context;
        connected = false;
        this.listener = listener;
        try {
            // If opening fails, serialPort stays null. ready then returns false, and send
            // keeps rejecting writes.
            serialPort = new SerialPort(new File("/dev/ttyAMA1"), 4800, 0);
            this.outputStream = serialPort.getOutputStream();
            this.inputStream = serialPort.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once the port exists and a reader thread has been started; readThread holds
     * that thread so disconnect can interrupt it.
     */
    @Override
    public boolean ready() {
        try {
            if (serialPort != null) {
                readThread = new ReadThread();
                readThread.start();
                connected = true;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean send(byte[] data) {
        try {
            // Writes are rejected before ready and after disconnect. A write error returns false
            // instead of throwing.
            if (!connected) {
                return false;
            }
            outputStream.write(data);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Interrupting sets the flag the read loop checks before each read; the port and streams stay
     * open, so a later ready can start reading again.
     */
    public boolean disconnect() {
        try {
            connected = false;
            if (readThread != null) {
                readThread.interrupt();
                readThread = null;
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            connected = false;
        }
    }

    /**
     * Copies only the first length bytes, so the listener gets an array sized to what was read
     * rather than the whole buffer: a 7-byte read delivers a 7-byte array. A failure here is
     * reported through onError and does not end the read loop.
     */
    public final void onDataReceived(byte[] data, int length) {
        try {
            byte[] received = new byte[length];
            System.arraycopy(data, 0, received, 0, length);
            if (null != listener) {
                listener.onReceived(ConnectionType._485, received);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onError(ConnectionType._485, e.getMessage());
            }
        }
    }

    /**
     * Runs only when the object is collected: it stops reading, closes the port and clears the
     * stream references.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        disconnect();
        if (serialPort != null) {
            serialPort.close();
            serialPort = null;
            inputStream = null;
            outputStream = null;
        }
    }

    public class ReadThread extends Thread {

        @Override
        public void run() {
            super.run();
            // Reads up to 1024 bytes per pass until interrupted; a count of 0 or less is ignored,
            // and any read exception ends the thread.
            while (!isInterrupted()) {
                try {
                    byte[] readData = new byte[1024];
                    if (inputStream == null) return;
                    int size = inputStream.read(readData, 0, readData.length);
                    if (size > 0) {
                        onDataReceived(readData, size);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }
}
