/*
 * Holds one deltager record and reports each column change through the inherited
 * firePropertyChange. Each setter keeps the old value, stores the new one and then notifies, so
 * listeners get both values. getTable and getKey give the base class the table and key names.
 * dbkey is held on its own, set through setDbkey without a notice. Primitive columns start at 0 or
 * false, and object columns start at null.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table deltager, keyed by deltagerid. Each column is a bound property named as the
 * lower-cased column.
 */
public class deltagerObject extends GarrevexModel {

    private static final String table = "deltager";
    private static final String key = "deltagerid";

    /**
     * Null until setDbkey is called, and that setter fires no property change.
     */
    private String dbkey = null;

    private int deltagerid;
    private String selgerid;
    /**
     * bas, meldinglest and avsluttet default to false. Their getters are named getX rather than
     * isX, so any code that finds properties by name must expect the get prefix.
     */
    private boolean bas;
    private String melding;
    private boolean meldinglest;
    private boolean avsluttet;
    /**
     * startdato and sluttdato may each be null, and their setters store whatever they are given
     * independently of each other.
     */
    private Timestamp startdato;
    private Timestamp sluttdato;
    private int hodeid;
    private String navn;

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

    public int getDeltagerid() {
        return deltagerid;
    }

    public void setDeltagerid(int deltagerid) {
        int OldValue = this.deltagerid;
        this.deltagerid = deltagerid;
        firePropertyChange("deltagerid", OldValue, deltagerid);
    }

    public String getSelgerid() {
        return selgerid;
    }

    public void setSelgerid(String selgerid) {
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        firePropertyChange("selgerid", OldValue, selgerid);
    }

    public boolean getBas() {
        return bas;
    }

    public void setBas(boolean bas) {
        // The old value is read first. If the same value is passed again, whether a notice still
        // goes out depends on the inherited firePropertyChange.
        boolean OldValue = this.bas;
        this.bas = bas;
        firePropertyChange("bas", OldValue, bas);
    }

    public String getMelding() {
        return melding;
    }

    public void setMelding(String melding) {
        String OldValue = this.melding;
        this.melding = melding;
        firePropertyChange("melding", OldValue, melding);
    }

    public boolean getMeldinglest() {
        return meldinglest;
    }

    public void setMeldinglest(boolean meldinglest) {
        boolean OldValue = this.meldinglest;
        this.meldinglest = meldinglest;
        firePropertyChange("meldinglest", OldValue, meldinglest);
    }

    public boolean getAvsluttet() {
        return avsluttet;
    }

    public void setAvsluttet(boolean avsluttet) {
        boolean OldValue = this.avsluttet;
        this.avsluttet = avsluttet;
        firePropertyChange("avsluttet", OldValue, avsluttet);
    }

    public Timestamp getStartdato() {
        return startdato;
    }

    public void setStartdato(Timestamp startdato) {
        Timestamp OldValue = this.startdato;
        this.startdato = startdato;
        firePropertyChange("startdato", OldValue, startdato);
    }

    public Timestamp getSluttdato() {
        return sluttdato;
    }

    public void setSluttdato(Timestamp sluttdato) {
        Timestamp OldValue = this.sluttdato;
        this.sluttdato = sluttdato;
        firePropertyChange("sluttdato", OldValue, sluttdato);
    }

    /**
     * hodeid reads 0 until it is set, so a 0 from this getter cannot by itself tell an unset id
     * from a stored 0.
     */
    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }
}
