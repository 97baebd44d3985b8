/*
 * Reschedules itself on the activity's handler for each minute boundary. On each run it asks every
 * AppState.responses item that has a holder to redraw from that item, then schedules the next run.
 */
package app.comm.link;

import app.attributes.AppState;
import app.ui.keypad.adapter.KeyItem;

import com.aldedex.androidhome.views.MainActivity;

/**
 * Redraws the thermostat panels on the main thread at each new minute, so their clock digits
 * move. Stops once the activity is destroyed.
 */
public class ClockWatcher implements Runnable {
    public final MainActivity activity;

    public ClockWatcher(MainActivity activity) {
        this.activity = activity;
    }

    public void startTicking() {
        // The delay is the time left to the next whole minute; e.g. at 12,345 ms past a minute it
        // waits 47,655 ms.
        activity.messageHandler.postDelayed(this, 60000 - System.currentTimeMillis() % 60000);
    }

    @Override
    public void run() {
        if (activity.isDestroyed()) {
            return;
        }
        for (KeyItem item : AppState.responses) {
            // Items without a holder are skipped, so only items that currently have a panel
            // redraw.
            if (item.getHolder() != null) {
                item.getHolder().update(item);
            }
        }
        // Rescheduled only after the redraw, and never once the activity is destroyed, so the loop
        // ends with the activity.
        startTicking();
    }
}
