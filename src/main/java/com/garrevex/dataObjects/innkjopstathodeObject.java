/*
 * Mirrors one innkjopstathode row, a wide record of ids, numbers, dates, flags, amounts and three
 * sets of address text. The fields are reached only through paired getters and setters. Each
 * setter saves the current value in a local, assigns the argument and then calls the inherited
 * firePropertyChange with the lower-cased column name and both values, so filling a whole row
 * makes one change call per field. getTable and getKey return the constants innkjopstathode and
 * innkjopstathodeid, and dbkey is a separate String that only setDbkey changes. No setter
 * validates, converts or derives anything, so fields that look related never update each other.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table innkjopstathode, keyed by innkjopstathodeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class innkjopstathodeObject extends GarrevexModel {

    private static final String table = "innkjopstathode";
    private static final String key = "innkjopstathodeid";

    /**
     * Starts null and is unrelated to innkjopstathodeid; setting either one leaves the other as it
     * was.
     */
    private String dbkey = null;

    /**
     * The column named by getKey. As an int it reads 0 on a new object, so an unset id cannot be
     * told apart from one explicitly set to 0.
     */
    private int innkjopstathodeid;
    /**
     * Changes only through setOppdateringsnr; nothing in this object increments it.
     */
    private int oppdateringsnr;
    private int bilagsnr;
    /**
     * A boolean although its name ends in kode. The getter is getMomskode, and a new object
     * reports false.
     */
    private boolean momskode;
    /**
     * regnskapsperiode and regnskapsaar are separate ints with no range check, so a period of 13
     * or a year of 0 is stored and reported as given.
     */
    private int regnskapsperiode;
    private int regnskapsaar;
    /**
     * ordrenr, journalnr, bilagsnr and innkjopsnr are separate ints with no link between them.
     * Each reads 0 on a new object, and setting one never copies into another.
     */
    private int ordrenr;
    private int stathodeid;
    private int journalnr;
    /**
     * Null until set. Like every Date field here, the getter returns the stored object itself, so
     * changing that object does not go through firePropertyChange.
     */
    private Date levdatobekreftet;
    /**
     * Starts at BigDecimal.ZERO, as do the other five BigDecimal fields, so their getters return 0
     * rather than null on a new object. BigDecimal is immutable, so sharing that constant between
     * instances leaves each object independent.
     */
    private BigDecimal belopeks = BigDecimal.ZERO;
    private int leverandorid;
    private String navn;
    /**
     * vfaktor and valutakurs are both BigDecimal and both start at ZERO. Neither is computed from
     * the other or from valutaid.
     */
    private BigDecimal vfaktor = BigDecimal.ZERO;
    private int bankkontoid;
    /**
     * Stored as a boolean despite its name; getValutaenhettype returns false until set to true.
     */
    private boolean valutaenhettype;
    /**
     * adresse1 to adresse3, postnrid and poststed form the first of three address groups; the
     * hente and levert groups follow further down. Each field is set on its own. Copying the five
     * fields of this group into the six-field hente or levert group takes one setter call per
     * field, and each call fires its own change.
     */
    private String adresse1;
    private String adresse2;
    private String adresse3;
    private String annenref1;
    private String annenref2;
    /**
     * An int with no lower bound, so a negative count is stored and reported as given.
     */
    private int antallkolli;
    /**
     * avdelingid, dimensjon1id, dimensjon2id, aktivitetid, avsnittid, prosjektid and selgerid are
     * Strings and start null. betalingsbetid, betalingsmateid, lagerid and prisavtaleid are ints
     * that start at 0.
     */
    private String avdelingid;
    private int betalingsbetid;
    private int betalingsmateid;
    private String betalingstekst;
    /**
     * bruttovekt and bruttovolum start at ZERO and accept any BigDecimal, including negative
     * values or null.
     */
    private BigDecimal bruttovekt = BigDecimal.ZERO;
    private BigDecimal bruttovolum = BigDecimal.ZERO;
    /**
     * The flags dellevering, restordre and samlefaktura are independent; setting one never clears
     * another.
     */
    private boolean dellevering;
    private String dimensjon1id;
    private String dimensjon2id;
    /**
     * fakturadato, forfallsdato, ordredato and leveringsdato are unrelated Date fields. No setter
     * checks that one lies before another or fills in a default.
     */
    private Date fakturadato;
    private String levfakturanr;
    /**
     * rekvirent and rekvisisjonsnr are both Strings, stored without trimming, length checks or
     * null checks.
     */
    private String rekvirent;
    private String rekvisisjonsnr;
    private String aktivitetid;
    private String avsnittid;
    private Date forfallsdato;
    private String ponumber;
    /**
     * An int, unlike the String reference fields around it such as ponumber, annenref1 and
     * levfakturanr, so it reads 0 rather than null when unset.
     */
    private int fremmedref;
    private String henteadresse1;
    private String henteadresse2;
    private String henteadresse3;
    private String hentenavn;
    private String hentepostnrid;
    private String hentepoststed;
    private boolean prosjekt_autoinnmelding;
    private int innkjopsnr;
    private String innkjopsutskriftkode;
    private int lagerid;
    /**
     * leveringsbetid and leveringsmateid are Strings, while betalingsbetid and betalingsmateid
     * above are ints. One pair cannot be passed into the other's setters without conversion.
     */
    private String leveringsbetid;
    private String leveringsbettekst;
    private Date leveringsdato;
    private String leveringsmateid;
    private String leveringsmatetekst;
    private String levertadresse1;
    private String levertadresse2;
    private String levertadresse3;
    /**
     * Separate from navn and hentenavn; setting navn does not fill levertnavn or hentenavn.
     */
    private String levertnavn;
    private String levertpostnrid;
    private String levertpoststed;
    /**
     * A separate boolean from momskode; changing one leaves the other as it was.
     */
    private boolean momskodefrakt;
    private Date ordredato;
    private String postnrid;
    private String poststed;
    private int prisavtaleid;
    private String prosjektid;
    /**
     * A BigDecimal starting at ZERO with no range check. A value such as 150 or -5 is stored and
     * reported as given, and nothing here applies it to belopeks.
     */
    private BigDecimal rabattprosent = BigDecimal.ZERO;
    private boolean restordre;
    private boolean samlefaktura;
    private String selgerid;
    private String valutaid;
    /**
     * Not looked up from valutaid. Setting valutaid to a new code leaves valutakurs unchanged
     * until setValutakurs is called.
     */
    private BigDecimal valutakurs = BigDecimal.ZERO;
    private String vaaresref;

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

    public int getInnkjopstathodeid() {
        return innkjopstathodeid;
    }

    public void setInnkjopstathodeid(int innkjopstathodeid) {
        // The local is filled before the field is overwritten. If the two lines were swapped, the
        // call would carry the new id as both old and new, for example 42 and 42.
        int OldValue = this.innkjopstathodeid;
        this.innkjopstathodeid = innkjopstathodeid;
        firePropertyChange("innkjopstathodeid", OldValue, innkjopstathodeid);
    }

    public int getOppdateringsnr() {
        return oppdateringsnr;
    }

    public void setOppdateringsnr(int oppdateringsnr) {
        int OldValue = this.oppdateringsnr;
        this.oppdateringsnr = oppdateringsnr;
        firePropertyChange("oppdateringsnr", OldValue, oppdateringsnr);
    }

    public int getBilagsnr() {
        return bilagsnr;
    }

    public void setBilagsnr(int bilagsnr) {
        int OldValue = this.bilagsnr;
        this.bilagsnr = bilagsnr;
        firePropertyChange("bilagsnr", OldValue, bilagsnr);
    }

    public boolean getMomskode() {
        return momskode;
    }

    public void setMomskode(boolean momskode) {
        boolean OldValue = this.momskode;
        this.momskode = momskode;
        firePropertyChange("momskode", OldValue, momskode);
    }

    public int getRegnskapsperiode() {
        return regnskapsperiode;
    }

    public void setRegnskapsperiode(int regnskapsperiode) {
        int OldValue = this.regnskapsperiode;
        this.regnskapsperiode = regnskapsperiode;
        firePropertyChange("regnskapsperiode", OldValue, regnskapsperiode);
    }

    public int getRegnskapsaar() {
        return regnskapsaar;
    }

    public void setRegnskapsaar(int regnskapsaar) {
        int OldValue = this.regnskapsaar;
        this.regnskapsaar = regnskapsaar;
        firePropertyChange("regnskapsaar", OldValue, regnskapsaar);
    }

    public int getOrdrenr() {
        return ordrenr;
    }

    public void setOrdrenr(int ordrenr) {
        int OldValue = this.ordrenr;
        this.ordrenr = ordrenr;
        firePropertyChange("ordrenr", OldValue, ordrenr);
    }

    public int getStathodeid() {
        return stathodeid;
    }

    public void setStathodeid(int stathodeid) {
        int OldValue = this.stathodeid;
        this.stathodeid = stathodeid;
        firePropertyChange("stathodeid", OldValue, stathodeid);
    }

    public int getJournalnr() {
        return journalnr;
    }

    public void setJournalnr(int journalnr) {
        int OldValue = this.journalnr;
        this.journalnr = journalnr;
        firePropertyChange("journalnr", OldValue, journalnr);
    }

    public Date getLevdatobekreftet() {
        return levdatobekreftet;
    }

    /**
     * The old Date is taken before the assignment. When both old and new are null,
     * firePropertyChange receives null twice.
     */
    public void setLevdatobekreftet(Date levdatobekreftet) {
        Date OldValue = this.levdatobekreftet;
        this.levdatobekreftet = levdatobekreftet;
        firePropertyChange("levdatobekreftet", OldValue, levdatobekreftet);
    }

    public BigDecimal getBelopeks() {
        return belopeks;
    }

    /**
     * Accepts null, so after setBelopeks(null) getBelopeks returns null even though the field
     * began at ZERO.
     */
    public void setBelopeks(BigDecimal belopeks) {
        BigDecimal OldValue = this.belopeks;
        this.belopeks = belopeks;
        firePropertyChange("belopeks", OldValue, belopeks);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    public String getNavn() {
        return navn;
    }

    /**
     * The property name passed here must stay equal to the field name. Renaming navn without
     * changing the string would send listeners the old name.
     */
    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public BigDecimal getVfaktor() {
        return vfaktor;
    }

    public void setVfaktor(BigDecimal vfaktor) {
        BigDecimal OldValue = this.vfaktor;
        this.vfaktor = vfaktor;
        firePropertyChange("vfaktor", OldValue, vfaktor);
    }

    public int getBankkontoid() {
        return bankkontoid;
    }

    public void setBankkontoid(int bankkontoid) {
        int OldValue = this.bankkontoid;
        this.bankkontoid = bankkontoid;
        firePropertyChange("bankkontoid", OldValue, bankkontoid);
    }

    public boolean getValutaenhettype() {
        return valutaenhettype;
    }

    public void setValutaenhettype(boolean valutaenhettype) {
        boolean OldValue = this.valutaenhettype;
        this.valutaenhettype = valutaenhettype;
        firePropertyChange("valutaenhettype", OldValue, valutaenhettype);
    }

    public String getAdresse1() {
        return adresse1;
    }

    public void setAdresse1(String adresse1) {
        String OldValue = this.adresse1;
        this.adresse1 = adresse1;
        firePropertyChange("adresse1", OldValue, adresse1);
    }

    public String getAdresse2() {
        return adresse2;
    }

    public void setAdresse2(String adresse2) {
        String OldValue = this.adresse2;
        this.adresse2 = adresse2;
        firePropertyChange("adresse2", OldValue, adresse2);
    }

    public String getAdresse3() {
        return adresse3;
    }

    public void setAdresse3(String adresse3) {
        String OldValue = this.adresse3;
        this.adresse3 = adresse3;
        firePropertyChange("adresse3", OldValue, adresse3);
    }

    public String getAnnenref1() {
        return annenref1;
    }

    public void setAnnenref1(String annenref1) {
        String OldValue = this.annenref1;
        this.annenref1 = annenref1;
        firePropertyChange("annenref1", OldValue, annenref1);
    }

    public String getAnnenref2() {
        return annenref2;
    }

    public void setAnnenref2(String annenref2) {
        String OldValue = this.annenref2;
        this.annenref2 = annenref2;
        firePropertyChange("annenref2", OldValue, annenref2);
    }

    public int getAntallkolli() {
        return antallkolli;
    }

    public void setAntallkolli(int antallkolli) {
        int OldValue = this.antallkolli;
        this.antallkolli = antallkolli;
        firePropertyChange("antallkolli", OldValue, antallkolli);
    }

    public String getAvdelingid() {
        return avdelingid;
    }

    public void setAvdelingid(String avdelingid) {
        String OldValue = this.avdelingid;
        this.avdelingid = avdelingid;
        firePropertyChange("avdelingid", OldValue, avdelingid);
    }

    public int getBetalingsbetid() {
        return betalingsbetid;
    }

    public void setBetalingsbetid(int betalingsbetid) {
        int OldValue = this.betalingsbetid;
        this.betalingsbetid = betalingsbetid;
        firePropertyChange("betalingsbetid", OldValue, betalingsbetid);
    }

    public int getBetalingsmateid() {
        return betalingsmateid;
    }

    public void setBetalingsmateid(int betalingsmateid) {
        int OldValue = this.betalingsmateid;
        this.betalingsmateid = betalingsmateid;
        firePropertyChange("betalingsmateid", OldValue, betalingsmateid);
    }

    public String getBetalingstekst() {
        return betalingstekst;
    }

    public void setBetalingstekst(String betalingstekst) {
        String OldValue = this.betalingstekst;
        this.betalingstekst = betalingstekst;
        firePropertyChange("betalingstekst", OldValue, betalingstekst);
    }

    public BigDecimal getBruttovekt() {
        return bruttovekt;
    }

    public void setBruttovekt(BigDecimal bruttovekt) {
        BigDecimal OldValue = this.bruttovekt;
        this.bruttovekt = bruttovekt;
        firePropertyChange("bruttovekt", OldValue, bruttovekt);
    }

    public BigDecimal getBruttovolum() {
        return bruttovolum;
    }

    public void setBruttovolum(BigDecimal bruttovolum) {
        BigDecimal OldValue = this.bruttovolum;
        this.bruttovolum = bruttovolum;
        firePropertyChange("bruttovolum", OldValue, bruttovolum);
    }

    public boolean getDellevering() {
        return dellevering;
    }

    public void setDellevering(boolean dellevering) {
        boolean OldValue = this.dellevering;
        this.dellevering = dellevering;
        firePropertyChange("dellevering", OldValue, dellevering);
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

    public Date getFakturadato() {
        return fakturadato;
    }

    /**
     * Stores the Date reference it is given. A caller that later changes that same Date object
     * changes this field too, without a property-change call.
     */
    public void setFakturadato(Date fakturadato) {
        Date OldValue = this.fakturadato;
        this.fakturadato = fakturadato;
        firePropertyChange("fakturadato", OldValue, fakturadato);
    }

    public String getLevfakturanr() {
        return levfakturanr;
    }

    public void setLevfakturanr(String levfakturanr) {
        String OldValue = this.levfakturanr;
        this.levfakturanr = levfakturanr;
        firePropertyChange("levfakturanr", OldValue, levfakturanr);
    }

    public String getRekvirent() {
        return rekvirent;
    }

    public void setRekvirent(String rekvirent) {
        String OldValue = this.rekvirent;
        this.rekvirent = rekvirent;
        firePropertyChange("rekvirent", OldValue, rekvirent);
    }

    public String getRekvisisjonsnr() {
        return rekvisisjonsnr;
    }

    public void setRekvisisjonsnr(String rekvisisjonsnr) {
        String OldValue = this.rekvisisjonsnr;
        this.rekvisisjonsnr = rekvisisjonsnr;
        firePropertyChange("rekvisisjonsnr", OldValue, rekvisisjonsnr);
    }

    public String getAktivitetid() {
        return aktivitetid;
    }

    public void setAktivitetid(String aktivitetid) {
        String OldValue = this.aktivitetid;
        this.aktivitetid = aktivitetid;
        firePropertyChange("aktivitetid", OldValue, aktivitetid);
    }

    public String getAvsnittid() {
        return avsnittid;
    }

    public void setAvsnittid(String avsnittid) {
        String OldValue = this.avsnittid;
        this.avsnittid = avsnittid;
        firePropertyChange("avsnittid", OldValue, avsnittid);
    }

    public Date getForfallsdato() {
        return forfallsdato;
    }

    public void setForfallsdato(Date forfallsdato) {
        Date OldValue = this.forfallsdato;
        this.forfallsdato = forfallsdato;
        firePropertyChange("forfallsdato", OldValue, forfallsdato);
    }

    public String getPonumber() {
        return ponumber;
    }

    public void setPonumber(String ponumber) {
        String OldValue = this.ponumber;
        this.ponumber = ponumber;
        firePropertyChange("ponumber", OldValue, ponumber);
    }

    public int getFremmedref() {
        return fremmedref;
    }

    public void setFremmedref(int fremmedref) {
        int OldValue = this.fremmedref;
        this.fremmedref = fremmedref;
        firePropertyChange("fremmedref", OldValue, fremmedref);
    }

    public String getHenteadresse1() {
        return henteadresse1;
    }

    public void setHenteadresse1(String henteadresse1) {
        String OldValue = this.henteadresse1;
        this.henteadresse1 = henteadresse1;
        firePropertyChange("henteadresse1", OldValue, henteadresse1);
    }

    public String getHenteadresse2() {
        return henteadresse2;
    }

    public void setHenteadresse2(String henteadresse2) {
        String OldValue = this.henteadresse2;
        this.henteadresse2 = henteadresse2;
        firePropertyChange("henteadresse2", OldValue, henteadresse2);
    }

    public String getHenteadresse3() {
        return henteadresse3;
    }

    public void setHenteadresse3(String henteadresse3) {
        String OldValue = this.henteadresse3;
        this.henteadresse3 = henteadresse3;
        firePropertyChange("henteadresse3", OldValue, henteadresse3);
    }

    public String getHentenavn() {
        return hentenavn;
    }

    public void setHentenavn(String hentenavn) {
        String OldValue = this.hentenavn;
        this.hentenavn = hentenavn;
        firePropertyChange("hentenavn", OldValue, hentenavn);
    }

    public String getHentepostnrid() {
        return hentepostnrid;
    }

    public void setHentepostnrid(String hentepostnrid) {
        String OldValue = this.hentepostnrid;
        this.hentepostnrid = hentepostnrid;
        firePropertyChange("hentepostnrid", OldValue, hentepostnrid);
    }

    public String getHentepoststed() {
        return hentepoststed;
    }

    public void setHentepoststed(String hentepoststed) {
        String OldValue = this.hentepoststed;
        this.hentepoststed = hentepoststed;
        firePropertyChange("hentepoststed", OldValue, hentepoststed);
    }

    public boolean getProsjekt_autoinnmelding() {
        return prosjekt_autoinnmelding;
    }

    public void setProsjekt_autoinnmelding(boolean prosjekt_autoinnmelding) {
        boolean OldValue = this.prosjekt_autoinnmelding;
        this.prosjekt_autoinnmelding = prosjekt_autoinnmelding;
        firePropertyChange("prosjekt_autoinnmelding", OldValue, prosjekt_autoinnmelding);
    }

    public int getInnkjopsnr() {
        return innkjopsnr;
    }

    public void setInnkjopsnr(int innkjopsnr) {
        int OldValue = this.innkjopsnr;
        this.innkjopsnr = innkjopsnr;
        firePropertyChange("innkjopsnr", OldValue, innkjopsnr);
    }

    public String getInnkjopsutskriftkode() {
        return innkjopsutskriftkode;
    }

    public void setInnkjopsutskriftkode(String innkjopsutskriftkode) {
        String OldValue = this.innkjopsutskriftkode;
        this.innkjopsutskriftkode = innkjopsutskriftkode;
        firePropertyChange("innkjopsutskriftkode", OldValue, innkjopsutskriftkode);
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        int OldValue = this.lagerid;
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
    }

    public String getLeveringsbetid() {
        return leveringsbetid;
    }

    public void setLeveringsbetid(String leveringsbetid) {
        String OldValue = this.leveringsbetid;
        this.leveringsbetid = leveringsbetid;
        firePropertyChange("leveringsbetid", OldValue, leveringsbetid);
    }

    public String getLeveringsbettekst() {
        return leveringsbettekst;
    }

    public void setLeveringsbettekst(String leveringsbettekst) {
        String OldValue = this.leveringsbettekst;
        this.leveringsbettekst = leveringsbettekst;
        firePropertyChange("leveringsbettekst", OldValue, leveringsbettekst);
    }

    public Date getLeveringsdato() {
        return leveringsdato;
    }

    public void setLeveringsdato(Date leveringsdato) {
        Date OldValue = this.leveringsdato;
        this.leveringsdato = leveringsdato;
        firePropertyChange("leveringsdato", OldValue, leveringsdato);
    }

    public String getLeveringsmateid() {
        return leveringsmateid;
    }

    public void setLeveringsmateid(String leveringsmateid) {
        String OldValue = this.leveringsmateid;
        this.leveringsmateid = leveringsmateid;
        firePropertyChange("leveringsmateid", OldValue, leveringsmateid);
    }

    public String getLeveringsmatetekst() {
        return leveringsmatetekst;
    }

    public void setLeveringsmatetekst(String leveringsmatetekst) {
        String OldValue = this.leveringsmatetekst;
        this.leveringsmatetekst = leveringsmatetekst;
        firePropertyChange("leveringsmatetekst", OldValue, leveringsmatetekst);
    }

    public String getLevertadresse1() {
        return levertadresse1;
    }

    public void setLevertadresse1(String levertadresse1) {
        String OldValue = this.levertadresse1;
        this.levertadresse1 = levertadresse1;
        firePropertyChange("levertadresse1", OldValue, levertadresse1);
    }

    public String getLevertadresse2() {
        return levertadresse2;
    }

    public void setLevertadresse2(String levertadresse2) {
        String OldValue = this.levertadresse2;
        this.levertadresse2 = levertadresse2;
        firePropertyChange("levertadresse2", OldValue, levertadresse2);
    }

    public String getLevertadresse3() {
        return levertadresse3;
    }

    public void setLevertadresse3(String levertadresse3) {
        String OldValue = this.levertadresse3;
        this.levertadresse3 = levertadresse3;
        firePropertyChange("levertadresse3", OldValue, levertadresse3);
    }

    public String getLevertnavn() {
        return levertnavn;
    }

    public void setLevertnavn(String levertnavn) {
        String OldValue = this.levertnavn;
        this.levertnavn = levertnavn;
        firePropertyChange("levertnavn", OldValue, levertnavn);
    }

    public String getLevertpostnrid() {
        return levertpostnrid;
    }

    public void setLevertpostnrid(String levertpostnrid) {
        String OldValue = this.levertpostnrid;
        this.levertpostnrid = levertpostnrid;
        firePropertyChange("levertpostnrid", OldValue, levertpostnrid);
    }

    public String getLevertpoststed() {
        return levertpoststed;
    }

    public void setLevertpoststed(String levertpoststed) {
        String OldValue = this.levertpoststed;
        this.levertpoststed = levertpoststed;
        firePropertyChange("levertpoststed", OldValue, levertpoststed);
    }

    public boolean getMomskodefrakt() {
        return momskodefrakt;
    }

    public void setMomskodefrakt(boolean momskodefrakt) {
        boolean OldValue = this.momskodefrakt;
        this.momskodefrakt = momskodefrakt;
        firePropertyChange("momskodefrakt", OldValue, momskodefrakt);
    }

    public Date getOrdredato() {
        return ordredato;
    }

    public void setOrdredato(Date ordredato) {
        Date OldValue = this.ordredato;
        this.ordredato = ordredato;
        firePropertyChange("ordredato", OldValue, ordredato);
    }

    public String getPostnrid() {
        return postnrid;
    }

    public void setPostnrid(String postnrid) {
        String OldValue = this.postnrid;
        this.postnrid = postnrid;
        firePropertyChange("postnrid", OldValue, postnrid);
    }

    public String getPoststed() {
        return poststed;
    }

    public void setPoststed(String poststed) {
        String OldValue = this.poststed;
        this.poststed = poststed;
        firePropertyChange("poststed", OldValue, poststed);
    }

    public int getPrisavtaleid() {
        return prisavtaleid;
    }

    public void setPrisavtaleid(int prisavtaleid) {
        int OldValue = this.prisavtaleid;
        this.prisavtaleid = prisavtaleid;
        firePropertyChange("prisavtaleid", OldValue, prisavtaleid);
    }

    public String getProsjektid() {
        return prosjektid;
    }

    public void setProsjektid(String prosjektid) {
        String OldValue = this.prosjektid;
        this.prosjektid = prosjektid;
        firePropertyChange("prosjektid", OldValue, prosjektid);
    }

    public BigDecimal getRabattprosent() {
        return rabattprosent;
    }

    /**
     * Captures the old percentage before the assignment. A change from 10 to 12.5 is reported with
     * 10 as old and 12.5 as new.
     */
    public void setRabattprosent(BigDecimal rabattprosent) {
        BigDecimal OldValue = this.rabattprosent;
        this.rabattprosent = rabattprosent;
        firePropertyChange("rabattprosent", OldValue, rabattprosent);
    }

    public boolean getRestordre() {
        return restordre;
    }

    public void setRestordre(boolean restordre) {
        boolean OldValue = this.restordre;
        this.restordre = restordre;
        firePropertyChange("restordre", OldValue, restordre);
    }

    public boolean getSamlefaktura() {
        return samlefaktura;
    }

    public void setSamlefaktura(boolean samlefaktura) {
        boolean OldValue = this.samlefaktura;
        this.samlefaktura = samlefaktura;
        firePropertyChange("samlefaktura", OldValue, samlefaktura);
    }

    public String getSelgerid() {
        return selgerid;
    }

    public void setSelgerid(String selgerid) {
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        firePropertyChange("selgerid", OldValue, selgerid);
    }

    public String getValutaid() {
        return valutaid;
    }

    public void setValutaid(String valutaid) {
        String OldValue = this.valutaid;
        this.valutaid = valutaid;
        firePropertyChange("valutaid", OldValue, valutaid);
    }

    public BigDecimal getValutakurs() {
        return valutakurs;
    }

    /**
     * Calls firePropertyChange unconditionally, even when the new rate equals the old one; no
     * comparison is made in this class.
     */
    public void setValutakurs(BigDecimal valutakurs) {
        BigDecimal OldValue = this.valutakurs;
        this.valutakurs = valutakurs;
        firePropertyChange("valutakurs", OldValue, valutakurs);
    }

    public String getVaaresref() {
        return vaaresref;
    }

    /**
     * Filling every column through these setters makes one firePropertyChange call per column, in
     * the order the setters are called.
     */
    public void setVaaresref(String vaaresref) {
        String OldValue = this.vaaresref;
        this.vaaresref = vaaresref;
        firePropertyChange("vaaresref", OldValue, vaaresref);
    }
}
