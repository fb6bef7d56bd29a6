/*
 * Holds one kundegruppe1 row, a String key and a name, as two properties whose setters fire change
 * events under the column names. GarrevexModel gets the table and key names and the dbkey slot
 * through the overrides.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table kundegruppe1, keyed by kundegruppe1id. Each column is a bound property named as the
 * lower-cased column.
 */
public class kundegruppe1Object extends GarrevexModel {

    private static final String table = "kundegruppe1";
    private static final String key = "kundegruppe1id";

    /**
     * Null until setDbkey stores a value, which fires no event.
     */
    private String dbkey = null;

    private String kundegruppe1id;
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

    public String getKundegruppe1id() {
        return kundegruppe1id;
    }

    public void setKundegruppe1id(String kundegruppe1id) {
        // Saved before the field is overwritten so the event carries both the replaced and the new
        // id.
        String OldValue = this.kundegruppe1id;
        this.kundegruppe1id = kundegruppe1id;
        firePropertyChange("kundegruppe1id", OldValue, kundegruppe1id);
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
