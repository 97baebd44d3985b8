package app.ui.area.view;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 用于保存区域的数据类
 */
//区域节点
public class AreaNode
{
    /**
     * The id stays 0 until stored. copyNode treats only an insertArea result above 0 as stored.
     */
    public int id = 0;
    public String name = "";
    public int parentId = 0;
    public int type = 0;
    public int level = 0;//0为根区域，1为一级区域，2为二级区域
    public boolean selected = false;
    public String iconName = "";
    /**
     * This holds a string resource id, read with getString by AreaNodeBinder, not a drawable. The
     * default 0 names no resource.
     */
    public int iconRes = 0;
    public int sortOrder = 0;
    /**
     * getChildren returns this live list, so callers that change it change the node.
     */
    public List<AreaNode> children = new ArrayList<>();
    public int mode = 0;
    public int count = 0;
    public String description = "";
    //添加子节点
    public void addChild(AreaNode child)
    {
        children.add(child);
    }

    //获取属性值
    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getIconName()
    {
        return iconName;
    }

    public int getLevel()
    {
        return level;
    }

    public List<AreaNode> getChildren()
    {
        return children;
    }

    public int getType()
    {
        return type;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }

    public int getParentId()
    {
        return parentId;
    }

    public String getDescription()
    {
        return description;
    }

    public boolean isSelected()
    {
        return selected;
    }

    //set方法
    public void setId(int id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public void setIconRes(int res)
    {
        this.iconRes = res;
    }

    public void setIconName(String iconName)
    {
        this.iconName = iconName;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    public void setParentId(int parentId)
    {
        this.parentId = parentId;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
