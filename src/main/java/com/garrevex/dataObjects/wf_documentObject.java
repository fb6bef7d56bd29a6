/*
 * Holds one row of wf_document in memory for the shared GarrevexModel base, which learns the
 * table, key column and dbkey through the four overrides. Each column setter saves the previous
 * value, assigns the new one and passes the name, old value and new value to the inherited
 * firePropertyChange. No setter touches any field other than its own.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table wf_document, keyed by wf_document_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class wf_documentObject extends GarrevexModel {

    /**
     * Returned by getTable for every instance, since the field is static.
     */
    private static final String table = "wf_document";
    private static final String key = "wf_document_id";

    /**
     * Kept apart from the column fields; setDbkey stores it without any property change call.
     */
    private String dbkey = null;

    private int wf_document_id;
    private int wf_step_id;
    private String created_by;
    private String source;
    /**
     * created_date is a java.util.Date while endretdato below is a java.sql.Timestamp, so the two
     * date columns are exposed with different types.
     */
    private Date created_date;
    private String ponumber;
    /**
     * Boolean columns start false, so a new object reads arkivert and fakturaweb_archived as false
     * before either setter runs.
     */
    private boolean arkivert;
    private String fakturaweb_id;
    private boolean fakturaweb_archived;
    private String endretav;
    private Timestamp endretdato;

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

    public int getWf_document_id() {
        return wf_document_id;
    }

    public void setWf_document_id(int wf_document_id) {
        int OldValue = this.wf_document_id;
        this.wf_document_id = wf_document_id;
        firePropertyChange("wf_document_id", OldValue, wf_document_id);
    }

    public int getWf_step_id() {
        return wf_step_id;
    }

    public void setWf_step_id(int wf_step_id) {
        int OldValue = this.wf_step_id;
        this.wf_step_id = wf_step_id;
        firePropertyChange("wf_step_id", OldValue, wf_step_id);
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        String OldValue = this.created_by;
        this.created_by = created_by;
        firePropertyChange("created_by", OldValue, created_by);
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        String OldValue = this.source;
        this.source = source;
        firePropertyChange("source", OldValue, source);
    }

    /**
     * Returns the stored Date itself, not a copy; editing it in place changes created_date without
     * a property change.
     */
    public Date getCreated_date() {
        return created_date;
    }

    public void setCreated_date(Date created_date) {
        Date OldValue = this.created_date;
        this.created_date = created_date;
        firePropertyChange("created_date", OldValue, created_date);
    }

    public String getPonumber() {
        return ponumber;
    }

    public void setPonumber(String ponumber) {
        String OldValue = this.ponumber;
        this.ponumber = ponumber;
        firePropertyChange("ponumber", OldValue, ponumber);
    }

    public boolean getArkivert() {
        return arkivert;
    }

    /**
     * For example, calling setArkivert(true) on a fresh object passes "arkivert", false and true
     * to firePropertyChange.
     */
    public void setArkivert(boolean arkivert) {
        boolean OldValue = this.arkivert;
        this.arkivert = arkivert;
        firePropertyChange("arkivert", OldValue, arkivert);
    }

    public String getFakturaweb_id() {
        return fakturaweb_id;
    }

    public void setFakturaweb_id(String fakturaweb_id) {
        String OldValue = this.fakturaweb_id;
        this.fakturaweb_id = fakturaweb_id;
        firePropertyChange("fakturaweb_id", OldValue, fakturaweb_id);
    }

    public boolean getFakturaweb_archived() {
        return fakturaweb_archived;
    }

    public void setFakturaweb_archived(boolean fakturaweb_archived) {
        boolean OldValue = this.fakturaweb_archived;
        this.fakturaweb_archived = fakturaweb_archived;
        firePropertyChange("fakturaweb_archived", OldValue, fakturaweb_archived);
    }

    public String getEndretav() {
        return endretav;
    }

    public void setEndretav(String endretav) {
        String OldValue = this.endretav;
        this.endretav = endretav;
        firePropertyChange("endretav", OldValue, endretav);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    /**
     * No other setter writes endretav or endretdato, so both keep their last stored values until
     * they are set here and in setEndretav.
     */
    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }
}
