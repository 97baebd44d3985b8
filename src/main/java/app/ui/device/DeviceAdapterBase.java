/*
 * Lays out one square tile per device inside a WarpLinearLayout container, three tiles to a row,
 * and then an add tile while a session is active. attach stores the container, resets the
 * adapter's own DataSetObservable so it holds only the internal observer, and builds at once.
 * After that, every change notification through that observable reruns buildButtons via rebuild,
 * which empties and refills the container. Each tile comes from createHolder plus the subclass's
 * bindView. Every key label on a tile is tagged with its own DeviceEntity copy carrying a key
 * index, so the click and long-click callbacks receive the device narrowed to that key.
 */
package app.ui.device;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.attributes.AppState;
import app.comm.link.Logger;
import app.listener.view.ActionCallback;
import app.listener.view.ViewAction;
import app.listener.view.ViewFilter;
import app.listener.view.ViewMarker;
import app.listener.view.ViewPredicate;

import com.aldedex.androidhome.R;
import com.aldedex.androidhome.views.layouts.warp.WarpLinearLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 设备按键列表
 */
public abstract class DeviceAdapterBase {

    /**
     * Passed unchanged to DeviceViewHolder.create for every tile; the constructor replaces this
     * initial empty map with the caller's map.
     */
    public HashMap<Integer, Integer> colorMap = new HashMap<>();
    /**
     * Owned by this adapter. attach unregisters everything from it and then registers observer, so
     * a change notification on it triggers a full rebuild.
     */
    public DataSetObservable observable;
    /**
     * Read by index on every build. getCount treats null as empty, but getItem, getView and
     * createHolder index it directly.
     */
    public List<DeviceEntity> devices;
    public Context context;

    /**
     * 显示容器
     */
    public ViewGroup parent;

    /**
     * Fired by the add tile's click.
     */
    public ActionCallback addListener;// 添加事件

    /**
     * Receives long presses on a whole tile, together with the DeviceEntity taken from the devices
     * list.
     */
    public ViewFilter longClickListener;// 长按事件

    public ViewMarker selectListener;// 选择事件

    /**
     * Receives clicks on key labels 1-6, and on 7-8 for eight-key devices, together with that
     * label's per-key DeviceEntity copy.
     */
    public ViewAction clickListener;// 点击事件

    /**
     * Receives long presses on the same key labels, with the same per-key copy that clickListener
     * gets.
     */
    public ViewPredicate deviceLongClickListener;// 设备长按事件

    /**
     * Builds nothing; no tiles appear until attach is called with the container.
     */
    public DeviceAdapterBase(Context context, List<DeviceEntity> devices,HashMap<Integer, Integer> colorMap) {
        this.devices = devices;
        this.context = context;
        this.colorMap = colorMap;
        observable = new DataSetObservable();
    }

    /**
     * Registered on observable by attach; onChanged rebuilds this adapter from scratch.
     */
    public DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // 更新列表
            rebuild(DeviceAdapterBase.this);

        }

        @Override
        public void onInvalidated() {

        }
    };

    /**
     * Any observer added here is dropped by the next attach, because attach calls unregisterAll
     * first.
     */
    public void registerObserver(DataSetObserver observer) {
        this.observable.registerObserver(observer);
    }

    /**
     * Listeners are read only while buildButtons wires the views, so a setter called after attach
     * takes effect on the next rebuild.
     */
    public DeviceAdapterBase setAddListener(ActionCallback listener){
        this.addListener = listener;
        return this;
    }

    public DeviceAdapterBase setSelectListener(ViewMarker listener) {
        this.selectListener = listener;
        return this;
    }

    public DeviceAdapterBase setLongClickListener(ViewFilter listener) {
        this.longClickListener = listener;
        return this;
    }

    public DeviceAdapterBase setClickListener(ViewAction listener){
        this.clickListener = listener;
        return this;
    }

    public DeviceAdapterBase setDeviceLongClickListener(ViewPredicate listener){
        this.deviceLongClickListener = listener;
        return this;
    }

    /**
     * A new root replaces parent, and buildButtons clears that root before adding tiles, so the
     * adapter can be moved to another container.
     */
    public void attach(ViewGroup root) {
        this.parent = root;
        // Clearing first keeps exactly one copy of observer registered however often attach runs;
        // DataSetObservable throws IllegalStateException if the same observer is registered twice.
        observable.unregisterAll();
        this.parent = root;
        registerObserver(observer);
        buildButtons();
    }

    /**
     * Static so the anonymous observer can pass in the outer instance; it only delegates to
     * buildButtons and returns the same adapter.
     */
    public static DeviceAdapterBase rebuild(DeviceAdapterBase adapter) {
        adapter.buildButtons();
        return adapter;
    }

    /**
     * Final, so subclasses shape a tile only through bindView.
     */
    public final DeviceAdapterBase buildButtons() {
        // With no container attached yet, nothing is built and nothing is thrown.
        if (this.parent == null) {
            return this;
        }
        int width = this.parent.getWidth();
        Logger.logInfo("width: " + width);
        // Splits the inner width into three equal squares with two gaps between them: width 1080,
        // paddings 20 and 20 and spacing 10 give (1080 - 40 - 20) / 3 = 340. The int cast applies
        // to getSpacing() before the doubling. Any parent other than WarpLinearLayout throws
        // ClassCastException here, outside the per-device try.
        int widthL =   (width - this.parent.getPaddingLeft() - this.parent.getPaddingRight() - (int) ((WarpLinearLayout) this.parent).getSpacing() * 2) / 3 ;

        // Every build starts from an empty container, so tiles and the add tile are not duplicated
        // across rebuilds.
        this.parent.removeAllViews();

        int count = getCount();
        for (int i = 0; i < count; i++) {
            // An exception anywhere in one device's setup abandons the rest of that device and
            // moves on to the next. A tile that was already added to the container by then stays
            // there.
            try {
                Logger.logInfo("当前设备是 " + getItem(i).getKeyCount() + " 按键面板");
                //初始化列表按键信息
                DeviceViewHolder holder = (DeviceViewHolder)this.getView(this.parent, i);
                View button = holder.rootView;
                //设置容器大小
                button.setLayoutParams(new LinearLayout.LayoutParams(widthL, widthL));
                //加入显示区域
                this.parent.addView(button);
                DeviceEntity device = getItem(i);
                // Links the list entity to the holder from this build; each rebuild replaces it
                // with a new holder.
                device.setHolder(holder);

                // The tile long-press handler reads the entity back from this tag. The id label
                // then shows the id zero-padded to three digits plus a star when master is 1, e.g.
                // id 7 with master 1 shows "007 *".
                button.setTag(device);
                if (longClickListener != null) {
                    button.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            DeviceEntity node = (DeviceEntity) v.getTag();
                            // 调用长按事件
                            return longClickListener.onLongClick(parent, v, node);
                        }
                    });
                }
                ((TextView)button.findViewById(R.id.tv_device_id)).setText(String.format("%03d %s", device.getId(), device.getMaster() == 1 ? "*" : " "));

                // Each key label gets a fresh DeviceEntity that copies the tile device's pid,
                // area, type, id, master flag, keys and key count, with keyIndex set to that
                // label's position, so handlers can tell the keys apart. The six blocks differ
                // only in view id and index.
                TextView txtKey1 = (TextView)button.findViewById(R.id.tv_11_device);
                DeviceEntity device1 = new DeviceEntity();
                device1.setHolder(holder);
                device1.setPid(device.getPid());
                device1.setAreaId(device.getAreaId());
                device1.setType(device.getType());
                device1.setId(device.getId());
                device1.setKeyIndex(1);
                device1.setMaster(device.getMaster());
                device1.setKeys(device.getKeys());
                device1.setKeyCount(device.getKeyCount());
                txtKey1.setTag(device1);


                TextView txtKey2 = (TextView)button.findViewById(R.id.tv_12_device);
                DeviceEntity device2 = new DeviceEntity();
                device2.setHolder(holder);
                device2.setPid(device.getPid());
                device2.setAreaId(device.getAreaId());
                device2.setType(device.getType());
                device2.setId(device.getId());
                device2.setKeyIndex(2);
                device2.setMaster(device.getMaster());
                device2.setKeys(device.getKeys());
                device2.setKeyCount(device.getKeyCount());
                txtKey2.setTag(device2);

                TextView txtKey3 = (TextView)button.findViewById(R.id.tv_13_device);
                DeviceEntity device3 = new DeviceEntity();
                device3.setHolder(holder);
                device3.setPid(device.getPid());
                device3.setAreaId(device.getAreaId());
                device3.setType(device.getType());
                device3.setId(device.getId());
                device3.setKeyIndex(3);
                device3.setMaster(device.getMaster());
                device3.setKeys(device.getKeys());
                device3.setKeyCount(device.getKeyCount());
                txtKey3.setTag(device3);

                TextView txtKey4 = (TextView)button.findViewById(R.id.tv_14_device);
                DeviceEntity device4 = new DeviceEntity();
                device4.setHolder(holder);
                device4.setPid(device.getPid());
                device4.setAreaId(device.getAreaId());
                device4.setType(device.getType());
                device4.setId(device.getId());
                device4.setKeyIndex(4);
                device4.setMaster(device.getMaster());
                device4.setKeys(device.getKeys());
                device4.setKeyCount(device.getKeyCount());
                txtKey4.setTag(device4);

                TextView txtKey5 = (TextView)button.findViewById(R.id.tv_15_device);
                DeviceEntity device5 = new DeviceEntity();
                device5.setHolder(holder);
                device5.setPid(device.getPid());
                device5.setAreaId(device.getAreaId());
                device5.setType(device.getType());
                device5.setId(device.getId());
                device5.setKeyIndex(5);
                device5.setMaster(device.getMaster());
                device5.setKeys(device.getKeys());
                device5.setKeyCount(device.getKeyCount());
                txtKey5.setTag(device5);

                TextView txtKey6 = (TextView)button.findViewById(R.id.tv_16_device);
                DeviceEntity device6 = new DeviceEntity();
                device6.setHolder(holder);
                device6.setPid(device.getPid());
                device6.setAreaId(device.getAreaId());
                device6.setType(device.getType());
                device6.setId(device.getId());
                device6.setKeyIndex(6);
                device6.setMaster(device.getMaster());
                device6.setKeys(device.getKeys());
                device6.setKeyCount(device.getKeyCount());
                txtKey6.setTag(device6);

                // Labels 7 and 8 are tagged and wired only when the device reports exactly 8 keys;
                // any other count leaves them untouched.
                if (device.getKeyCount() == 8){
                    TextView txtKey7 = (TextView)button.findViewById(R.id.tv_17_device);
                    DeviceEntity device7 = new DeviceEntity();
                    device7.setHolder(holder);
                    device7.setPid(device.getPid());
                    device7.setAreaId(device.getAreaId());
                    device7.setType(device.getType());
                    device7.setId(device.getId());
                    device7.setKeyIndex(7);
                    device7.setMaster(device.getMaster());
                    device7.setKeys(device.getKeys());
                    device7.setKeyCount(device.getKeyCount());
                    txtKey7.setTag(device7);

                    TextView txtKey8 = (TextView)button.findViewById(R.id.tv_18_device);
                    DeviceEntity device8 = new DeviceEntity();
                    device8.setHolder(holder);
                    device8.setPid(device.getPid());
                    device8.setAreaId(device.getAreaId());
                    device8.setType(device.getType());
                    device8.setId(device.getId());
                    device8.setKeyIndex(8);
                    device8.setMaster(device.getMaster());
                    device8.setKeys(device.getKeys());
                    device8.setKeyCount(device.getKeyCount());
                    txtKey8.setTag(device8);

                    if (clickListener != null) {
                        // These handlers capture the local copy instead of reading the tag; the
                        // tag holds that same object, so they receive the same entity.
                        txtKey7.setOnClickListener((v)->onSubKey7Click(device7, v));
                        txtKey8.setOnClickListener((v)->onSubKey8Click(device8, v));
                    }

                    if (deviceLongClickListener != null) {
                        txtKey7.setOnLongClickListener((v)->onSubKey7LongClick(device7, v));
                        txtKey8.setOnLongClickListener((v)->onSubKey8LongClick(device8, v));
                    }
                }


                // 添加点击事件
                if (clickListener != null) {
                    // Keys 1-6 read their entity back from the view tag set earlier in this loop.
                    txtKey1.setOnClickListener((v) -> onKey1Click(v));
                    txtKey2.setOnClickListener((v) -> onKey2Click(v));
                    txtKey3.setOnClickListener((v) -> onKey3Click(v));
                    txtKey4.setOnClickListener((v) -> onKey4Click(v));
                    txtKey5.setOnClickListener((v) -> onKey5Click(v));
                    txtKey6.setOnClickListener((v) -> onKey6Click(v));
                }

                // 设置长按事件
                if (deviceLongClickListener != null) {
                    txtKey1.setOnLongClickListener((v) -> onKey1LongClick(v));
                    txtKey2.setOnLongClickListener((v) -> onKey2LongClick(v));
                    txtKey3.setOnLongClickListener((v) -> onKey3LongClick(v));
                    txtKey4.setOnLongClickListener((v) -> onKey4LongClick(v));
                    txtKey5.setOnLongClickListener((v) -> onKey5LongClick(v));
                    txtKey6.setOnLongClickListener((v) -> onKey6LongClick(v));
                }


            }catch (Exception e){

            }
        }

        //添加一个添加按钮
        if (AppState.currentSession != null) {
            // The add tile is appended last, only while AppState.currentSession is set, and gets the
            // same square size as the device tiles.
            View itemView = LayoutInflater.from(context).inflate(R.layout.container_device_add, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(widthL, widthL));
            // With no addListener the add tile is still shown, but clicking it does nothing.
            if (this.addListener != null) {
                itemView.setOnClickListener((v) -> onAddClick(v));
            }
            this.parent.addView(itemView);
        }

        return this;
    }


    /**
     * Forwards the container, the pressed view and its per-key entity. The listener's return value
     * becomes Android's long-click result, where true marks the press as consumed.
     */
    private boolean onKey1LongClick(View v) {
        DeviceEntity node = (DeviceEntity) v.getTag();
        return deviceLongClickListener.onLongClick(parent, v, node);
    }

    private boolean onKey2LongClick(View v) {
        DeviceEntity node = (DeviceEntity) v.getTag();
        return deviceLongClickListener.onLongClick(parent, v, node);
    }

    private boolean onKey3LongClick(View v) {
        DeviceEntity node = (DeviceEntity) v.getTag();
        return deviceLongClickListener.onLongClick(parent, v, node);
    }

    private boolean onKey4LongClick(View v) {
        DeviceEntity node = (DeviceEntity) v.getTag();
        return deviceLongClickListener.onLongClick(parent, v, node);
    }

    private boolean onKey5LongClick(View v) {
        DeviceEntity node = (DeviceEntity) v.getTag();
        return deviceLongClickListener.onLongClick(parent, v, node);
    }

    private boolean onKey6LongClick(View v) {
        DeviceEntity node = (DeviceEntity) v.getTag();
        return deviceLongClickListener.onLongClick(parent, v, node);
    }

    private boolean onSubKey7LongClick(DeviceEntity device, View v) {
        return deviceLongClickListener.onLongClick(parent, v, device);
    }

    private boolean onSubKey8LongClick(DeviceEntity device, View v) {
        return deviceLongClickListener.onLongClick(parent, v, device);
    }

    /**
     * The cast holds because buildButtons sets a DeviceEntity tag on each of these labels before
     * attaching the handler.
     */
    private void onKey1Click(View v) {
        DeviceEntity tag = (DeviceEntity) v.getTag();
        clickListener.onClick(parent, v, tag);
    }

    private void onKey2Click(View v) {
        DeviceEntity tag = (DeviceEntity) v.getTag();
        clickListener.onClick(parent, v, tag);
    }

    private void onKey3Click(View v) {
        DeviceEntity tag = (DeviceEntity) v.getTag();
        clickListener.onClick(parent, v, tag);
    }

    private void onKey4Click(View v) {
        DeviceEntity tag = (DeviceEntity) v.getTag();
        clickListener.onClick(parent, v, tag);
    }

    private void onKey5Click(View v) {
        DeviceEntity tag = (DeviceEntity) v.getTag();
        clickListener.onClick(parent, v, tag);
    }

    private void onKey6Click(View v) {
        DeviceEntity tag = (DeviceEntity) v.getTag();
        clickListener.onClick(parent, v, tag);
    }

    private void onSubKey7Click(DeviceEntity device, View v) {
        clickListener.onClick(parent, v, device);
    }

    private void onSubKey8Click(DeviceEntity device, View v) {
        clickListener.onClick(parent, v, device);
    }

    /**
     * Reached only from the add tile, which buildButtons wires only when addListener is set.
     */
    private void onAddClick(View v) {
        addListener.onAction();
    }

    /**
     * A null list counts as empty, so buildButtons then shows at most the add tile.
     */
    public int getCount() {
        return devices != null ? devices.size() : 0;
    }

    /**
     * 获得单个对象数据
     * @param i
     * @return
     */
    public DeviceEntity getItem(int i){
        // Throws IndexOutOfBoundsException for any index outside 0 to getCount() - 1.
        return devices.get(i);
    }

    /**
     * Creates a fresh holder on every call, with no reuse, and then lets the subclass fill it,
     * passing the device type as viewType.
     */
    public Object getView(ViewGroup parent, int position){
        DeviceViewHolder holder = createHolder(parent, position);
        DeviceEntity device = devices.get(position);
        bindView(parent, holder, device.getType(), device, position);

        return holder;
    }

    /**
     * Subclass hook that fills the freshly created holder for one device; viewType is that
     * device's type.
     */
    public abstract void bindView(ViewGroup parent, DeviceViewHolder holder, int viewType, DeviceEntity device, int position);

    /**
     * 创建视图Holder
     * @param parent
     * @param postion
     * @return
     */
    public final DeviceViewHolder createHolder(ViewGroup parent, int postion) {

        // The holder is created from the device's key count together with the shared colorMap and
        // the position.
        DeviceEntity device = devices.get(postion);
        return DeviceViewHolder.create(context, parent, device.getKeyCount(), colorMap, postion);
    }
}
