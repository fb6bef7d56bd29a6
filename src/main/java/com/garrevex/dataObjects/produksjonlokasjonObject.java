/*
 * Holds one produksjonlokasjon row as a bean whose only column is its int key. getTable and getKey
 * return fixed names, and dbkey is kept without events. setProduksjonlokasjonid passes the old and
 * new ids to firePropertyChange.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table produksjonlokasjon, keyed by produksjonlokasjonid. Each column is a bound property named as the
 * lower-cased column.
 */
public class produksjonlokasjonObject extends GarrevexModel {

    private static final String table = "produksjonlokasjon";
    private static final String key = "produksjonlokasjonid";

    private String dbkey = null;

    /**
     * Starts at 0, which an int cannot tell apart from an id that was never set.
     */
    private int produksjonlokasjonid;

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

    public int getProduksjonlokasjonid() {
        return produksjonlokasjonid;
    }

    public void setProduksjonlokasjonid(int produksjonlokasjonid) {
        int OldValue = this.produksjonlokasjonid;
        this.produksjonlokasjonid = produksjonlokasjonid;
        firePropertyChange("produksjonlokasjonid", OldValue, produksjonlokasjonid);
    }
}
