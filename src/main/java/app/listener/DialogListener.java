package app.listener;

import android.app.AlertDialog;

/**
 * Callbacks of the single-line edit dialogs: cancel with the parent dialog, confirm, remove.
 */
public interface DialogListener {
    void showDialog(AlertDialog dialog);
    void onItemAdded(Object payload);
    void remove(Object payload);
}
