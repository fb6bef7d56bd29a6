/*
 * Holds one varetype row, an int key and a name. getTable and getKey return fixed names, and both
 * column setters save the old value, assign, then call the inherited firePropertyChange.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table varetype, keyed by varetypeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class varetypeObject extends GarrevexModel {

    private static final String table = "varetype";
    private static final String key = "varetypeid";

    private String dbkey = null;

    private int varetypeid;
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
        // Stored without firing an event, so listeners see no change to dbkey.
        this.dbkey = dbkey;
    }

    public int getVaretypeid() {
        return varetypeid;
    }

    public void setVaretypeid(int varetypeid) {
        int OldValue = this.varetypeid;
        this.varetypeid = varetypeid;
        firePropertyChange("varetypeid", OldValue, varetypeid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        // Accepts null without a check; the event then carries null as the new value.
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }
}
