/*
 * Builds the add-or-edit dialog for a device or temperature item, with numeric type and id fields,
 * key and key-name fields for an existing device, a Slave/Master spinner and a Learn toggle. Learn
 * registers a BroadcastReceiver that copies the learned values from static AppState fields into
 * the fields on its broadcast, then unregisters itself. The cancel and remove buttons and the
 * inline confirm also drop the receiver and ignore a failed unregister. Confirm checks type, id
 * and master against MainActivity's database, writes them into the target and reports it through
 * the RequestCallback, while the learning flags stay in AppState and outlast the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.attributes.AppState;
import app.model.ItemKind;
import app.comm.link.DecimalInputFilter;
import app.comm.link.Logger;
import app.listener.callback.RequestCallback;
import app.ui.device.DeviceEntity;
import app.ui.device.DeviceKeyEntity;
import app.ui.keypad.adapter.KeyItem;
import app.ui.dialog.CustomDialogFragment;

import com.aldedex.androidhome.R;
import com.aldedex.androidhome.views.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Each create call builds a fresh view, receiver and AlertDialog from the final fields, so one
 * instance can create its dialog again with the same inputs.
 */
public class ProductEditDialog implements CustomDialogFragment.DialogFactory {

    // 参数
    public final ItemKind type;
    /**
     * Must be a DeviceEntity when type is DEVICE and a KeyItem otherwise, because create casts it
     * that way to prefill the fields.
     */
    public final Object target;
    /**
     * When set, type and id are locked, the master spinner is hidden, and for devices the key
     * fields are shown; confirm then edits the device's selected key instead of its type and id.
     */
    public final boolean isExisting;
    public final String title;
    /**
     * May be null: confirm and remove then skip every check and just close, and cancel skips its
     * notice.
     */
    public final RequestCallback callback;
    public final boolean singleAction;

    public ProductEditDialog(ItemKind type, Object target, boolean isExisting, String title, RequestCallback callback, boolean singleAction) {
        this.type = type;
        this.target = target;
        this.isExisting = isExisting;
        this.title = title;
        this.callback = callback;
        this.singleAction = singleAction;
    }

    // confirm action of the dialog when it offers confirm and remove
    public static void confirmEdit(RequestCallback callback, EditText typeText, EditText idText, Object target, Context context,
                                   Spinner spinner, List value, boolean isExisting, EditText keyText, EditText keyNameText,
                                   BroadcastReceiver learnReceiver, AlertDialog dialog, View view) {
        // With no callback, none of the checks below run and the dialog just closes. Any exception
        // from the checks is caught and shown as an update-error toast, for example a
        // NumberFormatException from an empty or non-numeric field. The dialog then stays open,
        // with any learn receiver left in place.
        if (callback != null) {
            try {
                int type = Integer.valueOf(typeText.getText().toString());
                int id = Integer.valueOf(idText.getText().toString());
                if (target instanceof KeyItem) {
                    // only support temperature item
                    if (type != 1 && type != 2) {
                        ((MainActivity)context).showToast(context.getResources().getString(R.string.No_Support_Temp));
                        return;
                    }
                    // An id already used in the item's area is refused unless it equals the item's
                    // current device id, so saving with the id unchanged passes. Example: an item
                    // with device id 5 may save 5, but saving 6 fails when 6 already exists there.
                    if (((MainActivity)context).database.hasProduct(((KeyItem) target).getAreaId(), id)
                            && id != ((KeyItem) target).getDeviceId()) {
                        ((MainActivity)context).showToast(context.getResources().getString(R.string.ID_already_exists));
                        return;
                    }
                    // The spinner position indexes value, so Slave at 0 reads 0 and Master at 1
                    // reads 1; the cast requires value to hold Integers.
                    int master = (Integer) value.get(spinner.getSelectedItemPosition());
                    // Choosing Master is refused when hasMasterProduct reports the id, again
                    // unless the id is unchanged.
                    if (master == 1 && ((MainActivity)context).database.hasMasterProduct(id)
                            && id != ((KeyItem) target).getDeviceId()) {
                        ((MainActivity)context).showToast("update is break , the id is not allow master  ...");
                        return;
                    }
                    ((KeyItem) target).setType(type);
                    ((KeyItem) target).setDeviceId(id);
                    ((KeyItem) target).setMaster(master);
                }
                // A separate if, not else-if: a target that is neither KeyItem nor DeviceEntity
                // skips both blocks and goes straight to onUpdate.
                if (target instanceof DeviceEntity) {
                    // device support
                    if (type != 17 && type != 18 && type != 19 && type != 23 && type != 24 && type != 25 && type != 33 && type != 34) {
                        ((MainActivity)context).showToast(context.getResources().getString(R.string.No_Support_Device));
                        return;
                    }
                    // Existing devices get only their selected key and key name changed; type, id
                    // and master stay as they are, matching the fields create locks or hides.
                    if (isExisting) {
                        // A non-numeric key throws here, before the key entity is fetched, and
                        // ends in the catch.
                        Integer.valueOf(keyText.getText().toString()).intValue();
                        // Looked up by the device's current keyIndex; if the map has no entry, the
                        // null result throws into the catch.
                        DeviceKeyEntity deviceKeyEntity = (DeviceKeyEntity) ((DeviceEntity)target).getKeys().get(((DeviceEntity)target).getKeyIndex());
                        deviceKeyEntity.setKey(Integer.valueOf(keyText.getText().toString()));
                        deviceKeyEntity.setKeyName(keyNameText.getText().toString());
                    } else {
                        if (((MainActivity)context).database.hasProduct(((DeviceEntity) target).getAreaId(), id)
                                && id != ((DeviceEntity) target).getId()) {
                            ((MainActivity)context).showToast(context.getResources().getString(R.string.ID_already_exists));
                            return;
                        }
                        int master = (Integer) value.get(spinner.getSelectedItemPosition());
                        if (master == 1 && ((MainActivity)context).database.hasMasterProduct(id)
                                && id != ((DeviceEntity) target).getId()) {
                            ((MainActivity)context).showToast("update is break , the id is not allow master  ...");
                            return;
                        }
                        ((DeviceEntity) target).setType(type);
                        ((DeviceEntity) target).setId(id);
                        ((DeviceEntity) target).setKeyIndex(-1);
                        ((DeviceEntity) target).setMaster(master);
                    }
                }
                // Reached only when all checks passed; the callback gets the same target object,
                // already changed.
                callback.onUpdate(target);
            } catch (Exception e) {
                ((MainActivity)context).showToast("update error,please check it...");
                return;
            }
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, such as when learning never started or already finished, so that failure is
        // ignored before closing.
        try {
            context.unregisterReceiver(learnReceiver);
        } catch (Exception e) {
        }
        dialog.dismiss();
    }

    /**
     * Builds the view, wires the receiver and buttons, shows the AlertDialog and returns it
     * already showing. context must be an Activity to inflate the layout and a MainActivity for
     * the handlers' toasts and database checks.
     */
    @Override
    public Dialog create(Context context) {
        Activity activity = (Activity)context;
        View view = activity.getLayoutInflater()
                .inflate(R.layout.dialog_product_edit, (ViewGroup) activity.findViewById(R.id.layout_product_edit));
        // inputbox filter
        InputFilter[] filters = {new DecimalInputFilter()};
        // inputbox info
        LinearLayout editType = (LinearLayout) view.findViewById(R.id.input_product_edit_type);
        ((TextView) editType.findViewById(R.id.tv_inputbox_text)).setText(
                String.format(context.getResources().getString(R.string.custom_edit_type),
                        type == ItemKind.DEVICE ? context.getResources().getString(R.string.switch_dev)
                            : context.getResources().getString(R.string.switch_tem)));
        final EditText typeText = (EditText)editType.findViewById(R.id.edit_inputbox_content);
        typeText.setFilters(filters);
        // Fields start from the target: type from getType, and id from DeviceEntity.getId or
        // KeyItem.getDeviceId.
        typeText.setText(String.valueOf(type == ItemKind.DEVICE ?
                ((DeviceEntity)target).getType() : ((KeyItem)target).getType()));
        if (isExisting) {
            typeText.setEnabled(false);
        }
        LinearLayout editId = (LinearLayout) view.findViewById(R.id.input_product_edit_id);
        ((TextView) editId.findViewById(R.id.tv_inputbox_text)).setText(
                String.format(context.getResources().getString(R.string.custom_edit_id),
                        type == ItemKind.DEVICE ? context.getResources().getString(R.string.switch_dev)
                                : context.getResources().getString(R.string.switch_tem)));
        final EditText idText = (EditText)editId.findViewById(R.id.edit_inputbox_content);
        idText.setFilters(filters);
        idText.setText(String.valueOf(type == ItemKind.DEVICE ?
                ((DeviceEntity)target).getId() : ((KeyItem)target).getDeviceId()));
        if (isExisting) {
            idText.setEnabled(false);
        }
        LinearLayout editKey = (LinearLayout) view.findViewById(R.id.input_product_edit_key);
        ((TextView) editKey.findViewById(R.id.tv_inputbox_text)).setText(
                String.format(context.getResources().getString(R.string.custom_edit_key),
                        type == ItemKind.DEVICE ? context.getResources().getString(R.string.switch_dev)
                                : context.getResources().getString(R.string.switch_tem)));
        final EditText keyText = (EditText)editKey.findViewById(R.id.edit_inputbox_content);
        keyText.setFilters(filters);
        LinearLayout editKeyName = (LinearLayout) view.findViewById(R.id.input_product_edit_keyname);
        ((TextView) editKeyName.findViewById(R.id.tv_inputbox_text)).setText(
                String.format(context.getResources().getString(R.string.custom_edit_keyname),
                        type == ItemKind.DEVICE ? context.getResources().getString(R.string.switch_dev)
                                : context.getResources().getString(R.string.switch_tem)));
        final EditText keyNameText = (EditText)editKeyName.findViewById(R.id.edit_inputbox_content);
        // Key name is free text, so it gets a text input type and no DecimalInputFilter, unlike
        // the three numeric fields.
        keyNameText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Key rows appear only for an existing device. They start filled only when the keys map
        // holds its current keyIndex, and start empty otherwise.
        if (type == ItemKind.DEVICE && isExisting) {
            if (target instanceof DeviceEntity && ((DeviceEntity)target).getKeys().containsKey(((DeviceEntity)target).getKeyIndex())) {
                DeviceKeyEntity deviceKeyEntity = (DeviceKeyEntity) ((DeviceEntity)target).getKeys().get(((DeviceEntity)target).getKeyIndex());
                keyText.setText(String.valueOf(deviceKeyEntity.getKey()));
                keyNameText.setText(String.valueOf(deviceKeyEntity.getKeyName()));
            }
        }
        else {
            editKey.setVisibility(View.GONE);
            editKeyName.setVisibility(View.GONE);
        }
        LinearLayout spinnerMaster = (LinearLayout) view.findViewById(R.id.spinner_product_edit_master);
        TextView textView = (TextView)spinnerMaster.findViewById(R.id.tv_spinnerbox_text);
        Spinner spinner = (Spinner) spinnerMaster.findViewById(R.id.spinner_spinnerbox_content);
        textView.setText("IsMaster");
        List<String> lable = new ArrayList<>();
        lable.add("Slave");
        lable.add("Master");
        // value runs parallel to lable, so index 0 is Slave with 0 and index 1 is Master with 1;
        // the confirm handlers read value at the spinner position.
        List<Integer> value = new ArrayList<>();
        value.add(0);
        value.add(1);
        int position = 0;
        // Preselects the entry whose value matches the target's master flag. With no
        // match, Slave at position 0 stays selected.
        for (int n = 0; n < value.size(); ++n) {
            // Example: a target whose master is 1 matches at n = 1, so Master is preselected.
            if ((target instanceof KeyItem && value.get(n) == ((KeyItem)target).getMaster()) || (target instanceof DeviceEntity && value.get(n) == (((DeviceEntity)target).getMaster()))) {
                position = n;
                break;
            }
        }
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, lable);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(position, true);
        // Hidden for existing items, but the spinner keeps its preselected value, which a KeyItem
        // target still writes back as its master on confirm.
        if (isExisting) {
            spinnerMaster.setVisibility(View.GONE);
        }

        // button learn code
        final Button learnButton = (Button)view.findViewById(R.id.btn_product_edit_learn);
        // Reads the learned values from AppState, not from the intent, fills the fields, ends
        // learning and unregisters itself, so each started session takes at most one broadcast.
        final BroadcastReceiver learnReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // Negative values get 256 added, e.g. -56 becomes 200 while 100 stays 100, so
                // values from -128 to 127 come out as 0 to 255.
                int int_TYPE = AppState.learnType < 0 ? AppState.learnType + 256 : AppState.learnType;
                int int_ID = AppState.learnId < 0 ? AppState.learnId + 256 : AppState.learnId;
                int int_KEY = AppState.learnKey < 0 ? AppState.learnKey + 256 : AppState.learnKey;
                int int_temp_TYPE = AppState.learnTempType < 0 ? AppState.learnTempType + 256 : AppState.learnTempType;
                int int_temp_ID = AppState.learnTempId < 0 ? AppState.learnTempId + 256 : AppState.learnTempId;
                Logger.logInfo("接收到学习指令:int_TYPE=" + String.valueOf(int_TYPE));
                AppState.log(String.valueOf(int_TYPE));
                // An existing device accepts the result only when type and id match its own, and
                // then fills just the key. For example, a device of type 17 and id 5 ignores a
                // result for type 17 and id 6. A new device takes type and id from the result, and
                // any other kind uses the temperature values.
                if (type == ItemKind.DEVICE) {
                    if (isExisting) {
                        if (target instanceof DeviceEntity) {
                            if ((((DeviceEntity)target).getType() == int_TYPE) && (((DeviceEntity)target).getId() == int_ID)){
                                keyText.setText(Integer.toString(int_KEY));
                            }
                        }
                    } else {
                        typeText.setText(Integer.toString(int_TYPE));
                        idText.setText(Integer.toString(int_ID));
                    }
                } else {
                    typeText.setText(Integer.toString(int_temp_TYPE));
                    idText.setText(Integer.toString(int_temp_ID));
                }
                // Both flags are cleared whichever kind was learning, and all three fields are
                // re-enabled, so the next Learn tap starts a new session.
                AppState.isLearning = false;
                AppState.isLearningTemp = false;
                learnButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_edit_learn_off));
                learnButton.setBackgroundColor(context.getResources().getColor(R.color.dialog_background));
                learnButton.setTextColor(context.getResources().getColor(R.color.grey));
                typeText.setEnabled(true);
                idText.setEnabled(true);
                keyText.setEnabled(true);
                try {
                    // Uses the context passed to onReceive; a failure from a registration that was
                    // already removed is ignored.
                    receiverContext.unregisterReceiver(this);
                } catch (Exception e) {
                }
            }
        };
        // Toggles by the shared AppState flags rather than dialog state: if either flag is already
        // set, by this dialog or by any other code, the tap takes the cancel path.
        learnButton.setOnClickListener(view1 -> {
            if (!AppState.isLearning && !AppState.isLearningTemp) {
                try {
                    // Drops any earlier registration first; when there is none, the exception is
                    // ignored and the finally block still starts learning.
                    context.unregisterReceiver(learnReceiver);
                    // 取消广播接收者注册
                } catch (Exception e) {
                } finally {
                    // All setup sits in finally, so it runs whether or not the unregister threw.
                    typeText.setEnabled(false);
                    idText.setEnabled(false);
                    learnButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_edit_learn_on));
                    learnButton.setBackgroundColor(context.getResources().getColor(R.color.myColorOn));
                    learnButton.setTextColor(context.getResources().getColor(R.color.white));
                    // Device and temperature learning listen for different broadcast actions. For
                    // a type that is neither DEVICE nor TEMP, the button turns on but nothing is
                    // registered and no flag is set, so the next tap starts again.
                    if (type == ItemKind.DEVICE) {
                        AppState.log("学习模式-设备");
                        keyText.setText("");
                        // The key field is cleared and locked while a device learns, and the
                        // receiver re-enables it.
                        keyText.setEnabled(false);
                        IntentFilter intent = new IntentFilter("savekey.broadcast.intelligentLearn");
                        context.registerReceiver(learnReceiver, intent);
                        AppState.isLearning = true;
                    } else if (type == ItemKind.TEMP) {
                        AppState.log("学习模式-温控");
                        IntentFilter intent = new IntentFilter("savekey.broadcast.intelligentLearn_temp");
                        context.registerReceiver(learnReceiver, intent);
                        AppState.isLearningTemp = true;
                    }
                }
            }
            else {
                try {
                    context.unregisterReceiver(learnReceiver);
                    // 取消广播接收者注册
                } catch (Exception e) {
                } finally {
                    AppState.log("取消学习");
                    AppState.isLearning = false;
                    AppState.isLearningTemp = false;
                    learnButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_edit_learn_off));
                    learnButton.setBackgroundColor(context.getResources().getColor(R.color.dialog_background));
                    learnButton.setTextColor(context.getResources().getColor(R.color.grey));
                    // Cancelling restores the fields from the target, discarding anything the
                    // receiver wrote; for an existing device with a known key it also relocks type
                    // and id, as create did.
                    if (target instanceof KeyItem) {
                        KeyItem keyItem = (KeyItem) target;
                        typeText.setText(String.valueOf(keyItem.getType()));
                        typeText.setEnabled(true);
                        idText.setText(String.valueOf(keyItem.getDeviceId()));
                        idText.setEnabled(true);
                    }
                    if (target instanceof DeviceEntity) {
                        DeviceEntity deviceEntity = (DeviceEntity) target;
                        typeText.setText(String.valueOf(deviceEntity.getType()));
                        typeText.setEnabled(true);
                        idText.setText(String.valueOf(deviceEntity.getId()));
                        idText.setEnabled(true);
                        if (isExisting && deviceEntity.getKeys().containsKey(deviceEntity.getKeyIndex())) {
                            keyText.setText(String.valueOf(((DeviceKeyEntity) deviceEntity.getKeys().get(Integer.valueOf(deviceEntity.getKeyIndex()))).getKey()));
                            keyText.setEnabled(true);
                            typeText.setEnabled(false);
                            idText.setEnabled(false);
                        }
                    }
                }
            }
        });

        // dialog
        final AlertDialog dialog =  DialogFactory.createDialogBuilder(context, title)
                .setView(view)
                .setPositiveButton(context.getResources().getString(R.string.dialog_confirm), null)
                .setNegativeButton(context.getResources().getString(R.string.dialog_cancle), null)
                .setNeutralButton(context.getResources().getString(R.string.dialog_remove), null)
                .show();
        // Cancel notifies the callback, ends learning, drops the receiver and closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.grey));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(18);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(view1 -> {
            if (callback != null) {
                callback.cancel();
            }
            // The flags are static, so leaving them set would make the Learn button of the next
            // ProductEditDialog take the cancel path first.
            AppState.isLearning = false;
            AppState.isLearningTemp = false;
            try {
                context.unregisterReceiver(learnReceiver);//取消广播接收者注册
            } catch (Exception e) {
            }
            dialog.dismiss();
        });
        // singleAction picks the add flow: Remove is hidden and confirm is handled inline,
        // reporting through onAdd. Otherwise confirm goes to SceneEditClickListener and Remove is
        // shown for new items only.
        if (singleAction) {
            // single option
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.GONE);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.grey));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(18);
            // Unlike confirmEdit, this handler has no unchanged-id exemption from the busy check.
            // An existing device, whose id is locked, skips the device busy check, and success is
            // reported through onStart, which stores the new item.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view1 -> {
                if (callback != null) {
                    try {
                        // parseInt throws on empty or non-numeric text; the catch shows a
                        // create-error toast and leaves the dialog and any learn receiver in
                        // place.
                        int type = Integer.parseInt(typeText.getText().toString());
                        int id = Integer.parseInt(idText.getText().toString());
                        if (target instanceof KeyItem) {
                            // only support temperature item
                            if (type != 1 && type != 2) {
                                ((MainActivity)context).showToast(context.getResources().getString(R.string.No_Support_Temp));
                                return;
                            }
                            if (((MainActivity)context).database.hasProduct(((KeyItem) target).getAreaId(), id)) {
                                ((MainActivity)context).showToast(context.getResources().getString(R.string.ID_already_exists));
                                return;
                            }
                            // manually set master
                            int pos = spinner.getSelectedItemPosition();
                            int master  = value.get(pos);
                            // master condition
                            if (master == 1) {
                                if (((MainActivity)context).database.hasMasterProduct(id)) {
                                    ((MainActivity)context).showToast("update is break , the id is not allow master  ...");
                                    return;
                                }
                            }
                            ((KeyItem) target).setType(type);
                            ((KeyItem) target).setDeviceId(id);
                            ((KeyItem) target).setMaster(master);

                        }
                        if (target instanceof DeviceEntity) {
                            // device support
                            if (type != 17 && type != 18 && type != 19 && type != 23 && type != 24 && type != 25 && type != 33 && type != 34) {
                                ((MainActivity)context).showToast(context.getResources().getString(R.string.No_Support_Device));
                                return;
                            }
                            if (!isExisting && ((MainActivity)context).database.hasProduct(((DeviceEntity) target).getAreaId(), id)) {
                                ((MainActivity)context).showToast(context.getResources().getString(R.string.ID_already_exists));
                                return;
                            }
                            // Existing devices change only the selected key and name; a missing
                            // key entry makes get return null, and the resulting exception lands
                            // in the catch.
                            if (isExisting) {
                                DeviceKeyEntity deviceKeyEntity = (DeviceKeyEntity) ((DeviceEntity)target).getKeys().get(((DeviceEntity)target).getKeyIndex());
                                deviceKeyEntity.setKey(Integer.valueOf(keyText.getText().toString()));
                                deviceKeyEntity.setKeyName(keyNameText.getText().toString());
                            } else {
                                // manually set master
                                int pos = spinner.getSelectedItemPosition();
                                int master  = value.get(pos);
                                // master condition
                                if (master == 1) {
                                    if (((MainActivity)context).database.hasMasterProduct(id)) {
                                        ((MainActivity)context).showToast("update is break , the id is not allow master  ...");
                                        return;
                                    }
                                }
                                ((DeviceEntity) target).setType(type);
                                ((DeviceEntity) target).setId(id);
                                ((DeviceEntity) target).setKeyIndex(-1);
                                ((DeviceEntity) target).setMaster(master);
                            }
                        }
                        // This path reports through onAdd, whereas confirmEdit uses onUpdate.
                        callback.onAdd(target);
                    } catch (Exception e) {
                        ((MainActivity)context).showToast("create error,please check it...");
                        return;
                    }
                }
                // Also runs when callback is null, so the dialog then closes without any checks.
                try {
                    context.unregisterReceiver(learnReceiver);//取消广播接收者注册
                } catch (Exception e) {
                }
                dialog.dismiss();
            });
        } else {
            // two option
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.grey));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(18);
            // SceneEditClickListener receives the same callback, widgets, spinner values, receiver
            // and dialog that confirmEdit takes, apart from confirmEdit's view argument.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new SceneEditClickListener(callback, typeText, idText, target, context , spinner , value , isExisting , keyText , keyNameText , learnReceiver , dialog));
            if (isExisting) {
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.GONE);
            } else {
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(context.getResources().getColor(R.color.red));
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextSize(18);
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(view1 -> {
                    if (callback != null) {
                        try {
                            // A throwing onRemove shows a toast and keeps the dialog open;
                            // otherwise the receiver is dropped and the dialog closes.
                            callback.onRemove(target);
                        } catch (Exception e) {
                            ((MainActivity)context).showToast("remove error...");
                            return;
                        }
                    }
                    try {
                        context.unregisterReceiver(learnReceiver);//取消广播接收者注册
                    } catch (Exception e) {
                    }
                    dialog.dismiss();
                });
            }
        }
        // Returned already showing, since the builder's show() created it.
        return dialog;
    }
}
