package app.listener.animation;

import android.view.View;
import android.view.ViewGroup;

import app.ui.keypad.adapter.KeyItem;

/**
 * The only transition hook that returns a value: a boolean per view and item.
 */
public interface TransitionFilter {
    boolean canTransition(ViewGroup container, View view, KeyItem item);
}
