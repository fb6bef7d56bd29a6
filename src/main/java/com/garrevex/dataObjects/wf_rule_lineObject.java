/*
 * Holds one rule line: an int key, three String columns, the wf_rule_id that names a rule head and
 * an int wf_index. Each setter keeps the old value, stores the new one and then calls
 * firePropertyChange with the column name, in that order. dbkey is set apart from the columns and
 * fires no event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table wf_rule_line, keyed by wf_rule_line_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class wf_rule_lineObject extends GarrevexModel {

    private static final String table = "wf_rule_line";
    private static final String key = "wf_rule_line_id";

    private String dbkey = null;

    private int wf_rule_line_id;
    private String operation_id;
    private String fieldname;
    private String operation_param_value;
    /**
     * wf_rule_id has the same name and int type as wf_rule_headObject's key, so many lines can
     * carry one head's id; nothing here checks that the head exists.
     */
    private int wf_rule_id;
    /**
     * wf_index starts at 0, so lines that were never given an index all share that value.
     */
    private int wf_index;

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

    public int getWf_rule_line_id() {
        return wf_rule_line_id;
    }

    public void setWf_rule_line_id(int wf_rule_line_id) {
        int OldValue = this.wf_rule_line_id;
        this.wf_rule_line_id = wf_rule_line_id;
        // Example: setWf_rule_line_id(7) on a fresh row passes "wf_rule_line_id" with old value 0
        // and new value 7.
        firePropertyChange("wf_rule_line_id", OldValue, wf_rule_line_id);
    }

    public String getOperation_id() {
        return operation_id;
    }

    public void setOperation_id(String operation_id) {
        String OldValue = this.operation_id;
        this.operation_id = operation_id;
        firePropertyChange("operation_id", OldValue, operation_id);
    }

    public String getFieldname() {
        return fieldname;
    }

    public void setFieldname(String fieldname) {
        String OldValue = this.fieldname;
        this.fieldname = fieldname;
        firePropertyChange("fieldname", OldValue, fieldname);
    }

    public String getOperation_param_value() {
        return operation_param_value;
    }

    public void setOperation_param_value(String operation_param_value) {
        String OldValue = this.operation_param_value;
        this.operation_param_value = operation_param_value;
        firePropertyChange("operation_param_value", OldValue, operation_param_value);
    }

    public int getWf_rule_id() {
        return wf_rule_id;
    }

    public void setWf_rule_id(int wf_rule_id) {
        int OldValue = this.wf_rule_id;
        this.wf_rule_id = wf_rule_id;
        firePropertyChange("wf_rule_id", OldValue, wf_rule_id);
    }

    public int getWf_index() {
        return wf_index;
    }

    public void setWf_index(int wf_index) {
        int OldValue = this.wf_index;
        this.wf_index = wf_index;
        firePropertyChange("wf_index", OldValue, wf_index);
    }
}
