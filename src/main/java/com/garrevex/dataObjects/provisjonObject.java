/*
 * Holds one provisjon row as a GarrevexModel with fixed table and key names, a separate string
 * dbkey, and three columns. Each column setter reports the previous and the new value through
 * firePropertyChange.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table provisjon, keyed by provisjonsid. Each column is a bound property named as the
 * lower-cased column.
 */
public class provisjonObject extends GarrevexModel {

    private static final String table = "provisjon";
    private static final String key = "provisjonsid";

    private String dbkey = null;

    /**
     * Starts at 0, and navn and beskrivelse start as null.
     */
    private int provisjonsid;
    private String navn;
    private String beskrivelse;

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

    public int getProvisjonsid() {
        return provisjonsid;
    }

    public void setProvisjonsid(int provisjonsid) {
        // Reads the old value first so that the event carries the value before the change.
        int OldValue = this.provisjonsid;
        this.provisjonsid = provisjonsid;
        firePropertyChange("provisjonsid", OldValue, provisjonsid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }

    public void setBeskrivelse(String beskrivelse) {
        String OldValue = this.beskrivelse;
        this.beskrivelse = beskrivelse;
        firePropertyChange("beskrivelse", OldValue, beskrivelse);
    }
}
