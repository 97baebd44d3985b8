/*
 * Stores and reads an SQLite model of areas, products with per-position key rows, scenes,
 * settings, users and scan results. Areas form a tree kept flat in the area table through root and
 * parent ids. An area's ip and port sit in area_parm1, and a product's key rows sit in
 * product_parm1, keyed by product id and position. Writes go through the two execSql overloads and
 * queries through rawQuery or the database field, all on one SQLiteDatabase. Area and product
 * inserts, and the tree load and conversion, take the uid from AppState.selectedIndex, so that
 * value decides which user's data is touched. New row ids come from last_insert_rowid read right
 * after each insert, so each dependent insert must follow its parent's insert on the same
 * connection.
 */
package app.comm.link;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.attributes.AppState;
import app.data.DatabaseHelper;
import app.model2.AreaTree;
import app.model2.ItemInfo;
import app.ui.area.view.AreaNode;
import app.ui.device.DeviceEntity;
import app.ui.device.DeviceKeyEntity;
import app.ui.keypad.adapter.KeyItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no state besides the database handle, and every method runs its SQL at once, one statement
 * at a time. Methods wrapped in try log and report failure as false or -1, while the others let
 * the exception reach the caller.
 */
public class DeviceDatabase {
    /**
     * Handle obtained from DatabaseHelper.getDatabase and shared by every method. It is public, so
     * callers can also run statements on it directly.
     */
    public SQLiteDatabase database;

    /**
     * The Context is used only for this one lookup of the handle.
     */
    public DeviceDatabase(Context context) {
         database = DatabaseHelper.getDatabase(context);
    }

    /**
     * Writes one area and, by recursion, its whole subtree. root and parent are the row ids to
     * store, and a top-level call passes -1 for both. The area row goes in first, so that
     * lastInsertId yields the id that its ip/port row, its products and its children refer to.
     */
    public void insertAreaTree(AreaTree.AreaBean areaBean, int root, int parent) {
        String sqlstr = String.format("insert into area(uid,areaname,root,parent,level,enabled1) values(%d,?,%d,%d,%d,%d)",
                AppState.selectedIndex,
                root,
                parent,
                areaBean.level,
                areaBean.enabled
        );
        execSql(sqlstr, String.valueOf(areaBean.name));
        // Must run right after the area insert, because any insert in between would change
        // last_insert_rowid.
        int rowid = lastInsertId("area");
        /*更新所有和其相关的数据*/
        if (areaBean.enabled == 1) {
            // Only an enabled area gets an area_parm1 row. A disabled one stores no ip or port,
            // and when getAreasByUid reads it back it borrows them from an enabled parent or root.
            sqlstr = String.format("insert into area_parm1(aid,ip,port) values(%d,?,%d)",
                    rowid,
                    areaBean.port);
            execSql(sqlstr, String.valueOf(areaBean.ip));
        }
        if (areaBean.products != null) {
            for (AreaTree.ProductBean productBean : areaBean.products) {
                // Each product goes into the new area with uid AppState.selectedIndex. Its id is
                // read at once so that its key rows can point to it.
                sqlstr = String.format("insert into product(uid,aid,dtype,did,master,keyType) values(%d,%d,%d,%d,%d,%d)",
                        AppState.selectedIndex,
                        rowid,
                        productBean.type,
                        productBean.deviceId,
                        productBean.master,
                        productBean.keyType
                );
                execSql(sqlstr);
                int productId = lastInsertId("product");
                if (productBean.params != null) {
                    // Walks the map keys, but each row stores the bean's own position field rather
                    // than the key itself.
                    for (Integer position : productBean.params.keySet()) {
                        sqlstr = String.format("insert into product_parm1(aid,pid,position,keyid,keyname,enabled) values(%d,%d,%d,%d,?,%d)",
                                rowid,
                                productId,
                                productBean.params.get(position).position,
                                productBean.params.get(position).keyId,
                                productBean.params.get(position).enabled
                        );
                        execSql(sqlstr, String.valueOf(productBean.params.get(position).keyName));
                    }
                }
            }
        }
        if (areaBean.children != null) {
            for (AreaTree.AreaBean bean : areaBean.children) {
               // Passes this area's id as parent and keeps the top-level id as root for every
               // descendant. For example, a top area stored as 10 gives its child, say 11, root 10
               // and parent 10, and gives that child's children root 10 and parent 11.
               insertAreaTree(bean, root == -1 ? rowid : root, rowid);
            }
        }
    }

    /**
     * Replaces the selected uid's whole area tree. Products are deleted before areas because
     * deleteProductsByUid finds products through that uid's area rows. With the areas gone first,
     * its subqueries would match nothing and the old products and key rows would remain.
     */
    public void saveAreaTree(AreaTree tree) {
        deleteProductsByUid(AppState.selectedIndex);
        deleteAreasByUid(AppState.selectedIndex);
        for (AreaTree.AreaBean bean : tree.areas) {
            // Each top-level bean starts with root and parent -1, which getAreasByUid later treats
            // as a tree root.
            insertAreaTree(bean,-1,-1);
        }
    }

    /**
     * Rewrites the name and enabled flag of the area with the node's id, then replaces its
     * area_parm1 row. The old row is always deleted, and a new one is inserted only while the area
     * is enabled, so disabling an area drops its ip and port. Returns false after logging if any
     * statement throws.
     */
    public boolean updateArea(AreaNode node) {
        try {
            String sqlstr = String.format("update area set areaname = ?,enabled1 = %d where id = %d",
                    node.isEnabled() ? 1 : 0,
                    node.getId()
            );
            execSql(sqlstr, String.valueOf(node.getName()));
            sqlstr = String.format("delete from area_parm1 where aid = %d ",
                    node.getId()
            );
            execSql(sqlstr);
            if(node.isEnabled()) {
                sqlstr = String.format("insert into area_parm1(aid,ip,port) values(%d,?,%d)",
                        node.getId(),
                        node.getPort());
                execSql(sqlstr, String.valueOf(node.getIp()));
            }
            return true;
        } catch (Exception e) {
            Log.d("updateArea", e.getMessage());
            return false;
        }
    }

    /**
     * Writes to the single settings row with id 1, which getSettings returns as its first entry.
     */
    public void updateAuth(int auth) {
        String sql = String.format("update table_setting set auth=%d where id=1",
                auth);
        execSql(sql);
    }

    /**
     * Rewrites the product row whose id is getPid(), storing getKeyCount() in keyType and
     * AppState.selectedIndex as uid. Only the key row at position getKeyIndex() is updated, and
     * only when the entity's key map holds that position. Other positions keep their stored
     * values.
     */
    public boolean updateProduct(DeviceEntity entity) {
        try {
            String sqlstr = String.format("update product set uid = %d, aid = %d ,dtype = %d ,did = %d,master = %d,keyType = %d where id = %d",
                    AppState.selectedIndex,
                    entity.getAreaId(),
                    entity.getType(),
                    entity.getId(),
                    entity.getMaster(),
                    entity.getKeyCount(),
                    entity.getPid()
            );
            execSql(sqlstr);

            if(entity.getKeys().containsKey(entity.getKeyIndex())) {
                DeviceKeyEntity paramEntity = entity.getKeys().get(entity.getKeyIndex());
                sqlstr = String.format("update product_parm1 set keyid = %d, keyname = ? ,enabled = %d where pid = %d and position = %d",
                        paramEntity.getKey(),
                        paramEntity.isEnabled() ? 1 : 0,
                        entity.getPid(),
                        entity.getKeyIndex()
                );
                execSql(sqlstr, String.valueOf(paramEntity.getKeyName()));
            }

            return true;
        } catch (Exception e) {
            Log.d("addTemp", e.getMessage());
            return false;
        }
    }

    /**
     * Stores a new scene of the area; the id comes from table_scene's autoincrement sceneid.
     */
    public void addScene(int areaId, String name) {
        // areaId is passed as a bound argument through the varargs overload instead of being
        // formatted into the text.
        execSql("insert into table_scene(areaid,scenename) values(?,?)", areaId, String.valueOf(name));
    }

    /**
     * Only the scene whose sceneid matches is renamed. The name is bound and the id is formatted
     * in.
     */
    public void updateSceneName(int id, String name) {
        String sql = String.format("update table_scene set scenename=? where sceneid=%d",
                id);
        execSql(sql, String.valueOf(name));
    }

    /**
     * Stores the server address in settings row 1, which getSettings returns as its fourth entry.
     */
    public void updateServer(String ip) {
        String sql = "update table_setting set server=? where id=1";
        execSql(sql, String.valueOf(ip));
    }

    /**
     * Rewrites only the product row of a KeyItem, matched by item.getId(). keyType and key rows
     * are left untouched, in line with addSimpleProduct, which writes neither.
     */
    public boolean updateSimpleProduct(KeyItem item) {
        try {
            String sqlstr = String.format("update product set uid = %d, aid = %d ,dtype = %d ,did = %d,master = %d where id = %d",
                    AppState.selectedIndex,
                    item.getAreaId(),
                    item.getType(),
                    item.getDeviceId(),
                    item.getMaster(),
                    item.getId()
            );
            execSql(sqlstr);

            return true;
        } catch (Exception e) {
            Log.d("addTemp", e.getMessage());
            return false;
        }
    }

    /**
     * Sets comm in the user_parm1 row of the given uid. If no such row exists the update changes
     * nothing and true is still returned.
     */
    public boolean updateComm(int uid, int comm) {
        try {
            String sql = String.format("update user_parm1 set comm=%d where uid=%d",
                    comm,
                    uid);
            execSql(sql);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Same pattern as updateComm, for the lang column.
     */
    public boolean updateLang(int uid, int lang) {
        try {
            String sql = String.format("update user_parm1 set lang=%d where uid=%d",
                    lang,
                    uid);
            execSql(sql);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Inserts one area with the root, parent and level the node already carries, plus an ip/port
     * row when it is enabled. Its children are not inserted. Returns the new row id, or -1 after
     * logging if a statement throws.
     */
    public Integer addArea(AreaNode node) {
        try {
            String sqlstr = String.format("insert into area(uid,areaname,root,parent,level,enabled1) values(%d,?,%d,%d,%d,%d)",
                    AppState.selectedIndex,
                    node.getRoot(),
                    node.getParent(),
                    node.getLevel(),
                    node.isEnabled() ? 1 : 0
            );
            execSql(sqlstr, String.valueOf(node.getName()));
            int rowid = lastInsertId("area");
            /*更新所有和其相关的数据*/
            if (node.isEnabled()) {
                sqlstr = String.format("insert into area_parm1(aid,ip,port) values(%d,?,%d)",
                        rowid,
                        node.getPort());
                execSql(sqlstr, String.valueOf(node.getIp()));
            }
            return rowid;
        } catch (Exception e) {
            Log.d("addArea", e.getMessage());
            return -1;
        }
    }

    /**
     * Inserts a product, then one product_parm1 row for every position, so the key rows cover the
     * full count: 8 for keyCount 8, 12 for keyCount 12 and 6 for any other value. A position
     * present in getKeys() keeps its key id and name. A missing position gets key id 0 and a
     * generated name. Every row is stored enabled. Returns the product id, or -1 after logging.
     */
    public Integer addProduct(DeviceEntity entity) {
        try {
            String sqlstr = String.format("insert into product(uid,aid,dtype,did,master,keyType) values(%d,%d,%d,%d,%d,%d)",
                    AppState.selectedIndex,
                    entity.getAreaId(),
                    entity.getType(),
                    entity.getId(),
                    entity.getMaster(),
                    entity.getKeyCount()
            );
            execSql(sqlstr);

            // Read right after the product insert and before any key row is written, since each
            // key insert replaces last_insert_rowid.
            int productId = lastInsertId("product");
            // In the 8-key case, generated names restart from 1 after position 4, so p = 5 gives
            // L1 and p = 8 gives L4.
            if(entity.getKeyCount() == 8) {
                for(int p = 1; p <= 8; p++) {
                    //有参数
                    if(entity.getKeys() != null && entity.getKeys().containsKey(p)) {
                        DeviceKeyEntity paramEntity = entity.getKeys().get(p);
                        sqlstr = String.format("insert into product_parm1(aid,pid,position,keyid,keyname,enabled) values(%d,%d,%d,%d,?,%d)",
                                entity.getAreaId(),
                                productId,
                                p,
                                paramEntity.getKey(),
                                1
                        );
                        execSql(sqlstr, String.valueOf(paramEntity.getKeyName()));
                    } else if(p <= 4) { //无参数时前4路默认命名为M1~M4，其余为L1~L4
                        sqlstr = String.format("insert into product_parm1(aid,pid,position,keyid,keyname,enabled) values(%d,%d,%d,%d,'%s',%d)",
                                entity.getAreaId(),
                                productId,
                                p,
                                0,
                                String.format("M%d", p),
                                1
                        );
                        execSql(sqlstr);
                        // Only generated names in the 8- and 12-key branches are logged. Rows with
                        // given names and the 6-key defaults are not logged.
                        Logger.logInfo("新增8按键设备：" + String.format("M%d", p));
                    } else {
                        sqlstr = String.format("insert into product_parm1(aid,pid,position,keyid,keyname,enabled) values(%d,%d,%d,%d,'%s',%d)",
                                entity.getAreaId(),
                                productId,
                                p,
                                0,
                                String.format("L%d", p - 4),
                                1
                        );
                        execSql(sqlstr);
                        Logger.logInfo("新增8按键设备：" + String.format("L%d", p - 4));
                    }
                }
            } else if(entity.getKeyCount() == 12) {
                // Twelve positions, with generated names restarting after 6, so p = 7 gives S1 and
                // p = 12 gives S6.
                for(int p = 1; p <= 12; p++) {
                    if(entity.getKeys() != null && entity.getKeys().containsKey(p)) {
                        DeviceKeyEntity paramEntity = entity.getKeys().get(p);
                        sqlstr = String.format("insert into product_parm1(aid,pid,position,keyid,keyname,enabled) values(%d,%d,%d,%d,?,%d)",
                                entity.getAreaId(),
                                productId,
                                p,
                                paramEntity.getKey(),
                                1
                        );
                        execSql(sqlstr, String.valueOf(paramEntity.getKeyName()));
                    } else if(p <= 6) { //无参数时前6路默认命名为L1~L6，其余为S1~S6
                        sqlstr = String.format("insert into product_parm1(aid,pid,position,keyid,keyname,enabled) values(%d,%d,%d,%d,'%s',%d)",
                                entity.getAreaId(),
                                productId,
                                p,
                                0,
                                String.format("L%d", p),
                                1
                        );
                        execSql(sqlstr);
                        Logger.logInfo("新增12按键设备：" + String.format("L%d", p));
                    } else {
                        sqlstr = String.format("insert into product_parm1(aid,pid,position,keyid,keyname,enabled) values(%d,%d,%d,%d,'%s',%d)",
                                entity.getAreaId(),
                                productId,
                                p,
                                0,
                                String.format("S%d", p - 6),
                                1
                        );
                        execSql(sqlstr);
                        Logger.logInfo("新增12按键设备：" + String.format("S%d", p - 6));
                    }
                }
            } else { //其他设备默认6路，无参数时命名为L1~L6
                // Any keyCount other than 8 or 12, including 0, lands here and gets six rows.
                for (int p = 1; p <= 6; p++) {
                    if (entity.getKeys() != null && entity.getKeys().containsKey(p)) {
                        DeviceKeyEntity paramEntity = entity.getKeys().get(p);
                        sqlstr = String.format("insert into product_parm1(aid,pid,position,keyid,keyname,enabled) values(%d,%d,%d,%d,?,%d)",
                                entity.getAreaId(),
                                productId,
                                p,
                                paramEntity.getKey(),
                                1
                        );
                        execSql(sqlstr, String.valueOf(paramEntity.getKeyName()));
                    } else {
                        sqlstr = String.format("insert into product_parm1(aid,pid,position,keyid,keyname,enabled) values(%d,%d,%d,%d,'%s',%d)",
                                entity.getAreaId(),
                                productId,
                                p,
                                0,
                                String.format("L%d", p),
                                1
                        );
                        execSql(sqlstr);
                    }
                }
            }
            return productId;
        } catch (Exception e) {
            Log.d("addDevice", e.getMessage());
            return -1;
        }
    }

    /**
     * Inserts a product row without keyType and without any product_parm1 rows. getSimpleProducts
     * reads rows of this shape back when dtype is 1 or 2.
     */
    public boolean addSimpleProduct(KeyItem item) {
        try {
            String sqlstr = String.format("insert into product(uid,aid,dtype,did,master) values(%d,%d,%d,%d,%d)",
                    AppState.selectedIndex,
                    item.getAreaId(),
                    item.getType(),
                    item.getDeviceId(),
                    item.getMaster()
            );
            execSql(sqlstr);
            return true;
        } catch (Exception e) {
            Log.d("addTemp", e.getMessage());
            return false;
        }
    }

    /**
     * Removes the uid's areas and their ip/port rows but not their products. saveAreaTree calls
     * deleteProductsByUid first for those.
     */
    public void deleteAreasByUid(int uid) {
        // The areas' ip/port rows are deleted first, because the subquery needs the area rows that
        // the next statement removes.
        String sqlstr = String.format("delete from area_parm1 where aid in (select id from area where area.uid = %d)",
                uid
        );
        String sqlstr2 = String.format("delete from area where uid = %d",
                uid
        );
        execSql(sqlstr);
        execSql(sqlstr2);
    }

    /**
     * Deletes the key rows and then the products of every area owned by uid, finding products
     * through area.uid rather than product.uid. Key rows go first because their subquery reads
     * product rows. Both subqueries read area rows, so the areas must still exist when this runs.
     */
    public void deleteProductsByUid(int uid) {
        String sqlstr = String.format("delete from product_parm1 where pid in (select product.id from product where aid in (select id from area where area.uid = %d))",
                uid
        );
        String sqlstr2 = String.format("delete from product where aid in (select id from area where area.uid = %d)",
                uid
        );
        execSql(sqlstr);
        execSql(sqlstr2);
    }

    /**
     * A call with only the SQL text resolves to this overload rather than the varargs one, so the
     * statement runs with no bind arguments.
     */
    public void execSql(String sql) {
        database.execSQL(sql);
    }

    // Runs a statement whose '?' placeholders are filled from bindArgs
    public void execSql(String sql, Object... bindArgs) {
        database.execSQL(sql, bindArgs);
    }

    /**
     * Depth-first search starting at root. It checks root, then each child in order, and goes down
     * into a child's subtree before trying that child's next sibling. Returns the first node with
     * the id, or null if none matches. root itself must not be null.
     */
    public AreaNode findAreaById(AreaNode root, int id) {
        if(root.getId() == id) {
            return root;
        }
        if(root.getChildren() != null) {
            for (AreaNode node : root.getChildren()) {
                if(node.getId() == id) {
                    return node;
                } else {
                    AreaNode found = findAreaById(node, id);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Copies a node and its whole subtree into beans, querying each area's products with uid
     * AppState.selectedIndex. enabled becomes 1 or 0. The ip and port copied are the node's own,
     * which for a disabled area may have been inherited in getAreasByUid. insertAreaTree writes
     * them only when enabled is 1.
     */
    public AreaTree.AreaBean toAreaBean(AreaNode root) {
        AreaTree.AreaBean areaBean = new AreaTree.AreaBean();
        areaBean.id = root.getId();
        areaBean.name = root.getName();
        areaBean.root = root.getRoot();
        areaBean.parent = root.getParent();
        areaBean.level = root.getLevel();
        areaBean.enabled = root.isEnabled() ? 1 : 0;
        areaBean.ip = root.getIp();
        areaBean.port = root.getPort();
        areaBean.products = getProductBeans(AppState.selectedIndex, areaBean.id);

        if(root.getChildren() != null) {
            for (AreaNode node : root.getChildren()) {
                areaBean.children.add(toAreaBean(node));
            }
        }
        return areaBean;
    }

    /**
     * Builds the uid's area forest from flat rows. The left join gives each area a row even
     * without an area_parm1 row, with ip and port null, and ip and port are read only for enabled
     * areas. Rows with root -1 become top nodes, and any other row is attached under its parent. A
     * child is added only if its parent came earlier in the result, and a row with root set but
     * parent -1 is not added at all.
     */
    public List<AreaNode> getAreasByUid(int uid) {
        List<AreaNode> areaTree = new ArrayList<>();
        String sqlstr =String.format("select area.id,area.uid,area.areaname,area.root,area.parent,area.level,area.enabled1,area_parm1.ip,area_parm1.port from area left join area_parm1 on area.id = area_parm1.aid where area.uid = %d",
                uid);
        Cursor cursor = rawQuery(sqlstr);
        while (cursor.moveToNext()) {
            AreaNode areaInfo = new AreaNode();
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("areaname"));
            int root = cursor.getInt(cursor.getColumnIndex("root"));
            int parent = cursor.getInt(cursor.getColumnIndex("parent"));
            int level = cursor.getInt(cursor.getColumnIndex("level"));
            boolean enable1 = cursor.getInt(cursor.getColumnIndex("enabled1")) == 0 ? false : true;
            areaInfo.setId(id);
            areaInfo.setName(name);
            areaInfo.setRoot(root);
            areaInfo.setParent(parent);
            areaInfo.setLevel(level);
            areaInfo.setEnabled(enable1);
            if(enable1) {
                String ip = cursor.getString(cursor.getColumnIndex("ip"));
                int port = cursor.getInt(cursor.getColumnIndex("port"));
                areaInfo.setIp(ip);
                areaInfo.setPort(port);
            }

            // A top-level area named Home gets the path /Home.
            if (areaInfo.getRoot() == -1) {
                String pathname = String.format("/%s", areaInfo.getName());
                areaInfo.setPath(pathname);
                areaTree.add(areaInfo);
            } else if (areaInfo.getParent() != -1) {
                // Searches each top-level tree in turn and stops at the first one that contains
                // the parent id.
                for (AreaNode topNode : areaTree) {
                    AreaNode parentNode = findAreaById(topNode, areaInfo.getParent());
                    AreaNode rootNode = findAreaById(topNode, areaInfo.getRoot());
                    if (parentNode != null) {
                        // A disabled area takes its ip and port from an enabled parent, or else
                        // from an enabled root. If neither is enabled it gets none. Because the
                        // parent's own enabled flag is what gets checked, an address the parent
                        // itself inherited is not passed on.
                        if(!areaInfo.isEnabled()) {
                            if(parentNode.isEnabled()) {
                                areaInfo.setIp(parentNode.getIp());
                                areaInfo.setPort(parentNode.getPort());
                            } else if(rootNode != null && rootNode.isEnabled()) {
                                areaInfo.setIp(rootNode.getIp());
                                areaInfo.setPort(rootNode.getPort());
                            }
                        }
                        String parentPath = parentNode.getPath();
                        // Paths build on the parent's path, so parent /Home and name Kitchen give
                        // /Home/Kitchen.
                        String gpath = String.format("%s/%s", parentPath, areaInfo.getName());
                        areaInfo.setPath(gpath);
                        parentNode.addChild(areaInfo);
                        //自动关联ip
                        break;
                    }
                }
            }
        }
        cursor.close();
        return areaTree;
    }

    /**
     * Loads the selected uid's area forest and converts each top-level node, together with its
     * products, into the AreaTree shape that saveAreaTree accepts.
     */
    public AreaTree getAreaTree() {
        AreaTree tree = new AreaTree();
        List<AreaNode> areaTree = getAreasByUid(AppState.selectedIndex);
        for (AreaNode item : areaTree) {
            tree.areas.add(toAreaBean(item));
        }
        return tree;
    }

    /**
     * Returns the keyed devices of one area: only products with dtype above 16, each holding its
     * key rows in a map by position. The left join yields one row per key row. Rows are grouped by
     * watching the product id: a new id starts a DeviceEntity, and a repeated one adds its key to
     * the current entity. The grouping works on consecutive rows only.
     */
    public List<DeviceEntity> getProducts(int uid, int aid) {
        List<DeviceEntity> deviceList = new ArrayList<>();
        String sqlstr = String.format("select product.id,product.aid,product.dtype,product.did,product.master,keyType,product_parm1.position,product_parm1.keyid,product_parm1.keyname,product_parm1.enabled from product left join product_parm1 on product.id = product_parm1.pid where product.uid = %d and product.aid = %d  and product.dtype > 16",
                uid, aid);
        Cursor cursor = rawQuery(sqlstr);
        // Holds the previous row's product id. Because it starts at 0, the first row opens a new
        // entity unless its id is 0.
        int tpid = 0;
        DeviceEntity deviceEntity = null;
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int paid = cursor.getInt(cursor.getColumnIndex("aid"));
            int type = cursor.getInt(cursor.getColumnIndex("dtype"));
            int did = cursor.getInt(cursor.getColumnIndex("did"));
            int master = cursor.getInt(cursor.getColumnIndex("master"));
            int keyType = cursor.getInt(cursor.getColumnIndex("keyType"));
            int index = cursor.getInt(cursor.getColumnIndex("position"));
            int keyid = cursor.getInt(cursor.getColumnIndex("keyid"));
            String keyname = cursor.getString(cursor.getColumnIndex("keyname"));
            int enabled = cursor.getInt(cursor.getColumnIndex("enabled"));
            DeviceKeyEntity keyEntity = new DeviceKeyEntity();
            keyEntity.setAreaId(paid);
            keyEntity.setType(type);
            keyEntity.setId(did);
            keyEntity.setPosition(index);
            keyEntity.setKey(keyid);
            keyEntity.setKeyName(keyname);
            if(enabled == 1) {
                keyEntity.setEnabled(true);
            } else {
                keyEntity.setEnabled(false);
            }

            // Every key read here starts with status 0.
            keyEntity.setStatus(0);
            if(tpid != id) {
                deviceEntity = new DeviceEntity();
                deviceEntity.setPid(id);
                deviceEntity.setAreaId(paid);
                deviceEntity.setType(type);
                deviceEntity.setId(did);
                deviceEntity.setMaster(master);
                deviceEntity.setKeyCount(keyType);
                deviceEntity.getKeys().put(index, keyEntity);
                deviceList.add(deviceEntity);
                tpid = id;
            } else {
                if(deviceEntity != null)
                    deviceEntity.getKeys().put(index, keyEntity);
            }

        }
        cursor.close();
        return deviceList;
    }

    /**
     * Returns this connection's last_insert_rowid(), the id of the most recent insert into any
     * table. The table name only shapes the query, which returns that same value once per row of
     * the table, so only the first row is read. Returns -1 if the table has no rows.
     */
    public int lastInsertId(String tablename) {
        int id = -1;
        Cursor cursor = database.rawQuery(String.format("select last_insert_rowid() from %s", tablename), null);
        if (cursor.moveToFirst()){
            id = cursor.getInt(0);
        }
        cursor.close();
        return id;
    }

    /**
     * Works like getProducts, but covers all dtypes and returns AreaTree beans. A product without
     * key rows comes back from the left join with a null position, so it adds no parameter and is
     * returned with no params entries.
     */
    public List<AreaTree.ProductBean> getProductBeans(int uid, int aid) {
        List<AreaTree.ProductBean> products = new ArrayList<>();
        String sqlstr = String.format("select product.id,product.aid,product.dtype,product.did,product.master,product.keyType,product_parm1.position,product_parm1.keyid,product_parm1.keyname,product_parm1.enabled from product left join product_parm1 on product.id = product_parm1.pid where product.uid = %d and product.aid = %d ",
                uid, aid);
        Cursor cursor = rawQuery(sqlstr);
        int tpid = 0;
        AreaTree.ProductBean deviceBean = null;
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int paid = cursor.getInt(cursor.getColumnIndex("aid"));
            int type = cursor.getInt(cursor.getColumnIndex("dtype"));
            int did = cursor.getInt(cursor.getColumnIndex("did"));
            int master = cursor.getInt(cursor.getColumnIndex("master"));
            if(tpid != id) {
                deviceBean = new AreaTree.ProductBean();
                deviceBean.id = id;
                deviceBean.areaId = paid;
                deviceBean.type = type;
                deviceBean.deviceId = did;
                deviceBean.master = master;
                deviceBean.keyType = cursor.getInt(cursor.getColumnIndex("keyType"));
                if(!cursor.isNull(cursor.getColumnIndex("position"))) {
                    int index = cursor.getInt(cursor.getColumnIndex("position"));
                    int keyid = cursor.getInt(cursor.getColumnIndex("keyid"));
                    String keyname = cursor.getString(cursor.getColumnIndex("keyname"));
                    int enabled = cursor.getInt(cursor.getColumnIndex("enabled"));
                    AreaTree.ProductParamBean paramBean = new AreaTree.ProductParamBean();
                    paramBean.productId = id;
                    paramBean.areaId = paid;
                    paramBean.position = index;
                    paramBean.keyId = keyid;
                    paramBean.keyName = keyname;
                    paramBean.enabled = enabled;
                    deviceBean.params.put(index,paramBean);
                }
                products.add(deviceBean);
                tpid = id;
            } else {
                if(deviceBean != null) {
                    if(!cursor.isNull(cursor.getColumnIndex("position"))) {
                        int index = cursor.getInt(cursor.getColumnIndex("position"));
                        int keyid = cursor.getInt(cursor.getColumnIndex("keyid"));
                        String keyname = cursor.getString(cursor.getColumnIndex("keyname"));
                        int enabled = cursor.getInt(cursor.getColumnIndex("enabled"));
                        AreaTree.ProductParamBean paramBean = new AreaTree.ProductParamBean();
                        paramBean.productId = id;
                        paramBean.areaId = paid;
                        paramBean.position = index;
                        paramBean.keyId = keyid;
                        paramBean.keyName = keyname;
                        paramBean.enabled = enabled;
                        deviceBean.params.put(index, paramBean);
                    }
                }
            }
        }
        cursor.close();
        return products;
    }

    /**
     * Maps each scene of the area to an ItemInfo, with sceneid as code and scenename as label.
     */
    public List<ItemInfo> getScenesByArea(int areaid) {
        List<ItemInfo> itemInfoList = new ArrayList<>();
        final String sqlstr = String.format("select sceneid,areaid,scenename from table_scene where areaid=%d",
                areaid);
        Cursor cursor = rawQuery(sqlstr);
        while (cursor.moveToNext()) {
            ItemInfo item = new ItemInfo();
            item.setCode(cursor.getInt(cursor.getColumnIndex("sceneid")));
            item.setAreaId(cursor.getInt(cursor.getColumnIndex("areaid")));
            item.setLabel(cursor.getString(cursor.getColumnIndex("scenename")));
            itemInfoList.add(item);
        }
        cursor.close();
        return itemInfoList;
    }

    /**
     * Returns auth, comm, lang and server, in that order, as strings from settings row 1. auth is
     * read as an int and then converted. If that row is missing, all four entries stay null.
     */
    public String[] getSettings() {
        String[] mSettings = new String[4];
        final String sql = "select auth,comm,lang,server from table_setting where id=1";
        Cursor cursor = rawQuery(sql);
        if (cursor.moveToNext()) {
            mSettings[0] = String.valueOf(cursor.getInt(cursor.getColumnIndex("auth")));
            mSettings[1] = cursor.getString(cursor.getColumnIndex("comm"));
            mSettings[2] = cursor.getString(cursor.getColumnIndex("lang"));
            mSettings[3] = cursor.getString(cursor.getColumnIndex("server"));
        }
        cursor.close();
        return mSettings;
    }

    /**
     * Returns the id if table_temp has a row with it, and 0 otherwise.
     */
    public int findTempId(int id) {
        int found = 0;
        String sqlstr = String.format("select id from table_temp where id=%d",
                id);
        Cursor cursor = rawQuery(sqlstr);
        while (cursor.moveToNext()) {
            found = cursor.getInt(cursor.getColumnIndex("id"));
        }
        cursor.close();
        return found;
    }

    /**
     * Lists the area's products with dtype 1 or 2 as KeyItems. Only the product row is read, with
     * no key rows.
     */
    public List<KeyItem> getSimpleProducts(int uid, int aid) {
        List<KeyItem> list = new ArrayList<>();
        String sqlstr = String.format("select id,aid,dtype,did,master from product where uid = %d and aid = %d and (dtype = 1 OR dtype = 2)",
                uid, aid);
        Cursor cursor = rawQuery(sqlstr);
        KeyItem item = null;
        while (cursor.moveToNext()) {
            item = new KeyItem();
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int paid = cursor.getInt(cursor.getColumnIndex("aid"));
            int type = cursor.getInt(cursor.getColumnIndex("dtype"));
            int did = cursor.getInt(cursor.getColumnIndex("did"));
            item.setId(id);
            item.setAreaId(paid);
            item.setType(type);
            item.setDeviceId(did);
            item.setMaster(cursor.getInt(cursor.getColumnIndex("master")));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /**
     * Looks up a user by username, passed as a bound argument, and returns its fields under the
     * keys id, name, status, sip, sport, lang, comm and version. With no match the map is empty,
     * and with several matches only the first row is used.
     */
    public HashMap<String, Object> getUserByName(String name) {
        HashMap<String, Object> r = new HashMap<>();
        String sqlstr = "select user.id,user.name,user.status,user_parm1.sip,user_parm1.sport,user_parm1.lang,user_parm1.comm,user_parm1.version from user left join user_parm1 on user.id = user_parm1.uid where user.username = ?";
        Cursor cursor = database.rawQuery(sqlstr, new String[]{String.valueOf(name)});
        if (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String nick = cursor.getString(cursor.getColumnIndex("name"));
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            String ip = cursor.getString(cursor.getColumnIndex("sip"));
            int port = cursor.getInt(cursor.getColumnIndex("sport"));
            int lang = cursor.getInt(cursor.getColumnIndex("lang"));
            int comm = cursor.getInt(cursor.getColumnIndex("comm"));
            String version = cursor.getString(cursor.getColumnIndex("version"));
            r.put("id", id);
            r.put("name", nick);
            r.put("status", status);
            r.put("sip", ip);
            r.put("sport", port);
            r.put("lang", lang);
            r.put("comm", comm);
            r.put("version", version);
        }
        cursor.close();
        return r;
    }

    /**
     * Stores a unit found by the discovery scan; status is always 3.
     */
    public void insertTemp(int areaId, int type, int id) {
        String sqlstr = String.format("insert into table_temp(areaid,type,id,status) values(%d,%d,%d,3)",
                areaId, type, id);
        execSql(sqlstr);
    }

    /**
     * count(1) yields exactly one row, so the loop reads a single value. Returns true when at
     * least one product with this device id exists in the area.
     */
    public boolean hasProduct(int aid, int did) {
        String sqlstr = String.format("select count(1) from product where did = %d and aid = %d",
                did, aid);
        Cursor cursor = rawQuery(sqlstr);
        while (cursor.moveToNext()) {
            if(cursor.getInt(0) >= 1) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Same count check across all areas: true when any product with this device id has master = 1.
     */
    public boolean hasMasterProduct(int did) {
        String sqlstr = String.format("select count(1) from product where did = %d and master = 1",
                did);
        Cursor cursor = rawQuery(sqlstr);
        while (cursor.moveToNext()) {
            if(cursor.getInt(0) >= 1) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Counts users whose username and password both equal the given strings, passed as bound
     * arguments. Returns true when at least one matches.
     */
    public boolean checkUser(String userName, String password) {
        String sqlstr = "select count(1) from user where username = ? and password = ?";
        Cursor cursor = database.rawQuery(sqlstr, new String[]{String.valueOf(userName), String.valueOf(password)});
        while (cursor.moveToNext()) {
            if(cursor.getInt(0) >= 1) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Runs a query without bind arguments. The caller owns the returned Cursor and must close it,
     * as every method in this class does.
     */
    public Cursor rawQuery(String sql) {
        return database.rawQuery(sql, null);
    }

    /**
     * Removes the area, every area whose root is this node, and its direct children, together with
     * their products and parameter rows. The subqueries select from area, and the key rows' one
     * also from product, so the key rows go first and the area rows last.
     */
    public boolean removeArea(AreaNode node) {
        try {
            String sqlstr = String.format("delete from product_parm1 where pid in (select product.id from product where aid in (select id from area where area.id = %d OR area.root = %d OR area.parent = %d))",
                    node.getId(),
                    node.getId(),
                    node.getId()
                    );
            String sqlstr2 = String.format("delete from product where aid in (select id from area where area.id = %d OR area.root = %d OR area.parent = %d)",
                    node.getId(),
                    node.getId(),
                    node.getId()
            );
            String sqlstr3 = String.format("delete from area_parm1 where aid in (select id from area where area.id = %d OR area.root = %d OR area.parent = %d)",
                    node.getId(),
                    node.getId(),
                    node.getId()
            );
            String sqlstr4 = String.format("delete from area where id = %d OR root = %d OR parent = %d",
                    node.getId(),
                    node.getId(),
                    node.getId()
            );
            execSql(sqlstr);
            execSql(sqlstr2);
            execSql(sqlstr3);
            execSql(sqlstr4);
            return true;
        } catch (Exception e) {
            Log.d("removeArea", e.getMessage());
            return false;
        }
    }

    /**
     * Deletes the product row, then its key rows. The second statement matches pid directly, so it
     * does not depend on the product row still existing. Returns false after logging if either
     * statement throws.
     */
    public boolean removeProduct(int pid) {
        try {
            String sqlstr = String.format("delete from product where id = %d",
                    pid
            );
            execSql(sqlstr);
            String sqlstr2 = String.format("delete from product_parm1 where pid = %d",
                    pid
            );
            execSql(sqlstr2);
            return true;
        } catch (Exception e) {
            Log.d("addTemp", e.getMessage());
            return false;
        }
    }

    /**
     * Deletes only the scene with this sceneid.
     */
    public void removeScene(int sceneid) {
        String sql = String.format("delete from table_scene where sceneid=%d",
                sceneid);
        execSql(sql);
    }
}
