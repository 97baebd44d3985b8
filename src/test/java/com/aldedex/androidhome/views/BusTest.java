/*
 * End-to-end bus tests built on AppTestBase and BusPeer. Each test seeds the database (comm picks
 * the transport, area gives addresses), registers a peer and starts the activity. It then waits
 * for the first status query, which shows the link is open. The peer writes report frames, and the
 * test reads the effect from the key colours, AppState.responses and the thermostat panel's
 * drawables. Or the test clicks keys and counts the frames that reach the peer. Frames use the
 * serial/TCP form from bytes, or the UDP wrapping from udp.
 */
package com.aldedex.androidhome.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.TextView;

import com.aldedex.androidhome.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.attributes.AppState;
import app.model.DeviceState;
import app.ui.keypad.adapter.KeyItem;

/**
 * The device bus end to end: the app opens its link at start over a real transport on this
 * machine, and a peer at the far end reads what the app writes and writes reports back.
 * Seeded units: thermostat type 1 id 1, air unit type 2 id 2, 6-key device type 17 id 3 (L1 = 17).
 */
public class BusTest extends AppTestBase {
    // Serial/TCP frames: type, cmd, data..., sum & 0xFF.
    private static final byte[] QUERY_1 = bytes(0x01, 0x45, 0x00, 0x01, 0x47);
    /**
     * Sums: 11+02+03+11 = 27 for OPEN_L1 and 11+81+03+11 = A6 for CLOSE_L1; only the command byte
     * differs.
     */
    private static final byte[] OPEN_L1 = bytes(0x11, 0x02, 0x03, 0x11, 0x27);
    private static final byte[] CLOSE_L1 = bytes(0x11, 0x81, 0x03, 0x11, 0xA6);
    // Thermostat 1: mode flags 1 (hot), current 24, wind 2, set point 26.
    private static final int[] TEMP_1_RECORD = {0x01, 0xC5, 0x00, 0x01, 0x01, 0x18, 0x02, 0x1A, 0x00, 0x00};
    /**
     * TEMP_1_RECORD followed by its sum: 01+C5+01+01+18+02+1A = FC.
     */
    private static final byte[] TEMP_1 = bytes(0x01, 0xC5, 0x00, 0x01, 0x01, 0x18, 0x02, 0x1A, 0x00, 0x00, 0xFC);
    // Set point 27 and, as the code sends after every 0x85, the status query.
    private static final byte[] UP_1 = bytes(0x01, 0x85, 0x00, 0x01, 0xFF, 0xFF, 0xFF, 0x1B, 0x9F, 0x01, 0x45, 0x00, 0x01, 0x47);
    /**
     * Key text colours the tests expect for a lit key and for one that no report has lit.
     */
    private static final int KEY_ON = 0xff00a0e9;
    private static final int KEY_DISABLED = 0xff666666;

    @After
    public void clearSettings() {
        // These settings are System properties and a static, so they are reset after every test
        // and not left for the next one.
        System.clearProperty("udp.host");
        System.clearProperty("serialport.device");
        // Set to 2000 so that the 200 ms one test uses does not carry into the next.
        AppState.receiveTimeout = 2000;
    }

    @Test
    public void tcpLinkOpensToTheSelectedAreasAddress() throws Exception {
        BusPeer.Tcp master = peer(new BusPeer.Tcp());
        BusPeer.Tcp office = peer(new BusPeer.Tcp());
        // Master and Office each get their own peer, and Room has no address.
        area(null, master.port());
        area("Room", 0);
        area("Office", office.port());
        start();
        assertTrue(until(() -> master.count(QUERY_1) == 1));
        assertTrue(ShadowToast.showedToast("TCP connected to 127.0.0.1:" + master.port()));

        tap("Master"); // shows its children
        tap("Office");
        // Tapping an area with its own address opens a link to that address.
        assertTrue(until(() -> office.links.size() == 1));
        assertTrue(ShadowToast.showedToast("TCP connected to 127.0.0.1:" + office.port()));
        tap("Room"); // no address of its own: Master's
        // Room has no address, so its link goes to Master's and master accepts a second link.
        assertTrue(until(() -> master.links.size() == 2));
    }

    @Test
    public void udpLinkOpensAtStart() throws Exception {
        udpStart();
        assertTrue(ShadowToast.showedToast("UDP connected"));
    }

    @Test
    public void serialLinkOpensAtStart() throws Exception {
        BusPeer.Serial bus = peer(new BusPeer.Serial());
        comm(3);
        start();
        assertTrue(ShadowToast.showedToast("RS485 connected"));
        assertTrue(until(() -> bus.count(QUERY_1) == 1));
        bus.write(OPEN_L1); // and it reads what the bus sends
        assertTrue(until(() -> key(1).getCurrentTextColor() == KEY_ON));
    }

    @Test
    public void failedLinkShowsFailureToast() throws Exception {
        System.setProperty("serialport.device", "/nonexistent/ttyAMA1");
        comm(3);
        start();
        assertTrue(ShadowToast.showedToast("485 connection failed"));
        assertFalse(ShadowToast.showedToast("RS485 connected"));

        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")); // a free port
        closed.close();
        // Switches to TCP at Master's dead port, closes the first activity's connector and starts
        // again; the second start must report the TCP failure.
        comm(1);
        area(null, closed.getLocalPort());
        activity.connector.close();
        start();
        assertTrue(ShadowToast.showedToast("TCP connection failed"));
    }

    @Test
    public void keyPressesPutFramesOnTheWire() throws Exception {
        BusPeer.Tcp bus = tcpStart();
        bus.write(OPEN_L1);
        bus.write(TEMP_1);
        // The reports light L1 and bring thermostat 1 online before the presses.
        assertTrue(until(() -> key(1).getCurrentTextColor() == KEY_ON && unit(1).getState() == DeviceState.ON));

        // Clicking a lit key sends its close command.
        key(1).performClick();
        assertTrue(until(() -> bus.count(CLOSE_L1) == 1));
        // Raising the set point from 26 gives 27 (1B) with the sum 9F, followed by a status query.
        temps().findViewById(R.id.key_up_temp).performClick();
        assertTrue(until(() -> bus.count(UP_1) == 1));
    }

    @Test
    public void keyPressesPutUdpFramesOnTheWire() throws Exception {
        BusPeer.Udp bus = udpStart();
        // The same reports and commands as the TCP test, each wrapped by udp.
        bus.write(udp(new int[]{0x11, 0x02, 0x03, 0x11}));
        bus.write(udp(TEMP_1_RECORD));
        assertTrue(until(() -> key(1).getCurrentTextColor() == KEY_ON && unit(1).getState() == DeviceState.ON));

        key(1).performClick();
        assertTrue(until(() -> bus.count(udp(new int[]{0x11, 0x81, 0x03, 0x11})) == 1));
        temps().findViewById(R.id.key_up_temp).performClick();
        // The set-point command and its status query travel as two records in one datagram.
        assertTrue(until(() -> bus.count(udp(new int[]{0x01, 0x85, 0x00, 0x01, 0xFF, 0xFF, 0xFF, 0x1B}, new int[]{0x01, 0x45, 0x00, 0x01})) == 1));
    }

    @Test
    public void reportsRedrawThePanel() throws Exception {
        BusPeer.Tcp bus = tcpStart();
        // L2's checksum should be 0x28
        showReports(bus, bytes(0x11, 0x02, 0x03, 0x12, 0x29), OPEN_L1, TEMP_1);
    }

    @Test
    public void udpReportsRedrawThePanel() throws Exception {
        BusPeer.Udp bus = udpStart();
        byte[] bad = udp(new int[]{0x11, 0x02, 0x03, 0x12});
        // Raising the last byte of the 16-bit sum makes the sum wrong, so the L2 record has to be
        // dropped.
        bad[bad.length - 1]++;
        showReports(bus, bad, udp(new int[]{0x11, 0x02, 0x03, 0x11}), udp(TEMP_1_RECORD));

        // High-power state for unit 0, which only the power tab's blank add entry (no keys) matches.
        bus.write(udp(new int[]{0x22, 0xC5, 0x00, 0x01, 0x01, 0x01, 0x01, 0x00, 0x00, 0x00}));
        // One datagram, two records: L2 on, then thermostat 1 at set point 27; each redraws its unit.
        int[] temp27 = TEMP_1_RECORD.clone();
        // Index 7 holds the set point in the record layout of TEMP_1_RECORD.
        temp27[7] = 0x1B;
        bus.write(udp(new int[]{0x11, 0x02, 0x03, 0x12}, temp27));
        assertTrue(until(() -> unit(1).getSetpoint() == 27));
        assertEquals(KEY_ON, key(2).getCurrentTextColor());
        // 27 draws temp_num_7 as its units digit.
        assertEquals(R.drawable.temp_num_7, drawn(temps(), R.id.num_unit_temp));
    }

    @Test
    public void unansweredCommandIsRetriedThenUnitGoesOffline() throws Exception {
        BusPeer.Tcp bus = tcpStart();
        bus.write(TEMP_1);
        assertTrue(until(() -> unit(1).getState() == DeviceState.ON));
        // A short timeout lets the retries finish quickly.
        AppState.receiveTimeout = 200;

        temps().findViewById(R.id.key_up_temp).performClick();
        assertTrue(until(() -> unit(1).getState() == DeviceState.OFFLINE));
        assertEquals(4, bus.count(UP_1)); // sent, then retried three times
        // Offline shows temp_num_off in the id digit.
        assertEquals(R.drawable.temp_num_off, drawn(temps(), R.id.id_unit_temp));
    }

    @Test
    public void discoveryRecordsTheUnitsThatAnswer() throws Exception {
        BusPeer.Tcp bus = tcpStart();
        // With nothing answering, the scan ends with the not-found toast and must leave the
        // connector not suspended.
        activity.discoverTemps();
        assertTrue(until(() -> ShadowToast.showedToast("No found temps...")));
        assertFalse(activity.connector.suspended);

        // Counts the queries so far, so the assertions below measure only the second scan.
        int asked = bus.count(QUERY_1);
        activity.discoverTemps();
        assertTrue(until(() -> bus.count(QUERY_1) > asked));
        bus.write(TEMP_1);
        assertTrue(until(() -> ShadowToast.showedToast("Had found temps...")));
        // Exactly one more query went out during the second scan.
        assertEquals(asked + 1, bus.count(QUERY_1));
        // The found unit is stored as area 1, type 1, id 1.
        assertEquals("1|1|1", rows("select areaid, type, id from table_temp"));
    }

    /**
     * Sends an L2 report with a bad checksum, L1 on, and thermostat 1 split across two reads (the
     * last three bytes alone); then thermostat 1 shows set point 26 in hot mode, L1 is on and L2
     * is untouched.
     */
    private void showReports(BusPeer bus, byte[] badL2, byte[] openL1, byte[] temp) throws Exception {
        bus.write(badL2);
        bus.write(openL1);
        // Everything but the last three bytes goes first.
        bus.write(Arrays.copyOf(temp, temp.length - 3));
        Thread.sleep(300); // the parser runs every 100 ms: it sees the first part alone
        bus.write(Arrays.copyOfRange(temp, temp.length - 3, temp.length));
        assertTrue(until(() -> unit(1).getState() == DeviceState.ON));
        assertEquals(KEY_ON, key(1).getCurrentTextColor());
        // L2 keeps the disabled colour because its frame failed the check.
        assertEquals(KEY_DISABLED, key(2).getCurrentTextColor());
        assertEquals(26, unit(1).getSetpoint());
        assertEquals(2, unit(1).getWind());
        // Set point 26 draws 2 as the tens digit and 6 as the units digit.
        assertEquals(R.drawable.temp_num_2, drawn(temps(), R.id.num_decade_temp));
        assertEquals(R.drawable.temp_num_6, drawn(temps(), R.id.num_unit_temp));
        assertEquals(R.drawable.temp_mode_hot, drawn(temps(), R.id.mode_temp));
    }

    private BusPeer.Tcp tcpStart() throws Exception {
        BusPeer.Tcp bus = peer(new BusPeer.Tcp());
        area(null, bus.port());
        start();
        // Waiting for the first query makes sure the link is up before the test writes.
        assertTrue(until(() -> bus.count(QUERY_1) == 1));
        return bus;
    }

    private BusPeer.Udp udpStart() throws Exception {
        BusPeer.Udp bus = peer(new BusPeer.Udp());
        // The app reads its UDP host from this property, and the peer listens on loopback.
        System.setProperty("udp.host", "127.0.0.1");
        comm(2);
        start();
        // The UDP form of QUERY_1.
        assertTrue(until(() -> bus.count(udp(new int[]{0x01, 0x45, 0x00, 0x01})) == 1));
        return bus;
    }

    private static void comm(int code) {
        // Codes as these tests use them: 1 is TCP, 2 UDP, 3 serial.
        db().execSQL("update user_parm1 set comm = ? where uid = 1", new Object[]{code});
    }

    /**
     * Gives Master (name null) or a new child of it the address 127.0.0.1:port as the area edit
     * dialog stores it; port 0 leaves the area without one of its own.
     */
    private static void area(String name, int port) {
        long id = 1;
        if (name != null) {
            // A child of Master (root and parent 1, level 1) that has no address until link gives
            // it one.
            db().execSQL("insert into area(uid, areaname, root, parent, level, enabled1) values(1, ?, 1, 1, 1, 0)", new Object[]{name});
            id = DatabaseUtils.longForQuery(db(), "select max(id) from area", null);
        }
        if (port > 0) {
            link(id, port);
        }
    }

    private TextView key(int position) {
        // Only positions 1 and 2 are mapped.
        int[] ids = {R.id.tv_11_device, R.id.tv_12_device};
        return activity.findViewById(R.id.warpLinearLayout_device).findViewById(ids[position - 1]);
    }

    private View temps() {
        return activity.findViewById(R.id.warpLinearLayout_temp);
    }

    private static KeyItem unit(int id) {
        // Returns null when no report for that id has arrived yet.
        for (KeyItem item : AppState.responses) {
            if (item.getDeviceId() == id) {
                return item;
            }
        }
        return null;
    }

    /** Like waitFor, with time for the retries and the scan (15 s). */
    private static boolean until(BooleanSupplier condition) {
        return waitFor(15000, condition);
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /** UDP form: F2 C0 LEN, header to byte 43 (byte 17 FE), records [n, type, cmd, ...], 16-bit sum. */
    private static byte[] udp(int[]... records) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xF2);
        out.write(0xC0);
        out.write(0);
        // Header bytes 3 to 43 are zero except byte 17, which is FE; byte 2 is filled in below.
        for (int i = 3; i < 44; i++) {
            out.write(i == 17 ? 0xFE : 0);
        }
        for (int[] record : records) {
            // Each record is written as its length, then its bytes; records carry no sums of their
            // own.
            out.write(record.length);
            for (int value : record) {
                out.write(value);
            }
        }
        // Two spare bytes at the end take the sum.
        byte[] frame = Arrays.copyOf(out.toByteArray(), out.size() + 2);
        // LEN counts every byte except the first three and the two sum bytes. Example: one 4-byte
        // record gives 44 + 1 + 4 + 2 = 51 bytes, so LEN is 46.
        frame[2] = (byte) (frame.length - 5);
        int sum = 0;
        // The sum covers every byte before it, LEN included, so LEN is set first. For the L1-on
        // record: F2+C0+2E+FE+04+11+02+03+11 = 0x309, written high byte first as 03 09.
        for (int i = 0; i < frame.length - 2; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 2] = (byte) (sum >> 8);
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }
}
