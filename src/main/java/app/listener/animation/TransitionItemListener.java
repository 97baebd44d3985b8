package app.listener.animation;

import android.view.View;
import android.view.ViewGroup;

import app.ui.keypad.adapter.KeyItem;

/**
 * Same container, view, KeyItem signature; Java treats it as unrelated to siblings.
 */
public interface TransitionItemListener {
    void onViewTransition(ViewGroup container, View view, KeyItem item);
}
