/*
 * Keeps one broadcast-enabled datagram socket. open resolves the address and starts a receiver
 * thread that forwards every datagram, and send addresses each frame to the fixed host and port.
 * Replies are read on the same socket that sent, so they must come back to its local port. stop
 * closes the socket, which ends the blocked receive.
 */
package app.data;

import android.content.Context;

import app.listener.BytesPredicate;
import app.listener.DataSaveListener;
import app.model.ConnectionType;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * UDP link: each send is one datagram to host:port from one socket, and a thread passes
 * what comes back to that socket to the listener tagged UDP. The system property "udp.host"
 * replaces the host (e.g. 127.0.0.1 instead of the broadcast address in runs and tests).
 */
public class UdpConnection implements BytesPredicate {
    public final String host;
    public final int port;
    public final DataSaveListener listener;
    public DatagramSocket socket = null;
    public InetAddress address = null;
    public volatile boolean stopped = false;

    public UdpConnection(Context context, String host, int port, DataSaveListener listener) {
        // The property is read once here; when it is absent, the given host is used.
        this.host = System.getProperty("udp.host", host);
        this.port = port;
        this.listener = listener;
    }

    public void open() throws Exception {
        address = InetAddress.getByName(host);
        socket = new DatagramSocket();
        // Allows datagrams to be sent to a broadcast address.
        socket.setBroadcast(true);
        new Thread("UdpConnection") {
            @Override
            public void run() {
                byte[] chunk = new byte[1024];
                while (!stopped) {
                    try {
                        // chunk is reused for every packet, and a datagram longer than 1024 bytes
                        // is cut to 1024.
                        DatagramPacket packet = new DatagramPacket(chunk, chunk.length);
                        socket.receive(packet);
                        byte[] received = new byte[packet.getLength()];
                        System.arraycopy(chunk, 0, received, 0, received.length);
                        listener.onReceived(ConnectionType.UDP, received);
                    } catch (Exception e) {
                        // The close in stop makes receive throw, and setting stopped first keeps
                        // that from being reported; any exception ends the thread.
                        if (!stopped) {
                            listener.onError(ConnectionType.UDP, String.valueOf(e.getMessage()));
                        }
                        return;
                    }
                }
            }
        }.start();
    }

    /**
     * True while the socket is open.
     */
    @Override
    public boolean ready() {
        return socket != null && !stopped;
    }

    @Override
    public boolean send(byte[] data) {
        try {
            // Before open, socket is null; the resulting exception is caught and gives false.
            socket.send(new DatagramPacket(data, data.length, address, port));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void stop() {
        stopped = true;
        if (socket != null) {
            socket.close();
        }
    }
}
