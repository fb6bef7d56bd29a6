/*
 * Holds one wf_att_job row under an int key, with an int wf_document_id and four boolean flags:
 * exported, all_at_once, all_req and finalized. It also holds created_by and created_date, an int
 * result and a notat string. getTable and getKey return fixed names. Each setter saves the old
 * value, assigns, then calls the inherited firePropertyChange with the column name and both
 * values. dbkey is stored apart and changes with no event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.util.Date;

/**
 * One row of the table wf_att_job, keyed by wf_att_job_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class wf_att_jobObject extends GarrevexModel {

    private static final String table = "wf_att_job";
    private static final String key = "wf_att_job_id";

    private String dbkey = null;

    private int wf_att_job_id;
    /**
     * Starts at 0 and is stored as given, with no check.
     */
    private int wf_document_id;
    /**
     * The booleans start false, and their getters are named get rather than is.
     */
    private boolean exported;
    private String created_by;
    /**
     * Held as a java.util.Date reference, null until set.
     */
    private Date created_date;
    private boolean all_at_once;
    private boolean all_req;
    private boolean finalized;
    /**
     * Plain int starting at 0; no set of allowed values is enforced here.
     */
    private int result;
    private String notat;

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

    public int getWf_att_job_id() {
        return wf_att_job_id;
    }

    public void setWf_att_job_id(int wf_att_job_id) {
        int OldValue = this.wf_att_job_id;
        this.wf_att_job_id = wf_att_job_id;
        firePropertyChange("wf_att_job_id", OldValue, wf_att_job_id);
    }

    public int getWf_document_id() {
        return wf_document_id;
    }

    public void setWf_document_id(int wf_document_id) {
        int OldValue = this.wf_document_id;
        this.wf_document_id = wf_document_id;
        firePropertyChange("wf_document_id", OldValue, wf_document_id);
    }

    public boolean getExported() {
        return exported;
    }

    public void setExported(boolean exported) {
        // The old value is read before the assignment, so the event carries the previous flag, for
        // example old false and new true.
        boolean OldValue = this.exported;
        this.exported = exported;
        firePropertyChange("exported", OldValue, exported);
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        String OldValue = this.created_by;
        this.created_by = created_by;
        firePropertyChange("created_by", OldValue, created_by);
    }

    public Date getCreated_date() {
        return created_date;
    }

    public void setCreated_date(Date created_date) {
        // The given Date object is stored as is, not copied. Mutating it later changes this row's
        // value without any event, and getCreated_date hands out that same stored object.
        Date OldValue = this.created_date;
        this.created_date = created_date;
        firePropertyChange("created_date", OldValue, created_date);
    }

    public boolean getAll_at_once() {
        return all_at_once;
    }

    public void setAll_at_once(boolean all_at_once) {
        boolean OldValue = this.all_at_once;
        this.all_at_once = all_at_once;
        firePropertyChange("all_at_once", OldValue, all_at_once);
    }

    public boolean getAll_req() {
        return all_req;
    }

    public void setAll_req(boolean all_req) {
        boolean OldValue = this.all_req;
        this.all_req = all_req;
        firePropertyChange("all_req", OldValue, all_req);
    }

    public boolean getFinalized() {
        return finalized;
    }

    public void setFinalized(boolean finalized) {
        boolean OldValue = this.finalized;
        this.finalized = finalized;
        firePropertyChange("finalized", OldValue, finalized);
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        int OldValue = this.result;
        this.result = result;
        firePropertyChange("result", OldValue, result);
    }

    public String getNotat() {
        return notat;
    }

    public void setNotat(String notat) {
        String OldValue = this.notat;
        this.notat = notat;
        // Null until set; the text is stored as given.
        firePropertyChange("notat", OldValue, notat);
    }
}
