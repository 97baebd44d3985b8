package app.listener.animation;

import android.view.View;
import android.view.ViewGroup;

import app.ui.keypad.adapter.KeyItem;

/**
 * Identical signature to the other transition hooks; only its type differs.
 */
public interface TransitionPickListener {
    void onViewTransition(ViewGroup container, View view, KeyItem item);
}
