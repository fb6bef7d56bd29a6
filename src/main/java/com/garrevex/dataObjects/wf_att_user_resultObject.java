/*
 * Holds one row of wf_att_user_result in memory for the shared GarrevexModel base. The overrides
 * of getTable, getKey, getDbkey and setDbkey give the base the table name, the key column name and
 * a per-object dbkey string. Every column setter stores its new value and then calls the inherited
 * firePropertyChange with the property name, the old value and the new value, and the name it
 * passes is exactly the field's name.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.util.Date;

/**
 * One row of the table wf_att_user_result, keyed by wf_att_user_result_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class wf_att_user_resultObject extends GarrevexModel {

    /**
     * Static, so every instance reports the same table through getTable.
     */
    private static final String table = "wf_att_user_result";
    /**
     * Reported by getKey; the string equals the property name used in setWf_att_user_result_id, so
     * the key column and the id property share one name.
     */
    private static final String key = "wf_att_user_result_id";

    /**
     * Starts null and changes only through setDbkey, which, unlike the column setters, raises no
     * property change.
     */
    private String dbkey = null;

    /**
     * Primitive columns start at 0 or false and object columns at null until a setter runs, so an
     * unset id cannot be told apart from an id of 0.
     */
    private int wf_att_user_result_id;
    private int wf_att_job_id;
    private String comment;
    private boolean response;
    private Date result_date;
    private boolean admin_response;
    private int wf_att_user_id;
    private int result_index;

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

    public int getWf_att_user_result_id() {
        return wf_att_user_result_id;
    }

    public void setWf_att_user_result_id(int wf_att_user_result_id) {
        // The old value must be read before the assignment; if it were read after, both arguments
        // to firePropertyChange would carry the new value.
        int OldValue = this.wf_att_user_result_id;
        this.wf_att_user_result_id = wf_att_user_result_id;
        firePropertyChange("wf_att_user_result_id", OldValue, wf_att_user_result_id);
    }

    public int getWf_att_job_id() {
        return wf_att_job_id;
    }

    public void setWf_att_job_id(int wf_att_job_id) {
        int OldValue = this.wf_att_job_id;
        this.wf_att_job_id = wf_att_job_id;
        firePropertyChange("wf_att_job_id", OldValue, wf_att_job_id);
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        String OldValue = this.comment;
        this.comment = comment;
        firePropertyChange("comment", OldValue, comment);
    }

    public boolean getResponse() {
        return response;
    }

    public void setResponse(boolean response) {
        boolean OldValue = this.response;
        this.response = response;
        firePropertyChange("response", OldValue, response);
    }

    /**
     * Returns the stored Date object itself, so changing it in place alters this row without
     * passing through setResult_date, and no property change is raised.
     */
    public Date getResult_date() {
        return result_date;
    }

    public void setResult_date(Date result_date) {
        Date OldValue = this.result_date;
        this.result_date = result_date;
        firePropertyChange("result_date", OldValue, result_date);
    }

    public boolean getAdmin_response() {
        return admin_response;
    }

    public void setAdmin_response(boolean admin_response) {
        boolean OldValue = this.admin_response;
        this.admin_response = admin_response;
        firePropertyChange("admin_response", OldValue, admin_response);
    }

    public int getWf_att_user_id() {
        return wf_att_user_id;
    }

    public void setWf_att_user_id(int wf_att_user_id) {
        int OldValue = this.wf_att_user_id;
        this.wf_att_user_id = wf_att_user_id;
        firePropertyChange("wf_att_user_id", OldValue, wf_att_user_id);
    }

    public int getResult_index() {
        return result_index;
    }

    /**
     * For example, setResult_index(3) on a fresh object passes "result_index", 0 and 3 to
     * firePropertyChange.
     */
    public void setResult_index(int result_index) {
        int OldValue = this.result_index;
        this.result_index = result_index;
        firePropertyChange("result_index", OldValue, result_index);
    }
}
