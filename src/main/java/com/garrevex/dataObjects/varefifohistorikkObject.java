/*
 * Holds one varefifohistorikk row in memory as plain fields and reports its table and key names to
 * GarrevexModel through getTable and getKey. Every column setter takes the same three steps: it
 * reads the current value into OldValue, stores the argument, then calls the inherited
 * firePropertyChange with the property name and both values. The dbkey string sits beside the
 * columns and changes only through setDbkey, which fires nothing. BigDecimal columns start at
 * ZERO, other reference columns start null, and int and boolean columns take the Java defaults 0
 * and false.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table varefifohistorikk, keyed by varefifohistorikkid. Each column is a bound property named as the
 * lower-cased column.
 */
public class varefifohistorikkObject extends GarrevexModel {

    /**
     * Returned by getTable; being static and final, every instance reports the same table name.
     */
    private static final String table = "varefifohistorikk";
    /**
     * Returned by getKey; its text matches the property name fired by setVarefifohistorikkid, so
     * the key and the id property refer to the same column.
     */
    private static final String key = "varefifohistorikkid";

    /**
     * Starts null and changes only through setDbkey; it is a String kept apart from the int
     * varefifohistorikkid, so setting one never updates the other.
     */
    private String dbkey = null;

    /**
     * Left at the int default 0 until setVarefifohistorikkid is called; no separate value marks it
     * as unassigned.
     */
    private int varefifohistorikkid;
    /**
     * Starting BigDecimal columns at ZERO lets callers use them in arithmetic on a fresh object
     * without a null check, but the setters do not reject null and will store it.
     */
    private BigDecimal kostpris = BigDecimal.ZERO;
    private BigDecimal antall = BigDecimal.ZERO;
    private String source;
    private int kundeid;
    private int journalnr;
    private int type;
    private String vareid;
    private BigDecimal lagerantall_basisenhet = BigDecimal.ZERO;
    /**
     * Date columns have no initializer, so they stay null until set.
     */
    private Date varefifohistory_date;
    private String ref;
    private BigDecimal lagerverdi_basisenhet = BigDecimal.ZERO;
    private String lagerpackage_enhetid;
    private BigDecimal lagerpackage_antall = BigDecimal.ZERO;
    private int lagerstatus_lagerid;
    /**
     * Booleans default to false, so an unset column reads the same as one explicitly set to false.
     */
    private boolean lagerstatusrecord;
    private BigDecimal nominelt_volum = BigDecimal.ZERO;
    private BigDecimal aktuelt_volum = BigDecimal.ZERO;
    private BigDecimal antall_plank = BigDecimal.ZERO;
    private BigDecimal snitt_lengde = BigDecimal.ZERO;
    private int lagerid;
    private String batchid;
    private String serienrid;
    private Date utlevertdato;
    private int leverandorid;
    private Date motattdato;
    private int linjeid;
    private int lokasjonid;
    private boolean motatt;
    private Date regdato;
    private String batchid2;
    private int hodeid;
    private int innkjoplinjeid;
    private String pakkeid;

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

    public int getVarefifohistorikkid() {
        return varefifohistorikkid;
    }

    public void setVarefifohistorikkid(int varefifohistorikkid) {
        // The old value must be read before the assignment; after it the previous value is gone
        // and the event would carry the new value twice.
        int OldValue = this.varefifohistorikkid;
        this.varefifohistorikkid = varefifohistorikkid;
        // Fired after the field is updated, so a listener that calls getVarefifohistorikkid inside
        // the event already sees the new id.
        firePropertyChange("varefifohistorikkid", OldValue, varefifohistorikkid);
    }

    public BigDecimal getKostpris() {
        return kostpris;
    }

    public void setKostpris(BigDecimal kostpris) {
        BigDecimal OldValue = this.kostpris;
        this.kostpris = kostpris;
        // Example: on a fresh object, setKostpris(new BigDecimal("12.50")) reads OldValue as ZERO,
        // stores 12.50 and fires ("kostpris", 0, 12.50).
        firePropertyChange("kostpris", OldValue, kostpris);
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        BigDecimal OldValue = this.antall;
        this.antall = antall;
        // BigDecimal equality includes scale, so 2.0 and 2.00 are unequal by equals; whether such
        // a pair raises an event is decided inside firePropertyChange.
        firePropertyChange("antall", OldValue, antall);
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        String OldValue = this.source;
        this.source = source;
        firePropertyChange("source", OldValue, source);
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public int getJournalnr() {
        return journalnr;
    }

    public void setJournalnr(int journalnr) {
        int OldValue = this.journalnr;
        this.journalnr = journalnr;
        firePropertyChange("journalnr", OldValue, journalnr);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        int OldValue = this.type;
        this.type = type;
        // Any int is stored as given; this class applies no range check to type.
        firePropertyChange("type", OldValue, type);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public BigDecimal getLagerantall_basisenhet() {
        return lagerantall_basisenhet;
    }

    public void setLagerantall_basisenhet(BigDecimal lagerantall_basisenhet) {
        BigDecimal OldValue = this.lagerantall_basisenhet;
        this.lagerantall_basisenhet = lagerantall_basisenhet;
        firePropertyChange("lagerantall_basisenhet", OldValue, lagerantall_basisenhet);
    }

    public Date getVarefifohistory_date() {
        // Returns the held Date instance itself, not a copy, so a caller that mutates it changes
        // this object without going through the setter or its event.
        return varefifohistory_date;
    }

    public void setVarefifohistory_date(Date varefifohistory_date) {
        Date OldValue = this.varefifohistory_date;
        this.varefifohistory_date = varefifohistory_date;
        // Example: the first call on a fresh object fires with OldValue null, since Date columns
        // start unset.
        firePropertyChange("varefifohistory_date", OldValue, varefifohistory_date);
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        String OldValue = this.ref;
        this.ref = ref;
        firePropertyChange("ref", OldValue, ref);
    }

    public BigDecimal getLagerverdi_basisenhet() {
        return lagerverdi_basisenhet;
    }

    public void setLagerverdi_basisenhet(BigDecimal lagerverdi_basisenhet) {
        BigDecimal OldValue = this.lagerverdi_basisenhet;
        this.lagerverdi_basisenhet = lagerverdi_basisenhet;
        firePropertyChange("lagerverdi_basisenhet", OldValue, lagerverdi_basisenhet);
    }

    public String getLagerpackage_enhetid() {
        return lagerpackage_enhetid;
    }

    public void setLagerpackage_enhetid(String lagerpackage_enhetid) {
        String OldValue = this.lagerpackage_enhetid;
        this.lagerpackage_enhetid = lagerpackage_enhetid;
        firePropertyChange("lagerpackage_enhetid", OldValue, lagerpackage_enhetid);
    }

    public BigDecimal getLagerpackage_antall() {
        return lagerpackage_antall;
    }

    public void setLagerpackage_antall(BigDecimal lagerpackage_antall) {
        BigDecimal OldValue = this.lagerpackage_antall;
        this.lagerpackage_antall = lagerpackage_antall;
        firePropertyChange("lagerpackage_antall", OldValue, lagerpackage_antall);
    }

    public int getLagerstatus_lagerid() {
        return lagerstatus_lagerid;
    }

    public void setLagerstatus_lagerid(int lagerstatus_lagerid) {
        int OldValue = this.lagerstatus_lagerid;
        this.lagerstatus_lagerid = lagerstatus_lagerid;
        firePropertyChange("lagerstatus_lagerid", OldValue, lagerstatus_lagerid);
    }

    /**
     * Boolean getters here use the get prefix; JavaBeans introspection accepts get as well as is
     * for boolean properties.
     */
    public boolean getLagerstatusrecord() {
        return lagerstatusrecord;
    }

    public void setLagerstatusrecord(boolean lagerstatusrecord) {
        boolean OldValue = this.lagerstatusrecord;
        this.lagerstatusrecord = lagerstatusrecord;
        // Example: on a fresh object, setLagerstatusrecord(true) fires ("lagerstatusrecord",
        // false, true).
        firePropertyChange("lagerstatusrecord", OldValue, lagerstatusrecord);
    }

    public BigDecimal getNominelt_volum() {
        return nominelt_volum;
    }

    public void setNominelt_volum(BigDecimal nominelt_volum) {
        BigDecimal OldValue = this.nominelt_volum;
        this.nominelt_volum = nominelt_volum;
        firePropertyChange("nominelt_volum", OldValue, nominelt_volum);
    }

    public BigDecimal getAktuelt_volum() {
        return aktuelt_volum;
    }

    public void setAktuelt_volum(BigDecimal aktuelt_volum) {
        BigDecimal OldValue = this.aktuelt_volum;
        this.aktuelt_volum = aktuelt_volum;
        firePropertyChange("aktuelt_volum", OldValue, aktuelt_volum);
    }

    public BigDecimal getAntall_plank() {
        return antall_plank;
    }

    public void setAntall_plank(BigDecimal antall_plank) {
        BigDecimal OldValue = this.antall_plank;
        // antall_plank is a BigDecimal, so fractional values are kept as given rather than
        // truncated.
        this.antall_plank = antall_plank;
        firePropertyChange("antall_plank", OldValue, antall_plank);
    }

    public BigDecimal getSnitt_lengde() {
        return snitt_lengde;
    }

    public void setSnitt_lengde(BigDecimal snitt_lengde) {
        BigDecimal OldValue = this.snitt_lengde;
        this.snitt_lengde = snitt_lengde;
        firePropertyChange("snitt_lengde", OldValue, snitt_lengde);
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        int OldValue = this.lagerid;
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
    }

    public String getBatchid() {
        return batchid;
    }

    public void setBatchid(String batchid) {
        String OldValue = this.batchid;
        this.batchid = batchid;
        firePropertyChange("batchid", OldValue, batchid);
    }

    public String getSerienrid() {
        return serienrid;
    }

    public void setSerienrid(String serienrid) {
        String OldValue = this.serienrid;
        this.serienrid = serienrid;
        firePropertyChange("serienrid", OldValue, serienrid);
    }

    public Date getUtlevertdato() {
        return utlevertdato;
    }

    public void setUtlevertdato(Date utlevertdato) {
        Date OldValue = this.utlevertdato;
        this.utlevertdato = utlevertdato;
        // utlevertdato and motattdato are separate columns; setting one leaves the other untouched
        // and fires only its own name.
        firePropertyChange("utlevertdato", OldValue, utlevertdato);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    public Date getMotattdato() {
        return motattdato;
    }

    public void setMotattdato(Date motattdato) {
        Date OldValue = this.motattdato;
        this.motattdato = motattdato;
        firePropertyChange("motattdato", OldValue, motattdato);
    }

    public int getLinjeid() {
        return linjeid;
    }

    public void setLinjeid(int linjeid) {
        int OldValue = this.linjeid;
        this.linjeid = linjeid;
        firePropertyChange("linjeid", OldValue, linjeid);
    }

    public int getLokasjonid() {
        return lokasjonid;
    }

    public void setLokasjonid(int lokasjonid) {
        int OldValue = this.lokasjonid;
        this.lokasjonid = lokasjonid;
        firePropertyChange("lokasjonid", OldValue, lokasjonid);
    }

    public boolean getMotatt() {
        return motatt;
    }

    public void setMotatt(boolean motatt) {
        boolean OldValue = this.motatt;
        this.motatt = motatt;
        firePropertyChange("motatt", OldValue, motatt);
    }

    public Date getRegdato() {
        return regdato;
    }

    public void setRegdato(Date regdato) {
        Date OldValue = this.regdato;
        this.regdato = regdato;
        // regdato is not filled in at construction, so it stays null until a caller sets it.
        firePropertyChange("regdato", OldValue, regdato);
    }

    public String getBatchid2() {
        return batchid2;
    }

    public void setBatchid2(String batchid2) {
        String OldValue = this.batchid2;
        this.batchid2 = batchid2;
        // The event name is a string literal in each setter, so renaming a field needs the
        // matching literal changed too, or listeners keep seeing the old name.
        firePropertyChange("batchid2", OldValue, batchid2);
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public int getInnkjoplinjeid() {
        return innkjoplinjeid;
    }

    public void setInnkjoplinjeid(int innkjoplinjeid) {
        int OldValue = this.innkjoplinjeid;
        this.innkjoplinjeid = innkjoplinjeid;
        firePropertyChange("innkjoplinjeid", OldValue, innkjoplinjeid);
    }

    public String getPakkeid() {
        return pakkeid;
    }

    public void setPakkeid(String pakkeid) {
        String OldValue = this.pakkeid;
        this.pakkeid = pakkeid;
        // pakkeid is a String here while the same name is an int in varejusteringObject, so values
        // can't be copied between the two without conversion.
        firePropertyChange("pakkeid", OldValue, pakkeid);
    }
}
