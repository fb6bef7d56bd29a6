/*
 * Holds one motposttype record with the same shape as motkontoObject: an int key, navn and a vises
 * flag as bound properties, differing only in the table and key names.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table motposttype, keyed by motposttypeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class motposttypeObject extends GarrevexModel {

    private static final String table = "motposttype";
    private static final String key = "motposttypeid";

    /**
     * Null until setDbkey is called. Changing it fires no property change, unlike the column
     * setters.
     */
    private String dbkey = null;

    private int motposttypeid;
    private String navn;
    private boolean vises;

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

    public int getMotposttypeid() {
        return motposttypeid;
    }

    public void setMotposttypeid(int motposttypeid) {
        int OldValue = this.motposttypeid;
        // The old key is saved before the assignment so the call can carry both values: on a fresh
        // object, setMotposttypeid(7) sends old 0 and new 7.
        this.motposttypeid = motposttypeid;
        firePropertyChange("motposttypeid", OldValue, motposttypeid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public boolean getVises() {
        return vises;
    }

    public void setVises(boolean vises) {
        boolean OldValue = this.vises;
        this.vises = vises;
        firePropertyChange("vises", OldValue, vises);
    }
}
