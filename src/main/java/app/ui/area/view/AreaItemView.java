/*
 * Binds one selectable leaf row of the area tree. createNodeView inflates the item layout, shows
 * the node name, wires the checkbox straight to node.setSelected and hides the bottom divider on a
 * node's last child. The tree later calls toggleSelectionMode to show or hide the checkbox and
 * re-read its state from mNode, and setHighlighted recolours the name. Both of these use fields
 * that only createNodeView assigns, so they rely on it having run first.
 */
package app.ui.area.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;

import com.aldedex.androidhome.R;

/**
 * 区域子项的视图绑定类
 * <p>
 * 职责：
 * 1. 绘制子项节点，主要包含显示名称和选择框
 */

public class AreaItemView extends TreeNode.BaseNodeViewHolder<AreaNode> {

    public TextView nameView;
    public CheckBox checkBox;

    public AreaItemView(Context context){
        super(context);
    }

    /**
     * Items have no expand arrow, so expanding or collapsing changes nothing on this row.
     */
    @Override
    public void toggle(boolean expanded) {
    }

    @Override
    public void toggleSelectionMode(boolean selectable) {
        checkBox.setVisibility(selectable ?
                View.VISIBLE :
                View.GONE);
        checkBox.setChecked(mNode.isSelected());
    }

    @Override
    public View createNodeView(final TreeNode node, AreaNode areaNode) {
        View view = LayoutInflater.from(context).inflate(R.layout.component_main_area_selectable_item, null, false);

        nameView = (TextView) view.findViewById(R.id.tv_area_selectable_item_name);
        nameView.setText(areaNode.getName());

        checkBox = (CheckBox) view.findViewById(R.id.cb_area_item_selector);
        // Attached before the initial setChecked, so a node with node.isSelected() true calls node.s(true)
        // during binding. Unlike the header, nothing cascades to other nodes.
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                node.setSelected(isChecked);
            }
        });
        checkBox.setChecked(node.isSelected());

        // INVISIBLE keeps the divider's space, so the last row keeps the same height as the rows
        // above it.
        if(node.isLastChild()) {
            view.findViewById(R.id.bot_line).setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public void setHighlighted(boolean isHighlighted){
        if(isHighlighted){
            if(nameView != null) nameView.setTextColor(0xff00a0e9);
        }
        else{
            if(nameView != null) nameView.setTextColor(0xffffffff);
        }
    }
}
