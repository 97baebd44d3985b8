package app.listener.view;

import android.view.View;
import android.view.ViewGroup;

import app.ui.device.DeviceEntity;

public interface ViewFilter {
    /**
     * Returns a yes or no per item view, given its container and entity.
     */
    boolean filterView(ViewGroup container, View item, DeviceEntity payload);
}
