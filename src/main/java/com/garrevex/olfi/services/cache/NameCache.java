/*
 * Caches a display value per string id for one model class: either its name via EntityService, or
 * a chosen column read by a query. Each instance belongs to its caller and has no login-based
 * clearing.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;

public class NameCache extends AbstractCache<String, String> {

    private final Class table;
    private final String fieldToCache;

    public NameCache(Class table) {
        this(table, null);
    }

    public NameCache(Class table, String fieldToCache) {
        this.table = table;
        this.fieldToCache = fieldToCache;
    }

    @Override
    protected String loadObject(String id) {
        // With no field given, the name lookup is left to EntityService.
        if (fieldToCache == null) {
            return EntityService.getName(table, id);
        } else {
            return SqlUtil.getStringFromFirstColumn(id, "select " + fieldToCache + " from " + EntityService.getTableFromClass(table) + " where " + GarrevexModelClassToTableAndPrimaryKeyCache.getInstance().get(table) + " = ?", id);
        }
    }

    /**
     * Converts, for example, 42 to "42", so get(42) and get("42") share one entry.
     */
    public String get(int id) {
        return get(Integer.toString(id));
    }

}
