/*
 * Holds the column values of one innkjopstatlinje row as properties on top of GarrevexModel. Each
 * column setter reads the current value, stores the new one, then passes the property name with
 * the old and new values to the inherited firePropertyChange, so every column edit goes through
 * that one method. getTable and getKey return fixed names shared by all instances, while dbkey is
 * per-instance state that only setDbkey changes and that fires no event. No setter checks,
 * converts or derives one column from another; each column is stored exactly as given.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table innkjopstatlinje, keyed by innkjopstatlinjeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class innkjopstatlinjeObject extends GarrevexModel {

    /**
     * Static and final, so every instance returns this same table name from getTable.
     */
    private static final String table = "innkjopstatlinje";
    /**
     * This is the name of the key column, not a key value; the row's own value for that column is
     * held in innkjopstatlinjeid.
     */
    private static final String key = "innkjopstatlinjeid";

    /**
     * Starts null and changes only through setDbkey; unlike the column fields, setting it calls no
     * firePropertyChange, and nothing in this class keeps it in step with innkjopstatlinjeid.
     */
    private String dbkey = null;

    /**
     * Int columns default to 0, and String and Date columns default to null, until a setter runs,
     * so a fresh object cannot tell a column explicitly set to 0 from one never set.
     */
    private int innkjopstatlinjeid;
    private int innkjopstathodeid;
    private int innkjopstatlinjenr;
    private int journalnr;
    private int linjeid;
    private String vareid;
    /**
     * BigDecimal columns start at BigDecimal.ZERO so their getters return a number rather than
     * null on a fresh object; that holds only until a setter is passed null, which is stored as
     * given.
     */
    private BigDecimal antallbestilt = BigDecimal.ZERO;
    private BigDecimal antallbestiltopr = BigDecimal.ZERO;
    private BigDecimal antalllevert = BigDecimal.ZERO;
    private BigDecimal antalllevertopr = BigDecimal.ZERO;
    private BigDecimal antallrest = BigDecimal.ZERO;
    private BigDecimal antallrestopr = BigDecimal.ZERO;
    private int behandling;
    private BigDecimal belop = BigDecimal.ZERO;
    private BigDecimal belopinkmva = BigDecimal.ZERO;
    private BigDecimal belopmva = BigDecimal.ZERO;
    private BigDecimal bredde = BigDecimal.ZERO;
    private String enhet;
    private BigDecimal enhetspris = BigDecimal.ZERO;
    private int fremmedref1;
    private int fremmedref2;
    private BigDecimal hoyde = BigDecimal.ZERO;
    private String leverandorvareid;
    private BigDecimal kostpris = BigDecimal.ZERO;
    /**
     * The three Date fields keep whatever reference a setter receives, and their getters return
     * that same reference, so mutating the Date afterwards changes the field without any
     * firePropertyChange call.
     */
    private Date leveringsdato;
    private Date leveringsdatobekr;
    private Date leveringsdatostatus;
    private int mvakodeid;
    private BigDecimal mvaprosent = BigDecimal.ZERO;
    private BigDecimal rabattkr = BigDecimal.ZERO;
    private BigDecimal rabattprosent = BigDecimal.ZERO;
    private String varenavn;
    private int lagerid;

    @Override
    public String getTable() {
        return table;
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * Returns null until setDbkey has been called on this instance.
     */
    @Override
    public String getDbkey() {
        return dbkey;
    }

    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getInnkjopstatlinjeid() {
        return innkjopstatlinjeid;
    }

    public void setInnkjopstatlinjeid(int innkjopstatlinjeid) {
        // The old value must be read before the assignment; reading it afterwards would pass the
        // new value twice. Example: with innkjopstatlinjeid at 0, setInnkjopstatlinjeid(42) passes
        // "innkjopstatlinjeid", 0 and 42.
        int OldValue = this.innkjopstatlinjeid;
        this.innkjopstatlinjeid = innkjopstatlinjeid;
        // The name passed is a string literal, not taken from the field, so renaming the field or
        // method leaves it unchanged; per the class comment it must stay the lower-cased column
        // name.
        firePropertyChange("innkjopstatlinjeid", OldValue, innkjopstatlinjeid);
    }

    public int getInnkjopstathodeid() {
        return innkjopstathodeid;
    }

    public void setInnkjopstathodeid(int innkjopstathodeid) {
        int OldValue = this.innkjopstathodeid;
        this.innkjopstathodeid = innkjopstathodeid;
        firePropertyChange("innkjopstathodeid", OldValue, innkjopstathodeid);
    }

    public int getInnkjopstatlinjenr() {
        return innkjopstatlinjenr;
    }

    public void setInnkjopstatlinjenr(int innkjopstatlinjenr) {
        int OldValue = this.innkjopstatlinjenr;
        this.innkjopstatlinjenr = innkjopstatlinjenr;
        firePropertyChange("innkjopstatlinjenr", OldValue, innkjopstatlinjenr);
    }

    public int getJournalnr() {
        return journalnr;
    }

    public void setJournalnr(int journalnr) {
        int OldValue = this.journalnr;
        this.journalnr = journalnr;
        firePropertyChange("journalnr", OldValue, journalnr);
    }

    public int getLinjeid() {
        return linjeid;
    }

    public void setLinjeid(int linjeid) {
        int OldValue = this.linjeid;
        this.linjeid = linjeid;
        firePropertyChange("linjeid", OldValue, linjeid);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        // Null and untrimmed strings are stored as given; no setter here validates text columns.
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public BigDecimal getAntallbestilt() {
        return antallbestilt;
    }

    public void setAntallbestilt(BigDecimal antallbestilt) {
        BigDecimal OldValue = this.antallbestilt;
        // BigDecimal.equals counts scale, so a ZERO default and a value of 0.00 are unequal
        // objects even though compareTo treats them as the same number.
        this.antallbestilt = antallbestilt;
        firePropertyChange("antallbestilt", OldValue, antallbestilt);
    }

    public BigDecimal getAntallbestiltopr() {
        return antallbestiltopr;
    }

    public void setAntallbestiltopr(BigDecimal antallbestiltopr) {
        BigDecimal OldValue = this.antallbestiltopr;
        this.antallbestiltopr = antallbestiltopr;
        firePropertyChange("antallbestiltopr", OldValue, antallbestiltopr);
    }

    public BigDecimal getAntalllevert() {
        return antalllevert;
    }

    public void setAntalllevert(BigDecimal antalllevert) {
        BigDecimal OldValue = this.antalllevert;
        this.antalllevert = antalllevert;
        firePropertyChange("antalllevert", OldValue, antalllevert);
    }

    public BigDecimal getAntalllevertopr() {
        return antalllevertopr;
    }

    public void setAntalllevertopr(BigDecimal antalllevertopr) {
        BigDecimal OldValue = this.antalllevertopr;
        this.antalllevertopr = antalllevertopr;
        firePropertyChange("antalllevertopr", OldValue, antalllevertopr);
    }

    public BigDecimal getAntallrest() {
        return antallrest;
    }

    public void setAntallrest(BigDecimal antallrest) {
        BigDecimal OldValue = this.antallrest;
        this.antallrest = antallrest;
        firePropertyChange("antallrest", OldValue, antallrest);
    }

    public BigDecimal getAntallrestopr() {
        return antallrestopr;
    }

    public void setAntallrestopr(BigDecimal antallrestopr) {
        BigDecimal OldValue = this.antallrestopr;
        this.antallrestopr = antallrestopr;
        firePropertyChange("antallrestopr", OldValue, antallrestopr);
    }

    public int getBehandling() {
        return behandling;
    }

    public void setBehandling(int behandling) {
        int OldValue = this.behandling;
        this.behandling = behandling;
        firePropertyChange("behandling", OldValue, behandling);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        // Example: with belop still at its ZERO default, setBelop(new BigDecimal("150.00")) stores
        // that object and passes "belop", 0 and 150.00.
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public BigDecimal getBelopinkmva() {
        return belopinkmva;
    }

    public void setBelopinkmva(BigDecimal belopinkmva) {
        BigDecimal OldValue = this.belopinkmva;
        // belopinkmva is stored independently; setting belop, belopmva or mvaprosent never
        // recomputes it, so callers must keep these amounts consistent themselves.
        this.belopinkmva = belopinkmva;
        firePropertyChange("belopinkmva", OldValue, belopinkmva);
    }

    public BigDecimal getBelopmva() {
        return belopmva;
    }

    public void setBelopmva(BigDecimal belopmva) {
        BigDecimal OldValue = this.belopmva;
        this.belopmva = belopmva;
        firePropertyChange("belopmva", OldValue, belopmva);
    }

    public BigDecimal getBredde() {
        return bredde;
    }

    public void setBredde(BigDecimal bredde) {
        BigDecimal OldValue = this.bredde;
        this.bredde = bredde;
        firePropertyChange("bredde", OldValue, bredde);
    }

    public String getEnhet() {
        return enhet;
    }

    public void setEnhet(String enhet) {
        String OldValue = this.enhet;
        this.enhet = enhet;
        firePropertyChange("enhet", OldValue, enhet);
    }

    public BigDecimal getEnhetspris() {
        return enhetspris;
    }

    public void setEnhetspris(BigDecimal enhetspris) {
        // No setter multiplies enhetspris by a quantity or applies a discount, so changing the
        // price leaves belop and the other amounts as they were.
        BigDecimal OldValue = this.enhetspris;
        this.enhetspris = enhetspris;
        firePropertyChange("enhetspris", OldValue, enhetspris);
    }

    public int getFremmedref1() {
        return fremmedref1;
    }

    public void setFremmedref1(int fremmedref1) {
        int OldValue = this.fremmedref1;
        this.fremmedref1 = fremmedref1;
        firePropertyChange("fremmedref1", OldValue, fremmedref1);
    }

    public int getFremmedref2() {
        return fremmedref2;
    }

    public void setFremmedref2(int fremmedref2) {
        int OldValue = this.fremmedref2;
        this.fremmedref2 = fremmedref2;
        firePropertyChange("fremmedref2", OldValue, fremmedref2);
    }

    public BigDecimal getHoyde() {
        return hoyde;
    }

    public void setHoyde(BigDecimal hoyde) {
        BigDecimal OldValue = this.hoyde;
        this.hoyde = hoyde;
        firePropertyChange("hoyde", OldValue, hoyde);
    }

    public String getLeverandorvareid() {
        return leverandorvareid;
    }

    public void setLeverandorvareid(String leverandorvareid) {
        // Stored separately from vareid; neither setter looks up or updates the other.
        String OldValue = this.leverandorvareid;
        this.leverandorvareid = leverandorvareid;
        firePropertyChange("leverandorvareid", OldValue, leverandorvareid);
    }

    public BigDecimal getKostpris() {
        return kostpris;
    }

    public void setKostpris(BigDecimal kostpris) {
        BigDecimal OldValue = this.kostpris;
        this.kostpris = kostpris;
        firePropertyChange("kostpris", OldValue, kostpris);
    }

    public Date getLeveringsdato() {
        return leveringsdato;
    }

    public void setLeveringsdato(Date leveringsdato) {
        // Only the reference is captured as the old value, so if the caller had already mutated
        // the stored Date in place, old and new can be the same object.
        Date OldValue = this.leveringsdato;
        this.leveringsdato = leveringsdato;
        firePropertyChange("leveringsdato", OldValue, leveringsdato);
    }

    public Date getLeveringsdatobekr() {
        return leveringsdatobekr;
    }

    public void setLeveringsdatobekr(Date leveringsdatobekr) {
        Date OldValue = this.leveringsdatobekr;
        this.leveringsdatobekr = leveringsdatobekr;
        firePropertyChange("leveringsdatobekr", OldValue, leveringsdatobekr);
    }

    public Date getLeveringsdatostatus() {
        return leveringsdatostatus;
    }

    public void setLeveringsdatostatus(Date leveringsdatostatus) {
        Date OldValue = this.leveringsdatostatus;
        this.leveringsdatostatus = leveringsdatostatus;
        firePropertyChange("leveringsdatostatus", OldValue, leveringsdatostatus);
    }

    public int getMvakodeid() {
        return mvakodeid;
    }

    public void setMvakodeid(int mvakodeid) {
        // Changing mvakodeid does not update mvaprosent; the two are set by separate calls.
        int OldValue = this.mvakodeid;
        this.mvakodeid = mvakodeid;
        firePropertyChange("mvakodeid", OldValue, mvakodeid);
    }

    public BigDecimal getMvaprosent() {
        return mvaprosent;
    }

    public void setMvaprosent(BigDecimal mvaprosent) {
        BigDecimal OldValue = this.mvaprosent;
        this.mvaprosent = mvaprosent;
        firePropertyChange("mvaprosent", OldValue, mvaprosent);
    }

    public BigDecimal getRabattkr() {
        return rabattkr;
    }

    public void setRabattkr(BigDecimal rabattkr) {
        BigDecimal OldValue = this.rabattkr;
        this.rabattkr = rabattkr;
        firePropertyChange("rabattkr", OldValue, rabattkr);
    }

    public BigDecimal getRabattprosent() {
        return rabattprosent;
    }

    public void setRabattprosent(BigDecimal rabattprosent) {
        // rabattprosent and rabattkr are independent fields, and no conversion between percentage
        // and amount happens here.
        BigDecimal OldValue = this.rabattprosent;
        this.rabattprosent = rabattprosent;
        firePropertyChange("rabattprosent", OldValue, rabattprosent);
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        String OldValue = this.varenavn;
        this.varenavn = varenavn;
        firePropertyChange("varenavn", OldValue, varenavn);
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        int OldValue = this.lagerid;
        // Because the field is assigned before firePropertyChange runs, anything that method calls
        // back into getLagerid already reads the new value, as in every setter of this class.
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
    }
}
