package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.Property;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores the last synced version for each local key, in category CATEGORY_PREFIX + lowercased
 * table, and clears the cache on logoff.
 */
public class FakturawebSyncVersionCacher implements LogListener {
	
	public static final String CATEGORY_PREFIX = "websync_version";
	private static class SingletonHolder {
		private static final FakturawebSyncVersionCacher INSTANCE = new FakturawebSyncVersionCacher();
	}
	/*
	 * This caches the sync versions for a table. The first string is the table the second
	 * is a instance def for the garrevex key, and the integer is the version number.
	 */
	private final Map<Pair<String, String>, Integer> versionCache = new HashMap<>();

	private FakturawebSyncVersionCacher () {
		LogEventHandler.instance.addLogListener(this);
	}

	private Pair<String, String> createKey(String tableName, String primaryKey) {
		return new Pair<>(tableName != null ? tableName.toLowerCase() : null, primaryKey != null ? primaryKey : null);
	}

	public static FakturawebSyncVersionCacher getInstance(){
		return SingletonHolder.INSTANCE;
	}

	// empty on purpose, but needed to satisfy the interface
	@Override
	public void loggedIn(LogEvent arg0) {} 
	@Override
	public void loggedOff(LogEvent arg0) {
		// clear the version cache on logoff
		clearCache();
	}
	@Override
	public void loginStarted(LogEvent arg0, ProgressRunnable arg1) {}
	@Override
	public void logOffStarted(LogEvent arg0) {}

	public synchronized int clearCache () {
		int size = versionCache.size();
		versionCache.clear();
		return size;
	}

	/**
	 * A primitive int overload, so a null key cannot reach this path.
	 */
	public Integer getSyncVersion(String tablename, int primaryKey) {
		return getSyncVersion(tablename, Integer.toString(primaryKey));
	}

	public synchronized Integer getSyncVersion(String tablename, String primaryKey) {
		Pair<String, String> lookupKey = createKey(tablename, primaryKey);
		Integer externalKey = null;
		// Unlike the id cacher there is no enable flag, so cached entries, including cached nulls
		// for missing versions, are always reused until logoff.
		if (versionCache.containsKey(lookupKey)) {
			externalKey = versionCache.get(lookupKey);
		} else {
			externalKey = getVersionFromDb(lookupKey);
			versionCache.put(lookupKey, externalKey);
		}
		return externalKey;
	}

	public void setSyncVersion(String tablename, int primaryKey, Integer version) {
		setSyncVersion(tablename, Integer.toString(primaryKey), version);
	}

	public synchronized void setSyncVersion(String tablename, String primaryKey, Integer version) {
		Pair<String, String> lookupKey = createKey(tablename, primaryKey);
		persistVersion(lookupKey, version);
		versionCache.put(lookupKey, version);
	}
	public synchronized void setSyncVersion(com.garrevex.dataObjects.utils.ObjectDataKey entity, Integer version) {
		String dbkey = entity.getDbkey();
		if(dbkey==null){
			throw new IllegalArgumentException("ObjectDataKey does not have a dbkey");
		}
		setSyncVersion(entity.getTable(), dbkey, version);
	}

	/**
	 * Synchronized, like the other methods that touch versionCache.
	 */
	public synchronized Map<String, Integer> cacheAllVersions (String table){
		Map<String, Integer> allVersionsForTable = getAllVersionsForTable(table);
		for (Map.Entry<String, Integer> entrySet : allVersionsForTable.entrySet()) {
			String key = entrySet.getKey();
			Integer value = entrySet.getValue();
			versionCache.put(createKey(table, key), value);
		}
		return allVersionsForTable;
	}

	public synchronized Integer getSyncVersion(ObjectDataKey entity) {
		String dbkey = entity.getDbkey();
		if(dbkey==null){
			throw new IllegalArgumentException("ObjectDataKey does not have a dbkey");
		}
		return getSyncVersion(entity.getTable(), dbkey);
	}

	private Integer getVersionFromDb(Pair<String, String> keyLookup) {
		// -1 is the default for a missing key, so a version actually stored as -1 also reads back
		// as null.
		int storedVersion = ConfigManager.getPropertyStore().getInt(false, false, keyLookup.getSecond(), CATEGORY_PREFIX + keyLookup.getFirst(), -1);
		if(storedVersion==-1){
			return null;
		}
		return storedVersion;
	}

	/**
	 * A null version removes the stored row instead of writing it.
	 */
	private void persistVersion(Pair<String, String> key, Integer value) {
		if(value!=null){
			ConfigManager.getPropertyStore().putInt(false, false, key.getSecond(), value, CATEGORY_PREFIX + key.getFirst());
		}
		else{
			ConfigManager.getPropertyStore().removeValue(false, false, key.getSecond(), CATEGORY_PREFIX + key.getFirst());
		}
	}
	/**
	 * Reads all stored sync versions for the given table and maps each garrevex key to its version.
	 * Values that are not numbers are skipped.
	 * @param table The table whose versions are read.
	 * @return A map from garrevex key to version number.
	 */
	public Map<String, Integer> getAllVersionsForTable (String table){
		// The table is lowercased here, as in createKey and the reads and writes, so a mixed-case
		// table reads the same category.
		ArrayList<Property> allPropertiesFromCategory = ConfigManager.getPropertyStore().getAllPropertiesFromCategory(false, false, CATEGORY_PREFIX + (table != null ? table.toLowerCase() : null));
		Map<String, Integer> remoteKeys = new HashMap<>();
		for (Property p : allPropertiesFromCategory) {
			try {
				remoteKeys.put(p.getKey(), Integer.parseInt(p.getValue()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return remoteKeys;
	}
}
