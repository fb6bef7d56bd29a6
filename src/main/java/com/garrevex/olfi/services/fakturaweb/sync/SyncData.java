/*
 * Holds one sync pass's working state for a single table: local objects found changed, new or
 * deleted, ids of remote records changed, new or deleted, and the full remote data set. The
 * constructor fixes table and key names and loads the table's last sync date, so creating an
 * instance reads stored sync state. Every list starts empty and is returned by reference, so
 * callers fill it in place; the setters replace a list outright.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.olfi.services.fakturaweb.SyncUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * @param <T> garrevex data
 * @param <Y> external data
 */
public class SyncData<T, Y> {

    /**
     * The local lists hold full objects of the local type, while the remote lists below hold only
     * Long ids; the remote objects themselves go in allRemoteData.
     */
    private List<T> localyChanged = new ArrayList<T>();
    private List<T> localyNew = new ArrayList<T>();
    private List<T> localyDeleted = new ArrayList<T>();

    private List<Long> remotlyChanged = new ArrayList<Long>();
    private List<Long> remotlyNew = new ArrayList<Long>();
    private List<Long> remotlyDeleted = new ArrayList<Long>();

    private List<Y> allRemoteData = new ArrayList<Y>();

    private Date lastSync = null;
    private String table = null;
    private String primaryKey = null;
    private String externalIdField = null;
    /**
     * Names the field holding a remote record's version; it stays "version" unless
     * setExternalVersionField replaces it.
     */
    private String externalVersionField = "version";

    /**
     * The third argument becomes externalIdField. lastSync is whatever SyncUtils.getLastSyncDate
     * returns for this table name, and setLastSync can overwrite it later.
     */
    public SyncData(String table, String primaryKey, String externalPrimaryKey) {
        super();
        this.externalIdField = externalPrimaryKey;
        this.table = table;
        this.primaryKey = primaryKey;
        this.setLastSync(SyncUtils.getLastSyncDate(table));
    }

    public String getExternalIdField() {
        return externalIdField;
    }

    public void setExternalIdField(String externalIdField) {
        this.externalIdField = externalIdField;
    }

    public String getExternalVersionField() {
        return externalVersionField;
    }

    public void setExternalVersionField(String externalVersionField) {
        this.externalVersionField = externalVersionField;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public Date getLastSync() {
        return lastSync;
    }

    public void setLastSync(Date lastSync) {
        this.lastSync = lastSync;
    }

    public List<T> getLocalyChanged() {
        return localyChanged;
    }

    public void setLocalyChanged(List<T> localyChanged) {
        this.localyChanged = localyChanged;
    }

    public List<T> getLocalyNew() {
        return localyNew;
    }

    public void setLocalyNew(List<T> localyNew) {
        this.localyNew = localyNew;
    }

    public List<T> getLocalyDeleted() {
        return localyDeleted;
    }

    public void setLocalyDeleted(List<T> localyDeleted) {
        this.localyDeleted = localyDeleted;
    }

    public List<Long> getRemotlyChanged() {
        return remotlyChanged;
    }

    public void setRemotlyChanged(List<Long> remotlyChanged) {
        this.remotlyChanged = remotlyChanged;
    }

    public List<Long> getRemotlyNew() {
        return remotlyNew;
    }

    public void setRemotlyNew(List<Long> remotlyNew) {
        this.remotlyNew = remotlyNew;
    }

    public List<Long> getRemotlyDeleted() {
        return remotlyDeleted;
    }

    public void setRemotlyDeleted(List<Long> remotlyDeleted) {
        this.remotlyDeleted = remotlyDeleted;
    }

    public List<Y> getAllRemoteData() {
        return allRemoteData;
    }

    public void setAllRemoteData(List<Y> allRemoteData) {
        this.allRemoteData = allRemoteData;
    }

}
