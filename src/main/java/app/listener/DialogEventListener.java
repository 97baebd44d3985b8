package app.listener;

import android.app.AlertDialog;

import app.model.Operation;
import app.model2.IntRange;

/**
 * start and end are passed beside an IntRange; nothing here ties them together or orders them.
 */
public interface DialogEventListener {
    void showButtons(AlertDialog dialog, int start, int end, IntRange range);
    void hideButtons(AlertDialog dialog, int start, int end, IntRange range);
    void dismissDialog(AlertDialog dialog);
    void bindOption(AlertDialog dialog, IntRange option, Operation payload);
    void bindItem(AlertDialog dialog, Operation payload);
}
