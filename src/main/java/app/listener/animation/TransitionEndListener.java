package app.listener.animation;

import android.view.View;
import android.view.ViewGroup;

import app.ui.keypad.adapter.KeyItem;

/**
 * Same shape as TransitionStartListener; only the type tells the phases apart.
 */
public interface TransitionEndListener {
    void onViewTransition(ViewGroup container, View view, KeyItem item);
}
