package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table kunde_hierarki, keyed by kunde_hierarki_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class kunde_hierarkiObject extends GarrevexModel {

    private static final String table = "kunde_hierarki";
    private static final String key = "kunde_hierarki_id";

    private String dbkey = null;

    private int kunde_hierarki_id;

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
        int OldValue = this.kunde_hierarki_id;
        this.kunde_hierarki_id = kunde_hierarki_id;
        firePropertyChange("kunde_hierarki_id", OldValue, kunde_hierarki_id);
    }
}
