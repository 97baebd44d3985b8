package app.listener;

import android.app.AlertDialog;

/**
 * Payloads are untyped Object, so implementers must cast to the expected type.
 */
public interface DialogListener {
    void showDialog(AlertDialog dialog);
    void onItemAdded(Object payload);
    void remove(Object payload);
}
