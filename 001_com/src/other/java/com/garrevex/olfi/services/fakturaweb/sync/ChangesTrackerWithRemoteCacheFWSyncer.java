/*
 * Tracks which local rows of one table still have to go to the remote system, and answers key
 * lookups for remote objects from a list that the subclass loads once. getRemoteDataByKey scans
 * the list returned by loadRemoteChangedData and falls back to fetching a single object by key
 * when the key is not in it. A local row counts as new when conf_props has no node for it under
 * the table's sync property type. It counts as changed when it has such a node and its ENDRETDATO
 * is later than the table's last sync date.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ChangesTrackerWithRemoteCacheFWSyncer<T extends GarrevexModel, U> extends AbstractFWSyncer<T, U> {

  /**
   * Null until the first call to getCachedObjects; after that the same list is kept, since nothing
   * in this class clears it, so remote changes made later are not seen.
   */
  private List<U> cachedObjects = null;
  
  /**
   * Synchronized so that two threads do not both load the list on first use; if the load throws,
   * the field stays null and the next call tries again.
   */
  public synchronized List<U> getCachedObjects() throws Exception {
    if( cachedObjects == null ){
      cachedObjects =  loadRemoteChangedData();
    }
    return cachedObjects;
  }

  public ChangesTrackerWithRemoteCacheFWSyncer(Class<T> clazz, String table, String primaryKey) {
    super(clazz, table, primaryKey);
  }

  public abstract List<U> loadRemoteChangedData() throws Exception;

  public abstract Long getKey(U u);

  public abstract U getUncachedRemoteDataByKey(Long p) throws Exception;

  @Override
  public U getRemoteDataByKey(Long p) throws Exception {
    // A null key returns null without loading the cache or calling the remote.
    if( p != null ) {
      for (U u : getCachedObjects()) {
        if( p.equals(getKey(u)) ){
          return u;
        }
      }
      // Not in the cache, fetch it individually from the remote
      return getUncachedRemoteDataByKey( p );
    }
    return null;
  }

  @Override
  public List<String> getLocalyNewIds() throws Exception {
    List<String> r = new ArrayList<String>();
    try (jData d = new jData()) {
      d.query("select " + getKeyName() + " from " + getTable() + " where " + getTable() + "." + getKeyName() +	" not in (" +
          " select distinct node_id from conf_props where PROP_TYPE_ID = '/ziriuspropswebsync_id" +
          getTable() + "')"
          );
      if (d.gotoFirst()) {
        do {
          r.add(d.getPropertyString(getKeyName()));
        } while (d.gotoNext());
      }
    }
    return r;
  }
  
  
  @Override
  public List<String> getLocalyChangedIds() throws Exception {
    List<String> r = new ArrayList<String>();
    // Rows whose ENDRETDATO is null are not matched, because comparing null with the last sync
    // date is never true in SQL.
    String sql = "select " + getKeyName() + ", prop_desc from " + this.getTable() + ",conf_props where " + getTable() + "." + getKeyName() + " = node_id and PROP_TYPE_ID = '/ziriuspropswebsync_id" + this.getTable() + "' and " + getTable() + ".ENDRETDATO > ?";
    try (jData ds = new jData()) {
      ds.queryPreparedStatment(sql, SyncUtils.getLastSyncDate(table));
      if (ds.gotoFirst()) {
        do {
          String primaryKey = ds.getPropertyString(getKeyName());
          r.add(primaryKey);
        } while (ds.gotoNext());
      }
    }
    return r;
  }

}
