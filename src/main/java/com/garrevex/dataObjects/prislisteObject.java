/*
 * Holds one prisliste row as a bean whose table and key names are fixed constants. Each column
 * setter reports its old and new values through firePropertyChange under the column's name.
 * Setters store whatever they are given and compute nothing from other fields, so pris and rabatt
 * never influence each other here.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table prisliste, keyed by prislisteid. Each column is a bound property named as the
 * lower-cased column.
 */
public class prislisteObject extends GarrevexModel {

    private static final String table = "prisliste";
    private static final String key = "prislisteid";

    /**
     * Null until setDbkey is called; getDbkey returns it unchanged, and no change event is raised
     * for it.
     */
    private String dbkey = null;

    private int prislisteid;
    /**
     * pris and rabatt start as BigDecimal.ZERO rather than null, so a fresh object reports 0 for
     * both. Neither setter checks its argument, so passing null replaces that default with null.
     */
    private BigDecimal pris = BigDecimal.ZERO;
    private BigDecimal rabatt = BigDecimal.ZERO;
    /**
     * Starts null. setDato keeps the caller's Date object rather than a copy, so later changes
     * made through that object alter this field without a change event.
     */
    private Date dato;
    private int updateid;
    /**
     * kundeid and prislisteid are ints defaulting to 0. An int cannot hold null, so an unset id
     * reads the same as 0.
     */
    private int kundeid;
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

    public int getPrislisteid() {
        return prislisteid;
    }

    public void setPrislisteid(int prislisteid) {
        int OldValue = this.prislisteid;
        this.prislisteid = prislisteid;
        firePropertyChange("prislisteid", OldValue, prislisteid);
    }

    public BigDecimal getPris() {
        return pris;
    }

    public void setPris(BigDecimal pris) {
        // Capturing the old value before the assignment is what lets the event carry the prior
        // price; moving pris from 0 to 12.50 fires ("pris", 0, 12.50), while reading it afterwards
        // would pass 12.50 twice.
        BigDecimal OldValue = this.pris;
        this.pris = pris;
        firePropertyChange("pris", OldValue, pris);
    }

    public BigDecimal getRabatt() {
        return rabatt;
    }

    public void setRabatt(BigDecimal rabatt) {
        BigDecimal OldValue = this.rabatt;
        this.rabatt = rabatt;
        firePropertyChange("rabatt", OldValue, rabatt);
    }

    public Date getDato() {
        return dato;
    }

    public void setDato(Date dato) {
        Date OldValue = this.dato;
        this.dato = dato;
        firePropertyChange("dato", OldValue, dato);
    }

    public int getUpdateid() {
        return updateid;
    }

    public void setUpdateid(int updateid) {
        int OldValue = this.updateid;
        this.updateid = updateid;
        firePropertyChange("updateid", OldValue, updateid);
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }
}
