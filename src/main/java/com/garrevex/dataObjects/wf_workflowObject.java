/*
 * Holds one workflow, whose key column workflowid is a String, whereas the other wf row objects
 * here use int keys. Alongside it are colours, a name, a type and a tab_index. Each is set through
 * a setter that keeps the old value, assigns the new one and calls firePropertyChange with the
 * column name, while dbkey is stored without an event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table wf_workflow, keyed by workflowid. Each column is a bound property named as the
 * lower-cased column.
 */
public class wf_workflowObject extends GarrevexModel {

    private static final String table = "wf_workflow";
    private static final String key = "workflowid";

    private String dbkey = null;

    /**
     * Being a String, workflowid is null on a new object rather than 0; wf_stepObject,
     * wf_taskObject and wf_rule_headObject hold a String workflowid of the same name.
     */
    private String workflowid;
    private String bg_color;
    private String fg_color;
    private String name;
    private String type;
    /**
     * tab_index starts at 0, so workflows never given an index all share that value.
     */
    private int tab_index;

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

    public String getWorkflowid() {
        return workflowid;
    }

    public void setWorkflowid(String workflowid) {
        String OldValue = this.workflowid;
        this.workflowid = workflowid;
        firePropertyChange("workflowid", OldValue, workflowid);
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        String OldValue = this.bg_color;
        this.bg_color = bg_color;
        firePropertyChange("bg_color", OldValue, bg_color);
    }

    public String getFg_color() {
        return fg_color;
    }

    public void setFg_color(String fg_color) {
        String OldValue = this.fg_color;
        this.fg_color = fg_color;
        firePropertyChange("fg_color", OldValue, fg_color);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String OldValue = this.name;
        this.name = name;
        firePropertyChange("name", OldValue, name);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String OldValue = this.type;
        this.type = type;
        firePropertyChange("type", OldValue, type);
    }

    public int getTab_index() {
        return tab_index;
    }

    public void setTab_index(int tab_index) {
        int OldValue = this.tab_index;
        this.tab_index = tab_index;
        firePropertyChange("tab_index", OldValue, tab_index);
    }
}
