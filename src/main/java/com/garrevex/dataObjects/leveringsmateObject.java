/*
 * Holds a leveringsmate record in which every column, the key included, is a String that starts
 * null. Each setter keeps the previous value, stores the argument and calls the inherited
 * firePropertyChange with the property name and both values. getTable and getKey return the fixed
 * names the base class asks for.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table leveringsmate, keyed by leveringsmateid. Each column is a bound property named as the
 * lower-cased column.
 */
public class leveringsmateObject extends GarrevexModel {

    private static final String table = "leveringsmate";
    private static final String key = "leveringsmateid";

    /**
     * Not a bound property: setDbkey assigns it without an event.
     */
    private String dbkey = null;

    private String leveringsmateid;
    private String navn;
    /**
     * Kept as a String rather than a number, so any text, including null or an empty string, is
     * accepted and no arithmetic is done on it here.
     */
    private String dager;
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

    public String getLeveringsmateid() {
        return leveringsmateid;
    }

    public void setLeveringsmateid(String leveringsmateid) {
        String OldValue = this.leveringsmateid;
        this.leveringsmateid = leveringsmateid;
        firePropertyChange("leveringsmateid", OldValue, leveringsmateid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getDager() {
        return dager;
    }

    public void setDager(String dager) {
        String OldValue = this.dager;
        this.dager = dager;
        firePropertyChange("dager", OldValue, dager);
    }

    public String getBeregne_frakt() {
        return beregne_frakt;
    }

    public void setBeregne_frakt(String beregne_frakt) {
        String OldValue = this.beregne_frakt;
        this.beregne_frakt = beregne_frakt;
        firePropertyChange("beregne_frakt", OldValue, beregne_frakt);
    }
}
