package app.listener.animation;

import android.view.View;
import android.view.ViewGroup;

import app.ui.keypad.adapter.KeyItem;

/**
 * Click on a temp or air panel.
 */
public interface TransitionPreListener {
    void onClick(ViewGroup container, View view, KeyItem item);
}
