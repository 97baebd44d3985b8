package com.aldedex.androidhome.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldedex.androidhome.R;
import com.wrbug.editspinner.EditSpinner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.attributes.AppState;
import app.data.DatabaseHelper;
import app.model.ConnectionType;
import app.model.Language;
import smart.home.app.util.LocaleHelper;

/**
 * The password-gated menus from MainActivity's start: settings (protocol, language, log), the
 * area menu, the super menu (operations, discovery, scenes) and learn mode in the edit dialog.
 * The bus is a TCP peer on 127.0.0.1 set as the area's own ip and port, or a pty pair for RS485.
 */
public class MenuTest extends AppTestBase {
    private Peer peer;

    @After
    public void closePeer() throws IOException {
        if (peer != null) {
            peer.close();
        }
    }

    @Test
    public void settingsNeedThePasswordAndTheLogTileShowsTheLog() throws Exception {
        linkArea(1);
        start();
        activity.findViewById(R.id.btn_main_setting).performClick();
        idle();
        AlertDialog gate = latest();
        typeAndConfirm(gate, R.id.edit_inputbox_content, "guest");
        assertEquals("Password incorrect.", ShadowToast.getTextOfLatestToast());
        assertFalse(gate.isShowing());
        assertEquals(gate, latest());

        AlertDialog menu = menu(R.id.btn_main_setting);
        assertEquals("[Settings, Communication, Language, Log, Backup, Restore, Close]",
                texts(menu.getWindow().getDecorView()).toString());
        assertTrue(waitFor(() -> peer.wire().contains(frame(1, 0x45, 0, 1))));
        tile(menu, 2);
        assertTrue(activity.logPanel.isShowing());
        String shown = activity.logPanel.logView.getText().toString();
        assertTrue(shown, shown.contains("TCP Send [1, 69, 0, 1, 71]"));

        peer.send(1, 0xC5, 0, 1, 1, 22, 1, 26, 0, 0);
        assertTrue(waitFor(() -> activity.logPanel.logView.getText().toString()
                .contains("TCP Receive [1, 197, 0, 1, 1, 22, 1, 26, 0, 0, 249]")));
    }

    @Test
    public void protocolChoiceSwitchesTheLinkAndIsReadBackAtTheNextStart() throws Exception {
        peer = Peer.serial();
        start();
        tile(menu(R.id.btn_main_setting), 0);
        AlertDialog comm = latest();
        ListView list = comm.findViewById(R.id.lv_setting);
        assertEquals("[TCP, UDP, RS485]", texts(list).toString());
        list.performItemClick(list.getChildAt(2), 2, 2);
        comm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(3, userParm("comm"));
        assertEquals(ConnectionType._485, activity.connector.getCurrentMode());
        assertTrue(waitFor(() -> peer.wire().contains(frame(1, 0x45, 0, 1)) && peer.wire().contains(frame(2, 0x45, 0, 2))));

        peer.clear();
        restart();
        assertEquals(ConnectionType._485, AppState.protocol);
        assertTrue(waitFor(() -> peer.wire().contains(frame(1, 0x45, 0, 1))));
    }

    @Test
    public void languageChoiceIsStoredAndTheNextStartShowsIt() {
        start();
        assertEquals("Settings", ((Button) activity.findViewById(R.id.btn_main_setting)).getText().toString());
        tile(menu(R.id.btn_main_setting), 1);
        AlertDialog lang = latest();
        ListView list = lang.findViewById(R.id.lv_setting);
        assertEquals("[English, 中文]", texts(list).toString());
        list.performItemClick(list.getChildAt(1), 1, 1);
        lang.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, userParm("lang"));
        assertEquals(Locale.SIMPLIFIED_CHINESE, LocaleHelper.getLocale(activity));

        restart();
        assertEquals(Language.ZH, AppState.language);
        assertEquals("设置", ((Button) activity.findViewById(R.id.btn_main_setting)).getText().toString());
        assertTrue(texts(activity.findViewById(R.id.tablayout_main)).toString().contains("设备"));
    }

    @Test
    public void areaMenuSendsEachOperationAndTheIdRangeToItsThermostats() throws Exception {
        SQLiteDatabase db = db();
        db.execSQL("insert into area(uid,areaname,root,parent,level,enabled1) values(1,'Hall',-1,-1,0,0)");
        linkArea(2);
        db.execSQL("insert into product(uid,aid,dtype,did,master) values(1,2,1,10,1),(1,2,1,12,1),(1,2,2,15,1),(1,2,1,30,1)");
        start();
        click(activity.findViewById(R.id.relativeLayout_area), "Hall");
        assertTrue(waitFor(() -> peer.out != null));

        int[][] expected = {
                {1, 0x81, 0, 12}, {2, 0x80, 0, 15}, {1, 0x85, 0, 30, 255, 255, 255, 255, 1},
                {2, 0x85, 0, 15, 255, 255, 255, 255, 24}, {1, 0x85, 0, 10, 1, 255, 255, 255},
                {1, 0x85, 0, 12, 2, 255, 255, 255}};
        AlertDialog menu = menu(R.id.btn_area_tem);
        assertEquals("Area Hall", texts(menu.getWindow().getDecorView()).get(0));
        tile(menu, 0);
        latest().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(menu.isShowing());
        for (int i = 0; i < 6; i++) {
            tile(i == 0 ? menu : menu(R.id.btn_area_tem), i);
            confirm();
            String frame = frame(expected[i]);
            assertTrue(frame, waitFor(() -> peer.wire().contains(frame)));
        }
        assertEquals("one open per confirm", 2, peer.wire().split(frame(1, 0x81, 0, 12), -1).length);

        tile(menu(R.id.btn_area_tem), 6);
        AlertDialog range = latest();
        assertEquals("[ID range of Hall, 0, 1, 0, 0, 2, 0, Action: Open, Cancel, OK]",
                texts(range.getWindow().getDecorView()).toString());
        tapWheel(((LinearLayout) range.findViewById(R.id.id_range_begin)).findViewById(R.id.wheelview_id_in), true);
        pickAction(range, 2);
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        peer.clear();
        confirm();
        assertTrue(waitFor(() -> peer.wire().contains(frame(2, 0x85, 0, 15, 255, 255, 255, 255, 1))));
        assertTrue(peer.wire().contains(frame(1, 0x85, 0, 12, 255, 255, 255, 255, 1)));
        assertFalse(peer.wire().contains(frame(1, 0x85, 0, 10, 255, 255, 255, 255, 1)));
        assertFalse(peer.wire().contains(frame(1, 0x85, 0, 30, 255, 255, 255, 255, 1)));
    }

    @Test
    public void superMenuOperatesAllUnitsOrARangeAndStartsDiscovery() throws Exception {
        linkArea(1);
        start();
        assertTrue(waitFor(() -> peer.out != null));

        AlertDialog menu = menu(R.id.btn_area_tem);
        assertEquals("Super menu", texts(menu.getWindow().getDecorView()).get(0));
        tile(menu, 0);
        AlertDialog all = latest();
        pickAction(all, 4);
        all.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        confirm();
        assertTrue(waitFor(() -> peer.wire().contains(frame(1, 0x85, 0, 1, 1, 255, 255, 255))
                && peer.wire().contains(frame(2, 0x85, 0, 2, 1, 255, 255, 255))));

        tile(menu(R.id.btn_area_tem), 1);
        AlertDialog range = latest();
        tapWheel(((LinearLayout) range.findViewById(R.id.id_range_begin)).findViewById(R.id.wheelview_id_in), true);
        pickAction(range, 1);
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        confirm();
        assertTrue(waitFor(() -> peer.wire().contains(frame(2, 0x80, 0, 2))));
        assertFalse(peer.wire().contains(frame(1, 0x80, 0, 1)));

        tile(menu(R.id.btn_area_tem), 3);
        assertTrue(activity.connector.isOpen);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Searching for devices…"));
        assertTrue(waitFor(() -> "No found temps...".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void superMenuSavesUsesRenamesAndRemovesScenesOfTheArea() {
        start();
        for (String name : new String[]{"Evening", "Morning", "Evening"}) {
            tile(menu(R.id.btn_area_tem), 4);
            AlertDialog save = latest();
            EditSpinner spinner = save.findViewById(R.id.editspinner_content);
            ((EditText) spinner.getChildAt(0)).setText(name);
            save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertEquals("[1 Evening, 1 Morning]", scenes());

        tile(menu(R.id.btn_area_tem), 5);
        AlertDialog use = latest();
        assertEquals("[Evening, Morning]", texts(use.findViewById(R.id.lv_setting)).toString());
        use.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        AlertDialog set = latest();
        ListView list = set.findViewById(R.id.lv_setting);
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        typeAndConfirm(latest(), R.id.edit_inputbox_content, "Night");
        assertEquals("[1 Night, 1 Morning]", scenes());

        list.getChildAt(1).findViewById(R.id.img_setting_item_state).performClick();
        idle();
        confirm();
        assertEquals("[1 Night]", scenes());
    }

    @Test
    public void learnButtonFillsTheEditDialogFromTheNextBusFrame() throws Exception {
        linkArea(1);
        start();
        assertTrue(waitFor(() -> peer.out != null));

        activity.<ViewGroup>findViewById(R.id.warpLinearLayout_temp).getChildAt(0).performLongClick();
        idle();
        AlertDialog temp = latest();
        temp.findViewById(R.id.btn_product_edit_learn).performClick();
        peer.send(2, 0xC5, 0, 7, 1, 22, 1, 26, 0, 0);
        assertTrue(waitFor(() -> "[2, 7]".equals(fields(temp).subList(0, 2).toString())));
        temp.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        ViewGroup device = activity.findViewById(R.id.warpLinearLayout_device);
        device.getChildAt(0).findViewById(R.id.tv_11_device).performLongClick();
        idle();
        AlertDialog key = latest();
        assertNotSame(temp, key);
        key.findViewById(R.id.btn_product_edit_learn).performClick();
        peer.send(17, 1, 3, 40);
        assertTrue(waitFor(() -> "40".equals(fields(key).get(2))));
    }

    // --- helpers ---

    private void restart() {
        activity.connector.close();
        controller.pause().stop().destroy();
        AppState.protocol = ConnectionType.TCP;
        AppState.language = Language.EN;
        AppState.isUpdating = false;
        start();
    }

    private static SQLiteDatabase db() {
        return DatabaseHelper.getDatabase(RuntimeEnvironment.getApplication());
    }

    /** Gives the area a TCP link to a new peer on 127.0.0.1. */
    private void linkArea(int areaId) throws IOException {
        peer = Peer.tcp();
        db().execSQL("update area set enabled1 = 1 where id = ?", new Object[]{areaId});
        db().execSQL("insert into area_parm1(aid, ip, port) values(?, '127.0.0.1', ?)", new Object[]{areaId, peer.server.getLocalPort()});
    }

    private static int userParm(String column) {
        try (Cursor c = db().rawQuery("select " + column + " from user_parm1 where uid = 1", null)) {
            c.moveToNext();
            return c.getInt(0);
        }
    }

    private static String scenes() {
        List<String> out = new ArrayList<>();
        try (Cursor c = db().rawQuery("select areaid, scenename from table_scene order by sceneid", null)) {
            while (c.moveToNext()) {
                out.add(c.getInt(0) + " " + c.getString(1));
            }
        }
        return out.toString();
    }

    /** Clicks the button, gives the password and returns the menu it opens. */
    private AlertDialog menu(int button) {
        activity.findViewById(button).performClick();
        idle();
        typeAndConfirm(latest(), R.id.edit_inputbox_content, "admin");
        return latest();
    }

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void typeAndConfirm(AlertDialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Confirms the latest dialog (the operation's confirm). */
    private static void confirm() {
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void tile(AlertDialog menu, int position) {
        AdapterView<?> grid = menu.findViewById(R.id.gv_menu);
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    private static void pickAction(AlertDialog dialog, int position) {
        AdapterView<?> actions = dialog.findViewById(R.id.hlv_action_range);
        actions.performItemClick(actions.getChildAt(position), position, position);
        idle();
    }

    /** Taps the lower (next) or upper (previous) item of a wheel and lets the next frame draw. */
    private static void tapWheel(View wheel, boolean next) {
        long t = SystemClock.uptimeMillis();
        float y = next ? wheel.getHeight() - 5 : 5;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View row = (View) wheel.getParent();
        row.draw(new Canvas(Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    /** The texts of the edit dialog's type, id and key fields. */
    private static List<String> fields(Dialog dialog) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.input_product_edit_type, R.id.input_product_edit_id, R.id.input_product_edit_key}) {
            out.add(((TextView) dialog.findViewById(id).findViewById(R.id.edit_inputbox_content)).getText().toString());
        }
        return out;
    }

    /** Clicks the first view showing the text, as a tap on it reaches the nearest clickable parent. */
    private static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    idle();
                    return true;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A serial/TCP frame as hex: the bytes given, then their sum & 0xFF. */
    private static String frame(int... fields) {
        StringBuilder out = new StringBuilder();
        int sum = 0;
        for (int f : fields) {
            out.append(String.format("%02X ", f & 0xFF));
            sum += f;
        }
        return out.append(String.format("%02X ", sum & 0xFF)).toString();
    }

    /**
     * The bus peer: the far end of the app's TCP link (a server on 127.0.0.1) or of its serial
     * line (a socat pty pair whose other end the app opens); keeps every byte it reads.
     */
    private static class Peer {
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        ServerSocket server;
        Process socat;
        volatile Socket socket;
        volatile OutputStream out;

        static Peer tcp() throws IOException {
            Peer peer = new Peer();
            peer.server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
            peer.read(() -> {
                peer.socket = peer.server.accept();
                return peer.socket;
            });
            return peer;
        }

        static Peer serial() throws Exception {
            Peer peer = new Peer();
            File dir = Files.createTempDirectory("pty").toFile();
            dir.deleteOnExit();
            File app = new File(dir, "app");
            File bus = new File(dir, "bus");
            peer.socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + app, "pty,raw,echo=0,link=" + bus).start();
            assertTrue(waitFor(() -> app.exists() && bus.exists()));
            System.setProperty("serialport.device", app.getPath());
            peer.read(() -> {
                peer.out = new FileOutputStream(bus);
                return new FileInputStream(bus);
            });
            return peer;
        }

        interface Source {
            Object open() throws IOException;
        }

        private void read(Source source) {
            Thread reader = new Thread(() -> {
                try {
                    Object opened = source.open();
                    InputStream in = opened instanceof Socket ? ((Socket) opened).getInputStream() : (InputStream) opened;
                    if (opened instanceof Socket) {
                        out = ((Socket) opened).getOutputStream();
                    }
                    byte[] chunk = new byte[256];
                    int size;
                    while ((size = in.read(chunk)) > 0) {
                        synchronized (received) {
                            received.write(chunk, 0, size);
                        }
                    }
                } catch (IOException e) {
                    // closed
                }
            });
            reader.setDaemon(true);
            reader.start();
        }

        /** Everything read so far, as hex. */
        String wire() {
            StringBuilder hex = new StringBuilder();
            synchronized (received) {
                for (byte b : received.toByteArray()) {
                    hex.append(String.format("%02X ", b));
                }
            }
            return hex.toString();
        }

        void clear() {
            synchronized (received) {
                received.reset();
            }
        }

        /** Sends a frame: the bytes given, then their sum as the checksum. */
        void send(int... fields) throws IOException {
            byte[] frame = new byte[fields.length + 1];
            for (int i = 0; i < fields.length; i++) {
                frame[i] = (byte) fields[i];
                frame[fields.length] += frame[i];
            }
            out.write(frame);
            out.flush();
        }

        void close() throws IOException {
            System.clearProperty("serialport.device");
            if (server != null) {
                server.close();
            }
            if (socket != null) {
                socket.close();
            }
            if (socat != null) {
                socat.destroy();
            }
        }
    }
}
