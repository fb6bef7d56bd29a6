/*
 * Holds one motkonto record as three bound properties: an int key, navn and the vises flag.
 * getTable, getKey and the dbkey accessors give GarrevexModel code the fixed names and a separate
 * key string.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table motkonto, keyed by motkontoid. Each column is a bound property named as the
 * lower-cased column.
 */
public class motkontoObject extends GarrevexModel {

    private static final String table = "motkonto";
    private static final String key = "motkontoid";

    private String dbkey = null;

    private int motkontoid;
    private String navn;
    /**
     * Starts false on a new object, so setVises(true) passes old false and new true.
     */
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

    public int getMotkontoid() {
        return motkontoid;
    }

    public void setMotkontoid(int motkontoid) {
        int OldValue = this.motkontoid;
        // Assigning the int key leaves dbkey untouched; the two are stored and set separately.
        this.motkontoid = motkontoid;
        firePropertyChange("motkontoid", OldValue, motkontoid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        // A fresh object has navn null, so the first setNavn call sends null as the old value.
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
