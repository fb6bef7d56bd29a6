/*
 * Maps the table system_mal, keyed by malid, for GarrevexModel and keeps one int, one boolean and
 * three String columns. Setters save the previous value before assigning, then pass the column
 * name, old value and new value to the inherited firePropertyChange. getTable, getKey and the
 * dbkey accessors fire no events.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table system_mal, keyed by malid. Each column is a bound property named as the
 * lower-cased column.
 */
public class system_malObject extends GarrevexModel {

    private static final String table = "system_mal";
    private static final String key = "malid";

    private String dbkey = null;

    private int malid;
    /**
     * A boolean field, so a new object reads false until setDefaultmal is called, unlike the
     * String columns, which read null.
     */
    private boolean defaultmal;
    private String model;
    private String tabell;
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

    public int getMalid() {
        return malid;
    }

    public void setMalid(int malid) {
        int OldValue = this.malid;
        this.malid = malid;
        firePropertyChange("malid", OldValue, malid);
    }

    public boolean getDefaultmal() {
        return defaultmal;
    }

    public void setDefaultmal(boolean defaultmal) {
        // The old value is copied into a local first, because after the assignment the field
        // already holds the new value.
        boolean OldValue = this.defaultmal;
        this.defaultmal = defaultmal;
        firePropertyChange("defaultmal", OldValue, defaultmal);
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        String OldValue = this.model;
        this.model = model;
        firePropertyChange("model", OldValue, model);
    }

    public String getTabell() {
        return tabell;
    }

    public void setTabell(String tabell) {
        String OldValue = this.tabell;
        this.tabell = tabell;
        firePropertyChange("tabell", OldValue, tabell);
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
