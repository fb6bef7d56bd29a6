/*
 * Holds one kunde_hierarki_mottaker row: an int key, a kundeid and a kunde_hierarki_avtale_id.
 * Each is changed through a setter that records the old value and fires a change event named after
 * the column. getTable, getKey and the dbkey accessors give GarrevexModel the table name, the key
 * column and a separate key that changes silently.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table kunde_hierarki_mottaker, keyed by kunde_hierarki_mottaker_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class kunde_hierarki_mottakerObject extends GarrevexModel {

    private static final String table = "kunde_hierarki_mottaker";
    private static final String key = "kunde_hierarki_mottaker_id";

    private String dbkey = null;

    private int kunde_hierarki_mottaker_id;
    /**
     * kundeid and kunde_hierarki_avtale_id share name and int type with a column of
     * kunde_hierarkiObject and the key of kunde_hierarki_avtaleObject; both read 0 until set.
     */
    private int kundeid;
    private int kunde_hierarki_avtale_id;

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

    public int getKunde_hierarki_mottaker_id() {
        return kunde_hierarki_mottaker_id;
    }

    public void setKunde_hierarki_mottaker_id(int kunde_hierarki_mottaker_id) {
        // Captured before the assignment, so an id moving from 5 to 7 is reported with 5 as old
        // and 7 as new.
        int OldValue = this.kunde_hierarki_mottaker_id;
        this.kunde_hierarki_mottaker_id = kunde_hierarki_mottaker_id;
        firePropertyChange("kunde_hierarki_mottaker_id", OldValue, kunde_hierarki_mottaker_id);
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public int getKunde_hierarki_avtale_id() {
        return kunde_hierarki_avtale_id;
    }

    public void setKunde_hierarki_avtale_id(int kunde_hierarki_avtale_id) {
        int OldValue = this.kunde_hierarki_avtale_id;
        this.kunde_hierarki_avtale_id = kunde_hierarki_avtale_id;
        firePropertyChange("kunde_hierarki_avtale_id", OldValue, kunde_hierarki_avtale_id);
    }
}
