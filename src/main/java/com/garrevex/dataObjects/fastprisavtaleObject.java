/*
 * Holds one fastprisavtale record in memory. getTable and getKey report fixed table and key column
 * names, and getDbkey and setDbkey carry a separate string key. Each column setter stores its
 * value and then passes the old and new value to the inherited firePropertyChange under the column
 * name.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table fastprisavtale, keyed by fastprisavtaleid. Each column is a bound property named as the
 * lower-cased column.
 */
public class fastprisavtaleObject extends GarrevexModel {

    private static final String table = "fastprisavtale";
    private static final String key = "fastprisavtaleid";

    /**
     * Kept separate from the int fastprisavtaleid. It stays null until setDbkey runs, and setDbkey
     * fires no property change.
     */
    private String dbkey = null;

    /**
     * Primitive int, so it reads 0 until it is set; a fresh object and a stored id of 0 look the
     * same.
     */
    private int fastprisavtaleid;
    private String valutaid;
    private String navn;
    private String beskrivelse;
    private String valutanavn;
    /**
     * Defaults to false. The getter uses the get prefix, which java.beans introspection also
     * accepts for boolean properties.
     */
    private boolean aktiv;
    private String type;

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

    public int getFastprisavtaleid() {
        return fastprisavtaleid;
    }

    public void setFastprisavtaleid(int fastprisavtaleid) {
        // Read before the assignment so the notification carries both values;
        // setFastprisavtaleid(7) on a fresh object reports 0 as old and 7 as new.
        int OldValue = this.fastprisavtaleid;
        this.fastprisavtaleid = fastprisavtaleid;
        firePropertyChange("fastprisavtaleid", OldValue, fastprisavtaleid);
    }

    public String getValutaid() {
        return valutaid;
    }

    public void setValutaid(String valutaid) {
        String OldValue = this.valutaid;
        this.valutaid = valutaid;
        firePropertyChange("valutaid", OldValue, valutaid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }

    public void setBeskrivelse(String beskrivelse) {
        String OldValue = this.beskrivelse;
        this.beskrivelse = beskrivelse;
        firePropertyChange("beskrivelse", OldValue, beskrivelse);
    }

    public String getValutanavn() {
        return valutanavn;
    }

    public void setValutanavn(String valutanavn) {
        String OldValue = this.valutanavn;
        this.valutanavn = valutanavn;
        firePropertyChange("valutanavn", OldValue, valutanavn);
    }

    public boolean getAktiv() {
        return aktiv;
    }

    public void setAktiv(boolean aktiv) {
        boolean OldValue = this.aktiv;
        this.aktiv = aktiv;
        firePropertyChange("aktiv", OldValue, aktiv);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String OldValue = this.type;
        this.type = type;
        firePropertyChange("type", OldValue, type);
    }
}
