package app.listener.animation;

import android.view.View;
import android.view.ViewGroup;

import app.ui.keypad.adapter.KeyItem;

/**
 * Long click on a temp or air panel; true consumes it.
 */
public interface TransitionFilter {
    boolean onLongClick(ViewGroup container, View view, KeyItem item);
}
