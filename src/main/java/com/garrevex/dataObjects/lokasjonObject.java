/*
 * Holds one lokasjon row in memory: its id, name and lagerid. Each setter stores the new value and
 * then passes the old and new value to firePropertyChange. The table and key names reach
 * GarrevexModel through the getTable and getKey overrides.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table lokasjon, keyed by lokasjonid. Each column is a bound property named as the
 * lower-cased column.
 */
public class lokasjonObject extends GarrevexModel {

    private static final String table = "lokasjon";
    private static final String key = "lokasjonid";

    /**
     * Kept apart from lokasjonid: it starts null and changes only through setDbkey, which fires no
     * change event.
     */
    private String dbkey = null;

    private int lokasjonid;
    private String navn;
    private int lagerid;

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

    public int getLokasjonid() {
        return lokasjonid;
    }

    public void setLokasjonid(int lokasjonid) {
        // The old value is read before the assignment; read after it, the event would carry the
        // new value twice.
        int OldValue = this.lokasjonid;
        this.lokasjonid = lokasjonid;
        firePropertyChange("lokasjonid", OldValue, lokasjonid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        int OldValue = this.lagerid;
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
    }
}
