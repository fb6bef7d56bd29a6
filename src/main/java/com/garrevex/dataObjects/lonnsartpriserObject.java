/*
 * Holds one lonnsartpriser row in memory with a selgerid, a lonnsartid, a cost price and an
 * enabled flag. Each setter keeps the old value, stores the new one, then calls firePropertyChange
 * with the name, old value and new value. getTable and getKey supply this table and key to
 * GarrevexModel.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table lonnsartpriser, keyed by lonnsartpriserid. Each column is a bound property named as the
 * lower-cased column.
 */
public class lonnsartpriserObject extends GarrevexModel {

    private static final String table = "lonnsartpriser";
    private static final String key = "lonnsartpriserid";

    /**
     * Null until setDbkey runs and independent of lonnsartpriserid; setDbkey fires no event.
     */
    private String dbkey = null;

    private int lonnsartpriserid;
    private String selgerid;
    /**
     * Stored as a String, matching the String key of lonnsartObject; nothing here checks that such
     * a row exists.
     */
    private String lonnsartid;
    /**
     * Starts at BigDecimal.ZERO, so getKostpris never returns null on a fresh object, though
     * setKostpris(null) will store null.
     */
    private BigDecimal kostpris = BigDecimal.ZERO;
    private boolean enabled;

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

    public int getLonnsartpriserid() {
        return lonnsartpriserid;
    }

    public void setLonnsartpriserid(int lonnsartpriserid) {
        int OldValue = this.lonnsartpriserid;
        this.lonnsartpriserid = lonnsartpriserid;
        firePropertyChange("lonnsartpriserid", OldValue, lonnsartpriserid);
    }

    public String getSelgerid() {
        return selgerid;
    }

    public void setSelgerid(String selgerid) {
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        firePropertyChange("selgerid", OldValue, selgerid);
    }

    public String getLonnsartid() {
        return lonnsartid;
    }

    public void setLonnsartid(String lonnsartid) {
        String OldValue = this.lonnsartid;
        this.lonnsartid = lonnsartid;
        firePropertyChange("lonnsartid", OldValue, lonnsartid);
    }

    public BigDecimal getKostpris() {
        return kostpris;
    }

    public void setKostpris(BigDecimal kostpris) {
        BigDecimal OldValue = this.kostpris;
        this.kostpris = kostpris;
        firePropertyChange("kostpris", OldValue, kostpris);
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        boolean OldValue = this.enabled;
        this.enabled = enabled;
        firePropertyChange("enabled", OldValue, enabled);
    }
}
