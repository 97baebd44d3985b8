/*
 * Runs a TCP client for the bus. open blocks until a 5-second connect attempt on a helper thread
 * ends, keeps the output stream for send, and then starts a reader that hands each chunk to the
 * listener. stop marks the link stopped before closing it, so the read failure this causes is not
 * reported. ready and send are the BytesPredicate side that frames go out through.
 */
package app.data;

import android.content.Context;

import app.listener.BytesPredicate;
import app.listener.DataSaveListener;
import app.model.ConnectionType;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.FutureTask;

/**
 * TCP link to an area's host and port. open connects on another thread (it is called on the
 * main thread), waits for it and throws if the connect fails; a thread then reads, received
 * bytes reach the listener tagged TCP, and read failures go to onError.
 */
public class TcpConnection implements BytesPredicate {
    public final String host;
    public final int port;
    public final DataSaveListener listener;
    public volatile Socket socket = null;
    public volatile OutputStream outputStream = null;
    public volatile boolean stopped = false;

    public TcpConnection(Context context, String host, int port, DataSaveListener listener) {
        this.host = host;
        this.port = port;
        this.listener = listener;
    }

    public void open() throws Exception {
        FutureTask<Socket> connect = new FutureTask<>(() -> {
            Socket link = new Socket();
            // 5000 ms connect timeout; a failure here surfaces from connect.get wrapped in an
            // ExecutionException.
            link.connect(new InetSocketAddress(host, port), 5000);
            return link;
        });
        new Thread(connect, "TcpConnect").start();
        // get blocks until the connect thread ends, so open never returns before the socket is
        // set.
        socket = connect.get();
        outputStream = socket.getOutputStream();
        new Thread("TcpConnection") {
            @Override
            public void run() {
                try {
                    InputStream in = socket.getInputStream();
                    byte[] chunk = new byte[1024];
                    int size;
                    // read returns -1 when the peer closes, which ends the loop and leads to the
                    // "closed by" error.
                    while ((size = in.read(chunk)) > 0) {
                        // The exact-length copy gives the listener its own array while chunk is
                        // reused for the next read.
                        byte[] received = new byte[size];
                        System.arraycopy(chunk, 0, received, 0, size);
                        listener.onReceived(ConnectionType.TCP, received);
                    }
                    // stop sets stopped before it closes the socket, so a local shutdown is not
                    // reported as an error.
                    if (!stopped) {
                        listener.onError(ConnectionType.TCP, "closed by " + host + ":" + port);
                    }
                } catch (Exception e) {
                    if (!stopped) {
                        listener.onError(ConnectionType.TCP, String.valueOf(e.getMessage()));
                    }
                }
            }
        }.start();
    }

    /**
     * True once connected, until stop.
     */
    @Override
    public boolean ready() {
        return outputStream != null && !stopped;
    }

    @Override
    public boolean send(byte[] data) {
        try {
            // Before open has succeeded the stream is null; the NullPointerException is caught and
            // gives false.
            outputStream.write(data);
            outputStream.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean matches(String host, int port) {
        return this.host.equals(host) && this.port == port;
    }

    public void stop() {
        stopped = true;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
