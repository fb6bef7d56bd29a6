package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table system_mal, keyed by malid. Each column is a bound property named as the
 * lower-cased column.
 */
public class system_malObject extends GarrevexModel {

    private static final String table = "system_mal";
    private static final String key = "malid";

    private String dbkey = null;

    private int malid;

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

    public int getMalid() {
        return malid;
    }

    public void setMalid(int malid) {
        int OldValue = this.malid;
        this.malid = malid;
        firePropertyChange("malid", OldValue, malid);
    }
}
