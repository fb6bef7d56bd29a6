/*
 * Maps the table system_versjon for GarrevexModel, keyed by the String column navn, and stores
 * three String columns that all start null. Each setter keeps the old value, assigns, then calls
 * the inherited firePropertyChange with the column name.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table system_versjon, keyed by navn. Each column is a bound property named as the
 * lower-cased column.
 */
public class system_versjonObject extends GarrevexModel {

    private static final String table = "system_versjon";
    private static final String key = "navn";

    private String dbkey = null;

    private String navn;
    /**
     * versjon2 and versjon are independent fields, and setting one never updates the other.
     */
    private String versjon2;
    private String versjon;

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

    public String getNavn() {
        return navn;
    }

    /**
     * navn is also the key column named by getKey, so this setter changes the key value while
     * dbkey keeps whatever was set before.
     */
    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getVersjon2() {
        return versjon2;
    }

    public void setVersjon2(String versjon2) {
        String OldValue = this.versjon2;
        this.versjon2 = versjon2;
        firePropertyChange("versjon2", OldValue, versjon2);
    }

    public String getVersjon() {
        return versjon;
    }

    public void setVersjon(String versjon) {
        String OldValue = this.versjon;
        this.versjon = versjon;
        firePropertyChange("versjon", OldValue, versjon);
    }
}
