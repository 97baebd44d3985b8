/*
 * Wraps a dialog built by a DialogFactory in a support DialogFragment so that a FragmentManager
 * manages it. newInstance stores the factory and the cancel listener in plain fields, read later
 * by onCreateDialog and onCancel; they are not put in the arguments Bundle. onStart styles the
 * window each time the fragment starts: half dim for every dialog, and a transparent background
 * for progress and date-picker dialogs on API 19 and lower.
 */
package app.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class CustomDialogFragment extends androidx.fragment.app.DialogFragment {

    public CancelListener cancelListener;
    public DialogFactory dialog;

    public static CustomDialogFragment newInstance(DialogFactory factory, boolean cancelable, CancelListener cancel) {
        CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        customDialogFragment.setCancelable(cancelable);
        customDialogFragment.cancelListener = cancel;
        customDialogFragment.dialog = factory;
        return customDialogFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancelled();
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Recreated by the system, the fragment has no factory left to build from, so it closes.
        if (dialog == null) {
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        // The hosting activity is passed as the Context, and the factories in SceneDialogs cast it
        // to Activity.
        return dialog.create(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (Build.VERSION.SDK_INT <= 19) {
                if (dialog instanceof ProgressDialog || dialog instanceof DatePickerDialog) {
                    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = .5f;
            window.setAttributes(params);
            // Back closes the dialog with dismiss, not cancel, so onCancel and the CancelListener
            // are not called for it, and the dialog closes even when newInstance was given
            // cancelable false.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode==KeyEvent.KEYCODE_BACK){
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public interface DialogFactory {
        Dialog create(Context context);
    }

    public interface CancelListener {
        void onCancelled();
    }
}
