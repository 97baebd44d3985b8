/*
 * Exposes a list of objects to a wheel picker, reading the count and each item straight from the
 * list passed in, so later changes to that list show through.
 */
package app.ui.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class ListWheelAdapter implements WheelAdapter {
    public List<Object> items;

    public ListWheelAdapter(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public int indexOf(Object o) {
        return 0;
    }
}
