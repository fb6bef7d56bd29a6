/*
 * Holds one betalingsmate record. getTable and getKey return fixed names, and dbkey is kept apart
 * from the columns with no change event. Each of the five column setters stores its argument and
 * then reports the property name, old value and new value through the inherited
 * firePropertyChange.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table betalingsmate, keyed by betalingsmateid. Each column is a bound property named as the
 * lower-cased column.
 */
public class betalingsmateObject extends GarrevexModel {

    private static final String table = "betalingsmate";
    private static final String key = "betalingsmateid";

    /**
     * Null until setDbkey is called; that setter is the only one here that notifies no listener.
     */
    private String dbkey = null;

    private int betalingsmateid;
    private String navn;
    /**
     * vises and standard are primitive booleans, so they read false until set and cannot hold a
     * null column value.
     */
    private boolean vises;
    private String kreditkontroll;
    private boolean standard;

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

    public int getBetalingsmateid() {
        return betalingsmateid;
    }

    public void setBetalingsmateid(int betalingsmateid) {
        int OldValue = this.betalingsmateid;
        this.betalingsmateid = betalingsmateid;
        firePropertyChange("betalingsmateid", OldValue, betalingsmateid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public boolean getVises() {
        return vises;
    }

    public void setVises(boolean vises) {
        // Captured before the assignment so the event carries the value being replaced, not the
        // one just stored.
        boolean OldValue = this.vises;
        this.vises = vises;
        firePropertyChange("vises", OldValue, vises);
    }

    public String getKreditkontroll() {
        return kreditkontroll;
    }

    public void setKreditkontroll(String kreditkontroll) {
        String OldValue = this.kreditkontroll;
        this.kreditkontroll = kreditkontroll;
        firePropertyChange("kreditkontroll", OldValue, kreditkontroll);
    }

    public boolean getStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        boolean OldValue = this.standard;
        this.standard = standard;
        firePropertyChange("standard", OldValue, standard);
    }
}
