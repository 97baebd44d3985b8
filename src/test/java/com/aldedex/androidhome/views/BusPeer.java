/*
 * Test doubles for the far end of the app's bus, one per transport. Each subclass passes what it
 * reads to collect from its own daemon thread, and the test thread reads the same buffer through
 * count, has and expect, so every access locks on got. expect consumes what it matched, count and
 * has leave the buffer as it is, and clear empties it. Reader threads are daemons, so they never
 * keep the JVM running.
 */
package com.aldedex.androidhome.views;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The far end of the app's device bus (TCP, UDP or a serial pty pair): keeps every byte the app
 * wrote and writes frames back.
 */
abstract class BusPeer implements Closeable {
    /**
     * Every byte received since the last clear or expect, in arrival order across all links.
     */
    private final ByteArrayOutputStream got = new ByteArrayOutputStream();

    /** Writes the bytes as they are. */
    abstract void write(byte[] data) throws IOException;

    /** Sends a unit's serial/TCP report frame: the fields, then their sum. */
    void send(int... fields) throws IOException {
        write(frame(fields));
    }

    /** A serial/TCP frame: the fields, then their sum & 0xFF. */
    static byte[] frame(int... fields) {
        // The last slot starts at 0 and byte additions wrap, so it ends as the sum & 0xFF.
        // Example: 01 45 00 01 gives 47.
        byte[] out = new byte[fields.length + 1];
        for (int i = 0; i < fields.length; i++) {
            out[i] = (byte) fields[i];
            out[fields.length] += out[i];
        }
        return out;
    }

    /**
     * Copies the stream into got on a new daemon thread until end of stream or an error, such as
     * the stream being closed.
     */
    void pump(InputStream in) {
        Thread reader = new Thread(() -> {
            byte[] chunk = new byte[1024];
            try {
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(chunk)) > 0; ) {
                    collect(chunk, n);
                }
            } catch (IOException ignored) {
                // closed
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    void collect(byte[] data, int length) {
        synchronized (got) {
            got.write(data, 0, length);
        }
    }

    private byte[] all() {
        synchronized (got) {
            return got.toByteArray();
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        // Scans from the given index and returns -1 when the part is not found or is longer than
        // the data left.
        for (int i = from; i + part.length <= data.length; i++) {
            if (Arrays.equals(data, i, i + part.length, part, 0, part.length)) {
                return i;
            }
        }
        return -1;
    }

    /** How often the frame stands in what the app wrote. */
    int count(byte[] frame) {
        byte[] all = all();
        int n = 0;
        // Each search resumes one past the last match, so overlapping matches count too.
        for (int i = indexOf(all, frame, 0); i >= 0; i = indexOf(all, frame, i + 1)) {
            n++;
        }
        return n;
    }

    /** Whether the app wrote this serial/TCP frame (fields, then their sum). */
    boolean has(int... fields) {
        return count(frame(fields)) > 0;
    }

    void clear() {
        synchronized (got) {
            got.reset();
        }
    }

    /** Waits until the app has written this serial/TCP frame (fields, then their sum); drops it and what came before. */
    void expect(int... fields) {
        byte[] frame = frame(fields);
        // waitFor drains the main looper while it waits, so the app's work can go on and send.
        assertTrue("no " + hex(frame) + "in " + hex(all()), AppTestBase.waitFor(() -> indexOf(all(), frame, 0) >= 0));
        synchronized (got) {
            byte[] all = got.toByteArray();
            // Cuts at the end of the first match and keeps the bytes after it, so a later expect
            // matches the next copy of the frame.
            int end = indexOf(all, frame, 0) + frame.length;
            got.reset();
            got.write(all, end, all.length - end);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02X ", b));
        }
        return out.toString();
    }

    /** A server socket on 127.0.0.1 that accepts every link the app opens; it writes on the latest. */
    static class Tcp extends BusPeer {
        /**
         * Port 0 lets the system pick a free port; the backlog is 5.
         */
        final ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        /**
         * The acceptor thread adds to this list and the test thread reads it, so it is a
         * copy-on-write list.
         */
        final List<Socket> links = new CopyOnWriteArrayList<>();

        Tcp() throws IOException {
            Thread acceptor = new Thread(() -> {
                try {
                    while (true) {
                        // Blocks until the app connects; server.close() makes accept throw, which
                        // ends the loop.
                        Socket link = server.accept();
                        links.add(link);
                        pump(link.getInputStream());
                    }
                } catch (IOException ignored) {
                    // closed
                }
            });
            acceptor.setDaemon(true);
            acceptor.start();
        }

        int port() {
            return server.getLocalPort();
        }

        @Override
        void write(byte[] data) throws IOException {
            // The newest link gets the bytes, so the app must have connected at least once.
            links.get(links.size() - 1).getOutputStream().write(data);
        }

        @Override
        public void close() throws IOException {
            server.close();
            for (Socket link : links) {
                link.close();
            }
        }
    }

    /** The unit end at 127.0.0.1:55666, the port the code names; it answers to the sender. */
    static class Udp extends BusPeer {
        final DatagramSocket socket;
        /**
         * The app's address, known only after its first datagram; it is volatile because the
         * reader thread sets it and the test thread reads it.
         */
        volatile SocketAddress app;

        Udp() throws Exception {
            socket = bind();
            Thread reader = new Thread(() -> {
                DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
                try {
                    while (true) {
                        socket.receive(packet);
                        // Every datagram updates the reply address, so replies go to the latest
                        // sender.
                        app = packet.getSocketAddress();
                        collect(packet.getData(), packet.getLength());
                    }
                } catch (IOException ignored) {
                    // closed
                }
            });
            reader.setDaemon(true);
            reader.start();
        }

        // Other test runs on this machine may hold the port for a moment.
        private static DatagramSocket bind() throws Exception {
            // Tries up to 101 times, 100 ms apart (about 10 s), then throws the last error.
            for (int tries = 0; ; tries++) {
                try {
                    return new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 55666));
                } catch (IOException e) {
                    if (tries == 100) {
                        throw e;
                    }
                    Thread.sleep(100);
                }
            }
        }

        @Override
        void write(byte[] data) throws IOException {
            // app is null until the app has sent a datagram, so the app must send first.
            socket.send(new DatagramPacket(data, data.length, app));
        }

        @Override
        public void close() {
            socket.close();
        }
    }

    /**
     * A pty pair made by socat: the app opens one end as its serial device (System property
     * "serialport.device", set here and cleared on close), the peer the other.
     */
    static class Serial extends BusPeer {
        final Process socat;
        final OutputStream out;

        Serial() throws Exception {
            // The links live in a new temporary directory so that parallel runs never share names.
            File dir = Files.createTempDirectory("bus").toFile();
            dir.deleteOnExit();
            File app = new File(dir, "app");
            File peer = new File(dir, "peer");
            // socat must be on the PATH; its output is discarded so that a full pipe cannot stall
            // it.
            socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + app, "pty,raw,echo=0,link=" + peer)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            // socat creates the links asynchronously; waiting for both keeps the app from opening
            // a path that does not exist yet.
            assertTrue(AppTestBase.waitFor(() -> app.exists() && peer.exists()));
            pump(new FileInputStream(peer));
            out = new FileOutputStream(peer);
            // Set last, once the peer end is open, for the app to read when it opens its serial
            // port.
            System.setProperty("serialport.device", app.getPath());
        }

        @Override
        void write(byte[] data) throws IOException {
            out.write(data);
        }

        @Override
        public void close() {
            // The property is cleared first so that a later test cannot open the dead link.
            System.clearProperty("serialport.device");
            socat.destroy();
        }
    }
}
