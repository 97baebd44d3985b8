/*
 * Shows a list of operations as icons with one position highlighted. selectPosition records the
 * position and its operation and triggers a redraw. getView then draws the selected row with its
 * on icon and a border, and every other row with its off icon and no background. The holder stored
 * in each view's tag lets recycled rows reuse their icon lookup.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import app.model.Operation;

import com.aldedex.androidhome.R;

import java.util.List;

public class ActionItemAdapter extends ArrayAdapter<Operation> {
    public int itemLayout;
    public Context context;
    public List<Operation> items;
    public int selectedPosition = 0;
    public Operation selectedItem = Operation.OPEN;

    public ActionItemAdapter(Context context, int resource, List<Operation> items) {
        super(context, resource, items);
        this.itemLayout = resource;
        this.context = context;
        this.items = items;
    }

    /**
     * The position must lie within items or get throws; selectedItem is read from the same list
     * the adapter was built with.
     */
    public void selectPosition(int position) {
        this.selectedPosition = position;
        this.selectedItem = this.items.get(position);
        notifyDataSetChanged();
    }

    public Operation getSelectedItem() {
        return selectedItem;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ActionItemViewHolder holder;
        Operation item = this.getItem(position);
        if (view == null) {
            view = LayoutInflater.from(this.getContext()).inflate(this.itemLayout, parent, false);
            holder = new ActionItemViewHolder();
            holder.icon = view.findViewById(R.id.img_action_item);
            view.setTag(holder);
        } else {
            holder = (ActionItemViewHolder) view.getTag();
        }

        if (selectedPosition == position) {
            holder.icon.setImageResource(item.getOnIconRes());
            view.setBackgroundResource(R.drawable.shape_border);
        } else {
            holder.icon.setImageResource(item.getOffIconRes());
            // The background is reset because a recycled row may still carry the border from a
            // previously selected position.
            view.setBackgroundResource(0);
        }

        return view;
    }

    public class ActionItemViewHolder {
        public ImageView icon;
    }
}
