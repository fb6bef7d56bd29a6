/*
 * Holds one individtype row with its own id, an individgruppeid and a navn. getTable and getKey
 * expose the constant names. Every setter follows the same sequence: read the old value, assign,
 * then fire the change through the inherited firePropertyChange.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table individtype, keyed by individtypeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class individtypeObject extends GarrevexModel {

    private static final String table = "individtype";
    private static final String key = "individtypeid";

    private String dbkey = null;

    private int individtypeid;
    /**
     * Carries a value under the same name as individgruppeObject's key. Setting it does not look
     * up or validate any such row.
     */
    private int individgruppeid;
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

    public int getIndividtypeid() {
        return individtypeid;
    }

    public void setIndividtypeid(int individtypeid) {
        int OldValue = this.individtypeid;
        // Passing the captured old value lets a listener tell the cases apart. For example, a move
        // from 3 to 5 differs from a first set from the default 0 to 5.
        this.individtypeid = individtypeid;
        firePropertyChange("individtypeid", OldValue, individtypeid);
    }

    public int getIndividgruppeid() {
        return individgruppeid;
    }

    public void setIndividgruppeid(int individgruppeid) {
        int OldValue = this.individgruppeid;
        this.individgruppeid = individgruppeid;
        firePropertyChange("individgruppeid", OldValue, individgruppeid);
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
