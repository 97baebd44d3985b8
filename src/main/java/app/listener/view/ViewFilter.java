package app.listener.view;

import android.view.View;
import android.view.ViewGroup;

import app.ui.device.DeviceEntity;

public interface ViewFilter {
    /**
     * Long click on a whole device tile; true consumes it.
     */
    boolean onLongClick(ViewGroup container, View item, DeviceEntity payload);
}
