/*
 * Holds one rule head: an int key, several String columns, an int type id, a String workflow id
 * and an archive flag. Each setter saves the old value, stores the new one and then calls
 * firePropertyChange with the column name, while dbkey is set without any event. table and key are
 * static and reach callers through getTable and getKey.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table wf_rule_head, keyed by wf_rule_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class wf_rule_headObject extends GarrevexModel {

    private static final String table = "wf_rule_head";
    private static final String key = "wf_rule_id";

    private String dbkey = null;

    /**
     * wf_rule_id is the column named by key; wf_rule_lineObject and wf_rule_targetObject carry int
     * fields of the same name.
     */
    private int wf_rule_id;
    private String rule_indicator_field;
    private String target;
    private String target_type;
    private String operator;
    private String name;
    /**
     * wf_type_id is an int, so a row that never had it set reports 0, not a missing value.
     */
    private int wf_type_id;
    /**
     * workflowid is a String with the same name and type as the key column of wf_workflowObject.
     */
    private String workflowid;
    private boolean arkivert;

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

    public int getWf_rule_id() {
        return wf_rule_id;
    }

    public void setWf_rule_id(int wf_rule_id) {
        int OldValue = this.wf_rule_id;
        this.wf_rule_id = wf_rule_id;
        firePropertyChange("wf_rule_id", OldValue, wf_rule_id);
    }

    public String getRule_indicator_field() {
        return rule_indicator_field;
    }

    public void setRule_indicator_field(String rule_indicator_field) {
        String OldValue = this.rule_indicator_field;
        this.rule_indicator_field = rule_indicator_field;
        firePropertyChange("rule_indicator_field", OldValue, rule_indicator_field);
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        String OldValue = this.target;
        this.target = target;
        firePropertyChange("target", OldValue, target);
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        String OldValue = this.target_type;
        this.target_type = target_type;
        firePropertyChange("target_type", OldValue, target_type);
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        String OldValue = this.operator;
        this.operator = operator;
        firePropertyChange("operator", OldValue, operator);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String OldValue = this.name;
        this.name = name;
        firePropertyChange("name", OldValue, name);
    }

    public int getWf_type_id() {
        return wf_type_id;
    }

    public void setWf_type_id(int wf_type_id) {
        int OldValue = this.wf_type_id;
        this.wf_type_id = wf_type_id;
        firePropertyChange("wf_type_id", OldValue, wf_type_id);
    }

    public String getWorkflowid() {
        return workflowid;
    }

    public void setWorkflowid(String workflowid) {
        String OldValue = this.workflowid;
        this.workflowid = workflowid;
        firePropertyChange("workflowid", OldValue, workflowid);
    }

    /**
     * The boolean column is read through getArkivert, with a get prefix rather than is, as with
     * every boolean getter in these row objects.
     */
    public boolean getArkivert() {
        return arkivert;
    }

    public void setArkivert(boolean arkivert) {
        boolean OldValue = this.arkivert;
        this.arkivert = arkivert;
        // The string passed must stay equal to the column name, since it is what
        // firePropertyChange reports; renaming the field alone would leave this string unchanged.
        firePropertyChange("arkivert", OldValue, arkivert);
    }
}
