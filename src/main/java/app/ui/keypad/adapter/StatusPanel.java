/*
 * Builds one of two keypad status panels and redraws it from a KeyItem. The constructor inflates
 * the layout picked by count, and findView caches view lookups by id in a SparseArray. update
 * splits the item's setpoint into digits, and in layout 1 also the device id and the current clock
 * time. It looks each digit up as a drawable by name, then sets backgrounds, key enablement and
 * lock visibility by device state. Every view helper goes through findView and skips ids the
 * inflated view lacks, so the panel must be constructed, directly or through create, before update
 * runs.
 */
package app.ui.keypad.adapter;

import android.content.Context;
import android.text.format.Time;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.attributes.AppState;

import app.model.DeviceState;

import com.aldedex.androidhome.R;

import java.util.Date;

/**
 * Owns one inflated panel view and its id-to-view cache; layoutType decides which set of view ids
 * update touches.
 */
public class StatusPanel {
    /**
     * Holds views already found under rootView, keyed by view id, so repeated updates avoid
     * walking the view tree.
     */
    public SparseArray<View> viewCache;
    /**
     * The inflated panel; every lookup in findView searches beneath it.
     */
    public View rootView;
    public Context context;
    /**
     * The default of 1 is always overwritten by the constructor's count, so this value alone
     * decides the branch taken in update.
     */
    public int layoutType = 1;

    /**
     * A count of 1 inflates layout1 and a count of 2 inflates layout2; any other count inflates
     * nothing and leaves rootView null. Inflating with attachToRoot false uses parent only for
     * layout parameters, so the caller must add rootView to a parent itself.
     */
    public StatusPanel(Context context, ViewGroup parent, int count, int layout1, int layout2, int layout3) {
        this.context = context;
        viewCache = new SparseArray<>();
        layoutType = count;
        if(layoutType == 1){
            rootView = LayoutInflater.from(context).inflate(layout1, parent, false);
        }else if(layoutType == 2){
            rootView = LayoutInflater.from(context).inflate(layout2, parent, false);
        }
    }

    /**
     * Static factory that passes every argument unchanged to the constructor.
     */
    public static StatusPanel create(Context context, ViewGroup parent, int count, int layout1, int layout2, int layout3) {
        return new StatusPanel(context, parent, count, layout1, layout2, layout3);
    }

    /**
     * The cast to V is unchecked, so the caller's expected type must match the real view class, or
     * a ClassCastException is raised where the result is assigned.
     */
    public <V extends View> V findView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            // A missing id yields null, which is stored; SparseArray.get returns null for that
            // entry too, so the tree is searched again on the next call.
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (V) view;
    }

    /**
     * A resId of 0, which getIdentifier returns when no drawable has the requested name, makes
     * setBackgroundResource clear the background instead of setting one.
     */
    public void setBackgroundRes(int viewId, int resId) {
        View view = findView(viewId);
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * Only changes whether the view accepts input; its drawable is left to setBackgroundRes.
     */
    public void setViewEnabled(int viewId, boolean enable) {
        View view = findView(viewId);
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    /**
     * Redraws the panel from item, following layoutType: layout 1 shows setpoint, clock, device
     * id, mode, wind and five keys, and layout 2 shows setpoint, mode, wind and four keys. When
     * the state is ON, it also stamps and disables the item itself.
     */
    public void update(KeyItem item) {
        // All digits and drawable ids start at 0; layout 2 fills only the setpoint pair, and the
        // rest stay 0 there.
        int value = 0;
        int drawableId = 0;
        int unitValue = 0;
        int unitDrawableId = 0;
        int decadeValue = 0;
        int decadeDrawableId = 0;
        int hundredValue = 0;
        int hundredDrawableId = 0;
        int idUnitValue = 0;
        int idUnitDrawableId = 0;
        int hourValue = 0;
        int hourDrawableId = 0;
        int hourUnitValue = 0;
        int hourUnitDrawableId = 0;
        int minuteValue = 0;
        int minuteDrawableId = 0;
        int minuteUnitValue = 0;
        int minuteUnitDrawableId = 0;

        switch (layoutType) {
            case 1:
                // The two-digit reading is split into tens and units, e.g. setpoint 26 gives
                // "temp_num_2" and "temp_num_6". Values of 100 or more give a tens digit above 9.
                value = item.getSetpoint() / 10;
                // getIdentifier resolves the drawable by name at run time, so a digit with no
                // matching drawable gives id 0 rather than an error.
                drawableId = context.getResources().getIdentifier("temp_num_" + String.valueOf(value), "drawable", context.getPackageName());
                unitValue = item.getSetpoint() % 10;
                unitDrawableId = context.getResources().getIdentifier("temp_num_" + String.valueOf(unitValue), "drawable", context.getPackageName());
                // Time.setToNow reads the device's local time, with hour from 0 to 23. At 09:47 it
                // gives hour digits 0 and 9 and minute digits 4 and 7.
                Time now = new Time();
                now.setToNow();
                hourValue = now.hour / 10;
                hourDrawableId = context.getResources().getIdentifier("temp_num_" + String.valueOf(hourValue), "drawable", context.getPackageName());
                hourUnitValue = now.hour % 10;
                hourUnitDrawableId = context.getResources().getIdentifier("temp_num_" + String.valueOf(hourUnitValue), "drawable", context.getPackageName());
                minuteValue = now.minute / 10;
                minuteDrawableId = context.getResources().getIdentifier("temp_num_" + String.valueOf(minuteValue), "drawable", this.context.getPackageName());
                minuteUnitValue = now.minute % 10;
                minuteUnitDrawableId = context.getResources().getIdentifier("temp_num_" + String.valueOf(minuteUnitValue), "drawable", this.context.getPackageName());

                // The device id is split into hundreds, tens and units: id 135 gives 1, 3 and 5.
                // An id of 1000 or more leaves a hundreds value above 9, such as 12 for id 1234.
                hundredValue = item.getDeviceId() / 100;
                hundredDrawableId = context.getResources().getIdentifier("temp_num_" + String.valueOf(hundredValue), "drawable", context.getPackageName());
                decadeValue = item.getDeviceId() / 10 % 10;
                decadeDrawableId = context.getResources().getIdentifier("temp_num_" + String.valueOf(decadeValue), "drawable", context.getPackageName());
                idUnitValue = item.getDeviceId() % 10;
                idUnitDrawableId = context.getResources().getIdentifier("temp_num_" + String.valueOf(idUnitValue), "drawable", context.getPackageName());

                // An OFFLINE device always hides the lock. Otherwise level 0 hides it and any
                // other level shows it.
                if(item.getState() == DeviceState.OFFLINE) {
                     setViewVisible(R.id.tem_lock, false);
                }
                else {
                    if(item.getLevel() == 0)
                        setViewVisible(R.id.tem_lock, false);
                    else
                        setViewVisible(R.id.tem_lock, true);
                }

                // ON draws live digits and lit icons. OFF blanks the dial but keeps the device id
                // digits. Every other state, OFFLINE included, blanks the id as well and uses the
                // disabled key drawables.
                switch (item.getState()) {
                    case ON:
                        //working dial
                        setBackgroundRes(R.id.num_decade_temp, drawableId);
                        setBackgroundRes(R.id.num_unit_temp, unitDrawableId);
                        setBackgroundRes(R.id.icon_temp, R.drawable.temp_icon_on);
                        setBackgroundRes(R.id.hour_decade_temp, hourDrawableId);
                        setBackgroundRes(R.id.hour_unit_temp, hourUnitDrawableId);
                        setBackgroundRes(R.id.colon_temp, R.drawable.temp_colon_on);
                        setBackgroundRes(R.id.min_decade_temp, minuteDrawableId);
                        setBackgroundRes(R.id.min_unit_temp, minuteUnitDrawableId);
                        // Each ON redraw stamps the item with the current time and sets it
                        // disabled, so update changes the item as well as the view.
                        item.setUpdatedAt(new Date());
                        item.setEnabled(false);
                        // The runnable is posted to the setpoint digit view's queue and runs after
                        // AppState.heartbeatInterval milliseconds.
                        findView(R.id.num_decade_temp).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, AppState.heartbeatInterval);
                        // Only mode 1 selects the hot icon; 2 and every other value show cold.
                        if (item.getMode() == 1)
                            setBackgroundRes(R.id.mode_temp, R.drawable.temp_mode_hot);
                        else if (item.getMode() == 2)
                            setBackgroundRes(R.id.mode_temp, R.drawable.temp_mode_cold);
                        else
                            setBackgroundRes(R.id.mode_temp, R.drawable.temp_mode_cold);
                        // Wind 1-3 map to the wind levels, and 4 or any other value shows auto.
                        switch (item.getWind()) {
                            case 1:
                                setBackgroundRes(R.id.wind_temp, R.drawable.temp_wind_1); //wind level 1
                                break;
                            case 2:
                                setBackgroundRes(R.id.wind_temp, R.drawable.temp_wind_2); //wind level 2
                                break;
                            case 3:
                                setBackgroundRes(R.id.wind_temp, R.drawable.temp_wind_3); //wind level 3
                                break;
                            case 4:
                                setBackgroundRes(R.id.wind_temp, R.drawable.temp_wind_auto); //wind level auto
                                break;
                            default:
                                setBackgroundRes(R.id.wind_temp, R.drawable.temp_wind_auto); //wind level auto
                                break;
                        }
                        // The device id digits stay lit in ON and OFF alike, using the drawables
                        // looked up above.
                        setBackgroundRes(R.id.id_hundred_temp, hundredDrawableId);
                        setBackgroundRes(R.id.id_decade_temp, decadeDrawableId);
                        setBackgroundRes(R.id.id_unit_temp, idUnitDrawableId);
                        setBackgroundRes(R.id.id_icon_temp, R.drawable.temp_id_icon_on);
                        // control keypad
                        setViewEnabled(R.id.key_mode_temp, true);
                        setBackgroundRes(R.id.key_mode_temp, R.drawable.temp_mode_key_on);
                        setViewEnabled(R.id.key_up_temp, true);
                        setBackgroundRes(R.id.key_up_temp, R.drawable.temp_up_key_on);
                        setViewEnabled(R.id.key_down_temp, true);
                        setBackgroundRes(R.id.key_down_temp, R.drawable.temp_down_key_on);
                        setViewEnabled(R.id.key_power_temp, true);
                        setBackgroundRes(R.id.key_power_temp, R.drawable.temp_power_key_on);
                        setViewEnabled(R.id.key_wind_temp, true);
                        setBackgroundRes(R.id.key_wind_temp, R.drawable.temp_wind_key_on);
                        break;
                    // setViewEnabled is not called here, so keys keep the enabled flag from an
                    // earlier update, such as true after an ON redraw.
                    case OFF:
                        //standby dial
                        setBackgroundRes(R.id.num_decade_temp, R.drawable.temp_num_off);
                        setBackgroundRes(R.id.num_unit_temp, R.drawable.temp_num_off);
                        setBackgroundRes(R.id.icon_temp, R.drawable.temp_icon_off);
                        setBackgroundRes(R.id.hour_decade_temp, R.drawable.temp_num_off);
                        setBackgroundRes(R.id.hour_unit_temp, R.drawable.temp_num_off);
                        setBackgroundRes(R.id.colon_temp, R.drawable.temp_colon_off);
                        setBackgroundRes(R.id.min_decade_temp, R.drawable.temp_num_off);
                        setBackgroundRes(R.id.min_unit_temp, R.drawable.temp_num_off);
                        setBackgroundRes(R.id.mode_temp, R.drawable.temp_mode_off);
                        setBackgroundRes(R.id.wind_temp, R.drawable.temp_wind_off);
                        // Unlike the default branch, OFF keeps the device id readable.
                        setBackgroundRes(R.id.id_hundred_temp, hundredDrawableId);
                        setBackgroundRes(R.id.id_decade_temp, decadeDrawableId);
                        setBackgroundRes(R.id.id_unit_temp, idUnitDrawableId);
                        setBackgroundRes(R.id.id_icon_temp, R.drawable.temp_id_icon_off);
                        setBackgroundRes(R.id.key_mode_temp, R.drawable.temp_mode_key_off);
                        setBackgroundRes(R.id.key_up_temp, R.drawable.temp_up_key_off);
                        setBackgroundRes(R.id.key_down_temp, R.drawable.temp_down_key_off);
                        setBackgroundRes(R.id.key_power_temp, R.drawable.temp_power_key_off);
                        setBackgroundRes(R.id.key_wind_temp, R.drawable.temp_wind_key_off);
                        break;
                    // Every state other than ON and OFF, OFFLINE included, ends here.
                    default:
                        //standby dial
                        setBackgroundRes(R.id.num_decade_temp, R.drawable.temp_num_off);
                        setBackgroundRes(R.id.num_unit_temp, R.drawable.temp_num_off);
                        setBackgroundRes(R.id.icon_temp, R.drawable.temp_icon_off);
                        setBackgroundRes(R.id.hour_decade_temp, R.drawable.temp_num_off);
                        setBackgroundRes(R.id.hour_unit_temp, R.drawable.temp_num_off);
                        setBackgroundRes(R.id.colon_temp, R.drawable.temp_colon_off);
                        setBackgroundRes(R.id.min_decade_temp, R.drawable.temp_num_off);
                        setBackgroundRes(R.id.min_unit_temp, R.drawable.temp_num_off);
                        setBackgroundRes(R.id.mode_temp, R.drawable.temp_mode_off);
                        setBackgroundRes(R.id.wind_temp, R.drawable.temp_wind_off);
                        // The device id is blanked as well, so nothing about the device is
                        // readable in this state.
                        setBackgroundRes(R.id.id_hundred_temp, R.drawable.temp_num_off);
                        setBackgroundRes(R.id.id_decade_temp, R.drawable.temp_num_off);
                        setBackgroundRes(R.id.id_unit_temp, R.drawable.temp_num_off);
                        setBackgroundRes(R.id.id_icon_temp, R.drawable.temp_id_icon_off);
                        // The disabled key drawables differ from OFF's off drawables, but as in
                        // OFF, the enabled flags are left untouched.
                        setBackgroundRes(R.id.key_mode_temp, R.drawable.temp_mode_key_dis);
                        setBackgroundRes(R.id.key_up_temp, R.drawable.temp_up_key_dis);
                        setBackgroundRes(R.id.key_down_temp, R.drawable.temp_down_key_dis);
                        setBackgroundRes(R.id.key_power_temp, R.drawable.temp_power_key_dis);
                        setBackgroundRes(R.id.key_wind_temp, R.drawable.temp_wind_key_dis);
                        break;

                }
                break;
            // The same digit split as layout 1, e.g. setpoint 18 gives "air_num_1" and "air_num_8".
            case 2:
                // Values of 100 or more give a tens digit above 9, whose name has no single-digit
                // drawable, so its id is 0.
                value = item.getSetpoint() / 10;
                drawableId = context.getResources().getIdentifier("air_num_" + String.valueOf(value), "drawable", context.getPackageName());
                unitValue = item.getSetpoint() % 10;
                unitDrawableId = context.getResources().getIdentifier("air_num_" + String.valueOf(unitValue), "drawable", context.getPackageName());

                // Unlike layout 1, the lock here is hidden at level 24 and shown for every other
                // level while the device is online.
                if(item.getState() == DeviceState.OFFLINE) {
                    setViewVisible(R.id.air_lock, false);
                }
                else {
                    if(item.getLevel() == 24)
                        setViewVisible(R.id.air_lock, false);
                    else
                        setViewVisible(R.id.air_lock, true);
                }

                // The same state split as layout 1, limited to the air views: this layout has no
                // clock, device id or wind key.
                switch (item.getState()) {
                    case ON:
                        //working dial
                        setBackgroundRes(R.id.num_decade_air, drawableId);
                        setBackgroundRes(R.id.num_unit_air, unitDrawableId);
                        setBackgroundRes(R.id.icon_air, R.drawable.air_icon_on);
                        // As in layout 1, each ON redraw stamps the item with the current time and
                        // disables it.
                        item.setUpdatedAt(new Date());
                        item.setEnabled(false);

                        findView(R.id.num_decade_air).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, AppState.heartbeatInterval);

                        // As in the temperature layout, only mode 1 shows hot.
                        if (item.getMode() == 1)
                            setBackgroundRes(R.id.mode_air, R.drawable.air_mode_hot);
                        else if (item.getMode() == 2)
                            setBackgroundRes(R.id.mode_air, R.drawable.air_mode_cold);
                        else
                            setBackgroundRes(R.id.mode_air, R.drawable.air_mode_cold);
                        // 4 and out-of-range winds both show auto.
                        switch (item.getWind()) {
                            case 1:
                                setBackgroundRes(R.id.wind_air, R.drawable.air_wind_1); //wind level 1
                                break;
                            case 2:
                                setBackgroundRes(R.id.wind_air, R.drawable.air_wind_2); //wind level 2
                                break;
                            case 3:
                                setBackgroundRes(R.id.wind_air, R.drawable.air_wind_3); //wind level 3
                                break;
                            case 4:
                                setBackgroundRes(R.id.wind_air, R.drawable.air_wind_auto); //wind level auto
                                break;
                            default:
                                setBackgroundRes(R.id.wind_air, R.drawable.air_wind_auto); //wind level auto
                                break;
                        }
                        // control keypad
                        setViewEnabled(R.id.key_mode_air, true);
                        setBackgroundRes(R.id.key_mode_air, R.drawable.air_mode_key_on);
                        setViewEnabled(R.id.key_up_air, true);
                        setBackgroundRes(R.id.key_up_air, R.drawable.air_up_key_on);
                        setViewEnabled(R.id.key_down_air, true);
                        setBackgroundRes(R.id.key_down_air, R.drawable.air_down_key_on);
                        setViewEnabled(R.id.key_power_air, true);
                        setBackgroundRes(R.id.key_power_air, R.drawable.air_power_key_on);
                        break;
                    // As in layout 1, the OFF branch leaves key enablement as it was.
                    case OFF:
                        //standby dial
                        setBackgroundRes(R.id.num_decade_air, R.drawable.air_num_off);
                        setBackgroundRes(R.id.num_unit_air, R.drawable.air_num_off);
                        setBackgroundRes(R.id.icon_air, R.drawable.air_icon_off);
                        setBackgroundRes(R.id.mode_air, R.drawable.air_mode_off);
                        setBackgroundRes(R.id.wind_air, R.drawable.air_wind_off);
                        setBackgroundRes(R.id.key_mode_air, R.drawable.air_mode_key_off);
                        setBackgroundRes(R.id.key_up_air, R.drawable.air_up_key_off);
                        setBackgroundRes(R.id.key_down_air, R.drawable.air_down_key_off);
                        setBackgroundRes(R.id.key_power_air, R.drawable.air_power_key_off);
                        break;
                    // OFFLINE and any other non-ON, non-OFF state show the disabled key drawables.
                    default:
                        //standby dial
                        setBackgroundRes(R.id.num_decade_air, R.drawable.air_num_off);
                        setBackgroundRes(R.id.num_unit_air, R.drawable.air_num_off);
                        setBackgroundRes(R.id.icon_air, R.drawable.air_icon_off);
                        setBackgroundRes(R.id.mode_air, R.drawable.air_mode_off);
                        setBackgroundRes(R.id.wind_air, R.drawable.air_wind_off);
                        //control keypad
                        setBackgroundRes(R.id.key_mode_air, R.drawable.air_mode_key_dis);
                        setBackgroundRes(R.id.key_up_air, R.drawable.air_up_key_dis);
                        setBackgroundRes(R.id.key_down_air, R.drawable.air_down_key_dis);
                        setBackgroundRes(R.id.key_power_air, R.drawable.air_power_key_dis);
                        break;

                }
                break;

        }
    }

    /**
     * Hiding uses GONE, so the view also gives up its space in the layout instead of leaving a
     * gap.
     */
    public void setViewVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        if(view != null) {
           if(visible == true){
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

}
