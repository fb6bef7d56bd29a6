/*
 * Holds one bilagsnr record with three column properties. getTable and getKey return fixed names,
 * and dbkey has no event. Each column setter stores its argument and then calls the inherited
 * firePropertyChange with the name, old value and new value.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table bilagsnr, keyed by bilagsnrid. Each column is a bound property named as the
 * lower-cased column.
 */
public class bilagsnrObject extends GarrevexModel {

    private static final String table = "bilagsnr";
    private static final String key = "bilagsnrid";

    /**
     * Null on a new object; setDbkey changes it silently, with no property change event.
     */
    private String dbkey = null;

    private int bilagsnrid;
    private String navn;
    /**
     * A primitive int starting at 0, so a startnr never set reads as 0; setStartnr accepts any
     * int, negative included.
     */
    private int startnr;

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

    public int getBilagsnrid() {
        return bilagsnrid;
    }

    public void setBilagsnrid(int bilagsnrid) {
        int OldValue = this.bilagsnrid;
        this.bilagsnrid = bilagsnrid;
        firePropertyChange("bilagsnrid", OldValue, bilagsnrid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getStartnr() {
        return startnr;
    }

    public void setStartnr(int startnr) {
        int OldValue = this.startnr;
        this.startnr = startnr;
        firePropertyChange("startnr", OldValue, startnr);
    }
}
