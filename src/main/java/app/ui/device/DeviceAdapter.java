/*
 * Feeds a grid of device tiles, each sized from the screen width, and draws the last position as
 * an add tile instead of a device. A device tile shows the device id, its keys 1 to 6 in an inner
 * grid and keys 7 onward in an inner list. Each inner view gets an ItemAdapter whose rows are
 * bound by holders from createKeyHolder or createSecondaryKeyHolder. Pressing a key stores its
 * 1-based number in the device's keyIndex before the Listener is called, so the listener can read
 * from the device which key was hit.
 */
package app.ui.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.comm.link.HexUtils;
import app.comm.link.Logger;
import app.model.list.ItemAdapter;
import app.model.list.ItemHolder;
import app.ui.AnimatedHomeActivity;

import com.aldedex.androidhome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 本文件作用：设备列表适配器
 */

public class DeviceAdapter extends BaseAdapter {

    /* 对外接口 */
    public Listener listener;
    /**
     * Callbacks for the add tile, key presses and device long-presses; every call site checks
     * listener for null first, so a null listener means taps do nothing beyond the local style
     * changes.
     */
    public interface Listener {
        void onAddClick();

        void onKeyClick(DeviceEntity device, DeviceKeyEntity key);
        void onKeyLongClick(DeviceEntity device, DeviceKeyEntity key);

        void onDeviceLongClick(DeviceEntity device);
    }

    /**
     * Caches the four child views of a device tile and is stored as the convertView tag; each
     * static setter returns the view it stores.
     */
    public class ViewHolder {
        public GridView keyGrid;
        public static GridView getKeyGrid(ViewHolder holder) {
            return holder.keyGrid;
        }
        public static GridView setKeyGrid(ViewHolder holder, GridView keyGrid) {
            holder.keyGrid = keyGrid;
            return keyGrid;
        }

        public ListView keyList;
        public static ListView getKeyList(ViewHolder holder) {
            return holder.keyList;
        }
        public static ListView setKeyList(ViewHolder holder, ListView keyList) {
            holder.keyList = keyList;
            return keyList;
        }

        public TextView idView;
        public static TextView getIdView(ViewHolder holder) {
            return holder.idView;
        }
        public static TextView setIdView(ViewHolder holder, TextView idView) {
            holder.idView = idView;
            return idView;
        }

        public LinearLayout itemLayout;
        public static LinearLayout getItemLayout(ViewHolder holder) {
            return holder.itemLayout;
        }
        public static LinearLayout setItemLayout(ViewHolder holder, LinearLayout itemLayout) {
            holder.itemLayout = itemLayout;
            return itemLayout;
        }
    }

    public Context context;
    public List<DeviceEntity> devices;

    /**
     * Pixel size of every tile, computed once in the constructor and applied only when a tile is
     * first inflated.
     */
    public int itemWidth;
    public int itemHeight;

    public int selectedIndex = 0;
    public boolean longPressed = false;

    public DeviceAdapter(Context context, List<DeviceEntity> devices, Listener listener) {
        this.context = context;
        this.devices = devices;
        this.listener = listener;

        // screenWidth is read once here, so it must already hold the real width. Two tiles share
        // what is left after HexUtils.dpToPx(context, 100) pixels, and the height is four fifths
        // of that width with integer division: if screenWidth is 1080 and dpToPx returns 300, the
        // width is (1080 - 300) / 2 = 390 and the height is 390 - 78 = 312.
        this.itemWidth = (AnimatedHomeActivity.screenWidth - HexUtils.dpToPx(context, 100)) / 2;
        this.itemHeight = itemWidth - itemWidth/5;

    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Sizing happens only on a fresh inflate; a recycled view keeps the size it got then.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.savekey_model_high_power, null);
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();

            // View.inflate with a null parent normally leaves the root without layout params, so
            // new AbsListView params are created; if params do exist they are resized in place.
            if(params == null) {
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
            }else {
                params.width = itemWidth;
                params.height = itemHeight;
            }

            holder = new ViewHolder();
            ViewHolder.setKeyGrid(holder, (GridView) convertView.findViewById(R.id.gv_01));
            ViewHolder.setKeyList(holder, (ListView) convertView.findViewById(R.id.lv_01));
            ViewHolder.setIdView(holder, (TextView) convertView.findViewById(R.id.tv_device_id));
            ViewHolder.setItemLayout(holder, (LinearLayout) convertView.findViewById(R.id.ll_item));

            // The holder rides on the view's tag so that a recycled convertView finds its children
            // without calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }//end if(convertView == null)


        // The last position always draws the add tile, so the list must end with a placeholder
        // entity whose data is never shown. Both branches set visibility, text, background and
        // listeners themselves because convertView may come from the other branch.
        if ((position + 1) == devices.size()) {//最后一个（模块索引+1要等于模块的总数）
            ViewHolder.getKeyGrid(holder).setVisibility(View.INVISIBLE);
            ViewHolder.getKeyList(holder).setVisibility(View.INVISIBLE);
            ViewHolder.getIdView(holder).setText("");

            //Note 此处实现添加items 的点击事件
            ViewHolder.getItemLayout(holder).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.back_addtemp));
            ViewHolder.getItemLayout(holder).setOnClickListener(v -> onAddClick(v));
            ViewHolder.getItemLayout(holder).setOnLongClickListener(null);

            return convertView;
        }//end if((position + 1) == devices.size())

        ViewHolder.getItemLayout(holder).setBackgroundColor(context.getResources().getColor(R.color.black));
        ViewHolder.getKeyGrid(holder).setVisibility(View.VISIBLE);
        ViewHolder.getKeyList(holder).setVisibility(View.VISIBLE);
        // Concatenating with an empty string turns the int id into text; setText(int) would
        // instead look up a string resource with that id.
        ViewHolder.getIdView(holder).setText("" + devices.get(position).getId());

        //Note 此处为items长按事件
        ViewHolder.getItemLayout(holder).setOnLongClickListener(v -> onDeviceLongClick(position, v));
        ViewHolder.getItemLayout(holder).setOnClickListener(null);
        List<DeviceKeyEntity> gridAdapterItems = new ArrayList<>();
        List<DeviceKeyEntity> listAdapterItems = new ArrayList<>();
        // Keys are read by map key 1 to size(), so the map has to be numbered from 1 without gaps.
        // With 8 keys, keys 1 to 6 fill the grid and keys 7 and 8 fill the list, which is why list
        // row p maps back to key p + 7.
        for (int i = 1 ; i <= devices.get(position).getKeys().size(); i++) {//添加每个模块相应按键
            if (i <= 6) {
                gridAdapterItems.add(devices.get(position).getKeys().get(i));
            } else {
                listAdapterItems.add(devices.get(position).getKeys().get(i));
            }
        }
        // New ItemAdapters are built on every bind; their holder factories close over this
        // device's position and the two key lists, which the holders' bindPosition indexes into.
        ViewHolder.getKeyGrid(holder).setAdapter(
                new ItemAdapter(context,
                        () -> createKeyHolder(gridAdapterItems, position),
                        R.layout.savekey_model_high_power_item, gridAdapterItems)
        );
        ViewHolder.getKeyList(holder).setAdapter(
                new ItemAdapter(context,
                        () -> createSecondaryKeyHolder(holder, listAdapterItems, position),
                        R.layout.savekey_model_high_power_item_2, listAdapterItems)
        );
        return convertView;
    }

    private void onAddClick(View itemView) {//添加设备功能
        if (listener != null) {
            listener.onAddClick();
        }
    }

    private boolean onDeviceLongClick(final int position, View itemView) {//设备长按功能
        Logger.logInfo("第 "+ position +"设备" + "  长按");
        if (listener != null) {
            listener.onDeviceLongClick(devices.get(position));
        }
        return true;
    }

    /**
     * Holders for the inner grid of keys 1 to 6; position inside keys is 0-based, and deviceIndex
     * is the tile's adapter position.
     */
    private ItemHolder createKeyHolder(List<DeviceKeyEntity> keys, final int deviceIndex) {
        return new ItemHolder() {
            private TextView nameView;
            @Override
            public void bindView(View convertView) {
                nameView = (TextView) convertView.findViewById(R.id.tv_key_name);
                // Each grid row gets a third of what remains of itemHeight after subtracting three
                // 30dp amounts and one 49dp amount, all converted by HexUtils.dpToPx.
                convertView.setLayoutParams(
                        new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT,
                                (itemHeight - HexUtils.dpToPx(context, 10 * 3) * 3 - HexUtils.dpToPx(context, 49)) / 3));//按键高度
            }

            @Override
            public void bindPosition(final int position) {
                nameView.setText(keys.get(position).getKeyName());
                //根据状态改变按钮显示样式
                setKeyStyle(nameView, keys.get(position).getStatus(), devices.get(deviceIndex).getType());
                //Note 设备按键短按功能实现部分
                nameView.setOnClickListener(
                        v -> {
                            // Keys whose key value is 0 ignore short presses but still take long
                            // presses.
                            if(keys.get(position).getKey() == 0)   return;
                            Logger.logInfo("第 "+ position +"按键" + "  短按");
                            // keyIndex is 1-based: grid position 0 is key 1.
                            devices.get(deviceIndex).setKeyIndex(position + 1);

                            if (listener != null) {//回调按钮信息
                                listener.onKeyClick(devices.get(deviceIndex), keys.get(position));
                            }

                            // Only the drawn style flips, based on the status read at press time:
                            // status 1 is drawn as 2 and any other non-zero status as 1. The key's
                            // status field stays unchanged, so the next bind draws the stored
                            // status again.
                            switch (keys.get(position).getStatus()) {//根据受控状态改变UI
                                case 0:
                                    break;
                                case 1:
                                    //UI改变为受控状态--开启
                                    setKeyStyle(nameView, 2, devices.get(deviceIndex).getType());
                                    break;
                                default:
                                    //UI改变为受控状态--关闭
                                    setKeyStyle(nameView, 1, devices.get(deviceIndex).getType());
                                    break;
                            }

                        }
                );
                //Note 设备按键长按功能实现部分
                nameView.setOnLongClickListener(
                        v -> {
                            Logger.logInfo("第 "+ position +"按键" + "  长按");
                            // A long press records the same 1-based index as a short press, but
                            // without the key-0 check.
                            devices.get(deviceIndex).setKeyIndex(position + 1);
                            if (listener != null) {
                                listener.onKeyLongClick(devices.get(deviceIndex), keys.get(position));
                            }
                            return true;
                        }
                );
            }
        };
    }

    /**
     * Holders for the inner list of keys 7 onward; here position is the tile's adapter position
     * and p is the row within keys.
     */
    private ItemHolder createSecondaryKeyHolder(ViewHolder holder, List<DeviceKeyEntity> keys, final int position) {
        return new ItemHolder() {
            private TextView nameView;
            @Override
            public void bindView(View convertView) {
                nameView = (TextView) convertView.findViewById(R.id.tv_s_name);
                // Each list row gets a sixth of itemHeight minus the id view's measured height and
                // 32dp. Before idView has been measured, getMeasuredHeight returns 0 and the full
                // itemHeight minus 32dp is divided.
                convertView.setLayoutParams(
                        new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT,
                                (itemHeight - ViewHolder.getIdView(holder).getMeasuredHeight() - HexUtils.dpToPx(context, 16 * 2)) / 6));//按键高度
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void bindPosition(final int p) {
                nameView.setText(keys.get(p).getKeyName());
                setKeyColors(nameView,keys.get(p).getStatus());

                nameView.setOnClickListener(
                        v -> {//Note 设备按键短按功能实现部分
                            if(keys.get(p).getKey() == 0)   return;
                            // List row p stands for key p + 7, so row 0 is key 7, matching the
                            // split in getView.
                            int index = p + 7;
                            Logger.logInfo("第 "+ index +"按键" + "  短按");
                            devices.get(position).setKeyIndex(index);
                            if (listener != null) {
                                listener.onKeyClick(devices.get(position), keys.get(p));
                            }
                            // The highlight uses the status at press time; for status 0,
                            // setHighlight leaves the row as it is.
                            setHighlight(nameView, true, keys.get(p).getStatus());
                        }
                );
                nameView.setOnLongClickListener(
                        v -> {//Note 设备按键长按功能实现部分
                            devices.get(position).setKeyIndex(p + 7);
                            if (listener != null) {
                                listener.onKeyLongClick(devices.get(position), keys.get(p));
                            }
                            return true;
                        }
                );
            }
        };
    }

    /**
     * Status 0 is never touched. Otherwise only the background switches, between the on colour and
     * the grey back colour, and the text colour stays as it was.
     */
    public final void setHighlight(TextView nameView, boolean highlight, int status) {//设备按键点击后样式
        if(status == 0) return;
        if (highlight) {
            nameView.setBackgroundColor(context.getResources().getColor(R.color.myColorOn));
        } else {
            nameView.setBackgroundColor(context.getResources().getColor(R.color.gray_back));
        }
    }

    /**
     * index is a key status. For type 0x22 only 0 is drawn disabled and every value other than 0
     * and 1 is drawn on. For any other type only 2 is drawn on and every value other than 1 and 2
     * is drawn disabled, so status 3 shows as on for 0x22 and as disabled otherwise.
     */
    public final void setKeyStyle(TextView k, int index,int type) {
        if(type == 0x22){
            if(index==0){
                k.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.back_key_dis));
                k.setTextColor(context.getResources().getColor(R.color.myColorDis));
            }else{
                if(index==1){
                    k.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.back_key_off));
                    k.setTextColor(context.getResources().getColor(R.color.myColorOff));
                }else{
                    k.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.back_key_on));
                    k.setTextColor(context.getResources().getColor(R.color.myColorOn));
                }
            }
        }else{
            if(index==1){
                k.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.back_key_off));
                k.setTextColor(context.getResources().getColor(R.color.myColorOff));
            }else{
                if(index==2){
                    k.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.back_key_on));
                    k.setTextColor(context.getResources().getColor(R.color.myColorOn));
                }else{
                    k.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.back_key_dis));
                    k.setTextColor(context.getResources().getColor(R.color.myColorDis));
                }
            }
        }
    }
    /**
     * List-row colours by status: 1 and unknown values share the grey background but differ in
     * text colour, while 2 gets the on colour as background with the off text colour.
     */
    public final void setKeyColors(TextView k, int index) {
        if(index==1){
            k.setBackgroundColor(context.getResources().getColor(R.color.gray_back));
            k.setTextColor(context.getResources().getColor(R.color.myColorOff));
        }else{
            if(index==2){
                k.setBackgroundColor(context.getResources().getColor(R.color.myColorOn));
                k.setTextColor(context.getResources().getColor(R.color.myColorOff));
            }else{
                k.setBackgroundColor(context.getResources().getColor(R.color.gray_back));
                k.setTextColor(context.getResources().getColor(R.color.myColorDis));
            }
        }
    }
}
