package app.listener.view;

import android.view.View;
import android.view.ViewGroup;

import app.ui.device.DeviceEntity;

/**
 * Same arguments as ViewFilter and ViewPredicate, but returns nothing.
 */
public interface ViewAction {
    void onViewAction(ViewGroup container, View item, DeviceEntity payload);
}
