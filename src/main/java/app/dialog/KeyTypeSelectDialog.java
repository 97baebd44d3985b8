/*
 * Shows a dialog offering two key types and reports the choice to a KeyTypeListener; touching
 * outside does not close it. The constructor shows the dialog at once, yet a listener set
 * afterwards through setListener still takes effect, because the listener is read only when a
 * button is clicked. Each button dismisses the dialog before notifying.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.aldedex.androidhome.R;

public class KeyTypeSelectDialog {
    public AlertDialog dialog = null;
    public Context context;
    public KeyTypeListener listener;

    public void setListener(KeyTypeListener listener) {
        this.listener = listener;
    }

    public KeyTypeSelectDialog(Context context) {
        this.context = context;
        showDialog();
    }

    public final void showDialog() {
        dialog = (new AlertDialog.Builder(context)).create();
        View view = View.inflate(context, R.layout.key_type_select_dialog, null);
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        view.findViewById(R.id.iv_select_1).setOnClickListener(v -> onType6Selected(v));
        view.findViewById(R.id.iv_select_2).setOnClickListener(v -> onType8Selected(v));
        view.findViewById(R.id.tv_cancle).setOnClickListener(v -> onCancelSelected(v));
    }

    private void onCancelSelected(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onKeyTypeSelected(0, false);
        }
    }

    private void onType8Selected(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onKeyTypeSelected(8, true);
        }
    }

    private void onType6Selected(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onKeyTypeSelected(6, true);
        }
    }

    /**
     * The first icon reports type 6 and the second type 8, both with true; cancel reports 0 with
     * false. With no listener set, a click only dismisses the dialog.
     */
    public interface KeyTypeListener{
        void onKeyTypeSelected(int type, boolean isSelected);
    }
}
