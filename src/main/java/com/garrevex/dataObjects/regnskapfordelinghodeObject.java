/*
 * Keeps one regnskapfordelinghode row as bound properties for GarrevexModel. Each setter stores
 * the value and then passes the property name with the old and new value to firePropertyChange.
 * getTable and getKey supply the table and key column names.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table regnskapfordelinghode, keyed by regnskapfordelinghodeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class regnskapfordelinghodeObject extends GarrevexModel {

    private static final String table = "regnskapfordelinghode";
    private static final String key = "regnskapfordelinghodeid";

    private String dbkey = null;

    /**
     * The key is held as an int, so a new object reports 0 until setRegnskapfordelinghodeid is
     * called.
     */
    private int regnskapfordelinghodeid;
    private int dimensjontype;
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
        // dbkey is stored without any change event, unlike the three column setters.
        this.dbkey = dbkey;
    }

    public int getRegnskapfordelinghodeid() {
        return regnskapfordelinghodeid;
    }

    public void setRegnskapfordelinghodeid(int regnskapfordelinghodeid) {
        // Captured before the write so the event reports the previous id. For example, setting 7
        // on a fresh object reports 0 as old and 7 as new.
        int OldValue = this.regnskapfordelinghodeid;
        this.regnskapfordelinghodeid = regnskapfordelinghodeid;
        firePropertyChange("regnskapfordelinghodeid", OldValue, regnskapfordelinghodeid);
    }

    public int getDimensjontype() {
        return dimensjontype;
    }

    public void setDimensjontype(int dimensjontype) {
        int OldValue = this.dimensjontype;
        this.dimensjontype = dimensjontype;
        firePropertyChange("dimensjontype", OldValue, dimensjontype);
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
