/*
 * Holds one blankett record with three column properties. getTable and getKey report fixed names,
 * and dbkey is a separate string set without an event. Each column setter stores the argument and
 * then reports the property name, old value and new value through the inherited
 * firePropertyChange.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table blankett, keyed by blankettid. Each column is a bound property named as the
 * lower-cased column.
 */
public class blankettObject extends GarrevexModel {

    private static final String table = "blankett";
    private static final String key = "blankettid";

    /**
     * Starts null; only setDbkey changes it, and that setter notifies no listener.
     */
    private String dbkey = null;

    private int blankettid;
    /**
     * Kept as one plain String, set and returned exactly as given, with no splitting or parsing
     * here.
     */
    private String rapporter;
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

    public int getBlankettid() {
        return blankettid;
    }

    public void setBlankettid(int blankettid) {
        // Read before the overwrite so listeners receive the replaced id alongside the new one.
        int OldValue = this.blankettid;
        this.blankettid = blankettid;
        firePropertyChange("blankettid", OldValue, blankettid);
    }

    public String getRapporter() {
        return rapporter;
    }

    public void setRapporter(String rapporter) {
        String OldValue = this.rapporter;
        this.rapporter = rapporter;
        firePropertyChange("rapporter", OldValue, rapporter);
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
