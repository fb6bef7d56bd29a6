/*
 * Holds one record as plain fields together with its table and key names, and reports each column
 * change through firePropertyChange, which it inherits from GarrevexModel. Every column setter
 * saves the current value, stores the new one, and then passes the property name with both values
 * to firePropertyChange, so listeners are called only after the field already holds the new value.
 * getTable, getKey, getDbkey and setDbkey override GarrevexModel methods to supply the names and a
 * separate string key.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table statlinje_hierarki_trans, keyed by statlinje_hierarki_trans_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class statlinje_hierarki_transObject extends GarrevexModel {

    /**
     * These are static and final, so getTable and getKey return the same strings for every
     * instance rather than any per-object state.
     */
    private static final String table = "statlinje_hierarki_trans";
    private static final String key = "statlinje_hierarki_trans_id";

    /**
     * Starts null and changes only through setDbkey, which, unlike the column setters, fires no
     * property change.
     */
    private String dbkey = null;

    private int statlinje_hierarki_trans_id;
    private int statlinjeid;
    private int kunde_hierarki_avtale_id;
    private int kunde_hierarki_avtale_linje_id;
    /**
     * BigDecimal columns start at ZERO, so a fresh object reads zero rather than null; the setters
     * still accept null and store it unchanged.
     */
    private BigDecimal avtale_prosent = BigDecimal.ZERO;
    private BigDecimal belop = BigDecimal.ZERO;
    private int journalnr;
    private int stathodeid;
    /**
     * Until a setter runs, Date and String columns are null and int columns are 0.
     */
    private Date fakturadato;
    private int fakturanr;
    private String vareid;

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

    public int getStatlinje_hierarki_trans_id() {
        return statlinje_hierarki_trans_id;
    }

    public void setStatlinje_hierarki_trans_id(int statlinje_hierarki_trans_id) {
        // The old value is read before the assignment; reading it afterwards would make both event
        // values equal. On a fresh object, setStatlinje_hierarki_trans_id(42) reports old 0 and
        // new 42.
        int OldValue = this.statlinje_hierarki_trans_id;
        this.statlinje_hierarki_trans_id = statlinje_hierarki_trans_id;
        firePropertyChange("statlinje_hierarki_trans_id", OldValue, statlinje_hierarki_trans_id);
    }

    public int getStatlinjeid() {
        return statlinjeid;
    }

    public void setStatlinjeid(int statlinjeid) {
        int OldValue = this.statlinjeid;
        this.statlinjeid = statlinjeid;
        firePropertyChange("statlinjeid", OldValue, statlinjeid);
    }

    public int getKunde_hierarki_avtale_id() {
        return kunde_hierarki_avtale_id;
    }

    public void setKunde_hierarki_avtale_id(int kunde_hierarki_avtale_id) {
        int OldValue = this.kunde_hierarki_avtale_id;
        this.kunde_hierarki_avtale_id = kunde_hierarki_avtale_id;
        firePropertyChange("kunde_hierarki_avtale_id", OldValue, kunde_hierarki_avtale_id);
    }

    public int getKunde_hierarki_avtale_linje_id() {
        return kunde_hierarki_avtale_linje_id;
    }

    public void setKunde_hierarki_avtale_linje_id(int kunde_hierarki_avtale_linje_id) {
        int OldValue = this.kunde_hierarki_avtale_linje_id;
        this.kunde_hierarki_avtale_linje_id = kunde_hierarki_avtale_linje_id;
        firePropertyChange("kunde_hierarki_avtale_linje_id", OldValue, kunde_hierarki_avtale_linje_id);
    }

    public BigDecimal getAvtale_prosent() {
        return avtale_prosent;
    }

    public void setAvtale_prosent(BigDecimal avtale_prosent) {
        // The event's old value is the BigDecimal object that was stored before, so the first call
        // on a fresh object reports BigDecimal.ZERO as the old value.
        BigDecimal OldValue = this.avtale_prosent;
        this.avtale_prosent = avtale_prosent;
        firePropertyChange("avtale_prosent", OldValue, avtale_prosent);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public int getJournalnr() {
        return journalnr;
    }

    public void setJournalnr(int journalnr) {
        int OldValue = this.journalnr;
        this.journalnr = journalnr;
        firePropertyChange("journalnr", OldValue, journalnr);
    }

    public int getStathodeid() {
        return stathodeid;
    }

    public void setStathodeid(int stathodeid) {
        int OldValue = this.stathodeid;
        this.stathodeid = stathodeid;
        firePropertyChange("stathodeid", OldValue, stathodeid);
    }

    public Date getFakturadato() {
        return fakturadato;
    }

    public void setFakturadato(Date fakturadato) {
        // The caller's Date object is stored itself, so a later change made to it through another
        // reference alters this field without any event.
        Date OldValue = this.fakturadato;
        this.fakturadato = fakturadato;
        firePropertyChange("fakturadato", OldValue, fakturadato);
    }

    public int getFakturanr() {
        return fakturanr;
    }

    public void setFakturanr(int fakturanr) {
        int OldValue = this.fakturanr;
        this.fakturanr = fakturanr;
        firePropertyChange("fakturanr", OldValue, fakturanr);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        // The literal string, not the field name, names the event, so renaming the field alone
        // still reports changes as vareid.
        firePropertyChange("vareid", OldValue, vareid);
    }
}
