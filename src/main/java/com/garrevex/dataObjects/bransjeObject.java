/*
 * Holds the two column values of a single record in memory. getTable and getKey return static
 * names that every instance shares, and dbkey is kept per instance. Each setter stores its value
 * and then reports the old and new values through the inherited firePropertyChange.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table bransje, keyed by bransjeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class bransjeObject extends GarrevexModel {

    private static final String table = "bransje";
    private static final String key = "bransjeid";

    /**
     * Starts null on every new instance and changes only through setDbkey, which fires no change
     * event.
     */
    private String dbkey = null;

    private String bransjeid;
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

    public String getBransjeid() {
        return bransjeid;
    }

    public void setBransjeid(String bransjeid) {
        String OldValue = this.bransjeid;
        this.bransjeid = bransjeid;
        firePropertyChange("bransjeid", OldValue, bransjeid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }
}
