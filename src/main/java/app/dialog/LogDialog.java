/*
 * Wraps a cancelable, centered Dialog that shows log text in an EditText. The constructor builds
 * the dialog once and, through createDialog, binds logView. setLogText replaces the text, and show
 * opens the dialog only when it is not already visible.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.aldedex.androidhome.R;

public class LogDialog {

    public Context context;
    public EditText logView;
    public Dialog dialog;

    /**
     * The context must be an Activity, because createDialog casts it to find the parent view; any
     * other Context throws ClassCastException here.
     */
    public LogDialog(Context context) {
        this.context = context;
        dialog = createDialog(this.context);
    }

    /**
     * Besides returning the dialog, this sets logView as a side effect, so calling it again
     * rebinds logView to a new view.
     */
    public Dialog createDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint({"InflateParams", "LocalSuppress"}) View v = inflater
                .inflate(R.layout.dialog_log,
                        (ViewGroup) ((Activity) context).findViewById(R.id.dialog_log_layout));

        logView = (EditText) v.findViewById(R.id.dialog_et_log);
        logView.setText("logs");

        Dialog dialog = new Dialog(context, R.style.AppDialogStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window wraps its content and is centered, even though the content view is added with
        // MATCH_PARENT.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        return dialog;
    }


    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setLogText(String log) {
        if (logView != null) {
            logView.setText(log);
            // keep the cursor at the end of the log
            logView.setSelection(logView.getText().toString().length());
        }
    }

    public void show() {
        // The check keeps repeated calls from showing the dialog again while it is open.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
