package app.listener;

import android.app.AlertDialog;

import app.model.Operation;
import app.model2.IntRange;

/**
 * The id-range and action picker's confirm, per path taken, and its cancel with the dialog to show again.
 */
public interface DialogEventListener {
    void onKeyOperate(AlertDialog dialog, int start, int end, IntRange range);
    void onAreaOperate(AlertDialog dialog, int start, int end, IntRange range);
    void onCancel(AlertDialog dialog);
    void onRangeOperation(AlertDialog dialog, IntRange option, Operation payload);
    void onOperation(AlertDialog dialog, Operation payload);
}
