/*
 * Maps the table system_uppgrade for GarrevexModel, with the key column id held as a String rather
 * than an int. It stores one int, one Timestamp and two Strings. Each column setter records the
 * old value, assigns, and fires the change through the inherited firePropertyChange.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table system_uppgrade, keyed by id. Each column is a bound property named as the
 * lower-cased column.
 */
public class system_uppgradeObject extends GarrevexModel {

    private static final String table = "system_uppgrade";
    private static final String key = "id";

    private String dbkey = null;

    private String id;
    private int utfort;
    /**
     * A new object has tid null. The Timestamp is stored and returned as the same reference, so
     * changing it in place alters this row without any change event.
     */
    private Timestamp tid;
    private String verdi;

    @Override
    public String getTable() {
        return table;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDbkey() {
        return dbkey;
    }

    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public String getId() {
        return id;
    }

    /**
     * Changing id changes the key column's value but leaves dbkey as it was.
     */
    public void setId(String id) {
        String OldValue = this.id;
        this.id = id;
        firePropertyChange("id", OldValue, id);
    }

    public int getUtfort() {
        return utfort;
    }

    public void setUtfort(int utfort) {
        int OldValue = this.utfort;
        this.utfort = utfort;
        firePropertyChange("utfort", OldValue, utfort);
    }

    public Timestamp getTid() {
        return tid;
    }

    public void setTid(Timestamp tid) {
        Timestamp OldValue = this.tid;
        this.tid = tid;
        firePropertyChange("tid", OldValue, tid);
    }

    public String getVerdi() {
        return verdi;
    }

    public void setVerdi(String verdi) {
        String OldValue = this.verdi;
        this.verdi = verdi;
        firePropertyChange("verdi", OldValue, verdi);
    }
}
