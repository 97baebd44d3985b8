/*
 * Keeps only the application context reached from the given context, not the given context itself.
 */
package smart.home.app.util;

import android.content.Context;

/**
 * Holds the application context of the activity that created it.
 */
public class ContextHolder {
    private final Context context;

    public ContextHolder(Context context) {
        this.context = context.getApplicationContext();
    }
}
