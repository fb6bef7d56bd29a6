/*
 * Supplies the table name sys_group and key column sys_group_id to GarrevexModel through getTable
 * and getKey, and keeps a dbkey string that starts null. Each of its two column setters reports
 * the old and new value through the inherited firePropertyChange.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table sys_group, keyed by sys_group_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class sys_groupObject extends GarrevexModel {

    private static final String table = "sys_group";
    private static final String key = "sys_group_id";

    private String dbkey = null;

    private int sys_group_id;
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

    public int getSys_group_id() {
        return sys_group_id;
    }

    public void setSys_group_id(int sys_group_id) {
        // The old value is read before the field is overwritten. Swapping these two lines would
        // pass the new value as both old and new.
        int OldValue = this.sys_group_id;
        this.sys_group_id = sys_group_id;
        firePropertyChange("sys_group_id", OldValue, sys_group_id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String OldValue = this.name;
        this.name = name;
        firePropertyChange("name", OldValue, name);
    }
}
