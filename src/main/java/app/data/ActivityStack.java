/*
 * Keeps a static stack of the activities that callers push, so one activity can make all the
 * others recreate. A lazily created holder instance provides the methods, and they all operate on
 * that shared stack.
 */
package app.data;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    public static final Stack<Activity> activities = new Stack<>();
    public static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                instance = new ActivityStack();
            }
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Recreates every non-null entry except the one passed in, which is skipped by identity; the
     * stack itself is not changed.
     */
    public void recreateOthers(Activity current) {
        int count = activities.size();
        for (int i = 0; i < count; i++) {
            if (activities.get(i) != null && activities.get(i) != current) {
                activities.get(i).recreate();
            }
        }
    }

    public void removeActivity(Activity activity) {
        if (activities.isEmpty()) {
            return;
        }
        activities.remove(activity);
    }
}
