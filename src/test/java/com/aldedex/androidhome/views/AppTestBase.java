/*
 * Base for the activity tests. resetState clears the static fields of DatabaseHelper,
 * ActivityStack and AppState before every test, because tests share one process and statics keep
 * their values. Tests write the database with db, addDevice and link before start, then drive the
 * UI with tap, menu, pick, dialog and confirm. They read results with rows, texts and drawn. Work
 * posted to the main looper runs when idle drains it, so every UI step ends with idle and waitFor
 * keeps draining while it polls.
 */
package com.aldedex.androidhome.views;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.aldedex.androidhome.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.attributes.AppState;
import app.data.ActivityStack;
import app.data.DatabaseHelper;
import app.model.ConnectionType;
import app.model.Language;

/**
 * Starts MainActivity as the launcher does and resets the process-wide state between tests; the
 * helpers the tests share: the database, the area tree, dialogs and menus, bus peers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    private final List<BusPeer> peers = new ArrayList<>();

    @Before
    public void resetState() {
        // A null instance makes the next getDatabase open a new helper for this test.
        DatabaseHelper.instance = null;
        ActivityStack.activities.clear();
        AppState.protocol = ConnectionType.TCP;
        AppState.language = Language.EN;
        AppState.currentSession = null;
        AppState.devices = new ArrayList<>();
        AppState.responses = new ArrayList<>();
        AppState.sentRequests = new ArrayList<>();
        AppState.pendingRequests = new ArrayList<>();
        AppState.selectedIds = new ArrayList<>();
        AppState.isUpdating = false;
        AppState.isLearning = false;
        AppState.isLearningTemp = false;
        // The log buffer is emptied in place, not replaced.
        AppState.logBuffer.setLength(0);
    }

    @After
    public void stopLink() {
        // Skipped when the test never started the activity or the activity has no connector.
        if (activity != null && activity.connector != null) {
            activity.connector.close();
        }
    }

    @After
    public void closePeers() throws IOException {
        for (BusPeer peer : peers) {
            peer.close();
        }
    }

    /** Keeps the peer to close it after the test. */
    protected <T extends BusPeer> T peer(T peer) {
        // Register every peer here so that closePeers frees its ports, threads and processes even
        // when the test fails.
        peers.add(peer);
        return peer;
    }

    /** Creates, starts and resumes MainActivity and lets its first load run. */
    protected MainActivity start() {
        // setup() runs create, start, postCreate, resume and visible in that order.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (worker threads post to it), at most 5 s. */
    protected static boolean waitFor(BooleanSupplier condition) {
        return waitFor(5000, condition);
    }

    /** The same, at most the given time. */
    protected static boolean waitFor(long millis, BooleanSupplier condition) {
        // Polls every 20 ms. The condition is checked after each idle, so anything a worker posted
        // runs before the check. Returns false on timeout or interrupt, and callers assert on the
        // result.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** The texts of every TextView below the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Depth first, so texts come in child order within each group.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    protected static SQLiteDatabase db() {
        return DatabaseHelper.getDatabase(RuntimeEnvironment.getApplication());
    }

    /** The rows of a query, columns joined by '|' and rows by ';'. */
    protected static String rows(String sql) {
        List<String> out = new ArrayList<>();
        // A query with no rows gives the empty string.
        try (Cursor c = db().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                List<String> row = new ArrayList<>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.add(c.getString(i));
                }
                out.add(String.join("|", row));
            }
        }
        return String.join(";", out);
    }

    /** Stores a unit in an area as the app's tables hold it, one key row per code (K1, K2, ...). */
    protected static void addDevice(int aid, int type, int did, int master, int... codes) {
        // keyType holds the number of keys; uid 1 is the seeded user.
        db().execSQL("insert into product(uid, aid, dtype, did, master, keyType) values(1, ?, ?, ?, ?, ?)",
                new Object[]{aid, type, did, master, codes.length});
        // The new product's id is read as the largest id in the table.
        long pid = DatabaseUtils.longForQuery(db(), "select max(id) from product", null);
        // Example: addDevice(1, 17, 3, 0, 17, 18) gives keyType 2 and two key rows, (position 1,
        // keyid 17, K1) and (position 2, keyid 18, K2).
        for (int p = 1; p <= codes.length; p++) {
            db().execSQL("insert into product_parm1(aid, pid, position, keyid, keyname, enabled) values(?, ?, ?, ?, ?, 1)",
                    new Object[]{aid, pid, p, codes[p - 1], "K" + p});
        }
    }

    /** Gives the area the address 127.0.0.1:port of its own, as its edit dialog stores it. */
    protected static void link(long areaId, int port) {
        // Writes both the enabled1 flag and an area_parm1 row, as the edit dialog writes them.
        db().execSQL("update area set enabled1 = 1 where id = ?", new Object[]{areaId});
        db().execSQL("insert into area_parm1(aid, ip, port) values(?, '127.0.0.1', ?)", new Object[]{areaId, port});
    }

    /** The area tree's node (the view atv listens on) whose name is the text. */
    protected View node(String area) {
        // Finds the first TextView in the area tree with this text, then walks up to the nearest
        // ancestor with a click listener. The name must be shown and some ancestor must listen, or
        // this throws.
        View view = find(activity.findViewById(R.id.relativeLayout_area), area);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the area in the tree as a user does. */
    protected void tap(String area) {
        // idle runs what the click posted, such as opening a link.
        node(area).performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The latest dialog, once the looper has shown it. */
    protected static AlertDialog dialog() {
        idle();
        // Returns the latest dialog shown, which is an older one when nothing new has opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The text box of an input row of the dialog. */
    protected static EditText input(AlertDialog dialog, int row) {
        // row is the id of an input row; every row's box has the same id, so the search starts
        // from the row.
        return dialog.findViewById(row).findViewById(R.id.edit_inputbox_content);
    }

    protected static void confirm(AlertDialog dialog) {
        // idle lets the click handler finish and any next dialog appear.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Types into a one-box dialog (password, name) and confirms it. */
    protected static void typeAndConfirm(AlertDialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.edit_inputbox_content)).setText(text);
        confirm(dialog);
    }

    /** Clicks the button, gives the password and returns the menu it opens. */
    protected AlertDialog menu(int button) {
        // The button first asks for the password the tests use; the menu is the dialog that
        // follows it.
        activity.findViewById(button).performClick();
        typeAndConfirm(dialog(), "admin");
        return dialog();
    }

    /** Picks a tile of a menu's grid. */
    protected static void pick(AlertDialog menu, int tile) {
        AdapterView<?> grid = menu.findViewById(R.id.gv_menu);
        // tile serves as child index, position and id at once, which matches only while the grid
        // shows its tiles from the first one.
        grid.performItemClick(grid.getChildAt(tile), tile, tile);
        idle();
    }

    /** The drawable resource a view of the panel was drawn with. */
    protected static int drawn(View panel, int id) {
        // Robolectric records the resource id a drawable was created from; the view must have a
        // background.
        return shadowOf(panel.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
