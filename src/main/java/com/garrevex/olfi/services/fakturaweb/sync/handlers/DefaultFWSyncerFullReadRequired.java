/*
 * Generic base for syncing a local entity type with remote DTOs when the remote side can only be
 * read in full. The first call to getRemoteUnits loads every remote record through the subclass's
 * loadRemoteUnits, and the list is kept for the lifetime of the instance. Remote-new and
 * remote-changed ids come from looking up each remote key in the sync id cache and comparing its
 * version with the version cache. update and insert write the local entity through
 * populateWithRemoteData and EntityService, then refresh both caches. Local-new and local-changed
 * ids come from SQL against the entity table and rep_props, where a row under the table's sync
 * property marks a record as already synced.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers;

import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.services.cache.DBServiceCache;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.AbstractFWSyncer;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncVersionCacher;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.server.utils.ExistUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Default class for a proxy that sync a Garrevex entity with a remote entity in a
 * webservice api (fakturaweb). This implementation will load up ALL entities
 * from the remote source when dealing with new or changed remote entities. This
 * is very ineffective if there are many entities
 *
 * @param <GarrevexModel> the local Garrevex entity type
 * @param <RemoteModel> the remote DTO type
 */
public abstract class DefaultFWSyncerFullReadRequired<GarrevexModel extends com.garrevex.dataObjects.utils.GarrevexModel, RemoteModel> extends AbstractFWSyncer<GarrevexModel, RemoteModel> {

    /**
     * Null until the first getRemoteUnits call and never reset here, so remote changes made after
     * that load are not seen by the same instance.
     */
    private List<RemoteModel> allRemoteRecords = null;
    private final DBServiceCache<String, GarrevexModel> dbCache;
    private final String table;
    private final String primaryKeyName;
    private final Class garrevexModelClass;
    /**
     * Maps a code to a remote id and is filled by subclasses. Because it is a Hashtable, a null
     * key or value throws on put.
     */
    private Hashtable<String, Long> iDsInZerp = new Hashtable<>();

    public void addToiDsInZerp(String key, Long value) {
        iDsInZerp.put(key, value);
    }

    public Long getFromiDsInZerp(String key) {
        // A missing key returns null. A null key throws from Hashtable.containsKey.
        if (iDsInZerp.containsKey(key)) {
            return iDsInZerp.get(key);
        }
        return null;
    }

    public Hashtable<String, Long> getiDsInZerp() {
        return iDsInZerp;
    }

    public void setiDsInZerp(Hashtable<String, Long> iDsInZerp) {
        this.iDsInZerp = iDsInZerp;
    }

    public DefaultFWSyncerFullReadRequired(String tableName, String primaryKeyName, Class garrevexModelClass) {
        super(garrevexModelClass, tableName, primaryKeyName);
        this.dbCache = new DBServiceCache<>(primaryKeyName, garrevexModelClass);
        this.table = tableName;
        this.primaryKeyName = primaryKeyName;
        this.garrevexModelClass = garrevexModelClass;

    }

    public abstract List<RemoteModel> loadRemoteUnits() throws Exception;

    /**
     * Loads remote dependency. This is basically loading EVERYONE in one shot
     */
    public synchronized List<RemoteModel> getRemoteUnits() throws Exception {
        // The method is synchronized, so concurrent first calls load the remote list only once.
        if (allRemoteRecords == null) {
            allRemoteRecords = loadRemoteUnits();
        }
        return allRemoteRecords;
    }

    public List<RemoteModel> getAllRemoteEntities() throws Exception {
        return getRemoteUnits();
    }

    public abstract Long getKeyForDTO(RemoteModel e);

    public abstract Integer getVersionForDTO(RemoteModel e);

    /**
     * Returns true here, so every changed row is kept unless a subclass overrides this.
     */
    protected boolean syncEntity(String id) {
        return true;
    }

    @Override
    public List<Long> getRemotelyNewIds() throws Exception {
        List<Long> newRemoteData = new ArrayList<>();
        for (RemoteModel managedFile : getAllRemoteEntities()) {
            String zID = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(getTable(), getKeyForDTO(managedFile));
            // A remote record whose key has no local primary key in the id cache counts as new.
            if (zID == null) {
                newRemoteData.add(getKeyForDTO(managedFile));
            }
        }
        return newRemoteData;
    }

    @Override
    public List<Long> getRemotelyChangedIds() throws Exception {
        List<Long> remoteChanged = new ArrayList<>();
        for (RemoteModel d : getAllRemoteEntities()) {
            String zID = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(getTable(), getKeyForDTO(d));
            if (zID != null) {
                Integer syncVersion = FakturawebSyncVersionCacher.getInstance().getSyncVersion(getTable(), zID);
                // A missing stored version or one that differs marks the record as changed. For
                // example, stored 3 against remote 4 is changed, and stored 4 against remote 4 is
                // skipped.
                if (syncVersion != null && syncVersion.equals(getVersionForDTO(d))) {
                    //No need to add, all is OK
                } else {
                    remoteChanged.add(getKeyForDTO(d));
                }
            }
        }
        return remoteChanged;
    }

    @Override
    public RemoteModel getRemoteDataByKey(Long foreignKey) throws Exception {
        // Linear scan over the full remote list. A record with a null key never matches, and a
        // null foreignKey matches nothing, so the result is null.
        for (RemoteModel r : getAllRemoteEntities()) {
            Long key = getKeyForDTO(r);
            if (key != null && key.equals(foreignKey)) {
                return r;
            }
        }
        return null;
    }

    @Override
    public GarrevexModel getLocalDataByKey(String key) {
        return dbCache.get(key);
    }

    @Override
    public boolean update(RemoteModel foreginObject, SyncHandlerReceipt r) throws Exception {
        String zId = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(getTable(), getKeyForDTO(foreginObject));
        if (zId != null) {
            // The mapped local row may have been deleted. In that case insert recreates it, or
            // reuses a row whose primary key comes from the remote record.
            GarrevexModel e = dbCache.get(zId);
            if (e != null) {
                populateWithRemoteData(e, foreginObject, ReceiptType.updateInGarrevex, r);
                EntityService.save(e);
                // Mapping and version are re-stored after the save so the next changed scan sees
                // equal versions.
                FakturawebSyncIdCacher.getInstance().setExternalKey(table, zId, getKeyForDTO(foreginObject));
                FakturawebSyncVersionCacher.getInstance().setSyncVersion(table, zId, getVersionForDTO(foreginObject));
                r.modifyRecordCount(ReceiptType.updateInGarrevex, 1);
            } else {
                //Garrevex entity has been deleted, new object must be made
                insert(foreginObject, r);
            }
        } else {
            insert(foreginObject, r);
        }
        return true;
    }

    public abstract String getKeyForGarrevexEntity(GarrevexModel get);

    public abstract String getGarrevexPrimaryKeyForRemoteEntity(RemoteModel get);

    @Override
    public void insert(RemoteModel foreginObject, SyncHandlerReceipt r) throws Exception {

        GarrevexModel na;
        // The local key is taken from the remote record. An existing row with that key is reused;
        // otherwise a new one is created with the defaults set by MalStore.setDefaultMalOnObject.
        String key = getGarrevexPrimaryKeyForRemoteEntity(foreginObject);
        if (ExistUtils.doRecordExist(key, table)) {
            na = EntityService.get(getClazz(), key);
        } else {
            na = (GarrevexModel) new DBService(garrevexModelClass).ny();
            MalStore.setDefaultMalOnObject(na);
        }
        populateWithRemoteData(na, foreginObject, ReceiptType.insertInGarrevex, r);
        EntityService.save(na);
        // The mapping is stored under the key derived from the remote record, not under the saved
        // entity's own key.
        FakturawebSyncIdCacher.getInstance().setExternalKey(table, key, getKeyForDTO(foreginObject));
        FakturawebSyncVersionCacher.getInstance().setSyncVersion(table, key, getVersionForDTO(foreginObject));
        r.modifyRecordCount(ReceiptType.insertInGarrevex, 1);
    }

    public abstract void populateWithRemoteData(GarrevexModel e, RemoteModel d, ReceiptType receiptType, SyncHandlerReceipt syncReceipt) throws Exception;

    @Override
    public List<String> getLocalyNewIds() throws Exception {
        List<String> r = new ArrayList<>();
        try (jData d = new jData()) {
            // Selects keys that have no sync property row for this table, and excludes the literal
            // key 'NA'.
            d.query("select " + getKeyName() + " from " + getTable() + " where " + getTable() + "." + getKeyName() + " not in ( select distinct node_id from rep_props where PROP_TYPE_ID = '/ziriuspropswebsync_id" + getTable() + "') and " + getTable() + "." + getKeyName() + "<> 'NA'");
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
        List<String> r = new ArrayList<>();
        // Keeps only rows that already have a sync property and whose ENDRETDATO is later than
        // this table's last sync date.
        String sql = "select " + primaryKeyName + " as id, prop_desc from " + getTable() + ",rep_props where " + getTable() + "." + primaryKeyName + " = node_id and PROP_TYPE_ID = '/ziriuspropswebsync_id" + getTable() + "' and " + getTable() + ".ENDRETDATO > ?";
        try (jData ds = new jData()) {
            ds.queryPreparedStatment(sql, SyncUtils.getLastSyncDate(table));
            if (ds.gotoFirst()) {
                do {
                    String propertyString = ds.getPropertyString("id");
                    if (syncEntity(propertyString)) {
                        r.add(propertyString);
                    }
                } while (ds.gotoNext());
            }
        }
        return r;
    }

}
