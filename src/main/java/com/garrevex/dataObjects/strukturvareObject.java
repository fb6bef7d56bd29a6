/*
 * Holds one strukturvare record as int, BigDecimal, boolean and String columns, along with the
 * table and key names returned to GarrevexModel. Each column setter captures the old value,
 * assigns the new one, and then calls firePropertyChange with the lower-cased name, so listeners
 * read updated state. No setter computes or checks one column from another; setting antall or
 * pris, for example, leaves belop, sumkostpris and db as they were until each is set separately.
 * dbkey is held apart from the columns and its changes are not reported.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table strukturvare, keyed by strukturvareid. Each column is a bound property named as the
 * lower-cased column.
 */
public class strukturvareObject extends GarrevexModel {

    private static final String table = "strukturvare";
    private static final String key = "strukturvareid";

    /**
     * Null until setDbkey is called, and separate from the int strukturvareid column.
     */
    private String dbkey = null;

    private int strukturvareid;
    private int lager;
    /**
     * All nine BigDecimal columns begin at ZERO rather than null, so sums over fresh objects do
     * not fail on a null operand unless a setter has stored null.
     */
    private BigDecimal belop = BigDecimal.ZERO;
    private BigDecimal sumkostpris = BigDecimal.ZERO;
    private boolean lagerstyring;
    private BigDecimal antpaalager = BigDecimal.ZERO;
    private BigDecimal antall = BigDecimal.ZERO;
    private String vareid;
    private BigDecimal rabatt = BigDecimal.ZERO;
    private BigDecimal pris = BigDecimal.ZERO;
    private boolean laastpris;
    private BigDecimal prosent_hovedvare_pris = BigDecimal.ZERO;
    /**
     * Held as a String, unlike the int key column, and starts null like the other String columns.
     */
    private String parentid;
    /**
     * The boolean columns all start false until their setters run.
     */
    private boolean vareok;
    private boolean tvungen;
    private boolean isstruktur;
    private BigDecimal kostpris = BigDecimal.ZERO;
    private BigDecimal db = BigDecimal.ZERO;
    private String varenavn;
    private String posisjonsnr;
    private String revisjon;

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

    public int getStrukturvareid() {
        return strukturvareid;
    }

    public void setStrukturvareid(int strukturvareid) {
        // Reading the old value first keeps the event's two values distinct: setStrukturvareid(5)
        // on a fresh object reports old 0 and new 5.
        int OldValue = this.strukturvareid;
        this.strukturvareid = strukturvareid;
        firePropertyChange("strukturvareid", OldValue, strukturvareid);
    }

    public int getLager() {
        return lager;
    }

    public void setLager(int lager) {
        int OldValue = this.lager;
        this.lager = lager;
        firePropertyChange("lager", OldValue, lager);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public BigDecimal getSumkostpris() {
        return sumkostpris;
    }

    public void setSumkostpris(BigDecimal sumkostpris) {
        // The value is stored as given; it is not recomputed from kostpris or antall.
        BigDecimal OldValue = this.sumkostpris;
        this.sumkostpris = sumkostpris;
        firePropertyChange("sumkostpris", OldValue, sumkostpris);
    }

    public boolean getLagerstyring() {
        return lagerstyring;
    }

    public void setLagerstyring(boolean lagerstyring) {
        boolean OldValue = this.lagerstyring;
        this.lagerstyring = lagerstyring;
        firePropertyChange("lagerstyring", OldValue, lagerstyring);
    }

    public BigDecimal getAntpaalager() {
        return antpaalager;
    }

    public void setAntpaalager(BigDecimal antpaalager) {
        BigDecimal OldValue = this.antpaalager;
        this.antpaalager = antpaalager;
        firePropertyChange("antpaalager", OldValue, antpaalager);
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        // setAntall(new BigDecimal("3")) on a new object reports old 0 and new 3, while belop and
        // sumkostpris keep their previous values.
        BigDecimal OldValue = this.antall;
        this.antall = antall;
        firePropertyChange("antall", OldValue, antall);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public BigDecimal getRabatt() {
        return rabatt;
    }

    public void setRabatt(BigDecimal rabatt) {
        BigDecimal OldValue = this.rabatt;
        this.rabatt = rabatt;
        firePropertyChange("rabatt", OldValue, rabatt);
    }

    public BigDecimal getPris() {
        return pris;
    }

    public void setPris(BigDecimal pris) {
        BigDecimal OldValue = this.pris;
        this.pris = pris;
        firePropertyChange("pris", OldValue, pris);
    }

    public boolean getLaastpris() {
        return laastpris;
    }

    public void setLaastpris(boolean laastpris) {
        // The flag is stored and reported like the others; no setter here reads it, so setPris
        // changes pris whatever laastpris holds.
        boolean OldValue = this.laastpris;
        this.laastpris = laastpris;
        firePropertyChange("laastpris", OldValue, laastpris);
    }

    public BigDecimal getProsent_hovedvare_pris() {
        return prosent_hovedvare_pris;
    }

    public void setProsent_hovedvare_pris(BigDecimal prosent_hovedvare_pris) {
        // No range check is applied, so values such as 150 or -5 are kept exactly as given.
        BigDecimal OldValue = this.prosent_hovedvare_pris;
        this.prosent_hovedvare_pris = prosent_hovedvare_pris;
        firePropertyChange("prosent_hovedvare_pris", OldValue, prosent_hovedvare_pris);
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        String OldValue = this.parentid;
        this.parentid = parentid;
        firePropertyChange("parentid", OldValue, parentid);
    }

    public boolean getVareok() {
        return vareok;
    }

    public void setVareok(boolean vareok) {
        boolean OldValue = this.vareok;
        this.vareok = vareok;
        firePropertyChange("vareok", OldValue, vareok);
    }

    public boolean getTvungen() {
        return tvungen;
    }

    public void setTvungen(boolean tvungen) {
        boolean OldValue = this.tvungen;
        this.tvungen = tvungen;
        firePropertyChange("tvungen", OldValue, tvungen);
    }

    public boolean getIsstruktur() {
        return isstruktur;
    }

    public void setIsstruktur(boolean isstruktur) {
        boolean OldValue = this.isstruktur;
        this.isstruktur = isstruktur;
        firePropertyChange("isstruktur", OldValue, isstruktur);
    }

    public BigDecimal getKostpris() {
        return kostpris;
    }

    public void setKostpris(BigDecimal kostpris) {
        BigDecimal OldValue = this.kostpris;
        this.kostpris = kostpris;
        firePropertyChange("kostpris", OldValue, kostpris);
    }

    public BigDecimal getDb() {
        return db;
    }

    public void setDb(BigDecimal db) {
        // db changes only through this setter and is never derived from pris or kostpris here.
        BigDecimal OldValue = this.db;
        this.db = db;
        firePropertyChange("db", OldValue, db);
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        String OldValue = this.varenavn;
        this.varenavn = varenavn;
        firePropertyChange("varenavn", OldValue, varenavn);
    }

    public String getPosisjonsnr() {
        return posisjonsnr;
    }

    public void setPosisjonsnr(String posisjonsnr) {
        String OldValue = this.posisjonsnr;
        this.posisjonsnr = posisjonsnr;
        firePropertyChange("posisjonsnr", OldValue, posisjonsnr);
    }

    public String getRevisjon() {
        return revisjon;
    }

    public void setRevisjon(String revisjon) {
        // The string passed to firePropertyChange, not the field name, names the event, so
        // renaming the field alone still reports changes as revisjon.
        String OldValue = this.revisjon;
        this.revisjon = revisjon;
        firePropertyChange("revisjon", OldValue, revisjon);
    }
}
