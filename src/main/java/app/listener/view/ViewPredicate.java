package app.listener.view;

import android.view.View;
import android.view.ViewGroup;

import app.ui.device.DeviceEntity;

/**
 * Signature matches ViewFilter exactly, yet Java treats them as unrelated types.
 */
public interface ViewPredicate {
    boolean acceptView(ViewGroup container, View item, DeviceEntity payload);
}
