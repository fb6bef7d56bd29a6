/*
 * Holds one record of the trelast_pakke table as a mutable bean built on GarrevexModel. getTable
 * and getKey report static constants for the table and its pakkeid key, and dbkey is a
 * per-instance string outside the column set. Each column has a getter returning the stored field
 * and a setter that records the old value, assigns the new one and then calls the inherited
 * firePropertyChange with the column name and both values. Setters neither validate nor derive
 * anything, so related columns, such as a flag and its text or number columns, or the volume and
 * size columns, stay consistent only if whoever sets them keeps them so.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * One row of the table trelast_pakke, keyed by pakkeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class trelast_pakkeObject extends GarrevexModel {

    /**
     * Static table name handed out by getTable; identical for every instance.
     */
    private static final String table = "trelast_pakke";
    /**
     * Key column name for getKey; it equals the property name fired by setPakkeid, so both must
     * change together.
     */
    private static final String key = "pakkeid";

    /**
     * Per-instance value starting null; only setDbkey changes it and no change event is raised for
     * it.
     */
    private String dbkey = null;

    /**
     * int columns default to 0 and cannot hold null, so an unset pakkeid reads as 0.
     */
    private int pakkeid;
    private String vareid;
    private String pakkenr;
    private int lagerid;
    private int lokasjonid;
    private int sone_id;
    /**
     * boolean columns start false and have no separate unset state.
     */
    private boolean ukurant;
    private boolean passiv;
    private String produsert_til_serienr;
    private String varenavn;
    private boolean splittet;
    private boolean produsert_til;
    private int stathodeid;
    private String ukurant_txt;
    /**
     * Decimal columns start at BigDecimal.ZERO so a fresh package can be summed without null
     * checks; a setter passed null stores null and ends that guarantee for that column.
     */
    private BigDecimal lopemeter = BigDecimal.ZERO;
    private BigDecimal nominelt_volum = BigDecimal.ZERO;
    private BigDecimal aktuelt_volum = BigDecimal.ZERO;
    private BigDecimal antall = BigDecimal.ZERO;
    private String lagernavn;
    private String lokasjonnavn;
    private boolean produsert_fra;
    private String produsert_fra_pakkenr;
    private String produsert_fra_varenr;
    private String produsert_til_varenr;
    private String anleggsregisterid;
    private String avregistrert_anleggsregisterid;
    private String produsert_til_pakkenr;
    private boolean manuelt_opprettet;
    private String kilde;
    private String observert_av_selgerid;
    /**
     * Every Timestamp column in this class starts null; none is filled in with the current time at
     * construction, so readers must allow null until a setter runs.
     */
    private Timestamp observert_tid;
    private int journalnr;
    private Timestamp dato_tid;
    private String prefix;
    private int fakturanr;
    private int kundeid;
    private int statlinjenr;
    private int leverandorid;
    private BigDecimal kostpris = BigDecimal.ZERO;
    private String manuelt_opprettet_av;
    private BigDecimal aktuell_bredde = BigDecimal.ZERO;
    private BigDecimal aktuell_tykkelse = BigDecimal.ZERO;
    private BigDecimal areal = BigDecimal.ZERO;
    private String avdelingid;
    private String bedrift;
    private String behandling;
    private String beveg_txt;
    /**
     * Declared as Integer, unlike the other whole-number columns, so it starts null and can be set
     * back to null to mean no value.
     */
    private Integer bunter;
    private BigDecimal dekk_bredde = BigDecimal.ZERO;
    private String ean;
    private String embalasje_1;
    private String embalasje_2;
    private String farge;
    private String fritekst_1;
    private String fritekst_2;
    private int innkjopsnr;
    private String fuktighet_1;
    private String fuktighet_2;
    private String impregnering;
    private String kant;
    private String kapp_type;
    private String kvalitet;
    /**
     * Also Integer, so null is both the default and a valid stored value.
     */
    private Integer lengdefordelingstype;
    private String mekanisk;
    private String nobbnr;
    private BigDecimal nominell_bredde = BigDecimal.ZERO;
    private BigDecimal nominell_tykkelse = BigDecimal.ZERO;
    private int ordrenr;
    private String pakkebredde;
    private String pakkehoyde;
    private String pakketype;
    private String profil;
    private String serienr;
    private String skiftnr;
    private String sorterer;
    private String torking;
    private String treslag;
    private String vareid2;
    private String x_log;
    private Timestamp import_time;
    private BigDecimal snitt_lengde = BigDecimal.ZERO;
    private Timestamp avregistrert_dato;

    @Override
    public String getTable() {
        // Overrides GarrevexModel with the static table name; it cannot be set per instance.
        return table;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDbkey() {
        // Returns the last value passed to setDbkey, or null if none was.
        return dbkey;
    }

    @Override
    public void setDbkey(String dbkey) {
        // Stores the value with no firePropertyChange, unlike every column setter in this class.
        this.dbkey = dbkey;
    }

    public int getPakkeid() {
        return pakkeid;
    }

    public void setPakkeid(int pakkeid) {
        // Old value is read first so the event carries both values; swapping the next two lines
        // would report the new id as the old one. Example: pakkeid 0, setPakkeid(7) fires pakkeid
        // with old 0 and new 7.
        int OldValue = this.pakkeid;
        this.pakkeid = pakkeid;
        // Fired after assignment, so getPakkeid called from within the notification already
        // returns the new id.
        firePropertyChange("pakkeid", OldValue, pakkeid);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        // vareid and vareid2 are separate columns; setting one leaves the other unchanged.
        firePropertyChange("vareid", OldValue, vareid);
    }

    public String getPakkenr() {
        return pakkenr;
    }

    public void setPakkenr(String pakkenr) {
        String OldValue = this.pakkenr;
        this.pakkenr = pakkenr;
        firePropertyChange("pakkenr", OldValue, pakkenr);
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

    public int getSone_id() {
        return sone_id;
    }

    public void setSone_id(int sone_id) {
        int OldValue = this.sone_id;
        this.sone_id = sone_id;
        firePropertyChange("sone_id", OldValue, sone_id);
    }

    public boolean getUkurant() {
        return ukurant;
    }

    public void setUkurant(boolean ukurant) {
        // setUkurant(true) on a fresh object fires ukurant with old false and new true;
        // ukurant_txt is not touched.
        boolean OldValue = this.ukurant;
        this.ukurant = ukurant;
        firePropertyChange("ukurant", OldValue, ukurant);
    }

    public boolean getPassiv() {
        return passiv;
    }

    public void setPassiv(boolean passiv) {
        boolean OldValue = this.passiv;
        this.passiv = passiv;
        firePropertyChange("passiv", OldValue, passiv);
    }

    public String getProdusert_til_serienr() {
        return produsert_til_serienr;
    }

    public void setProdusert_til_serienr(String produsert_til_serienr) {
        String OldValue = this.produsert_til_serienr;
        this.produsert_til_serienr = produsert_til_serienr;
        firePropertyChange("produsert_til_serienr", OldValue, produsert_til_serienr);
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        String OldValue = this.varenavn;
        this.varenavn = varenavn;
        firePropertyChange("varenavn", OldValue, varenavn);
    }

    public boolean getSplittet() {
        return splittet;
    }

    public void setSplittet(boolean splittet) {
        boolean OldValue = this.splittet;
        this.splittet = splittet;
        firePropertyChange("splittet", OldValue, splittet);
    }

    public boolean getProdusert_til() {
        return produsert_til;
    }

    public void setProdusert_til(boolean produsert_til) {
        boolean OldValue = this.produsert_til;
        // The produsert_til flag is independent of produsert_til_pakkenr, produsert_til_varenr and
        // produsert_til_serienr; setting it fires only its own event.
        this.produsert_til = produsert_til;
        firePropertyChange("produsert_til", OldValue, produsert_til);
    }

    public int getStathodeid() {
        return stathodeid;
    }

    public void setStathodeid(int stathodeid) {
        int OldValue = this.stathodeid;
        this.stathodeid = stathodeid;
        firePropertyChange("stathodeid", OldValue, stathodeid);
    }

    public String getUkurant_txt() {
        return ukurant_txt;
    }

    public void setUkurant_txt(String ukurant_txt) {
        String OldValue = this.ukurant_txt;
        // Text column kept apart from the ukurant flag; storing text here does not set the flag,
        // and clearing the flag does not clear this text.
        this.ukurant_txt = ukurant_txt;
        firePropertyChange("ukurant_txt", OldValue, ukurant_txt);
    }

    public BigDecimal getLopemeter() {
        return lopemeter;
    }

    public void setLopemeter(BigDecimal lopemeter) {
        BigDecimal OldValue = this.lopemeter;
        // Stores null as given, so after setLopemeter(null) getLopemeter returns null instead of
        // the ZERO default.
        this.lopemeter = lopemeter;
        firePropertyChange("lopemeter", OldValue, lopemeter);
    }

    public BigDecimal getNominelt_volum() {
        return nominelt_volum;
    }

    public void setNominelt_volum(BigDecimal nominelt_volum) {
        BigDecimal OldValue = this.nominelt_volum;
        // nominelt_volum is stored as given; it is not computed from the nominell_bredde,
        // nominell_tykkelse or lopemeter columns.
        this.nominelt_volum = nominelt_volum;
        firePropertyChange("nominelt_volum", OldValue, nominelt_volum);
    }

    public BigDecimal getAktuelt_volum() {
        return aktuelt_volum;
    }

    public void setAktuelt_volum(BigDecimal aktuelt_volum) {
        BigDecimal OldValue = this.aktuelt_volum;
        // aktuelt_volum is likewise independent of aktuell_bredde, aktuell_tykkelse and
        // nominelt_volum; each must be set on its own.
        this.aktuelt_volum = aktuelt_volum;
        firePropertyChange("aktuelt_volum", OldValue, aktuelt_volum);
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        BigDecimal OldValue = this.antall;
        // antall here is a BigDecimal column and is not linked to bunter or lopemeter.
        this.antall = antall;
        firePropertyChange("antall", OldValue, antall);
    }

    public String getLagernavn() {
        return lagernavn;
    }

    public void setLagernavn(String lagernavn) {
        String OldValue = this.lagernavn;
        this.lagernavn = lagernavn;
        firePropertyChange("lagernavn", OldValue, lagernavn);
    }

    public String getLokasjonnavn() {
        return lokasjonnavn;
    }

    public void setLokasjonnavn(String lokasjonnavn) {
        String OldValue = this.lokasjonnavn;
        this.lokasjonnavn = lokasjonnavn;
        firePropertyChange("lokasjonnavn", OldValue, lokasjonnavn);
    }

    public boolean getProdusert_fra() {
        return produsert_fra;
    }

    public void setProdusert_fra(boolean produsert_fra) {
        boolean OldValue = this.produsert_fra;
        // The produsert_fra flag and the produsert_fra_pakkenr and produsert_fra_varenr text
        // columns are separate properties; setting one fires only its own event.
        this.produsert_fra = produsert_fra;
        firePropertyChange("produsert_fra", OldValue, produsert_fra);
    }

    public String getProdusert_fra_pakkenr() {
        return produsert_fra_pakkenr;
    }

    public void setProdusert_fra_pakkenr(String produsert_fra_pakkenr) {
        String OldValue = this.produsert_fra_pakkenr;
        this.produsert_fra_pakkenr = produsert_fra_pakkenr;
        firePropertyChange("produsert_fra_pakkenr", OldValue, produsert_fra_pakkenr);
    }

    public String getProdusert_fra_varenr() {
        return produsert_fra_varenr;
    }

    public void setProdusert_fra_varenr(String produsert_fra_varenr) {
        String OldValue = this.produsert_fra_varenr;
        this.produsert_fra_varenr = produsert_fra_varenr;
        firePropertyChange("produsert_fra_varenr", OldValue, produsert_fra_varenr);
    }

    public String getProdusert_til_varenr() {
        return produsert_til_varenr;
    }

    public void setProdusert_til_varenr(String produsert_til_varenr) {
        String OldValue = this.produsert_til_varenr;
        this.produsert_til_varenr = produsert_til_varenr;
        firePropertyChange("produsert_til_varenr", OldValue, produsert_til_varenr);
    }

    public String getAnleggsregisterid() {
        return anleggsregisterid;
    }

    public void setAnleggsregisterid(String anleggsregisterid) {
        String OldValue = this.anleggsregisterid;
        this.anleggsregisterid = anleggsregisterid;
        firePropertyChange("anleggsregisterid", OldValue, anleggsregisterid);
    }

    public String getAvregistrert_anleggsregisterid() {
        return avregistrert_anleggsregisterid;
    }

    public void setAvregistrert_anleggsregisterid(String avregistrert_anleggsregisterid) {
        String OldValue = this.avregistrert_anleggsregisterid;
        this.avregistrert_anleggsregisterid = avregistrert_anleggsregisterid;
        // Separate from anleggsregisterid; setting either leaves the other as it was.
        firePropertyChange("avregistrert_anleggsregisterid", OldValue, avregistrert_anleggsregisterid);
    }

    public String getProdusert_til_pakkenr() {
        return produsert_til_pakkenr;
    }

    public void setProdusert_til_pakkenr(String produsert_til_pakkenr) {
        String OldValue = this.produsert_til_pakkenr;
        this.produsert_til_pakkenr = produsert_til_pakkenr;
        firePropertyChange("produsert_til_pakkenr", OldValue, produsert_til_pakkenr);
    }

    public boolean getManuelt_opprettet() {
        return manuelt_opprettet;
    }

    public void setManuelt_opprettet(boolean manuelt_opprettet) {
        boolean OldValue = this.manuelt_opprettet;
        // manuelt_opprettet and manuelt_opprettet_av are set separately; nothing here fills the
        // _av column when the flag is set.
        this.manuelt_opprettet = manuelt_opprettet;
        firePropertyChange("manuelt_opprettet", OldValue, manuelt_opprettet);
    }

    public String getKilde() {
        return kilde;
    }

    public void setKilde(String kilde) {
        String OldValue = this.kilde;
        this.kilde = kilde;
        firePropertyChange("kilde", OldValue, kilde);
    }

    public String getObservert_av_selgerid() {
        return observert_av_selgerid;
    }

    public void setObservert_av_selgerid(String observert_av_selgerid) {
        String OldValue = this.observert_av_selgerid;
        this.observert_av_selgerid = observert_av_selgerid;
        firePropertyChange("observert_av_selgerid", OldValue, observert_av_selgerid);
    }

    public Timestamp getObservert_tid() {
        return observert_tid;
    }

    public void setObservert_tid(Timestamp observert_tid) {
        Timestamp OldValue = this.observert_tid;
        // Keeps a reference to the caller's Timestamp, so later changes to that object show
        // through getObservert_tid without an event.
        this.observert_tid = observert_tid;
        firePropertyChange("observert_tid", OldValue, observert_tid);
    }

    public int getJournalnr() {
        return journalnr;
    }

    public void setJournalnr(int journalnr) {
        int OldValue = this.journalnr;
        this.journalnr = journalnr;
        firePropertyChange("journalnr", OldValue, journalnr);
    }

    public Timestamp getDato_tid() {
        // Returns the stored Timestamp itself, not a copy; mutating it changes this record without
        // any property change.
        return dato_tid;
    }

    public void setDato_tid(Timestamp dato_tid) {
        Timestamp OldValue = this.dato_tid;
        this.dato_tid = dato_tid;
        firePropertyChange("dato_tid", OldValue, dato_tid);
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        String OldValue = this.prefix;
        this.prefix = prefix;
        firePropertyChange("prefix", OldValue, prefix);
    }

    public int getFakturanr() {
        return fakturanr;
    }

    public void setFakturanr(int fakturanr) {
        int OldValue = this.fakturanr;
        this.fakturanr = fakturanr;
        // fakturanr is a plain int; 0 is both the default and what an unset column reads as.
        firePropertyChange("fakturanr", OldValue, fakturanr);
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public int getStatlinjenr() {
        return statlinjenr;
    }

    public void setStatlinjenr(int statlinjenr) {
        int OldValue = this.statlinjenr;
        this.statlinjenr = statlinjenr;
        // statlinjenr and stathodeid are separate int columns; neither setter updates the other.
        firePropertyChange("statlinjenr", OldValue, statlinjenr);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    public BigDecimal getKostpris() {
        return kostpris;
    }

    public void setKostpris(BigDecimal kostpris) {
        BigDecimal OldValue = this.kostpris;
        // kostpris is stored as given and is not multiplied by antall or any volume column.
        this.kostpris = kostpris;
        firePropertyChange("kostpris", OldValue, kostpris);
    }

    public String getManuelt_opprettet_av() {
        return manuelt_opprettet_av;
    }

    public void setManuelt_opprettet_av(String manuelt_opprettet_av) {
        String OldValue = this.manuelt_opprettet_av;
        this.manuelt_opprettet_av = manuelt_opprettet_av;
        firePropertyChange("manuelt_opprettet_av", OldValue, manuelt_opprettet_av);
    }

    public BigDecimal getAktuell_bredde() {
        return aktuell_bredde;
    }

    public void setAktuell_bredde(BigDecimal aktuell_bredde) {
        BigDecimal OldValue = this.aktuell_bredde;
        this.aktuell_bredde = aktuell_bredde;
        firePropertyChange("aktuell_bredde", OldValue, aktuell_bredde);
    }

    public BigDecimal getAktuell_tykkelse() {
        return aktuell_tykkelse;
    }

    public void setAktuell_tykkelse(BigDecimal aktuell_tykkelse) {
        BigDecimal OldValue = this.aktuell_tykkelse;
        this.aktuell_tykkelse = aktuell_tykkelse;
        firePropertyChange("aktuell_tykkelse", OldValue, aktuell_tykkelse);
    }

    public BigDecimal getAreal() {
        return areal;
    }

    public void setAreal(BigDecimal areal) {
        BigDecimal OldValue = this.areal;
        // areal is not computed from the width columns or lopemeter; it holds only what was last
        // set.
        this.areal = areal;
        firePropertyChange("areal", OldValue, areal);
    }

    public String getAvdelingid() {
        return avdelingid;
    }

    public void setAvdelingid(String avdelingid) {
        String OldValue = this.avdelingid;
        this.avdelingid = avdelingid;
        firePropertyChange("avdelingid", OldValue, avdelingid);
    }

    public String getBedrift() {
        return bedrift;
    }

    public void setBedrift(String bedrift) {
        String OldValue = this.bedrift;
        this.bedrift = bedrift;
        firePropertyChange("bedrift", OldValue, bedrift);
    }

    public String getBehandling() {
        return behandling;
    }

    public void setBehandling(String behandling) {
        String OldValue = this.behandling;
        this.behandling = behandling;
        firePropertyChange("behandling", OldValue, behandling);
    }

    public String getBeveg_txt() {
        return beveg_txt;
    }

    public void setBeveg_txt(String beveg_txt) {
        String OldValue = this.beveg_txt;
        this.beveg_txt = beveg_txt;
        firePropertyChange("beveg_txt", OldValue, beveg_txt);
    }

    public Integer getBunter() {
        return bunter;
    }

    public void setBunter(Integer bunter) {
        // Old and new values are Integer objects, so either may be null; setBunter(null) on a
        // fresh object fires bunter with old null and new null.
        Integer OldValue = this.bunter;
        this.bunter = bunter;
        firePropertyChange("bunter", OldValue, bunter);
    }

    public BigDecimal getDekk_bredde() {
        return dekk_bredde;
    }

    public void setDekk_bredde(BigDecimal dekk_bredde) {
        BigDecimal OldValue = this.dekk_bredde;
        this.dekk_bredde = dekk_bredde;
        firePropertyChange("dekk_bredde", OldValue, dekk_bredde);
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        String OldValue = this.ean;
        this.ean = ean;
        firePropertyChange("ean", OldValue, ean);
    }

    public String getEmbalasje_1() {
        return embalasje_1;
    }

    public void setEmbalasje_1(String embalasje_1) {
        String OldValue = this.embalasje_1;
        this.embalasje_1 = embalasje_1;
        firePropertyChange("embalasje_1", OldValue, embalasje_1);
    }

    public String getEmbalasje_2() {
        return embalasje_2;
    }

    public void setEmbalasje_2(String embalasje_2) {
        String OldValue = this.embalasje_2;
        this.embalasje_2 = embalasje_2;
        firePropertyChange("embalasje_2", OldValue, embalasje_2);
    }

    public String getFarge() {
        return farge;
    }

    public void setFarge(String farge) {
        String OldValue = this.farge;
        this.farge = farge;
        firePropertyChange("farge", OldValue, farge);
    }

    public String getFritekst_1() {
        return fritekst_1;
    }

    public void setFritekst_1(String fritekst_1) {
        String OldValue = this.fritekst_1;
        this.fritekst_1 = fritekst_1;
        firePropertyChange("fritekst_1", OldValue, fritekst_1);
    }

    public String getFritekst_2() {
        return fritekst_2;
    }

    public void setFritekst_2(String fritekst_2) {
        String OldValue = this.fritekst_2;
        this.fritekst_2 = fritekst_2;
        firePropertyChange("fritekst_2", OldValue, fritekst_2);
    }

    public int getInnkjopsnr() {
        return innkjopsnr;
    }

    public void setInnkjopsnr(int innkjopsnr) {
        int OldValue = this.innkjopsnr;
        this.innkjopsnr = innkjopsnr;
        firePropertyChange("innkjopsnr", OldValue, innkjopsnr);
    }

    public String getFuktighet_1() {
        return fuktighet_1;
    }

    public void setFuktighet_1(String fuktighet_1) {
        String OldValue = this.fuktighet_1;
        this.fuktighet_1 = fuktighet_1;
        firePropertyChange("fuktighet_1", OldValue, fuktighet_1);
    }

    public String getFuktighet_2() {
        return fuktighet_2;
    }

    public void setFuktighet_2(String fuktighet_2) {
        String OldValue = this.fuktighet_2;
        this.fuktighet_2 = fuktighet_2;
        firePropertyChange("fuktighet_2", OldValue, fuktighet_2);
    }

    public String getImpregnering() {
        return impregnering;
    }

    public void setImpregnering(String impregnering) {
        String OldValue = this.impregnering;
        this.impregnering = impregnering;
        firePropertyChange("impregnering", OldValue, impregnering);
    }

    public String getKant() {
        return kant;
    }

    public void setKant(String kant) {
        String OldValue = this.kant;
        this.kant = kant;
        firePropertyChange("kant", OldValue, kant);
    }

    public String getKapp_type() {
        return kapp_type;
    }

    public void setKapp_type(String kapp_type) {
        String OldValue = this.kapp_type;
        this.kapp_type = kapp_type;
        firePropertyChange("kapp_type", OldValue, kapp_type);
    }

    public String getKvalitet() {
        return kvalitet;
    }

    public void setKvalitet(String kvalitet) {
        String OldValue = this.kvalitet;
        this.kvalitet = kvalitet;
        firePropertyChange("kvalitet", OldValue, kvalitet);
    }

    public Integer getLengdefordelingstype() {
        return lengdefordelingstype;
    }

    public void setLengdefordelingstype(Integer lengdefordelingstype) {
        Integer OldValue = this.lengdefordelingstype;
        // Same Integer pattern as setBunter: the default is null, so the first call passes null as
        // the old value.
        this.lengdefordelingstype = lengdefordelingstype;
        firePropertyChange("lengdefordelingstype", OldValue, lengdefordelingstype);
    }

    public String getMekanisk() {
        return mekanisk;
    }

    public void setMekanisk(String mekanisk) {
        String OldValue = this.mekanisk;
        this.mekanisk = mekanisk;
        firePropertyChange("mekanisk", OldValue, mekanisk);
    }

    public String getNobbnr() {
        return nobbnr;
    }

    public void setNobbnr(String nobbnr) {
        String OldValue = this.nobbnr;
        this.nobbnr = nobbnr;
        firePropertyChange("nobbnr", OldValue, nobbnr);
    }

    public BigDecimal getNominell_bredde() {
        return nominell_bredde;
    }

    public void setNominell_bredde(BigDecimal nominell_bredde) {
        BigDecimal OldValue = this.nominell_bredde;
        this.nominell_bredde = nominell_bredde;
        firePropertyChange("nominell_bredde", OldValue, nominell_bredde);
    }

    public BigDecimal getNominell_tykkelse() {
        return nominell_tykkelse;
    }

    public void setNominell_tykkelse(BigDecimal nominell_tykkelse) {
        BigDecimal OldValue = this.nominell_tykkelse;
        this.nominell_tykkelse = nominell_tykkelse;
        firePropertyChange("nominell_tykkelse", OldValue, nominell_tykkelse);
    }

    public int getOrdrenr() {
        return ordrenr;
    }

    public void setOrdrenr(int ordrenr) {
        int OldValue = this.ordrenr;
        this.ordrenr = ordrenr;
        firePropertyChange("ordrenr", OldValue, ordrenr);
    }

    public String getPakkebredde() {
        return pakkebredde;
    }

    public void setPakkebredde(String pakkebredde) {
        String OldValue = this.pakkebredde;
        // pakkebredde and pakkehoyde are text columns, unlike the BigDecimal bredde and tykkelse
        // columns, so no numeric format is enforced on them.
        this.pakkebredde = pakkebredde;
        firePropertyChange("pakkebredde", OldValue, pakkebredde);
    }

    public String getPakkehoyde() {
        return pakkehoyde;
    }

    public void setPakkehoyde(String pakkehoyde) {
        String OldValue = this.pakkehoyde;
        this.pakkehoyde = pakkehoyde;
        firePropertyChange("pakkehoyde", OldValue, pakkehoyde);
    }

    public String getPakketype() {
        return pakketype;
    }

    public void setPakketype(String pakketype) {
        String OldValue = this.pakketype;
        this.pakketype = pakketype;
        firePropertyChange("pakketype", OldValue, pakketype);
    }

    public String getProfil() {
        return profil;
    }

    public void setProfil(String profil) {
        String OldValue = this.profil;
        this.profil = profil;
        firePropertyChange("profil", OldValue, profil);
    }

    public String getSerienr() {
        return serienr;
    }

    public void setSerienr(String serienr) {
        String OldValue = this.serienr;
        // serienr is separate from produsert_til_serienr; neither setter updates the other.
        this.serienr = serienr;
        firePropertyChange("serienr", OldValue, serienr);
    }

    public String getSkiftnr() {
        return skiftnr;
    }

    public void setSkiftnr(String skiftnr) {
        String OldValue = this.skiftnr;
        this.skiftnr = skiftnr;
        firePropertyChange("skiftnr", OldValue, skiftnr);
    }

    public String getSorterer() {
        return sorterer;
    }

    public void setSorterer(String sorterer) {
        String OldValue = this.sorterer;
        this.sorterer = sorterer;
        firePropertyChange("sorterer", OldValue, sorterer);
    }

    public String getTorking() {
        return torking;
    }

    public void setTorking(String torking) {
        String OldValue = this.torking;
        this.torking = torking;
        firePropertyChange("torking", OldValue, torking);
    }

    public String getTreslag() {
        return treslag;
    }

    public void setTreslag(String treslag) {
        String OldValue = this.treslag;
        this.treslag = treslag;
        firePropertyChange("treslag", OldValue, treslag);
    }

    public String getVareid2() {
        return vareid2;
    }

    public void setVareid2(String vareid2) {
        String OldValue = this.vareid2;
        this.vareid2 = vareid2;
        firePropertyChange("vareid2", OldValue, vareid2);
    }

    public String getX_log() {
        return x_log;
    }

    public void setX_log(String x_log) {
        String OldValue = this.x_log;
        // x_log is replaced whole on each call; the setter does not append to the previous text.
        this.x_log = x_log;
        firePropertyChange("x_log", OldValue, x_log);
    }

    public Timestamp getImport_time() {
        return import_time;
    }

    public void setImport_time(Timestamp import_time) {
        Timestamp OldValue = this.import_time;
        // Starts null like the other Timestamps and is changed only by this setter.
        this.import_time = import_time;
        firePropertyChange("import_time", OldValue, import_time);
    }

    public BigDecimal getSnitt_lengde() {
        return snitt_lengde;
    }

    public void setSnitt_lengde(BigDecimal snitt_lengde) {
        BigDecimal OldValue = this.snitt_lengde;
        // snitt_lengde is stored as given, not derived from lopemeter, antall or bunter.
        this.snitt_lengde = snitt_lengde;
        firePropertyChange("snitt_lengde", OldValue, snitt_lengde);
    }

    public Timestamp getAvregistrert_dato() {
        return avregistrert_dato;
    }

    public void setAvregistrert_dato(Timestamp avregistrert_dato) {
        Timestamp OldValue = this.avregistrert_dato;
        // avregistrert_dato and avregistrert_anleggsregisterid are independent columns; setting
        // the date does not set or clear the id.
        this.avregistrert_dato = avregistrert_dato;
        firePropertyChange("avregistrert_dato", OldValue, avregistrert_dato);
    }
}
