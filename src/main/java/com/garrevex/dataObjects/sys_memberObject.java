/*
 * Maps the table sys_member, keyed by sys_member_id, for GarrevexModel and stores six columns:
 * three ints that default to 0 and three Strings that default to null. Each column setter follows
 * one order: keep the old value, assign, then call the inherited firePropertyChange under the
 * exact column name. setDbkey is the one setter that fires nothing.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table sys_member, keyed by sys_member_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class sys_memberObject extends GarrevexModel {

    private static final String table = "sys_member";
    private static final String key = "sys_member_id";

    private String dbkey = null;

    private int sys_member_id;
    private int role_id;
    /**
     * target_table and target_id are both free Strings. No code here ties target_id to the table
     * named in target_table or checks either for null.
     */
    private String target_table;
    private String target_id;
    private int sys_group_id;
    private String selgerid;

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

    public int getSys_member_id() {
        return sys_member_id;
    }

    public void setSys_member_id(int sys_member_id) {
        int OldValue = this.sys_member_id;
        this.sys_member_id = sys_member_id;
        // The name string passed here must match the field and column name. If only the field were
        // renamed, a listener filtering on sys_member_id would still get events under the old
        // string.
        firePropertyChange("sys_member_id", OldValue, sys_member_id);
    }

    public int getRole_id() {
        return role_id;
    }

    public void setRole_id(int role_id) {
        int OldValue = this.role_id;
        this.role_id = role_id;
        firePropertyChange("role_id", OldValue, role_id);
    }

    public String getTarget_table() {
        return target_table;
    }

    public void setTarget_table(String target_table) {
        String OldValue = this.target_table;
        this.target_table = target_table;
        firePropertyChange("target_table", OldValue, target_table);
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        String OldValue = this.target_id;
        this.target_id = target_id;
        firePropertyChange("target_id", OldValue, target_id);
    }

    public int getSys_group_id() {
        return sys_group_id;
    }

    public void setSys_group_id(int sys_group_id) {
        int OldValue = this.sys_group_id;
        this.sys_group_id = sys_group_id;
        firePropertyChange("sys_group_id", OldValue, sys_group_id);
    }

    public String getSelgerid() {
        return selgerid;
    }

    public void setSelgerid(String selgerid) {
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        firePropertyChange("selgerid", OldValue, selgerid);
    }
}
