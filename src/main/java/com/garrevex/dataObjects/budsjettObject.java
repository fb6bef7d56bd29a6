/*
 * Keeps one record's five column values in memory. Three are ints, one is a String and one is a
 * boolean, so a new object reads 0, null and false until its setters run. getTable and getKey
 * return static constants that all instances share. dbkey is held per instance and is separate
 * from the int budsjettid field.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table budsjett, keyed by budsjettid. Each column is a bound property named as the
 * lower-cased column.
 */
public class budsjettObject extends GarrevexModel {

    private static final String table = "budsjett";
    private static final String key = "budsjettid";

    /**
     * Kept as a String even though the key column field budsjettid is an int; nothing here
     * converts between the two.
     */
    private String dbkey = null;

    private int budsjettid;
    private int aar;
    private String navn;
    private int type;
    private boolean standard;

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

    public int getBudsjettid() {
        return budsjettid;
    }

    public void setBudsjettid(int budsjettid) {
        // The previous value is read before assignment, so the event carries both values; for
        // example, setBudsjettid(42) on a new object reports old 0 and new 42.
        int OldValue = this.budsjettid;
        this.budsjettid = budsjettid;
        firePropertyChange("budsjettid", OldValue, budsjettid);
    }

    public int getAar() {
        return aar;
    }

    public void setAar(int aar) {
        int OldValue = this.aar;
        this.aar = aar;
        firePropertyChange("aar", OldValue, aar);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        int OldValue = this.type;
        this.type = type;
        firePropertyChange("type", OldValue, type);
    }

    public boolean getStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        boolean OldValue = this.standard;
        this.standard = standard;
        firePropertyChange("standard", OldValue, standard);
    }
}
