/*
 * Holds the values of one abo_prosjekt row in memory, and reports the table name, the key column
 * name and a per-instance string key through overrides of GarrevexModel methods. Each column
 * setter reads the old value, stores the argument, then passes the field name with the old and new
 * value to the inherited firePropertyChange. Each getter returns the field as stored. No setter
 * checks or converts its argument, and each touches only its own field. The int abo_prosjekt_id
 * and the String dbkey are kept apart, so setting either leaves the other unchanged.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table abo_prosjekt, keyed by abo_prosjekt_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class abo_prosjektObject extends GarrevexModel {

    private static final String table = "abo_prosjekt";
    private static final String key = "abo_prosjekt_id";

    /**
     * Starts null and changes only through setDbkey; no code here fills it from abo_prosjekt_id or
     * the reverse.
     */
    private String dbkey = null;

    /**
     * Unset fields keep Java defaults (ints 0, booleans false, Strings null), so a new object
     * reports aboid 0 rather than no value.
     */
    private int abo_prosjekt_id;
    private int aboid;
    private String prosjektid;
    private String prosjektnavn;
    private String fri_tekst;
    private boolean timer_spesifisert;
    private boolean timer_rapport;
    private boolean varer_spesifisert;
    private boolean varer_rapport;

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
        // Stores the key without calling firePropertyChange, unlike the column setters, so a dbkey
        // change is never passed on as a property change.
        this.dbkey = dbkey;
    }

    public int getAbo_prosjekt_id() {
        return abo_prosjekt_id;
    }

    public void setAbo_prosjekt_id(int abo_prosjekt_id) {
        // The old value has to be read before the assignment; read after it, old and new would
        // both equal the argument. Example: with the field at 0, setAbo_prosjekt_id(5) fires
        // ("abo_prosjekt_id", 0, 5).
        int OldValue = this.abo_prosjekt_id;
        this.abo_prosjekt_id = abo_prosjekt_id;
        firePropertyChange("abo_prosjekt_id", OldValue, abo_prosjekt_id);
    }

    public int getAboid() {
        return aboid;
    }

    public void setAboid(int aboid) {
        int OldValue = this.aboid;
        this.aboid = aboid;
        firePropertyChange("aboid", OldValue, aboid);
    }

    public String getProsjektid() {
        return prosjektid;
    }

    public void setProsjektid(String prosjektid) {
        String OldValue = this.prosjektid;
        this.prosjektid = prosjektid;
        // The field name doubles as the property name string, so renaming the field without this
        // string makes the reported name differ.
        firePropertyChange("prosjektid", OldValue, prosjektid);
    }

    public String getProsjektnavn() {
        return prosjektnavn;
    }

    public void setProsjektnavn(String prosjektnavn) {
        String OldValue = this.prosjektnavn;
        this.prosjektnavn = prosjektnavn;
        firePropertyChange("prosjektnavn", OldValue, prosjektnavn);
    }

    public String getFri_tekst() {
        return fri_tekst;
    }

    public void setFri_tekst(String fri_tekst) {
        String OldValue = this.fri_tekst;
        this.fri_tekst = fri_tekst;
        firePropertyChange("fri_tekst", OldValue, fri_tekst);
    }

    public boolean getTimer_spesifisert() {
        return timer_spesifisert;
    }

    public void setTimer_spesifisert(boolean timer_spesifisert) {
        boolean OldValue = this.timer_spesifisert;
        this.timer_spesifisert = timer_spesifisert;
        firePropertyChange("timer_spesifisert", OldValue, timer_spesifisert);
    }

    public boolean getTimer_rapport() {
        return timer_rapport;
    }

    public void setTimer_rapport(boolean timer_rapport) {
        boolean OldValue = this.timer_rapport;
        this.timer_rapport = timer_rapport;
        firePropertyChange("timer_rapport", OldValue, timer_rapport);
    }

    public boolean getVarer_spesifisert() {
        return varer_spesifisert;
    }

    public void setVarer_spesifisert(boolean varer_spesifisert) {
        boolean OldValue = this.varer_spesifisert;
        this.varer_spesifisert = varer_spesifisert;
        firePropertyChange("varer_spesifisert", OldValue, varer_spesifisert);
    }

    public boolean getVarer_rapport() {
        return varer_rapport;
    }

    public void setVarer_rapport(boolean varer_rapport) {
        boolean OldValue = this.varer_rapport;
        this.varer_rapport = varer_rapport;
        firePropertyChange("varer_rapport", OldValue, varer_rapport);
    }
}
