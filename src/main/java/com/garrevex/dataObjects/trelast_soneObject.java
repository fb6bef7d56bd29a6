/*
 * Holds one trelast_sone row, with an int key, a name and a passiv flag, as bound properties.
 * GarrevexModel hashes these three fields by reflection to spot edits, leaving out the static
 * names and dbkey.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table trelast_sone, keyed by sone_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class trelast_soneObject extends GarrevexModel {

    private static final String table = "trelast_sone";
    private static final String key = "sone_id";

    private String dbkey = null;

    private int sone_id;
    private String navn;
    /**
     * Hashed as the text true or false; a new row starts as false.
     */
    private boolean passiv;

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

    public int getSone_id() {
        return sone_id;
    }

    public void setSone_id(int sone_id) {
        int OldValue = this.sone_id;
        this.sone_id = sone_id;
        firePropertyChange("sone_id", OldValue, sone_id);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public boolean getPassiv() {
        return passiv;
    }

    public void setPassiv(boolean passiv) {
        // Setting the same flag again fires no event and leaves the hash as it was.
        boolean OldValue = this.passiv;
        this.passiv = passiv;
        firePropertyChange("passiv", OldValue, passiv);
    }
}
