/*
 * Callback for a wheel picker that runs DialogFactory.syncIdRangeThird on every selection. The two
 * item lists, three wheels, four index ints, the context, four value ints and an IntRange are
 * captured at construction and replayed in that order, with only the selected index varying.
 */
package app.dialog;

import android.content.Context;

import app.model2.IntRange;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public final
class FirstWheelListener
implements OnItemSelectedListener {
    /**
     * All fields are final references, so each selection acts on the same lists, wheels and
     * IntRange instance, and whatever the sync method changes in them is seen by later selections.
     */
    public final List items1;
    public final WheelView wheel1;
    public final List items2;
    public final WheelView wheel2;
    public final WheelView wheel3;
    public final int index1;
    public final int index2;
    public final int index3;
    public final int index4;
    public final Context context;
    public final int value1;
    public final int value2;
    public final int value3;
    public final int value4;
    public final IntRange temperatureRange;

    public
    FirstWheelListener(List items, WheelView gw1, List item, WheelView gw2, WheelView gw3,
                       int gid1, int gid2, int gid3, int gid4,
                       Context c,
                       int gtid1, int gtid2, int gtid3, int gtid4,
                       IntRange range1)
    {
        items1 = items;
        wheel1 = gw1;
        items2 = item;
        wheel2 = gw2;
        wheel3 = gw3;
        index1 = gid1;
        index2 = gid2;
        index3 = gid3;
        index4 = gid4;
        context = c;
        value1 = gtid1;
        value2 = gtid2;
        value3 = gtid3;
        value4 = gtid4;
        temperatureRange = range1;
    }

    /**
     * The other fifteen arguments follow the constructor order, and the picked index is passed
     * last.
     */
    @Override
    public final
    void onItemSelected(int index) {
        DialogFactory.syncIdRangeThird(items1, wheel1, items2, wheel2, wheel3,
                                       index1, index2, index3, index4, context,
                                       value1, value2, value3, value4,
                                       temperatureRange, index);
    }

}
