package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table leveringsbet, keyed by leveringsbetid. Each column is a bound property named as the
 * lower-cased column.
 */
public class leveringsbetObject extends GarrevexModel {

    private static final String table = "leveringsbet";
    private static final String key = "leveringsbetid";

    private String dbkey = null;

    private String leveringsbetid;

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

    public String getLeveringsbetid() {
        return leveringsbetid;
    }

    public void setLeveringsbetid(String leveringsbetid) {
        String OldValue = this.leveringsbetid;
        this.leveringsbetid = leveringsbetid;
        firePropertyChange("leveringsbetid", OldValue, leveringsbetid);
    }
}
