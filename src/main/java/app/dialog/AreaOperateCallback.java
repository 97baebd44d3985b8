/*
 * Receives the operation chosen for an area and opens the matching confirmation dialog through
 * DialogFactory. Both handlers read the node and fragment manager from the MenuDialogFactory held
 * in factory, and load the label and message template from context resources. onOperation targets
 * the whole area with a one-argument template, while onRangeOperation targets an ID range taken
 * from an IntRange with a three-argument template. MenuDialogFactory builds one instance per menu
 * and gives it to AreaOperateItemListener, which passes it on to the range dialog.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;

import app.listener.DialogEventListener;
import app.model.Operation;
import app.model2.IntRange;

import com.aldedex.androidhome.R;

/**
 * Turns an operation picked in the area menu into a confirmation dialog, either for the whole area
 * (onOperation) or for an ID range (onRangeOperation). Both use the node and fragment manager held by the
 * factory given at construction.
 */
public
class AreaOperateCallback
    implements DialogEventListener
{

    /**
     * Source of the label and template strings, and forwarded to every DialogFactory call.
     */
    public final Context context;
    /**
     * Shared with the menu that created this callback; its node and fragmentManager go to every
     * dialog this class opens, so all of them act on the same area.
     */
    public final MenuDialogFactory factory;

    /**
     * Both arguments are stored as given and are not checked for null, so a null factory only
     * surfaces when an operation arrives.
     */
    public AreaOperateCallback(MenuDialogFactory f, Context c) {
        factory = f;
        context = c;
    }


    // shows the given dialog again
    @Override
    public
    void onCancel(AlertDialog dialog) {
        // A null dialog is ignored; otherwise the same dialog instance is brought back on screen.
        if (dialog != null) {
            dialog.show();
        }
    }


    @Override
    public
    void onKeyOperate(AlertDialog dialog, int beginLight, int endLight, IntRange range) {


    }


    @Override
    public
    void onAreaOperate(AlertDialog dialog, int beginLight, int endLight, IntRange range) {


    }


    /**
     * Builds the confirmation text from dialog_tem_operaterange_msg with three arguments in order:
     * the localized operation label, the lower ID and the upper ID. The incoming dialog, the node
     * and both bounds are forwarded unchanged to DialogFactory.showOperateRangeDialog, together
     * with the same Operation constant that was matched.
     */
    @Override
    public
    void onRangeOperation(AlertDialog dialog, IntRange range, Operation which) {

        // The bounds are read once from the range: for an IntRange with min 3 and max 8, the
        // message is the template filled with the label, 3 and 8, and the dialog receives 3 as
        // begin and 8 as end.
        int beginId = range.getMin();
        int endId = range.getMax();
        // The six cases differ only in the label resource and the Operation constant. An Operation
        // value with no case here opens nothing, and a null which throws NullPointerException at
        // the switch.
        switch (which) {
            // OPEN uses operate_open as the label.
            case OPEN:
                DialogFactory.
                    showOperateRangeDialog(factory.fragmentManager,
                                           context,
                                           dialog,
                                           factory.node,
                                           String.format(context.getResources().getString(R.string.dialog_tem_operaterange_msg),
                                                         context.getResources().getString(R.string.operate_open),
                                                         beginId,
                                                         endId),
                                           beginId,
                                           endId,
                                           Operation.OPEN);
                // Each case ends with break, so exactly one dialog opens per call.
                break;
            // CLOSE pairs the operate_close label with Operation.CLOSE.
            case CLOSE:
                DialogFactory.
                    showOperateRangeDialog(factory.fragmentManager,
                                           context,
                                           dialog,
                                           factory.node,
                                           String.format(context.getResources().getString(R.string.dialog_tem_operaterange_msg),
                                                         context.getResources().getString(R.string.operate_close),
                                                         beginId,
                                                         endId),
                                           beginId,
                                           endId,
                                           Operation.CLOSE);
                break;
            // LOCK pairs operate_lock with Operation.LOCK.
            case LOCK:
                DialogFactory.
                    showOperateRangeDialog(factory.fragmentManager,
                                           context,
                                           dialog,
                                           factory.node,
                                           String.format(context.getResources().getString(R.string.dialog_tem_operaterange_msg),
                                                         context.getResources().getString(R.string.operate_lock),
                                                         beginId,
                                                         endId),
                                           beginId,
                                           endId,
                                           Operation.LOCK);
                break;
            // UNLOCK pairs operate_unlock with Operation.UNLOCK.
            case UNLOCK:
                DialogFactory.
                    showOperateRangeDialog(factory.fragmentManager,
                                           context,
                                           dialog,
                                           factory.node,
                                           String.format(context.getResources().getString(R.string.dialog_tem_operaterange_msg),
                                                         context.getResources().getString(R.string.operate_unlock),
                                                         beginId,
                                                         endId),
                                           beginId,
                                           endId,
                                           Operation.UNLOCK);
                break;
            // HOT pairs operate_hot with Operation.HOT.
            case HOT:
                DialogFactory.
                    showOperateRangeDialog(factory.fragmentManager,
                                           context,
                                           dialog,
                                           factory.node,
                                           String.format(context.getResources().getString(R.string.dialog_tem_operaterange_msg),
                                                         context.getResources().getString(R.string.operate_hot),
                                                         beginId,
                                                         endId),
                                           beginId,
                                           endId,
                                           Operation.HOT);
                break;
            // COLD pairs operate_cold with Operation.COLD.
            case COLD:
                DialogFactory.
                    showOperateRangeDialog(factory.fragmentManager,
                                           context,
                                           dialog,
                                           factory.node,
                                           String.format(context.getResources().getString(R.string.dialog_tem_operaterange_msg),
                                                         context.getResources().getString(R.string.operate_cold),
                                                         beginId,
                                                         endId),
                                           beginId,
                                           endId,
                                           Operation.COLD);
                break;

        }
    }


    /**
     * Whole-area counterpart of onRangeOperation. The message comes from dialog_tem_operateall_msg
     * filled only with the operation label, and DialogFactory.showOperateDialog receives the same
     * dialog, node and Operation without any ID bounds.
     */
    @Override
    public
    void onOperation(AlertDialog dialog, Operation which) {
        // This uses the same case table as the range handler, so a new Operation needs a case in
        // both switches to keep them in step.
        switch (which) {
            // For OPEN, the template's single argument is the operate_open label.
            case OPEN:
                DialogFactory.
                    showOperateDialog(factory.fragmentManager,
                                      context,
                                      dialog,
                                      factory.node,
                                      String.format(context.getResources().getString(R.string.dialog_tem_operateall_msg),
                                                    context.getResources().getString(R.string.operate_open)),
                                      Operation.OPEN);
                break;
            case CLOSE:
                DialogFactory.
                    showOperateDialog(factory.fragmentManager,
                                      context,
                                      dialog,
                                      factory.node,
                                      String.format(context.getResources().getString(R.string.dialog_tem_operateall_msg),
                                                    context.getResources().getString(R.string.operate_close)),
                                      Operation.CLOSE);
                break;
            case LOCK:
                DialogFactory.
                    showOperateDialog(factory.fragmentManager,
                                      context,
                                      dialog,
                                      factory.node,
                                      String.format(context.getResources().getString(R.string.dialog_tem_operateall_msg),
                                                    context.getResources().getString(R.string.operate_lock)),
                                      Operation.LOCK);
                break;
            case UNLOCK:
                DialogFactory.
                    showOperateDialog(factory.fragmentManager,
                                      context,
                                      dialog,
                                      factory.node,
                                      String.format(context.getResources().getString(R.string.dialog_tem_operateall_msg),
                                                    context.getResources().getString(R.string.operate_unlock)),
                                      Operation.UNLOCK);
                break;
            case HOT:
                DialogFactory.
                    showOperateDialog(factory.fragmentManager,
                                      context,
                                      dialog,
                                      factory.node,
                                      String.format(context.getResources().getString(R.string.dialog_tem_operateall_msg),
                                                    context.getResources().getString(R.string.operate_hot)),
                                      Operation.HOT);
                break;
            case COLD:
                DialogFactory.
                    showOperateDialog(factory.fragmentManager,
                                      context,
                                      dialog,
                                      factory.node,
                                      String.format(context.getResources().getString(R.string.dialog_tem_operateall_msg),
                                                    context.getResources().getString(R.string.operate_cold)),
                                      Operation.COLD);
                break;
        }
    }
}
