/*
 * Holds one meldingstype record as two bound properties, plus the fixed table name, key-column
 * name and a separate dbkey string that the overridden GarrevexModel accessors expose.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table meldingstype, keyed by meldingstypeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class meldingstypeObject extends GarrevexModel {

    private static final String table = "meldingstype";
    private static final String key = "meldingstypeid";

    /**
     * Starts null and changes only through setDbkey. Unlike the column setters, setting it fires
     * no property change.
     */
    private String dbkey = null;

    private int meldingstypeid;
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

    public int getMeldingstypeid() {
        return meldingstypeid;
    }

    public void setMeldingstypeid(int meldingstypeid) {
        // The old value is read before the assignment so the call can pass both. Firing after the
        // write means code run by firePropertyChange that calls getMeldingstypeid sees the new
        // value.
        int OldValue = this.meldingstypeid;
        this.meldingstypeid = meldingstypeid;
        firePropertyChange("meldingstypeid", OldValue, meldingstypeid);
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
