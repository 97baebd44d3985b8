/*
 * Builds two area dialogs for the main activity. Each one is wrapped in a CustomDialogFragment
 * whose factory callback inflates a layout, wires its listeners and shows an AlertDialog. The menu
 * dialog offers four grid actions for one AreaNode. Its add and edit actions open the edit dialog
 * through createEditDialog, passing a DialogListener that writes the node to the activity's
 * database and then reloads the area list and tree. The edit dialog loads the node into its
 * inputs, checks them on confirm, writes them back into that same node object and hands it to the
 * listener; remove and cancel also report through the listener. Both factories cast the Context to
 * Activity, and the listener code casts it to MainActivity, so they must run with that activity.
 */
package app.area.dialogs;

import androidx.fragment.app.FragmentManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.comm.link.LoadingDialog;
import app.listener.DialogEventListener;
import app.listener.DialogListener;
import app.model.Operation;
import app.model2.IntRange;
import app.ui.area.view.AreaNode;
import app.ui.dialog.CustomDialogFragment;
import app.dialog.DialogFactory;

import com.aldedex.androidhome.R;
import com.aldedex.androidhome.views.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Utility class for area-related dialogs.
 *
 * Provides:
 * - Edit area dialog
 * - Area management menu dialog
 */
public class AreaDialogs {

    /**
     * Create edit dialog.
     */
    public static CustomDialogFragment createEditDialog(FragmentManager manager,
                                                           AlertDialog parentDialog,
                                                           String title, String areaName, String areaIP,
                                                           String areaPort, boolean showRemove,
                                                           AreaNode areaNode, DialogListener listener) {

        // The dialog is built in the factory's create callback, not in this method. The callback's
        // inner listeners capture the parameters, so areaNode is the object that confirm later
        // changes in place, and listener is the one notified.
        CustomDialogFragment dialogFragment = CustomDialogFragment.newInstance(new CustomDialogFragment.DialogFactory() {
            @Override
            public Dialog create(Context context) {

                // The cast needs an Activity context; any other Context throws ClassCastException
                // before anything is inflated. The layout is inflated with the activity's view of
                // that id as root; if the activity has no such view, findViewById returns null and
                // the layout is inflated with no parent.
                Activity activity = (Activity) context;
                View dialogView = activity.getLayoutInflater().inflate(
                        R.layout.dialog_area_edit,
                        activity.findViewById(R.id.layout_area_edit));

                // init inputs
                LinearLayout layout_name = dialogView.findViewById(R.id.input_area_edit_areaname);
                // Each input row reuses one inner layout, so the shared ids are looked up inside
                // each row's own LinearLayout. A lookup from dialogView would find only one of the
                // three.
                LinearLayout layout_ip   = dialogView.findViewById(R.id.input_area_edit_ip);
                LinearLayout layout_port = dialogView.findViewById(R.id.input_area_edit_port);

                // The labels come from the caller's areaName, areaIP and areaPort strings; both
                // menu callers pass the fixed labels "Area", "ip" and "port".
                TextView tv_name = (TextView) layout_name.findViewById(R.id.tv_inputbox_text);
                TextView tv_ip   = (TextView) layout_ip.findViewById(R.id.tv_inputbox_text);
                TextView tv_port = (TextView) layout_port.findViewById(R.id.tv_inputbox_text);
                tv_name.setText(areaName);
                tv_ip.setText(areaIP);
                tv_port.setText(areaPort);

                // Each EditText is found inside its own row for the same reason as the labels: the
                // three rows share the content id.
                EditText edit_name = (EditText) layout_name.findViewById(R.id.edit_inputbox_content);
                EditText edit_ip   = (EditText) layout_ip.findViewById(R.id.edit_inputbox_content);
                EditText edit_port = (EditText) layout_port.findViewById(R.id.edit_inputbox_content);

                // Only the port field is numeric; TYPE_CLASS_NUMBER keeps the soft keyboard to
                // digits for the later Integer parse on confirm.
                edit_name.setInputType(InputType.TYPE_CLASS_TEXT);
                edit_ip.setInputType(InputType.TYPE_CLASS_TEXT);
                edit_port.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The node fill further down always runs after these lines and replaces all three
                // texts, so the values the user sees come from areaNode, not from these defaults.
                edit_name.setText("NewArea");
                edit_ip.setText("0.0.0.0");
                edit_port.setText("8899");

                // init checkbox
                CheckBox parm_checkBox = (CheckBox) dialogView.findViewById(R.id.cb_area_edit_parm1);
                LinearLayout parm_checkLayout = dialogView.findViewById(R.id.layout_area_edit_parm1);
                // The listener ties the visibility of the optional parameter section to the box,
                // so ticking or unticking it later shows or hides the section.
                parm_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            parm_checkLayout.setVisibility(View.VISIBLE);
                        } else {
                            parm_checkLayout.setVisibility(View.GONE);
                        }
                    }
                });
                // The listener is already registered, but setChecked(false) on an unticked box
                // changes no state and so fires no callback. The explicit GONE makes sure the
                // section starts hidden either way.
                parm_checkBox.setChecked(false);
                parm_checkLayout.setVisibility(View.GONE);

                // fill the inputs from the node
                edit_name.setText(areaNode.getName());
                edit_ip.setText(areaNode.getIp());
                // The int port is shown as text, for example 3 becomes "3".
                edit_port.setText(String.valueOf(areaNode.getPort()));
                // A node marked enabled ticks the box, which fires the listener. The direct
                // VISIBLE gives the same result without depending on that callback.
                if (areaNode.isEnabled()) {
                    parm_checkBox.setChecked(true);
                    parm_checkLayout.setVisibility(View.VISIBLE);
                }

                // create dialog
                final AlertDialog dialog = DialogFactory.createDialogBuilder(context, title)
                        .setView(dialogView)
                        .setPositiveButton(context.getResources().getString(R.string.dialog_confirm), null)
                        .setNegativeButton(context.getResources().getString(R.string.dialog_cancle), null)
                        .setNeutralButton(context.getResources().getString(R.string.dialog_remove), null)
                        .show();

                // The three buttons get null handlers in the builder and receive their real
                // listeners here, after show(), because getButton returns the buttons only once
                // the dialog is shown. Setting a button's own OnClickListener replaces the
                // builder's click path, so the dialog closes only where these handlers call
                // dismiss().
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(context.getResources().getColor(R.color.grey));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(18.0f);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name is always required, while ip and port are required only when
                        // the box is ticked. For example, a ticked box with an empty port shows
                        // the toast and keeps the dialog open, but an unticked box with empty ip
                        // and port passes. A failed check leaves every input as typed, and the
                        // toast relies on the MainActivity cast.
                        if(edit_name.getText().toString().isEmpty()
                                || (parm_checkBox.isChecked() && (edit_ip.getText().toString().isEmpty()
                                || edit_port.getText().toString().isEmpty()))){
                            ((MainActivity)context).showToast("please input the content...");
                        } else if (listener != null) {
                            // This branch runs only with a non-null listener; otherwise a valid
                            // confirm neither closes the dialog nor changes the node. The dialog
                            // is dismissed first, then the values go into areaNode itself, so an
                            // existing node already holds the new values before the listener runs.
                            // The ip is stored even when the box is unticked.
                            dialog.dismiss();
                            areaNode.setName(edit_name.getText().toString());
                            areaNode.setEnabled(parm_checkBox.isChecked());
                            areaNode.setIp(edit_ip.getText().toString());
                            // Only a ticked box takes the port, parsed as a decimal int, for
                            // example "8899" becomes port 8899; otherwise the old value stays.
                            if (parm_checkBox.isChecked()) areaNode.setPort(Integer.valueOf(edit_port.getText().toString()));
                            // The listener receives the same node instance it was given, now
                            // updated: the new child in the menu's add path, the existing node in
                            // its edit path. If the port parse above throws, for example on
                            // "99999999999", which exceeds the int range, the dialog is already
                            // dismissed and name, enabled and ip are already written, but this
                            // call is not reached.
                            listener.onItemAdded(areaNode);
                        }
                    }
                });

                // showRemove decides whether the neutral button is offered: the menu's add path
                // passes false and its edit path passes true.
                if(showRemove) {
                    dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                            .setTextColor(context.getResources().getColor(R.color.red));
                    dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextSize(18.0f);
                    dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Remove reports the node as passed in and does not read the inputs,
                            // so text typed into the fields is not applied. A null listener still
                            // closes the dialog.
                            if (listener != null) {
                                listener.remove(areaNode);
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    // With showRemove false the neutral button is taken out of the layout, so no
                    // remove path can be reached from this dialog.
                    dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
                }

                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(context.getResources().getColor(R.color.grey));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(18.0f);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel asks the listener to reshow parentDialog before closing this one,
                        // letting a caller return to the dialog that opened it. Both menu callers
                        // pass null here, and their showDialog does nothing.
                        if (listener != null) {
                            listener.showDialog(parentDialog);
                        }
                        dialog.dismiss();
                    }
                });

                // The dialog returned is the one already shown by the builder's show() call above.
                return dialog;
            }

        }, false, null);
        // The fragment is shown under this tag and also returned, so the caller can keep a
        // reference to it.
        dialogFragment.show(manager, "showEditConfrimDialog");
        return dialogFragment;
    }

    /**
     * Create area management menu dialog.
     */
    public static CustomDialogFragment createMenuDialog(FragmentManager manager, AreaNode areaNode) {

         // As with the edit dialog, the menu is built in the factory callback. areaNode is the
         // node the menu was opened for: it is the parent for add, the target for edit and the
         // argument for paste.
         CustomDialogFragment dialogFragment = CustomDialogFragment.newInstance(new CustomDialogFragment.DialogFactory() {
             @Override
             public Dialog create(Context context) {
                 // The Context is cast to Activity only to find the root view for inflation; a
                 // non-Activity context throws ClassCastException here.
                 View aroundView = LayoutInflater.from(context)
                         .inflate(R.layout.dialog_menu_gridview,
                                 ((Activity)context).findViewById(R.id.lay_menu_gridview)
                         );

                 //创建菜单数据集合
                 List<HashMap<String,Object>> listItem = new ArrayList<>();
                 // Each map is one grid cell, keyed by the names the adapter binds to views below.
                 // The list order fixes the click positions handled later: 0 add, 1 edit, 2 copy
                 // and 3 paste, going by the string resources chosen.
                 HashMap<String,Object> map = new HashMap<>();
                 map.put("image_menu_item",R.drawable.menu_area_add);
                 map.put("tv_menu_item",context.getResources().getString(R.string.menu_area_addarea));
                 listItem.add(map);
                 // map gets a fresh HashMap before each entry, because adding the same map object
                 // again would make the cells share one map and all show the last values put into
                 // it.
                 map = new HashMap<>();
                 map.put("image_menu_item",R.drawable.menu_area_edit);
                 map.put("tv_menu_item",context.getResources().getString(R.string.menu_area_editarea));
                 listItem.add(map);
                 map = new HashMap<>();
                 map.put("image_menu_item",R.drawable.menu_area_copy);
                 map.put("tv_menu_item",context.getResources().getString(R.string.menu_area_copyarea));
                 listItem.add(map);
                 map = new HashMap<>();
                 map.put("image_menu_item",R.drawable.menu_area_paste);
                 map.put("tv_menu_item",context.getResources().getString(R.string.menu_area_pastearea));
                 listItem.add(map);

                 GridView grid_menu = aroundView.findViewById(R.id.gv_menu);
                 // SimpleAdapter pairs keys with view ids by index. The drawable id under
                 // image_menu_item goes to R.id.image_menu_item, and the string under tv_menu_item
                 // goes to R.id.tv_menu_item in each menu_item cell.
                 SimpleAdapter adapter = new SimpleAdapter(context,listItem,
                         R.layout.menu_item,
                         new String[] {"image_menu_item","tv_menu_item"},
                         new int[] {R.id.image_menu_item,R.id.tv_menu_item});
                 grid_menu.setAdapter(adapter);

                 // 直接显示为窗口
                 final AlertDialog dialog = DialogFactory.createDialogBuilder(context,
                         String.format(context.getResources().getString(R.string.dialog_title_area_tem),
                         areaNode.getName()))
                         .setView(aroundView)
                         .show();

                 // The close button belongs to the inflated layout, not to the dialog's button
                 // bar, so it is found in aroundView and dismisses the dialog by hand.
                 Button btnClose = aroundView.findViewById(R.id.btn_setting_close);
                 btnClose.setText(context.getResources().getString(R.string.dialog_close));
                 btnClose.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         dialog.dismiss();
                     }
                 });

                 new LoadingDialog();
                 new DialogEventListener() {
                     @Override
                     public void onCancel(AlertDialog nextDialog) {
                         if (nextDialog != null) {
                             nextDialog.show();
                         }
                     }

                     @Override
                     public void onOperation(AlertDialog nextDialog, Operation op) {
                         switch (op) {
                             case OPEN:
                                 DialogFactory.showOperateDialog(
                                         manager,
                                         context,
                                         nextDialog,
                                         areaNode,
                                         String.format(context.getResources().getString(R.string.dialog_tem_operateall_msg), context.getResources().getString(R.string.operate_open)),
                                         op
                                 );
                                 break;
                             case CLOSE:
                                 DialogFactory.showOperateDialog(
                                         manager,
                                         context,
                                         nextDialog,
                                         areaNode,
                                         String.format(context.getResources().getString(R.string.dialog_tem_operateall_msg), context.getResources().getString(R.string.operate_close)),
                                         op
                                 );
                                 break;
                             case HOT:
                                 DialogFactory.showOperateDialog(
                                         manager,
                                         context,
                                         nextDialog,
                                         areaNode,
                                         String.format(context.getResources().getString(R.string.dialog_tem_operateall_msg), context.getResources().getString(R.string.operate_hot)),
                                         op
                                 );
                                 break;
                             case COLD:
                                 DialogFactory.showOperateDialog(
                                         manager,
                                         context,
                                         nextDialog,
                                         areaNode,
                                         String.format(context.getResources().getString(R.string.dialog_tem_operateall_msg), context.getResources().getString(R.string.operate_cold)),
                                         op
                                 );
                                 break;
                             case LOCK:
                                 DialogFactory.showOperateDialog(
                                         manager,
                                         context,
                                         nextDialog,
                                         areaNode,
                                         String.format(context.getResources().getString(R.string.dialog_tem_operateall_msg), context.getResources().getString(R.string.operate_lock)),
                                         op
                                 );
                                 break;
                             case UNLOCK:
                                 DialogFactory.showOperateDialog(
                                         manager,
                                         context,
                                         nextDialog,
                                         areaNode,
                                         String.format(context.getResources().getString(R.string.dialog_tem_operateall_msg), context.getResources().getString(R.string.operate_unlock)),
                                         op
                                 );
                                 break;
                             default:
                                 break;
                         }
                     }

                     @Override
                     public void onRangeOperation(final AlertDialog nextDialog, IntRange intRange, Operation op) {
                         int  minOption = intRange.getMin();
                         int  maxOption = intRange.getMax();
                         switch (op) {
                             case HOT:
                                 DialogFactory.showOperateRangeDialog(
                                         manager,
                                         context,
                                         nextDialog,
                                         areaNode,
                                         String.format(context.getResources().getString(R.string.dialog_tem_operaterange_msg), context.getResources().getString(R.string.operate_hot), minOption, maxOption),
                                         minOption,
                                         maxOption,
                                         op
                                 );
                                 break;
                             case COLD:
                                 DialogFactory.showOperateRangeDialog(
                                         manager,
                                         context,
                                         nextDialog,
                                         areaNode,
                                         String.format(context.getResources().getString(R.string.dialog_tem_operaterange_msg), context.getResources().getString(R.string.operate_cold), minOption, maxOption),
                                         minOption,
                                         maxOption,
                                         op
                                 );
                                 break;
                             case OPEN:
                                 DialogFactory.showOperateRangeDialog(
                                         manager,
                                         context,
                                         nextDialog,
                                         areaNode,
                                         String.format(context.getResources().getString(R.string.dialog_tem_operaterange_msg), context.getResources().getString(R.string.operate_open), minOption, maxOption),
                                         minOption,
                                         maxOption,
                                         op
                                 );
                                 break;
                             case CLOSE:
                                 DialogFactory.showOperateRangeDialog(
                                         manager,
                                         context,
                                         nextDialog,
                                         areaNode,
                                         String.format(context.getResources().getString(R.string.dialog_tem_operaterange_msg), context.getResources().getString(R.string.operate_close), minOption, maxOption),
                                         minOption,
                                         maxOption,
                                         op
                                 );
                                 break;
                             case LOCK:
                                 DialogFactory.showOperateRangeDialog(
                                         manager,
                                         context,
                                         nextDialog,
                                         areaNode,
                                         String.format(context.getResources().getString(R.string.dialog_tem_operaterange_msg), context.getResources().getString(R.string.operate_lock), minOption, maxOption),
                                         minOption,
                                         maxOption,
                                         op
                                 );
                                 break;
                             case UNLOCK:
                                 DialogFactory.showOperateRangeDialog(
                                         manager,
                                         context,
                                         nextDialog,
                                         areaNode,
                                         String.format(context.getResources().getString(R.string.dialog_tem_operaterange_msg), context.getResources().getString(R.string.operate_unlock), minOption, maxOption),
                                         minOption,
                                         maxOption,
                                         op
                                 );
                                 break;
                             default:
                                 break;
                         }
                     }

                     @Override
                     public void onKeyOperate(AlertDialog nextDialog, int progressStep, int btnSize, IntRange intRange) {}

                     @Override
                     public void onAreaOperate(AlertDialog nextDialog, int progressStep, int btnSize, IntRange intRange) {}
                 };

                 // The position i follows the order of listItem. Every handled position dismisses
                 // the menu after starting its action, including an add on a node whose level
                 // allows no child.
                 grid_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                     @SuppressLint("StringFormatMatches")
                     @Override
                     public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                         switch(i){
                             case 0:
                                 // Children can be added only under nodes at level 0 or 1, so the
                                 // deepest node this menu creates has level 2. The new node's root
                                 // is the parent's id when the parent's root is -1, and otherwise
                                 // the parent's root. For example, parent id 5 with root -1 at
                                 // level 0 gives root 5, parent 5, level 1; a child of that node,
                                 // say id 9, gets root 5, parent 9, level 2.
                                 if (areaNode.getLevel() == 0 || areaNode.getLevel() == 1) {
                                     AreaNode newNode = new AreaNode();
                                     newNode.setRoot(areaNode.getRoot() == -1 ? areaNode.getId() : areaNode.getRoot());
                                     newNode.setParent(areaNode.getId());
                                     newNode.setLevel(areaNode.getLevel() + 1);
                                     // The edit dialog is reused for creation with the remove
                                     // button hidden. On confirm the filled-in new node is stored
                                     // with addArea, then the area list and tree are reloaded;
                                     // cancel and remove do nothing in this listener.
                                     AreaDialogs.createEditDialog(
                                             manager,
                                             null,
                                             "hhh",
                                             "Area",
                                             "ip",
                                             "port",
                                             false,
                                             newNode,
                                             new DialogListener() {
                                                 @Override
                                                 public void showDialog(AlertDialog dialog) {}

                                                 @Override
                                                 public void onItemAdded(Object newItem) {
                                                     // The instanceof check guards the cast.
                                                     // createEditDialog always hands back its AreaNode,
                                                     // so this branch runs on every confirm that passes
                                                     // validation.
                                                     if (newItem instanceof AreaNode) {
                                                         ((MainActivity)context).database.addArea((AreaNode) newItem);
                                                         ((MainActivity)context).reloadAreaList();
                                                         ((MainActivity) context).areaList.reloadTree();
                                                     }
                                                 }

                                                 @Override
                                                 public void remove(Object item) {

                                                 }
                                             }
                                     );
                                 }
                                 dialog.dismiss();
                                 break;
                             case 1:
                                 // Editing passes the menu's own node, so the edit dialog changes
                                 // it in place before updateArea stores it, and remove deletes it
                                 // through removeArea. Both paths then reload the list and then
                                 // the tree, in that order.
                                 AreaDialogs.createEditDialog(
                                         manager,
                                         null,
                                         "hhh",
                                         "Area",
                                         "ip",
                                         "port",
                                         true,
                                         areaNode,
                                         new DialogListener() {
                                             @Override
                                             public void showDialog(AlertDialog dialog) {}

                                             @Override
                                             public void onItemAdded(Object newItem) {
                                                 if (newItem instanceof AreaNode) {
                                                     ((MainActivity)context).database.updateArea((AreaNode) newItem);
                                                     ((MainActivity)context).reloadAreaList();
                                                     ((MainActivity)context).areaList.reloadTree();
                                                 }
                                             }

                                             @Override
                                             public void remove(Object item) {
                                                 if (item instanceof AreaNode){
                                                     ((MainActivity)context).database.removeArea((AreaNode) item);
                                                     ((MainActivity) context).reloadAreaList();
                                                     ((MainActivity)context).areaList.reloadTree();
                                                 }
                                             }
                                         }
                                 );
                                 dialog.dismiss();
                                 break;
                             // Position 2 calls showLoading on the activity's area list and passes
                             // nothing from areaNode.
                             case 2:
                                 ((MainActivity)context).areaList.showLoading();
                                 dialog.dismiss();
                                 break;
                             // Position 3 hands areaNode to the area list's pasteAreas, then
                             // closes the menu.
                             case 3:
                                 ((MainActivity)context).areaList.pasteAreas(areaNode);
                                 dialog.dismiss();
                                 break;
                             // Any other position leaves the menu open, since only the handled
                             // cases dismiss it.
                             default:
                                 break;
                         }
                     }
                 });
                 // As in the edit dialog, the returned dialog was already shown by the builder.
                 return dialog;
             }
         }, false, null);
         // The menu fragment is shown under its own tag and returned to the caller.
         dialogFragment.show(manager, "showAreaMenu");
         return dialogFragment;
    }
}
