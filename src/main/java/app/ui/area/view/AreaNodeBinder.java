/*
 * Builds the row view for a top-level area in the tree-view library: it inflates the item layout,
 * shows the area's name and icon glyph, and keeps the name view so the selection highlight can
 * recolor it later.
 */
package app.ui.area.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;

import com.github.johnkil.print.PrintView;
import com.aldedex.androidhome.R;

//顶级节点绑定类（用于绑定顶级节点）
public class AreaNodeBinder extends TreeNode.BaseNodeViewHolder<AreaNode>
{
    /**
     * Null until createNodeView runs, so setSelectedHighlight does nothing before the row is
     * built.
     */
    public TextView nameView = null;

    public AreaNodeBinder(Context context)
    {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, AreaNode value)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.component_main_area_item, null, false);
        nameView = (TextView) view.findViewById(R.id.tv_area_item_name);
        nameView.setText(value.getName());
        //绑定图标
        PrintView iconView = (PrintView) view.findViewById(R.id.pv_area_item_icon);
        // iconRes must already hold a string resource id when the view is built, because the icon
        // text is read from it.
        iconView.setIconText(context.getResources().getString(value.iconRes));
        return view;
    }

    @Override
    public void toggle(boolean active)
    {
    }

    @Override
    public int getContainerStyle()
    {
        return R.style.TreeNodeStyleCustom;
    }

    //设置选中高亮
    public void setSelectedHighlight(boolean enable)
    {
        if (enable)
        {
            if (nameView != null)
            {
                nameView.setTextColor(0xFF00A0E9);
            }
        }
        else
        {
            if (nameView != null)
            {
                nameView.setTextColor(0xFFFFFFFF);
            }
        }
    }
}
