/*
 * Holds one area of the area tree: its ids (own, root and parent), its depth in level, connection
 * data (ip, port), display data (name, icon resource, path) and a mutable list of child nodes. The
 * tree is formed by nesting children lists, while root and parent only hold ids, so the two links
 * are kept separately and nothing here makes them agree.
 */
package app.ui.area.view;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 用于保存区域的数据类
 */
//区域节点
public class AreaNode
{
    public int id = 0;
    public String name = "";
    public int root = 0;
    public int parent = 0;
    public int level = 0;//0为根区域，1为一级区域，2为二级区域
    public boolean enabled = false;
    public String ip = "";
    public int iconRes = 0;
    public int port = 0;
    /**
     * Starts empty rather than null. getChildren returns this same list, so callers that add to it
     * change this node.
     */
    public List<AreaNode> children = new ArrayList<>();
    public int mode = 0;
    public int count = 0;
    public String path = "";
    //添加子节点
    public void addChild(AreaNode child)
    {
        // Appends without checking for duplicates or whether the child's parent id matches this
        // node.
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

    public String getIp()
    {
        return ip;
    }

    public int getLevel()
    {
        return level;
    }

    public List<AreaNode> getChildren()
    {
        return children;
    }

    public int getParent()
    {
        return parent;
    }

    public int getPort()
    {
        return port;
    }

    public int getRoot()
    {
        return root;
    }

    public String getPath()
    {
        return path;
    }

    public boolean isEnabled()
    {
        return enabled;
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

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setIconRes(int res)
    {
        this.iconRes = res;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public void setParent(int parent)
    {
        this.parent = parent;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public void setRoot(int root)
    {
        this.root = root;
    }

    public void setPath(String path)
    {
        this.path = path;
    }
}
