package app.listener.animation;

import android.view.View;
import android.view.ViewGroup;

import app.ui.keypad.adapter.KeyItem;

/**
 * Click on a temp panel's up button.
 */
public interface TransitionDropListener {
    void onClick(ViewGroup container, View view, KeyItem item);
}
