package com.garrevex.db.cache;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds one DBTableCache per table, keyed by the lower-cased table name; only a logoff clears it.
 */
public class DBCache implements LogListener {

    private static class SingletonHolder {
        // 2 Bill Pugh Solution for lazy-loading wrapper to class 'Singleton'
        public static final DBCache INSTANCE = new DBCache();
    }

    private DBCache() {
        LogEventHandler.getInstance().addLogListener(this);
    }

    public static DBCache getInstance() {
        return SingletonHolder.INSTANCE;
    }
    //key is tablename
    private final Map<String, DBTableCache> cacheMap = new HashMap<>();

    /**
     * This will return a Cached Table for specified table
     *
     * @param <T>
     * @param table class for table that cache is needed for
     * @return
     */
    final public <T extends ObjectDataKey> DBTableCache<T> getTableCache(T table) {
        // Lower-casing makes "Konto" and "konto" share one cache.
        String tableName = table.getTable().toLowerCase();
        DBTableCache get = cacheMap.get(tableName);
        if (get != null) {
            return get;
        } else {
            // Not synchronized, so two threads asking for a new table at once can each create a
            // cache and one replaces the other.
            DBTableCache dbt = new DBTableCache<>(table);
            cacheMap.put(tableName, dbt);
            return dbt;
        }
    }

    /**
     * This will return a Cached Table for specified table
     *
     * @param <T>
     * @param tableName name of table that cache is needed for
     * @return
     */
    final public <T extends ObjectDataKey> DBTableCache<T> getTableCache(String tableName) {
        try {
            String lowerTableName = tableName.toLowerCase();
            DBTableCache get = cacheMap.get(lowerTableName);
            
            if (get != null) {
                return get;
            } else {
                // A table name maps to a class by convention, e.g. "konto" loads
                // com.garrevex.dataObjects.kontoObject; the class needs a public no-argument
                // constructor.
                String className = "com.garrevex.dataObjects." + lowerTableName + "Object";
                T newInstance = (T) Class.forName(className).newInstance();
                return getTableCache(newInstance);
            }
        } catch (Exception ex) {
            Logger.getLogger(DBCache.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalArgumentException("Table " + tableName + " is invalid for caching", ex);
        }
    }

    @Override
    public void loggedIn(LogEvent e) {
        
    }

    @Override
    public void loggedOff(LogEvent e) {
        cacheMap.clear();
    }

    @Override
    public void loginStarted(LogEvent e,ProgressRunnable r) {
       
    }

    @Override
    public void logOffStarted(LogEvent e) {
        
    }

  

}
