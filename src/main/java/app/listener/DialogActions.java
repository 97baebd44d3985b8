package app.listener;

import android.app.AlertDialog;

/**
 * The confirm dialog's two buttons: cancel gets the dialog to show again, confirm gets null.
 */
public interface DialogActions {
    void onCancel(AlertDialog dialog);
    void onConfirm(Object payload);
}
