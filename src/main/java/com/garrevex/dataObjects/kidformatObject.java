/*
 * Holds one kidformat row as a GarrevexModel: getTable and getKey name the table and key column,
 * and dbkey is kept without change events. Each column setter stores the value and then reports
 * the old and new value to the inherited firePropertyChange under the lower-cased column name.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table kidformat, keyed by kidformatid. Each column is a bound property named as the
 * lower-cased column.
 */
public class kidformatObject extends GarrevexModel {

    private static final String table = "kidformat";
    private static final String key = "kidformatid";

    private String dbkey = null;

    private int kidformatid;
    private String kidformat;
    /**
     * Primitive boolean, false until set, so an unset column and an explicit false look the same.
     */
    private boolean modulus;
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

    public int getKidformatid() {
        return kidformatid;
    }

    public void setKidformatid(int kidformatid) {
        // For example, setKidformatid(7) on a fresh object fires ("kidformatid", 0, 7), since the
        // int field starts at 0.
        int OldValue = this.kidformatid;
        this.kidformatid = kidformatid;
        firePropertyChange("kidformatid", OldValue, kidformatid);
    }

    public String getKidformat() {
        return kidformat;
    }

    public void setKidformat(String kidformat) {
        String OldValue = this.kidformat;
        this.kidformat = kidformat;
        firePropertyChange("kidformat", OldValue, kidformat);
    }

    public boolean getModulus() {
        return modulus;
    }

    public void setModulus(boolean modulus) {
        boolean OldValue = this.modulus;
        this.modulus = modulus;
        firePropertyChange("modulus", OldValue, modulus);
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
