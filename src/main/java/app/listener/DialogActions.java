package app.listener;

import android.app.AlertDialog;

/**
 * Narrower than DialogListener: no remove operation, and the payload is untyped.
 */
public interface DialogActions {
    void showDialogAction(AlertDialog dialog);
    void onActionAdded(Object payload);
}
