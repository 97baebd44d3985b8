package app.dialog;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import app.listener.callback.RequestCallback;

import java.util.List;

/**
 * Holds everything captured when the edit dialog's button was wired and forwards it, with the
 * clicked view, to ProductEditDialog.confirmEdit. The fields are fixed at construction, but
 * the EditText contents are read at click time.
 */
public final class SceneEditClickListener implements View.OnClickListener {
    public final RequestCallback callback;
    public final EditText nameInput;
    public final EditText keyInput;
    public final Object target;
    public final Context context;
    public final Spinner typeSpinner;
    public final List items;
    public final boolean enabled;
    public final EditText startInput;
    public final EditText endInput;
    public final BroadcastReceiver receiver;
    public final AlertDialog dialog;

    public SceneEditClickListener(RequestCallback callback, EditText nameInput, EditText keyInput, Object target, Context context, Spinner typeSpinner, List items, boolean enabled, EditText startInput, EditText endInput, BroadcastReceiver receiver, AlertDialog dialog) {
        this.callback = callback;
        this.nameInput = nameInput;
        this.keyInput = keyInput;
        this.target = target;
        this.context = context;
        this.typeSpinner = typeSpinner;
        this.items = items;
        this.enabled = enabled;
        this.startInput = startInput;
        this.endInput = endInput;
        this.receiver = receiver;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The argument order must match confirmEdit's parameters. Four are EditText, so
        // swapping name, key, start or end still compiles and passes the wrong field.
        ProductEditDialog.confirmEdit(
                this.callback,
                this.nameInput,
                this.keyInput,
                this.target,
                this.context,
                this.typeSpinner,
                this.items,
                this.enabled,
                this.startInput,
                this.endInput,
                this.receiver,
                this.dialog,
                view
        );
    }
}
