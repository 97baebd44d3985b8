/*
 * Renders a list of KeyItem objects as square tiles inside a WarpLinearLayout and routes taps on
 * the tiles and their buttons to listener objects. Subclasses supply bindView. For each position,
 * getView asks StatusPanel.create for a panel and lets bindView fill it; buildViews then sizes the
 * panel, adds it, and wires the mode, up, down, power and wind buttons for the item's type. attach
 * stores the container, registers an observer whose onChanged reruns buildViews, and builds once.
 * Listeners are wired only during buildViews, so set them before attach or before the next change
 * notification.
 */
package app.ui.keypad.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.attributes.AppState;
import app.listener.animation.TransitionCancelListener;
import app.listener.animation.TransitionDropListener;
import app.listener.animation.TransitionEndListener;
import app.listener.animation.TransitionFilter;
import app.listener.animation.TransitionItemListener;
import app.listener.animation.TransitionMoveListener;
import app.listener.animation.TransitionPickListener;
import app.listener.animation.TransitionPreListener;
import app.listener.animation.TransitionResetListener;
import app.listener.animation.TransitionSelectListener;
import app.listener.animation.TransitionStartListener;
import app.listener.animation.TransitionUpdateListener;

import com.aldedex.androidhome.R;
import com.aldedex.androidhome.views.layouts.warp.WarpLinearLayout;

import java.util.List;

public abstract class KeypadAdapter
{
    public Context context;
    /**
     * Kept by reference and read by index during each build; edits to it show only after
     * buildViews runs again.
     */
    public List<KeyItem> items;
    /**
     * Created in the constructor; a notifyChanged on it calls every registered observer, which
     * rebuilds the tiles.
     */
    public DataSetObservable observable;
    public DataSetObserver observer ;
    public int styleRes;
    public int layoutRes;
    public ViewGroup container;

    public TransitionPreListener itemClickListener;
    public TransitionFilter itemLongClickListener;
    public TransitionResetListener addListener;

    public TransitionSelectListener tempModeListener;
    public TransitionDropListener  tempUpListener;
    public TransitionItemListener  tempDownListener;
    public TransitionMoveListener  tempPowerListener;
    public TransitionPickListener  tempWindListener;

    public TransitionEndListener   airModeListener;
    public TransitionUpdateListener airUpListener;
    public TransitionStartListener airDownListener;
    public TransitionCancelListener airPowerListener;

    /**
     * Called once per tile from getView with a freshly created panel; type is the same value as
     * item.getType().
     */
    public abstract void bindView(ViewGroup container, StatusPanel holder, int type, KeyItem item, int position);

    public KeypadAdapter(Context context, List<KeyItem> items, int styleRes, int layoutRes)
    {
        // Rebuilds every tile on any change notification; nothing is registered until attach.
        observer = new DataSetObserver()
        {
            @Override
            public void onChanged() {
                KeypadAdapter.this.buildViews();
            }

            // Invalidation is ignored; only onChanged leads to a rebuild.
            @Override
            public void onInvalidated() {
            }
        };

        this.items = items;
        this.context = context;
        this.styleRes = styleRes;
        this.layoutRes = layoutRes;
        this.observable = new DataSetObservable();
    }

    /**
     * The item comes from the tile's tag set in buildViews, so a handler reads the item stored on
     * that very view.
     */
    private void onItemClicked(View view){
        KeyItem item = (KeyItem)view.getTag();
        itemClickListener.onClick(container, view, item);
    }

    private boolean onItemLongClicked(View view){
        KeyItem item = (KeyItem)view.getTag();
        return itemLongClickListener.onLongClick(container, view, item);
    }

    public void attach(ViewGroup container){
        // Clearing first means that calling attach again, for example with a new container, leaves
        // the observer registered once, not twice; it also drops any observer added through
        // registerObserver.
        this.observable.unregisterAll();
        this.container = container;
        this.registerObserver(observer);
        this.buildViews();
    }

    public void registerObserver(DataSetObserver observer){
        this.observable.registerObserver(observer);
    }

    public int getCount(){
        // A null list counts as empty, so buildViews adds no item tiles but can still add the add
        // tile.
        return items!=null? items.size(): 0;
    }

    public KeyItem getItem(int position){
        return items.get(position);
    }

    /**
     * Returns Object, but the value is always the StatusPanel made by createHolder, which
     * buildViews casts back.
     */
    public Object getView(ViewGroup container, int position){
        StatusPanel holder = createHolder(container, position);
        KeyItem item = items.get(position);
        this.bindView(container, holder, item.getType(), item, position);
        return holder;
    }

    /**
     * Final, so every tile panel comes from StatusPanel.create with this adapter's style and
     * layout resources and the item's type.
     */
    public final StatusPanel createHolder(ViewGroup container, int position)
    {
        KeyItem item = items.get(position);
        return  StatusPanel.create(context, container, item.getType(), styleRes, layoutRes, position);
    }

    public final KeypadAdapter buildViews()
    {
        // Before attach there is no container, so a direct call returns without building anything.
        if(container ==null) return this;

        // Despite its name this is the inner width: the container width minus left and right
        // padding. Before layout, getWidth is 0.
        int height = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        // The container must be a WarpLinearLayout, or this cast throws ClassCastException; the
        // spacing is truncated to int.
        int space = (int)((WarpLinearLayout)container).getSpacing();
        // Three tiles per row with two gaps between them: a width of 1000 with padding 20 on each
        // side and spacing 10 gives (960 - 20) / 3 = 313, with integer division dropping the
        // remainder.
        int itemSize = (height - space*2)/3;

        // Every build starts from an empty container, so old panels are discarded and replaced,
        // not updated.
        container.removeAllViews();

        for(int i=0, count = getCount(); i<count; i++)
        {
            StatusPanel holder = (StatusPanel)getView(container, i);
            View rootView = holder.rootView;
            // Square tiles, itemSize on both sides; the add tile uses the same size.
            rootView.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            rootView.setBackgroundResource(R.drawable.back_capacity);
            container.addView(rootView);
            KeyItem item = getItem(i);
            // Points the item at the panel just built, replacing the one from the previous build.
            item.setHolder(holder);
            // Handlers read the item back from this tag rather than from the loop variable.
            rootView.setTag(item);

            // Key Click Event
            if(itemClickListener!=null){
                // Click and long click are wired only if the listener was set before this build; a
                // listener set later has no effect until the next rebuild.
                rootView.setOnClickListener((view)->{
                    onItemClicked(view);
                });
            }
            if(itemLongClickListener!=null){
                rootView.setOnLongClickListener((view)->{
                    return onItemLongClicked(view);
                });
            }

            // Detail Panel: type 2 is an air unit, type 1 a temperature unit
            switch (item.getType()){
                // The device id is zero-padded to three digits, for example 7 shows as "007 *" when
                // master is 1 and "007  " otherwise. Values above 999 print in full.
                case 2:
                    // The panel layout created for type 2 must contain the air button ids below,
                    // since findViewById returns null for a missing id.
                    TextView text = rootView.findViewById(R.id.tv_air_id);
                    text.setText(String.format("%03d %s", item.getDeviceId(), item.getMaster()==1?"*":" "));

                    // Set Event for Key Event
                    ImageView iv_mode = rootView.findViewById(R.id.key_mode_air);
                    // The tag is set even when no listener is present, so every button carries its
                    // item.
                    iv_mode.setTag(item);
                    if(airModeListener!=null)
                        iv_mode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KeyItem item = (KeyItem)view.getTag();
                                airModeListener.onClick(container, view, item);
                            }
                        });
                    ImageView iv_up = rootView.findViewById(R.id.key_up_air);
                    iv_up.setTag(item);
                    if(airUpListener!=null)
                        iv_up.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KeyItem item = (KeyItem)view.getTag();
                                airUpListener.onClick(container, view, item);
                            }
                        });
                    ImageView iv_down = rootView.findViewById(R.id.key_down_air);
                    iv_down.setTag(item);
                    if(airDownListener!=null)
                        iv_down.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KeyItem item = (KeyItem)view.getTag();
                                airDownListener.onClick(container, view, item);
                            }
                        });
                    ImageView iv_power = rootView.findViewById(R.id.key_power_air);
                    iv_power.setTag(item);
                    if(airPowerListener!=null)
                        iv_power.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KeyItem item = (KeyItem)view.getTag();
                                airPowerListener.onClick(container, view, item);
                            }
                        });
                    break;
                case 1:
                    // Same id label format as the air branch; this layout must contain the
                    // temperature ids.
                    TextView tv_id = rootView.findViewById(R.id.tv_temp_id);
                    tv_id.setText(String.format("%03d %s", item.getDeviceId(), item.getMaster()==1?"*":" "));
                    ImageView iv_mode2 = rootView.findViewById(R.id.key_mode_temp);
                    iv_mode2.setTag(item);
                    if(tempModeListener!=null)
                        iv_mode2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KeyItem item = (KeyItem)view.getTag();
                                tempModeListener.onClick(container, view, item);
                            }
                        });
                    ImageView iv_up2 = rootView.findViewById(R.id.key_up_temp);
                    iv_up2.setTag(item);
                    if(tempUpListener!=null)
                        iv_up2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KeyItem item = (KeyItem)view.getTag();
                                tempUpListener.onClick(container, view, item);
                            }
                        });
                    ImageView iv_down2 = rootView.findViewById(R.id.key_down_temp);
                    iv_down2.setTag(item);
                    if(tempDownListener!=null)
                        iv_down2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KeyItem item = (KeyItem)view.getTag();
                                tempDownListener.onClick(container, view, item);
                            }
                        });
                    ImageView iv_power2 = rootView.findViewById(R.id.key_power_temp);
                    iv_power2.setTag(item);
                    if(tempPowerListener!=null)
                        iv_power2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KeyItem item = (KeyItem)view.getTag();
                                tempPowerListener.onClick(container, view, item);
                            }
                        });
                    // Only temperature tiles have a wind button; items of any type other than 1 or
                    // 2 get no button wiring.
                    ImageView iv_wind2 = rootView.findViewById(R.id.key_wind_temp);
                    iv_wind2.setTag(item);
                    if(tempWindListener!=null)
                        iv_wind2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KeyItem item = (KeyItem)view.getTag();
                                tempWindListener.onClick(container, view, item);
                            }
                        });
                    break;
            }
        }

        // Append Add Button
        if(AppState.currentSession!=null){
            // Appended after all item tiles, and only while AppState.currentSession is non-null.
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, so its layout params are set explicitly just below.
            View view = inflater.inflate(R.layout.component_main_temp_add, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            view.setBackgroundResource(R.drawable.back_addtemp);
            if(addListener!=null){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The add listener takes no item, unlike the other callbacks.
                        KeypadAdapter.this.addListener.onAdd();
                    }
                });
            }
            this.container.addView(view);
        }

        return this;
    }

    /**
     * Setters return this for chaining and take effect only at the next buildViews.
     */
    public KeypadAdapter setItemClickListener(TransitionPreListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public KeypadAdapter setItemLongClickListener(TransitionFilter itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
        return this;
    }

    public KeypadAdapter setAddListener(TransitionResetListener transitionListener) {
        this.addListener = transitionListener;
        return this;
    }

    public KeypadAdapter setTempModeListener(TransitionSelectListener tempModeListener) {
        this.tempModeListener = tempModeListener;
        return this;
    }

    public KeypadAdapter setTempUpListener(TransitionDropListener tempUpListener) {
        this.tempUpListener = tempUpListener;
        return this;
    }

    public KeypadAdapter setTempDownListener(TransitionItemListener tempDownListener) {
        this.tempDownListener = tempDownListener;
        return this;
    }

    public KeypadAdapter setTempPowerListener(TransitionMoveListener tempPowerListener) {
        this.tempPowerListener = tempPowerListener;
        return this;
    }

    public KeypadAdapter setTempWindListener(TransitionPickListener tempWindListener) {
        this.tempWindListener = tempWindListener;
        return this;
    }

    public KeypadAdapter setAirModeListener(TransitionEndListener airModeListener) {
        this.airModeListener = airModeListener;
        return this;
    }

    public KeypadAdapter setAirUpListener(TransitionUpdateListener airUpListener) {
        this.airUpListener = airUpListener;
        return this;
    }

    public KeypadAdapter setAirDownListener(TransitionStartListener airDownListener) {
        this.airDownListener = airDownListener;
        return this;
    }

    public KeypadAdapter setAirPowerListener(TransitionCancelListener airPowerListener) {
        this.airPowerListener = airPowerListener;
        return this;
    }
}
