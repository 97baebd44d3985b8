package app.listener.animation;

import android.view.View;
import android.view.ViewGroup;

import app.ui.keypad.adapter.KeyItem;

/**
 * Receives the container, the view and its KeyItem, like other phases.
 */
public interface TransitionCancelListener {
    void onViewTransition(ViewGroup container, View view, KeyItem item);
}
