package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the native serial port library, which no registry serves. It opens the device
 * file for reading and writing; baud rate and flags are accepted and unused (set the line up
 * outside, e.g. with stty or socat). The system property "serialport.device" names another
 * device to open instead, e.g. one end of a pty pair made by socat.
 */
public class SerialPort {
    private final FileInputStream inputStream;
    private final FileOutputStream outputStream;

    public SerialPort(File device, int baudrate, int flags) throws IOException {
        // No permission step here; the classic library chmods an unreadable device through su and
        // throws SecurityException if that fails.
        File file = new File(System.getProperty("serialport.device", device.getPath()));
        // Opening for reading first fails on a missing device instead of creating a file.
        inputStream = new FileInputStream(file);
        outputStream = new FileOutputStream(file);
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
        try {
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
