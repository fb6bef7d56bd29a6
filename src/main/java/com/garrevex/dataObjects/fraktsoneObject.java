/*
 * Holds one fraktsone row with two int columns as bound properties, plus the table name, key
 * column name and a separately held dbkey string that the GarrevexModel overrides expose.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table fraktsone, keyed by fraktsoneid. Each column is a bound property named as the
 * lower-cased column.
 */
public class fraktsoneObject extends GarrevexModel {

    private static final String table = "fraktsone";
    /**
     * getKey returns this name, fraktsoneid; the fraktsone_id field below is a separate column
     * with its own value and its own property events.
     */
    private static final String key = "fraktsoneid";

    private String dbkey = null;

    private int fraktsoneid;
    /**
     * Starts at 0 like fraktsoneid, and setting one of the two never changes the other.
     */
    private int fraktsone_id;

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

    public int getFraktsoneid() {
        return fraktsoneid;
    }

    public void setFraktsoneid(int fraktsoneid) {
        int OldValue = this.fraktsoneid;
        this.fraktsoneid = fraktsoneid;
        firePropertyChange("fraktsoneid", OldValue, fraktsoneid);
    }

    public int getFraktsone_id() {
        return fraktsone_id;
    }

    public void setFraktsone_id(int fraktsone_id) {
        int OldValue = this.fraktsone_id;
        this.fraktsone_id = fraktsone_id;
        firePropertyChange("fraktsone_id", OldValue, fraktsone_id);
    }
}
