/*
 * Holds one accountcontrol row in memory with fixed table and key names, a per-instance dbkey and
 * a getter and setter for each column. Each column setter keeps the old value, assigns the
 * argument, then calls the inherited firePropertyChange with the field name, old and new value. No
 * setter checks its input, and none relates one field to another.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table accountcontrol, keyed by accountcontrolid. Each column is a bound property named as the
 * lower-cased column.
 */
public class accountcontrolObject extends GarrevexModel {

    private static final String table = "accountcontrol";
    private static final String key = "accountcontrolid";

    /**
     * Null until setDbkey runs; independent of accountcontrolid, and setDbkey fires no change.
     */
    private String dbkey = null;

    private int accountcontrolid;
    /**
     * Starts null; the Date object passed in is stored and returned as is, so changing it in place
     * skips setDato1 and fires nothing.
     */
    private Date dato1;
    /**
     * Any int is stored; no set of allowed status values is kept here.
     */
    private int status;
    /**
     * The debet and kredit account numbers are separate ints; nothing here stops them from being
     * equal or zero.
     */
    private int bokforingskontonrdebet;
    private int bokforingskontonrkredit;
    private String firmanr;
    /**
     * Starts at BigDecimal.ZERO, so getBelop is non-null on a new object; the sign is not checked.
     */
    private BigDecimal belop = BigDecimal.ZERO;
    private String tekst;
    private int tnr;
    private int bokforingsnr;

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

    public int getAccountcontrolid() {
        return accountcontrolid;
    }

    public void setAccountcontrolid(int accountcontrolid) {
        // Example: with accountcontrolid 0, setAccountcontrolid(12) fires ("accountcontrolid", 0,
        // 12); reading the old value after the assignment would give 12 for both.
        int OldValue = this.accountcontrolid;
        this.accountcontrolid = accountcontrolid;
        firePropertyChange("accountcontrolid", OldValue, accountcontrolid);
    }

    public Date getDato1() {
        return dato1;
    }

    public void setDato1(Date dato1) {
        Date OldValue = this.dato1;
        this.dato1 = dato1;
        firePropertyChange("dato1", OldValue, dato1);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        int OldValue = this.status;
        this.status = status;
        firePropertyChange("status", OldValue, status);
    }

    public int getBokforingskontonrdebet() {
        return bokforingskontonrdebet;
    }

    public void setBokforingskontonrdebet(int bokforingskontonrdebet) {
        int OldValue = this.bokforingskontonrdebet;
        this.bokforingskontonrdebet = bokforingskontonrdebet;
        firePropertyChange("bokforingskontonrdebet", OldValue, bokforingskontonrdebet);
    }

    public int getBokforingskontonrkredit() {
        return bokforingskontonrkredit;
    }

    public void setBokforingskontonrkredit(int bokforingskontonrkredit) {
        int OldValue = this.bokforingskontonrkredit;
        this.bokforingskontonrkredit = bokforingskontonrkredit;
        firePropertyChange("bokforingskontonrkredit", OldValue, bokforingskontonrkredit);
    }

    public String getFirmanr() {
        return firmanr;
    }

    public void setFirmanr(String firmanr) {
        String OldValue = this.firmanr;
        this.firmanr = firmanr;
        firePropertyChange("firmanr", OldValue, firmanr);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public String getTekst() {
        return tekst;
    }

    public void setTekst(String tekst) {
        String OldValue = this.tekst;
        this.tekst = tekst;
        firePropertyChange("tekst", OldValue, tekst);
    }

    public int getTnr() {
        return tnr;
    }

    public void setTnr(int tnr) {
        int OldValue = this.tnr;
        this.tnr = tnr;
        firePropertyChange("tnr", OldValue, tnr);
    }

    public int getBokforingsnr() {
        return bokforingsnr;
    }

    public void setBokforingsnr(int bokforingsnr) {
        // Stored as given, with no link to tnr; setting one leaves the other unchanged.
        int OldValue = this.bokforingsnr;
        this.bokforingsnr = bokforingsnr;
        firePropertyChange("bokforingsnr", OldValue, bokforingsnr);
    }
}
