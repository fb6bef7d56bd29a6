/*
 * Holds one varer_tolltariff row. getTable and getKey return fixed names, and each of the two
 * column setters saves the old value, assigns, then calls the inherited firePropertyChange with
 * the column name and both values.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table varer_tolltariff, keyed by varer_tolltariff_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class varer_tolltariffObject extends GarrevexModel {

    private static final String table = "varer_tolltariff";
    private static final String key = "varer_tolltariff_id";

    /**
     * Stays null until setDbkey is called; setting it fires no change event.
     */
    private String dbkey = null;

    /**
     * This key is a String, unlike the int keys of several sibling row classes, so it starts null
     * rather than 0.
     */
    private String varer_tolltariff_id;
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

    public String getVarer_tolltariff_id() {
        return varer_tolltariff_id;
    }

    public void setVarer_tolltariff_id(String varer_tolltariff_id) {
        String OldValue = this.varer_tolltariff_id;
        this.varer_tolltariff_id = varer_tolltariff_id;
        firePropertyChange("varer_tolltariff_id", OldValue, varer_tolltariff_id);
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
