/*
 * Holds one prop_value row as a bean keyed by prop_value_id. getTable and getKey return constants,
 * and dbkey is kept apart. Each column setter passes the old and new values to firePropertyChange.
 * The row pairs a propid with table_name and table_record_id as plain values and checks none of
 * them.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table prop_value, keyed by prop_value_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class prop_valueObject extends GarrevexModel {

    private static final String table = "prop_value";
    private static final String key = "prop_value_id";

    private String dbkey = null;

    /**
     * The int key defaults to 0 until set.
     */
    private int prop_value_id;
    /**
     * group_id and propid are ints that default to 0. propid shares its name and int type with the
     * key of prop_confObject.
     */
    private int group_id;
    private int propid;
    /**
     * table_name and table_record_id are plain Strings that default to null. Nothing here checks
     * that they name an existing table or row.
     */
    private String table_name;
    private String table_record_id;
    /**
     * value is held as text, and no conversion is done here. setValue(null) fires with null as the
     * new value.
     */
    private String value;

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

    public int getProp_value_id() {
        return prop_value_id;
    }

    public void setProp_value_id(int prop_value_id) {
        int OldValue = this.prop_value_id;
        this.prop_value_id = prop_value_id;
        firePropertyChange("prop_value_id", OldValue, prop_value_id);
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        int OldValue = this.group_id;
        this.group_id = group_id;
        firePropertyChange("group_id", OldValue, group_id);
    }

    public int getPropid() {
        return propid;
    }

    public void setPropid(int propid) {
        int OldValue = this.propid;
        this.propid = propid;
        firePropertyChange("propid", OldValue, propid);
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        String OldValue = this.table_name;
        this.table_name = table_name;
        firePropertyChange("table_name", OldValue, table_name);
    }

    public String getTable_record_id() {
        return table_record_id;
    }

    public void setTable_record_id(String table_record_id) {
        String OldValue = this.table_record_id;
        this.table_record_id = table_record_id;
        firePropertyChange("table_record_id", OldValue, table_record_id);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        String OldValue = this.value;
        this.value = value;
        firePropertyChange("value", OldValue, value);
    }
}
