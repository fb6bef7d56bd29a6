package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table nace, keyed by naceid. Each column is a bound property named as the
 * lower-cased column.
 */
public class naceObject extends GarrevexModel {

    private static final String table = "nace";
    private static final String key = "naceid";

    private String dbkey = null;

    private String naceid;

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

    public String getNaceid() {
        return naceid;
    }

    public void setNaceid(String naceid) {
        String OldValue = this.naceid;
        this.naceid = naceid;
        firePropertyChange("naceid", OldValue, naceid);
    }
}
