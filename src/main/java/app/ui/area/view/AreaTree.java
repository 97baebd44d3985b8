/*
 * Turns the loaded area list into an expandable tree view and handles selecting, highlighting and
 * copying areas. reloadTree clears the host layout, builds a hidden root, adds one node for each
 * level-0 area in AppState.devices, and calls addNodes, which recurses through level-1 areas and
 * adds their other children as leaves. Clicking a node highlights it through updateSelection,
 * stores it as AppState.currentSession, and asks MainActivity to refresh, show the path and
 * reconnect; a long click opens the area menu. Copying takes two calls: showLoading turns
 * selection mode on, then pasteAreas copies the selected areas under a target through copyNode and
 * rebuilds the tree. The context is cast to MainActivity throughout, so it must be one.
 */
package app.ui.area.view;

import android.content.Context;
import android.widget.RelativeLayout;

import app.attributes.AppState;
import app.area.dialogs.AreaDialogs;
import app.ui.device.DeviceEntity;
import app.ui.keypad.adapter.KeyItem;

import com.unnamed.b.atv.model.TreeNode;

import com.aldedex.androidhome.R;
import com.aldedex.androidhome.views.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class AreaTree
{
    /**
     * Replaced by each reloadTree call. It is null before the first build, which pasteAreas and
     * showLoading check for.
     */
    public com.unnamed.b.atv.view.AndroidTreeView treeView = null;
    public Context context = null;

    /**
     * Hidden library root whose children are the level-0 areas; updateSelection walks down from
     * here on every click.
     */
    public TreeNode rootNode = null;

    //构造
    public AreaTree(Context context)
    {
        this.context = context;
    }

    //排列树节点，递归添加子节点
    public void addNodes(AreaNode area, TreeNode parent)
    {
        // Called from reloadTree with a level-0 area and recursively with each level-1 area. The
        // tree node for area itself is already built and is passed in as parent.
        List<AreaNode> chileNodes = area.getChildren();
        for (AreaNode node : chileNodes)
        {
            //区域
            if (node.getLevel() == 1)
            {
                // Level-1 areas get the home icon and a header view, and their own children are
                // added through recursion. Every other level goes to the else branch, where the
                // node gets an item view, keeps its current iconRes and is not recursed into, so
                // children of those nodes are not shown.
                node.setIconRes(R.string.ic_home);
                TreeNode child = new TreeNode(node).setViewHolder(new AreaHeaderView(context));
                child.setClickListener(new TreeNode.TreeNodeClickListener()
                {
                    @Override
                    public void onClick(TreeNode node, Object value)
                    {
                        if (value instanceof AreaNode)
                        {
                            // Each of the three node kinds runs the same click sequence: highlight
                            // across the whole tree from rootNode, make this area the current
                            // session, then call MainActivity with the selected index and this
                            // area's id, its path and the current protocol.
                            updateSelection(rootNode, (AreaNode) value);
                            AppState.currentSession = (AreaNode) value;
                            ((MainActivity) context).refreshUi(AppState.selectedIndex, AppState.currentSession.getId());
                            ((MainActivity) context).showPath(((AreaNode) value).getPath());//显示路径
                            ((MainActivity) context).connectToServer(AppState.protocol);
                        }
                    }
                });
                child.setLongClickListener(new TreeNode.TreeNodeLongClickListener()
                {
                    @Override
                    public boolean onLongClick(TreeNode node, Object value)
                    {
                        if (value instanceof AreaNode)
                        {
                            //长按生成区域树节点操作菜单
                            AreaDialogs.createMenuDialog(((MainActivity) context).getSupportFragmentManager(), (AreaNode) value);
                        }
                        return false;
                    }
                });
                //添加为当前node子节点
                parent.addChild(child);
                // A node built with the default list never has null children, so this check only
                // matters if the public children field was set to null from outside.
                if (node.getChildren() != null)
                {
                    addNodes(node, child);
                }
            }
            else
            {
                TreeNode child = new TreeNode(node).setViewHolder(new AreaItemView(context));
                child.setClickListener(new TreeNode.TreeNodeClickListener()
                {
                    @Override
                    public void onClick(TreeNode node, Object value)
                    {
                        if (value instanceof AreaNode)
                        {
                            // Same click sequence as for level-1 nodes.
                            updateSelection(rootNode, (AreaNode) value);
                            AppState.currentSession = (AreaNode) value;
                            ((MainActivity) context).refreshUi(AppState.selectedIndex, AppState.currentSession.getId());
                            ((MainActivity) context).showPath(((AreaNode) value).getPath());//显示路径
                            ((MainActivity) context).connectToServer(AppState.protocol);
                        }
                    }
                });
                child.setLongClickListener(new TreeNode.TreeNodeLongClickListener()
                {
                    @Override
                    public boolean onLongClick(TreeNode node, Object value)
                    {
                        if (value instanceof AreaNode)
                        {
                            //长按生成区域树节点操作菜单
                            AreaDialogs.createMenuDialog(((MainActivity) context).getSupportFragmentManager(), (AreaNode) value);
                        }
                        return false;
                    }
                });
                //添加为当前node子节点
                parent.addChild(child);

            }
        }
    }

    //使用已加载好的数据重新加载区域树
    public void reloadTree()
    {
        //移除原始列表所有区域
        RelativeLayout r_layout = (RelativeLayout) ((MainActivity) context).findViewById(R.id.relativeLayout_area);
        // Removes the previous tree's view from the host layout before the new one is added at the
        // end, so repeated reloads do not stack trees.
        r_layout.removeAllViews();

        //主树根
        rootNode = TreeNode.root();

        // Only level-0 entries of AppState.devices start branches. Areas of other levels are
        // reached only through their parents' children lists, so such an entry in this list is not
        // added on its own.
        for (AreaNode area : AppState.devices)
        {
            if (area.getLevel() == 0)
            {

                area.setIconRes(R.string.ic_hotel);
                // Top-level areas use AreaNodeBinder, and updateSelection casts the holder back to
                // that type for level 0.
                TreeNode t_area = new TreeNode(area).setViewHolder(new AreaNodeBinder(context));
                t_area.setClickListener(new TreeNode.TreeNodeClickListener()
                {
                    @Override
                    public void onClick(TreeNode node, Object value)
                    {
                        if (value instanceof AreaNode)
                        {
                            // Same click sequence as for level-1 nodes.
                            updateSelection(rootNode, (AreaNode) value);
                            AppState.currentSession = (AreaNode) value;
                            ((MainActivity) context).refreshUi(AppState.selectedIndex, AppState.currentSession.getId());
                            ((MainActivity) context).showPath(((AreaNode) value).getPath());//显示路径
                            ((MainActivity) context).connectToServer(AppState.protocol);
                        }
                    }
                });
                t_area.setLongClickListener(new TreeNode.TreeNodeLongClickListener()
                {
                    @Override
                    public boolean onLongClick(TreeNode node, Object value)
                    {
                        if (value instanceof AreaNode)
                        {
                            //长按生成区域树节点操作菜单
                            AreaDialogs.createMenuDialog(((MainActivity) context).getSupportFragmentManager(), (AreaNode) value);
                        }
                        return false;
                    }
                });
                // Children are attached before t_area joins rootNode; addNodes handles every level
                // below.
                if (area.getChildren() != null)
                {
                    addNodes(area, t_area);
                }
                // Marked not selectable for the library's selection mode; pasteAreas also ignores
                // level-0 values.
                t_area.setSelectable(false);
                rootNode.addChild(t_area);
            }
        }
        // The tree view is built only after every branch hangs from rootNode.
        treeView = new com.unnamed.b.atv.view.AndroidTreeView(context, rootNode);
        treeView.setDefaultAnimation(true);
        r_layout.addView(treeView.getView());
    }

    //拷贝区域节点及其单品和设备
    public AreaNode copyNode(AreaNode origin, AreaNode target, int newRoot)
    {
        // Inserts a new area row with the origin's data under target and newRoot, then copies the
        // origin's simple products and devices to the new id. The origin's children are not copied
        // here; pasteAreas does that. Returns the new node, or null if addArea gives an id of 0 or
        // less or any step throws, in which case rows written before the throw stay.
        try
        {
            //先拷贝区域信息
            AreaNode areaNode = new AreaNode();
            areaNode.setName(origin.getName());
            // newRoot comes from the caller: the target's id when the target is a root area, or
            // the target's root when it is a level-1 area.
            areaNode.setRoot(newRoot);
            areaNode.setParent(target.getId());
            areaNode.setLevel(origin.getLevel());
            areaNode.setEnabled(origin.isEnabled());
            areaNode.setIp(origin.getIp());
            // Fields not set here, such as path, mode, count and iconRes, keep the defaults of a
            // new AreaNode.
            areaNode.setPort(origin.getPort());

            int id = ((MainActivity) context).database.addArea(areaNode);
            // The new id becomes the areaId of every copied product and device, so nothing is
            // copied if the insert fails.
            if (id > 0)
            {
                areaNode.setId(id);
                //再拷贝区域内单品信息
                List<KeyItem> keys = ((MainActivity) context).database.getSimpleProducts(AppState.selectedIndex, origin.getId());
                if (keys != null)
                {
                    for (KeyItem key : keys)
                    {
                        // Only the area, type, device and master fields are carried into the new
                        // item.
                        KeyItem keyItem = new KeyItem();
                        keyItem.setAreaId(id);
                        keyItem.setType(key.getType());
                        keyItem.setDeviceId(key.getDeviceId());
                        keyItem.setMaster(key.getMaster());

                        ((MainActivity) context).database.addSimpleProduct(keyItem);
                    }
                }
                //再拷贝区域内设备信息
                List<DeviceEntity> devices = ((MainActivity) context).database.getProducts(AppState.selectedIndex, origin.getId());
                if (devices != null)
                {
                    for (DeviceEntity deviceEntity : devices)
                    {
                        DeviceEntity entity = new DeviceEntity();
                        entity.setAreaId(id);
                        entity.setType(deviceEntity.getType());
                        // The device keeps the source device's id, while the area gets a new id.
                        entity.setId(deviceEntity.getId());
                        entity.setMaster(deviceEntity.getMaster());
                        entity.setKeyCount(deviceEntity.getKeyCount());
                        entity.setKeys(deviceEntity.getKeys());

                        ((MainActivity) context).database.addProduct(entity);
                    }
                }
                return areaNode;
            }
            return null;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    //粘贴拷贝区域树节点
    public void pasteAreas(AreaNode target)
    {
        try
        {
            // Does nothing unless showLoading has put the tree in selection mode.
            if (treeView != null && treeView.isSelectionModeEnabled())
            {
                //获取选中的节点集合
                List<TreeNode> nodes = treeView.getSelected();
                // Selected areas are split by level, and selected values of any other level are
                // ignored.
                List<AreaNode> areaLevelOne = new ArrayList<>();
                List<AreaNode> areaLevelTwo = new ArrayList<>();
                for (TreeNode node : nodes)
                {
                    if (node.getValue() instanceof AreaNode)
                    {
                        if (((AreaNode) node.getValue()).getLevel() == 1)
                        {
                            //level为1
                            areaLevelOne.add((AreaNode) node.getValue());
                        }
                        else if (((AreaNode) node.getValue()).getLevel() == 2)
                        {
                            areaLevelTwo.add((AreaNode) node.getValue());
                        }
                    }
                }
                // When any level-1 area is selected, the target must be level 0. Each level-1 area
                // is copied under it, and a selected level-2 area is copied only if it is a child
                // of a selected level-1 area, going under that area's new copy. Example: select
                // area 5 and its child 9, then paste onto root 1; a copy of 5 is made under 1 and
                // a copy of 9 under that copy, both with root 1.
                if (!areaLevelOne.isEmpty())
                {
                    //如果有level1的节点，只允许被运送到level为0的位置
                    if (target.getLevel() > 0)
                    {
                        //显示错误提示
                        ((MainActivity) context).showToast("Copy action is error , it is only allow copy contain level 1 area to root level area .");
                        return;
                    }
                    else
                    {
                        //拷贝一级区域及选中的子节点
                        for (AreaNode node : areaLevelOne)
                        {
                            //拷贝一级区域
                            AreaNode nodeNew = copyNode(node, target, target.getId());
                            if (nodeNew == null)
                            {
                                // A failed copy skips its children, since they would have no new
                                // parent.
                                continue;
                            }
                            //判断一级区域子节点，如果和需要拷贝的子节点相同，再拷贝子节点
                            if (node.getChildren() != null)
                            {
                                for (AreaNode child : node.getChildren())
                                {
                                    for (AreaNode select : areaLevelTwo)
                                    {
                                        // Matches the child by id against each selected level-2
                                        // area; break stops at the first match, so each child is
                                        // copied once.
                                        if (child.getId() == select.getId())
                                        {
                                            //拷贝子节点
                                            copyNode(child, nodeNew, target.getId());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else
                {
                    //如果没有level1的节点，只允许拷贝至level1的节点
                    if (target.getLevel() == 1)
                    {
                        // With no level-1 area selected, the target must be level 1, and each
                        // selected level-2 area is copied under it with the target's root. If
                        // nothing is selected, nothing is copied, but the tree is still reloaded.
                        for (AreaNode select : areaLevelTwo)
                        {
                            //拷贝子节点
                            copyNode(select, target, target.getRoot());
                        }

                    }
                    else
                    {
                        //显示错误提示
                        ((MainActivity) context).showToast("Copy action is error , it is not allow copy level 2 area except level 1 area .");
                        return;
                    }
                }
                //刷新树节点
                ((MainActivity) context).reloadAreaList();
                //刷新UI
                reloadTree();
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            // This runs on every exit, including the early returns after a toast and swallowed
            // exceptions, so setSelectionModeEnabled(true) from showLoading is always undone.
            if (treeView != null)
            {
                treeView.setSelectionModeEnabled(false);
            }
        }
    }

    public void showLoading()
    {
        if (treeView != null)
        {
            // Turns on the library's selection mode so areas can be picked for pasteAreas, which
            // turns it off again.
            treeView.setSelectionModeEnabled(true);
        }
    }

    //更新选中状态
    public void updateSelection(TreeNode node, AreaNode area)
    {
        //遍历子节点
        if (node != null)
        {
            // Walks the subtree depth first. It highlights every node whose area id equals the
            // chosen area's id and clears the highlight on all others. The view holder is cast by
            // level: 0 to AreaNodeBinder, 1 to AreaHeaderView and any other level to AreaItemView,
            // matching the holders set in reloadTree and addNodes. The hidden root holds no
            // AreaNode, so it is only recursed through.
            if (node.getValue() instanceof AreaNode)
            {
                if (((AreaNode) node.getValue()).getId() == area.getId())
                {
                    if (((AreaNode) node.getValue()).getLevel() == 0)
                    {
                        ((AreaNodeBinder) (node.getViewHolder())).setSelectedHighlight(true);
                    }
                    else if (((AreaNode) node.getValue()).getLevel() == 1)
                    {
                        ((AreaHeaderView) (node.getViewHolder())).setHighlighted(true);
                    }
                    else
                    {
                        ((AreaItemView) (node.getViewHolder())).setHighlighted(true);
                    }
                }
                else
                {
                    if (((AreaNode) node.getValue()).getLevel() == 0)
                    {
                        ((AreaNodeBinder) (node.getViewHolder())).setSelectedHighlight(false);
                    }
                    else if (((AreaNode) node.getValue()).getLevel() == 1)
                    {
                        ((AreaHeaderView) (node.getViewHolder())).setHighlighted(false);
                    }
                    else
                    {
                        ((AreaItemView) (node.getViewHolder())).setHighlighted(false);
                    }
                }
            }
            // Every child is visited, whether its branch is expanded or not.
            for (TreeNode t : node.getChildren())
            {
                updateSelection(t, area);
            }
        }
    }


}
