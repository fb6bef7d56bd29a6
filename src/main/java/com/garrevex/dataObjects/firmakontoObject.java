/*
 * Holds one firmakonto row's four column values and reports the table and key column names through
 * the GarrevexModel overrides; each column setter stores the value, then passes the column name
 * with the old and new value to the inherited firePropertyChange.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table firmakonto, keyed by firmakontoid. Each column is a bound property named as the
 * lower-cased column.
 */
public class firmakontoObject extends GarrevexModel {

    private static final String table = "firmakonto";
    private static final String key = "firmakontoid";

    /**
     * Stays null until setDbkey is called; unlike the column setters, changing it fires no
     * property change.
     */
    private String dbkey = null;

    private int firmakontoid;
    private String navn;
    private int kontonr;
    private int eksternid;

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

    public int getFirmakontoid() {
        return firmakontoid;
    }

    public void setFirmakontoid(int firmakontoid) {
        // The old value is read before the assignment so the call below gets both values; reading
        // it afterwards would pass the new value twice.
        int OldValue = this.firmakontoid;
        this.firmakontoid = firmakontoid;
        firePropertyChange("firmakontoid", OldValue, firmakontoid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        // Either value may be null, since nothing here checks the name.
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getKontonr() {
        return kontonr;
    }

    public void setKontonr(int kontonr) {
        int OldValue = this.kontonr;
        this.kontonr = kontonr;
        firePropertyChange("kontonr", OldValue, kontonr);
    }

    public int getEksternid() {
        return eksternid;
    }

    public void setEksternid(int eksternid) {
        int OldValue = this.eksternid;
        this.eksternid = eksternid;
        firePropertyChange("eksternid", OldValue, eksternid);
    }
}
