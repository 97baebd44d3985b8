package com.aldedex.androidhome.views;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.attributes.AppState;
import app.data.ActivityStack;
import app.data.DatabaseHelper;
import app.model.ConnectionType;
import app.model.Language;

/**
 * Starts MainActivity as the launcher does and resets the process-wide state between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetState() {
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
        AppState.debugMode = false;
        AppState.loggedIn = false;
        AppState.logBuffer.setLength(0);
    }

    @After
    public void stopLink() {
        if (activity != null && activity.connector != null) {
            activity.connector.close();
        }
    }

    /** Creates, starts and resumes MainActivity and lets its first load run. */
    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (worker threads post to it), at most 5 s. */
    protected static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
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
}
