/*
 * Represents one sokegruppe1 row as a bean with two String columns. getTable and getKey return
 * class-wide constants, and dbkey is held per object. Each column setter saves the previous value,
 * assigns the new one, then passes the field name and both values to the inherited
 * firePropertyChange.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table sokegruppe1, keyed by sokegruppe1id. Each column is a bound property named as the
 * lower-cased column.
 */
public class sokegruppe1Object extends GarrevexModel {

    private static final String table = "sokegruppe1";
    private static final String key = "sokegruppe1id";

    /**
     * Null on a new object; setDbkey replaces it without firing any change.
     */
    private String dbkey = null;

    private String sokegruppe1id;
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

    public String getSokegruppe1id() {
        return sokegruppe1id;
    }

    public void setSokegruppe1id(String sokegruppe1id) {
        String OldValue = this.sokegruppe1id;
        this.sokegruppe1id = sokegruppe1id;
        firePropertyChange("sokegruppe1id", OldValue, sokegruppe1id);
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
