/*
 * Mirrors one individegenskaptype row as fields. getTable and getKey return fixed constants, and
 * dbkey is an independent String slot that starts at null. Each setter saves the previous value,
 * assigns the new one and then passes name, old and new to the inherited firePropertyChange.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table individegenskaptype, keyed by individegenskaptypeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class individegenskaptypeObject extends GarrevexModel {

    private static final String table = "individegenskaptype";
    private static final String key = "individegenskaptypeid";

    private String dbkey = null;

    /**
     * Its name matches the individegenskaptypeid column held by individegenskapObject, but nothing
     * here links or checks the two objects.
     */
    private int individegenskaptypeid;
    private String navn;
    /**
     * Has the same name as the key of individtypeObject. It stays 0 until setIndividtypeid is
     * called, and any int is stored without a lookup.
     */
    private int individtypeid;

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

    public int getIndividegenskaptypeid() {
        return individegenskaptypeid;
    }

    public void setIndividegenskaptypeid(int individegenskaptypeid) {
        int OldValue = this.individegenskaptypeid;
        this.individegenskaptypeid = individegenskaptypeid;
        firePropertyChange("individegenskaptypeid", OldValue, individegenskaptypeid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getIndividtypeid() {
        return individtypeid;
    }

    public void setIndividtypeid(int individtypeid) {
        int OldValue = this.individtypeid;
        this.individtypeid = individtypeid;
        firePropertyChange("individtypeid", OldValue, individtypeid);
    }
}
