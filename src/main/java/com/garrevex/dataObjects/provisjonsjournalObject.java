/*
 * Represents one provisjonsjournal row as a GarrevexModel. getTable and getKey return fixed names,
 * and a string dbkey is stored separately. Every column setter saves the current value, stores the
 * argument and calls firePropertyChange with the column name, the old value and the new value. The
 * amount columns are independent fields, so setting salg, kost, provisjon_kr, mvabelop or
 * provisjon_prosent computes nothing else. Any figure that depends on another must be set by the
 * caller. Int columns start at 0, booleans at false, dates and strings at null, and BigDecimal
 * columns at ZERO.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table provisjonsjournal, keyed by provisjonsjournalid. Each column is a bound property named as the
 * lower-cased column.
 */
public class provisjonsjournalObject extends GarrevexModel {

    /**
     * Returned unchanged by getTable for every instance.
     */
    private static final String table = "provisjonsjournal";
    /**
     * Returned by getKey. setProvisjonsjournalid fires under the same name.
     */
    private static final String key = "provisjonsjournalid";

    /**
     * Starts as null and changes only through setDbkey, independent of provisjonsjournalid.
     */
    private String dbkey = null;

    private int provisjonsjournalid;
    /**
     * This and the other BigDecimal columns start at BigDecimal.ZERO, so their getters return zero
     * rather than null on a new object.
     */
    private BigDecimal provisjon_prosent = BigDecimal.ZERO;
    private String actid;
    private int hodeid;
    private int linjeid;
    private int act_type;
    private BigDecimal provisjon_kr = BigDecimal.ZERO;
    /**
     * godkjent and betalt start as false, and neither setter changes the other.
     */
    private boolean godkjent;
    private boolean betalt;
    /**
     * Set only by setBetaltdato. setBetalt(true) leaves this date null if it was never set.
     */
    private Date betaltdato;
    /**
     * aar and periode are plain ints starting at 0, with no range check on either.
     */
    private int aar;
    private String actname;
    private int bilagsnr;
    private Date dato;
    private BigDecimal kost = BigDecimal.ZERO;
    private int periode;
    /**
     * provisjonid and provisjonlinjeid are separate columns, and neither is checked against the
     * other.
     */
    private int provisjonid;
    private int provisjonlinjeid;
    private BigDecimal salg = BigDecimal.ZERO;
    private int journalid;
    private int balansekonto;
    private int fakturanr;
    /**
     * The mvaprosent and mvabelop fields are stored as given, and nothing in this class computes
     * one from the other.
     */
    private BigDecimal mvaprosent = BigDecimal.ZERO;
    private BigDecimal mvabelop = BigDecimal.ZERO;
    private BigDecimal provisjon_kr_inklmva = BigDecimal.ZERO;
    private int resultatkonto;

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

    public int getProvisjonsjournalid() {
        return provisjonsjournalid;
    }

    public void setProvisjonsjournalid(int provisjonsjournalid) {
        // The old value is read before the assignment so that listeners get the previous id and
        // the new one in that order.
        int OldValue = this.provisjonsjournalid;
        this.provisjonsjournalid = provisjonsjournalid;
        firePropertyChange("provisjonsjournalid", OldValue, provisjonsjournalid);
    }

    public BigDecimal getProvisjon_prosent() {
        return provisjon_prosent;
    }

    public void setProvisjon_prosent(BigDecimal provisjon_prosent) {
        // The first call on a new object passes ZERO as the old value. For example,
        // setProvisjon_prosent(new BigDecimal("5")) fires with 0 and 5.
        BigDecimal OldValue = this.provisjon_prosent;
        this.provisjon_prosent = provisjon_prosent;
        firePropertyChange("provisjon_prosent", OldValue, provisjon_prosent);
    }

    public String getActid() {
        return actid;
    }

    public void setActid(String actid) {
        String OldValue = this.actid;
        this.actid = actid;
        firePropertyChange("actid", OldValue, actid);
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public int getLinjeid() {
        return linjeid;
    }

    public void setLinjeid(int linjeid) {
        int OldValue = this.linjeid;
        this.linjeid = linjeid;
        firePropertyChange("linjeid", OldValue, linjeid);
    }

    public int getAct_type() {
        return act_type;
    }

    public void setAct_type(int act_type) {
        int OldValue = this.act_type;
        this.act_type = act_type;
        firePropertyChange("act_type", OldValue, act_type);
    }

    public BigDecimal getProvisjon_kr() {
        return provisjon_kr;
    }

    public void setProvisjon_kr(BigDecimal provisjon_kr) {
        BigDecimal OldValue = this.provisjon_kr;
        this.provisjon_kr = provisjon_kr;
        firePropertyChange("provisjon_kr", OldValue, provisjon_kr);
    }

    public boolean getGodkjent() {
        return godkjent;
    }

    public void setGodkjent(boolean godkjent) {
        // On a new object, setGodkjent(true) fires with false and then true.
        boolean OldValue = this.godkjent;
        this.godkjent = godkjent;
        firePropertyChange("godkjent", OldValue, godkjent);
    }

    public boolean getBetalt() {
        return betalt;
    }

    public void setBetalt(boolean betalt) {
        boolean OldValue = this.betalt;
        this.betalt = betalt;
        firePropertyChange("betalt", OldValue, betalt);
    }

    public Date getBetaltdato() {
        return betaltdato;
    }

    public void setBetaltdato(Date betaltdato) {
        Date OldValue = this.betaltdato;
        this.betaltdato = betaltdato;
        firePropertyChange("betaltdato", OldValue, betaltdato);
    }

    public int getAar() {
        return aar;
    }

    public void setAar(int aar) {
        int OldValue = this.aar;
        this.aar = aar;
        firePropertyChange("aar", OldValue, aar);
    }

    public String getActname() {
        return actname;
    }

    public void setActname(String actname) {
        String OldValue = this.actname;
        this.actname = actname;
        firePropertyChange("actname", OldValue, actname);
    }

    public int getBilagsnr() {
        return bilagsnr;
    }

    public void setBilagsnr(int bilagsnr) {
        int OldValue = this.bilagsnr;
        this.bilagsnr = bilagsnr;
        firePropertyChange("bilagsnr", OldValue, bilagsnr);
    }

    public Date getDato() {
        return dato;
    }

    public void setDato(Date dato) {
        Date OldValue = this.dato;
        this.dato = dato;
        firePropertyChange("dato", OldValue, dato);
    }

    public BigDecimal getKost() {
        return kost;
    }

    public void setKost(BigDecimal kost) {
        BigDecimal OldValue = this.kost;
        this.kost = kost;
        firePropertyChange("kost", OldValue, kost);
    }

    public int getPeriode() {
        return periode;
    }

    public void setPeriode(int periode) {
        int OldValue = this.periode;
        this.periode = periode;
        firePropertyChange("periode", OldValue, periode);
    }

    public int getProvisjonid() {
        return provisjonid;
    }

    public void setProvisjonid(int provisjonid) {
        int OldValue = this.provisjonid;
        this.provisjonid = provisjonid;
        firePropertyChange("provisjonid", OldValue, provisjonid);
    }

    public int getProvisjonlinjeid() {
        return provisjonlinjeid;
    }

    public void setProvisjonlinjeid(int provisjonlinjeid) {
        int OldValue = this.provisjonlinjeid;
        this.provisjonlinjeid = provisjonlinjeid;
        firePropertyChange("provisjonlinjeid", OldValue, provisjonlinjeid);
    }

    public BigDecimal getSalg() {
        return salg;
    }

    public void setSalg(BigDecimal salg) {
        BigDecimal OldValue = this.salg;
        this.salg = salg;
        firePropertyChange("salg", OldValue, salg);
    }

    public int getJournalid() {
        return journalid;
    }

    public void setJournalid(int journalid) {
        int OldValue = this.journalid;
        this.journalid = journalid;
        firePropertyChange("journalid", OldValue, journalid);
    }

    public int getBalansekonto() {
        return balansekonto;
    }

    public void setBalansekonto(int balansekonto) {
        int OldValue = this.balansekonto;
        this.balansekonto = balansekonto;
        firePropertyChange("balansekonto", OldValue, balansekonto);
    }

    public int getFakturanr() {
        return fakturanr;
    }

    public void setFakturanr(int fakturanr) {
        int OldValue = this.fakturanr;
        this.fakturanr = fakturanr;
        firePropertyChange("fakturanr", OldValue, fakturanr);
    }

    public BigDecimal getMvaprosent() {
        return mvaprosent;
    }

    public void setMvaprosent(BigDecimal mvaprosent) {
        BigDecimal OldValue = this.mvaprosent;
        this.mvaprosent = mvaprosent;
        firePropertyChange("mvaprosent", OldValue, mvaprosent);
    }

    public BigDecimal getMvabelop() {
        return mvabelop;
    }

    public void setMvabelop(BigDecimal mvabelop) {
        BigDecimal OldValue = this.mvabelop;
        this.mvabelop = mvabelop;
        firePropertyChange("mvabelop", OldValue, mvabelop);
    }

    public BigDecimal getProvisjon_kr_inklmva() {
        return provisjon_kr_inklmva;
    }

    public void setProvisjon_kr_inklmva(BigDecimal provisjon_kr_inklmva) {
        // Stored exactly as passed. Setting provisjon_kr or mvabelop does not update this field.
        BigDecimal OldValue = this.provisjon_kr_inklmva;
        this.provisjon_kr_inklmva = provisjon_kr_inklmva;
        firePropertyChange("provisjon_kr_inklmva", OldValue, provisjon_kr_inklmva);
    }

    public int getResultatkonto() {
        return resultatkonto;
    }

    public void setResultatkonto(int resultatkonto) {
        // The old value is captured first, as in every setter of this class.
        int OldValue = this.resultatkonto;
        this.resultatkonto = resultatkonto;
        firePropertyChange("resultatkonto", OldValue, resultatkonto);
    }
}
