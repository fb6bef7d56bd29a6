/*
 * Holds a leveringsbet record whose key, leveringsbetid, is a String, with three String properties
 * that each start null. Setters store the argument unchanged and then call the inherited
 * firePropertyChange with the property name and the old and new values. getTable, getKey and the
 * dbkey accessors only return or store fields.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table leveringsbet, keyed by leveringsbetid. Each column is a bound property named as the
 * lower-cased column.
 */
public class leveringsbetObject extends GarrevexModel {

    private static final String table = "leveringsbet";
    private static final String key = "leveringsbetid";

    /**
     * Set only through setDbkey, never by the property setters.
     */
    private String dbkey = null;

    private String leveringsbetid;
    private String navn;
    private String beregne_frakt;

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

    public String getLeveringsbetid() {
        return leveringsbetid;
    }

    public void setLeveringsbetid(String leveringsbetid) {
        String OldValue = this.leveringsbetid;
        this.leveringsbetid = leveringsbetid;
        firePropertyChange("leveringsbetid", OldValue, leveringsbetid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getBeregne_frakt() {
        return beregne_frakt;
    }

    /**
     * Bean introspection derives the property name beregne_frakt from this setter, matching the
     * name passed to firePropertyChange.
     */
    public void setBeregne_frakt(String beregne_frakt) {
        String OldValue = this.beregne_frakt;
        this.beregne_frakt = beregne_frakt;
        firePropertyChange("beregne_frakt", OldValue, beregne_frakt);
    }
}
