/*
 * Fragment that shows a grid of high-power panel devices and turns user input and incoming status
 * frames into key state. onCreateView wires a GridView to a DeviceAdapter over the devices list
 * and the listener below. Key clicks build a control frame through the host activity and send it,
 * while long presses and the add entry open the product edit dialog with controller as its
 * callback. handleFrame decodes status bytes for devices whose id matches, updates their key
 * statuses through applyToggle or applyLevel, and refreshes the grid. init must supply the
 * activity and controller before any key click or dialog uses them.
 */
package app.ui.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.attributes.AppState;
import app.comm.link.HexUtils;
import app.comm.link.Logger;
import app.dialog.DialogFactory;
import app.listener.callback.RequestCallback;
import app.model.ItemKind;
import app.ui.area.view.AreaNode;

import com.aldedex.androidhome.R;
import com.aldedex.androidhome.views.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 大功率面板
 */
public class HighPowerFragment extends Fragment {

    /**
     * Null until onCreateView runs; showDevices and handleFrame skip the refresh while it is null.
     */
    public DeviceAdapter gridAdapter;
    /**
     * The adapter is given this same list instance, and showDevices changes it in place rather
     * than replacing it.
     */
    public List<DeviceEntity> devices = new ArrayList<>();

    public RequestCallback controller;

    /**
     * Set by init; onKeyClick uses it without a null check.
     */
    public MainActivity activity;

    public static HighPowerFragment newInstance() {
        return new HighPowerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_high_power, null);

        setupGrid(view);

        return view;
    }

    public DeviceAdapter.Listener listener = new DeviceAdapter.Listener() {

        @Override
        public void onDeviceLongClick(DeviceEntity device) {
            // Edit dialog for an existing device. The two flags are false, false here, true, false
            // in onAddClick and false, true for a key long press.
            DialogFactory.showProductEditDialog(getFragmentManager(), ItemKind.DEVICE, false, false, getResources().getString(R.string.dialog_title_devicekey_set), device, controller);
        }

        @Override
        public void onAddClick() {
            // Template for a new device: fixed type 23, id 1, master 0 and 12 keys, with the
            // current session's area id, or -1 when there is no session.
            DeviceEntity device = new DeviceEntity();
            device.setType(23);
            device.setId(1);
            device.setMaster(0);
            device.setKeyCount(12);
            AreaNode session = AppState.currentSession;
            device.setAreaId(session == null?-1:session.getId());
            DialogFactory.showProductEditDialog(getFragmentManager(), ItemKind.DEVICE, true, false, getResources().getString(R.string.dialog_title_device_add), device, controller);
        }

        @Override
        public void onKeyLongClick(DeviceEntity device, DeviceKeyEntity keyEntity) {
            DialogFactory.showProductEditDialog(getFragmentManager(), ItemKind.DEVICE, false, true, getResources().getString(R.string.dialog_title_devicekey_set), device, controller);
        }

        @Override
        public void onKeyClick(DeviceEntity device, DeviceKeyEntity keyEntity) {
            // Status 1 sends a frame built with 130 and status 2 one built with 129; any other
            // status sends nothing. The mode is read from the activity's connector at click time.
            if (keyEntity.getStatus() == 1){
                byte[] sendBp = activity.frameBuilder.buildControlFrame(
                        device.getType(),
                        130,
                        device.getId(),
                        keyEntity.getKey(),
                        activity.connector.getCurrentMode()
                );
                Logger.logDebug("************** 1111:::"+HexUtils.formatBytes(sendBp));
                activity.sendFrame(sendBp);
            }else if(keyEntity.getStatus() == 2) {
                byte[] sendBp = activity.frameBuilder.buildControlFrame(
                        device.getType(),
                        129,
                        device.getId(),
                        keyEntity.getKey(),
                        activity.connector.getCurrentMode()
                );
                Logger.logDebug("************** 1111:::"+HexUtils.formatBytes(sendBp));
                activity.sendFrame(sendBp);
            }
        }
    };

    public void init(MainActivity activity, RequestCallback controller){
        this.activity = activity;
        this.controller = controller;
    }

    public void setupGrid(View view) {
        GridView gv = view.findViewById(R.id.gv_01);
        gridAdapter = new DeviceAdapter(getContext(), devices, listener);
        gv.setAdapter(gridAdapter);
    }

    /**
     * Clearing first stops repeated calls from piling up entries. One blank DeviceEntity is
     * appended after the supplied devices, so 3 devices give 4 grid entries.
     */
    public void showDevices(List<DeviceEntity> devices){
        Logger.logInfo("开始展现数据："+devices.size());
        this.devices.clear();
        this.devices.addAll(devices);
        this.devices.add(new DeviceEntity());
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    public void handleFrame(byte _frameType, byte _frameOrder, byte _frameID, byte _frameState1, byte _frameState2,
                            byte _frameState3, byte _frameState4, byte _frameState5, byte _frameState6,
                            byte _frameState7, byte _frameSum) {
        Logger.logInfo("大功率数据处理: _frameType=" + _frameType + "  _frameOrder" + _frameOrder + "  _frameID" + _frameID + "_frameSum" + _frameSum);
        Logger.logInfo("大功率数据处理: _frameState1=" + _frameState1 + "  _frameState2=" + _frameState2 + "  _frameState3=" + _frameState3 + "_frameState4=" + _frameState4 +
                "  _frameState5=" + _frameState5 + "  _frameState6=" + _frameState6 + " _frameState7=" + _frameState7);

        // Every device whose id equals _frameID is updated, so duplicate ids in the list all
        // receive the same state.
        for (DeviceEntity device : devices){
            if (device.getId() != _frameID){
                continue;
            }
            // Type 33 maps bits 0-5 of state1 to keys 1-6 (expected codes 0x11-0x16) and bits 0-5
            // of state2 to keys 7-12 (codes 0x01-0x06); a set bit gives status 2 and a clear bit
            // gives 1. For example, state1 = 0x05 sets keys 1 and 3 to 2 and keys 2, 4, 5 and 6 to
            // 1.
            if (_frameType == 33 && device.getKeys() != null){

                applyToggle(device.getKeys().get(1), (_frameState1 & 0x01) == 1, 0x11);
                applyToggle(device.getKeys().get(2), (_frameState1 & 0x02) == 2, 0x12);
                applyToggle(device.getKeys().get(3), (_frameState1 & 0x04) == 4, 0x13);
                applyToggle(device.getKeys().get(4), (_frameState1 & 0x08) == 8, 0x14);
                applyToggle(device.getKeys().get(5), (_frameState1 & 0x10) == 16, 0x15);
                applyToggle(device.getKeys().get(6), (_frameState1 & 0x20) == 32, 0x16);

                applyToggle(device.getKeys().get(7), (_frameState2 & 0x01) == 1, 0x01);
                applyToggle(device.getKeys().get(8), (_frameState2 & 0x02) == 2, 0x02);
                applyToggle(device.getKeys().get(9), (_frameState2 & 0x04) == 4, 0x03);
                applyToggle(device.getKeys().get(10), (_frameState2 & 0x08) == 8, 0x04);
                applyToggle(device.getKeys().get(11), (_frameState2 & 0x10) == 16, 0x05);
                applyToggle(device.getKeys().get(12), (_frameState2 & 0x20) == 32, 0x06);

            }else if (_frameType == 34){

                // For type 34, states 1-4 are levels for keys 1-4, and a reported 0 is raised to 1
                // before it is stored.
                _frameState1 = _frameState1 == 0x00?0x01:_frameState1;
                applyLevel(1, _frameState1, device.getKeys().get(1), false, 0x22);
                _frameState2 = _frameState2 == 0x00?0x01:_frameState2;
                applyLevel(2, _frameState2, device.getKeys().get(2), false, 0x25);
                _frameState3 = _frameState3 == 0x00?0x01:_frameState3;
                applyLevel(3, _frameState3, device.getKeys().get(3), false, 0x28);
                _frameState4 = _frameState4 == 0x00?0x01:_frameState4;
                applyLevel(4, _frameState4, device.getKeys().get(4), false, 0x2B);

                // Keys 5 and 6 take bits 6 and 7 of state5, and keys 7-12 take bits 0-5; the 0x00
                // level is ignored for keys above 4. The bit-7 test still works for a negative
                // byte, since sign extension keeps 0x80 in the masked result. For example, state5
                // = 0x41 turns keys 5 and 7 on.
                applyLevel(5, 0x00, device.getKeys().get(5), (_frameState5 & 0x40) == 64, 0x11);
                applyLevel(6, 0x00, device.getKeys().get(6), (_frameState5 & 0x80) == 128, 0x12);

                applyLevel(7, 0x00, device.getKeys().get(7), (_frameState5 & 0x01) == 1, 0x01);
                applyLevel(8, 0x00, device.getKeys().get(8), (_frameState5 & 0x02) == 2, 0x02);
                applyLevel(9, 0x00, device.getKeys().get(9), (_frameState5 & 0x04) == 4, 0x03);
                applyLevel(10, 0x00, device.getKeys().get(10), (_frameState5 & 0x08) == 8, 0x04);
                applyLevel(11, 0x00, device.getKeys().get(11), (_frameState5 & 0x10) == 16, 0x05);
                applyLevel(12, 0x00, device.getKeys().get(12), (_frameState5 & 0x20) == 32, 0x06);
            }
        }
        // The grid refreshes after every frame, even when no device matched.
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keys 1-4 store the raw level as status, and keys above 4 store 2 for on and 1 for off.
     * Nothing changes unless the key exists and its code equals keyValue.
     */
    public final void applyLevel(int keyIndex, int frameState, DeviceKeyEntity deviceKeyEntity, boolean target, int keyValue){
        if (deviceKeyEntity == null || deviceKeyEntity.getKey() != keyValue){
            return;
        }
        // keyIndex, not the key's code, decides between storing a level and storing on/off.
        if (keyIndex <= 4){
            deviceKeyEntity.setStatus(frameState);
            Logger.logInfo("调光百分比："+frameState);
        }else {
            if (target){//打开
                deviceKeyEntity.setStatus(2);
            }else {
                deviceKeyEntity.setStatus(1);
            }
        }
    }

    /**
     * Sets status 2 when target is true and 1 otherwise. A missing key, or one whose code differs
     * from keyValue, is left as it was.
     */
    public final void applyToggle(DeviceKeyEntity deviceKeyEntity, boolean target, int keyValue){
        if (deviceKeyEntity == null || deviceKeyEntity.getKey() != keyValue){
            return;
        }
        if (target){//打开
            deviceKeyEntity.setStatus(2);
        }else {
            deviceKeyEntity.setStatus(1);
        }
    }
}
