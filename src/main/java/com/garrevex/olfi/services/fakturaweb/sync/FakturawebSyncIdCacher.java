/*
 * Maps local records, identified by table name and primary key, to external sync ids. Each mapping
 * is stored as a conf_props row whose category is "websync_id" plus the lowercased table name. An
 * in-memory map sits in front of that store, and the single instance clears it when the user logs
 * off. Lookups by primary key read that map only when cacheEnabled is true; otherwise they query
 * the database and put the answer in the map. Writes go to the database first and then to the map.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.Property;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.jData;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringEscapeUtils;

public class FakturawebSyncIdCacher implements LogListener {

    /**
     * The holder class is initialised on the first getInstance call, so the constructor runs once
     * and registers one log listener.
     */
    private static class SingletonHolder {
        private static final FakturawebSyncIdCacher INSTANCE = new FakturawebSyncIdCacher();
    }
    /**
     * Each key is a pair of lowercased table name and primary key, and each value is the external
     * id. A value can be null, because lookups that find nothing are cached too.
     */
    private final Map<Pair<String, String>, Long> keyCache = new HashMap();
    private boolean cacheEnabled = false;
    
    public static final String CATEGORY_PREFIX = "websync_id";
    
    private FakturawebSyncIdCacher() {
      LogEventHandler.instance.addLogListener(this);
    }
    
    /**
     * Lowercasing the table name lets "Kunde" and "kunde" share one cache entry and one stored
     * category.
     */
    private Pair<String, String> createKey(String tableName, String primaryKey) {
        return new Pair(tableName != null ? tableName.toLowerCase() : null, primaryKey != null ? primaryKey : null);
    }

    /**
     * This reverse key (table, external id) is used only to build the database query in
     * getKeyFromDb and is never put in keyCache.
     */
    private Pair<String, Long> createKey(String table, Long externalKey) {
        return new Pair(table != null ? table.toLowerCase() : null, externalKey != null ? externalKey : null);
    }

    public static FakturawebSyncIdCacher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The stored mappings come back keyed by external id, and each one is added to the cache under
     * its (table, primary key) pair. The same map is returned to the caller.
     */
    public Map<Long, String> cacheAllIds(String table) {
        Map<Long, String> allIdsForTable = getAllIdsForTable(table);
        Iterator<Map.Entry<Long, String>> iterator = allIdsForTable.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<Long, String> entrySet = iterator.next();
            Long key = entrySet.getKey();
            String value = entrySet.getValue();
            keyCache.put(createKey(table, value), key);
        }
        return allIdsForTable;
    }
    
    @Override
    public void loggedIn(LogEvent event) {
    }

    @Override
    public void loggedOff(LogEvent event) {
        clearCache();
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
    }

    @Override
    public void logOffStarted(LogEvent event) {
    }
    
    /**
     * Returns how many entries were dropped; for example, a cache holding 3 entries returns 3 and
     * is left empty.
     */
    public synchronized int clearCache() {
        int size = keyCache.size();
        keyCache.clear();
        return size;
    }
    
    /**
     * primaryKey must be non-null, because it is unboxed to an int for Integer.toString.
     */
    public synchronized Long getExternalKey(String tablename, Integer primaryKey) {
        return getExternalKey(tablename, Integer.toString(primaryKey));
    }

    public synchronized Long getExternalKey(String tablename, String primaryKey) {
        Long externalKey = null;
        Pair<String, String> lookupKey = createKey(tablename, primaryKey);
        // When cacheEnabled is false, every call reaches the database and overwrites the cached
        // entry.
        if (cacheEnabled && keyCache.containsKey(lookupKey)) {
            externalKey = keyCache.get(lookupKey);
        } else {
            externalKey = getExternalKeyFromDb(lookupKey);
            // A null result is stored as well, so containsKey is true for keys that have no
            // mapping.
            keyCache.put(lookupKey, externalKey);
        }
        return externalKey;
    }

    /**
     * syncKey must be non-null because equals is called on it. The cache scan compares only the
     * stored external ids, and it returns the primary key of the first match in the HashMap's
     * iteration order.
     */
    public synchronized String getPrimaryKeyFromSyncKey(String tablename, Long syncKey) {
        if (cacheEnabled) {
            for (Pair<String, String> k : keyCache.keySet()) {
                Long get = keyCache.get(k);
                if (syncKey.equals(get)) {
                    return k.getSecond();
                }
            }
        }
        
        // If no row holds this id, primaryKeyFromSyncKey is null and the pair (table, null) is
        // cached against syncKey.
        String primaryKeyFromSyncKey = getKeyFromDb(createKey(tablename, syncKey));
        Pair<String, String> createKey = createKey(tablename, primaryKeyFromSyncKey);
        keyCache.put(createKey, syncKey);
        return primaryKeyFromSyncKey;
        
        
    }
    
    /**
     * Only entities that carry a dbkey can be mapped; any other entity is rejected before anything
     * is written.
     */
    public void setExternalKey(ObjectDataKey entity, Long externalKey) {
        String dbkey = entity.getDbkey();
        if (dbkey == null) {
            throw new IllegalArgumentException("ObjectDataKey does not have a dbkey");
        }
        setExternalKey(entity.getTable(), dbkey, externalKey);
    }
    
    public Long getExternalKey(ObjectDataKey entity) {
        String dbkey = entity.getDbkey();
        if (dbkey == null) {
            throw new IllegalArgumentException("ObjectDataKey does not have a dbkey");
        }
        return getExternalKey(entity.getTable(), dbkey);
    }

    public void setExternalKey(String tablename, Integer primaryKey, Long externalKey) {
        setExternalKey(tablename, Integer.toString(primaryKey), externalKey);
    }
    
    public synchronized void setExternalKey(String tablename, String primaryKey, Long externalKey) {
        Pair<String, String> lookupKey = createKey(tablename, primaryKey);
        // The store is written before the cache, so if persist throws, the cache keeps its old
        // value.
        persist(lookupKey, externalKey);
        keyCache.put(lookupKey, externalKey);
    }
    
    private String getKeyFromDb(Pair<String, Long> keyLookup) {
        return getKeyDb(Long.toString(keyLookup.getSecond()), CATEGORY_PREFIX + keyLookup.getFirst());
    }

    private Long getExternalKeyFromDb(Pair<String, String> keyLookup) {
        // A missing or empty PROP_DESC gives null, and a non-numeric value throws
        // NumberFormatException from parseLong.
        String value = getValueDB(keyLookup.getSecond(), CATEGORY_PREFIX + keyLookup.getFirst());
        if (value != null && !value.isEmpty()) {
            return Long.parseLong(value);
        } else {
            return null;
        }
    }
    
    /**
     * For a non-null id, delete first removes any row in this category that already holds the id,
     * so one external id ends up on one primary key. A null id removes the primary key's row
     * instead.
     */
    private void persist(Pair<String, String> key, Long value) {
        if (value != null) {
            delete(key, value);
            ConfigManager.getPropertyStore()
                    .putValue(false, false, key.getSecond(), Long.toString(value), CATEGORY_PREFIX + key.getFirst());
        } else {
            ConfigManager.getPropertyStore().removeValue(false, false, key.getSecond(), CATEGORY_PREFIX + key.getFirst());
        }
    }
    
    /**
     * The SQL is built as a string with escapeSql on each value. PROP_TYPE_ID is "/ziriusprops"
     * followed by the category, and a null category matches "/ziriusprops" alone. The method
     * returns PROP_DESC from the first row, or null when there are no rows.
     */
    public static String getValueDB(String key, String category) {
        jData sql = new jData();
        try {
            StringBuffer query = new StringBuffer(150);
            query.append("SELECT PROP_DESC FROM conf_props WHERE NODE_ID='");
            query.append(StringEscapeUtils.escapeSql(key));
            query.append("' AND PROP_TYPE_ID='");
            query.append("/ziriusprops");
            if (category != null) {
                query.append(StringEscapeUtils.escapeSql(category));
            }
            query.append("'");
            sql.query(query.toString());
            if (!sql.gotoFirst()) {
                return null;
            }
            return sql.getPropertyString("PROP_DESC");
        } finally {
            sql.close();
        }
    }
    
    /**
     * This is the inverse of getValueDB: it finds the NODE_ID whose PROP_DESC equals value in the
     * same category and returns the first match or null.
     */
    private static String getKeyDb(String value, String category) {
        jData sql = new jData();
        try {
            StringBuffer query = new StringBuffer(150);
            query.append("SELECT NODE_ID FROM conf_props WHERE PROP_DESC='");
            query.append(StringEscapeUtils.escapeSql(value));
            query.append("' AND PROP_TYPE_ID='");
            query.append("/ziriusprops");
            if (category != null) {
                query.append(StringEscapeUtils.escapeSql(category));
            }
            query.append("'");
            sql.query(query.toString());
            if (!sql.gotoFirst()) {
                return null;
            }
            return sql.getPropertyString("NODE_ID");
        } finally {
            sql.close();
        }
    }
    
    /**
     * Unlike the lookups, this query uses bound parameters. An SQLException is logged and not
     * rethrown, so persist still goes on to write the new value.
     */
    private void delete(Pair<String, String> key, Long propvalue) {
        try (jData sql = new jData() ) {
            String query = "delete FROM conf_props where prop_desc=? and prop_type_id=?";
            Object[] params = {propvalue, "/ziriusprops" + CATEGORY_PREFIX + key.getFirst()};
            sql.updatePreparedStatment(query, params);
            
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
    }
    
    public Map <Long,String> getAllIdsForTable(String table) {
        // For a null table the concatenation gives the category "websync_idnull", not null.
        ArrayList<Property> allPropertiesFromCategory = getAllPropertiesFromCategory(CATEGORY_PREFIX + (table != null ? table.toLowerCase() : null));
        Map<Long, String> remoteKeys = new HashMap<>();
        for (Property p : allPropertiesFromCategory) {
            try {
                // Values that do not parse as long are printed and skipped. If two rows hold the
                // same external id, the row read later replaces the earlier one.
                remoteKeys.put(Long.parseLong(p.getValue()), p.getKey());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return remoteKeys;
    }
    
    /**
     * A null category returns an empty list without querying.
     */
    public ArrayList<Property> getAllPropertiesFromCategory(String category) {
        ArrayList<Property> properties = new ArrayList<>();
        if (category == null) {
            return properties;
        }

        jData sql = new jData();
        try {
            StringBuffer query = new StringBuffer(150);
            query.append("SELECT NODE_ID FROM conf_props WHERE PROP_TYPE_ID='");
            query.append("/ziriusprops");
            query.append(StringEscapeUtils.escapeSql(category));
            query.append("'");
            sql.query(query.toString());
            if (!sql.gotoFirst()) {
                return properties;
            }
            do {
                String key = sql.getPropertyString("NODE_ID");
                // Each row costs a further getValueDB query, so n stored ids mean n+1 queries.
                properties.add(new Property(key, getValueDB(key, category)));                
            } while(sql.gotoNext());
            
        } finally {
            sql.close();
        }
        return properties;
    }
}
