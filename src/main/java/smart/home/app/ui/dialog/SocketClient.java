/*
 * A ProgressDialog that back presses and outside touches cannot dismiss, because the constructor
 * calls setCancelable(false).
 */
package smart.home.app.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The main screen's loading box: a spinner with a message.
 */
public class SocketClient extends ProgressDialog {
    public SocketClient(Context context) {
        super(context);
        setCancelable(false);
    }
}
