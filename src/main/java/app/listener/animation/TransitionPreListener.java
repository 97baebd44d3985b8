package app.listener.animation;

import android.view.View;
import android.view.ViewGroup;

import app.ui.keypad.adapter.KeyItem;

/**
 * Signature matches the other transition hooks; only this type identifies it.
 */
public interface TransitionPreListener {
    void onViewTransition(ViewGroup container, View view, KeyItem item);
}
