/*
 * Holds one vare_blankett_navn row in memory. getTable and getKey return fixed table and key
 * column names, while dbkey is a string set per instance from outside. Each column setter stores
 * the new value and then reports the old and new values, under the column name, through the
 * inherited firePropertyChange.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table vare_blankett_navn, keyed by vare_blankett_navn_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class vare_blankett_navnObject extends GarrevexModel {

    private static final String table = "vare_blankett_navn";
    private static final String key = "vare_blankett_navn_id";

    /**
     * Starts null and is not a bound property, because setDbkey neither records the old value nor
     * fires an event, so listeners never see it change.
     */
    private String dbkey = null;

    /**
     * The int fields start at 0, so an unset id or blankettid cannot be told apart from a stored
     * 0; varenavn and vareid start null.
     */
    private int vare_blankett_navn_id;
    private String varenavn;
    private int blankettid;
    private String vareid;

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

    public int getVare_blankett_navn_id() {
        return vare_blankett_navn_id;
    }

    public void setVare_blankett_navn_id(int vare_blankett_navn_id) {
        // The old value is read before the field is overwritten; with these two lines swapped, the
        // event would carry the new id as both old and new value.
        int OldValue = this.vare_blankett_navn_id;
        this.vare_blankett_navn_id = vare_blankett_navn_id;
        firePropertyChange("vare_blankett_navn_id", OldValue, vare_blankett_navn_id);
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        String OldValue = this.varenavn;
        this.varenavn = varenavn;
        firePropertyChange("varenavn", OldValue, varenavn);
    }

    public int getBlankettid() {
        return blankettid;
    }

    public void setBlankettid(int blankettid) {
        int OldValue = this.blankettid;
        this.blankettid = blankettid;
        firePropertyChange("blankettid", OldValue, blankettid);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }
}
