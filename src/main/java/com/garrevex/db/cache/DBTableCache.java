/*
 * Caches objects of one table by string identifier. Misses are loaded through a DBService created
 * for the template's class, and objects that are not found are stored as null so they are not
 * queried again.
 */
package com.garrevex.db.cache;

import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;

import java.util.HashMap;
import java.util.Map;

public class DBTableCache<T extends ObjectDataKey> {

    private Map<String, T> cache = new HashMap<>();
    /**
     * Only its class is used, to build the DBService on a miss.
     */
    private final T template;

    public DBTableCache(T template) {
        this.template = template;
    }
    
    public T getCachedObject(String identifier) {
        if (cache.containsKey(identifier)) {
            return cache.get(identifier);
        } else {
            T user = (T) new DBService(template.getClass())
                    .getObjectbyId(identifier);
            if (user instanceof ObjectDataKey && user.getDbkey() != null) {
                cache.put(identifier, user);
                return user;
            } else {
                cache.put(identifier, null);
                return null;
            }
        }
    }

    public void updateCachedObject(T user) {
        // Keyed by getDbkey, so getCachedObject hits this entry only when its identifier equals
        // that key.
        cache.put(user.getDbkey(), user);
    }

    public T removeCachedObject(String identifier) {
        return cache.remove(identifier);
    }

}
