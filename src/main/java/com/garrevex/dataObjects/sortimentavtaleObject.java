/*
 * Models a sortimentavtale row that has an int key column and one String column. The overrides
 * return the fixed table and key names and the per-object dbkey, and each column setter records
 * the old value, assigns, then fires a change named after its field.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table sortimentavtale, keyed by sortimentavtaleid. Each column is a bound property named as the
 * lower-cased column.
 */
public class sortimentavtaleObject extends GarrevexModel {

    private static final String table = "sortimentavtale";
    private static final String key = "sortimentavtaleid";

    /**
     * Kept as a String even though the key field sortimentavtaleid is an int; nothing in this
     * class copies one into the other.
     */
    private String dbkey = null;

    private int sortimentavtaleid;
    private String sortimentavtalenavn;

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

    public int getSortimentavtaleid() {
        return sortimentavtaleid;
    }

    public void setSortimentavtaleid(int sortimentavtaleid) {
        // Before the first set, the old value is 0, the int default; for example,
        // setSortimentavtaleid(7) on a new object fires 0, then 7.
        int OldValue = this.sortimentavtaleid;
        this.sortimentavtaleid = sortimentavtaleid;
        firePropertyChange("sortimentavtaleid", OldValue, sortimentavtaleid);
    }

    public String getSortimentavtalenavn() {
        return sortimentavtalenavn;
    }

    public void setSortimentavtalenavn(String sortimentavtalenavn) {
        String OldValue = this.sortimentavtalenavn;
        this.sortimentavtalenavn = sortimentavtalenavn;
        firePropertyChange("sortimentavtalenavn", OldValue, sortimentavtalenavn);
    }
}
