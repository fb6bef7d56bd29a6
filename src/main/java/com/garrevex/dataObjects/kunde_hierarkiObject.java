/*
 * Holds one kunde_hierarki row for the inherited GarrevexModel code. getTable and getKey return
 * the fixed table and key-column names, and dbkey is a separate plain slot. Each column setter
 * records the old value, stores the new one and passes both to firePropertyChange. The three int
 * columns start at 0 and the String column starts at null until set.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table kunde_hierarki, keyed by kunde_hierarki_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class kunde_hierarkiObject extends GarrevexModel {

    private static final String table = "kunde_hierarki";
    private static final String key = "kunde_hierarki_id";

    /**
     * Only setDbkey writes this, and it fires no change event, so listeners only hear about column
     * changes; it starts as null.
     */
    private String dbkey = null;

    private int kunde_hierarki_id;
    private int kundeid;
    private int parent_kundeid;
    private String kunde_hierarki_gruppe_id;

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

    public int getKunde_hierarki_id() {
        return kunde_hierarki_id;
    }

    public void setKunde_hierarki_id(int kunde_hierarki_id) {
        // The old value is read before the assignment so listeners receive both the prior and the
        // new value; reading it afterwards would pass the new value twice, e.g. 4 and 4 instead of
        // 3 and 4.
        int OldValue = this.kunde_hierarki_id;
        this.kunde_hierarki_id = kunde_hierarki_id;
        firePropertyChange("kunde_hierarki_id", OldValue, kunde_hierarki_id);
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public int getParent_kundeid() {
        return parent_kundeid;
    }

    public void setParent_kundeid(int parent_kundeid) {
        int OldValue = this.parent_kundeid;
        this.parent_kundeid = parent_kundeid;
        firePropertyChange("parent_kundeid", OldValue, parent_kundeid);
    }

    public String getKunde_hierarki_gruppe_id() {
        return kunde_hierarki_gruppe_id;
    }

    public void setKunde_hierarki_gruppe_id(String kunde_hierarki_gruppe_id) {
        String OldValue = this.kunde_hierarki_gruppe_id;
        this.kunde_hierarki_gruppe_id = kunde_hierarki_gruppe_id;
        firePropertyChange("kunde_hierarki_gruppe_id", OldValue, kunde_hierarki_gruppe_id);
    }
}
