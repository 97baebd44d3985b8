/*
 * Each test drives a menu through Robolectric the way a user would, with clicks, typed text and
 * item picks. It then checks what the dialogs show, what the database rows hold, and which frames
 * the bus peer received or sent. Frames read as type, command, 0, id and then data, as the product
 * rows of the area test show. linkArea sets the peer field before start(). restart() clears the
 * AppState statics, so any value seen after it must have been read back from storage.
 */
package com.aldedex.androidhome.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import com.aldedex.androidhome.R;
import com.wrbug.editspinner.EditSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.attributes.AppState;
import app.model.ConnectionType;
import app.model.Language;
import app.ui.dialog.CustomDialogFragment;
import smart.home.app.util.LocaleHelper;

/**
 * The password-gated menus from MainActivity's start: settings (protocol, language, log), the
 * area menu, the super menu (operations, discovery, scenes) and learn mode in the edit dialog.
 * The bus is a TCP peer on 127.0.0.1 set as the area's own ip and port, or a pty pair for RS485.
 */
public class MenuTest extends AppTestBase {
    /**
     * Set by linkArea; the language and scene tests never call it and never touch it.
     */
    private BusPeer.Tcp peer;

    @Test
    public void settingsNeedThePasswordAndTheLogTileShowsTheLog() throws Exception {
        linkArea(1);
        start();
        activity.findViewById(R.id.btn_main_setting).performClick();
        AlertDialog gate = dialog();
        typeAndConfirm(gate, "guest");
        assertEquals("Password incorrect.", ShadowToast.getTextOfLatestToast());
        assertFalse(gate.isShowing());
        // No dialog opens after the failed attempt: the latest one is still the closed gate.
        assertEquals(gate, dialog());

        AlertDialog menu = menu(R.id.btn_main_setting);
        assertEquals("[Settings, Communication, Language, Log, Backup, Restore, Close]",
                texts(menu.getWindow().getDecorView()).toString());
        // The open link queries each thermostat; this is the query to id 1 of type 1.
        assertTrue(waitFor(() -> peer.has(1, 0x45, 0, 1)));
        pick(menu, 2);
        assertTrue(activity.logPanel.isShowing());
        String shown = activity.logPanel.logView.getText().toString();
        // The log appends the sum of the frame's bytes: 1 + 69 + 0 + 1 = 71.
        assertTrue(shown, shown.contains("TCP Send [1, 69, 0, 1, 71]"));

        // A frame from the bus with command 0xC5, which is 0x45 with its top bit set; the log
        // shows it with its sum, 1 + 197 + 1 + 1 + 22 + 1 + 26 = 249.
        peer.send(1, 0xC5, 0, 1, 1, 22, 1, 26, 0, 0);
        assertTrue(waitFor(() -> activity.logPanel.logView.getText().toString()
                .contains("TCP Receive [1, 197, 0, 1, 1, 22, 1, 26, 0, 0, 249]")));

        // Opens the password gate again, so the recreate below happens while it is showing.
        activity.findViewById(R.id.btn_main_setting).performClick();
        idle();
        MainActivity turned = activity;
        controller.recreate(); // turned with the password dialog open: it closes, having no builder
        activity = controller.get();
        idle();
        assertFalse("the old screen's link is closed", turned.connector.running);
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .noneMatch(fragment -> fragment instanceof CustomDialogFragment));
    }

    @Test
    public void protocolChoiceSwitchesTheLinkAndIsReadBackAtTheNextStart() throws Exception {
        BusPeer.Serial bus = peer(new BusPeer.Serial());
        linkArea(1);
        start();
        assertTrue(waitFor(() -> peer.has(1, 0x45, 0, 1)));
        // Position 2 is RS485. It is stored as comm 3, one more than its list position, and the
        // serial bus then gets the queries for both units.
        assertEquals("[TCP, UDP, RS485]", protocol(2));
        assertEquals("3", rows("select comm from user_parm1 where uid = 1"));
        assertEquals(ConnectionType._485, activity.connector.getCurrentMode());
        assertTrue(waitFor(() -> bus.has(1, 0x45, 0, 1) && bus.has(2, 0x45, 0, 2)));

        peer.clear(); // back to TCP: the same address is opened again
        protocol(0);
        // Back on TCP the same peer accepts a second connection, so links goes from 1 to 2, and
        // the queries start over on it.
        assertTrue(waitFor(() -> peer.links.size() == 2 && peer.has(1, 0x45, 0, 1)));

        protocol(2);
        // Cleared after the switch, so the query checked below must come from the restarted app.
        bus.clear();
        // restart() sets AppState.protocol back to TCP, so _485 afterwards can only come from the
        // stored comm 3.
        restart();
        assertEquals(ConnectionType._485, AppState.protocol);
        assertTrue(waitFor(() -> bus.has(1, 0x45, 0, 1)));
    }

    @Test
    public void languageChoiceIsStoredAndTheNextStartShowsIt() {
        start();
        assertEquals("Settings", ((Button) activity.findViewById(R.id.btn_main_setting)).getText().toString());
        pick(menu(R.id.btn_main_setting), 1);
        AlertDialog lang = dialog();
        ListView list = lang.findViewById(R.id.lv_setting);
        assertEquals("[English, 中文]", texts(list).toString());
        // Row 1 is 中文; it is stored as lang 2, again one more than its position.
        list.performItemClick(list.getChildAt(1), 1, 1);
        confirm(lang);
        assertEquals("2", rows("select lang from user_parm1 where uid = 1"));
        assertEquals(Locale.SIMPLIFIED_CHINESE, LocaleHelper.getLocale(activity));

        // restart() resets AppState.language to EN, so ZH and the Chinese labels must come from
        // the stored row.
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
        // Four products in area 2, the area linked above: ids 10, 12 and 30 of type 1, and id 15
        // of type 2.
        db.execSQL("insert into product(uid,aid,dtype,did,master) values(1,2,1,10,1),(1,2,1,12,1),(1,2,2,15,1),(1,2,1,30,1)");
        start();
        tap("Hall");
        assertTrue(waitFor(() -> !peer.links.isEmpty()));

        // One expected frame for each area operation 0 to 5, each checked at one unit; operations
        // 2 and 3 end with data 1 and 24, operations 4 and 5 begin with 1 and 2.
        int[][] expected = {
                {1, 0x81, 0, 12}, {2, 0x80, 0, 15}, {1, 0x85, 0, 30, 255, 255, 255, 255, 1},
                {2, 0x85, 0, 15, 255, 255, 255, 255, 24}, {1, 0x85, 0, 10, 1, 255, 255, 255},
                {1, 0x85, 0, 12, 2, 255, 255, 255}};
        AlertDialog menu = menu(R.id.btn_area_tem);
        assertEquals("Area Hall", texts(menu.getWindow().getDecorView()).get(0));
        pick(menu, 0);
        // Cancelling the confirm sends nothing and leaves the area menu open.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(menu.isShowing());
        for (int i = 0; i < 6; i++) {
            // The menu is still open only on the first pass; each confirm closes it, so later
            // passes open it again.
            pick(i == 0 ? menu : menu(R.id.btn_area_tem), i);
            confirm(dialog());
            int[] frame = expected[i];
            assertTrue(Arrays.toString(frame), waitFor(() -> peer.has(frame)));
        }
        // The cancel at the start added no frame, so 0x81 to id 12 went out exactly once.
        assertEquals("one open per confirm", 1, peer.count(BusPeer.frame(1, 0x81, 0, 12)));

        pick(menu(R.id.btn_area_tem), 6);
        AlertDialog range = dialog();
        // The begin wheels show 0, 1, 0 and the end wheels 0, 2, 0; the action starts at Open.
        assertEquals("[ID range of Hall, 0, 1, 0, 0, 2, 0, Action: Open, Cancel, OK]",
                texts(range.getWindow().getDecorView()).toString());
        // One step on the begin's id_in wheel: after it, the frame reaches ids 12 and 15 but not
        // 10 or 30.
        tapWheel(((LinearLayout) range.findViewById(R.id.id_range_begin)).findViewById(R.id.wheelview_id_in), true);
        // Action 2 sends the same data as area operation 2, ending in 1.
        pickAction(range, 2);
        confirm(range);
        // Cleared between the two confirms, so the frames checked below come only from the last
        // one.
        peer.clear();
        confirm(dialog());
        assertTrue(waitFor(() -> peer.has(2, 0x85, 0, 15, 255, 255, 255, 255, 1)));
        assertTrue(peer.has(1, 0x85, 0, 12, 255, 255, 255, 255, 1));
        assertFalse(peer.has(1, 0x85, 0, 10, 255, 255, 255, 255, 1));
        assertFalse(peer.has(1, 0x85, 0, 30, 255, 255, 255, 255, 1));
    }

    @Test
    public void superMenuOperatesAllUnitsOrARangeAndStartsDiscovery() throws Exception {
        linkArea(1);
        start();
        assertTrue(waitFor(() -> !peer.links.isEmpty()));

        AlertDialog menu = menu(R.id.btn_area_tem);
        // Without a tap on an area, unlike the area test, the same button opens the super menu.
        assertEquals("Super menu", texts(menu.getWindow().getDecorView()).get(0));
        pick(menu, 0);
        AlertDialog all = dialog();
        // Action 4 sends operation 4's frame to every unit, here ids 1 and 2.
        pickAction(all, 4);
        confirm(all);
        confirm(dialog());
        assertTrue(waitFor(() -> peer.has(1, 0x85, 0, 1, 1, 255, 255, 255)
                && peer.has(2, 0x85, 0, 2, 1, 255, 255, 255)));

        pick(menu(R.id.btn_area_tem), 1);
        AlertDialog range = dialog();
        tapWheel(((LinearLayout) range.findViewById(R.id.id_range_begin)).findViewById(R.id.wheelview_id_in), true);
        pickAction(range, 1);
        confirm(range);
        confirm(dialog());
        // After one step on the begin wheel the range keeps unit 2 and leaves out unit 1.
        assertTrue(waitFor(() -> peer.has(2, 0x80, 0, 2)));
        assertFalse(peer.has(1, 0x80, 0, 1));

        pick(menu(R.id.btn_area_tem), 3);
        // Discovery suspends the link; with no thermostat answering, it ends in the toast below.
        assertTrue(activity.connector.suspended);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Searching for devices…"));
        assertTrue(waitFor(() -> "No found temps...".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void superMenuSavesUsesRenamesAndRemovesScenesOfTheArea() {
        start();
        // Evening is saved twice, but the second save adds no row.
        for (String name : new String[]{"Evening", "Morning", "Evening"}) {
            pick(menu(R.id.btn_area_tem), 4);
            AlertDialog save = dialog();
            EditSpinner spinner = save.findViewById(R.id.editspinner_content);
            ((EditText) spinner.getChildAt(0)).setText(name);
            confirm(save);
        }
        // Rows read areaid|scenename in sceneid order; both scenes belong to area 1.
        assertEquals("1|Evening;1|Morning", scenes());

        pick(menu(R.id.btn_area_tem), 5);
        AlertDialog use = dialog();
        assertEquals("[Evening, Morning]", texts(use.findViewById(R.id.lv_setting)).toString());
        // The neutral button opens the list used for renaming and removing.
        use.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AlertDialog set = dialog();
        ListView list = set.findViewById(R.id.lv_setting);
        list.performItemClick(list.getChildAt(0), 0, 0);
        typeAndConfirm(dialog(), "Night");
        assertEquals("1|Night;1|Morning", scenes());

        // The state icon on row 1, Morning, removes that scene once the confirm is accepted.
        list.getChildAt(1).findViewById(R.id.img_setting_item_state).performClick();
        confirm(dialog());
        assertEquals("1|Night", scenes());
    }

    @Test
    public void learnButtonFillsTheEditDialogFromTheNextBusFrame() throws Exception {
        linkArea(1);
        start();
        assertTrue(waitFor(() -> !peer.links.isEmpty()));

        // A long press on the first thermostat tile opens its edit dialog in learn-capable form.
        activity.<ViewGroup>findViewById(R.id.warpLinearLayout_temp).getChildAt(0).performLongClick();
        AlertDialog temp = dialog();
        temp.findViewById(R.id.btn_product_edit_learn).performClick();
        // Type 2 and id 7 of the next frame fill the first two fields.
        peer.send(2, 0xC5, 0, 7, 1, 22, 1, 26, 0, 0);
        assertTrue(waitFor(() -> "[2, 7]".equals(fields(temp).subList(0, 2).toString())));
        temp.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        ViewGroup device = activity.findViewById(R.id.warpLinearLayout_device);
        device.getChildAt(0).findViewById(R.id.tv_11_device).performLongClick();
        AlertDialog key = dialog();
        // The device's edit dialog is a new one, not the thermostat's reused.
        assertNotSame(temp, key);
        key.findViewById(R.id.btn_product_edit_learn).performClick();
        // For a device, the key field takes 40, the fourth byte of this frame.
        peer.send(17, 1, 3, 40);
        assertTrue(waitFor(() -> "40".equals(fields(key).get(2))));
    }

    // --- helpers ---

    private void restart() {
        // The old activity is torn down before the statics are reset, and start() then builds a
        // new one.
        controller.pause().stop().destroy();
        // Defaults are restored, so whatever the next start shows must come from the database.
        AppState.protocol = ConnectionType.TCP;
        AppState.language = Language.EN;
        AppState.isUpdating = false;
        start();
    }

    /** Chooses the protocol at this position in the settings menu; returns the choices shown. */
    private String protocol(int position) {
        pick(menu(R.id.btn_main_setting), 0);
        AlertDialog comm = dialog();
        ListView list = comm.findViewById(R.id.lv_setting);
        list.performItemClick(list.getChildAt(position), position, position);
        confirm(comm);
        // Read after the confirm, so the result lists every choice shown, not only the one picked.
        return texts(list).toString();
    }

    /** Gives the area a TCP link to a new peer on 127.0.0.1. */
    private void linkArea(int areaId) throws IOException {
        peer = peer(new BusPeer.Tcp());
        // Points area areaId at the peer's port; the field keeps the peer for the test's checks.
        link(areaId, peer.port());
    }

    private static String scenes() {
        return rows("select areaid, scenename from table_scene order by sceneid");
    }

    private static void pickAction(AlertDialog dialog, int position) {
        AdapterView<?> actions = dialog.findViewById(R.id.hlv_action_range);
        actions.performItemClick(actions.getChildAt(position), position, position);
        // Runs queued work, so the dialog reflects the new action before it is confirmed.
        idle();
    }

    /** Taps the lower (next) or upper (previous) item of a wheel and lets the next frame draw. */
    private static void tapWheel(View wheel, boolean next) {
        long t = SystemClock.uptimeMillis();
        // Taps 5 px in from the bottom edge for the next item and from the top for the previous
        // one, so the wheel must already be laid out.
        float y = next ? wheel.getHeight() - 5 : 5;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The up comes 10 ms after the down at the same point, which reads as a tap rather than a
        // drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, y, 0));
        // Advancing 400 ms lets the step's scroll finish and settle to idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View row = (View) wheel.getParent();
        // Bitmap.createBitmap throws on a zero width or height, so the row must have a laid-out
        // size.
        row.draw(new Canvas(Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    /** The texts of the edit dialog's type, id and key fields. */
    private static List<String> fields(AlertDialog dialog) {
        List<String> out = new ArrayList<>();
        // Order matters: callers read index 0 and 1 as type and id, and index 2 as key.
        for (int id : new int[]{R.id.input_product_edit_type, R.id.input_product_edit_id, R.id.input_product_edit_key}) {
            out.add(input(dialog, id).getText().toString());
        }
        return out;
    }
}
