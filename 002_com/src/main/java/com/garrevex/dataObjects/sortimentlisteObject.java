package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table sortimentliste, keyed by sortimentlisteid. Each column is a bound property named as the
 * lower-cased column.
 */
public class sortimentlisteObject extends GarrevexModel {

    private static final String table = "sortimentliste";
    private static final String key = "sortimentlisteid";

    private String dbkey = null;

    private int sortimentlisteid;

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

    public int getSortimentlisteid() {
        return sortimentlisteid;
    }

    public void setSortimentlisteid(int sortimentlisteid) {
        int OldValue = this.sortimentlisteid;
        this.sortimentlisteid = sortimentlisteid;
        firePropertyChange("sortimentlisteid", OldValue, sortimentlisteid);
    }
}
