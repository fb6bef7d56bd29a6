/*
 * Holds a sokegruppe2 row whose two columns are Strings that start as null. The GarrevexModel
 * overrides expose fixed table and key names and a per-object dbkey, and each column setter
 * reports its old and new value under the field's own name.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table sokegruppe2, keyed by sokegruppe2id. Each column is a bound property named as the
 * lower-cased column.
 */
public class sokegruppe2Object extends GarrevexModel {

    private static final String table = "sokegruppe2";
    private static final String key = "sokegruppe2id";

    /**
     * Stays null until setDbkey is called. Because that setter makes no firePropertyChange call,
     * changes to this key never reach the column listeners.
     */
    private String dbkey = null;

    private String sokegruppe2id;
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

    public String getSokegruppe2id() {
        return sokegruppe2id;
    }

    public void setSokegruppe2id(String sokegruppe2id) {
        // Read before the assignment, so the change carries the value being replaced; on the first
        // call that value is null.
        String OldValue = this.sokegruppe2id;
        this.sokegruppe2id = sokegruppe2id;
        firePropertyChange("sokegruppe2id", OldValue, sokegruppe2id);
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
