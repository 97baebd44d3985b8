package app.listener.animation;

import android.view.View;
import android.view.ViewGroup;

import app.ui.keypad.adapter.KeyItem;

/**
 * Shares the common three-argument signature; distinguished from siblings only by type.
 */
public interface TransitionUpdateListener {
    void onViewTransition(ViewGroup container, View view, KeyItem item);
}
