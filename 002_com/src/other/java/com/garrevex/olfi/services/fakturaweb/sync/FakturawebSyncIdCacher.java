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
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Maps local garrevex keys to external sync ids per table, backed by property rows in category
 * CATEGORY_PREFIX + lowercased table name, with an in-memory cache that is cleared on logoff.
 */
public class FakturawebSyncIdCacher implements LogListener {
	
	/**
	 * The table name is appended with no separator, so table "varer" is stored under category
	 * "websync_idvarer".
	 */
	public static final String CATEGORY_PREFIX = "websync_id";
	private static class SingletonHolder {
		private static final FakturawebSyncIdCacher INSTANCE = new FakturawebSyncIdCacher();
	}
	/*
	 * This caches the external ids for a table. The first string is the table the second
	 * is a instance def for the garrevex key, and the long is the external key number
	 */
	private final Map<Pair<String, String>, Long> keyCache = new HashMap<>();

	/**
	 * Nothing shown ever sets this, so getExternalKey always goes to the database and the reverse
	 * lookup never scans the cache, although both still fill it.
	 */
	private boolean cacheEnabled = false;
	
	private FakturawebSyncIdCacher () {
		LogEventHandler.instance.addLogListener(this);
	}

	/**
	 * The table is lowercased so "Varer" and "varer" share one cache entry and one category; the
	 * primary key is kept as given.
	 */
	private Pair<String, String> createKey(String tableName, String primaryKey) {
		return new Pair<>(tableName != null ? tableName.toLowerCase() : null, primaryKey != null ? primaryKey : null);
	}
	private Pair<String, Long> createKey(String tableName, Long  externalKey) {
		return new Pair<>(tableName != null ? tableName.toLowerCase() : null, externalKey != null ? externalKey : null);
	}

	public static FakturawebSyncIdCacher getInstance(){
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Fills the cache with every stored id of the table and returns the external-to-local map.
	 * This method is not synchronized while the other cache writers are, so it should not run
	 * alongside them.
	 */
	public Map<Long, String> cacheAllIds (String table){
		Map<Long, String> allIdsForTable = getAllIdsForTable(table);
		for (Map.Entry<Long, String> entrySet : allIdsForTable.entrySet()) {
			Long key = entrySet.getKey();
			String value = entrySet.getValue();
			keyCache.put(createKey(table, value), key);
		}
		return allIdsForTable;
	}
	// empty on purpose, but needed to satisfy the interface
	@Override
	public void loggedIn(LogEvent arg0) {} 
	@Override
	public void loggedOff(LogEvent arg0) {
		// clear the id cache on logoff
		clearCache();
	}
	@Override
	public void loginStarted(LogEvent arg0, ProgressRunnable arg1) {}
	@Override
	public void logOffStarted(LogEvent arg0) {}

	public synchronized int clearCache () {
		int size = keyCache.size();
		keyCache.clear();
		return size;
	}

	/**
	 * A null Integer fails in Integer.toString with a NullPointerException before any lookup is
	 * made.
	 */
	public synchronized Long getExternalKey(String tablename, Integer primaryKey) {
		return getExternalKey(tablename, Integer.toString(primaryKey));
	}

	public synchronized Long getExternalKey(String tablename, String primaryKey) {
		Pair<String, String> lookupKey = createKey(tablename, primaryKey);
		Long externalKey = null;
		// A miss, including a key with no stored id, caches null, so containsKey is true later and
		// the database is not asked again until clearCache runs.
		if (cacheEnabled && keyCache.containsKey(lookupKey)) {
			externalKey = keyCache.get(lookupKey);
		} else {
			externalKey = getExternalKeyFromDb(lookupKey);
			keyCache.put(lookupKey, externalKey);
		}
		return externalKey;
	}

	/**
	 * Returns the local key for an external id. When the cache is on, it matches on the id alone,
	 * so a hit can come from another table that holds the same number.
	 */
	public synchronized String getPrimaryKeyFromSyncKey (String tablename, Long syncKey) {
		if(cacheEnabled){ // this is not really that effective however
			for (Pair<String, String> k : keyCache.keySet()) {
				Long get = keyCache.get(k);
				if(syncKey.equals(get)){
					return k.getSecond();
				}
			}
		}
		// On a miss, a null local key is cached too, under (table, null).
		String primaryKeyFromSyncKey = getKeyFromDb(createKey(tablename, syncKey));
		Pair<String, String> createKey = createKey(tablename, primaryKeyFromSyncKey);
		keyCache.put(createKey, syncKey);
		return primaryKeyFromSyncKey;
	}

	// dbkey is not supposed to be null
	public void setExternalKey(com.garrevex.dataObjects.utils.ObjectDataKey entity, Long externalKey) {
		String dbkey = entity.getDbkey();
		if(dbkey==null){
			throw new IllegalArgumentException("ObjectDataKey does not have a dbkey");
		}
		setExternalKey(entity.getTable(), dbkey, externalKey);
	}

	public Long getExternalKey(ObjectDataKey entity) {
		String dbkey = entity.getDbkey();
		if(dbkey==null){
			throw new IllegalArgumentException("ObjectDataKey does not have a dbkey");
		}
		return getExternalKey(entity.getTable(), dbkey);
	}

	public void setExternalKey(String tablename, Integer primaryKey, Long externalKey) {
		setExternalKey(tablename, Integer.toString(primaryKey), externalKey);
	}

	/**
	 * Writes to the store first and then the cache, so a failed write leaves the cache as it was.
	 */
	public synchronized void setExternalKey(String tablename, String primaryKey, Long externalKey) {
		Pair<String, String> lookupKey = createKey(tablename, primaryKey);
		persist(lookupKey, externalKey);
		keyCache.put(lookupKey, externalKey);
	}

	private String getKeyFromDb(Pair<String, Long> keyLookup) {
		// A null sync key fails here when it is unboxed by Long.toString.
		String keyDb = getKeyDb(Long.toString(keyLookup.getSecond()), CATEGORY_PREFIX + keyLookup.getFirst());
		return keyDb;
	}

	private Long getExternalKeyFromDb(Pair<String, String> keyLookup) {
		String externalKey = getValueDB(keyLookup.getSecond(), CATEGORY_PREFIX + keyLookup.getFirst());
		// An empty stored value reads the same as a missing one.
		if(externalKey!=null && !externalKey.isEmpty()){
			return Long.parseLong(externalKey);
		} else {
			return null;
		}
	}

	/**
	 * A null value removes the mapping. Otherwise any other local key holding the same external id
	 * in this category is deleted first, so each external id maps to at most one local key.
	 */
	private void persist(Pair<String, String> key, Long value) {
		if(value!=null){
			delete(key, value);
			ConfigManager.getPropertyStore().putValue(false, false, key.getSecond(), Long.toString(value), CATEGORY_PREFIX + key.getFirst());
		}
		else{
			ConfigManager.getPropertyStore().removeValue(false, false, key.getSecond(), CATEGORY_PREFIX + key.getFirst());
		}
	}
	
	/**
	 * Reads the value stored for one key. The type column is "/ziriusprops" followed by the
	 * category, and only the first matching row is used.
	 */
	public static String getValueDB(String key, String category) {
		jData sql = new jData();
		try {
			StringBuffer query = new StringBuffer(150);
			query.append("SELECT PROP_DESC FROM rep_props WHERE NODE_ID='");
			query.append(StringEscapeUtils.escapeSql(key));
			query.append("' AND PROP_TYPE_ID='");
			query.append("/ziriusprops");
			if (category != null) {
				query.append(StringEscapeUtils.escapeSql(category));
			}
			query.append("'");

			sql.query(query.toString());
			if (sql.gotoFirst()) {
				return sql.getPropertyString("PROP_DESC");
			} else {
				return null;
			}
		} finally{
			sql.close();
		}
	}

	/**
	 * The reverse of getValueDB, finding the key from its value; if several keys share the value,
	 * only the first row returned is used.
	 */
	private static String getKeyDb(String value, String category) {
		jData sql = new jData();
		try{
			StringBuffer query = new StringBuffer(150);
			query.append("SELECT NODE_ID FROM rep_props WHERE PROP_DESC='");
			query.append(StringEscapeUtils.escapeSql(value));
			query.append("' AND PROP_TYPE_ID='");
			query.append("/ziriusprops");
			if(category!=null) query.append(StringEscapeUtils.escapeSql(category));
			query.append("'");
			sql.query(query.toString());
			if (sql.gotoFirst()) {
				return sql.getPropertyString("NODE_ID");
			} else {
				return null;
			}
		}finally{
			sql.close();
		}
	}

	/**
	 * SQL errors are logged and then ignored, so the put that follows in persist still runs.
	 */
	private void delete(Pair<String, String> key, Long value) {
		try (jData sql = new jData()) {
			String query = "delete FROM rep_props where prop_desc=? and prop_type_id=?";
			Object[] params = {value, "/ziriusprops" + CATEGORY_PREFIX + key.getFirst()};
			sql.updatePreparedStatment(query, params);
		} catch (SQLException ex) {
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		}
	}
	/**
	 * Reads all stored sync ids for the given table and maps each external key to its garrevex key.
	 * Values that are not numbers are skipped.
	 * @param table The table whose ids are read.
	 * @return A map from external key to garrevex key.
	 */
	public Map<Long, String> getAllIdsForTable (String table){
		ArrayList<Property> allPropertiesFromCategory = getAllPropertiesFromCategory(CATEGORY_PREFIX + (table != null ? table.toLowerCase() : null));
		Map<Long, String> remoteKeys = new HashMap<>();
		for (Property p : allPropertiesFromCategory) {
			try {
				remoteKeys.put(Long.parseLong(p.getValue()), p.getKey());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return remoteKeys;
	}

	/**
	 * This method queries the database for all locally stored properties from the given category. The properties are then compiled into a list
	 * of Property objects and then returned.
	 * @param category Identifies the category to look in when searching for data.
	 * @return A list of all the properties that were found in the category, empty if the category is null.
	 */
	public ArrayList<Property> getAllPropertiesFromCategory(String category) {
		ArrayList<Property> properties = new ArrayList<>();
		if(category==null){
			return properties;
		}
		jData sql = new jData();
		try {
			StringBuffer query = new StringBuffer(150);
			// Selects only the keys and then reads each value with its own query, one extra query
			// per row.
			query.append("SELECT NODE_ID FROM rep_props WHERE PROP_TYPE_ID='");
			query.append("/ziriusprops");
			query.append(StringEscapeUtils.escapeSql(category));
			query.append("'");

			sql.query(query.toString());

			if (sql.gotoFirst()) {
				do {
					String key = sql.getPropertyString("NODE_ID");
					properties.add(new Property(key, getValueDB(key, category)));
				} while (sql.gotoNext());
			}
		} finally{
			sql.close();
		}
		return properties;
	}
}
