/*
 * Holds one enhet record as seven column fields, with getTable and getKey returning the fixed
 * names "enhet" and "enhetid". Every column setter keeps the previous value, assigns, and hands
 * the column name with both values to the inherited firePropertyChange, so observers get an old
 * and new pair for each edit. dbkey is kept apart from the columns and changes only through
 * setDbkey, without an event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table enhet, keyed by enhetid. Each column is a bound property named as the
 * lower-cased column.
 */
public class enhetObject extends GarrevexModel {

    private static final String table = "enhet";
    private static final String key = "enhetid";

    private String dbkey = null;

    private String enhetid;
    private String enhetnavn;
    private String ehf_code;
    private String ehf_name;
    /**
     * Primitive flag: false until setNobb is called, with no way to hold null.
     */
    private boolean nobb;
    private String web_id;
    /**
     * Timestamp objects can be changed in place, and this field holds the caller's reference, so
     * editing the object returned by getEndretdato changes the stored time without any event.
     */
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

    public String getEnhetid() {
        return enhetid;
    }

    public void setEnhetid(String enhetid) {
        String OldValue = this.enhetid;
        this.enhetid = enhetid;
        firePropertyChange("enhetid", OldValue, enhetid);
    }

    public String getEnhetnavn() {
        return enhetnavn;
    }

    public void setEnhetnavn(String enhetnavn) {
        String OldValue = this.enhetnavn;
        this.enhetnavn = enhetnavn;
        firePropertyChange("enhetnavn", OldValue, enhetnavn);
    }

    public String getEhf_code() {
        return ehf_code;
    }

    public void setEhf_code(String ehf_code) {
        // String fields start null, so a first call reports null as the old value; for example,
        // setEhf_code("X") reports null to "X".
        String OldValue = this.ehf_code;
        this.ehf_code = ehf_code;
        firePropertyChange("ehf_code", OldValue, ehf_code);
    }

    public String getEhf_name() {
        return ehf_name;
    }

    public void setEhf_name(String ehf_name) {
        String OldValue = this.ehf_name;
        this.ehf_name = ehf_name;
        firePropertyChange("ehf_name", OldValue, ehf_name);
    }

    public boolean getNobb() {
        return nobb;
    }

    public void setNobb(boolean nobb) {
        boolean OldValue = this.nobb;
        this.nobb = nobb;
        firePropertyChange("nobb", OldValue, nobb);
    }

    public String getWeb_id() {
        return web_id;
    }

    public void setWeb_id(String web_id) {
        String OldValue = this.web_id;
        this.web_id = web_id;
        firePropertyChange("web_id", OldValue, web_id);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }
}
