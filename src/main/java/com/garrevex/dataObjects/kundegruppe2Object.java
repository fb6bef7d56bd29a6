/*
 * Holds one kundegruppe2 row, a String key and a name. Each setter reports old and new values
 * through firePropertyChange under the column name. The overrides hand GarrevexModel the table,
 * the key column and the dbkey slot.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table kundegruppe2, keyed by kundegruppe2id. Each column is a bound property named as the
 * lower-cased column.
 */
public class kundegruppe2Object extends GarrevexModel {

    private static final String table = "kundegruppe2";
    private static final String key = "kundegruppe2id";

    /**
     * Kept outside the change events; it starts null and setDbkey replaces it silently.
     */
    private String dbkey = null;

    private String kundegruppe2id;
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

    public String getKundegruppe2id() {
        return kundegruppe2id;
    }

    public void setKundegruppe2id(String kundegruppe2id) {
        // The old id is read first; assigning before reading would report the new id as both old
        // and new.
        String OldValue = this.kundegruppe2id;
        this.kundegruppe2id = kundegruppe2id;
        firePropertyChange("kundegruppe2id", OldValue, kundegruppe2id);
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
