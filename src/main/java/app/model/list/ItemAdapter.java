/*
 * Feeds a list widget from a raw List: each row view is inflated once from layoutRes, gets a
 * holder from holderFactory, and is reused afterwards, with the holder refilled for whatever
 * position the row now shows.
 */
package app.model.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class ItemAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List items;
    public int layoutRes;
    public HolderFactory holderFactory;
    public int selected = 0;

    public ItemAdapter(Context context, HolderFactory holderFactory, int layoutRes, List items) {
        this.holderFactory = holderFactory;
        this.layoutRes = layoutRes;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A new row gets its holder wired by bindView and stored as the view's tag, so a recycled
        // view can find it again without any lookups.
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, null);
            holder = holderFactory.createHolder();
            holder.bindView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Runs for new and recycled rows alike, so bindPosition has to set every shown field each
        // time or stale values from an earlier row remain.
        holder.bindPosition(position);

        return convertView;
    }
}
