package app.ui.area.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import b.c.a.a.c.a_2;

import com.aldedex.androidhome.R;

/**
 * 区域子项的视图绑定类
 * <p>
 * 职责：
 * 1. 绘制子项节点，主要包含显示名称和选择框
 */

public class AreaItemView extends a_2.a_3<AreaNode> {

    public TextView nameView;
    public CheckBox checkBox;

    public AreaItemView(Context context){
        super(context);
    }

    @Override
    public void j(boolean expanded) {
    }

    @Override
    public void k(boolean selectable) {
        checkBox.setVisibility(selectable ?
                View.VISIBLE :
                View.GONE);
        checkBox.setChecked(b_4.m());
    }

    @Override
    public View a(final a_2 node, AreaNode areaNode) {
        View view = LayoutInflater.from(e).inflate(R.layout.component_main_area_selectable_item, null, false);

        nameView = (TextView) view.findViewById(R.id.tv_area_selectable_item_name);
        nameView.setText(areaNode.getName());

        checkBox = (CheckBox) view.findViewById(R.id.cb_area_item_selector);
        // Attached before the initial setChecked, so a node with node.m() true calls node.s(true)
        // during binding. Unlike the header, nothing cascades to other nodes.
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                node.s(isChecked);
            }
        });
        checkBox.setChecked(node.m());

        // INVISIBLE, not GONE, hides the divider but keeps its space, so this row stays as tall as
        // the others.
        if(node.j()) {
            view.findViewById(R.id.bot_line).setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * The null check covers calls made before a() has run.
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
