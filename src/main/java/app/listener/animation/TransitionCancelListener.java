package app.listener.animation;

import android.view.View;
import android.view.ViewGroup;

import app.ui.keypad.adapter.KeyItem;

/**
 * Click on an air panel's power button.
 */
public interface TransitionCancelListener {
    void onClick(ViewGroup container, View view, KeyItem item);
}
