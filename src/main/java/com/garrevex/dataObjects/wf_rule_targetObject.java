/*
 * Holds one rule target: an int key, the wf_rule_id of a rule head, two boolean flags and two
 * String columns. Each setter saves the old value before storing the new one and then reports both
 * under the column name to firePropertyChange. dbkey is kept outside that scheme and changes
 * without an event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table wf_rule_target, keyed by wf_rule_target_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class wf_rule_targetObject extends GarrevexModel {

    private static final String table = "wf_rule_target";
    private static final String key = "wf_rule_target_id";

    private String dbkey = null;

    private int wf_rule_target_id;
    /**
     * Like wf_rule_lineObject, this carries wf_rule_id with the same name and int type as
     * wf_rule_headObject's key.
     */
    private int wf_rule_id;
    /**
     * The two boolean columns start false and cannot hold a missing value, since boolean is
     * primitive.
     */
    private boolean warning;
    private boolean req_validation;
    private String rule_category;
    private String rule_target;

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

    public int getWf_rule_target_id() {
        return wf_rule_target_id;
    }

    public void setWf_rule_target_id(int wf_rule_target_id) {
        int OldValue = this.wf_rule_target_id;
        this.wf_rule_target_id = wf_rule_target_id;
        firePropertyChange("wf_rule_target_id", OldValue, wf_rule_target_id);
    }

    public int getWf_rule_id() {
        return wf_rule_id;
    }

    public void setWf_rule_id(int wf_rule_id) {
        int OldValue = this.wf_rule_id;
        this.wf_rule_id = wf_rule_id;
        firePropertyChange("wf_rule_id", OldValue, wf_rule_id);
    }

    public boolean getWarning() {
        return warning;
    }

    public void setWarning(boolean warning) {
        boolean OldValue = this.warning;
        this.warning = warning;
        firePropertyChange("warning", OldValue, warning);
    }

    public boolean getReq_validation() {
        return req_validation;
    }

    /**
     * Example: setReq_validation(true) on a fresh row passes "req_validation" with old value false
     * and new value true.
     */
    public void setReq_validation(boolean req_validation) {
        boolean OldValue = this.req_validation;
        this.req_validation = req_validation;
        firePropertyChange("req_validation", OldValue, req_validation);
    }

    public String getRule_category() {
        return rule_category;
    }

    public void setRule_category(String rule_category) {
        String OldValue = this.rule_category;
        this.rule_category = rule_category;
        firePropertyChange("rule_category", OldValue, rule_category);
    }

    public String getRule_target() {
        return rule_target;
    }

    public void setRule_target(String rule_target) {
        String OldValue = this.rule_target;
        this.rule_target = rule_target;
        firePropertyChange("rule_target", OldValue, rule_target);
    }
}
