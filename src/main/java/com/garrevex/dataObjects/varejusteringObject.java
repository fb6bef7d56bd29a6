/*
 * Holds one varejustering row as plain fields, reports its table and key names to GarrevexModel,
 * and raises a change event from each column setter once the new value is stored. Besides ids and
 * amounts it carries String name columns such as lagernavn, varenavn and fralagernavn next to the
 * id columns; these are separate fields, and setting an id does not fill in a name. dato is the
 * only Date column given a value at construction. dbkey changes only through setDbkey, which fires
 * no event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table varejustering, keyed by varejusteringid. Each column is a bound property named as the
 * lower-cased column.
 */
public class varejusteringObject extends GarrevexModel {

    private static final String table = "varejustering";
    private static final String key = "varejusteringid";

    /**
     * Starts null and is held as a String, separate from the int varejusteringid.
     */
    private String dbkey = null;

    private int varejusteringid;
    private int bevegtxtid;
    private String bevegtxtnavn;
    private boolean oppdatert;
    private boolean skrevet;
    private String enhet;
    private String vareid;
    /**
     * antall, kostpris, belop and enhetsfaktor start at ZERO, so an unset amount reads as zero
     * rather than null.
     */
    private BigDecimal antall = BigDecimal.ZERO;
    private int lagerid;
    private int lokasjonid;
    private BigDecimal kostpris = BigDecimal.ZERO;
    /**
     * belop is a separate column from antall and kostpris; no setter derives it from them, so each
     * must be set on its own.
     */
    private BigDecimal belop = BigDecimal.ZERO;
    private String beskrivelse;
    private String serienrid;
    private String batchnr;
    private String batchnr2;
    private Date utlopsdato;
    /**
     * varetellingid is a String while most other ids in this class are int, so it starts null
     * instead of 0.
     */
    private String varetellingid;
    /**
     * An unset enhetsfaktor is ZERO, and dividing by it throws ArithmeticException, as BigDecimal
     * does for any zero divisor.
     */
    private BigDecimal enhetsfaktor = BigDecimal.ZERO;
    /**
     * new Date() runs once per instance, so dato defaults to the moment the object was
     * constructed, not to the time of any later call.
     */
    private Date dato = new Date();
    /**
     * opprettetdato, unlike dato, has no initializer and starts null.
     */
    private Date opprettetdato;
    private int fralagerid;
    /**
     * pakkeid is an int here, so an unset value reads as 0.
     */
    private int pakkeid;
    private int leverandorid;
    private String opprettetav;
    private String lagernavn;
    private String varenavn;
    private String lokasjonsnavn;
    private int fralokasjonid;
    private String fralagernavn;
    private String fralokasjonsnavn;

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

    public int getVarejusteringid() {
        return varejusteringid;
    }

    public void setVarejusteringid(int varejusteringid) {
        int OldValue = this.varejusteringid;
        this.varejusteringid = varejusteringid;
        // OldValue is read first and the event fires after the assignment, so listeners get the
        // previous id while any getter call inside them returns the new one.
        firePropertyChange("varejusteringid", OldValue, varejusteringid);
    }

    public int getBevegtxtid() {
        return bevegtxtid;
    }

    public void setBevegtxtid(int bevegtxtid) {
        int OldValue = this.bevegtxtid;
        this.bevegtxtid = bevegtxtid;
        firePropertyChange("bevegtxtid", OldValue, bevegtxtid);
    }

    public String getBevegtxtnavn() {
        return bevegtxtnavn;
    }

    public void setBevegtxtnavn(String bevegtxtnavn) {
        String OldValue = this.bevegtxtnavn;
        this.bevegtxtnavn = bevegtxtnavn;
        firePropertyChange("bevegtxtnavn", OldValue, bevegtxtnavn);
    }

    public boolean getOppdatert() {
        return oppdatert;
    }

    public void setOppdatert(boolean oppdatert) {
        boolean OldValue = this.oppdatert;
        this.oppdatert = oppdatert;
        // Example: setOppdatert(true) on a fresh object fires ("oppdatert", false, true);
        // oppdatert and skrevet are independent flags and neither setter changes the other.
        firePropertyChange("oppdatert", OldValue, oppdatert);
    }

    public boolean getSkrevet() {
        return skrevet;
    }

    public void setSkrevet(boolean skrevet) {
        boolean OldValue = this.skrevet;
        this.skrevet = skrevet;
        firePropertyChange("skrevet", OldValue, skrevet);
    }

    public String getEnhet() {
        return enhet;
    }

    public void setEnhet(String enhet) {
        String OldValue = this.enhet;
        this.enhet = enhet;
        firePropertyChange("enhet", OldValue, enhet);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        BigDecimal OldValue = this.antall;
        this.antall = antall;
        // Example: setAntall(new BigDecimal("-3")) on a fresh object stores -3 and fires
        // ("antall", 0, -3); no sign check is made.
        firePropertyChange("antall", OldValue, antall);
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        int OldValue = this.lagerid;
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
    }

    public int getLokasjonid() {
        return lokasjonid;
    }

    public void setLokasjonid(int lokasjonid) {
        int OldValue = this.lokasjonid;
        this.lokasjonid = lokasjonid;
        firePropertyChange("lokasjonid", OldValue, lokasjonid);
    }

    public BigDecimal getKostpris() {
        return kostpris;
    }

    public void setKostpris(BigDecimal kostpris) {
        BigDecimal OldValue = this.kostpris;
        this.kostpris = kostpris;
        firePropertyChange("kostpris", OldValue, kostpris);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }

    public void setBeskrivelse(String beskrivelse) {
        String OldValue = this.beskrivelse;
        this.beskrivelse = beskrivelse;
        // beskrivelse is stored as given, with no trimming or length check.
        firePropertyChange("beskrivelse", OldValue, beskrivelse);
    }

    public String getSerienrid() {
        return serienrid;
    }

    public void setSerienrid(String serienrid) {
        String OldValue = this.serienrid;
        this.serienrid = serienrid;
        firePropertyChange("serienrid", OldValue, serienrid);
    }

    public String getBatchnr() {
        return batchnr;
    }

    public void setBatchnr(String batchnr) {
        String OldValue = this.batchnr;
        this.batchnr = batchnr;
        firePropertyChange("batchnr", OldValue, batchnr);
    }

    public String getBatchnr2() {
        return batchnr2;
    }

    public void setBatchnr2(String batchnr2) {
        String OldValue = this.batchnr2;
        this.batchnr2 = batchnr2;
        firePropertyChange("batchnr2", OldValue, batchnr2);
    }

    public Date getUtlopsdato() {
        return utlopsdato;
    }

    public void setUtlopsdato(Date utlopsdato) {
        Date OldValue = this.utlopsdato;
        this.utlopsdato = utlopsdato;
        firePropertyChange("utlopsdato", OldValue, utlopsdato);
    }

    public String getVaretellingid() {
        return varetellingid;
    }

    public void setVaretellingid(String varetellingid) {
        String OldValue = this.varetellingid;
        this.varetellingid = varetellingid;
        firePropertyChange("varetellingid", OldValue, varetellingid);
    }

    public BigDecimal getEnhetsfaktor() {
        return enhetsfaktor;
    }

    public void setEnhetsfaktor(BigDecimal enhetsfaktor) {
        BigDecimal OldValue = this.enhetsfaktor;
        this.enhetsfaktor = enhetsfaktor;
        // Setting enhetsfaktor does not rescale antall or kostpris; the class stores each value as
        // given.
        firePropertyChange("enhetsfaktor", OldValue, enhetsfaktor);
    }

    public Date getDato() {
        // Returns the held Date instance, not a copy, so mutating it changes dato without an
        // event.
        return dato;
    }

    public void setDato(Date dato) {
        Date OldValue = this.dato;
        this.dato = dato;
        // Example: the first setDato on a new object fires with OldValue equal to the construction
        // time, never null, because the field is initialized.
        firePropertyChange("dato", OldValue, dato);
    }

    public Date getOpprettetdato() {
        return opprettetdato;
    }

    public void setOpprettetdato(Date opprettetdato) {
        Date OldValue = this.opprettetdato;
        this.opprettetdato = opprettetdato;
        firePropertyChange("opprettetdato", OldValue, opprettetdato);
    }

    public int getFralagerid() {
        return fralagerid;
    }

    public void setFralagerid(int fralagerid) {
        int OldValue = this.fralagerid;
        this.fralagerid = fralagerid;
        // fralagerid and lagerid are separate columns with no check that they differ; both start
        // at 0.
        firePropertyChange("fralagerid", OldValue, fralagerid);
    }

    public int getPakkeid() {
        return pakkeid;
    }

    public void setPakkeid(int pakkeid) {
        int OldValue = this.pakkeid;
        this.pakkeid = pakkeid;
        firePropertyChange("pakkeid", OldValue, pakkeid);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    public String getOpprettetav() {
        return opprettetav;
    }

    public void setOpprettetav(String opprettetav) {
        String OldValue = this.opprettetav;
        this.opprettetav = opprettetav;
        firePropertyChange("opprettetav", OldValue, opprettetav);
    }

    public String getLagernavn() {
        return lagernavn;
    }

    public void setLagernavn(String lagernavn) {
        String OldValue = this.lagernavn;
        this.lagernavn = lagernavn;
        // Only the name is stored; setLagerid and setLagernavn are unrelated calls, so keeping
        // them consistent is up to the caller.
        firePropertyChange("lagernavn", OldValue, lagernavn);
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        String OldValue = this.varenavn;
        this.varenavn = varenavn;
        firePropertyChange("varenavn", OldValue, varenavn);
    }

    public String getLokasjonsnavn() {
        return lokasjonsnavn;
    }

    public void setLokasjonsnavn(String lokasjonsnavn) {
        String OldValue = this.lokasjonsnavn;
        this.lokasjonsnavn = lokasjonsnavn;
        firePropertyChange("lokasjonsnavn", OldValue, lokasjonsnavn);
    }

    public int getFralokasjonid() {
        return fralokasjonid;
    }

    public void setFralokasjonid(int fralokasjonid) {
        int OldValue = this.fralokasjonid;
        this.fralokasjonid = fralokasjonid;
        // fralokasjonid is stored on its own like lokasjonid; no code here links it to fralagerid.
        firePropertyChange("fralokasjonid", OldValue, fralokasjonid);
    }

    public String getFralagernavn() {
        return fralagernavn;
    }

    public void setFralagernavn(String fralagernavn) {
        String OldValue = this.fralagernavn;
        this.fralagernavn = fralagernavn;
        firePropertyChange("fralagernavn", OldValue, fralagernavn);
    }

    public String getFralokasjonsnavn() {
        return fralokasjonsnavn;
    }

    public void setFralokasjonsnavn(String fralokasjonsnavn) {
        String OldValue = this.fralokasjonsnavn;
        this.fralokasjonsnavn = fralokasjonsnavn;
        // The literal passed to firePropertyChange must stay equal to the field name, as the class
        // comment promises properties named after their columns.
        firePropertyChange("fralokasjonsnavn", OldValue, fralokasjonsnavn);
    }
}
