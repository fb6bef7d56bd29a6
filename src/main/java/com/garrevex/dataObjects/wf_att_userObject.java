/*
 * Holds one wf_att_user row under an int key, with an int wf_att_job_id, the strings navn, email
 * and external_id, and an int approvaltype. It also holds the booleans passiv and finalized, a
 * selgerid string, an int wf_att_user_index and an added_by_user string. getTable and getKey
 * return fixed names. Each setter saves the old value, assigns, then calls the inherited
 * firePropertyChange with the column name and both values. dbkey is stored apart and set without
 * an event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table wf_att_user, keyed by wf_att_user_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class wf_att_userObject extends GarrevexModel {

    private static final String table = "wf_att_user";
    private static final String key = "wf_att_user_id";

    private String dbkey = null;

    private int wf_att_user_id;
    /**
     * Same name and int type as wf_att_jobObject's key, and the same property name is fired here,
     * so a listener matching on the name alone cannot tell which class sent the event.
     */
    private int wf_att_job_id;
    private String navn;
    /**
     * Stored as given; no format check is made.
     */
    private String email;
    private String external_id;
    /**
     * Any int is accepted; the meaning of each value is not fixed here.
     */
    private int approvaltype;
    /**
     * Starts false and is read through getPassiv, not isPassiv.
     */
    private boolean passiv;
    /**
     * Also a String column in wf_att_user_dataObject; each class keeps its own value.
     */
    private String selgerid;
    private boolean finalized;
    /**
     * Plain int starting at 0; nothing here keeps it unique or ordered across rows.
     */
    private int wf_att_user_index;
    private String added_by_user;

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

    public int getWf_att_user_id() {
        return wf_att_user_id;
    }

    public void setWf_att_user_id(int wf_att_user_id) {
        int OldValue = this.wf_att_user_id;
        this.wf_att_user_id = wf_att_user_id;
        firePropertyChange("wf_att_user_id", OldValue, wf_att_user_id);
    }

    public int getWf_att_job_id() {
        return wf_att_job_id;
    }

    public void setWf_att_job_id(int wf_att_job_id) {
        int OldValue = this.wf_att_job_id;
        this.wf_att_job_id = wf_att_job_id;
        firePropertyChange("wf_att_job_id", OldValue, wf_att_job_id);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        String OldValue = this.email;
        this.email = email;
        firePropertyChange("email", OldValue, email);
    }

    public String getExternal_id() {
        return external_id;
    }

    public void setExternal_id(String external_id) {
        String OldValue = this.external_id;
        this.external_id = external_id;
        firePropertyChange("external_id", OldValue, external_id);
    }

    public int getApprovaltype() {
        return approvaltype;
    }

    public void setApprovaltype(int approvaltype) {
        int OldValue = this.approvaltype;
        this.approvaltype = approvaltype;
        firePropertyChange("approvaltype", OldValue, approvaltype);
    }

    public boolean getPassiv() {
        return passiv;
    }

    public void setPassiv(boolean passiv) {
        boolean OldValue = this.passiv;
        this.passiv = passiv;
        firePropertyChange("passiv", OldValue, passiv);
    }

    public String getSelgerid() {
        return selgerid;
    }

    public void setSelgerid(String selgerid) {
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        firePropertyChange("selgerid", OldValue, selgerid);
    }

    public boolean getFinalized() {
        return finalized;
    }

    public void setFinalized(boolean finalized) {
        boolean OldValue = this.finalized;
        this.finalized = finalized;
        // The event carries both flags, for example old true and new false.
        firePropertyChange("finalized", OldValue, finalized);
    }

    public int getWf_att_user_index() {
        return wf_att_user_index;
    }

    public void setWf_att_user_index(int wf_att_user_index) {
        int OldValue = this.wf_att_user_index;
        this.wf_att_user_index = wf_att_user_index;
        firePropertyChange("wf_att_user_index", OldValue, wf_att_user_index);
    }

    public String getAdded_by_user() {
        return added_by_user;
    }

    public void setAdded_by_user(String added_by_user) {
        String OldValue = this.added_by_user;
        this.added_by_user = added_by_user;
        firePropertyChange("added_by_user", OldValue, added_by_user);
    }
}
