/*
 * Runs the main screen's jobs against a live TCP peer: area choice and its link, tiles for
 * devices, thermostats and twelve-key units, the key frames they send, the self-closing menu, exit
 * and the busy bar. A test that needs the link writes the peer's port into an area before start(),
 * then waits for the peer to see a connection. peer.send plays a unit's report into the app and
 * peer.expect reads the next frame the app wrote, so each expect must follow the frames already
 * sent in their order. Views are read back only after waitFor or idle, because reports arrive on
 * the link and not on the test's thread.
 */
package com.aldedex.androidhome.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldedex.androidhome.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/**
 * The main screen's own jobs, run from MainActivity's start as a user does them. The bus is a
 * TCP peer on 127.0.0.1 whose address is the area's own ip and port; it reads the frames the app
 * writes and sends the units' report frames back. A wall-panel sized screen lets the tiles lay out.
 */
@Config(qualifiers = "w1280dp-h800dp-land")
public class MainScreenTest extends AppTestBase {
    /**
     * A new peer for each test, opened before start() so its port is known when an area's address
     * is set.
     */
    private BusPeer.Tcp peer;

    @Before
    public void openPeer() throws IOException {
        peer = peer(new BusPeer.Tcp());
    }

    /**
     * The area gets its own address pointing at the peer, so choosing it must open a link to it.
     */
    @Test
    public void choosingAnAreaShowsItsPathAndUnitsAndOpensItsLink() {
        start();
        activity.findViewById(R.id.tv_main_area_add).performClick();
        AlertDialog edit = dialog();
        input(edit, R.id.input_area_edit_areaname).setText("Kitchen");
        ((CheckBox) edit.findViewById(R.id.cb_area_edit_parm1)).setChecked(true);
        input(edit, R.id.input_area_edit_ip).setText("127.0.0.1");
        input(edit, R.id.input_area_edit_port).setText(String.valueOf(peer.port()));
        confirm(edit);
        int kitchen = (int) DatabaseUtils.longForQuery(db(), "select id from area where areaname = 'Kitchen'", null);
        // Kitchen gets a thermostat (type 1, id 9), a six-key device (type 17, id 5) and a
        // twelve-key unit (type 33, id 7).
        addDevice(kitchen, 1, 9, 0);
        addDevice(kitchen, 17, 5, 0, 17, 18, 19, 20, 21, 22);
        addDevice(kitchen, 33, 7, 0, 17, 18, 19, 20, 21, 22, 1, 2, 3, 4, 5, 6);

        tap("Kitchen");

        assertEquals("Path:/Kitchen", ((TextView) activity.findViewById(R.id.tv_main_path)).getText().toString());
        List<String> temps = texts(activity.findViewById(R.id.warpLinearLayout_temp));
        // Only Kitchen's units are shown: its thermostat 009, and none of Master's 001.
        assertTrue(temps.toString(), temps.get(0).startsWith("009") && !temps.toString().contains("001"));
        List<String> devices = texts(activity.findViewById(R.id.warpLinearLayout_device));
        assertTrue(devices.toString(), devices.get(0).startsWith("005") && !devices.toString().contains("003"));
        GridView power = highPower();
        // Two cells: Kitchen's twelve-key unit 7 and the add cell.
        assertEquals(2, power.getAdapter().getCount());
        assertEquals("7", ((TextView) power.getChildAt(0).findViewById(R.id.tv_device_id)).getText().toString());
        // The link is opened only after the area is chosen, so the peer is polled until it sees
        // it.
        assertTrue("no link to the area's host", waitFor(() -> !peer.links.isEmpty()));
    }

    /**
     * The seeded screen has one master device, 003, followed by the add tile; a new eight-key
     * device is inserted before the add tile.
     */
    @Test
    public void deviceTilesShowIdAndMasterAndTheAddTileAddsAnEightKeyDevice() {
        start();
        ViewGroup grid = activity.findViewById(R.id.warpLinearLayout_device);
        assertEquals(2, grid.getChildCount());
        assertEquals("003 *", texts(grid.getChildAt(0)).get(0));
        assertEquals("Add device", ((TextView) grid.getChildAt(1)).getText().toString());

        grid.getChildAt(1).performClick();
        dialog().findViewById(R.id.iv_select_2).performClick();
        AlertDialog edit = dialog();
        input(edit, R.id.input_product_edit_id).setText("4");
        confirm(edit);

        assertEquals(3, grid.getChildCount());
        assertEquals("003 *", texts(grid.getChildAt(0)).get(0));
        List<String> added = texts(grid.getChildAt(1));
        // Master 0 shows two spaces instead of the star, and the eight keys get the default names
        // M1 to M4 and L1 to L4.
        assertEquals("[004  , M1, M2, M3, M4, L1, L2, L3, L4]", added.toString());
        assertEquals("Add device", ((TextView) grid.getChildAt(2)).getText().toString());
    }

    @Test
    public void deviceKeysSendTheFrameOfTheirKeyTypeAndRedraw() throws IOException {
        // An 8-key sensor panel (type 24, id 4): keys 1 (long frame), 33 (pulse) and 50 (close only).
        addDevice(1, 24, 4, 0, 1, 33, 50, 0, 0, 0, 0, 0);
        startLinked();
        ViewGroup grid = activity.findViewById(R.id.warpLinearLayout_device);
        // l1 is the first key of the seeded device 003, type 17.
        TextView l1 = grid.getChildAt(0).findViewById(R.id.tv_11_device);
        View sensor = grid.getChildAt(1);

        // A key acts only once its unit has reported it; these close reports make the keys "off".
        peer.send(17, 1, 3, 17);
        peer.send(24, 1, 4, 1);
        peer.send(24, 1, 4, 33);
        peer.send(24, 1, 4, 50);
        // White text is the off look set by the close reports; waitFor is needed because the
        // reports come over the link.
        assertTrue(waitFor(() -> l1.getCurrentTextColor() == 0xFFFFFFFF
                && ((TextView) sensor.findViewById(R.id.tv_13_device)).getCurrentTextColor() == 0xFFFFFFFF));
        assertEquals(R.drawable.back_key_off, shadowOf(l1.getBackground()).getCreatedFromResId());

        // On a key that is off the tap sends 130 and redraws it on, with blue text; the second tap
        // sends 129 and returns it to white.
        l1.performClick();
        peer.expect(17, 130, 3, 17);
        assertEquals(0xFF00A0E9, l1.getCurrentTextColor());
        assertEquals(R.drawable.back_key_on, shadowOf(l1.getBackground()).getCreatedFromResId());
        l1.performClick();
        peer.expect(17, 129, 3, 17);
        assertEquals(0xFFFFFFFF, l1.getCurrentTextColor());

        // Key 50 sends only 129 and stays white.
        sensor.findViewById(R.id.tv_13_device).performClick();
        peer.expect(24, 129, 4, 50);
        assertEquals(0xFFFFFFFF, ((TextView) sensor.findViewById(R.id.tv_13_device)).getCurrentTextColor());
        sensor.findViewById(R.id.tv_11_device).performClick();
        // Key 1 sends the longer frame with 0, 128, 0, 0 after the id.
        peer.expect(24, 130, 4, 0, 128, 0, 0);
        // Key 33 sends 130 and then 129, and the test expects its text blue afterwards.
        sensor.findViewById(R.id.tv_12_device).performClick();
        peer.expect(24, 130, 4, 33);
        peer.expect(24, 129, 4, 33);
        assertEquals(0xFF00A0E9, ((TextView) sensor.findViewById(R.id.tv_12_device)).getCurrentTextColor());
    }

    @Test
    public void thermostatPanelKeysSendTheirFramesAndRedraw() throws IOException {
        // The thermostat with id 1 is the first temp tile.
        startLinked();
        View temp = activity.<ViewGroup>findViewById(R.id.warpLinearLayout_temp).getChildAt(0);
        // The start-up status query for unit 2 is read first so the next expect meets the key's
        // frame.
        peer.expect(2, 0x45, 0, 2);
        // Until the unit reports it is offline: a key only asks for its state.
        temp.findViewById(R.id.key_up_temp).performClick();
        peer.expect(1, 0x45, 0, 1);

        // The report: on, hot, 24 degrees now, wind 1, set point 26, unlocked.
        peer.send(1, 0xC5, 0, 1, 1, 24, 1, 26, 0, 0);
        // Set point 26 is drawn as decade digit 2 and unit digit 6.
        assertTrue(waitFor(() -> drawn(temp, R.id.num_unit_temp) == R.drawable.temp_num_6));
        assertEquals(R.drawable.temp_num_2, drawn(temp, R.id.num_decade_temp));
        assertEquals(R.drawable.temp_mode_hot, drawn(temp, R.id.mode_temp));
        assertEquals(R.drawable.temp_wind_1, drawn(temp, R.id.wind_temp));
        assertEquals(View.GONE, temp.findViewById(R.id.tem_lock).getVisibility());

        // Up redraws 27 at once, sends 0x85 with 27 in the last field and 255 in the fields it
        // leaves alone, then queries the state again with 0x45.
        temp.findViewById(R.id.key_up_temp).performClick();
        assertEquals(R.drawable.temp_num_7, drawn(temp, R.id.num_unit_temp));
        peer.expect(1, 0x85, 0, 1, 255, 255, 255, 27);
        peer.expect(1, 0x45, 0, 1);
        // Mode goes from hot to cold, sent as 2 in the first field.
        temp.findViewById(R.id.key_mode_temp).performClick();
        assertEquals(R.drawable.temp_mode_cold, drawn(temp, R.id.mode_temp));
        peer.expect(1, 0x85, 0, 1, 2, 255, 255, 255);
        // Wind steps from 1 to 2, sent in the third field.
        temp.findViewById(R.id.key_wind_temp).performClick();
        assertEquals(R.drawable.temp_wind_2, drawn(temp, R.id.wind_temp));
        peer.expect(1, 0x85, 0, 1, 255, 255, 2, 255);
        // The unit was reported on, so power sends 0x80; a unit reported off is sent 0x81 instead.
        temp.findViewById(R.id.key_power_temp).performClick();
        peer.expect(1, 0x80, 0, 1);
    }

    @Test
    public void setPointStaysWithinItsLimitsAndEachPanelKeepsItsOwnRules() throws IOException {
        startLinked();
        ViewGroup temps = activity.findViewById(R.id.warpLinearLayout_temp);
        View temp = temps.getChildAt(0);
        View air = temps.getChildAt(1);
        // Thermostat at its top set point 35, locked, wind auto; air unit at its lowest 5, lock level 24.
        peer.send(1, 0xC5, 0, 1, 2, 30, 4, 35, 1, 0);
        peer.send(2, 0xC5, 0, 2, 1, 20, 2, 5, 24, 0);
        assertTrue(waitFor(() -> drawn(temp, R.id.num_unit_temp) == R.drawable.temp_num_5
                && drawn(air, R.id.num_unit_air) == R.drawable.air_num_5));
        // The thermostat's lock byte 1 shows its lock icon, while the air unit's lock icon stays
        // hidden.
        assertEquals(View.VISIBLE, temp.findViewById(R.id.tem_lock).getVisibility());
        assertEquals(View.GONE, air.findViewById(R.id.air_lock).getVisibility());
        assertEquals(R.drawable.temp_wind_auto, drawn(temp, R.id.wind_temp));

        // At a limit the key does nothing, so the next step goes from the limit.
        temp.findViewById(R.id.key_up_temp).performClick();
        temp.findViewById(R.id.key_down_temp).performClick();
        // Only the down step's frame arrives: 35 minus 1 gives 34, proving the up at 35 sent
        // nothing.
        peer.expect(1, 0x85, 0, 1, 255, 255, 255, 34);
        assertEquals(R.drawable.temp_num_4, drawn(temp, R.id.num_unit_temp));
        air.findViewById(R.id.key_down_air).performClick();
        air.findViewById(R.id.key_up_air).performClick();
        // Likewise the air unit's down at 5 sends nothing, and the up sends 6.
        peer.expect(2, 0x85, 0, 2, 255, 255, 255, 6);
        assertEquals(R.drawable.air_num_6, drawn(air, R.id.num_unit_air));
        // Wind wraps from auto (4) to 1.
        temp.findViewById(R.id.key_wind_temp).performClick();
        peer.expect(1, 0x85, 0, 1, 255, 255, 1, 255);

        // A unit reported off is switched on with 0x81, and its panel shows the standby dial.
        peer.send(2, 0xC5, 0, 2, 0, 20, 2, 6, 24, 0);
        assertTrue(waitFor(() -> drawn(air, R.id.num_unit_air) == R.drawable.air_num_off));
        air.findViewById(R.id.key_power_air).performClick();
        peer.expect(2, 0x81, 0, 2);
    }

    @Test
    public void highPowerTabShowsTwelveKeyDevicesAndSendsTheirKeyFrames() throws IOException {
        // A twelve-key unit (type 33, id 7) whose keys 1 to 6 carry ids 0x11 to 0x16 and keys 7 to
        // 12 ids 1 to 6.
        addDevice(1, 33, 7, 0, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, 1, 2, 3, 4, 5, 6);
        startLinked();
        GridView power = highPower();
        assertEquals(2, power.getChildCount());
        View cell = power.getChildAt(0);
        assertEquals("7", ((TextView) cell.findViewById(R.id.tv_device_id)).getText().toString());
        assertEquals("[K1, K2, K3, K4, K5, K6]", texts(cell.findViewById(R.id.gv_01)).toString());
        assertEquals("[K7, K8, K9, K10, K11, K12]", texts(cell.findViewById(R.id.lv_01)).toString());
        // The second cell is the add cell, whose inner key grid is hidden.
        assertEquals(View.INVISIBLE, power.getChildAt(1).findViewById(R.id.gv_01).getVisibility());

        // State report: keys 1 and 3 on (state1 bits 0 and 2), key 7 on (state2 bit 0).
        peer.send(33, 0xC5, 7, 0x05, 0x01, 0, 0, 0, 0, 0);
        // Key 1 is key(0, 0) and key 2 is key(0, 1): state1 0x05 sets bits 0 and 2, so key 1 is on
        // and key 2 off.
        assertTrue(waitFor(() -> shadowOf(key(0, 0).getBackground()).getCreatedFromResId() == R.drawable.back_key_on));
        assertEquals(R.drawable.back_key_off, shadowOf(key(0, 1).getBackground()).getCreatedFromResId());
        // Row 0 is key 7, lit by bit 0 of state2 with the myColorOn background.
        assertEquals(activity.getColor(R.color.myColorOn), ((ColorDrawable) row(0, 0).getBackground()).getColor());
        key(0, 1).performClick();
        // Key 2 was off, so the tap sends 130 with its own key id 0x12, not its position.
        peer.expect(33, 130, 7, 0x12);
        row(0, 0).performClick();
        // Key 7 was on, so the tap on its row sends 129 with its key id 1.
        peer.expect(33, 129, 7, 1);
    }

    /**
     * Cells of the high-power grid are reused as the list changes, so each test step checks that a
     * reused cell answers only as what it now shows.
     */
    @Test
    public void highPowerAddEditAndRemoveUseTheDeviceDialogAndRecycledCellsKeepOnlyTheirOwnListeners() {
        start();
        GridView power = highPower();
        assertEquals(1, power.getChildCount());
        // The add cell opens the device dialog directly, and the type is typed in rather than
        // chosen from tiles.
        power.getChildAt(0).findViewById(R.id.ll_item).performClick();
        AlertDialog add = dialog();
        input(add, R.id.input_product_edit_type).setText("33");
        input(add, R.id.input_product_edit_id).setText("8");
        confirm(add);
        assertEquals(2, power.getChildCount());
        // The new device takes cell 0 and the add cell moves behind it; its keys get the default
        // names L1 to L6 and S1 to S6.
        assertEquals("[8, L1, L2, L3, L4, L5, L6, S1, S2, S3, S4, S5, S6]", texts(power.getChildAt(0)).toString());

        // The add tile's old cell now shows the device: a tap on it opens nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        power.getChildAt(0).findViewById(R.id.ll_item).performClick();
        idle();
        assertSame(before, ShadowDialog.getLatestDialog());

        // A long press on a key opens the key dialog, and the new name shows on the key after
        // confirm.
        key(0, 1).performLongClick();
        AlertDialog edit = dialog();
        input(edit, R.id.input_product_edit_keyname).setText("Fan");
        confirm(edit);
        assertEquals("Fan", key(0, 1).getText().toString());

        // A long press on the device cell opens the device dialog, whose neutral button removes
        // the device.
        power.getChildAt(0).findViewById(R.id.ll_item).performLongClick();
        AlertDialog remove = dialog();
        assertTrue(texts(remove.getWindow().getDecorView()).contains("Device key settings"));
        remove.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(1, power.getChildCount());
        // The device's old cell is the add tile again: a long press on it opens nothing.
        before = ShadowDialog.getLatestDialog();
        power.getChildAt(0).findViewById(R.id.ll_item).performLongClick();
        idle();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuButtonOpensTheMenuAndItClosesItself() {
        start();
        View button = activity.findViewById(R.id.iv_menu_bt);
        View menu = activity.findViewById(R.id.ll_menu_item);
        button.performClick();
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Still open after 2.5 s, and then closed within the next 6 s, so the menu closes on a
        // timer and shows the button again.
        assertFalse(waitFor(2500, () -> menu.getVisibility() == View.GONE)); // open for the countdown
        assertTrue(waitFor(6000, () -> menu.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void firstExitPressOnlyWarnsAndTheWarningLastsTwoSeconds() throws InterruptedException {
        // The second press within 2 s closes the link and calls System.exit, which would end the
        // test process, so only presses that are first presses are made here.
        start();
        activity.findViewById(R.id.iv_menu_bt).performClick();
        activity.findViewById(R.id.iv_exit).performClick();
        idle();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();

        // Sleeps past the two-second window so the back key below counts as a first press again.
        Thread.sleep(2050);
        assertTrue(System.currentTimeMillis() - activity.lastBackPressTime > 2000);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        // A second warning toast and no finish show the back key took the same first-press path as
        // the exit button.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void progressBarShowsWhileCommandsWaitAndTheLinkReportsItself() {
        startLinked();
        // The app reports the link with a toast naming the peer's address and port.
        assertTrue(waitFor(() -> ShadowToast.showedToast("TCP connected to 127.0.0.1:" + peer.port())));
        View bar = activity.findViewById(R.id.pg_main_state);
        View space = activity.findViewById(R.id.space_main_top);
        peer.expect(2, 0x45, 0, 2);
        // With only the start-up query answered the bar is hidden.
        assertTrue(waitFor(() -> bar.getVisibility() == View.GONE));
        // Each key of the still offline thermostat queues a status query.
        View up = activity.<ViewGroup>findViewById(R.id.warpLinearLayout_temp).getChildAt(0).findViewById(R.id.key_up_temp);
        // Eight queries queue at once, which shows the bar and hides the top space until they
        // drain.
        for (int i = 0; i < 8; i++) {
            up.performClick();
        }
        assertTrue(waitFor(() -> bar.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, space.getVisibility());
        assertTrue(waitFor(() -> bar.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, space.getVisibility());
        // All eight queries reach the peer in order, one after another.
        for (int i = 0; i < 8; i++) {
            peer.expect(1, 0x45, 0, 1);
        }
    }

    // ---------------------------------------------------------------------------------------

    /** Gives area Master the peer's address (as its edit dialog stores it), starts, and waits for the link. */
    private void startLinked() {
        // link() writes the peer's port into area 1 before start(), so the first screen opens the
        // link itself.
        link(1, peer.port());
        start();
        assertTrue(waitFor(() -> !peer.links.isEmpty()));
    }

    private GridView highPower() {
        // gv_01 also names each cell's inner key grid; key() and row() search inside one cell to
        // reach that inner grid.
        return activity.powerFragment.getView().findViewById(R.id.gv_01);
    }

    /** Key i of the inner grid (keys 1-6) of high-power cell c. */
    private TextView key(int c, int i) {
        // Key i sits at position i of the inner grid, so key(0, 1) is key 2.
        return ((GridView) highPower().getChildAt(c).findViewById(R.id.gv_01)).getChildAt(i).findViewById(R.id.tv_key_name);
    }

    /** Row i of the list (keys 7-12) of high-power cell c. */
    private TextView row(int c, int i) {
        return ((ListView) highPower().getChildAt(c).findViewById(R.id.lv_01)).getChildAt(i).findViewById(R.id.tv_s_name);
    }
}
