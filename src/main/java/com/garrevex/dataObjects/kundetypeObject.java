/*
 * Holds one kundetype row with an int key and a name. Each setter stores the new value and fires a
 * change event with the old and new value, and GarrevexModel reads the table and key names and
 * dbkey through the overrides.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table kundetype, keyed by kundetypeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class kundetypeObject extends GarrevexModel {

    private static final String table = "kundetype";
    private static final String key = "kundetypeid";

    /**
     * Null until set; changes to it are not announced.
     */
    private String dbkey = null;

    /**
     * The key is a primitive int, so a new object reads 0 until setKundetypeid is called.
     */
    private int kundetypeid;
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

    public int getKundetypeid() {
        return kundetypeid;
    }

    public void setKundetypeid(int kundetypeid) {
        int OldValue = this.kundetypeid;
        this.kundetypeid = kundetypeid;
        firePropertyChange("kundetypeid", OldValue, kundetypeid);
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
