package app.listener.animation;

import android.view.View;
import android.view.ViewGroup;

import app.ui.keypad.adapter.KeyItem;

/**
 * Shares the container, view, KeyItem signature; registered separately from other phases.
 */
public interface TransitionMoveListener {
    void onViewTransition(ViewGroup container, View view, KeyItem item);
}
