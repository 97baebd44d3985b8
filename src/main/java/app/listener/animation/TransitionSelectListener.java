package app.listener.animation;

import android.view.View;
import android.view.ViewGroup;

import app.ui.keypad.adapter.KeyItem;

/**
 * Same three arguments as the other hooks; not interchangeable with them by type.
 */
public interface TransitionSelectListener {
    void onViewTransition(ViewGroup container, View view, KeyItem item);
}
