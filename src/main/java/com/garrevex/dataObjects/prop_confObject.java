/*
 * Holds one prop_conf row as a bean keyed by propid, with fixed table and key names and a
 * separately stored dbkey. Setters hand the old and new values to firePropertyChange. The columns
 * are plain values: the class does not resolve target_table, filter_field or filter_value against
 * anything, and nothing checks parent_id or prop_index.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table prop_conf, keyed by propid. Each column is a bound property named as the
 * lower-cased column.
 */
public class prop_confObject extends GarrevexModel {

    private static final String table = "prop_conf";
    private static final String key = "propid";

    /**
     * Null until setDbkey; it has no bound property and is separate from propid.
     */
    private String dbkey = null;

    /**
     * The int key; prop_valueObject has a field with the same name and type.
     */
    private int propid;
    private String type;
    /**
     * An int cannot hold null, so 0 is what a fresh object reports for parent_id. No check
     * compares it with propid.
     */
    private int parent_id;
    private String name;
    /**
     * target_table, filter_field, filter_value and default_value are Strings that default to null
     * and are stored as given; no setter validates them.
     */
    private String target_table;
    private String filter_field;
    private String filter_value;
    private String default_value;
    private String prop_desc;
    /**
     * A plain int that defaults to 0. This class enforces no ordering or uniqueness among rows.
     */
    private int prop_index;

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

    public int getPropid() {
        return propid;
    }

    public void setPropid(int propid) {
        int OldValue = this.propid;
        this.propid = propid;
        firePropertyChange("propid", OldValue, propid);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        // type is a String column value; setType(null) is accepted and fires with null as the new
        // value.
        String OldValue = this.type;
        this.type = type;
        firePropertyChange("type", OldValue, type);
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        int OldValue = this.parent_id;
        this.parent_id = parent_id;
        firePropertyChange("parent_id", OldValue, parent_id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String OldValue = this.name;
        this.name = name;
        firePropertyChange("name", OldValue, name);
    }

    public String getTarget_table() {
        return target_table;
    }

    public void setTarget_table(String target_table) {
        String OldValue = this.target_table;
        this.target_table = target_table;
        firePropertyChange("target_table", OldValue, target_table);
    }

    public String getFilter_field() {
        return filter_field;
    }

    public void setFilter_field(String filter_field) {
        String OldValue = this.filter_field;
        this.filter_field = filter_field;
        firePropertyChange("filter_field", OldValue, filter_field);
    }

    public String getFilter_value() {
        return filter_value;
    }

    public void setFilter_value(String filter_value) {
        String OldValue = this.filter_value;
        this.filter_value = filter_value;
        firePropertyChange("filter_value", OldValue, filter_value);
    }

    public String getDefault_value() {
        return default_value;
    }

    public void setDefault_value(String default_value) {
        String OldValue = this.default_value;
        this.default_value = default_value;
        firePropertyChange("default_value", OldValue, default_value);
    }

    public String getProp_desc() {
        return prop_desc;
    }

    public void setProp_desc(String prop_desc) {
        String OldValue = this.prop_desc;
        this.prop_desc = prop_desc;
        firePropertyChange("prop_desc", OldValue, prop_desc);
    }

    public int getProp_index() {
        return prop_index;
    }

    public void setProp_index(int prop_index) {
        int OldValue = this.prop_index;
        this.prop_index = prop_index;
        // The old value is captured first; moving prop_index from 0 to 3 fires ("prop_index", 0,
        // 3).
        firePropertyChange("prop_index", OldValue, prop_index);
    }
}
