/*
 * Holds one sektorkode row in memory: a string key sektorkodeid and a navn string. Each has a
 * setter that saves the old value, assigns, then fires a change named after the column. getTable
 * and getKey return class-wide constants, and dbkey is a per-instance string that starts null and
 * changes only through setDbkey.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table sektorkode, keyed by sektorkodeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class sektorkodeObject extends GarrevexModel {

    private static final String table = "sektorkode";
    private static final String key = "sektorkodeid";

    private String dbkey = null;

    private String sektorkodeid;
    private String navn;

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

    public String getSektorkodeid() {
        return sektorkodeid;
    }

    public void setSektorkodeid(String sektorkodeid) {
        String OldValue = this.sektorkodeid;
        this.sektorkodeid = sektorkodeid;
        firePropertyChange("sektorkodeid", OldValue, sektorkodeid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        // Both columns are strings with no check, so null or empty values are stored and fired as
        // given.
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }
}
