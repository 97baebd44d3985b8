/*
 * Handles a tap on a cell of the area menu grid and maps its position to an action. Positions 0 to
 * 5 follow the icon and label order set up in MenuDialogFactory. Open, close, lock, unlock, hot
 * and cold each open a whole-area confirmation through DialogFactory.showOperateDialog and then
 * dismiss the menu. Position 6 dismisses the menu and opens the ID range dialog, handing it the
 * DialogEventListener received at construction. The node, fragment manager, menu dialog and
 * listener are all fixed when the listener is built.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import app.listener.DialogEventListener;
import app.model.Operation;
import app.model2.IntRange;

import com.aldedex.androidhome.R;

public
class AreaOperateItemListener
    implements AdapterView.OnItemClickListener
{
    /**
     * Supplies the node whose name fills the messages, and the fragment manager for new dialogs.
     */
    public final MenuDialogFactory factory;
    public final Context context;
    /**
     * The menu dialog itself; it is passed to the next dialog and dismissed after a choice.
     */
    public final AlertDialog dialog;
    /**
     * Handed on only to the range dialog at position 6; MenuDialogFactory supplies an
     * AreaOperateCallback here.
     */
    public final DialogEventListener listener;

    public AreaOperateItemListener(MenuDialogFactory f,
                                   Context c,
                                   AlertDialog d,
                                   DialogEventListener l)
    {
        factory = f;
        context = c;
        dialog = d;
        listener = l;
    }

    /**
     * The position must match the grid order built in MenuDialogFactory; reordering one side
     * without the other sends a tap to the wrong operation. Positions outside the listed cases do
     * nothing. The lint suppression covers the String.format calls on string resources.
     */
    @Override
    @SuppressLint("StringFormatMatches")
    public
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Starts as OPEN and is overwritten in each operating case before it is used.
        Operation operation = Operation.OPEN;
        switch (position) {
            case 0: //Open
                operation = Operation.OPEN;
                // The template area_operate_temp_msg takes two arguments: first the operation
                // label, then the node name, for example the open label followed by the area's
                // name.
                String operate_open = context.getResources().getString(R.string.operate_open);

                DialogFactory.
                    showOperateDialog(factory.fragmentManager,
                                      context, dialog,
                                      factory.node,
                                      String.format(context.getResources().getString(R.string.area_operate_temp_msg),
                                                    operate_open,
                                                    factory.node.getName()),
                                      operation);
                // The confirmation is requested before the menu is dismissed, and the menu dialog
                // is one of its arguments, so the menu has not yet been dismissed when
                // DialogFactory receives it.
                dialog.dismiss();
                break;
            // Same flow as position 0, with the close label and Operation.CLOSE.
            case 1: //Close
                operation = Operation.CLOSE;
                String operate_close = context.getResources().getString(R.string.operate_close);

                DialogFactory.
                    showOperateDialog(factory.fragmentManager,
                                      context,
                                      dialog,
                                      factory.node,
                                      String.format(context.getResources().getString(R.string.area_operate_temp_msg),
                                                    operate_close,
                                                    factory.node.getName()),
                                      operation);

                dialog.dismiss();
                break;
            // Same flow with operate_lock and Operation.LOCK.
            case 2: //锁定
                operation = Operation.LOCK;

                String operate_lock = context.getResources().getString(R.string.operate_lock);

                DialogFactory.
                    showOperateDialog(factory.fragmentManager,
                                      context,
                                      dialog,
                                      factory.node,
                                      String.format(context.getResources().getString(R.string.area_operate_temp_msg),
                                                    operate_lock,
                                                    factory.node.getName()),
                                      operation);

                dialog.dismiss();
                break;
            // Same flow with operate_unlock; the braces only scope the local string.
            case 3: //解锁
                {
                    operation = Operation.UNLOCK;
                    String operate_unlock = context.getResources().getString(R.string.operate_unlock);

                    DialogFactory.
                        showOperateDialog(factory.fragmentManager,
                                          context,
                                          dialog,
                                          factory.node,
                                          String.format(context.getResources().getString(R.string.area_operate_temp_msg),
                                                        operate_unlock,
                                                        factory.node.getName()),
                                          operation);

                    dialog.dismiss();
                    break;
                }
            // Same flow with operate_hot and Operation.HOT.
            case 4:
                {
                    operation = Operation.HOT;
                    String operate_hot = context.getResources().getString(R.string.operate_hot);

                    DialogFactory.
                        showOperateDialog(factory.fragmentManager,
                                          context,
                                          dialog,
                                          factory.node,
                                          String.format(context.getResources().getString(R.string.area_operate_temp_msg),
                                                        operate_hot,
                                                        factory.node.getName()),
                                          operation);

                    dialog.dismiss();
                    break;
                }
            // Same flow with operate_cold and Operation.COLD.
            case 5:
                {
                    operation = Operation.COLD;
                    String operate_cold = context.getResources().getString(R.string.operate_cold);

                    DialogFactory.
                        showOperateDialog(factory.fragmentManager,
                                          context,
                                          dialog,
                                          factory.node,
                                          String.format(context.getResources().getString(R.string.area_operate_temp_msg),
                                                        operate_cold,
                                                        factory.node.getName()),
                                          operation);
                    dialog.dismiss();
                    break;
                }
            // Range operation: unlike positions 0 to 5, the menu is dismissed first and the range
            // dialog opens afterwards.
            case 6:
                {

                    dialog.dismiss();
                    factory.node.getId();
                    IntRange range1 = new IntRange();
                    range1.setMax(10);
                    range1.setMin(20);
                    // The title comes from dialog_tem_rangeset filled with the node name. The
                    // bounds passed are whatever range1 returns from getMin and getMax, and the
                    // listener from construction goes along so the range dialog has a
                    // DialogEventListener to call.
                    DialogFactory.
                        showIdOperateRangeDialog(factory.fragmentManager,
                                                 dialog,
                                                 true,
                                                 true,
                                                 false,
                                                 false,
                                                 String.format(context.getResources().getString(R.string.dialog_tem_rangeset),
                                                               factory.node.getName()),
                                                 range1.getMin(),
                                                 range1.getMax(),
                                                 factory.node,
                                                 listener);
                    break;
                }
            case 7:
                {
                    dialog.dismiss();
                    factory.node.getId();

                    break;
                }
            case 8:
                {
                    dialog.dismiss();
                    factory.node.getId();

                    break;
                }
        }
    }
}
