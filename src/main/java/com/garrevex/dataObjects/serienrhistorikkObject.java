/*
 * Holds one serienrhistorikk row in memory as a mutable bean: getTable and getKey return fixed
 * names, and dbkey is a separately set String. Each column has a getter and a setter that stores
 * the value and then calls the inherited firePropertyChange with the column name, old value and
 * new value. Numeric columns mix int with BigDecimal. The BigDecimal columns start at
 * BigDecimal.ZERO rather than null, while Strings and Timestamps start null. Nothing here reads
 * the database or links the id columns to other rows.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * One row of the table serienrhistorikk, keyed by serienrhistorikkid. Each column is a bound property named as the
 * lower-cased column.
 */
public class serienrhistorikkObject extends GarrevexModel {

    /**
     * Static, so every instance reports the same table through getTable.
     */
    private static final String table = "serienrhistorikk";
    /**
     * Name of the key column; the key value is the int field serienrhistorikkid, not this string.
     */
    private static final String key = "serienrhistorikkid";

    /**
     * Starts null and changes only via setDbkey; it is a String although the key column is an int,
     * and nothing here converts between them.
     */
    private String dbkey = null;

    /**
     * int key, 0 until setSerienrhistorikkid runs, so an unset key reads as 0.
     */
    private int serienrhistorikkid;
    /**
     * Reference columns such as fakturanr, kundeid, journalnr and ordrenr are bare ints; nothing
     * here checks that the rows they name exist.
     */
    private int fakturanr;
    private String vareid;
    private String batchnr;
    private int bevegtxtid;
    private int journalnr;
    private int kundeid;
    private String serienr;
    private String varenavn;
    private int stathodeid;
    private String bevegtxt;
    private int serienrhistorikktype;
    /**
     * Timestamp columns start null, unlike the BigDecimal columns below them.
     */
    private Timestamp serienrhistorikkdato;
    /**
     * Starts at BigDecimal.ZERO so a new object reports zero instead of null; BigDecimal is
     * immutable, so every instance can begin from the same ZERO constant.
     */
    private BigDecimal t_antall = BigDecimal.ZERO;
    private BigDecimal t_lopemeter = BigDecimal.ZERO;
    private int ordrenr;
    private String kundenavn;
    private int statlinjenr;
    private int innkjopsnr;
    /**
     * t_akt_volum and t_nom_volum are separate values; neither setter derives one from the other.
     */
    private BigDecimal t_akt_volum = BigDecimal.ZERO;
    private BigDecimal t_nom_volum = BigDecimal.ZERO;
    private Timestamp produksjonsdato;
    private int leverandorid;
    private int hodeid;
    private BigDecimal t_snitt = BigDecimal.ZERO;
    private boolean synket;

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

    public int getSerienrhistorikkid() {
        return serienrhistorikkid;
    }

    /**
     * Changes the key column value but leaves dbkey as it was.
     */
    public void setSerienrhistorikkid(int serienrhistorikkid) {
        int OldValue = this.serienrhistorikkid;
        this.serienrhistorikkid = serienrhistorikkid;
        firePropertyChange("serienrhistorikkid", OldValue, serienrhistorikkid);
    }

    public int getFakturanr() {
        return fakturanr;
    }

    public void setFakturanr(int fakturanr) {
        int OldValue = this.fakturanr;
        this.fakturanr = fakturanr;
        firePropertyChange("fakturanr", OldValue, fakturanr);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public String getBatchnr() {
        return batchnr;
    }

    public void setBatchnr(String batchnr) {
        String OldValue = this.batchnr;
        this.batchnr = batchnr;
        firePropertyChange("batchnr", OldValue, batchnr);
    }

    public int getBevegtxtid() {
        return bevegtxtid;
    }

    public void setBevegtxtid(int bevegtxtid) {
        int OldValue = this.bevegtxtid;
        this.bevegtxtid = bevegtxtid;
        firePropertyChange("bevegtxtid", OldValue, bevegtxtid);
    }

    public int getJournalnr() {
        return journalnr;
    }

    public void setJournalnr(int journalnr) {
        int OldValue = this.journalnr;
        this.journalnr = journalnr;
        firePropertyChange("journalnr", OldValue, journalnr);
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public String getSerienr() {
        return serienr;
    }

    public void setSerienr(String serienr) {
        String OldValue = this.serienr;
        this.serienr = serienr;
        firePropertyChange("serienr", OldValue, serienr);
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        String OldValue = this.varenavn;
        this.varenavn = varenavn;
        firePropertyChange("varenavn", OldValue, varenavn);
    }

    public int getStathodeid() {
        return stathodeid;
    }

    public void setStathodeid(int stathodeid) {
        int OldValue = this.stathodeid;
        this.stathodeid = stathodeid;
        firePropertyChange("stathodeid", OldValue, stathodeid);
    }

    public String getBevegtxt() {
        return bevegtxt;
    }

    public void setBevegtxt(String bevegtxt) {
        String OldValue = this.bevegtxt;
        this.bevegtxt = bevegtxt;
        firePropertyChange("bevegtxt", OldValue, bevegtxt);
    }

    public int getSerienrhistorikktype() {
        return serienrhistorikktype;
    }

    /**
     * serienrhistorikktype is a plain int; no set of allowed values is enforced here.
     */
    public void setSerienrhistorikktype(int serienrhistorikktype) {
        int OldValue = this.serienrhistorikktype;
        this.serienrhistorikktype = serienrhistorikktype;
        firePropertyChange("serienrhistorikktype", OldValue, serienrhistorikktype);
    }

    /**
     * Returns the stored Timestamp itself, so changing it in place bypasses
     * setSerienrhistorikkdato and fires no event.
     */
    public Timestamp getSerienrhistorikkdato() {
        return serienrhistorikkdato;
    }

    public void setSerienrhistorikkdato(Timestamp serienrhistorikkdato) {
        Timestamp OldValue = this.serienrhistorikkdato;
        this.serienrhistorikkdato = serienrhistorikkdato;
        firePropertyChange("serienrhistorikkdato", OldValue, serienrhistorikkdato);
    }

    public BigDecimal getT_antall() {
        return t_antall;
    }

    /**
     * Accepts null, which replaces the ZERO default so the getter then returns null. On a new
     * object the first call reports ZERO as old; setting 3 passes 0 and 3.
     */
    public void setT_antall(BigDecimal t_antall) {
        BigDecimal OldValue = this.t_antall;
        this.t_antall = t_antall;
        firePropertyChange("t_antall", OldValue, t_antall);
    }

    public BigDecimal getT_lopemeter() {
        return t_lopemeter;
    }

    /**
     * No scale, rounding or sign is imposed; the BigDecimal is stored as given.
     */
    public void setT_lopemeter(BigDecimal t_lopemeter) {
        BigDecimal OldValue = this.t_lopemeter;
        this.t_lopemeter = t_lopemeter;
        firePropertyChange("t_lopemeter", OldValue, t_lopemeter);
    }

    public int getOrdrenr() {
        return ordrenr;
    }

    public void setOrdrenr(int ordrenr) {
        int OldValue = this.ordrenr;
        this.ordrenr = ordrenr;
        firePropertyChange("ordrenr", OldValue, ordrenr);
    }

    public String getKundenavn() {
        return kundenavn;
    }

    public void setKundenavn(String kundenavn) {
        String OldValue = this.kundenavn;
        this.kundenavn = kundenavn;
        firePropertyChange("kundenavn", OldValue, kundenavn);
    }

    public int getStatlinjenr() {
        return statlinjenr;
    }

    public void setStatlinjenr(int statlinjenr) {
        int OldValue = this.statlinjenr;
        this.statlinjenr = statlinjenr;
        firePropertyChange("statlinjenr", OldValue, statlinjenr);
    }

    public int getInnkjopsnr() {
        return innkjopsnr;
    }

    public void setInnkjopsnr(int innkjopsnr) {
        int OldValue = this.innkjopsnr;
        this.innkjopsnr = innkjopsnr;
        firePropertyChange("innkjopsnr", OldValue, innkjopsnr);
    }

    public BigDecimal getT_akt_volum() {
        return t_akt_volum;
    }

    public void setT_akt_volum(BigDecimal t_akt_volum) {
        BigDecimal OldValue = this.t_akt_volum;
        this.t_akt_volum = t_akt_volum;
        firePropertyChange("t_akt_volum", OldValue, t_akt_volum);
    }

    public BigDecimal getT_nom_volum() {
        return t_nom_volum;
    }

    public void setT_nom_volum(BigDecimal t_nom_volum) {
        BigDecimal OldValue = this.t_nom_volum;
        this.t_nom_volum = t_nom_volum;
        firePropertyChange("t_nom_volum", OldValue, t_nom_volum);
    }

    public Timestamp getProduksjonsdato() {
        return produksjonsdato;
    }

    /**
     * Stores the caller's Timestamp reference, so the caller and this object share one instance.
     */
    public void setProduksjonsdato(Timestamp produksjonsdato) {
        Timestamp OldValue = this.produksjonsdato;
        this.produksjonsdato = produksjonsdato;
        firePropertyChange("produksjonsdato", OldValue, produksjonsdato);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public BigDecimal getT_snitt() {
        return t_snitt;
    }

    /**
     * t_snitt is stored as given and is not computed from t_antall or the other t_ columns.
     */
    public void setT_snitt(BigDecimal t_snitt) {
        BigDecimal OldValue = this.t_snitt;
        this.t_snitt = t_snitt;
        firePropertyChange("t_snitt", OldValue, t_snitt);
    }

    public boolean getSynket() {
        return synket;
    }

    /**
     * synket changes only through this call, never as a side effect of other setters.
     */
    public void setSynket(boolean synket) {
        boolean OldValue = this.synket;
        this.synket = synket;
        firePropertyChange("synket", OldValue, synket);
    }
}
