/*
 * Holds one enhetstype record, its id and name, as bound properties whose setters send old and new
 * values to the inherited firePropertyChange, while getTable and getKey return the fixed names
 * "enhetstype" and "enhetstypeid" and dbkey changes only through setDbkey, with no event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table enhetstype, keyed by enhetstypeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class enhetstypeObject extends GarrevexModel {

    private static final String table = "enhetstype";
    private static final String key = "enhetstypeid";

    private String dbkey = null;

    private String enhetstypeid;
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

    public String getEnhetstypeid() {
        return enhetstypeid;
    }

    public void setEnhetstypeid(String enhetstypeid) {
        // Read before the assignment so the event carries the earlier id, which is null on a new
        // object.
        String OldValue = this.enhetstypeid;
        this.enhetstypeid = enhetstypeid;
        firePropertyChange("enhetstypeid", OldValue, enhetstypeid);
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
