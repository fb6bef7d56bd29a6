/*
 * Holds one merke record as three bound properties. getTable and getKey hand the fixed table and
 * key-column names to GarrevexModel code, and dbkey is a separate string kept outside the property
 * events.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table merke, keyed by merkeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class merkeObject extends GarrevexModel {

    private static final String table = "merke";
    private static final String key = "merkeid";

    /**
     * Null until setDbkey is called. It is not merkeid, and it stays unset when only the int key
     * is assigned.
     */
    private String dbkey = null;

    private int merkeid;
    private String navn;
    private int leverandorid;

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

    public int getMerkeid() {
        return merkeid;
    }

    public void setMerkeid(int merkeid) {
        int OldValue = this.merkeid;
        this.merkeid = merkeid;
        firePropertyChange("merkeid", OldValue, merkeid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        // Same order as every setter here: save the old value, assign, then fire under a literal
        // name. That name has to stay equal to the lower-cased column for the property to match
        // the column.
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }
}
