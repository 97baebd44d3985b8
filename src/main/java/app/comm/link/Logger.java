/*
 * Sends info, debug and error messages to Logcat at the matching priorities, all under one tag so
 * they can be filtered together.
 */
package app.comm.link;

import android.util.Log;

/**
 * The app's log, written to android.util.Log under one tag.
 */
public class Logger {
    private static final String TAG = "AndroidHome";

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
