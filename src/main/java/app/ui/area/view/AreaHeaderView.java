package app.ui.area.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;

import com.github.johnkil.print.PrintView;
import com.aldedex.androidhome.R;

import java.util.List;

/**
 * Room文件夹的视图绑定类
 * <p>
 * 职责：
 * 1. 绘制文件夹的节点，主要包含显示图标，显示Room名称，显示箭头(指示展开或关闭状态)，以及选择框
 */

public class AreaHeaderView extends TreeNode.BaseNodeViewHolder<AreaNode> {

    public TextView nameView;

    public PrintView arrowView;
    public CheckBox checkBox;

    public AreaHeaderView(Context context){
        super(context);
    }

    // 根据状态改变箭头中的符号
    @Override
    public void toggle(boolean expanded) {
        arrowView.setIconText(context.getResources().getString(expanded ?
                R.string.ic_keyboard_arrow_down:R.string.ic_keyboard_arrow_right));
    }

    @Override
    public void toggleSelectionMode(boolean selectable) {
        // GONE rather than INVISIBLE, so the hidden box takes no space. The checked state is read
        // again from mNode.isSelected() each time this is called.
        checkBox.setVisibility(selectable ?
                View.VISIBLE :
                View.GONE);
        checkBox.setChecked(mNode.isSelected());
    }

    @Override
    public View createNodeView(final TreeNode node, AreaNode areaNode) {
        View view = LayoutInflater.from(context).inflate(R.layout.component_main_area_selectable_header, null, false);

        nameView = (TextView) view.findViewById(R.id.tv_area_header_value);
        nameView.setText(areaNode.getName());

        PrintView iconView = (PrintView) view.findViewById(R.id.pv_area_header_icon);
        iconView.setIconText(context.getResources().getString(areaNode.iconRes));

        arrowView = (PrintView) view.findViewById(R.id.pv_area_header_arrow);
        if(node.isLeaf()){//叶子节点无向下箭头
            arrowView.setVisibility(View.GONE);
        }
        checkBox = (CheckBox) view.findViewById(R.id.cb_area_header_selector);
        // The listener is attached before the initial setChecked below, so binding a node whose
        // node.isSelected() is true fires it at once and runs node.setSelected and the child loop.
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                node.setSelected(isChecked);
                //Note 选中父节点时，将选中其所有子节点
                List<TreeNode> list = node.getChildren();
                for(TreeNode item : list){
                    getTreeView().selectNode(item,isChecked);
                }
            }
        });
        checkBox.setChecked(node.isSelected());

        return view;
    }

    /**
     * Both colours are opaque ARGB values. The null check covers calls made before a() has
     * inflated the row.
     */
    public void setHighlighted(boolean isHighlighted){
        if(isHighlighted){
            if(nameView != null) nameView.setTextColor(0xff00a0e9);
        }
        else{
            if(nameView != null) nameView.setTextColor(0xffffffff);
        }
    }
}
