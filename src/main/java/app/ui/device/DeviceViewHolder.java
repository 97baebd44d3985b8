/*
 * Holds one inflated device layout and fills its key text views from a DeviceEntity. The
 * constructor picks the layout from layoutType, findView memoises findViewById results in
 * viewCache, and the setKey helpers look up views through it and skip nulls. bindDevice walks the
 * device's keys map, sends key numbers 1 to 8 to fixed text view ids, and sets each key's name,
 * background and text colour from its status.
 */
package app.ui.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.comm.link.Logger;

import com.aldedex.androidhome.R;

import java.util.HashMap;

/**
 * 本文件作用：相当于ListAdapter中的ViewHolder
 */

public class DeviceViewHolder {
    public View rootView;
    public SparseArray<View> viewCache;
    public Context context;

    /**
     * Only 8 selects the second layout; 6 and any other value use savekey_model_device_2.
     */
    public int layoutType = 6;                                //布局类型

    public HashMap<Integer,Integer> keyIds = new HashMap<>();

    public DeviceViewHolder(Context context, ViewGroup container, int layoutType, HashMap<Integer, Integer> keyIds, int position) {
        this.context = context;
        this.viewCache = new SparseArray<>();

        this.layoutType = layoutType;
        this.keyIds = keyIds;
        if (layoutType == 6) {
            // Passing container with attachToRoot false gives the root layout params of the
            // parent's type without adding it to the parent.
            this.rootView = LayoutInflater.from(context).inflate(R.layout.savekey_model_device_2, container, false);
        } else if (layoutType == 8) {
            this.rootView = LayoutInflater.from(context).inflate(R.layout.savekey_model_device_3, container, false);
        } else {
            this.rootView = LayoutInflater.from(context).inflate(R.layout.savekey_model_device_2, container, false);
        }
    }

    public static DeviceViewHolder create(Context context, ViewGroup parent, int layoutType, HashMap<Integer, Integer> keyIds, int position) {
        return new DeviceViewHolder(context, parent,layoutType,keyIds, position);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int resId) {
        // SparseArray.get returns null both for a missing id and for a cached null, so a failed
        // lookup is simply tried again on the next call.
        View view = viewCache.get(resId);
        if (view == null) {
            view = rootView.findViewById(resId);
            viewCache.put(resId, view);
        }
        return (V) view;
    }

    public void setKeyBackground(int resId, int background) {//设置键位背景
        View view = findView(resId);
        if (view != null)
            view.setBackgroundResource(background);
    }

    public void setKeyText(int resId, String text) {//设置键位名称显示
        View view = findView(resId);
        if (view != null)
            if (view instanceof TextView)
                ((TextView) view).setText(text);
    }

    public void setKeyTextColor(int resId, int color) {//设置键位字体颜色
        View view = findView(resId);
        if (view != null)
            if (view instanceof TextView)
                ((TextView) view).setTextColor(color);
    }

    //主体部分
    @SuppressLint("DefaultLocale")
    public void bindDevice(DeviceEntity device) {
        if (device == null){
            return;
        }

        //为每个view获取显示状态信息
        HashMap<Integer,DeviceKeyEntity> keys = device.getKeys();
        int resid;
        // The order of the key set does not matter, because each key number selects its own view.
        for(Integer i: keys.keySet()) {
            DeviceKeyEntity item = keys.get(i);
            switch (i) { // id
                case 1: resid =R.id.tv_11_device;break;
                case 2: resid =R.id.tv_12_device;break;
                case 3: resid =R.id.tv_13_device;break;
                case 4: resid =R.id.tv_14_device;break;
                case 5: resid =R.id.tv_15_device;break;
                case 6: resid =R.id.tv_16_device;break;
                case 7: resid =R.id.tv_17_device;break;
                case 8: resid =R.id.tv_18_device;break;
                // Numbers outside 1 to 8 give -1, which is View.NO_ID; findViewById returns null
                // for it, so the setters leave that key undrawn.
                default: resid = -1;
            }
            this.setKeyText(resid, item.getKeyName());

            Logger.logInfo(String.format("设备类型：%d, 设备状态：%d", device.getKeyCount(), item.getStatus()));

            // Each if guards only the background call, so text colours are set for every keyCount,
            // while backgrounds change only when keyCount is 0 or 6. Status 0 and unknown values
            // look the same, and 0xff00a0e9 is the colour the area views use for highlighted
            // names.
            switch (item.getStatus()) { // 状态
                case 0: if (device.getKeyCount() == 0||device.getKeyCount()==6)         this.setKeyBackground(resid, R.drawable.back_key_dis);
                        this.setKeyTextColor(resid, 0xff666666);break;
                case 1: if (device.getKeyCount() == 0||device.getKeyCount()==6)         this.setKeyBackground(resid, R.drawable.back_key_off);
                        this.setKeyTextColor(resid, Color.WHITE);break;
                case 2: if (device.getKeyCount() == 0||device.getKeyCount()==6)         this.setKeyBackground(resid, R.drawable.back_key_on);
                        this.setKeyTextColor(resid, 0xff00a0e9);break;
                default:if (device.getKeyCount() == 0||device.getKeyCount()==6)         this.setKeyBackground(resid, R.drawable.back_key_dis);
                        this.setKeyTextColor(resid, 0xff666666);break;
            }

        }

    }
}
