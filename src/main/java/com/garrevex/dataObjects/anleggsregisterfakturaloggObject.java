/*
 * Holds one anleggsregisterfakturalogg row in memory as plain fields behind getter and setter
 * pairs. getTable and getKey hand GarrevexModel code the table name and key-column name, which all
 * instances share. dbkey is per-instance text kept apart from the typed id field. Every setter
 * first reads the old value, then stores the new one, then passes the property name and both
 * values to the inherited firePropertyChange, so the field already holds the new value when that
 * call runs. No setter checks, copies or touches any other field.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table anleggsregisterfakturalogg, keyed by anleggsregisterfakturaloggid. Each column is a bound property named as the
 * lower-cased column.
 */
public class anleggsregisterfakturaloggObject extends GarrevexModel {

    /**
     * Static and final, so every instance reports the same table. getKey likewise returns the key
     * column's name, never a row's value.
     */
    private static final String table = "anleggsregisterfakturalogg";
    private static final String key = "anleggsregisterfakturaloggid";

    /**
     * Starts null and changes only through setDbkey. Nothing here derives it from
     * anleggsregisterfakturaloggid, so the two can disagree until a caller sets both.
     */
    private String dbkey = null;

    private int anleggsregisterfakturaloggid;
    /**
     * Bears the same name as the key column of anleggsregisterutleieObject. It reads 0 until set,
     * because int fields default to zero.
     */
    private int anleggsregisterutleieid;
    private int hodeid;
    /**
     * Date is mutable and the setter keeps the caller's reference, so later edits to that Date
     * object change this field without firing any property event.
     */
    private Date ordredato;
    private boolean sluttfaktura;
    private Date tildato;
    private Date fradato;
    private String anleggsregisterid;
    /**
     * Starts at BigDecimal.ZERO rather than null, like every BigDecimal field in this class.
     * Passing null to the setter replaces that default, and the getter then returns null.
     */
    private BigDecimal belop = BigDecimal.ZERO;
    private BigDecimal enhetspris = BigDecimal.ZERO;
    private int bilagsnr;
    private int regnskapjournalnr;
    private BigDecimal fakturertdager = BigDecimal.ZERO;
    private boolean vidrefakturert;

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

    public int getAnleggsregisterfakturaloggid() {
        return anleggsregisterfakturaloggid;
    }

    public void setAnleggsregisterfakturaloggid(int anleggsregisterfakturaloggid) {
        // The old value must be read before the assignment, or the new value would be passed
        // twice. For example, setAnleggsregisterfakturaloggid(7) on a fresh object sends 0 and 7,
        // not 7 and 7.
        int OldValue = this.anleggsregisterfakturaloggid;
        this.anleggsregisterfakturaloggid = anleggsregisterfakturaloggid;
        firePropertyChange("anleggsregisterfakturaloggid", OldValue, anleggsregisterfakturaloggid);
    }

    public int getAnleggsregisterutleieid() {
        return anleggsregisterutleieid;
    }

    public void setAnleggsregisterutleieid(int anleggsregisterutleieid) {
        int OldValue = this.anleggsregisterutleieid;
        this.anleggsregisterutleieid = anleggsregisterutleieid;
        firePropertyChange("anleggsregisterutleieid", OldValue, anleggsregisterutleieid);
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public Date getOrdredato() {
        return ordredato;
    }

    public void setOrdredato(Date ordredato) {
        Date OldValue = this.ordredato;
        this.ordredato = ordredato;
        firePropertyChange("ordredato", OldValue, ordredato);
    }

    public boolean getSluttfaktura() {
        return sluttfaktura;
    }

    /**
     * On a fresh object, setSluttfaktura(true) passes false as the old value and true as the new
     * one. Its getter is named with get, not is.
     */
    public void setSluttfaktura(boolean sluttfaktura) {
        boolean OldValue = this.sluttfaktura;
        this.sluttfaktura = sluttfaktura;
        firePropertyChange("sluttfaktura", OldValue, sluttfaktura);
    }

    public Date getTildato() {
        return tildato;
    }

    public void setTildato(Date tildato) {
        Date OldValue = this.tildato;
        this.tildato = tildato;
        firePropertyChange("tildato", OldValue, tildato);
    }

    public Date getFradato() {
        return fradato;
    }

    public void setFradato(Date fradato) {
        Date OldValue = this.fradato;
        this.fradato = fradato;
        firePropertyChange("fradato", OldValue, fradato);
    }

    public String getAnleggsregisterid() {
        return anleggsregisterid;
    }

    public void setAnleggsregisterid(String anleggsregisterid) {
        String OldValue = this.anleggsregisterid;
        this.anleggsregisterid = anleggsregisterid;
        firePropertyChange("anleggsregisterid", OldValue, anleggsregisterid);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        // Captures the current reference, which is BigDecimal.ZERO until the first call.
        // BigDecimal is immutable, so sharing the stored reference with callers cannot alter it.
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public BigDecimal getEnhetspris() {
        return enhetspris;
    }

    public void setEnhetspris(BigDecimal enhetspris) {
        BigDecimal OldValue = this.enhetspris;
        this.enhetspris = enhetspris;
        firePropertyChange("enhetspris", OldValue, enhetspris);
    }

    public int getBilagsnr() {
        return bilagsnr;
    }

    public void setBilagsnr(int bilagsnr) {
        int OldValue = this.bilagsnr;
        this.bilagsnr = bilagsnr;
        firePropertyChange("bilagsnr", OldValue, bilagsnr);
    }

    public int getRegnskapjournalnr() {
        return regnskapjournalnr;
    }

    public void setRegnskapjournalnr(int regnskapjournalnr) {
        int OldValue = this.regnskapjournalnr;
        this.regnskapjournalnr = regnskapjournalnr;
        firePropertyChange("regnskapjournalnr", OldValue, regnskapjournalnr);
    }

    public BigDecimal getFakturertdager() {
        return fakturertdager;
    }

    public void setFakturertdager(BigDecimal fakturertdager) {
        BigDecimal OldValue = this.fakturertdager;
        this.fakturertdager = fakturertdager;
        firePropertyChange("fakturertdager", OldValue, fakturertdager);
    }

    public boolean getVidrefakturert() {
        return vidrefakturert;
    }

    /**
     * Touches only its own field and fires one event under that field's exact name. Renaming the
     * field therefore also needs this string changed.
     */
    public void setVidrefakturert(boolean vidrefakturert) {
        boolean OldValue = this.vidrefakturert;
        this.vidrefakturert = vidrefakturert;
        firePropertyChange("vidrefakturert", OldValue, vidrefakturert);
    }
}
