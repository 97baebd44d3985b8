/*
 * Builds the app's styled AlertDialogs, most of them hosted in a CustomDialogFragment whose
 * factory lambda creates, shows and then rewires the dialog. Each button is added with a null
 * listener and given its own click handler after show(), so a button click closes the dialog only
 * when its handler calls dismiss(), which lets validation keep it open. bindIdRange turns two rows
 * of three digit wheels into one shared IntRange, and bindActionRange turns a horizontal list of
 * six operations into a selectable adapter. showIdOperateRangeDialog combines both and passes the
 * IntRange and the chosen Operation to a DialogEventListener, while the operate confirmations cast
 * their context to MainActivity to reach its frameBuilder.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentManager;

import app.ui.adapter.ListWheelAdapter;
import app.ui.adapter.ActionItemAdapter;
import app.model.ItemKind;
import app.model.Operation;
import app.listener.DialogActions;
import app.listener.DialogEventListener;
import app.listener.DialogListener;
import app.listener.callback.RequestCallback;
import app.model2.IntRange;
import app.ui.area.view.AreaNode;
import app.ui.dialog.CustomDialogFragment;
import app.ui.keypad.adapter.KeyItem;

import com.contrarywind.view.WheelView;
import com.aldedex.androidhome.R;
import com.aldedex.androidhome.views.MainActivity;
import com.aldedex.androidhome.views.controls.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and no fields, so dialogs share nothing except the objects callers
 * pass in.
 */
public class DialogFactory {

    /**
     * Common base for the edit and range dialogs here and for ProductEditDialog: applies
     * AppDialogStyle, the title and the launcher icon, and leaves content and buttons to the
     * caller.
     */
    public static AlertDialog.Builder createDialogBuilder(Context context, String title){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppDialogStyle);
        builder.setTitle(title);
        builder.setIcon(R.mipmap.ic_launcher);
        return builder;
    }

    /**
     * Reads the three wheels as one three-digit id and clamps it to min..max by moving the wheels
     * to the stored digit positions, with a toast when it clamps. It then writes the final value
     * as the range's max. Example: wheels on "2","7","0" read 270; with max 255 they move to
     * positions 2, 5, 5 and setMax(255) runs. Its five siblings share this body and differ only in
     * using Integer.parseInt or valueOf and in writing max or min.
     */
    public static void syncIdRangeSecond(List hun , WheelView wheel1,
                                          List in , WheelView wheel2, WheelView wheel3, int max ,int maxhun ,int maxten,int maxin,
                                          Context context , int min , int minhun , int minten , int minin ,IntRange mIntRange,
                                          int time_activity){
        // The strings at the current positions are joined before parsing, so "0","4","2" gives
        // "042", which parses to 42; wheel2 and wheel3 both read from the in list.
        Integer id = Integer.valueOf((String)hun.get(wheel1.getCurrentItem()) + (String)in.get(wheel2.getCurrentItem()) + (String)in.get(wheel3.getCurrentItem()));
        // maxhun, maxten and maxin are positions in the lists, which equal digits only when each
        // list holds its digits in order starting at "0".
        if (id > max) {
            wheel1.setCurrentItem(maxhun);
            wheel2.setCurrentItem(maxten);
            wheel3.setCurrentItem(maxin);
            // The same over-range text is shown whether the id was too high or too low.
            Toast.makeText(context, "Id is over range.", Toast.LENGTH_SHORT).show();
        }
        // This test reuses the id read before the max clamp, so both blocks can run only when min
        // is above max, and then the min positions win.
        if (id < min) {
            wheel1.setCurrentItem(minhun);
            wheel2.setCurrentItem(minten);
            wheel3.setCurrentItem(minin);
            Toast.makeText(context, "Id is over range.", Toast.LENGTH_SHORT).show();
        }
        // Re-reads the wheels so the stored bound reflects any positions just set; an id already
        // in range is stored unchanged.
        mIntRange.setMax(Integer.valueOf((String)hun.get(wheel1.getCurrentItem()) + (String)in.get(wheel2.getCurrentItem()) + (String)in.get(wheel3.getCurrentItem())));
    }

    /**
     * Same clamp as syncIdRangeSecond, but parsed with Integer.parseInt into an int, and the
     * result is written as the range's min.
     */
    public static void syncIdRangeParsed(List hun , WheelView wheel1,
                                          List in , WheelView wheel2, WheelView wheel3, int max ,int maxhun ,int maxten,int maxin,
                                          Context context , int min , int minhun , int minten , int minin ,IntRange mIntRange,
                                          int time_activity){
        int id = Integer.parseInt((String)hun.get(wheel1.getCurrentItem()) + (String)in.get(wheel2.getCurrentItem()) + (String)in.get(wheel3.getCurrentItem()));
        if (id > max) {
            wheel1.setCurrentItem(maxhun);
            wheel2.setCurrentItem(maxten);
            wheel3.setCurrentItem(maxin);
            Toast.makeText(context, "Id is over range.", Toast.LENGTH_SHORT).show();
        }
        if (id < min) {
            wheel1.setCurrentItem(minhun);
            wheel2.setCurrentItem(minten);
            wheel3.setCurrentItem(minin);
            Toast.makeText(context, "Id is over range.", Toast.LENGTH_SHORT).show();
        }
        mIntRange.setMin(Integer.parseInt((String)hun.get(wheel1.getCurrentItem()) + (String)in.get(wheel2.getCurrentItem()) + (String)in.get(wheel3.getCurrentItem())));
    }

    /**
     * Same clamp as syncIdRangeSecond; the result is written as the range's max.
     */
    public static void syncIdRangeThird(List hun , WheelView wheel1,
                                         List in , WheelView wheel2, WheelView wheel3, int max ,int maxhun ,int maxten,int maxin,
                                         Context context , int min , int minhun , int minten , int minin ,IntRange mIntRange,
                                         int time_activity){
        Integer id = Integer.valueOf((String)hun.get(wheel1.getCurrentItem()) + (String)in.get(wheel2.getCurrentItem()) + (String)in.get(wheel3.getCurrentItem()));
        if (id > max) {
            wheel1.setCurrentItem(maxhun);
            wheel2.setCurrentItem(maxten);
            wheel3.setCurrentItem(maxin);
            Toast.makeText(context, "Id is over range.", Toast.LENGTH_SHORT).show();
        }
        if (id < min) {
            wheel1.setCurrentItem(minhun);
            wheel2.setCurrentItem(minten);
            wheel3.setCurrentItem(minin);
            Toast.makeText(context, "Id is over range.", Toast.LENGTH_SHORT).show();
        }
        mIntRange.setMax(Integer.valueOf((String)hun.get(wheel1.getCurrentItem()) + (String)in.get(wheel2.getCurrentItem()) + (String)in.get(wheel3.getCurrentItem())));
    }

    /**
     * Same clamp as syncIdRangeSecond; the result is written as the range's min.
     */
    public static void syncIdRangeFourth(List hun , WheelView wheel1,
                                          List in , WheelView wheel2, WheelView wheel3, int max ,int maxhun ,int maxten,int maxin,
                                          Context context , int min , int minhun , int minten , int minin ,IntRange mIntRange,
                                          int time_activity){
        Integer id = Integer.valueOf((String)hun.get(wheel1.getCurrentItem()) + (String)in.get(wheel2.getCurrentItem()) + (String)in.get(wheel3.getCurrentItem()));
        if (id > max) {
            wheel1.setCurrentItem(maxhun);
            wheel2.setCurrentItem(maxten);
            wheel3.setCurrentItem(maxin);
            Toast.makeText(context, "Id is over range.", Toast.LENGTH_SHORT).show();
        }
        if (id < min) {
            wheel1.setCurrentItem(minhun);
            wheel2.setCurrentItem(minten);
            wheel3.setCurrentItem(minin);
            Toast.makeText(context, "Id is over range.", Toast.LENGTH_SHORT).show();
        }
        mIntRange.setMin(Integer.valueOf((String)hun.get(wheel1.getCurrentItem()) + (String)in.get(wheel2.getCurrentItem()) + (String)in.get(wheel3.getCurrentItem())));
    }

    /**
     * Same clamp as syncIdRangeSecond; the result is written as the range's min.
     */
    public static void syncIdRangeFifth(List hun , WheelView wheel1,
                                         List in , WheelView wheel2, WheelView wheel3, int max ,int maxhun ,int maxten,int maxin,
                                         Context context , int min , int minhun , int minten , int minin ,IntRange mIntRange,
                                         int time_activity){
        Integer id = Integer.valueOf((String)hun.get(wheel1.getCurrentItem()) + (String)in.get(wheel2.getCurrentItem()) + (String)in.get(wheel3.getCurrentItem()));
        if (id > max) {
            wheel1.setCurrentItem(maxhun);
            wheel2.setCurrentItem(maxten);
            wheel3.setCurrentItem(maxin);
            Toast.makeText(context, "Id is over range.", Toast.LENGTH_SHORT).show();
        }
        if (id < min) {
            wheel1.setCurrentItem(minhun);
            wheel2.setCurrentItem(minten);
            wheel3.setCurrentItem(minin);
            Toast.makeText(context, "Id is over range.", Toast.LENGTH_SHORT).show();
        }
        mIntRange.setMin(Integer.valueOf((String)hun.get(wheel1.getCurrentItem()) + (String)in.get(wheel2.getCurrentItem()) + (String)in.get(wheel3.getCurrentItem())));
    }

    /**
     * Same clamp as syncIdRangeSecond; the result is written as the range's max.
     */
    public static void syncIdRangeFirst(List hun , WheelView wheel1,
                                         List in , WheelView wheel2, WheelView wheel3, int max ,int maxhun ,int maxten,int maxin,
                                         Context context , int min , int minhun , int minten , int minin ,IntRange mIntRange,int time_activity){
        Integer id = Integer.valueOf((String)hun.get(wheel1.getCurrentItem()) + (String)in.get(wheel2.getCurrentItem()) + (String)in.get(wheel3.getCurrentItem()));
        if (id > max) {
            wheel1.setCurrentItem(maxhun);
            wheel2.setCurrentItem(maxten);
            wheel3.setCurrentItem(maxin);
            Toast.makeText(context, "Id is over range.", Toast.LENGTH_SHORT).show();
        }
        if (id < min) {
            wheel1.setCurrentItem(minhun);
            wheel2.setCurrentItem(minten);
            wheel3.setCurrentItem(minin);
            Toast.makeText(context, "Id is over range.", Toast.LENGTH_SHORT).show();
        }
        mIntRange.setMax(Integer.valueOf((String)hun.get(wheel1.getCurrentItem()) + (String)in.get(wheel2.getCurrentItem()) + (String)in.get(wheel3.getCurrentItem())));
    }

    /**
     * Fills an IntRange with max and min, sets up the begin and end rows of hundreds, tens and
     * units wheels inside view, and hands that same IntRange to all six wheel listeners. The
     * caller gets the very object the listeners receive, so it should be read when the dialog is
     * confirmed, not kept as a copy of the start values.
     */
    public static IntRange bindIdRange(Context context , View view,int max, int min) {
        int maxin, maxten, maxhun;
        int minin, minten, minhun;
        final IntRange mIntRange = new IntRange();
        mIntRange.setMax(max);
        mIntRange.setMin(min);
        LinearLayout layIn= (LinearLayout)view.findViewById(R.id.id_range_begin);
        LinearLayout layMax= (LinearLayout)view.findViewById(R.id.id_range_end);
        final WheelView wheelViewIdMinHun = (WheelView) layIn.findViewById(R.id.wheelview_id_hun);
        final WheelView wheelViewIdMinTen = (WheelView) layIn.findViewById(R.id.wheelview_id_ten);
        final WheelView wheelViewIdMinIn = (WheelView) layIn.findViewById(R.id.wheelview_id_in);
        final WheelView wheelViewIdMaxHun = (WheelView) layMax.findViewById(R.id.wheelview_id_hun);
        final WheelView wheelViewIdMaxTen = (WheelView) layMax.findViewById(R.id.wheelview_id_ten);
        final WheelView wheelViewIdMaxIn = (WheelView) layMax.findViewById(R.id.wheelview_id_in);

        // The hundreds wheel offers only 0 to 2, so the rows can show 000 to 299.
        final List<Object> listHun = new ArrayList();
        for(int i=0 ;i<=2 ;i++)
            listHun.add(String.valueOf(i));
        final List<Object> listIn = new ArrayList();
        for(int i=0 ;i<=9 ;i++)
            listIn.add(String.valueOf(i));
        // Splits each bound into digits, e.g. min 7 gives 0, 0, 7 and max 255 gives 2, 5, 5. Only
        // the last three digits survive, so 1234 gives 2, 3, 4. The digits are used directly as
        // wheel positions below.
        minhun = min / 10 / 10 % 10;
        minten = min / 10 % 10;
        minin = min % 10;
        maxhun = max / 10 / 10 % 10;
        maxten = max / 10 % 10;
        maxin = max % 10;
        // the begin wheels show the first value, the end wheels the second
        wheelViewIdMinHun.setAdapter(new ListWheelAdapter(listHun));
        // The begin row (layIn) takes max's digits and the end row (layMax) takes min's, so with
        // max 255 and min 7 the begin row shows 255 and the end row shows 007.
        wheelViewIdMinHun.setCurrentItem(maxhun);
        wheelViewIdMinHun.setTextSize(20.0F);
        // Non-cyclic, so scrolling stops at the list ends instead of wrapping from the last digit
        // back to 0.
        wheelViewIdMinHun.setCyclic(false);
        wheelViewIdMinTen.setAdapter(new ListWheelAdapter(listIn));
        wheelViewIdMinTen.setCurrentItem(maxten);
        wheelViewIdMinTen.setTextSize(20.0F);
        wheelViewIdMinTen.setCyclic(false);
        wheelViewIdMinIn.setAdapter(new ListWheelAdapter(listIn));
        wheelViewIdMinIn.setCurrentItem(maxin);
        wheelViewIdMinIn.setTextSize(20.0F);
        wheelViewIdMinIn.setCyclic(false);
        wheelViewIdMaxHun.setAdapter(new ListWheelAdapter(listHun));
        wheelViewIdMaxHun.setCurrentItem(minhun);
        wheelViewIdMaxHun.setTextSize(20.0F);
        wheelViewIdMaxHun.setCyclic(false);
        wheelViewIdMaxTen.setAdapter(new ListWheelAdapter(listIn));
        wheelViewIdMaxTen.setCurrentItem(minten);
        wheelViewIdMaxTen.setTextSize(20.0F);
        wheelViewIdMaxTen.setCyclic(false);
        wheelViewIdMaxIn.setAdapter(new ListWheelAdapter(listIn));
        wheelViewIdMaxIn.setCurrentItem(minin);
        wheelViewIdMaxIn.setTextSize(20.0F);
        wheelViewIdMaxIn.setCyclic(false);

        // add listener
        // Each group's three listeners get that group's three wheels, so any one of them can
        // rebuild the full id. All six share the same bounds, digit indices and IntRange.
        wheelViewIdMinHun.setOnItemSelectedListener(new ThirdWheelListener(listHun, wheelViewIdMinHun, listIn, wheelViewIdMinTen, wheelViewIdMinIn, min, minhun, minten, minin, context, max, maxhun, maxten, maxin, mIntRange));
        // Listeners get the original min and max as plain ints, so later clamps compare against
        // these fixed bounds, not against the IntRange's current values.
        wheelViewIdMinTen.setOnItemSelectedListener(new FourthWheelListener(listHun, wheelViewIdMinHun, listIn, wheelViewIdMinTen, wheelViewIdMinIn, min, minhun, minten, minin, context, max, maxhun, maxten, maxin, mIntRange));
        wheelViewIdMinIn.setOnItemSelectedListener(new FirstWheelListener(listHun, wheelViewIdMinHun, listIn, wheelViewIdMinTen, wheelViewIdMinIn, min, minhun, minten, minin, context, max, maxhun, maxten, maxin, mIntRange));
        wheelViewIdMaxHun.setOnItemSelectedListener(new SixthWheelListener(listHun, wheelViewIdMaxHun, listIn, wheelViewIdMaxTen, wheelViewIdMaxIn, min, minhun, minten, minin, context, max, maxhun, maxten, maxin, mIntRange));
        wheelViewIdMaxTen.setOnItemSelectedListener(new SecondWheelListener(listHun, wheelViewIdMaxHun, listIn, wheelViewIdMaxTen, wheelViewIdMaxIn, min, minhun, minten, minin, context, max, maxhun, maxten, maxin, mIntRange));
        wheelViewIdMaxIn.setOnItemSelectedListener(new FifthWheelListener(listHun, wheelViewIdMaxHun, listIn, wheelViewIdMaxTen, wheelViewIdMaxIn, min, minhun, minten, minin, context, max, maxhun, maxten, maxin, mIntRange));

        // Returned holding max and min exactly as passed in.
        return mIntRange;
    }

    /**
     * Shows OPEN, CLOSE, LOCK, UNLOCK, HOT and COLD in a horizontal list and keeps the caption in
     * step with the tapped item. Returns the adapter so the caller can read getSelectedItem() on
     * confirm.
     */
    public static ActionItemAdapter bindActionRange(Context context , View view){
        final TextView optionText = (TextView) view.findViewById(R.id.tv_aciton_text);
        HorizontalListView horizontalListView = (HorizontalListView) view.findViewById(R.id.hlv_action_range);
        // The order here fixes the positions the click switch relies on, 0 for OPEN through 5 for
        // COLD; reordering or adding items means changing the switch to match.
        List<Operation> actions = new ArrayList<>();
        actions.add(Operation.OPEN);
        actions.add(Operation.CLOSE);
        actions.add(Operation.LOCK);
        actions.add(Operation.UNLOCK);
        actions.add(Operation.HOT);
        actions.add(Operation.COLD);
        final ActionItemAdapter actionItemAdapter = new ActionItemAdapter(context, R.layout.dialog_action_item, actions);
        horizontalListView.setAdapter(actionItemAdapter);
        horizontalListView.setDividerWidth(30);
        horizontalListView.setOnItemClickListener((adapterView, view1, position, id) -> {
            // The adapter is told first, so even a position outside 0 to 5 would be selected while
            // the caption stays as it was.
            actionItemAdapter.selectPosition(position);
            switch (position) {
                case 0:
                    optionText.setText(context.getResources().getString(R.string.action_range_title)
                            + context.getResources().getString(R.string.operate_open));
                    break;
                case 1:
                    optionText.setText(context.getResources().getString(R.string.action_range_title)
                            + context.getResources().getString(R.string.operate_close));
                    break;
                case 2:
                    optionText.setText(context.getResources().getString(R.string.action_range_title)
                            + context.getResources().getString(R.string.operate_lock));
                    break;
                case 3:
                    optionText.setText(context.getResources().getString(R.string.action_range_title)
                            + context.getResources().getString(R.string.operate_unlock));
                    break;
                case 4:
                    optionText.setText(context.getResources().getString(R.string.action_range_title)
                            + context.getResources().getString(R.string.operate_hot));
                    break;
                case 5:
                    optionText.setText(context.getResources().getString(R.string.action_range_title)
                            + context.getResources().getString(R.string.operate_cold));
                    break;
                default:
                    break;
            }
        });
        // Starts on OPEN: the list scrolls to position 0 and the caption is set directly, because
        // setSelection does not fire the item click listener.
        horizontalListView.setSelection(0);
        optionText.setText(context.getResources().getString(R.string.action_range_title)
                + context.getResources().getString(R.string.operate_open));
        return actionItemAdapter;
    }

    /**
     * Asks for confirmation, then sends one operation for node to MainActivity's frameBuilder with
     * 0 as the second argument. context must be a MainActivity or the cast throws
     * ClassCastException. Cancel shows the caller's dialog again.
     */
    public static void showOperateDialog(FragmentManager fragmentManager, final Context context, final AlertDialog dialog, final AreaNode node, final String message, final Operation operation){
        showConfirm(fragmentManager, dialog, message, new DialogActions() {
            @Override
            public void onCancel(AlertDialog dialog) {
                // This dialog is the caller's AlertDialog handed through showConfirm, not the
                // confirmation box, which closes itself after this call.
                dialog.show();
            }

            @Override
            public void onConfirm(Object item) {
                ((MainActivity) context).frameBuilder.operate(node.getId(), 0, operation);
            }
        });
    }

    /**
     * Range version of showOperateDialog: confirm passes startId and endId with the operation to
     * frameBuilder.operateRange, and cancel shows the caller's dialog again.
     */
    public static void showOperateRangeDialog(FragmentManager fragmentManager, final Context context, final AlertDialog dialog, final AreaNode node,
                                 final String message, final int startId, final int endId , final Operation operation){
        showConfirm(fragmentManager, dialog, message, new DialogActions() {
            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.show();
            }

            @Override
            public void onConfirm(Object item) {
                ((MainActivity) context).frameBuilder.operateRange(node.getId(), 0, startId, endId, operation);
            }
        });
    }

    /**
     * Confirm/cancel dialog hosted in a CustomDialogFragment. Confirm calls onConfirm(null).
     * Cancel calls onCancel(dialog), which lets the caller decide what reappears. With
     * null actions, both buttons only close the dialog.
     */
    public static CustomDialogFragment showConfirm(FragmentManager fragmentManager, final AlertDialog dialog, final String title, final DialogActions actions){
        // The lambda receives a Context from the fragment and builds and shows the AlertDialog
        // with it.
        CustomDialogFragment customDialogFragment = CustomDialogFragment
                .newInstance(context -> {
                    // Buttons get null listeners here and their real handlers after show().
                    // getButton returns null before the dialog is shown, and replacing a button's
                    // listener removes the automatic dismiss, so each handler must call dismiss()
                    // itself.
                    AlertDialog confirmDialog = new AlertDialog.Builder(context)
                            .setMessage(title)
                            .setPositiveButton(context.getResources().getString(R.string.dialog_confirm), null)
                            .setNegativeButton(context.getResources().getString(R.string.dialog_cancle), null)
                            .show();
                    //PositiveButton-confirm
                    confirmDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.grey));
                    confirmDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(18);
                    confirmDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
                        if (actions != null) {
                            actions.onConfirm(null);
                        }
                        confirmDialog.dismiss();
                    });
                    //NegativeButton-cancle
                    confirmDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.grey));
                    confirmDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(18);
                    confirmDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(view -> {
                        if (actions != null) {
                            actions.onCancel(dialog);
                        }
                        confirmDialog.dismiss();
                    });
                    return confirmDialog;
                }, false, null);
        // A new fragment is added under this tag on each call.
        customDialogFragment.show(fragmentManager, "showConfirmDialog");
        return customDialogFragment;
    }

    /**
     * Single-field input dialog. A String target starts empty and the typed text goes to
     * listener.onItemAdded. An AreaNode target starts with its name and is renamed in place before
     * being passed on. Empty input shows a toast through MainActivity and keeps the dialog open,
     * and showRemove decides whether the red Remove button is visible.
     */
    public static CustomDialogFragment showEditDialog(FragmentManager fragmentManager, final AlertDialog dialog, final String title, final String label, final Integer inputType,
                                                final boolean showRemove, final Object target, final DialogListener listener) {
        CustomDialogFragment customDialogFragment = CustomDialogFragment
                .newInstance(context -> {
                    Activity activity = (Activity)context;
                    View view = activity.getLayoutInflater()
                            .inflate(R.layout.dialog_edit_confirm, (ViewGroup) activity.findViewById(R.id.lay_edit_confirm));
                    LinearLayout layout = (LinearLayout) view.findViewById(R.id.input_edit_confirm);
                    ((TextView)layout.findViewById(R.id.tv_inputbox_text)).setText(label);
                    final EditText editText = (EditText)layout.findViewById(R.id.edit_inputbox_content);
                    // inputType is unboxed here, so null throws NullPointerException.
                    editText.setInputType(inputType);
                    // Only the type of a String target matters; its value is never shown or passed
                    // on.
                    if (target instanceof String){}
                    else if (target instanceof AreaNode){
                        editText.setText(((AreaNode) target).getName());
                    }
                    AlertDialog editDialog = createDialogBuilder(context, title)
                            .setView(view)
                            .setPositiveButton(context.getResources().getString(R.string.dialog_confirm), null)
                            .setNegativeButton(context.getResources().getString(R.string.dialog_cancle), null)
                            .setNeutralButton(context.getResources().getString(R.string.dialog_remove), null)
                            .show();
                    //PositiveButton-confirm
                    editDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.grey));
                    editDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(18);
                    editDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view1 -> {
                        // Any non-empty text passes, including text made only of spaces.
                        if (!editText.getText().toString().isEmpty()) {
                            if(listener != null) {
                                // With a null listener, or a target that is neither String nor
                                // AreaNode, confirm does nothing and the dialog stays open.
                                if (target instanceof String) {
                                    editDialog.dismiss();
                                    listener.onItemAdded(editText.getText().toString());
                                }
                                else if (target instanceof AreaNode){
                                    // The AreaNode is renamed before the call, so the listener
                                    // receives the same object already holding the new name.
                                    editDialog.dismiss();
                                    ((AreaNode) target).setName(editText.getText().toString());
                                    listener.onItemAdded(target);
                                }
                            }
                        } else {
                            ((MainActivity)context).showToast("please input the content...");
                        }
                    });
                    if (showRemove) {
                        //NeutralButton-remove
                        editDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(context.getResources().getColor(R.color.red));
                        editDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextSize(18);
                        // Remove passes the original target to listener.remove and closes the
                        // dialog even without a listener.
                        editDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(view1 -> {
                            if (listener != null) {
                                listener.remove(target);
                            }
                            editDialog.dismiss();
                        });
                    } else {
                        // The builder above adds the neutral button, so it is hidden rather than
                        // left out when showRemove is false.
                        editDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
                    }
                    //NegativeButton-cancle
                    editDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.grey));
                    editDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(18);
                    // Cancel hands the caller's dialog to listener.showDialog, then closes this
                    // one.
                    editDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(view1 -> {
                        if (listener != null) {
                            listener.showDialog(dialog);
                        }
                        editDialog.dismiss();
                    });
                    return editDialog;
                }, false, null);
        customDialogFragment.show(fragmentManager, "showEditConfrimDialog");
        return customDialogFragment;
    }

    /**
     * Combined id-range and action picker. The show flags hide either section. When isOperate is
     * set, confirm goes to onKeyOperate or onAreaOperate. Otherwise it goes to onOperation or
     * onRangeOperation, depending on which sections are visible.
     */
    public static CustomDialogFragment showIdOperateRangeDialog(FragmentManager fragmentManager, final AlertDialog dialog,
                                                                final boolean showIdRange , final boolean showActionRange, final boolean isOperate,
                                                                final boolean isKeyItem, final String title, final int startId, final int endId,
                                                                final Object target , final DialogEventListener listener) {
        // Created with true as the second newInstance argument, where showConfirm and
        // showEditDialog pass false.
        CustomDialogFragment customDialogFragment = CustomDialogFragment
                .newInstance(context -> {
                    Activity activity = (Activity)context;
                    // One-element arrays act as holders the confirm lambda can read, because
                    // lambdas capture only effectively final locals; a slot stays null when its
                    // section is hidden.
                    final IntRange[] mIntRanges = new IntRange[1];
                    final ActionItemAdapter[] mActionItemAdapters = new ActionItemAdapter[1];
                    View view = activity.getLayoutInflater()
                            .inflate(R.layout.dialog_id_action_range, (ViewGroup) activity.findViewById(R.id.lay_id_action_range));
                    // bind id_range
                    if (showIdRange) {
                        LinearLayout linearLayout_id_range = (LinearLayout) view.findViewById(R.id.lay_id_range);
                        // startId is passed as bindIdRange's max and endId as its min.
                        mIntRanges[0] = bindIdRange(context, linearLayout_id_range, startId, endId);
                    } else {
                        LinearLayout linearLayout_id_range = (LinearLayout) view.findViewById(R.id.lay_id_range);
                        linearLayout_id_range.setVisibility(View.GONE);
                    }

                    // bind action_range
                    if (showActionRange) {
                        LinearLayout linearLayout_action_range = (LinearLayout) view.findViewById(R.id.lay_action_range);
                        mActionItemAdapters[0] = bindActionRange(context, linearLayout_action_range);
                    } else {
                        LinearLayout linearLayout_action_range = (LinearLayout) view.findViewById(R.id.lay_action_range);
                        linearLayout_action_range.setVisibility(View.GONE);
                    }
                    AlertDialog editDialog = createDialogBuilder(context, title)
                            .setView(view)
                            .setPositiveButton(context.getResources().getString(R.string.dialog_confirm), null)
                            .setNegativeButton(context.getResources().getString(R.string.dialog_cancle), null)
                            .show();
                    //PositiveButton-confirm
                    editDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.grey));
                    editDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(18);
                    editDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view1 -> {
                        // In operate mode the action list is not read. KeyItem targets go to
                        // onKeyOperate with their area id and type, and other targets are cast to
                        // AreaNode and sent with 0. mIntRanges[0] is null here when the id section
                        // is hidden.
                        if (isOperate) {
                            if (isKeyItem) {
                                KeyItem item = (KeyItem) target;
                                listener.onKeyOperate(dialog, item.getAreaId(), item.getType(), mIntRanges[0]);
                            } else {
                                listener.onAreaOperate(dialog, ((AreaNode) target).getId(), 0, mIntRanges[0]);
                            }
                        } else {
                            // Outside operate mode only two layouts call the listener: action only
                            // goes to onOperation, both sections go to onRangeOperation. Id only,
                            // or neither section, just closes.
                            if ((!showIdRange) && showActionRange && listener != null) {
                                listener.onOperation(dialog, mActionItemAdapters[0].getSelectedItem());
                            }
                            if (showIdRange && showActionRange && listener != null) {
                                listener.onRangeOperation(dialog, mIntRanges[0], mActionItemAdapters[0].getSelectedItem());
                            }
                        }
                        // Confirm closes the dialog after whichever branch ran, including when
                        // none of them called the listener.
                        editDialog.dismiss();
                    });
                    //NegativeButton-cancle
                    editDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.grey));
                    editDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(18);
                    editDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(view1 -> {
                        if (listener != null) {
                            // Cancel passes the caller's dialog to listener.onCancel before
                            // closing.
                            listener.onCancel(dialog);
                        }
                        editDialog.dismiss();
                    });
                    return editDialog;
                }, true, null);
        customDialogFragment.show(fragmentManager, "showIdOperateRange");
        return customDialogFragment;
    }

    /**
     * isSingle_option becomes the dialog's singleAction and isExisting_item its isExisting; the
     * constructor takes them in the opposite order to this method's parameters.
     */
    public static CustomDialogFragment showProductEditDialog(FragmentManager fragmentManager, ItemKind type, boolean isSingle_option, boolean isExisting_item, String title, Object target, RequestCallback requestCallback) {
        ProductEditDialog dialog =  new ProductEditDialog(type, target, isExisting_item, title, requestCallback , isSingle_option );
        CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(dialog, false, null);
        customDialogFragment.show(fragmentManager, "showProductEdit");
        return customDialogFragment;
    }
}
