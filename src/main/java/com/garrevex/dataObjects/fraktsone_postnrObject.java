/*
 * Holds one fraktsone_postnr row, pairing a postnrid string with an int fraktsone_id, as bound
 * properties whose setters fire the inherited firePropertyChange. The GarrevexModel overrides
 * supply the table name, the key column name and a dbkey string that only setDbkey changes.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table fraktsone_postnr, keyed by fraktsone_postnr_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class fraktsone_postnrObject extends GarrevexModel {

    private static final String table = "fraktsone_postnr";
    private static final String key = "fraktsone_postnr_id";

    private String dbkey = null;

    private int fraktsone_postnr_id;
    /**
     * Kept as a String, like postnrid in grenseovergangObject and hodeObject, so the text is
     * stored exactly as given, leading zeros included; it is null until set.
     */
    private String postnrid;
    /**
     * Same name and int type as a column of fraktsoneObject; it starts at 0 until setFraktsone_id
     * is called, and setting it loads nothing from that class.
     */
    private int fraktsone_id;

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

    public int getFraktsone_postnr_id() {
        return fraktsone_postnr_id;
    }

    public void setFraktsone_postnr_id(int fraktsone_postnr_id) {
        int OldValue = this.fraktsone_postnr_id;
        this.fraktsone_postnr_id = fraktsone_postnr_id;
        firePropertyChange("fraktsone_postnr_id", OldValue, fraktsone_postnr_id);
    }

    public String getPostnrid() {
        return postnrid;
    }

    public void setPostnrid(String postnrid) {
        String OldValue = this.postnrid;
        this.postnrid = postnrid;
        firePropertyChange("postnrid", OldValue, postnrid);
    }

    public int getFraktsone_id() {
        return fraktsone_id;
    }

    public void setFraktsone_id(int fraktsone_id) {
        int OldValue = this.fraktsone_id;
        this.fraktsone_id = fraktsone_id;
        firePropertyChange("fraktsone_id", OldValue, fraktsone_id);
    }
}
