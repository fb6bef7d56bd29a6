/*
 * Holds one prosjektgruppe row as plain fields, with a get and set pair for each column. Every
 * column setter stores its new value and then calls firePropertyChange with the column name, the
 * previous value and the new one. getTable, getKey and the dbkey accessors hand the GarrevexModel
 * base the table name, the key column and a separate dbkey string.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table prosjektgruppe, keyed by prosjektgruppeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class prosjektgruppeObject extends GarrevexModel {

    private static final String table = "prosjektgruppe";
    private static final String key = "prosjektgruppeid";

    /**
     * Starts null and changes only through setDbkey, which, unlike the column setters, calls no
     * firePropertyChange.
     */
    private String dbkey = null;

    /**
     * Holds the key column's own value, separate from dbkey; the int columns stay 0 until their
     * setters run.
     */
    private int prosjektgruppeid;
    private int salgfritt;
    private int salgpliktig;
    private String prosjektgruppenavn;
    private String extref;
    private String salgfrittkontonavn;
    private String salgpliktigkontonavn;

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

    public int getProsjektgruppeid() {
        return prosjektgruppeid;
    }

    public void setProsjektgruppeid(int prosjektgruppeid) {
        // Read before the assignment so the call gets both values; changing 3 to 7 calls
        // firePropertyChange with "prosjektgruppeid", 3 and 7.
        int OldValue = this.prosjektgruppeid;
        this.prosjektgruppeid = prosjektgruppeid;
        firePropertyChange("prosjektgruppeid", OldValue, prosjektgruppeid);
    }

    public int getSalgfritt() {
        return salgfritt;
    }

    public void setSalgfritt(int salgfritt) {
        int OldValue = this.salgfritt;
        this.salgfritt = salgfritt;
        firePropertyChange("salgfritt", OldValue, salgfritt);
    }

    public int getSalgpliktig() {
        return salgpliktig;
    }

    public void setSalgpliktig(int salgpliktig) {
        int OldValue = this.salgpliktig;
        this.salgpliktig = salgpliktig;
        firePropertyChange("salgpliktig", OldValue, salgpliktig);
    }

    public String getProsjektgruppenavn() {
        return prosjektgruppenavn;
    }

    public void setProsjektgruppenavn(String prosjektgruppenavn) {
        // Text columns start null, so the first set passes null as the old value.
        String OldValue = this.prosjektgruppenavn;
        this.prosjektgruppenavn = prosjektgruppenavn;
        firePropertyChange("prosjektgruppenavn", OldValue, prosjektgruppenavn);
    }

    public String getExtref() {
        return extref;
    }

    public void setExtref(String extref) {
        String OldValue = this.extref;
        this.extref = extref;
        firePropertyChange("extref", OldValue, extref);
    }

    public String getSalgfrittkontonavn() {
        return salgfrittkontonavn;
    }

    public void setSalgfrittkontonavn(String salgfrittkontonavn) {
        String OldValue = this.salgfrittkontonavn;
        this.salgfrittkontonavn = salgfrittkontonavn;
        firePropertyChange("salgfrittkontonavn", OldValue, salgfrittkontonavn);
    }

    public String getSalgpliktigkontonavn() {
        return salgpliktigkontonavn;
    }

    public void setSalgpliktigkontonavn(String salgpliktigkontonavn) {
        String OldValue = this.salgpliktigkontonavn;
        // The field is assigned before firePropertyChange runs, so it already holds the new value
        // during that call.
        this.salgpliktigkontonavn = salgpliktigkontonavn;
        firePropertyChange("salgpliktigkontonavn", OldValue, salgpliktigkontonavn);
    }
}
