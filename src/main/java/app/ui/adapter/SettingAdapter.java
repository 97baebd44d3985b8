/*
 * Shows setting rows whose state icon depends on displayMode: 1 shows an arrow, and 2 marks the
 * selected position with a select icon and a border. Mode 3 shows a delete icon that asks for
 * confirmation, then removes the entry. setSettings replaces the displayed labels with those of
 * the given items, so mode 3 needs it called first. Deletion drops the item, removes the matching
 * scene through the hosting MainActivity's database and rebuilds the labels.
 */
package app.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.DialogActions;
import app.model2.ItemInfo;
import app.dialog.DialogFactory;

import com.aldedex.androidhome.R;
import com.aldedex.androidhome.views.MainActivity;

import java.util.List;

public class SettingAdapter extends ArrayAdapter<String> {
    public int itemLayout;
    public Context context;
    public List<String> labels;
    /**
     * -1 matches no position, so in mode 2 no row is highlighted until one is set.
     */
    public int selectedPosition = -1;
    public int displayMode = 0;
    public List<ItemInfo> settings;

    public SettingAdapter(Context context, int resource, List<String> labels, int displayMode) {
        super(context, resource, labels);
        this.itemLayout = resource;
        this.context = context;
        this.labels = labels;
        this.displayMode = displayMode;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the labels list given to the constructor, which is the list backing the
     * ArrayAdapter, so getItem returns these labels afterwards. The settings list is kept by
     * reference, not copied.
     */
    public void setSettings(List<ItemInfo> settings) {
        this.settings = settings;
        labels.clear();
        for (ItemInfo setting : settings) {
            labels.add(setting.getLabel());
        }
        notifyDataSetChanged();
    }

    public ItemInfo getSetting(int position) {
        return settings.get(position);
    }

    /**
     * Removes only the first item with a matching code and then stops, so the loop never continues
     * over the list it just changed. The context must be a MainActivity for the scene removal
     * cast.
     */
    public void removeSetting(int code) {
        for (ItemInfo item : settings) {
            if (item.getCode() == code) {
                settings.remove(item);
                ((MainActivity) context).database.removeScene(code);
                setSettings(settings);
                break;
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SettingViewHolder holder;
        String item = this.getItem(position);
        if (view == null) {
            view = LayoutInflater.from(this.getContext()).inflate(this.itemLayout, parent, false);
            holder = new SettingViewHolder();
            holder.contentView = view.findViewById(R.id.tv_setting_item_content);
            holder.stateView = view.findViewById(R.id.img_setting_item_state);
            view.setTag(holder);
        } else {
            holder = (SettingViewHolder) view.getTag();
        }

        holder.contentView.setText(item);

        // Rows are recycled, so mode 2 resets both the icon and the background on unselected rows.
        switch (this.displayMode) {
            case 1:
                holder.stateView.setImageResource(R.drawable.img_arrow);
                break;
            case 2:
                if (selectedPosition == position) {
                    holder.stateView.setImageResource(R.drawable.img_select);
                    view.setBackgroundResource(R.drawable.shape_border);
                } else {
                    holder.stateView.setImageResource(0);
                    view.setBackgroundResource(0);
                }
                break;
            case 3:
                holder.stateView.setImageResource(R.drawable.img_delete);
                // The code is stored on the icon view's tag so the click handler reads it from the
                // view that was clicked.
                holder.stateView.setTag(settings.get(position).getCode());
                holder.stateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int code = (int) view.getTag();
                        DialogFactory.showConfirm(((MainActivity) context).getSupportFragmentManager(),
                                null,
                                String.format(context.getResources().getString(R.string.dialog_scene_remove_msg),
                                        settings.get(position).getLabel()),
                                new DialogActions() {
                                    @Override
                                    public void onConfirm(Object obj) {
                                        // Runs only after the user confirms; cancelling leaves the
                                        // list unchanged.
                                        removeSetting(code);
                                    }

                                    @Override
                                    public void onCancel(AlertDialog alertDialog) {
                                    }
                                });
                    }
                });
                break;
        }
        return view;
    }

    public class SettingViewHolder {
        public TextView contentView;
        public ImageView stateView;
    }
}
