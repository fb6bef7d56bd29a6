/*
 * Keeps per-user view counts for menu entries behind a lazily created singleton. addViewing and
 * resetVieweing write counts through the config property store and then notify registered
 * FavoriteListeners. getFavoriteList reads counts back with a SQL query for the logged-in user,
 * most-viewed first.
 */
package com.garrevex.core.menu.favoritemenu;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.WeakList;
import com.garrevex.db.jData;

import java.util.LinkedHashMap;

public class FavoriteMenuService {

    private final WeakList<FavoriteListener> weakListenerList = new WeakList<FavoriteListener>();

    private FavoriteMenuService() {

    }

    /**
     * The holder class defers creating the instance to the first getInstance call, and class
     * initialization guarantees it is created once.
     */
    private static class SingletonHolder {
        public static final FavoriteMenuService INSTANCE = new FavoriteMenuService();
    }

    public static FavoriteMenuService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns a map from menu id to count in descending count order, which the LinkedHashMap keeps
     * for callers. The map is empty when no rows match.
     */
    public  LinkedHashMap<String, Integer> getFavoriteList(int limit) {
        LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>();
        jData sql = new jData();
        try {
            StringBuffer query = new StringBuffer(150);

            // prop_desc is converted to an integer so ordering is numeric: 10 sorts above 9, where
            // text order would put 9 first. The prop type is a fixed prefix followed by this
            // class's simple name.
            query.append("SELECT NODE_ID,CONVERT(prop_desc,UNSIGNED INTEGER) as value  FROM rep_props WHERE PROP_TYPE_ID='");
            query.append("/ziriusprops");
            query.append(FavoriteMenuService.class.getSimpleName());
            query.append("'");
            query.append(" AND PROP_DESC2='");
            // Single quotes in the user key are doubled so they stay inside the SQL string
            // literal.
            query.append(getLoggedInUser().replace("'", "''"));
            query.append("'");
            query.append(" order by value desc");

            sql.query(query.toString());

            if (sql.gotoFirst()) {
                do {
                    String key = sql.getPropertyString("NODE_ID");
                    int value = sql.getPropertyint("value");
                    map.put(key, value);
                } while (sql.gotoNext());
            }

        } finally {
            // The query is closed in finally, so it is released even when a read throws.
            sql.close();
        }

        return map;
    }

    public  void addViewing(String menuId) {
        // A missing count reads as 0, so the first view stores 1; a stored 4 becomes 5, and 5 is
        // sent to listeners.
        int newValue = ConfigManager.getPropertyStore().getInt(true, false, menuId, FavoriteMenuService.class.getSimpleName(), 0) + 1;
        ConfigManager.getPropertyStore().putInt(true, false, menuId, newValue, FavoriteMenuService.class.getSimpleName());

        fireViewerEvent(menuId, newValue);
    }

    public  void resetVieweing(String menuId) {
        ConfigManager.getPropertyStore().removeValue(true, false, menuId, FavoriteMenuService.class.getSimpleName());
        fireItemRemoved(menuId);
    }

    /**
     * Falls back to a fixed name when the user has no database key.
     */
    private static String getLoggedInUser() {
        if (Workbench.getUser().getDbkey() != null) {
            return Workbench.getUser().getDbkey();
        }
        return "UNKNOWN_USER";
    }

    /**
     * Synchronizes on the list while iterating, and skips null entries.
     */
    private void fireViewerEvent(String menuId, int newViews) {
        synchronized (weakListenerList) {
            for (FavoriteListener l : weakListenerList) {
                if (l != null) {
                    l.itemViewed(menuId, newViews);
                }
            }
        }
    }

    public void fireItemRemoved(String menuId) {
        synchronized (weakListenerList) {
            for (FavoriteListener l : weakListenerList) {
                l.itemRemoved(menuId);
            }
        }
    }

    public void addWeakListener(FavoriteListener listener) {
        weakListenerList.add(listener);
    }

    public void rmeoveListener(Object o) {
        ((WeakList) weakListenerList).remove(o);
    }

}
