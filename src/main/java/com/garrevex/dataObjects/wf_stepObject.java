/*
 * Holds one workflow step: an int key, the type and workflow it belongs to, its index, display
 * fields such as the name and colours, a preview flag and the id of a following step. The table
 * and key constants come back through getTable and getKey, and dbkey is stored without an event.
 * Each column setter records the old value, assigns the new one, then calls firePropertyChange
 * with the column name.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table wf_step, keyed by wf_step_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class wf_stepObject extends GarrevexModel {

    private static final String table = "wf_step";
    private static final String key = "wf_step_id";

    private String dbkey = null;

    private int wf_step_id;
    private int wf_type_id;
    private int wf_index;
    /**
     * workflowid matches the String key column of wf_workflowObject in name and type.
     */
    private String workflowid;
    /**
     * custom is an int, not a boolean, so any int value can be stored.
     */
    private int custom;
    private String navn;
    /**
     * fg_color and bg_color are plain Strings with no format check here; whatever is set is
     * returned unchanged.
     */
    private String fg_color;
    private boolean preview;
    private String bg_color;
    /**
     * wf_next_step_id has the same int type as wf_step_id, so one step can name another. It holds
     * 0 until set, and nothing here checks that the named step exists or that the chain of steps
     * ends.
     */
    private int wf_next_step_id;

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

    public int getWf_step_id() {
        return wf_step_id;
    }

    /**
     * Example: setWf_step_id(3) followed by setWf_next_step_id(4) leaves a row pointing from step
     * 3 to step 4, and each call reports only its own column.
     */
    public void setWf_step_id(int wf_step_id) {
        int OldValue = this.wf_step_id;
        this.wf_step_id = wf_step_id;
        firePropertyChange("wf_step_id", OldValue, wf_step_id);
    }

    public int getWf_type_id() {
        return wf_type_id;
    }

    public void setWf_type_id(int wf_type_id) {
        int OldValue = this.wf_type_id;
        this.wf_type_id = wf_type_id;
        firePropertyChange("wf_type_id", OldValue, wf_type_id);
    }

    public int getWf_index() {
        return wf_index;
    }

    public void setWf_index(int wf_index) {
        int OldValue = this.wf_index;
        this.wf_index = wf_index;
        firePropertyChange("wf_index", OldValue, wf_index);
    }

    public String getWorkflowid() {
        return workflowid;
    }

    public void setWorkflowid(String workflowid) {
        String OldValue = this.workflowid;
        this.workflowid = workflowid;
        firePropertyChange("workflowid", OldValue, workflowid);
    }

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        int OldValue = this.custom;
        this.custom = custom;
        firePropertyChange("custom", OldValue, custom);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getFg_color() {
        return fg_color;
    }

    public void setFg_color(String fg_color) {
        String OldValue = this.fg_color;
        this.fg_color = fg_color;
        firePropertyChange("fg_color", OldValue, fg_color);
    }

    public boolean getPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        boolean OldValue = this.preview;
        this.preview = preview;
        firePropertyChange("preview", OldValue, preview);
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        String OldValue = this.bg_color;
        this.bg_color = bg_color;
        firePropertyChange("bg_color", OldValue, bg_color);
    }

    public int getWf_next_step_id() {
        return wf_next_step_id;
    }

    public void setWf_next_step_id(int wf_next_step_id) {
        int OldValue = this.wf_next_step_id;
        this.wf_next_step_id = wf_next_step_id;
        firePropertyChange("wf_next_step_id", OldValue, wf_next_step_id);
    }
}
