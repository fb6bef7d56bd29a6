/*
 * Keeps one reportevent row as bound properties. Every column setter keeps the old value, writes
 * the new one, and passes both with the property name to firePropertyChange from GarrevexModel.
 * getTable and getKey name the table and its int key column. The dbkey value is set apart from
 * these and fires nothing.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table reportevent, keyed by reporteventid. Each column is a bound property named as the
 * lower-cased column.
 */
public class reporteventObject extends GarrevexModel {

    private static final String table = "reportevent";
    private static final String key = "reporteventid";

    private String dbkey = null;

    /**
     * The key is an int and reads 0 until setReporteventid is called.
     */
    private int reporteventid;
    private String type;
    /**
     * Held as a raw int with no range check, so any value given to setStatus is stored and
     * reported.
     */
    private int status;
    private String hendelse;
    private String rapportnavn;
    /**
     * The four booleans start as false, so a fresh object reports false for each until it is set.
     */
    private boolean onlyonfinal;
    private boolean fra;
    private boolean til;
    private boolean meny;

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
        // No event fires for dbkey, unlike every column setter.
        this.dbkey = dbkey;
    }

    public int getReporteventid() {
        return reporteventid;
    }

    public void setReporteventid(int reporteventid) {
        int OldValue = this.reporteventid;
        this.reporteventid = reporteventid;
        firePropertyChange("reporteventid", OldValue, reporteventid);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String OldValue = this.type;
        this.type = type;
        firePropertyChange("type", OldValue, type);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        // For example, setStatus(2) on a fresh object reports 0 as old and 2 as new.
        int OldValue = this.status;
        this.status = status;
        firePropertyChange("status", OldValue, status);
    }

    public String getHendelse() {
        return hendelse;
    }

    public void setHendelse(String hendelse) {
        String OldValue = this.hendelse;
        this.hendelse = hendelse;
        firePropertyChange("hendelse", OldValue, hendelse);
    }

    public String getRapportnavn() {
        return rapportnavn;
    }

    public void setRapportnavn(String rapportnavn) {
        String OldValue = this.rapportnavn;
        this.rapportnavn = rapportnavn;
        firePropertyChange("rapportnavn", OldValue, rapportnavn);
    }

    public boolean getOnlyonfinal() {
        return onlyonfinal;
    }

    public void setOnlyonfinal(boolean onlyonfinal) {
        // Setting the same boolean twice still hands firePropertyChange equal old and new values;
        // whether listeners hear that is decided in GarrevexModel.
        boolean OldValue = this.onlyonfinal;
        this.onlyonfinal = onlyonfinal;
        firePropertyChange("onlyonfinal", OldValue, onlyonfinal);
    }

    public boolean getFra() {
        return fra;
    }

    public void setFra(boolean fra) {
        boolean OldValue = this.fra;
        this.fra = fra;
        firePropertyChange("fra", OldValue, fra);
    }

    public boolean getTil() {
        return til;
    }

    public void setTil(boolean til) {
        boolean OldValue = this.til;
        this.til = til;
        firePropertyChange("til", OldValue, til);
    }

    public boolean getMeny() {
        return meny;
    }

    public void setMeny(boolean meny) {
        boolean OldValue = this.meny;
        this.meny = meny;
        firePropertyChange("meny", OldValue, meny);
    }
}
