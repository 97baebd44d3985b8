package app.listener.view;

import android.view.View;
import android.view.ViewGroup;

import app.ui.device.DeviceEntity;

/**
 * Long click on a key of a device tile; true consumes it.
 */
public interface ViewPredicate {
    boolean onLongClick(ViewGroup container, View item, DeviceEntity payload);
}
