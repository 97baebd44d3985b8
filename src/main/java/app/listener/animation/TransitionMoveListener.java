package app.listener.animation;

import android.view.View;
import android.view.ViewGroup;

import app.ui.keypad.adapter.KeyItem;

/**
 * Click on a temp panel's power button.
 */
public interface TransitionMoveListener {
    void onClick(ViewGroup container, View view, KeyItem item);
}
