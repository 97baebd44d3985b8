package app.listener.animation;

import android.view.View;
import android.view.ViewGroup;

import app.ui.keypad.adapter.KeyItem;

/**
 * One interface per phase, so a class can implement only this hook.
 */
public interface TransitionStartListener {
    void onViewTransition(ViewGroup container, View view, KeyItem item);
}
