/*
 * Builds the scene and super-menu dialogs, each as a non-cancelable CustomDialogFragment whose
 * DialogFactory inflates a layout, shows an AlertDialog and wires its buttons. The super menu's
 * grid leads to the range, discover, save-scene and use-scene actions, and the use and set dialogs
 * hand control back and forth through their buttons. Dialogs opened from the menu carry the menu's
 * AlertDialog along; the save dialog's buttons and the use dialog's cancel button show it again.
 * Scenes are listed and added through MainActivity's database for the area in AppState.currentId.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;

import app.attributes.AppState;
import app.listener.DialogEventListener;
import app.listener.DialogListener;
import app.model2.ItemInfo;
import app.ui.adapter.SettingAdapter;
import app.ui.area.view.AreaNode;
import app.ui.dialog.CustomDialogFragment;

import com.aldedex.androidhome.R;
import com.aldedex.androidhome.views.MainActivity;
import com.wrbug.editspinner.EditSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static entry points; the private factories keep each dialog's inputs until
 * CustomDialogFragment asks them to build the dialog.
 */
public class SceneDialogs {

    /**
     * Opens the save-scene dialog, where an EditSpinner lists the current area's scene names and
     * also accepts a typed name. dialog is the super menu, shown again whichever button closes
     * this one.
     */
    public static CustomDialogFragment showConfirmDialog(FragmentManager supportFragmentManager, final AlertDialog dialog) {
        CustomDialogFragment saveSceneDialog = CustomDialogFragment.newInstance(new CustomDialogFragment.DialogFactory() {
            @Override
            public Dialog create(Context context) {
                final Activity act = (Activity) context;
                LayoutInflater layoutInflater = act.getLayoutInflater();
                View layout = layoutInflater.inflate(R.layout.dialog_editspinner_confirm, (ViewGroup) act.findViewById(R.id.lay_dropedit_confirm));
                TextView tv = (TextView) layout.findViewById(R.id.tv_dropedit_text);
                tv.setText(context.getResources().getString(R.string.edit_confirm_scene_text));
                final EditSpinner edit_spinner = (EditSpinner) layout.findViewById(R.id.editspinner_content);
                final List<String> sceneNames = new ArrayList<>();
                // Read once when the dialog is built; the confirm handler compares against this
                // snapshot, so a scene added elsewhere while the dialog is open counts as new.
                final List<ItemInfo> scenes = ((MainActivity) context).database.getScenesByArea(AppState.currentId);
                for (ItemInfo temp : scenes) {
                    sceneNames.add(temp.getLabel());
                }
                edit_spinner.setItemData(sceneNames);
                edit_spinner.setMaxLine(1);
                // The buttons get null listeners here and real ones below, after show(), because
                // getButton returns the buttons only once the dialog is shown. Listeners set on
                // the button views this way also stop AlertDialog from dismissing on its own, so
                // each handler dismisses explicitly.
                final AlertDialog confirmDialog =
                        DialogFactory
                                .createDialogBuilder(context, context.getResources().getString(R.string.dialog_scene_save_title))
                                .setView(layout)
                                .setPositiveButton(context.getResources().getString(R.string.dialog_confirm), null)
                                .setNegativeButton(context.getResources().getString(R.string.dialog_cancle), null)
                                .show();
                // Button colour and size are styled the same way on every dialog in this class.
                confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.grey));
                confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(18);
                confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Matching is exact and case-sensitive through List.contains and
                        // String.equals, so an existing name typed with different case is stored
                        // as a new scene.
                        try {
                            // a name that exists keeps its row; a new one is stored as a scene
                            // of the current area
                            if (sceneNames.contains(edit_spinner.getText())) {
                                for (ItemInfo scene : scenes) {
                                    if (scene.getLabel().equals(edit_spinner.getText())) {
                                        break;
                                    }
                                }
                            } else {
                                ((MainActivity) context).database.addScene(AppState.currentId, edit_spinner.getText());
                            }
                        }
                        catch (Exception e) {
                        }
                        finally {
                            // Runs whether or not the database call throws, so the user always
                            // lands back on the super menu.
                            confirmDialog.dismiss();
                            dialog.show();
                        }
                    }
                });
                confirmDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.grey));
                confirmDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(18);
                // Cancel stores nothing and returns to the super menu.
                confirmDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                        dialog.show();
                    }
                });
                return confirmDialog;
            }
        }, false, null);
        // The tag only labels the fragment in the FragmentManager; each call adds a new fragment.
        saveSceneDialog.show(supportFragmentManager, "showConfirmDialog");
        return saveSceneDialog;
    }

    /**
     * Opens the scene list for renaming. scenes supplies the rows, and dialog is passed on
     * untouched to the use dialog that this one's confirm button opens.
     */
    public static CustomDialogFragment showSceneSet(FragmentManager supportFragmentManager, final AlertDialog dialog, final List<ItemInfo> scenes) {
        CustomDialogFragment saveSceneDialog = CustomDialogFragment.newInstance(new SceneSetDialogFactory(scenes, supportFragmentManager, dialog), false, null);
        saveSceneDialog.show(supportFragmentManager, "showSceneSet");
        return saveSceneDialog;
    }

    private static class SceneSetDialogFactory implements CustomDialogFragment.DialogFactory {

        /**
         * The super menu to return to; this factory never shows it itself but forwards it to
         * showSceneUse.
         */
        private final AlertDialog dialog;
        private final List<ItemInfo> scenes;
        private final FragmentManager supportFragmentManager;

        SceneSetDialogFactory(List<ItemInfo> scenes, FragmentManager supportFragmentManager, AlertDialog dialog) {
            this.scenes = scenes;
            this.supportFragmentManager = supportFragmentManager;
            this.dialog = dialog;
        }

        @Override
        public Dialog create(Context context) {
            final Activity act = (Activity) context;
            act.getLayoutInflater();
            final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_menu_listview, (ViewGroup) act.findViewById(R.id.lay_setting));
            final List<String> sceneNames = new ArrayList<>();
            for (ItemInfo temp : scenes) {
                sceneNames.add(temp.getLabel());
            }
            final ListView lv_setting = (ListView) layout.findViewById(R.id.lv_setting);
            // The adapter gets the labels for display and, through setSettings, the ItemInfo list
            // itself, so getSetting(position) in the click handler can return the scene behind a
            // row.
            final SettingAdapter sceneSettingAdapter = new SettingAdapter(context, R.layout.dialog_menu_listview_item, sceneNames, 3);
            lv_setting.setAdapter(sceneSettingAdapter);
            sceneSettingAdapter.setSettings(scenes);
            final AlertDialog.Builder builder = DialogFactory.createDialogBuilder(context, context.getResources().getString(R.string.dialog_scene_set_title));
            ((Button) layout.findViewById(R.id.btn_setting_close)).setVisibility(View.GONE);
            // Only a confirm button is added and btn_setting_close in the layout is hidden, so
            // confirm is the way out of this list.
            final AlertDialog sceneDialog = builder.setView(layout).setPositiveButton(context.getResources().getString(R.string.dialog_confirm), null).show();
            lv_setting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final ItemInfo temp = sceneSettingAdapter.getSetting(position);
                    // Opens the shared edit dialog prefilled with the scene's current label and
                    // with sceneDialog as its parent; the DialogListener receives the entered text
                    // in onItemAdded.
                    DialogFactory.showEditDialog(supportFragmentManager, sceneDialog, context.getResources().getString(R.string.dialog_scene_save_title), context.getResources().getString(R.string.edit_confirm_scene_text), InputType.TYPE_CLASS_TEXT, false, temp.getLabel(), new DialogListener() {
                        @Override
                        public void showDialog(AlertDialog dialog) {
                            dialog.show();
                        }

                        @Override
                        public void onItemAdded(Object data) {
                            // rename the scene.
                            ((MainActivity) context).database.updateSceneName(temp.getCode(), (String) data);
                            ((MainActivity) context).showToast("Scene name is change... ");
                            // The area's scenes are reloaded and handed to the adapter so its
                            // scene list matches the database after the rename; temp itself still
                            // holds the old label.
                            List<ItemInfo> tempScenes = ((MainActivity) context).database.getScenesByArea(AppState.currentId);
                            sceneSettingAdapter.setSettings(tempScenes);
                        }

                        @Override
                        public void remove(Object data) {
                        }
                    });
                }
            });
            sceneDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.grey));
            sceneDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(18);
            // Confirm here leads on to the use dialog rather than back to the menu.
            sceneDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is read again instead of reusing scenes, so the use dialog sees any
                    // renames made here.
                    List<ItemInfo> tempScenes = ((MainActivity) context).database.getScenesByArea(AppState.currentId);
                    if (tempScenes.size() > 0) {
                        SceneDialogs.showSceneUse(supportFragmentManager, dialog, tempScenes);
                    }
                    else {
                        ((MainActivity) context).showToast("The scene name is empty now... ");
                    }
                    // This dialog closes in both branches; on an empty list the user is left with
                    // only the toast, and the super menu is not shown again here.
                    sceneDialog.dismiss();
                }
            });
            return sceneDialog;
        }
    }

    /**
     * Opens the scene picker. scenes must hold at least one entry, because the first row is
     * preselected and confirm reads scenes at the selected position; both callers in this class
     * check size() > 0 first.
     */
    public static CustomDialogFragment showSceneUse(FragmentManager supportFragmentManager, final AlertDialog dialog, final List<ItemInfo> scenes) {
        CustomDialogFragment saveSceneDialog = CustomDialogFragment.newInstance(new SceneUseDialogFactory(scenes, dialog, supportFragmentManager), false, null);
        saveSceneDialog.show(supportFragmentManager, "showSceneUse");
        return saveSceneDialog;
    }

    /**
     * Its fields are read directly by OpenSceneSetListener, which needs the same list, menu dialog
     * and FragmentManager to open the set dialog.
     */
    private static class SceneUseDialogFactory implements CustomDialogFragment.DialogFactory {

        private final AlertDialog dialog;
        private final List<ItemInfo> scenes;
        private final FragmentManager supportFragmentManager;

        SceneUseDialogFactory(List<ItemInfo> scenes, AlertDialog dialog, FragmentManager supportFragmentManager) {
            this.scenes = scenes;
            this.dialog = dialog;
            this.supportFragmentManager = supportFragmentManager;
        }

        @Override
        public Dialog create(Context context) {
            final Activity act = (Activity) context;
            final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_menu_listview, (ViewGroup) act.findViewById(R.id.lay_setting));
            final List<String> sceneNames = new ArrayList<>();
            for (ItemInfo temp : scenes) {
                sceneNames.add(temp.getLabel());
            }
            ListView lv_setting = (ListView) layout.findViewById(R.id.lv_setting);
            final SettingAdapter sceneSettingAdapter = new SettingAdapter(context, R.layout.dialog_menu_listview_item, sceneNames, 2);

            lv_setting.setAdapter(sceneSettingAdapter);
            lv_setting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap only moves the selection held by the adapter.
                    sceneSettingAdapter.setSelectedPosition(position);
                }
            });
            // Row 0 is selected up front so getSelectedPosition has a value even if no row is
            // tapped.
            sceneSettingAdapter.setSelectedPosition(0);
            AlertDialog.Builder builder = DialogFactory.createDialogBuilder(context, context.getResources().getString(R.string.dialog_scene_use_title));
            ((Button) layout.findViewById(R.id.btn_setting_close)).setVisibility(View.GONE);
            // Three buttons: confirm, cancel, and a neutral edit button that switches to the
            // rename dialog. As above, their listeners are attached after show().
            final AlertDialog useDialog = builder.setView(layout).setPositiveButton(context.getResources().getString(R.string.dialog_confirm), null).setNegativeButton(context.getResources().getString(R.string.dialog_cancle), null).setNeutralButton(context.getResources().getString(R.string.dialog_edit), null).show();
            useDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.grey));
            useDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(18);
            useDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ItemInfo temp = scenes.get(sceneSettingAdapter.getSelectedPosition());
                    useDialog.dismiss();
                }
            });
            useDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.grey));
            useDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(18);
            // Cancel returns to the super menu; confirm and edit do not.
            useDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    useDialog.dismiss();
                    dialog.show();
                }
            });
            useDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(context.getResources().getColor(R.color.grey));
            useDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextSize(18);
            // Edit passes this factory's scenes list, the one given when the picker opened, to the
            // set dialog, then closes the picker.
            useDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new OpenSceneSetListener(this, useDialog));
            return useDialog;
        }
        /**
         * The set dialog it opens receives the same menu dialog, so that dialog's confirm can
         * reopen a picker that still returns to the super menu.
         */
        private static class OpenSceneSetListener implements View.OnClickListener {
            private final SceneUseDialogFactory sceneUseDialogFactory;
            private final AlertDialog useDialog;

            OpenSceneSetListener(SceneUseDialogFactory sceneUseDialogFactory, AlertDialog useDialog) {
                this.sceneUseDialogFactory = sceneUseDialogFactory;
                this.useDialog = useDialog;
            }

            @Override
            public void onClick(View view) {
                SceneDialogs.showSceneSet(sceneUseDialogFactory.supportFragmentManager, sceneUseDialogFactory.dialog, sceneUseDialogFactory.scenes);
                useDialog.dismiss();
            }
        }
    }

    /**
     * Opens the area's super menu. The menu does not use areaNode or listener itself but passes
     * them to the range dialogs its first three entries open.
     */
    public static CustomDialogFragment showSuperMenu(FragmentManager supportFragmentManager, AreaNode areaNode, DialogEventListener listener) {
        CustomDialogFragment superMenuDialog = CustomDialogFragment.newInstance(new SuperMenuDialogFactory(supportFragmentManager, areaNode, listener), false, null);
        superMenuDialog.show(supportFragmentManager, "showSuperMenu");
        return superMenuDialog;
    }

    private static class SuperMenuDialogFactory implements CustomDialogFragment.DialogFactory {

        private final FragmentManager supportFragmentManager;
        private final AreaNode areaNode;
        private final DialogEventListener listener;

        SuperMenuDialogFactory(FragmentManager supportFragmentManager, AreaNode areaNode, DialogEventListener listener) {
            this.supportFragmentManager = supportFragmentManager;
            this.areaNode = areaNode;
            this.listener = listener;
        }

        @Override
        public Dialog create(Context context) {
            Activity act = (Activity) context;
            LayoutInflater inflater = LayoutInflater.from(context);
            View gridLayout = inflater.inflate(R.layout.dialog_menu_gridview,(ViewGroup)act.findViewById(R.id.lay_menu_gridview));
            // Each map is one grid cell, and SimpleAdapter binds its two keys to the image and
            // text views of menu_item. The order in which items are added is the order of grid
            // positions, which the click switch below relies on.
            ArrayList<HashMap<String,Object>> items = new ArrayList<>();
            HashMap<String, Object> map=new HashMap<>();
            map.put("image_menu_item", R.drawable.menu_operate_all);
            map.put("tv_menu_item", context.getResources().getString(R.string.super_menu_operatetemp));
            items.add(map);
            map=new HashMap<>();
            map.put("image_menu_item", R.drawable.menu_operater_range);
            map.put("tv_menu_item", context.getResources().getString(R.string.super_menu_operaterange));
            items.add(map);
            map=new HashMap<>();
            map.put("image_menu_item", R.drawable.menu_range_remove);
            map.put("tv_menu_item", context.getResources().getString(R.string.super_menu_removerange));
            items.add(map);
            map=new HashMap<>();
            map.put("image_menu_item", R.drawable.menu_discover);
            map.put("tv_menu_item", context.getResources().getString(R.string.super_menu_discover));
            items.add(map);
            map=new HashMap<>();
            map.put("image_menu_item", R.drawable.menu_scene_save);
            map.put("tv_menu_item", context.getResources().getString(R.string.super_menu_savescene));
            items.add(map);
            map=new HashMap<>();
            map.put("image_menu_item", R.drawable.menu_scene_use);
            map.put("tv_menu_item", context.getResources().getString(R.string.super_menu_usescene));
            items.add(map);
            GridView gv=(GridView)gridLayout.findViewById(R.id.gv_menu);
            // The key array and the view id array pair up by index, so the first key fills
            // image_menu_item and the second fills tv_menu_item.
            SimpleAdapter sim_adapter=new SimpleAdapter(context,items,R.layout.menu_item,new String[]{"image_menu_item","tv_menu_item"},new int[] {R.id.image_menu_item, R.id.tv_menu_item});
            gv.setAdapter(sim_adapter);
            // No builder buttons are added; the layout's own btn_setting_close is relabelled and
            // used to close the menu.
            AlertDialog dialog = DialogFactory.createDialogBuilder(context, context.getResources().getString(R.string.app_super_title)).setView(gridLayout).show();
            Button cancel = (Button) gridLayout.findViewById(R.id.btn_setting_close);
            cancel.setText(context.getResources().getString(R.string.dialog_close));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // The listener gets the shown AlertDialog so each entry can dismiss the menu and pass
            // it on as the dialog to return to.
            gv.setOnItemClickListener(new SuperMenuItemClickListener(this, dialog, context));
            return dialog;
        }

        /**
         * Positions 0 to 5 follow the six cells in the order they were added:
         * super_menu_operatetemp, super_menu_operaterange, super_menu_removerange,
         * super_menu_discover, super_menu_savescene, super_menu_usescene.
         */
        private static class SuperMenuItemClickListener implements AdapterView.OnItemClickListener {
            private final SuperMenuDialogFactory superMenuDialogFactory;
            private final AlertDialog dialog;
            private final Context context;

            SuperMenuItemClickListener(SuperMenuDialogFactory superMenuDialogFactory, AlertDialog dialog, Context context) {
                this.superMenuDialogFactory = superMenuDialogFactory;
                this.dialog = dialog;
                this.context = context;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each branch opens its next dialog before dismissing the menu; the dismissed menu
                // is the same AlertDialog that later dialogs show again.
                switch (position) {
                    case 0:
                        // The three range entries call the same dialog and differ only in the
                        // boolean flags and the title; all pass the same two numbers, areaNode and
                        // listener.
                        DialogFactory.showIdOperateRangeDialog(superMenuDialogFactory.supportFragmentManager, dialog, false, true, false, false, context.getResources().getString(R.string.super_menu_operatetemp), 1, 250, superMenuDialogFactory.areaNode, superMenuDialogFactory.listener);
                        dialog.dismiss();
                        break;
                    case 1:
                        DialogFactory.showIdOperateRangeDialog(superMenuDialogFactory.supportFragmentManager, dialog, true, true, false, false, context.getResources().getString(R.string.super_menu_operaterange), 1, 250, superMenuDialogFactory.areaNode, superMenuDialogFactory.listener);
                        dialog.dismiss();
                        break;
                    case 2:
                        DialogFactory.showIdOperateRangeDialog(superMenuDialogFactory.supportFragmentManager, dialog, true, false, true, false, context.getResources().getString(R.string.super_menu_removerange), 1, 250, superMenuDialogFactory.areaNode, superMenuDialogFactory.listener);
                        dialog.dismiss();
                        break;
                    // Discovery is started on MainActivity directly, and no further dialog opens.
                    case 3:
                        ((MainActivity)context).discoverTemps();
                        dialog.dismiss();
                        break;
                    case 4: // save scene.
                        // Save always opens, even when the area has no scenes, since a new name
                        // can be typed.
                        SceneDialogs.showConfirmDialog(superMenuDialogFactory.supportFragmentManager, dialog);
                        dialog.dismiss();
                        break;
                    case 5: // use scene
                        // Use needs at least one scene, so for an empty area the menu stays open
                        // and only a toast is shown.
                        List<ItemInfo> scenes = ((MainActivity)context).database.getScenesByArea(AppState.currentId);
                        if (scenes.size() > 0) {
                            SceneDialogs.showSceneUse(superMenuDialogFactory.supportFragmentManager, dialog, scenes);
                            dialog.dismiss();
                        }
                        else {
                            ((MainActivity)context).showToast("Scene is empty now..." );
                        }
                        break;
                }
            }
        }
    }
}
