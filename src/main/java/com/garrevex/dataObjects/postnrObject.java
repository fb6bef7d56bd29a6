/*
 * Holds one postnr row for the persistence code: getTable and getKey supply the fixed table and
 * key names, and dbkey tracks a per-instance key value. Each column setter records the previous
 * value, stores the new one and reports both under the column's name through the inherited
 * firePropertyChange.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.util.Date;

/**
 * One row of the table postnr, keyed by postnrid. Each column is a bound property named as the
 * lower-cased column.
 */
public class postnrObject extends GarrevexModel {

    private static final String table = "postnr";
    private static final String key = "postnrid";

    private String dbkey = null;

    /**
     * The key column here is a String rather than an int, so it starts null, not 0, and
     * setPostnrid accepts null or any text without checks.
     */
    private String postnrid;
    private String poststed;
    private String kilde;
    /**
     * java.util.Date is mutable and getKildedato returns this same object, so editing it in place
     * changes the field without calling setKildedato or firing its event.
     */
    private Date kildedato;
    /**
     * The two int columns default to 0 until set; every other field starts null.
     */
    private int fylkenr;
    private int kommunenr;
    private String kommunenavn;
    private String fylkenavn;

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

    public String getPostnrid() {
        return postnrid;
    }

    public void setPostnrid(String postnrid) {
        // Captured before the field is overwritten so the event carries the real previous value;
        // swapping the two lines would report the new value as both old and new.
        String OldValue = this.postnrid;
        this.postnrid = postnrid;
        firePropertyChange("postnrid", OldValue, postnrid);
    }

    public String getPoststed() {
        return poststed;
    }

    public void setPoststed(String poststed) {
        String OldValue = this.poststed;
        this.poststed = poststed;
        firePropertyChange("poststed", OldValue, poststed);
    }

    public String getKilde() {
        return kilde;
    }

    public void setKilde(String kilde) {
        String OldValue = this.kilde;
        this.kilde = kilde;
        firePropertyChange("kilde", OldValue, kilde);
    }

    public Date getKildedato() {
        return kildedato;
    }

    public void setKildedato(Date kildedato) {
        Date OldValue = this.kildedato;
        this.kildedato = kildedato;
        firePropertyChange("kildedato", OldValue, kildedato);
    }

    public int getFylkenr() {
        return fylkenr;
    }

    public void setFylkenr(int fylkenr) {
        int OldValue = this.fylkenr;
        this.fylkenr = fylkenr;
        firePropertyChange("fylkenr", OldValue, fylkenr);
    }

    public int getKommunenr() {
        return kommunenr;
    }

    public void setKommunenr(int kommunenr) {
        int OldValue = this.kommunenr;
        this.kommunenr = kommunenr;
        firePropertyChange("kommunenr", OldValue, kommunenr);
    }

    public String getKommunenavn() {
        return kommunenavn;
    }

    public void setKommunenavn(String kommunenavn) {
        String OldValue = this.kommunenavn;
        this.kommunenavn = kommunenavn;
        firePropertyChange("kommunenavn", OldValue, kommunenavn);
    }

    public String getFylkenavn() {
        return fylkenavn;
    }

    public void setFylkenavn(String fylkenavn) {
        String OldValue = this.fylkenavn;
        this.fylkenavn = fylkenavn;
        firePropertyChange("fylkenavn", OldValue, fylkenavn);
    }
}
