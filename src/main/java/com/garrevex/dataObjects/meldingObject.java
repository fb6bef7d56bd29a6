/*
 * Holds one melding row in memory: its id, hodeid and linjeid, an internt flag, a message type, a
 * selgerid, text, fremmedref and a regdato Date. Each setter stores the new value between reading
 * the old one and calling firePropertyChange, so listeners get both. getTable and getKey give
 * GarrevexModel the table and key column. dbkey is a separate String that only setDbkey changes.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.util.Date;

/**
 * One row of the table melding, keyed by meldingid. Each column is a bound property named as the
 * lower-cased column.
 */
public class meldingObject extends GarrevexModel {

    private static final String table = "melding";
    private static final String key = "meldingid";

    /**
     * Null on a new object; not tied to meldingid, and changed without an event.
     */
    private String dbkey = null;

    private int meldingid;
    /**
     * hodeid and linjeid are plain ints with no check against other rows; 0, the default, is
     * indistinguishable from unset.
     */
    private int hodeid;
    private boolean internt;
    private int meldingstypeid;
    private String selgerid;
    private String tekst;
    private String fremmedref;
    /**
     * java.util.Date is mutable and getRegdato returns this same instance, so changes made through
     * it bypass firePropertyChange.
     */
    private Date regdato;
    private int linjeid;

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

    public int getMeldingid() {
        return meldingid;
    }

    public void setMeldingid(int meldingid) {
        // Read before the assignment so the event carries the previous id; a first call on a new
        // object reports 0 as the old value.
        int OldValue = this.meldingid;
        this.meldingid = meldingid;
        firePropertyChange("meldingid", OldValue, meldingid);
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public boolean getInternt() {
        return internt;
    }

    public void setInternt(boolean internt) {
        boolean OldValue = this.internt;
        this.internt = internt;
        firePropertyChange("internt", OldValue, internt);
    }

    public int getMeldingstypeid() {
        return meldingstypeid;
    }

    public void setMeldingstypeid(int meldingstypeid) {
        int OldValue = this.meldingstypeid;
        this.meldingstypeid = meldingstypeid;
        firePropertyChange("meldingstypeid", OldValue, meldingstypeid);
    }

    public String getSelgerid() {
        return selgerid;
    }

    public void setSelgerid(String selgerid) {
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        firePropertyChange("selgerid", OldValue, selgerid);
    }

    public String getTekst() {
        return tekst;
    }

    public void setTekst(String tekst) {
        String OldValue = this.tekst;
        this.tekst = tekst;
        // Null is accepted and stored; the event then gets null as the new value.
        firePropertyChange("tekst", OldValue, tekst);
    }

    public String getFremmedref() {
        return fremmedref;
    }

    public void setFremmedref(String fremmedref) {
        String OldValue = this.fremmedref;
        this.fremmedref = fremmedref;
        firePropertyChange("fremmedref", OldValue, fremmedref);
    }

    public Date getRegdato() {
        return regdato;
    }

    public void setRegdato(Date regdato) {
        Date OldValue = this.regdato;
        this.regdato = regdato;
        firePropertyChange("regdato", OldValue, regdato);
    }

    public int getLinjeid() {
        return linjeid;
    }

    public void setLinjeid(int linjeid) {
        int OldValue = this.linjeid;
        this.linjeid = linjeid;
        firePropertyChange("linjeid", OldValue, linjeid);
    }
}
