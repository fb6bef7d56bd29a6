/*
 * Holds one row of trelast_seriehode in memory as a GarrevexModel subclass. getTable and getKey
 * return fixed table and key-column names, and a string key is kept through getDbkey and setDbkey,
 * separate from the int trelast_seriehode_id. Every column setter saves the current value, assigns
 * the argument, and calls firePropertyChange with the property name, old value and new value.
 * String and timestamp fields start null, int fields start at 0 and brutto_lm starts at
 * BigDecimal.ZERO.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * One row of the table trelast_seriehode, keyed by trelast_seriehode_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class trelast_seriehodeObject extends GarrevexModel {

    private static final String table = "trelast_seriehode";
    private static final String key = "trelast_seriehode_id";

    /**
     * Starts null and changes only through setDbkey; setting trelast_seriehode_id does not update
     * it.
     */
    private String dbkey = null;

    private int trelast_seriehode_id;
    private String serienr;
    private String bedrift;
    private String avdelingid;
    private String linje;
    private String leverandor;
    /**
     * Both timestamps start null and no setter checks that fra_tid precedes til_tid.
     */
    private Timestamp fra_tid;
    private Timestamp til_tid;
    /**
     * Set directly by its setter; nothing here derives it from fra_tid and til_tid, so it can
     * differ from their gap.
     */
    private int brutto_prod_tid;
    /**
     * Starts at BigDecimal.ZERO, so getBrutto_lm returns non-null until setBrutto_lm receives
     * null, which the setter does not reject.
     */
    private BigDecimal brutto_lm = BigDecimal.ZERO;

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

    public int getTrelast_seriehode_id() {
        return trelast_seriehode_id;
    }

    public void setTrelast_seriehode_id(int trelast_seriehode_id) {
        // The current id is saved before overwriting so the property-change call gets the real
        // previous value, not the new one twice.
        int OldValue = this.trelast_seriehode_id;
        this.trelast_seriehode_id = trelast_seriehode_id;
        firePropertyChange("trelast_seriehode_id", OldValue, trelast_seriehode_id);
    }

    public String getSerienr() {
        return serienr;
    }

    public void setSerienr(String serienr) {
        String OldValue = this.serienr;
        this.serienr = serienr;
        firePropertyChange("serienr", OldValue, serienr);
    }

    public String getBedrift() {
        return bedrift;
    }

    public void setBedrift(String bedrift) {
        String OldValue = this.bedrift;
        this.bedrift = bedrift;
        firePropertyChange("bedrift", OldValue, bedrift);
    }

    public String getAvdelingid() {
        return avdelingid;
    }

    public void setAvdelingid(String avdelingid) {
        String OldValue = this.avdelingid;
        this.avdelingid = avdelingid;
        firePropertyChange("avdelingid", OldValue, avdelingid);
    }

    public String getLinje() {
        return linje;
    }

    public void setLinje(String linje) {
        String OldValue = this.linje;
        this.linje = linje;
        firePropertyChange("linje", OldValue, linje);
    }

    public String getLeverandor() {
        return leverandor;
    }

    public void setLeverandor(String leverandor) {
        String OldValue = this.leverandor;
        this.leverandor = leverandor;
        firePropertyChange("leverandor", OldValue, leverandor);
    }

    public Timestamp getFra_tid() {
        return fra_tid;
    }

    public void setFra_tid(Timestamp fra_tid) {
        // OldValue is the same Timestamp object the field held; no copy is made.
        Timestamp OldValue = this.fra_tid;
        this.fra_tid = fra_tid;
        firePropertyChange("fra_tid", OldValue, fra_tid);
    }

    public Timestamp getTil_tid() {
        return til_tid;
    }

    public void setTil_tid(Timestamp til_tid) {
        Timestamp OldValue = this.til_tid;
        this.til_tid = til_tid;
        firePropertyChange("til_tid", OldValue, til_tid);
    }

    public int getBrutto_prod_tid() {
        return brutto_prod_tid;
    }

    public void setBrutto_prod_tid(int brutto_prod_tid) {
        int OldValue = this.brutto_prod_tid;
        this.brutto_prod_tid = brutto_prod_tid;
        firePropertyChange("brutto_prod_tid", OldValue, brutto_prod_tid);
    }

    public BigDecimal getBrutto_lm() {
        return brutto_lm;
    }

    public void setBrutto_lm(BigDecimal brutto_lm) {
        // The previous BigDecimal is passed as the old value; for a fresh object that is
        // BigDecimal.ZERO rather than null.
        BigDecimal OldValue = this.brutto_lm;
        this.brutto_lm = brutto_lm;
        firePropertyChange("brutto_lm", OldValue, brutto_lm);
    }
}
