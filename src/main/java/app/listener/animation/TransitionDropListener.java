package app.listener.animation;

import android.view.View;
import android.view.ViewGroup;

import app.ui.keypad.adapter.KeyItem;

/**
 * Another single-method transition hook; a lambda can implement it directly.
 */
public interface TransitionDropListener {
    void onViewTransition(ViewGroup container, View view, KeyItem item);
}
