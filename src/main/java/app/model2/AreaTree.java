/*
 * Plain public-field beans that mirror areas, products and key parameters so Gson can map them to
 * and from JSON. Areas nest through children, and each product holds its key rows by position.
 */
package app.model2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Backup tree of areas, their products and the products' key rows, written and read with Gson.
 */
public class AreaTree {
    /**
     * Starts as an empty list rather than null, so a tree with no areas still serialises a list.
     */
    public List<AreaBean> areas = new ArrayList<>();

    public static class AreaBean {
        public int id;
        public String name;
        public int root;
        public int parent;
        public int level;
        public int enabled;
        public String ip;
        public int port;
        /**
         * Has no initial value, so it stays null unless it is set or read from JSON.
         */
        public List<ProductBean> products;
        public List<AreaBean> children = new ArrayList<>();
    }

    public static class ProductBean {
        public int id;
        public int areaId;
        public int type;
        public int deviceId;
        public int master;
        // Key count 6, 8 or 12, so a restored device gets its own number of keys back.
        public int keyType;
        // Keyed by key position.
        public Map<Integer, ProductParamBean> params = new HashMap<>();
    }

    public static class ProductParamBean {
        public int productId;
        public int areaId;
        public int position;
        public int keyId;
        public String keyName;
        public int enabled;
    }
}
