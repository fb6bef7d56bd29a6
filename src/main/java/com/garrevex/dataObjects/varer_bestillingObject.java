/*
 * Holds one varer_bestilling row in memory. getTable and getKey return fixed table and key-column
 * names, and dbkey is stored apart from the columns and changes without any event. Each column
 * setter saves the old value, assigns the new one, then calls the inherited firePropertyChange
 * with the column name and both values. The three BigDecimal quantities start at BigDecimal.ZERO
 * rather than null, the ints at 0 and the strings at null.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table varer_bestilling, keyed by varer_bestilling_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class varer_bestillingObject extends GarrevexModel {

    private static final String table = "varer_bestilling";
    private static final String key = "varer_bestilling_id";

    /**
     * Independent of varer_bestilling_id and null until setDbkey is called; setting it fires no
     * change event.
     */
    private String dbkey = null;

    private int varer_bestilling_id;
    private String vareid;
    private String enhetid;
    private int lagerid;
    /**
     * Starting at ZERO means the getter returns zero, not null, on a fresh object; the setter
     * still accepts null, which then replaces the zero.
     */
    private BigDecimal min_bestilling = BigDecimal.ZERO;
    private BigDecimal max_bestilling = BigDecimal.ZERO;
    private BigDecimal bestill_antall = BigDecimal.ZERO;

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

    public int getVarer_bestilling_id() {
        return varer_bestilling_id;
    }

    public void setVarer_bestilling_id(int varer_bestilling_id) {
        // The old value must be read before the assignment; read afterwards, the new value would
        // be passed twice to firePropertyChange.
        int OldValue = this.varer_bestilling_id;
        this.varer_bestilling_id = varer_bestilling_id;
        // The property name equals the string getKey returns, so listeners can match key changes
        // by that name.
        firePropertyChange("varer_bestilling_id", OldValue, varer_bestilling_id);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public String getEnhetid() {
        return enhetid;
    }

    public void setEnhetid(String enhetid) {
        String OldValue = this.enhetid;
        this.enhetid = enhetid;
        firePropertyChange("enhetid", OldValue, enhetid);
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        int OldValue = this.lagerid;
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
    }

    public BigDecimal getMin_bestilling() {
        return min_bestilling;
    }

    public void setMin_bestilling(BigDecimal min_bestilling) {
        BigDecimal OldValue = this.min_bestilling;
        this.min_bestilling = min_bestilling;
        firePropertyChange("min_bestilling", OldValue, min_bestilling);
    }

    public BigDecimal getMax_bestilling() {
        return max_bestilling;
    }

    public void setMax_bestilling(BigDecimal max_bestilling) {
        BigDecimal OldValue = this.max_bestilling;
        this.max_bestilling = max_bestilling;
        firePropertyChange("max_bestilling", OldValue, max_bestilling);
    }

    public BigDecimal getBestill_antall() {
        return bestill_antall;
    }

    public void setBestill_antall(BigDecimal bestill_antall) {
        BigDecimal OldValue = this.bestill_antall;
        this.bestill_antall = bestill_antall;
        firePropertyChange("bestill_antall", OldValue, bestill_antall);
    }
}
