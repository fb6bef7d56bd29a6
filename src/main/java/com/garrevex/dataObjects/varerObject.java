/*
 * Holds one row of varer as many independent fields. Most are plain columns; some are name fields
 * that sit beside id fields, such as leverandornavn next to leverandorid. Each setter saves the
 * prior value, stores the new one, then calls the inherited firePropertyChange with the lower-case
 * property name. No setter reads or updates any other field, so prices, dimensions, unit factors
 * and id/name pairs are all kept in step by the callers, not by this class. getTable and getKey
 * return fixed names for the base class, and dbkey stays null until setDbkey is called.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table varer, keyed by vareid. Each column is a bound property named as the
 * lower-cased column.
 */
public class varerObject extends GarrevexModel {

    private static final String table = "varer";
    private static final String key = "vareid";

    /**
     * dbkey is held apart from vareid. Changing vareid does not change dbkey, and setDbkey fires
     * no event.
     */
    public String dbkey = null;

    /**
     * The key column vareid is a String, unlike the int keys of varelokasjonObject and
     * varemottak_logObject, and it starts null until setVareid is called.
     */
    private String vareid;
    private String nobbnr;
    private String varenavn;
    /**
     * The boolean flags default to false, so a new object reports every flag as off until its
     * setter runs.
     */
    private boolean lagerstyring;
    private String sertifiseringer;
    /**
     * int fields such as varetypeid, enhetid and mvakodeid default to 0, which cannot be told
     * apart from a stored 0.
     */
    private int varetypeid;
    private boolean leverandorinordre;
    private int enhetid;
    private int mvakodeid;
    private String kontokodeid;
    /**
     * BigDecimal fields start at BigDecimal.ZERO so a new object reads zero, not null. Their
     * setters do not check for null, so a caller can still store null.
     */
    private BigDecimal kostpris = BigDecimal.ZERO;
    private BigDecimal pefc = BigDecimal.ZERO;
    private boolean laasmva;
    private String avgiftkode;
    private int leverandorid;
    private String pakkenrid;
    private BigDecimal bredde = BigDecimal.ZERO;
    private BigDecimal hoyde = BigDecimal.ZERO;
    private boolean rabattvare;
    private BigDecimal innkjoprabatt = BigDecimal.ZERO;
    private boolean strukturvare;
    private boolean struktur_salgspris;
    private boolean pakkevare;
    private boolean serienr;
    private String enhetsalg;
    private boolean bruksberettiget;
    private BigDecimal bbrabatt = BigDecimal.ZERO;
    private boolean egenprodusert;
    private boolean pakningbrukes;
    private BigDecimal antipakning = BigDecimal.ZERO;
    private String avdelingid;
    private String prosjektid;
    private String dimensjon1id;
    private String dimensjon2id;
    private String anleggsregisterid;
    private boolean laasfaktor;
    /**
     * prisfaktor, innkjopspris and salgspris are separate fields. Changing innkjopspris or
     * prisfaktor does not recompute salgspris here; the caller sets each one.
     */
    private BigDecimal prisfaktor = BigDecimal.ZERO;
    private BigDecimal innkjopspris = BigDecimal.ZERO;
    private String varer_tolltariff_id;
    private BigDecimal salgspris = BigDecimal.ZERO;
    private String vol_treslag;
    private String vol_kvalitet;
    private String vol_behandling;
    private BigDecimal nominellbredde = BigDecimal.ZERO;
    private BigDecimal nominellhoyde = BigDecimal.ZERO;
    /**
     * brukfifokost is an int, not a boolean like the other flags, so it holds and fires numeric
     * values, starting at 0.
     */
    private int brukfifokost;
    private String varegruppeid;
    private String sokenavn;
    private BigDecimal kostprisveidfifo = BigDecimal.ZERO;
    private int prisgruppeid;
    /**
     * mvaprosent is stored apart from mvakodeid and salgsprisinkmva. Setting mvakodeid or
     * mvaprosent does not recompute salgsprisinkmva.
     */
    private BigDecimal mvaprosent = BigDecimal.ZERO;
    /**
     * Name fields such as leverandornavn, varegruppenavn and merkenavn sit beside their id fields,
     * but no setter keeps the pair consistent.
     */
    private String leverandornavn;
    private String varegruppenavn;
    private boolean passivkode;
    private int varekatalogid;
    private boolean meltara;
    private String varekatalognavn;
    private int merkeid;
    private String merkenavn;
    private boolean mottakenetikett;
    private BigDecimal salgsprisinkmva = BigDecimal.ZERO;
    private BigDecimal vekt = BigDecimal.ZERO;
    private int lagerid;
    /**
     * The _c fields (hoyde_c, bredde_c, dybde_c, volum_c, vekt_c) are separate from hoyde, bredde,
     * dybde, volum and vekt; setting one of a pair leaves the other unchanged.
     */
    private BigDecimal hoyde_c = BigDecimal.ZERO;
    private BigDecimal bredde_c = BigDecimal.ZERO;
    private BigDecimal dybde_c = BigDecimal.ZERO;
    private BigDecimal volum_c = BigDecimal.ZERO;
    private String imageurl;
    /**
     * volum is not computed from bredde, hoyde and dybde here. With all three at 2, volum still
     * reads its last stored value, 0 on a new object.
     */
    private BigDecimal dybde = BigDecimal.ZERO;
    private BigDecimal volum = BigDecimal.ZERO;
    private String weight_type;
    private String length_type;
    /**
     * endretdato and endretav are only changed by their own setters; setting any other property
     * here does not stamp them.
     */
    private Timestamp endretdato;
    private String hyllenavn;
    private String notater;
    private String enhetpakning;
    private String leverandorvarenr;
    private String sokegruppe1id;
    private String endretav;
    private boolean synket;
    /**
     * weight_factor_to_basic and length_factor_to_basic are stored values only; no method here
     * multiplies vekt or any length by them.
     */
    private BigDecimal weight_factor_to_basic = BigDecimal.ZERO;
    private BigDecimal length_factor_to_basic = BigDecimal.ZERO;
    private int sortimentgruppeid;
    private BigDecimal vekt_c = BigDecimal.ZERO;
    private String sokegruppe2id;
    private String valutaid;
    private BigDecimal dg = BigDecimal.ZERO;
    /**
     * The sum and cost fields from suminnkjopkost to lagerpaaslag are stored independently; no
     * method here adds them up or writes them into kostpris or salgspris.
     */
    private BigDecimal suminnkjopkost = BigDecimal.ZERO;
    private BigDecimal sumpaaslag = BigDecimal.ZERO;
    private BigDecimal suminnpris = BigDecimal.ZERO;
    private BigDecimal garantikost = BigDecimal.ZERO;
    private BigDecimal fraktkost = BigDecimal.ZERO;
    private BigDecimal seravgift = BigDecimal.ZERO;
    private BigDecimal lagerpaaslag = BigDecimal.ZERO;
    private int basisenhetid;
    private String sokegruppe1navn;
    private boolean enhetsstyring;
    private String leverandorvarenavn;
    /**
     * passivdato and passivkode are separate: setting passivkode to true leaves passivdato null
     * unless it is set too.
     */
    private Date passivdato;
    private String enhetkjop;
    private BigDecimal antipakningkjop = BigDecimal.ZERO;
    private BigDecimal antienhetkjop = BigDecimal.ZERO;
    private BigDecimal antienhet = BigDecimal.ZERO;
    /**
     * minbestilling, bestillantall and maxbestilling are ints with no range checks, so a
     * minbestilling above maxbestilling is stored as given.
     */
    private int minbestilling;
    private int bestillantall;
    private int nobbtype;
    private String hoydebreddekode;
    private String varetjeneste;
    private int maxbestilling;
    private String bestillingdager;
    private String bestillkode;
    private BigDecimal faktorkjop = BigDecimal.ZERO;
    private String hoydebredde;
    private boolean prodvare;
    private boolean fraktvare;
    private String opprettetfra;
    private int lokasjonid;
    private String vol_profil;
    /**
     * variantdim1id and variantdim2id are ints defaulting to 0, while parentid and variantid are
     * Strings defaulting to null; variantvare and variantarvepris do not change any of them.
     */
    private int variantdim2id;
    private boolean variantarvepris;
    private int variantdim1id;
    private boolean variantvare;
    private String parentid;
    private String variantid;
    private boolean synkes;
    /**
     * These name fields, from sortimentgruppenavn to valutanavn, are plain Strings, each set apart
     * from its id field.
     */
    private String sortimentgruppenavn;
    private String avdelingnavn;
    private String prosjektnavn;
    private String anleggsregisternavn;
    private String dimensjon1navn;
    private String dimensjon2navn;
    private String kontokodenavn;
    private String sokegruppe2navn;
    private String valutanavn;
    /**
     * batchnr, usebatchautonbr and usebatch2 are independent flags; turning one on does not change
     * the others.
     */
    private boolean batchnr;
    private boolean usebatchautonbr;
    private String kunde_hierarki_avtale_gruppe_id;
    private String produksjon;
    private String sokenavn_ordrelinje;
    private boolean usebatch2;
    /**
     * innkjopsprisvaluta is stored apart from innkjopspris and valutaid; no conversion between
     * them happens here.
     */
    private BigDecimal innkjopsprisvaluta = BigDecimal.ZERO;
    private String opprinnelsesland_kode;
    private int produsent;
    private BigDecimal vekt_netto = BigDecimal.ZERO;
    private int provisjonsid_selger;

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

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        // Reading the old value first lets the event carry both: on a new object, setVareid("A1")
        // fires ("vareid", null, "A1").
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public String getNobbnr() {
        return nobbnr;
    }

    public void setNobbnr(String nobbnr) {
        String OldValue = this.nobbnr;
        this.nobbnr = nobbnr;
        firePropertyChange("nobbnr", OldValue, nobbnr);
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        String OldValue = this.varenavn;
        this.varenavn = varenavn;
        firePropertyChange("varenavn", OldValue, varenavn);
    }

    public boolean getLagerstyring() {
        return lagerstyring;
    }

    public void setLagerstyring(boolean lagerstyring) {
        // For booleans the old value is saved the same way: setLagerstyring(true) on a new object
        // fires ("lagerstyring", false, true).
        boolean OldValue = this.lagerstyring;
        this.lagerstyring = lagerstyring;
        firePropertyChange("lagerstyring", OldValue, lagerstyring);
    }

    public String getSertifiseringer() {
        return sertifiseringer;
    }

    public void setSertifiseringer(String sertifiseringer) {
        String OldValue = this.sertifiseringer;
        this.sertifiseringer = sertifiseringer;
        firePropertyChange("sertifiseringer", OldValue, sertifiseringer);
    }

    public int getVaretypeid() {
        return varetypeid;
    }

    public void setVaretypeid(int varetypeid) {
        // With an int the event gets both numbers: setVaretypeid(3) on a new object fires
        // ("varetypeid", 0, 3).
        int OldValue = this.varetypeid;
        this.varetypeid = varetypeid;
        firePropertyChange("varetypeid", OldValue, varetypeid);
    }

    public boolean getLeverandorinordre() {
        return leverandorinordre;
    }

    public void setLeverandorinordre(boolean leverandorinordre) {
        boolean OldValue = this.leverandorinordre;
        this.leverandorinordre = leverandorinordre;
        firePropertyChange("leverandorinordre", OldValue, leverandorinordre);
    }

    public int getEnhetid() {
        return enhetid;
    }

    public void setEnhetid(int enhetid) {
        int OldValue = this.enhetid;
        this.enhetid = enhetid;
        firePropertyChange("enhetid", OldValue, enhetid);
    }

    public int getMvakodeid() {
        return mvakodeid;
    }

    public void setMvakodeid(int mvakodeid) {
        int OldValue = this.mvakodeid;
        this.mvakodeid = mvakodeid;
        firePropertyChange("mvakodeid", OldValue, mvakodeid);
    }

    public String getKontokodeid() {
        return kontokodeid;
    }

    public void setKontokodeid(String kontokodeid) {
        String OldValue = this.kontokodeid;
        this.kontokodeid = kontokodeid;
        firePropertyChange("kontokodeid", OldValue, kontokodeid);
    }

    public BigDecimal getKostpris() {
        return kostpris;
    }

    public void setKostpris(BigDecimal kostpris) {
        // BigDecimal.equals treats 2.5 and 2.50 as unequal. Code that compares old and new amounts
        // with equals therefore counts a change of scale alone as a change.
        BigDecimal OldValue = this.kostpris;
        this.kostpris = kostpris;
        firePropertyChange("kostpris", OldValue, kostpris);
    }

    public BigDecimal getPefc() {
        return pefc;
    }

    public void setPefc(BigDecimal pefc) {
        BigDecimal OldValue = this.pefc;
        this.pefc = pefc;
        firePropertyChange("pefc", OldValue, pefc);
    }

    public boolean getLaasmva() {
        return laasmva;
    }

    public void setLaasmva(boolean laasmva) {
        boolean OldValue = this.laasmva;
        this.laasmva = laasmva;
        firePropertyChange("laasmva", OldValue, laasmva);
    }

    public String getAvgiftkode() {
        return avgiftkode;
    }

    public void setAvgiftkode(String avgiftkode) {
        String OldValue = this.avgiftkode;
        this.avgiftkode = avgiftkode;
        firePropertyChange("avgiftkode", OldValue, avgiftkode);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        // setLeverandorid changes only leverandorid; leverandornavn keeps its earlier text until
        // setLeverandornavn is called.
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    public String getPakkenrid() {
        return pakkenrid;
    }

    public void setPakkenrid(String pakkenrid) {
        String OldValue = this.pakkenrid;
        this.pakkenrid = pakkenrid;
        firePropertyChange("pakkenrid", OldValue, pakkenrid);
    }

    public BigDecimal getBredde() {
        return bredde;
    }

    public void setBredde(BigDecimal bredde) {
        // setBredde does not touch volum, nominellbredde or bredde_c; each fires only its own
        // event.
        BigDecimal OldValue = this.bredde;
        this.bredde = bredde;
        firePropertyChange("bredde", OldValue, bredde);
    }

    public BigDecimal getHoyde() {
        return hoyde;
    }

    public void setHoyde(BigDecimal hoyde) {
        BigDecimal OldValue = this.hoyde;
        this.hoyde = hoyde;
        firePropertyChange("hoyde", OldValue, hoyde);
    }

    public boolean getRabattvare() {
        return rabattvare;
    }

    public void setRabattvare(boolean rabattvare) {
        boolean OldValue = this.rabattvare;
        this.rabattvare = rabattvare;
        firePropertyChange("rabattvare", OldValue, rabattvare);
    }

    public BigDecimal getInnkjoprabatt() {
        return innkjoprabatt;
    }

    public void setInnkjoprabatt(BigDecimal innkjoprabatt) {
        BigDecimal OldValue = this.innkjoprabatt;
        this.innkjoprabatt = innkjoprabatt;
        firePropertyChange("innkjoprabatt", OldValue, innkjoprabatt);
    }

    public boolean getStrukturvare() {
        return strukturvare;
    }

    public void setStrukturvare(boolean strukturvare) {
        boolean OldValue = this.strukturvare;
        this.strukturvare = strukturvare;
        firePropertyChange("strukturvare", OldValue, strukturvare);
    }

    public boolean getStruktur_salgspris() {
        return struktur_salgspris;
    }

    public void setStruktur_salgspris(boolean struktur_salgspris) {
        boolean OldValue = this.struktur_salgspris;
        this.struktur_salgspris = struktur_salgspris;
        firePropertyChange("struktur_salgspris", OldValue, struktur_salgspris);
    }

    public boolean getPakkevare() {
        return pakkevare;
    }

    public void setPakkevare(boolean pakkevare) {
        boolean OldValue = this.pakkevare;
        this.pakkevare = pakkevare;
        firePropertyChange("pakkevare", OldValue, pakkevare);
    }

    public boolean getSerienr() {
        return serienr;
    }

    public void setSerienr(boolean serienr) {
        boolean OldValue = this.serienr;
        this.serienr = serienr;
        firePropertyChange("serienr", OldValue, serienr);
    }

    public String getEnhetsalg() {
        return enhetsalg;
    }

    public void setEnhetsalg(String enhetsalg) {
        String OldValue = this.enhetsalg;
        this.enhetsalg = enhetsalg;
        firePropertyChange("enhetsalg", OldValue, enhetsalg);
    }

    public boolean getBruksberettiget() {
        return bruksberettiget;
    }

    public void setBruksberettiget(boolean bruksberettiget) {
        boolean OldValue = this.bruksberettiget;
        this.bruksberettiget = bruksberettiget;
        firePropertyChange("bruksberettiget", OldValue, bruksberettiget);
    }

    public BigDecimal getBbrabatt() {
        return bbrabatt;
    }

    public void setBbrabatt(BigDecimal bbrabatt) {
        BigDecimal OldValue = this.bbrabatt;
        this.bbrabatt = bbrabatt;
        firePropertyChange("bbrabatt", OldValue, bbrabatt);
    }

    public boolean getEgenprodusert() {
        return egenprodusert;
    }

    public void setEgenprodusert(boolean egenprodusert) {
        boolean OldValue = this.egenprodusert;
        this.egenprodusert = egenprodusert;
        firePropertyChange("egenprodusert", OldValue, egenprodusert);
    }

    public boolean getPakningbrukes() {
        return pakningbrukes;
    }

    public void setPakningbrukes(boolean pakningbrukes) {
        boolean OldValue = this.pakningbrukes;
        this.pakningbrukes = pakningbrukes;
        firePropertyChange("pakningbrukes", OldValue, pakningbrukes);
    }

    public BigDecimal getAntipakning() {
        return antipakning;
    }

    public void setAntipakning(BigDecimal antipakning) {
        BigDecimal OldValue = this.antipakning;
        this.antipakning = antipakning;
        firePropertyChange("antipakning", OldValue, antipakning);
    }

    public String getAvdelingid() {
        return avdelingid;
    }

    public void setAvdelingid(String avdelingid) {
        String OldValue = this.avdelingid;
        this.avdelingid = avdelingid;
        firePropertyChange("avdelingid", OldValue, avdelingid);
    }

    public String getProsjektid() {
        return prosjektid;
    }

    public void setProsjektid(String prosjektid) {
        String OldValue = this.prosjektid;
        this.prosjektid = prosjektid;
        firePropertyChange("prosjektid", OldValue, prosjektid);
    }

    public String getDimensjon1id() {
        return dimensjon1id;
    }

    public void setDimensjon1id(String dimensjon1id) {
        String OldValue = this.dimensjon1id;
        this.dimensjon1id = dimensjon1id;
        firePropertyChange("dimensjon1id", OldValue, dimensjon1id);
    }

    public String getDimensjon2id() {
        return dimensjon2id;
    }

    public void setDimensjon2id(String dimensjon2id) {
        String OldValue = this.dimensjon2id;
        this.dimensjon2id = dimensjon2id;
        firePropertyChange("dimensjon2id", OldValue, dimensjon2id);
    }

    public String getAnleggsregisterid() {
        return anleggsregisterid;
    }

    public void setAnleggsregisterid(String anleggsregisterid) {
        String OldValue = this.anleggsregisterid;
        this.anleggsregisterid = anleggsregisterid;
        firePropertyChange("anleggsregisterid", OldValue, anleggsregisterid);
    }

    public boolean getLaasfaktor() {
        return laasfaktor;
    }

    public void setLaasfaktor(boolean laasfaktor) {
        boolean OldValue = this.laasfaktor;
        this.laasfaktor = laasfaktor;
        firePropertyChange("laasfaktor", OldValue, laasfaktor);
    }

    public BigDecimal getPrisfaktor() {
        return prisfaktor;
    }

    public void setPrisfaktor(BigDecimal prisfaktor) {
        BigDecimal OldValue = this.prisfaktor;
        this.prisfaktor = prisfaktor;
        firePropertyChange("prisfaktor", OldValue, prisfaktor);
    }

    public BigDecimal getInnkjopspris() {
        return innkjopspris;
    }

    public void setInnkjopspris(BigDecimal innkjopspris) {
        BigDecimal OldValue = this.innkjopspris;
        this.innkjopspris = innkjopspris;
        firePropertyChange("innkjopspris", OldValue, innkjopspris);
    }

    public String getVarer_tolltariff_id() {
        return varer_tolltariff_id;
    }

    public void setVarer_tolltariff_id(String varer_tolltariff_id) {
        String OldValue = this.varer_tolltariff_id;
        this.varer_tolltariff_id = varer_tolltariff_id;
        firePropertyChange("varer_tolltariff_id", OldValue, varer_tolltariff_id);
    }

    public BigDecimal getSalgspris() {
        return salgspris;
    }

    public void setSalgspris(BigDecimal salgspris) {
        // setSalgspris stores only salgspris. With mvaprosent at 25, setting salgspris to 100
        // leaves salgsprisinkmva as it was, not 125.
        BigDecimal OldValue = this.salgspris;
        this.salgspris = salgspris;
        firePropertyChange("salgspris", OldValue, salgspris);
    }

    public String getVol_treslag() {
        return vol_treslag;
    }

    public void setVol_treslag(String vol_treslag) {
        String OldValue = this.vol_treslag;
        this.vol_treslag = vol_treslag;
        firePropertyChange("vol_treslag", OldValue, vol_treslag);
    }

    public String getVol_kvalitet() {
        return vol_kvalitet;
    }

    public void setVol_kvalitet(String vol_kvalitet) {
        String OldValue = this.vol_kvalitet;
        this.vol_kvalitet = vol_kvalitet;
        firePropertyChange("vol_kvalitet", OldValue, vol_kvalitet);
    }

    public String getVol_behandling() {
        return vol_behandling;
    }

    public void setVol_behandling(String vol_behandling) {
        String OldValue = this.vol_behandling;
        this.vol_behandling = vol_behandling;
        firePropertyChange("vol_behandling", OldValue, vol_behandling);
    }

    public BigDecimal getNominellbredde() {
        return nominellbredde;
    }

    public void setNominellbredde(BigDecimal nominellbredde) {
        BigDecimal OldValue = this.nominellbredde;
        this.nominellbredde = nominellbredde;
        firePropertyChange("nominellbredde", OldValue, nominellbredde);
    }

    public BigDecimal getNominellhoyde() {
        return nominellhoyde;
    }

    public void setNominellhoyde(BigDecimal nominellhoyde) {
        BigDecimal OldValue = this.nominellhoyde;
        this.nominellhoyde = nominellhoyde;
        firePropertyChange("nominellhoyde", OldValue, nominellhoyde);
    }

    public int getBrukfifokost() {
        return brukfifokost;
    }

    public void setBrukfifokost(int brukfifokost) {
        // The event for brukfifokost carries int old and new values, for example ("brukfifokost",
        // 0, 1) after setBrukfifokost(1) on a new object.
        int OldValue = this.brukfifokost;
        this.brukfifokost = brukfifokost;
        firePropertyChange("brukfifokost", OldValue, brukfifokost);
    }

    public String getVaregruppeid() {
        return varegruppeid;
    }

    public void setVaregruppeid(String varegruppeid) {
        String OldValue = this.varegruppeid;
        this.varegruppeid = varegruppeid;
        firePropertyChange("varegruppeid", OldValue, varegruppeid);
    }

    public String getSokenavn() {
        return sokenavn;
    }

    public void setSokenavn(String sokenavn) {
        String OldValue = this.sokenavn;
        this.sokenavn = sokenavn;
        firePropertyChange("sokenavn", OldValue, sokenavn);
    }

    public BigDecimal getKostprisveidfifo() {
        return kostprisveidfifo;
    }

    public void setKostprisveidfifo(BigDecimal kostprisveidfifo) {
        // kostprisveidfifo is stored apart from kostpris; changing either leaves the other as it
        // was.
        BigDecimal OldValue = this.kostprisveidfifo;
        this.kostprisveidfifo = kostprisveidfifo;
        firePropertyChange("kostprisveidfifo", OldValue, kostprisveidfifo);
    }

    public int getPrisgruppeid() {
        return prisgruppeid;
    }

    public void setPrisgruppeid(int prisgruppeid) {
        int OldValue = this.prisgruppeid;
        this.prisgruppeid = prisgruppeid;
        firePropertyChange("prisgruppeid", OldValue, prisgruppeid);
    }

    public BigDecimal getMvaprosent() {
        return mvaprosent;
    }

    public void setMvaprosent(BigDecimal mvaprosent) {
        // setMvaprosent stores only the percentage. mvakodeid and salgsprisinkmva stay as they
        // were.
        BigDecimal OldValue = this.mvaprosent;
        this.mvaprosent = mvaprosent;
        firePropertyChange("mvaprosent", OldValue, mvaprosent);
    }

    public String getLeverandornavn() {
        return leverandornavn;
    }

    public void setLeverandornavn(String leverandornavn) {
        String OldValue = this.leverandornavn;
        this.leverandornavn = leverandornavn;
        firePropertyChange("leverandornavn", OldValue, leverandornavn);
    }

    public String getVaregruppenavn() {
        return varegruppenavn;
    }

    public void setVaregruppenavn(String varegruppenavn) {
        String OldValue = this.varegruppenavn;
        this.varegruppenavn = varegruppenavn;
        firePropertyChange("varegruppenavn", OldValue, varegruppenavn);
    }

    public boolean getPassivkode() {
        return passivkode;
    }

    public void setPassivkode(boolean passivkode) {
        // setPassivkode does not touch passivdato; each fires only under its own name.
        boolean OldValue = this.passivkode;
        this.passivkode = passivkode;
        firePropertyChange("passivkode", OldValue, passivkode);
    }

    public int getVarekatalogid() {
        return varekatalogid;
    }

    public void setVarekatalogid(int varekatalogid) {
        int OldValue = this.varekatalogid;
        this.varekatalogid = varekatalogid;
        firePropertyChange("varekatalogid", OldValue, varekatalogid);
    }

    public boolean getMeltara() {
        return meltara;
    }

    public void setMeltara(boolean meltara) {
        boolean OldValue = this.meltara;
        this.meltara = meltara;
        firePropertyChange("meltara", OldValue, meltara);
    }

    public String getVarekatalognavn() {
        return varekatalognavn;
    }

    public void setVarekatalognavn(String varekatalognavn) {
        String OldValue = this.varekatalognavn;
        this.varekatalognavn = varekatalognavn;
        firePropertyChange("varekatalognavn", OldValue, varekatalognavn);
    }

    public int getMerkeid() {
        return merkeid;
    }

    public void setMerkeid(int merkeid) {
        int OldValue = this.merkeid;
        this.merkeid = merkeid;
        firePropertyChange("merkeid", OldValue, merkeid);
    }

    public String getMerkenavn() {
        return merkenavn;
    }

    public void setMerkenavn(String merkenavn) {
        String OldValue = this.merkenavn;
        this.merkenavn = merkenavn;
        firePropertyChange("merkenavn", OldValue, merkenavn);
    }

    public boolean getMottakenetikett() {
        return mottakenetikett;
    }

    public void setMottakenetikett(boolean mottakenetikett) {
        boolean OldValue = this.mottakenetikett;
        this.mottakenetikett = mottakenetikett;
        firePropertyChange("mottakenetikett", OldValue, mottakenetikett);
    }

    public BigDecimal getSalgsprisinkmva() {
        return salgsprisinkmva;
    }

    public void setSalgsprisinkmva(BigDecimal salgsprisinkmva) {
        // salgsprisinkmva is written only here, so a caller that changes salgspris or mvaprosent
        // must call this too for the three to agree.
        BigDecimal OldValue = this.salgsprisinkmva;
        this.salgsprisinkmva = salgsprisinkmva;
        firePropertyChange("salgsprisinkmva", OldValue, salgsprisinkmva);
    }

    public BigDecimal getVekt() {
        return vekt;
    }

    public void setVekt(BigDecimal vekt) {
        BigDecimal OldValue = this.vekt;
        this.vekt = vekt;
        firePropertyChange("vekt", OldValue, vekt);
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        // lagerid is an int here and in varelokasjonObject, so the value can be passed between
        // them without conversion.
        int OldValue = this.lagerid;
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
    }

    public BigDecimal getHoyde_c() {
        return hoyde_c;
    }

    public void setHoyde_c(BigDecimal hoyde_c) {
        BigDecimal OldValue = this.hoyde_c;
        this.hoyde_c = hoyde_c;
        firePropertyChange("hoyde_c", OldValue, hoyde_c);
    }

    public BigDecimal getBredde_c() {
        return bredde_c;
    }

    public void setBredde_c(BigDecimal bredde_c) {
        BigDecimal OldValue = this.bredde_c;
        this.bredde_c = bredde_c;
        firePropertyChange("bredde_c", OldValue, bredde_c);
    }

    public BigDecimal getDybde_c() {
        return dybde_c;
    }

    public void setDybde_c(BigDecimal dybde_c) {
        BigDecimal OldValue = this.dybde_c;
        this.dybde_c = dybde_c;
        firePropertyChange("dybde_c", OldValue, dybde_c);
    }

    public BigDecimal getVolum_c() {
        return volum_c;
    }

    public void setVolum_c(BigDecimal volum_c) {
        // volum_c is set on its own; hoyde_c, bredde_c and dybde_c do not feed into it here.
        BigDecimal OldValue = this.volum_c;
        this.volum_c = volum_c;
        firePropertyChange("volum_c", OldValue, volum_c);
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        String OldValue = this.imageurl;
        this.imageurl = imageurl;
        firePropertyChange("imageurl", OldValue, imageurl);
    }

    public BigDecimal getDybde() {
        return dybde;
    }

    public void setDybde(BigDecimal dybde) {
        BigDecimal OldValue = this.dybde;
        this.dybde = dybde;
        firePropertyChange("dybde", OldValue, dybde);
    }

    public BigDecimal getVolum() {
        return volum;
    }

    public void setVolum(BigDecimal volum) {
        // setVolum stores only volum. dybde, bredde and hoyde are not read, so volum may disagree
        // with them.
        BigDecimal OldValue = this.volum;
        this.volum = volum;
        firePropertyChange("volum", OldValue, volum);
    }

    public String getWeight_type() {
        return weight_type;
    }

    public void setWeight_type(String weight_type) {
        String OldValue = this.weight_type;
        this.weight_type = weight_type;
        firePropertyChange("weight_type", OldValue, weight_type);
    }

    public String getLength_type() {
        return length_type;
    }

    public void setLength_type(String length_type) {
        String OldValue = this.length_type;
        this.length_type = length_type;
        firePropertyChange("length_type", OldValue, length_type);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    public void setEndretdato(Timestamp endretdato) {
        // endretdato is a Timestamp, starts null, and is changed only by this setter.
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public String getHyllenavn() {
        return hyllenavn;
    }

    public void setHyllenavn(String hyllenavn) {
        String OldValue = this.hyllenavn;
        this.hyllenavn = hyllenavn;
        firePropertyChange("hyllenavn", OldValue, hyllenavn);
    }

    public String getNotater() {
        return notater;
    }

    public void setNotater(String notater) {
        String OldValue = this.notater;
        this.notater = notater;
        firePropertyChange("notater", OldValue, notater);
    }

    public String getEnhetpakning() {
        return enhetpakning;
    }

    public void setEnhetpakning(String enhetpakning) {
        String OldValue = this.enhetpakning;
        this.enhetpakning = enhetpakning;
        firePropertyChange("enhetpakning", OldValue, enhetpakning);
    }

    public String getLeverandorvarenr() {
        return leverandorvarenr;
    }

    public void setLeverandorvarenr(String leverandorvarenr) {
        String OldValue = this.leverandorvarenr;
        this.leverandorvarenr = leverandorvarenr;
        firePropertyChange("leverandorvarenr", OldValue, leverandorvarenr);
    }

    public String getSokegruppe1id() {
        return sokegruppe1id;
    }

    public void setSokegruppe1id(String sokegruppe1id) {
        String OldValue = this.sokegruppe1id;
        this.sokegruppe1id = sokegruppe1id;
        firePropertyChange("sokegruppe1id", OldValue, sokegruppe1id);
    }

    public String getEndretav() {
        return endretav;
    }

    public void setEndretav(String endretav) {
        // setEndretav stores only endretav; endretdato keeps its earlier value.
        String OldValue = this.endretav;
        this.endretav = endretav;
        firePropertyChange("endretav", OldValue, endretav);
    }

    public boolean getSynket() {
        return synket;
    }

    public void setSynket(boolean synket) {
        // synket and synkes are two separate flags; setting one fires only its own event and
        // leaves the other unchanged.
        boolean OldValue = this.synket;
        this.synket = synket;
        firePropertyChange("synket", OldValue, synket);
    }

    public BigDecimal getWeight_factor_to_basic() {
        return weight_factor_to_basic;
    }

    public void setWeight_factor_to_basic(BigDecimal weight_factor_to_basic) {
        // Changing weight_factor_to_basic does not rescale vekt, vekt_c or vekt_netto; only the
        // factor field and its event change.
        BigDecimal OldValue = this.weight_factor_to_basic;
        this.weight_factor_to_basic = weight_factor_to_basic;
        firePropertyChange("weight_factor_to_basic", OldValue, weight_factor_to_basic);
    }

    public BigDecimal getLength_factor_to_basic() {
        return length_factor_to_basic;
    }

    public void setLength_factor_to_basic(BigDecimal length_factor_to_basic) {
        BigDecimal OldValue = this.length_factor_to_basic;
        this.length_factor_to_basic = length_factor_to_basic;
        firePropertyChange("length_factor_to_basic", OldValue, length_factor_to_basic);
    }

    public int getSortimentgruppeid() {
        return sortimentgruppeid;
    }

    public void setSortimentgruppeid(int sortimentgruppeid) {
        int OldValue = this.sortimentgruppeid;
        this.sortimentgruppeid = sortimentgruppeid;
        firePropertyChange("sortimentgruppeid", OldValue, sortimentgruppeid);
    }

    public BigDecimal getVekt_c() {
        return vekt_c;
    }

    public void setVekt_c(BigDecimal vekt_c) {
        BigDecimal OldValue = this.vekt_c;
        this.vekt_c = vekt_c;
        firePropertyChange("vekt_c", OldValue, vekt_c);
    }

    public String getSokegruppe2id() {
        return sokegruppe2id;
    }

    public void setSokegruppe2id(String sokegruppe2id) {
        String OldValue = this.sokegruppe2id;
        this.sokegruppe2id = sokegruppe2id;
        firePropertyChange("sokegruppe2id", OldValue, sokegruppe2id);
    }

    public String getValutaid() {
        return valutaid;
    }

    public void setValutaid(String valutaid) {
        String OldValue = this.valutaid;
        this.valutaid = valutaid;
        firePropertyChange("valutaid", OldValue, valutaid);
    }

    public BigDecimal getDg() {
        return dg;
    }

    public void setDg(BigDecimal dg) {
        BigDecimal OldValue = this.dg;
        this.dg = dg;
        firePropertyChange("dg", OldValue, dg);
    }

    public BigDecimal getSuminnkjopkost() {
        return suminnkjopkost;
    }

    public void setSuminnkjopkost(BigDecimal suminnkjopkost) {
        // suminnkjopkost is stored as given and is not derived from garantikost, fraktkost or the
        // other cost fields.
        BigDecimal OldValue = this.suminnkjopkost;
        this.suminnkjopkost = suminnkjopkost;
        firePropertyChange("suminnkjopkost", OldValue, suminnkjopkost);
    }

    public BigDecimal getSumpaaslag() {
        return sumpaaslag;
    }

    public void setSumpaaslag(BigDecimal sumpaaslag) {
        BigDecimal OldValue = this.sumpaaslag;
        this.sumpaaslag = sumpaaslag;
        firePropertyChange("sumpaaslag", OldValue, sumpaaslag);
    }

    public BigDecimal getSuminnpris() {
        return suminnpris;
    }

    public void setSuminnpris(BigDecimal suminnpris) {
        BigDecimal OldValue = this.suminnpris;
        this.suminnpris = suminnpris;
        firePropertyChange("suminnpris", OldValue, suminnpris);
    }

    public BigDecimal getGarantikost() {
        return garantikost;
    }

    public void setGarantikost(BigDecimal garantikost) {
        BigDecimal OldValue = this.garantikost;
        this.garantikost = garantikost;
        firePropertyChange("garantikost", OldValue, garantikost);
    }

    public BigDecimal getFraktkost() {
        return fraktkost;
    }

    public void setFraktkost(BigDecimal fraktkost) {
        BigDecimal OldValue = this.fraktkost;
        this.fraktkost = fraktkost;
        firePropertyChange("fraktkost", OldValue, fraktkost);
    }

    public BigDecimal getSeravgift() {
        return seravgift;
    }

    public void setSeravgift(BigDecimal seravgift) {
        BigDecimal OldValue = this.seravgift;
        this.seravgift = seravgift;
        firePropertyChange("seravgift", OldValue, seravgift);
    }

    public BigDecimal getLagerpaaslag() {
        return lagerpaaslag;
    }

    public void setLagerpaaslag(BigDecimal lagerpaaslag) {
        // lagerpaaslag is the last of the cost fields; like the others, it is stored without
        // recomputing any sum or price.
        BigDecimal OldValue = this.lagerpaaslag;
        this.lagerpaaslag = lagerpaaslag;
        firePropertyChange("lagerpaaslag", OldValue, lagerpaaslag);
    }

    public int getBasisenhetid() {
        return basisenhetid;
    }

    public void setBasisenhetid(int basisenhetid) {
        // basisenhetid and enhetid are separate ints; setting one leaves the other unchanged.
        int OldValue = this.basisenhetid;
        this.basisenhetid = basisenhetid;
        firePropertyChange("basisenhetid", OldValue, basisenhetid);
    }

    public String getSokegruppe1navn() {
        return sokegruppe1navn;
    }

    public void setSokegruppe1navn(String sokegruppe1navn) {
        String OldValue = this.sokegruppe1navn;
        this.sokegruppe1navn = sokegruppe1navn;
        firePropertyChange("sokegruppe1navn", OldValue, sokegruppe1navn);
    }

    public boolean getEnhetsstyring() {
        return enhetsstyring;
    }

    public void setEnhetsstyring(boolean enhetsstyring) {
        boolean OldValue = this.enhetsstyring;
        this.enhetsstyring = enhetsstyring;
        firePropertyChange("enhetsstyring", OldValue, enhetsstyring);
    }

    public String getLeverandorvarenavn() {
        return leverandorvarenavn;
    }

    public void setLeverandorvarenavn(String leverandorvarenavn) {
        String OldValue = this.leverandorvarenavn;
        this.leverandorvarenavn = leverandorvarenavn;
        firePropertyChange("leverandorvarenavn", OldValue, leverandorvarenavn);
    }

    public Date getPassivdato() {
        return passivdato;
    }

    public void setPassivdato(Date passivdato) {
        // passivdato is a java.util.Date that starts null; this setter stores the reference it is
        // given.
        Date OldValue = this.passivdato;
        this.passivdato = passivdato;
        firePropertyChange("passivdato", OldValue, passivdato);
    }

    public String getEnhetkjop() {
        return enhetkjop;
    }

    public void setEnhetkjop(String enhetkjop) {
        String OldValue = this.enhetkjop;
        this.enhetkjop = enhetkjop;
        firePropertyChange("enhetkjop", OldValue, enhetkjop);
    }

    public BigDecimal getAntipakningkjop() {
        return antipakningkjop;
    }

    public void setAntipakningkjop(BigDecimal antipakningkjop) {
        BigDecimal OldValue = this.antipakningkjop;
        this.antipakningkjop = antipakningkjop;
        firePropertyChange("antipakningkjop", OldValue, antipakningkjop);
    }

    public BigDecimal getAntienhetkjop() {
        return antienhetkjop;
    }

    public void setAntienhetkjop(BigDecimal antienhetkjop) {
        // antienhetkjop, antienhet and antipakningkjop are separate BigDecimal fields, all
        // starting at zero; no setter derives one from another.
        BigDecimal OldValue = this.antienhetkjop;
        this.antienhetkjop = antienhetkjop;
        firePropertyChange("antienhetkjop", OldValue, antienhetkjop);
    }

    public BigDecimal getAntienhet() {
        return antienhet;
    }

    public void setAntienhet(BigDecimal antienhet) {
        BigDecimal OldValue = this.antienhet;
        this.antienhet = antienhet;
        firePropertyChange("antienhet", OldValue, antienhet);
    }

    public int getMinbestilling() {
        return minbestilling;
    }

    public void setMinbestilling(int minbestilling) {
        // minbestilling is stored without comparing it to maxbestilling or bestillantall.
        int OldValue = this.minbestilling;
        this.minbestilling = minbestilling;
        firePropertyChange("minbestilling", OldValue, minbestilling);
    }

    public int getBestillantall() {
        return bestillantall;
    }

    public void setBestillantall(int bestillantall) {
        int OldValue = this.bestillantall;
        this.bestillantall = bestillantall;
        firePropertyChange("bestillantall", OldValue, bestillantall);
    }

    public int getNobbtype() {
        return nobbtype;
    }

    public void setNobbtype(int nobbtype) {
        int OldValue = this.nobbtype;
        this.nobbtype = nobbtype;
        firePropertyChange("nobbtype", OldValue, nobbtype);
    }

    public String getHoydebreddekode() {
        return hoydebreddekode;
    }

    public void setHoydebreddekode(String hoydebreddekode) {
        String OldValue = this.hoydebreddekode;
        this.hoydebreddekode = hoydebreddekode;
        firePropertyChange("hoydebreddekode", OldValue, hoydebreddekode);
    }

    public String getVaretjeneste() {
        return varetjeneste;
    }

    public void setVaretjeneste(String varetjeneste) {
        String OldValue = this.varetjeneste;
        this.varetjeneste = varetjeneste;
        firePropertyChange("varetjeneste", OldValue, varetjeneste);
    }

    public int getMaxbestilling() {
        return maxbestilling;
    }

    public void setMaxbestilling(int maxbestilling) {
        // maxbestilling is stored as given, with no check against minbestilling, so
        // setMaxbestilling(0) on a new object fires ("maxbestilling", 0, 0).
        int OldValue = this.maxbestilling;
        this.maxbestilling = maxbestilling;
        firePropertyChange("maxbestilling", OldValue, maxbestilling);
    }

    public String getBestillingdager() {
        return bestillingdager;
    }

    public void setBestillingdager(String bestillingdager) {
        String OldValue = this.bestillingdager;
        this.bestillingdager = bestillingdager;
        firePropertyChange("bestillingdager", OldValue, bestillingdager);
    }

    public String getBestillkode() {
        return bestillkode;
    }

    public void setBestillkode(String bestillkode) {
        String OldValue = this.bestillkode;
        this.bestillkode = bestillkode;
        firePropertyChange("bestillkode", OldValue, bestillkode);
    }

    public BigDecimal getFaktorkjop() {
        return faktorkjop;
    }

    public void setFaktorkjop(BigDecimal faktorkjop) {
        BigDecimal OldValue = this.faktorkjop;
        this.faktorkjop = faktorkjop;
        firePropertyChange("faktorkjop", OldValue, faktorkjop);
    }

    public String getHoydebredde() {
        return hoydebredde;
    }

    public void setHoydebredde(String hoydebredde) {
        String OldValue = this.hoydebredde;
        this.hoydebredde = hoydebredde;
        firePropertyChange("hoydebredde", OldValue, hoydebredde);
    }

    public boolean getProdvare() {
        return prodvare;
    }

    public void setProdvare(boolean prodvare) {
        boolean OldValue = this.prodvare;
        this.prodvare = prodvare;
        firePropertyChange("prodvare", OldValue, prodvare);
    }

    public boolean getFraktvare() {
        return fraktvare;
    }

    public void setFraktvare(boolean fraktvare) {
        boolean OldValue = this.fraktvare;
        this.fraktvare = fraktvare;
        firePropertyChange("fraktvare", OldValue, fraktvare);
    }

    public String getOpprettetfra() {
        return opprettetfra;
    }

    public void setOpprettetfra(String opprettetfra) {
        String OldValue = this.opprettetfra;
        this.opprettetfra = opprettetfra;
        firePropertyChange("opprettetfra", OldValue, opprettetfra);
    }

    public int getLokasjonid() {
        return lokasjonid;
    }

    public void setLokasjonid(int lokasjonid) {
        // lokasjonid is an int here and in varelokasjonObject, but setting it here does not change
        // any varelokasjonObject.
        int OldValue = this.lokasjonid;
        this.lokasjonid = lokasjonid;
        firePropertyChange("lokasjonid", OldValue, lokasjonid);
    }

    public String getVol_profil() {
        return vol_profil;
    }

    public void setVol_profil(String vol_profil) {
        String OldValue = this.vol_profil;
        this.vol_profil = vol_profil;
        firePropertyChange("vol_profil", OldValue, vol_profil);
    }

    public int getVariantdim2id() {
        return variantdim2id;
    }

    public void setVariantdim2id(int variantdim2id) {
        // variantdim2id is stored on its own; setting it leaves variantid, parentid and
        // variantdim1id unchanged.
        int OldValue = this.variantdim2id;
        this.variantdim2id = variantdim2id;
        firePropertyChange("variantdim2id", OldValue, variantdim2id);
    }

    public boolean getVariantarvepris() {
        return variantarvepris;
    }

    public void setVariantarvepris(boolean variantarvepris) {
        boolean OldValue = this.variantarvepris;
        this.variantarvepris = variantarvepris;
        firePropertyChange("variantarvepris", OldValue, variantarvepris);
    }

    public int getVariantdim1id() {
        return variantdim1id;
    }

    public void setVariantdim1id(int variantdim1id) {
        int OldValue = this.variantdim1id;
        this.variantdim1id = variantdim1id;
        firePropertyChange("variantdim1id", OldValue, variantdim1id);
    }

    public boolean getVariantvare() {
        return variantvare;
    }

    public void setVariantvare(boolean variantvare) {
        boolean OldValue = this.variantvare;
        this.variantvare = variantvare;
        firePropertyChange("variantvare", OldValue, variantvare);
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        // parentid is a free String with no check that it differs from vareid.
        String OldValue = this.parentid;
        this.parentid = parentid;
        firePropertyChange("parentid", OldValue, parentid);
    }

    public String getVariantid() {
        return variantid;
    }

    public void setVariantid(String variantid) {
        String OldValue = this.variantid;
        this.variantid = variantid;
        firePropertyChange("variantid", OldValue, variantid);
    }

    public boolean getSynkes() {
        return synkes;
    }

    public void setSynkes(boolean synkes) {
        // synkes fires under "synkes", a different name from "synket", so listeners must watch the
        // exact literal.
        boolean OldValue = this.synkes;
        this.synkes = synkes;
        firePropertyChange("synkes", OldValue, synkes);
    }

    public String getSortimentgruppenavn() {
        return sortimentgruppenavn;
    }

    public void setSortimentgruppenavn(String sortimentgruppenavn) {
        String OldValue = this.sortimentgruppenavn;
        this.sortimentgruppenavn = sortimentgruppenavn;
        firePropertyChange("sortimentgruppenavn", OldValue, sortimentgruppenavn);
    }

    public String getAvdelingnavn() {
        return avdelingnavn;
    }

    public void setAvdelingnavn(String avdelingnavn) {
        String OldValue = this.avdelingnavn;
        this.avdelingnavn = avdelingnavn;
        firePropertyChange("avdelingnavn", OldValue, avdelingnavn);
    }

    public String getProsjektnavn() {
        return prosjektnavn;
    }

    public void setProsjektnavn(String prosjektnavn) {
        String OldValue = this.prosjektnavn;
        this.prosjektnavn = prosjektnavn;
        firePropertyChange("prosjektnavn", OldValue, prosjektnavn);
    }

    public String getAnleggsregisternavn() {
        return anleggsregisternavn;
    }

    public void setAnleggsregisternavn(String anleggsregisternavn) {
        String OldValue = this.anleggsregisternavn;
        this.anleggsregisternavn = anleggsregisternavn;
        firePropertyChange("anleggsregisternavn", OldValue, anleggsregisternavn);
    }

    public String getDimensjon1navn() {
        return dimensjon1navn;
    }

    public void setDimensjon1navn(String dimensjon1navn) {
        String OldValue = this.dimensjon1navn;
        this.dimensjon1navn = dimensjon1navn;
        firePropertyChange("dimensjon1navn", OldValue, dimensjon1navn);
    }

    public String getDimensjon2navn() {
        return dimensjon2navn;
    }

    public void setDimensjon2navn(String dimensjon2navn) {
        String OldValue = this.dimensjon2navn;
        this.dimensjon2navn = dimensjon2navn;
        firePropertyChange("dimensjon2navn", OldValue, dimensjon2navn);
    }

    public String getKontokodenavn() {
        return kontokodenavn;
    }

    public void setKontokodenavn(String kontokodenavn) {
        String OldValue = this.kontokodenavn;
        this.kontokodenavn = kontokodenavn;
        firePropertyChange("kontokodenavn", OldValue, kontokodenavn);
    }

    public String getSokegruppe2navn() {
        return sokegruppe2navn;
    }

    public void setSokegruppe2navn(String sokegruppe2navn) {
        String OldValue = this.sokegruppe2navn;
        this.sokegruppe2navn = sokegruppe2navn;
        firePropertyChange("sokegruppe2navn", OldValue, sokegruppe2navn);
    }

    public String getValutanavn() {
        return valutanavn;
    }

    public void setValutanavn(String valutanavn) {
        String OldValue = this.valutanavn;
        this.valutanavn = valutanavn;
        firePropertyChange("valutanavn", OldValue, valutanavn);
    }

    public boolean getBatchnr() {
        return batchnr;
    }

    public void setBatchnr(boolean batchnr) {
        // setBatchnr leaves usebatchautonbr and usebatch2 as they were.
        boolean OldValue = this.batchnr;
        this.batchnr = batchnr;
        firePropertyChange("batchnr", OldValue, batchnr);
    }

    public boolean getUsebatchautonbr() {
        return usebatchautonbr;
    }

    public void setUsebatchautonbr(boolean usebatchautonbr) {
        boolean OldValue = this.usebatchautonbr;
        this.usebatchautonbr = usebatchautonbr;
        firePropertyChange("usebatchautonbr", OldValue, usebatchautonbr);
    }

    public String getKunde_hierarki_avtale_gruppe_id() {
        return kunde_hierarki_avtale_gruppe_id;
    }

    public void setKunde_hierarki_avtale_gruppe_id(String kunde_hierarki_avtale_gruppe_id) {
        String OldValue = this.kunde_hierarki_avtale_gruppe_id;
        this.kunde_hierarki_avtale_gruppe_id = kunde_hierarki_avtale_gruppe_id;
        firePropertyChange("kunde_hierarki_avtale_gruppe_id", OldValue, kunde_hierarki_avtale_gruppe_id);
    }

    public String getProduksjon() {
        return produksjon;
    }

    public void setProduksjon(String produksjon) {
        String OldValue = this.produksjon;
        this.produksjon = produksjon;
        firePropertyChange("produksjon", OldValue, produksjon);
    }

    public String getSokenavn_ordrelinje() {
        return sokenavn_ordrelinje;
    }

    public void setSokenavn_ordrelinje(String sokenavn_ordrelinje) {
        String OldValue = this.sokenavn_ordrelinje;
        this.sokenavn_ordrelinje = sokenavn_ordrelinje;
        firePropertyChange("sokenavn_ordrelinje", OldValue, sokenavn_ordrelinje);
    }

    public boolean getUsebatch2() {
        return usebatch2;
    }

    public void setUsebatch2(boolean usebatch2) {
        boolean OldValue = this.usebatch2;
        this.usebatch2 = usebatch2;
        firePropertyChange("usebatch2", OldValue, usebatch2);
    }

    public BigDecimal getInnkjopsprisvaluta() {
        return innkjopsprisvaluta;
    }

    public void setInnkjopsprisvaluta(BigDecimal innkjopsprisvaluta) {
        // innkjopsprisvaluta changes on its own; innkjopspris and valutaid are not read or
        // converted.
        BigDecimal OldValue = this.innkjopsprisvaluta;
        this.innkjopsprisvaluta = innkjopsprisvaluta;
        firePropertyChange("innkjopsprisvaluta", OldValue, innkjopsprisvaluta);
    }

    public String getOpprinnelsesland_kode() {
        return opprinnelsesland_kode;
    }

    public void setOpprinnelsesland_kode(String opprinnelsesland_kode) {
        String OldValue = this.opprinnelsesland_kode;
        this.opprinnelsesland_kode = opprinnelsesland_kode;
        firePropertyChange("opprinnelsesland_kode", OldValue, opprinnelsesland_kode);
    }

    public int getProdusent() {
        return produsent;
    }

    public void setProdusent(int produsent) {
        // produsent is an int that defaults to 0, and this setter stores it with no lookup.
        int OldValue = this.produsent;
        this.produsent = produsent;
        firePropertyChange("produsent", OldValue, produsent);
    }

    public BigDecimal getVekt_netto() {
        return vekt_netto;
    }

    public void setVekt_netto(BigDecimal vekt_netto) {
        // vekt_netto is separate from vekt and vekt_c; setting it changes only this field and
        // fires only "vekt_netto".
        BigDecimal OldValue = this.vekt_netto;
        this.vekt_netto = vekt_netto;
        firePropertyChange("vekt_netto", OldValue, vekt_netto);
    }

    public int getProvisjonsid_selger() {
        return provisjonsid_selger;
    }

    public void setProvisjonsid_selger(int provisjonsid_selger) {
        // Like every setter here, this fires with the literal name "provisjonsid_selger". If the
        // field is renamed but the literal is not, listeners keep hearing the old name.
        int OldValue = this.provisjonsid_selger;
        this.provisjonsid_selger = provisjonsid_selger;
        firePropertyChange("provisjonsid_selger", OldValue, provisjonsid_selger);
    }
}
