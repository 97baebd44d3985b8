package app.listener.view;

import android.view.View;
import android.view.ViewGroup;

import app.ui.device.DeviceEntity;

/**
 * Click on a key of a device tile.
 */
public interface ViewAction {
    void onClick(ViewGroup container, View item, DeviceEntity payload);
}
