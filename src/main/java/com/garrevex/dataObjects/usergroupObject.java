/*
 * Holds one usergroup row, an int id and a name, as bound properties. These two fields alone feed
 * GarrevexModel's change hash, since the static table and key names and dbkey are skipped.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table usergroup, keyed by usergroupid. Each column is a bound property named as the
 * lower-cased column.
 */
public class usergroupObject extends GarrevexModel {

    private static final String table = "usergroup";
    private static final String key = "usergroupid";

    private String dbkey = null;

    private int usergroupid;
    private String name;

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

    public int getUsergroupid() {
        return usergroupid;
    }

    public void setUsergroupid(int usergroupid) {
        int OldValue = this.usergroupid;
        this.usergroupid = usergroupid;
        firePropertyChange("usergroupid", OldValue, usergroupid);
    }

    public String getName() {
        return name;
    }

    /**
     * Setting a null name to null fires nothing. Setting null to an empty string does fire, and
     * the hash text changes from name=null to name=.
     */
    public void setName(String name) {
        String OldValue = this.name;
        this.name = name;
        firePropertyChange("name", OldValue, name);
    }
}
