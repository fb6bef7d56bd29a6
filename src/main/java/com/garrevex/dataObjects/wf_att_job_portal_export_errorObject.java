/*
 * Holds one wf_att_job_portal_export_error row: an int key, an int wf_att_job_id, and the strings
 * summary and stacktrace. getTable and getKey return fixed names. Each setter saves the old value,
 * assigns, then calls the inherited firePropertyChange with the column name and both values.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table wf_att_job_portal_export_error, keyed by wf_att_job_portal_export_error_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class wf_att_job_portal_export_errorObject extends GarrevexModel {

    private static final String table = "wf_att_job_portal_export_error";
    private static final String key = "wf_att_job_portal_export_error_id";

    private String dbkey = null;

    private int wf_att_job_portal_export_error_id;
    /**
     * Held as an int, so an unset value reads as 0 rather than null.
     */
    private int wf_att_job_id;
    /**
     * Null until set.
     */
    private String summary;
    /**
     * Stored as one String exactly as given; nothing here splits or trims it.
     */
    private String stacktrace;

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
        // Stored with no change event, unlike every column setter in this class.
        this.dbkey = dbkey;
    }

    public int getWf_att_job_portal_export_error_id() {
        return wf_att_job_portal_export_error_id;
    }

    public void setWf_att_job_portal_export_error_id(int wf_att_job_portal_export_error_id) {
        int OldValue = this.wf_att_job_portal_export_error_id;
        this.wf_att_job_portal_export_error_id = wf_att_job_portal_export_error_id;
        // The property name here is the full key column name, matching getKey.
        firePropertyChange("wf_att_job_portal_export_error_id", OldValue, wf_att_job_portal_export_error_id);
    }

    public int getWf_att_job_id() {
        return wf_att_job_id;
    }

    public void setWf_att_job_id(int wf_att_job_id) {
        int OldValue = this.wf_att_job_id;
        this.wf_att_job_id = wf_att_job_id;
        firePropertyChange("wf_att_job_id", OldValue, wf_att_job_id);
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        String OldValue = this.summary;
        this.summary = summary;
        firePropertyChange("summary", OldValue, summary);
    }

    public String getStacktrace() {
        return stacktrace;
    }

    public void setStacktrace(String stacktrace) {
        String OldValue = this.stacktrace;
        this.stacktrace = stacktrace;
        firePropertyChange("stacktrace", OldValue, stacktrace);
    }
}
