/*
 * Holds one row of trelast_pakke_lengder in memory as a GarrevexModel subclass. getTable and
 * getKey return fixed table and key-column names, and a separate string key is kept through
 * getDbkey and setDbkey. Each column setter keeps the previous value, assigns the new one, then
 * passes the property name, old value and new value to firePropertyChange.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table trelast_pakke_lengder, keyed by pakkelinjeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class trelast_pakke_lengderObject extends GarrevexModel {

    private static final String table = "trelast_pakke_lengder";
    private static final String key = "pakkelinjeid";

    /**
     * Starts null and changes only through setDbkey; it is a separate field from the int
     * pakkelinjeid, so setting one never updates the other.
     */
    private String dbkey = null;

    /**
     * Both int ids read 0 until their setters run.
     */
    private int pakkelinjeid;
    private int pakkeid;
    /**
     * Starts at BigDecimal.ZERO, so getLengde returns a non-null value until setLengde is given
     * null, which the setter accepts.
     */
    private BigDecimal lengde = BigDecimal.ZERO;
    private BigDecimal antall = BigDecimal.ZERO;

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

    public int getPakkelinjeid() {
        return pakkelinjeid;
    }

    public void setPakkelinjeid(int pakkelinjeid) {
        // Reading the old value before the assignment matters: read afterwards, firePropertyChange
        // would get the new value as both old and new.
        int OldValue = this.pakkelinjeid;
        this.pakkelinjeid = pakkelinjeid;
        firePropertyChange("pakkelinjeid", OldValue, pakkelinjeid);
    }

    public int getPakkeid() {
        return pakkeid;
    }

    public void setPakkeid(int pakkeid) {
        int OldValue = this.pakkeid;
        this.pakkeid = pakkeid;
        firePropertyChange("pakkeid", OldValue, pakkeid);
    }

    public BigDecimal getLengde() {
        return lengde;
    }

    public void setLengde(BigDecimal lengde) {
        BigDecimal OldValue = this.lengde;
        this.lengde = lengde;
        firePropertyChange("lengde", OldValue, lengde);
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        BigDecimal OldValue = this.antall;
        this.antall = antall;
        firePropertyChange("antall", OldValue, antall);
    }
}
