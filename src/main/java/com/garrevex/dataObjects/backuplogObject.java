/*
 * Holds one backuplog row in memory as typed fields, each with a getter and a setter. getTable and
 * getKey hand the table name and key column name to code typed against GarrevexModel. dbkey is a
 * separate string slot that starts null and is filled in by setDbkey. Each column setter saves the
 * previous value, stores the new one, and then calls the inherited firePropertyChange with the
 * column name, the old value and the new value, in that order.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table backuplog, keyed by backupid. Each column is a bound property named as the
 * lower-cased column.
 */
public class backuplogObject extends GarrevexModel {

    /**
     * These constants are shared by every instance, and getTable and getKey return them unchanged,
     * so the class always maps to this one table and key column.
     */
    private static final String table = "backuplog";
    private static final String key = "backupid";

    /**
     * Stays null until setDbkey is called; unlike the column setters, setDbkey fires no change
     * event.
     */
    private String dbkey = null;

    /**
     * backupid and type are primitives, so a row that was never filled reads 0 rather than null;
     * the reference-typed fields below start as null.
     */
    private int backupid;
    private String brukerid;
    private String brukernavn;
    private int type;
    private String typenavn;
    private Timestamp tid;
    private String path;
    /**
     * size is held as text, so the class does no numeric checking or arithmetic on it.
     */
    private String size;
    private String maskin;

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

    public int getBackupid() {
        return backupid;
    }

    public void setBackupid(int backupid) {
        // The old value is captured before the assignment; reading the field after it would pass
        // the new value twice.
        int OldValue = this.backupid;
        this.backupid = backupid;
        // The property name is a plain string that the compiler does not check, so renaming the
        // field means changing this literal too.
        firePropertyChange("backupid", OldValue, backupid);
    }

    public String getBrukerid() {
        return brukerid;
    }

    public void setBrukerid(String brukerid) {
        String OldValue = this.brukerid;
        this.brukerid = brukerid;
        firePropertyChange("brukerid", OldValue, brukerid);
    }

    public String getBrukernavn() {
        return brukernavn;
    }

    public void setBrukernavn(String brukernavn) {
        String OldValue = this.brukernavn;
        this.brukernavn = brukernavn;
        firePropertyChange("brukernavn", OldValue, brukernavn);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        int OldValue = this.type;
        this.type = type;
        firePropertyChange("type", OldValue, type);
    }

    public String getTypenavn() {
        return typenavn;
    }

    public void setTypenavn(String typenavn) {
        String OldValue = this.typenavn;
        this.typenavn = typenavn;
        firePropertyChange("typenavn", OldValue, typenavn);
    }

    public Timestamp getTid() {
        return tid;
    }

    public void setTid(Timestamp tid) {
        Timestamp OldValue = this.tid;
        this.tid = tid;
        firePropertyChange("tid", OldValue, tid);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        String OldValue = this.path;
        this.path = path;
        firePropertyChange("path", OldValue, path);
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        String OldValue = this.size;
        this.size = size;
        firePropertyChange("size", OldValue, size);
    }

    public String getMaskin() {
        return maskin;
    }

    public void setMaskin(String maskin) {
        String OldValue = this.maskin;
        this.maskin = maskin;
        firePropertyChange("maskin", OldValue, maskin);
    }
}
