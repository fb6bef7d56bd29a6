/*
 * Holds one anleggsregistergruppe row as an int key and a String name, with the same table, key
 * and dbkey plumbing as the other GarrevexModel rows. Each setter saves the old value, assigns the
 * new one, then hands the name and both values to firePropertyChange.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table anleggsregistergruppe, keyed by anleggsregistergruppeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class anleggsregistergruppeObject extends GarrevexModel {

    private static final String table = "anleggsregistergruppe";
    private static final String key = "anleggsregistergruppeid";

    /**
     * Per-instance and null until setDbkey is called; it stays independent of the int
     * anleggsregistergruppeid field.
     */
    private String dbkey = null;

    private int anleggsregistergruppeid;
    private String anleggsregistergruppenavn;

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

    public int getAnleggsregistergruppeid() {
        return anleggsregistergruppeid;
    }

    public void setAnleggsregistergruppeid(int anleggsregistergruppeid) {
        int OldValue = this.anleggsregistergruppeid;
        this.anleggsregistergruppeid = anleggsregistergruppeid;
        firePropertyChange("anleggsregistergruppeid", OldValue, anleggsregistergruppeid);
    }

    public String getAnleggsregistergruppenavn() {
        return anleggsregistergruppenavn;
    }

    public void setAnleggsregistergruppenavn(String anleggsregistergruppenavn) {
        // A null name is stored as given. Setting null on a fresh object passes null as both the
        // old and the new value.
        String OldValue = this.anleggsregistergruppenavn;
        this.anleggsregistergruppenavn = anleggsregistergruppenavn;
        firePropertyChange("anleggsregistergruppenavn", OldValue, anleggsregistergruppenavn);
    }
}
