/*
 * Keeps one regnskapfordelinglinje row as bound properties. Each setter swaps the field and
 * reports the name, old value and new value through the inherited firePropertyChange. getTable and
 * getKey tell GarrevexModel which table and key column apply. The regnskapfordelinghodeid property
 * has the same name and int type as the key of regnskapfordelinghodeObject.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table regnskapfordelinglinje, keyed by regnskapfordelinglinjeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class regnskapfordelinglinjeObject extends GarrevexModel {

    private static final String table = "regnskapfordelinglinje";
    private static final String key = "regnskapfordelinglinjeid";

    private String dbkey = null;

    private int regnskapfordelinglinjeid;
    private String dim_id;
    /**
     * Starts at BigDecimal.ZERO rather than null, so getPercentage on a fresh object returns 0.
     * setPercentage stores whatever it receives, null included.
     */
    private BigDecimal percentage = BigDecimal.ZERO;
    private int regnskapfordelinghodeid;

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
        // Set with no event, unlike the column setters.
        this.dbkey = dbkey;
    }

    public int getRegnskapfordelinglinjeid() {
        return regnskapfordelinglinjeid;
    }

    public void setRegnskapfordelinglinjeid(int regnskapfordelinglinjeid) {
        int OldValue = this.regnskapfordelinglinjeid;
        this.regnskapfordelinglinjeid = regnskapfordelinglinjeid;
        firePropertyChange("regnskapfordelinglinjeid", OldValue, regnskapfordelinglinjeid);
    }

    public String getDim_id() {
        return dim_id;
    }

    public void setDim_id(String dim_id) {
        String OldValue = this.dim_id;
        this.dim_id = dim_id;
        firePropertyChange("dim_id", OldValue, dim_id);
    }

    public BigDecimal getPercentage() {
        return percentage;
    }

    public void setPercentage(BigDecimal percentage) {
        // On a fresh object, a first call with 12.5 reports ZERO as the old value and 12.5 as the
        // new one.
        BigDecimal OldValue = this.percentage;
        this.percentage = percentage;
        firePropertyChange("percentage", OldValue, percentage);
    }

    public int getRegnskapfordelinghodeid() {
        return regnskapfordelinghodeid;
    }

    public void setRegnskapfordelinghodeid(int regnskapfordelinghodeid) {
        int OldValue = this.regnskapfordelinghodeid;
        this.regnskapfordelinghodeid = regnskapfordelinghodeid;
        firePropertyChange("regnskapfordelinghodeid", OldValue, regnskapfordelinghodeid);
    }
}
