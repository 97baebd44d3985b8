/*
 * Drives the app's data jobs through the real screens and dialogs, then checks both the database
 * rows and the texts on screen. Rows a test needs are seeded with db() or addDevice before
 * start(), so the first drawn screen already holds them; after that every change goes through
 * clicks, dialog buttons and activity results. idle() follows the dialog actions whose effects are
 * asserted next, so the rows and views have settled first. The expected strings of rows() join
 * columns with | and rows with ;, so one assertion compares a whole query result.
 */
package com.aldedex.androidhome.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldedex.androidhome.R;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.model2.AreaTree;

/**
 * The data jobs as a user does them: areas from the add button and the tree's long-press menu,
 * devices and thermostats from their add tiles and edit dialogs, backup and restore from the
 * settings menu. Each test reads back the rows and the screen.
 */
public class DataTest extends AppTestBase {
    /**
     * A new empty folder for each test; the backups are written into it, which is why the backup
     * test can expect exactly one file there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Top areas come from the add button; an area with its own address is refused until both ip
     * and port are filled.
     */
    @Test
    public void addAreaButtonAddsTopAreaWithAndWithoutOwnIpAndPort() {
        start();
        activity.findViewById(R.id.tv_main_area_add).performClick();
        AlertDialog edit = dialog();
        input(edit, R.id.input_area_edit_areaname).setText("Home");
        // The own-address box is left unchecked here, so an empty port is accepted for Home.
        input(edit, R.id.input_area_edit_port).setText("");
        confirm(edit);
        activity.findViewById(R.id.tv_main_area_add).performClick();
        edit = dialog();
        input(edit, R.id.input_area_edit_areaname).setText("Lab");
        // Checking the own-address box makes ip and port required: the empty port below brings a
        // toast and keeps the dialog open for another try.
        edit.findViewById(R.id.cb_area_edit_parm1).performClick();
        input(edit, R.id.input_area_edit_ip).setText("127.0.0.1");
        input(edit, R.id.input_area_edit_port).setText("");
        confirm(edit);
        assertEquals("please input the content...", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        input(edit, R.id.input_area_edit_port).setText("8899");
        confirm(edit);

        // Top areas get root and parent -1 and level 0. Home has no area_parm1 row, so the left
        // join gives null ip and port, while Lab has enabled1 1 and its own address. area.id > 1
        // leaves out the first area, Master, which the tree still shows.
        assertEquals("Home|-1|-1|0|0|null|null;Lab|-1|-1|0|1|127.0.0.1|8899", rows("select areaname,root,parent,level,enabled1,ip,port from area"
                + " left join area_parm1 on aid = area.id where area.id > 1 order by area.id"));
        assertEquals("[Master, Home, Lab]", texts(activity.findViewById(R.id.relativeLayout_area)).toString());
    }

    /**
     * Seeds Room under Master with an eight-key device and a thermostat, then drives every tile of
     * the long-press menu and checks the area rows, the copied products and keys, and the redrawn
     * tree.
     */
    @Test
    public void areaMenuAddsEditsCopiesPastesAndRemovesAreas() {
        SQLiteDatabase db = db();
        // Room is a child of area 1 at level 1; as the second area row it is id 2, the aid of the
        // products below.
        db.execSQL("insert into area(uid,areaname,root,parent,level,enabled1) values(1,'Room',1,1,1,0)");
        addDevice(2, 17, 5, 0, 41, 42, 43, 44, 45, 46, 47, 48);
        // A type 1 product with id 9 in Room; its tile later reads "009" in the thermostat grid.
        db.execSQL("insert into product(uid,aid,dtype,did,master) values(1,2,1,9,0)");
        start();

        tap("Master");
        // Tile 0 (add) on Room opens an empty edit dialog, and confirming it creates Desk as
        // Room's child.
        areaMenu("Room", 0);
        AlertDialog edit = dialog();
        input(edit, R.id.input_area_edit_areaname).setText("Desk");
        confirm(edit);
        tap("Master");
        tap("Room");
        // Desk is only reachable once Master and then Room are tapped open; tile 1 edits it in
        // place.
        areaMenu("Desk", 1);
        edit = dialog();
        input(edit, R.id.input_area_edit_areaname).setText("Desk2");
        confirm(edit);
        // Desk2 keeps id 3 through the edit and sits one level under Room: parent 2, level 2.
        assertEquals("3|Desk2|1|2|2", rows("select id,areaname,root,parent,level from area where id > 2"));

        tap("Master");
        // Copy turns on the selector boxes in the tree; only the box checked on Room decides what
        // is copied.
        areaMenu("Master", 2);
        View box = node("Room").findViewById(R.id.cb_area_header_selector);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.performClick();
        areaMenu("Master", 3);
        // The paste on Master copies the whole subtree under new ids: Room becomes 4 under Master,
        // and Desk2 becomes 5 with its parent remapped to 4 instead of 3.
        assertEquals("4|Room|1|1|1;5|Desk2|1|4|2", rows("select id,areaname,root,parent,level from area where id > 3"));
        String products = "select p.dtype,p.did,p.keyType,count(k.id),group_concat(k.keyname) from product p left join product_parm1 k"
                + " on k.pid = p.id and k.aid = p.aid where p.aid = %d group by p.id order by p.dtype";
        // Same product types, ids, key types, key counts and key names in the copy as in the
        // source, so devices and keys travel with the copied area.
        assertEquals(rows(String.format(products, 2)), rows(String.format(products, 4)));

        tap("Master");
        areaMenu("Room", 1);
        // The edit dialog's neutral button removes the area; the count query below shows it also
        // removes the child Desk2 (id 3) and every product and key row of area 2.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("0|0|0", rows("select (select count(*) from area where id in (2, 3)), (select count(*) from product where aid = 2),"
                + " (select count(*) from product_parm1 where aid = 2)"));
        tap("Master");
        tap("Room");
        assertEquals("[Master, Room, Desk2]", texts(activity.findViewById(R.id.relativeLayout_area)).toString());
        List<String> devices = texts(activity.findViewById(R.id.warpLinearLayout_device));
        // What is left is the copy, which shows the copied device 005 with its key names.
        assertTrue(devices.toString(), devices.get(0).startsWith("005") && devices.contains("K7") && devices.contains("K8"));
        assertTrue(texts(activity.findViewById(R.id.warpLinearLayout_temp)).get(0).startsWith("009"));
    }

    /**
     * Adds an eight-key device from the add tile through both refusal paths, then renames a key,
     * changes the device id and removes the device.
     */
    @Test
    public void deviceTilesAddEditAndRemoveAnEightKeyDevice() {
        SQLiteDatabase db = db();
        db.execSQL("insert into area(uid,areaname,root,parent,level,enabled1) values(1,'Room',1,1,1,0)");
        // A master row with device id 7 in Room (area 2), used to provoke the master refusal
        // below.
        db.execSQL("insert into product(uid,aid,dtype,did,master) values(1,2,17,7,1)");
        start();

        ViewGroup grid = activity.findViewById(R.id.warpLinearLayout_device);
        // The add tile is always the grid's last child.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // iv_select_2 in the type chooser gives the eight-key kind, keyType 8 in the row checked
        // below.
        dialog().findViewById(R.id.iv_select_2).performClick();
        AlertDialog add = dialog();
        input(add, R.id.input_product_edit_id).setText("3");
        confirm(add);
        // Id 3 is already used by a device on this screen, so the dialog refuses it.
        assertEquals("This ID already exists", ShadowToast.getTextOfLatestToast());
        input(add, R.id.input_product_edit_id).setText("7");
        ((Spinner) add.findViewById(R.id.spinner_spinnerbox_content)).setSelection(1);
        confirm(add);
        // Spinner position 1 asks for master 1, which is refused for id 7 while Room already holds
        // id 7 as a master.
        assertEquals("update is break , the id is not allow master  ...", ShadowToast.getTextOfLatestToast());
        ((Spinner) add.findViewById(R.id.spinner_spinnerbox_content)).setSelection(0);
        // Position 0 (master 0) accepts the same id 7, and the dialog closes.
        confirm(add);
        assertFalse(add.isShowing());
        // The new product is row 5 in area 1 with eight key rows; min(k.aid = 1) being 1 shows
        // every key row carries the device's area.
        assertEquals("5|1|17|7|0|8|8|1", rows("select p.id,p.aid,dtype,did,master,keyType,count(k.id),min(k.aid = 1) from product p"
                + " join product_parm1 k on k.pid = p.id where p.id = 5"));

        // A long press on the eighth key label opens the key dialog rather than the device dialog.
        tile("007").findViewById(R.id.tv_18_device).performLongClick();
        AlertDialog key = dialog();
        input(key, R.id.input_product_edit_key).setText("44");
        input(key, R.id.input_product_edit_keyname).setText("Fan");
        confirm(key);
        tile("007").performLongClick();
        AlertDialog device = dialog();
        input(device, R.id.input_product_edit_id).setText("8");
        confirm(device);
        // After the device id changes to 8 the key at position 8 still has key id 44 and name Fan,
        // so the keys stay tied to the product row.
        assertEquals("1|17|8|0|8|44|Fan", rows("select p.aid,dtype,did,master,keyType,keyid,keyname from product p"
                + " join product_parm1 k on k.pid = p.id where p.id = 5 and position = 8"));
        assertTrue(texts(tile("008")).contains("Fan"));

        tile("008").performLongClick();
        // The device dialog's neutral button deletes the product and its key rows, and its tile
        // disappears.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("0|0", rows("select (select count(*) from product where id = 5), (select count(*) from product_parm1 where pid = 5)"));
        assertNull(tile("008"));
    }

    /**
     * Adds a master thermostat from the temp add tile, edits its type and id, then removes it.
     */
    @Test
    public void tempTilesAddEditAndRemoveAThermostat() {
        start();
        ViewGroup grid = activity.findViewById(R.id.warpLinearLayout_temp);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        AlertDialog add = dialog();
        input(add, R.id.input_product_edit_id).setText("9");
        ((Spinner) add.findViewById(R.id.spinner_spinnerbox_content)).setSelection(1);
        confirm(add);
        // Spinner position 1 is stored as master 1; the new product is row 4 in area 1.
        assertEquals("1|1|9|1", rows("select aid,dtype,did,master from product where id = 4"));
        // The star after the id appears with master 1; Master's two thermostat tiles come first,
        // so the new tile is child 2.
        assertEquals("009 *", texts(grid.getChildAt(2)).get(0));

        grid.getChildAt(2).performLongClick();
        AlertDialog edit = dialog();
        input(edit, R.id.input_product_edit_type).setText("2");
        input(edit, R.id.input_product_edit_id).setText("10");
        confirm(edit);
        assertEquals("1|2|10|1", rows("select aid,dtype,did,master from product where id = 4"));
        assertEquals("010 *", texts(grid.getChildAt(2)).get(0));

        grid.getChildAt(2).performLongClick();
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("0", rows("select count(*) from product where id = 4"));
        // Back to Master's two thermostat tiles plus the add tile.
        assertEquals(3, grid.getChildCount());
    }

    /**
     * Settings tile 3 is backup: it opens the folder picker, and the picker's "data" extra gives
     * the folder to write into.
     */
    @Test
    public void backupWritesTheAreasDevicesAndKeysToAFileInThePickedFolder() throws Exception {
        start();
        settings(3);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Only the picker's class name is checked, which is the name the app addresses in its
        // intent.
        assertEquals("lib.folderpicker.FolderPicker", picker.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("data", folder.getRoot().getPath()));
        idle();

        File[] files = folder.getRoot().listFiles();
        assertEquals(1, files.length);
        assertEquals("Backup success,path: " + files[0].getPath(), ShadowToast.getTextOfLatestToast());
        // The file is read as UTF-8 JSON in the AreaTree shape, so Gson can load it back.
        AreaTree tree = new Gson().fromJson(new String(Files.readAllBytes(files[0].toPath()), "UTF-8"), AreaTree.class);
        AreaTree.AreaBean master = tree.areas.get(0);
        assertEquals(1, tree.areas.size());
        assertEquals("Master", master.name);
        // Master is the single top area and holds three products; the third has device id 3, and
        // its seventh params entry is named L6.
        assertEquals(3, master.products.size());
        assertEquals(3, master.products.get(2).deviceId);
        assertEquals("L6", master.products.get(2).params.get(6).keyName);
    }

    /**
     * Takes a backup first, then changes the database, so the restore has something to undo.
     */
    @Test
    public void restoreReplacesTheDatabaseWithThePickedBackupAndReloads() throws Exception {
        addDevice(1, 17, 5, 0, 41, 42, 43, 44, 45, 46, 47, 48);
        start();
        settings(3);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", folder.getRoot().getPath()));
        idle();
        byte[] backup = Files.readAllBytes(folder.getRoot().listFiles()[0].toPath());
        // Extra is inserted after the backup, so a good restore must drop it.
        db().execSQL("insert into area(uid,areaname,root,parent,level,enabled1) values(1,'Extra',-1,-1,0,0)");

        // Snapshot of areas and key count, compared after the failed restore to show it changed
        // nothing.
        String stored = rows("select id, areaname from area") + rows("select count(*) from product_parm1");
        restoreFrom("notes.txt", "notes".getBytes()); // not a backup: nothing is replaced
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Restore failed: not a backup"));
        assertEquals(stored, rows("select id, areaname from area") + rows("select count(*) from product_parm1"));

        restoreFrom("savekey_backup.txt", backup);

        // Extra is gone and Master comes back under a new id, 3, so the restore rewrites the rows
        // rather than merging into them.
        assertEquals("3|Master", rows("select id,areaname from area"));
        assertEquals("4|14", rows("select (select count(*) from product), (select count(*) from product_parm1)"));
        assertEquals("[Master]", texts(activity.findViewById(R.id.relativeLayout_area)).toString());
        List<String> devices = texts(activity.findViewById(R.id.warpLinearLayout_device));
        // The redrawn device grid shows key names from the restored rows, L6 and K8.
        assertTrue(devices.toString(), devices.contains("L6") && devices.contains("K8"));
    }

    /** Long-presses the area and picks a tile of its menu: 0 add, 1 edit, 2 copy, 3 paste. */
    private void areaMenu(String area, int tile) {
        // The long press opens the node's menu; pick() chooses by position, so the javadoc's order
        // must match the menu's tile order.
        node(area).performLongClick();
        pick(dialog(), tile);
    }

    /** Picks Restore in the settings and, in the chooser, a file with this name and content. */
    private void restoreFrom(String name, byte[] content) {
        // Settings tile 4 is restore; it launches a chooser whose result carries the file's uri.
        settings(4);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://files/" + name);
        // The content resolver's shadow serves these bytes when the app opens the uri, so any name
        // and content can be fed in.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(content));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // Lets the restore's read, database rewrite and reload finish before the caller asserts.
        idle();
    }

    /** Opens the settings grid behind the password and picks a tile. */
    private void settings(int tile) {
        pick(menu(R.id.btn_main_setting), tile);
    }

    /** The device tile whose id label starts with the text, or null. */
    private View tile(String id) {
        // Only the device grid is searched; thermostat tiles are not found here.
        ViewGroup grid = activity.findViewById(R.id.warpLinearLayout_device);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.tv_device_id);
            // A prefix match, since a label also carries a master marker after the id, as in "009
            // *"; a child without tv_device_id gives null and is skipped.
            if (label != null && label.getText().toString().startsWith(id)) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }
}
