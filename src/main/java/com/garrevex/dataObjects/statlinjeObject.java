/*
 * Holds one row of the statlinje table as a mutable bean that GarrevexModel code can work with
 * through getTable, getKey and the dbkey accessors. Each column has a private field, a getter, and
 * a setter. The setter first saves the current value, then stores the argument, then passes the
 * column name, old value and new value to the inherited firePropertyChange. Defaults depend only
 * on the field type: decimals start at BigDecimal.ZERO, ints at 0, booleans at false, and strings
 * and dates at null. No setter checks, converts or derives anything from another field, so callers
 * must keep related amounts consistent.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table statlinje, keyed by statlinjeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class statlinjeObject extends GarrevexModel {

    /**
     * Static and final, so every instance reports the same table name through getTable. No other
     * code in this class reads it.
     */
    private static final String table = "statlinje";
    /**
     * This key column name matches both the statlinjeid field and the property name fired by
     * setStatlinjeid, so renaming one without the others breaks that match.
     */
    private static final String key = "statlinjeid";

    /**
     * A per-instance string kept apart from statlinjeid. It starts null and changes only through
     * setDbkey.
     */
    private String dbkey = null;

    /**
     * As an int it reads 0 before any setter runs, so a fresh object cannot tell an unset id from
     * a stored 0. The same holds for every int column below.
     */
    private int statlinjeid;
    /**
     * Reference-typed String columns such as this one start null, so their getters can return null
     * until a value is set.
     */
    private String vareid;
    private String enhet;
    private int venhetid;
    /**
     * Decimal columns start at BigDecimal.ZERO rather than null. The constant is immutable, so
     * sharing one instance across fields and objects is harmless. A setter can still store null,
     * since none checks its argument.
     */
    private BigDecimal antalllevert = BigDecimal.ZERO;
    private BigDecimal kostpris = BigDecimal.ZERO;
    private BigDecimal antall = BigDecimal.ZERO;
    private int journalnr;
    private int linjeid;
    private int stathodeid;
    private int statlinjenr;
    private BigDecimal antallbestilt = BigDecimal.ZERO;
    private BigDecimal antallbestiltopr = BigDecimal.ZERO;
    private BigDecimal antalllevertopr = BigDecimal.ZERO;
    private BigDecimal antallrest = BigDecimal.ZERO;
    private BigDecimal antallrestopr = BigDecimal.ZERO;
    /**
     * Date columns start null. Date is mutable, and the setter and getter hand over the same
     * object, so changing a returned Date alters this row without firing any property change.
     */
    private Date leveringsdato;
    private Date levdatoonsket;
    private String leverandorvareid;
    private String pakkenr;
    private BigDecimal pefc = BigDecimal.ZERO;
    /**
     * Boolean columns start false, and their getters use the get prefix rather than is.
     */
    private boolean lagerstyring;
    private boolean laasmva;
    private boolean bruksberettiget;
    private BigDecimal bbrabatt = BigDecimal.ZERO;
    private BigDecimal belop = BigDecimal.ZERO;
    private BigDecimal belopmva = BigDecimal.ZERO;
    private BigDecimal belopinkmva = BigDecimal.ZERO;
    private BigDecimal enhetspris = BigDecimal.ZERO;
    private BigDecimal salgsenhetspris = BigDecimal.ZERO;
    private int gruppeid;
    private int lagerid;
    private String varenavn;
    private boolean synlig;
    private int leverandorid;
    private BigDecimal rabattprosent = BigDecimal.ZERO;
    private BigDecimal rabattkr = BigDecimal.ZERO;
    private BigDecimal hoyde = BigDecimal.ZERO;
    private BigDecimal bredde = BigDecimal.ZERO;
    private BigDecimal belopeksrabatt = BigDecimal.ZERO;
    private BigDecimal fakturarabattkr = BigDecimal.ZERO;
    private BigDecimal fakturarabattprosent = BigDecimal.ZERO;
    private String avdelingid;
    private String selgerid;
    private String dimensjon1id;
    private String anleggsregisterid;
    private String individid;
    private String aktivitetid;
    private String avsnittid;
    private String dimensjon2id;
    private String prosjektid;
    private int mvakodeid;
    private int fremmedref1;
    private int fremmedref2;
    private BigDecimal laastkostpris = BigDecimal.ZERO;
    private int behandling;
    private String avgiftkode;
    private int strukturtypeid;
    private int strukturid;
    /**
     * The underscore is kept in the property name passed to firePropertyChange, for example
     * "antall_1", in line with the lower-cased column naming.
     */
    private BigDecimal antall_1 = BigDecimal.ZERO;
    private BigDecimal antall_2 = BigDecimal.ZERO;
    private BigDecimal antall_3 = BigDecimal.ZERO;
    private BigDecimal paaslagprosent = BigDecimal.ZERO;
    private BigDecimal rabattprosent2 = BigDecimal.ZERO;
    private BigDecimal enhetsfaktor = BigDecimal.ZERO;
    private BigDecimal avregningsbelop = BigDecimal.ZERO;
    private BigDecimal frakt_tillegg = BigDecimal.ZERO;
    private BigDecimal mvaprosent = BigDecimal.ZERO;
    private int aboid;
    private Date aboperiodefra;
    private Date aboperiodetil;
    private int rentemotpostnr;
    private String fremmedreflinjenr;
    private String fremmedrefordrenr;
    private String batchnr;
    private int varetype;
    private boolean prosjektres;
    private String pakkenrid;
    private String sscc;
    private Date leveringsdatobekr;
    private Date leveringsdatostatus;
    private int frahodeid;
    private int hodeid;
    private int fralinjeid;
    /**
     * Last column field. Each field here pairs with one getter and one setter that uses the same
     * lower-cased name as its property string.
     */
    private int lokasjonid;

    /**
     * Fulfils the inherited GarrevexModel method with the fixed table name, independent of any
     * instance state.
     */
    @Override
    public String getTable() {
        return table;
    }

    /**
     * Returns the name of the key column, not its value; the value itself is read through
     * getStatlinjeid.
     */
    @Override
    public String getKey() {
        return key;
    }

    /**
     * Returns whatever setDbkey last stored, or null if it was never called.
     */
    @Override
    public String getDbkey() {
        return dbkey;
    }

    /**
     * A plain assignment with no firePropertyChange call, unlike the column setters, so a change
     * of dbkey produces no notification.
     */
    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getStatlinjeid() {
        return statlinjeid;
    }

    /**
     * The old value is read before the assignment so firePropertyChange gets both values; reading
     * it afterwards would pass the new value twice. On a fresh object, setStatlinjeid(7) reports
     * "statlinjeid" going from 0 to 7.
     */
    public void setStatlinjeid(int statlinjeid) {
        int OldValue = this.statlinjeid;
        this.statlinjeid = statlinjeid;
        firePropertyChange("statlinjeid", OldValue, statlinjeid);
    }

    public String getVareid() {
        return vareid;
    }

    /**
     * On a fresh object, setVareid("A1") reports old null and new "A1". Null is accepted and
     * stored as it is.
     */
    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public String getEnhet() {
        return enhet;
    }

    /**
     * The property name is a string literal, so renaming this field or method leaves the reported
     * name "enhet" unchanged.
     */
    public void setEnhet(String enhet) {
        String OldValue = this.enhet;
        this.enhet = enhet;
        firePropertyChange("enhet", OldValue, enhet);
    }

    public int getVenhetid() {
        return venhetid;
    }

    /**
     * Only venhetid is touched. The enhet string and enhetsfaktor keep their values whatever is
     * passed here.
     */
    public void setVenhetid(int venhetid) {
        int OldValue = this.venhetid;
        this.venhetid = venhetid;
        firePropertyChange("venhetid", OldValue, venhetid);
    }

    public BigDecimal getAntalllevert() {
        return antalllevert;
    }

    /**
     * On a fresh object, setAntalllevert(new BigDecimal("2.5")) reports old BigDecimal.ZERO and
     * new 2.5.
     */
    public void setAntalllevert(BigDecimal antalllevert) {
        BigDecimal OldValue = this.antalllevert;
        this.antalllevert = antalllevert;
        firePropertyChange("antalllevert", OldValue, antalllevert);
    }

    public BigDecimal getKostpris() {
        return kostpris;
    }

    /**
     * Stored exactly as given, with no rounding or scale change. A value with scale 4 keeps scale
     * 4.
     */
    public void setKostpris(BigDecimal kostpris) {
        BigDecimal OldValue = this.kostpris;
        this.kostpris = kostpris;
        firePropertyChange("kostpris", OldValue, kostpris);
    }

    public BigDecimal getAntall() {
        return antall;
    }

    /**
     * Changing antall does not touch antall_1, antall_2, antall_3 or any other quantity field;
     * each changes only through its own setter.
     */
    public void setAntall(BigDecimal antall) {
        BigDecimal OldValue = this.antall;
        this.antall = antall;
        firePropertyChange("antall", OldValue, antall);
    }

    public int getJournalnr() {
        return journalnr;
    }

    /**
     * The setter never compares values, so setJournalnr(5) called twice fires twice, both times
     * with equal old and new arguments. Any filtering of such calls lies in the inherited method.
     */
    public void setJournalnr(int journalnr) {
        int OldValue = this.journalnr;
        this.journalnr = journalnr;
        firePropertyChange("journalnr", OldValue, journalnr);
    }

    public int getLinjeid() {
        return linjeid;
    }

    /**
     * Same capture-assign-fire order as the other int setters. Only linjeid changes; fralinjeid
     * stays as it was.
     */
    public void setLinjeid(int linjeid) {
        int OldValue = this.linjeid;
        this.linjeid = linjeid;
        firePropertyChange("linjeid", OldValue, linjeid);
    }

    public int getStathodeid() {
        return stathodeid;
    }

    /**
     * Only stathodeid changes. This class keeps no link between it and hodeid or frahodeid.
     */
    public void setStathodeid(int stathodeid) {
        int OldValue = this.stathodeid;
        this.stathodeid = stathodeid;
        firePropertyChange("stathodeid", OldValue, stathodeid);
    }

    public int getStatlinjenr() {
        return statlinjenr;
    }

    /**
     * Independent of statlinjeid: setting one leaves the other untouched.
     */
    public void setStatlinjenr(int statlinjenr) {
        int OldValue = this.statlinjenr;
        this.statlinjenr = statlinjenr;
        firePropertyChange("statlinjenr", OldValue, statlinjenr);
    }

    public BigDecimal getAntallbestilt() {
        return antallbestilt;
    }

    /**
     * No sign or scale check is applied. Both 1.0 and 1.00 are stored as given, each keeping its
     * own scale.
     */
    public void setAntallbestilt(BigDecimal antallbestilt) {
        BigDecimal OldValue = this.antallbestilt;
        this.antallbestilt = antallbestilt;
        firePropertyChange("antallbestilt", OldValue, antallbestilt);
    }

    public BigDecimal getAntallbestiltopr() {
        return antallbestiltopr;
    }

    /**
     * Stored separately from antallbestilt. Nothing here copies one into the other, so keeping the
     * pair in step falls to callers.
     */
    public void setAntallbestiltopr(BigDecimal antallbestiltopr) {
        BigDecimal OldValue = this.antallbestiltopr;
        this.antallbestiltopr = antallbestiltopr;
        firePropertyChange("antallbestiltopr", OldValue, antallbestiltopr);
    }

    public BigDecimal getAntalllevertopr() {
        return antalllevertopr;
    }

    /**
     * Like the other opr fields, this is a plain stored value with its own notification and no tie
     * to antalllevert.
     */
    public void setAntalllevertopr(BigDecimal antalllevertopr) {
        BigDecimal OldValue = this.antalllevertopr;
        this.antalllevertopr = antalllevertopr;
        firePropertyChange("antalllevertopr", OldValue, antalllevertopr);
    }

    public BigDecimal getAntallrest() {
        return antallrest;
    }

    /**
     * Not derived here. With antallbestilt 10 and antalllevert 4, antallrest still holds whatever
     * was last set, which is 0 on a fresh object.
     */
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

    public Date getLeveringsdato() {
        return leveringsdato;
    }

    /**
     * Stores the caller's Date reference, and the old value passed along is the previous
     * reference, possibly null. A later change to that Date object is not reported.
     */
    public void setLeveringsdato(Date leveringsdato) {
        Date OldValue = this.leveringsdato;
        this.leveringsdato = leveringsdato;
        firePropertyChange("leveringsdato", OldValue, leveringsdato);
    }

    public Date getLevdatoonsket() {
        return levdatoonsket;
    }

    /**
     * Independent of leveringsdato; no ordering between the two dates is enforced.
     */
    public void setLevdatoonsket(Date levdatoonsket) {
        Date OldValue = this.levdatoonsket;
        this.levdatoonsket = levdatoonsket;
        firePropertyChange("levdatoonsket", OldValue, levdatoonsket);
    }

    public String getLeverandorvareid() {
        return leverandorvareid;
    }

    public void setLeverandorvareid(String leverandorvareid) {
        String OldValue = this.leverandorvareid;
        this.leverandorvareid = leverandorvareid;
        firePropertyChange("leverandorvareid", OldValue, leverandorvareid);
    }

    public String getPakkenr() {
        return pakkenr;
    }

    /**
     * Stored as given. pakkenrid below is a separate string with its own setter.
     */
    public void setPakkenr(String pakkenr) {
        String OldValue = this.pakkenr;
        this.pakkenr = pakkenr;
        firePropertyChange("pakkenr", OldValue, pakkenr);
    }

    public BigDecimal getPefc() {
        return pefc;
    }

    /**
     * Passing null replaces the ZERO default, after which getPefc returns null rather than zero.
     */
    public void setPefc(BigDecimal pefc) {
        BigDecimal OldValue = this.pefc;
        this.pefc = pefc;
        firePropertyChange("pefc", OldValue, pefc);
    }

    public boolean getLagerstyring() {
        return lagerstyring;
    }

    /**
     * On a fresh object, setLagerstyring(true) reports "lagerstyring" going from false to true.
     */
    public void setLagerstyring(boolean lagerstyring) {
        boolean OldValue = this.lagerstyring;
        this.lagerstyring = lagerstyring;
        firePropertyChange("lagerstyring", OldValue, lagerstyring);
    }

    public boolean getLaasmva() {
        return laasmva;
    }

    /**
     * Flag only; setting it does not alter belopmva, mvaprosent or mvakodeid.
     */
    public void setLaasmva(boolean laasmva) {
        boolean OldValue = this.laasmva;
        this.laasmva = laasmva;
        firePropertyChange("laasmva", OldValue, laasmva);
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

    public BigDecimal getBelop() {
        return belop;
    }

    /**
     * belop, belopmva and belopinkmva are set one at a time, each with its own notification. A
     * listener reacting to the first therefore still sees the other two at their earlier values.
     */
    public void setBelop(BigDecimal belop) {
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public BigDecimal getBelopmva() {
        return belopmva;
    }

    public void setBelopmva(BigDecimal belopmva) {
        BigDecimal OldValue = this.belopmva;
        this.belopmva = belopmva;
        firePropertyChange("belopmva", OldValue, belopmva);
    }

    public BigDecimal getBelopinkmva() {
        return belopinkmva;
    }

    /**
     * No sum is checked. After belop 100 and belopmva 25, this field stays 0 on a fresh object
     * until a caller stores 125.
     */
    public void setBelopinkmva(BigDecimal belopinkmva) {
        BigDecimal OldValue = this.belopinkmva;
        this.belopinkmva = belopinkmva;
        firePropertyChange("belopinkmva", OldValue, belopinkmva);
    }

    public BigDecimal getEnhetspris() {
        return enhetspris;
    }

    /**
     * Held apart from salgsenhetspris and kostpris. None of the three is recalculated when another
     * changes.
     */
    public void setEnhetspris(BigDecimal enhetspris) {
        BigDecimal OldValue = this.enhetspris;
        this.enhetspris = enhetspris;
        firePropertyChange("enhetspris", OldValue, enhetspris);
    }

    public BigDecimal getSalgsenhetspris() {
        return salgsenhetspris;
    }

    public void setSalgsenhetspris(BigDecimal salgsenhetspris) {
        BigDecimal OldValue = this.salgsenhetspris;
        this.salgsenhetspris = salgsenhetspris;
        firePropertyChange("salgsenhetspris", OldValue, salgsenhetspris);
    }

    public int getGruppeid() {
        return gruppeid;
    }

    public void setGruppeid(int gruppeid) {
        int OldValue = this.gruppeid;
        this.gruppeid = gruppeid;
        firePropertyChange("gruppeid", OldValue, gruppeid);
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        int OldValue = this.lagerid;
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
    }

    public String getVarenavn() {
        return varenavn;
    }

    /**
     * Null or empty names are both accepted, and the setter does not trim or alter the text.
     */
    public void setVarenavn(String varenavn) {
        String OldValue = this.varenavn;
        this.varenavn = varenavn;
        firePropertyChange("varenavn", OldValue, varenavn);
    }

    public boolean getSynlig() {
        return synlig;
    }

    /**
     * Plain flag with no effect on any other field.
     */
    public void setSynlig(boolean synlig) {
        boolean OldValue = this.synlig;
        this.synlig = synlig;
        firePropertyChange("synlig", OldValue, synlig);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    public BigDecimal getRabattprosent() {
        return rabattprosent;
    }

    /**
     * No range is enforced, so values below 0 or above 100 are kept as given. rabattkr is not
     * recalculated from it.
     */
    public void setRabattprosent(BigDecimal rabattprosent) {
        BigDecimal OldValue = this.rabattprosent;
        this.rabattprosent = rabattprosent;
        firePropertyChange("rabattprosent", OldValue, rabattprosent);
    }

    public BigDecimal getRabattkr() {
        return rabattkr;
    }

    /**
     * Independent of rabattprosent: setting 50 here leaves rabattprosent at its prior value.
     */
    public void setRabattkr(BigDecimal rabattkr) {
        BigDecimal OldValue = this.rabattkr;
        this.rabattkr = rabattkr;
        firePropertyChange("rabattkr", OldValue, rabattkr);
    }

    public BigDecimal getHoyde() {
        return hoyde;
    }

    /**
     * hoyde and bredde are separate decimals. No area or other combined value is kept here.
     */
    public void setHoyde(BigDecimal hoyde) {
        BigDecimal OldValue = this.hoyde;
        this.hoyde = hoyde;
        firePropertyChange("hoyde", OldValue, hoyde);
    }

    public BigDecimal getBredde() {
        return bredde;
    }

    public void setBredde(BigDecimal bredde) {
        BigDecimal OldValue = this.bredde;
        this.bredde = bredde;
        firePropertyChange("bredde", OldValue, bredde);
    }

    public BigDecimal getBelopeksrabatt() {
        return belopeksrabatt;
    }

    /**
     * Not derived from belop and the discount fields; it changes only when this setter is called.
     */
    public void setBelopeksrabatt(BigDecimal belopeksrabatt) {
        BigDecimal OldValue = this.belopeksrabatt;
        this.belopeksrabatt = belopeksrabatt;
        firePropertyChange("belopeksrabatt", OldValue, belopeksrabatt);
    }

    public BigDecimal getFakturarabattkr() {
        return fakturarabattkr;
    }

    public void setFakturarabattkr(BigDecimal fakturarabattkr) {
        BigDecimal OldValue = this.fakturarabattkr;
        this.fakturarabattkr = fakturarabattkr;
        firePropertyChange("fakturarabattkr", OldValue, fakturarabattkr);
    }

    public BigDecimal getFakturarabattprosent() {
        return fakturarabattprosent;
    }

    /**
     * Pairs by name with fakturarabattkr, but each setter changes only its own field.
     */
    public void setFakturarabattprosent(BigDecimal fakturarabattprosent) {
        BigDecimal OldValue = this.fakturarabattprosent;
        this.fakturarabattprosent = fakturarabattprosent;
        firePropertyChange("fakturarabattprosent", OldValue, fakturarabattprosent);
    }

    public String getAvdelingid() {
        return avdelingid;
    }

    /**
     * This and the other id columns below are strings, so "" and null are both possible values
     * that this class does not tell apart.
     */
    public void setAvdelingid(String avdelingid) {
        String OldValue = this.avdelingid;
        this.avdelingid = avdelingid;
        firePropertyChange("avdelingid", OldValue, avdelingid);
    }

    public String getSelgerid() {
        return selgerid;
    }

    public void setSelgerid(String selgerid) {
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        firePropertyChange("selgerid", OldValue, selgerid);
    }

    public String getDimensjon1id() {
        return dimensjon1id;
    }

    public void setDimensjon1id(String dimensjon1id) {
        String OldValue = this.dimensjon1id;
        this.dimensjon1id = dimensjon1id;
        firePropertyChange("dimensjon1id", OldValue, dimensjon1id);
    }

    public String getAnleggsregisterid() {
        return anleggsregisterid;
    }

    public void setAnleggsregisterid(String anleggsregisterid) {
        String OldValue = this.anleggsregisterid;
        this.anleggsregisterid = anleggsregisterid;
        firePropertyChange("anleggsregisterid", OldValue, anleggsregisterid);
    }

    public String getIndividid() {
        return individid;
    }

    public void setIndividid(String individid) {
        String OldValue = this.individid;
        this.individid = individid;
        firePropertyChange("individid", OldValue, individid);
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

    public String getDimensjon2id() {
        return dimensjon2id;
    }

    public void setDimensjon2id(String dimensjon2id) {
        String OldValue = this.dimensjon2id;
        this.dimensjon2id = dimensjon2id;
        firePropertyChange("dimensjon2id", OldValue, dimensjon2id);
    }

    public String getProsjektid() {
        return prosjektid;
    }

    public void setProsjektid(String prosjektid) {
        String OldValue = this.prosjektid;
        this.prosjektid = prosjektid;
        firePropertyChange("prosjektid", OldValue, prosjektid);
    }

    public int getMvakodeid() {
        return mvakodeid;
    }

    /**
     * The int code and the decimal mvaprosent are stored independently, so setting one does not
     * update the other.
     */
    public void setMvakodeid(int mvakodeid) {
        int OldValue = this.mvakodeid;
        this.mvakodeid = mvakodeid;
        firePropertyChange("mvakodeid", OldValue, mvakodeid);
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

    public BigDecimal getLaastkostpris() {
        return laastkostpris;
    }

    /**
     * Kept separately from kostpris. Neither setter copies into the other.
     */
    public void setLaastkostpris(BigDecimal laastkostpris) {
        BigDecimal OldValue = this.laastkostpris;
        this.laastkostpris = laastkostpris;
        firePropertyChange("laastkostpris", OldValue, laastkostpris);
    }

    public int getBehandling() {
        return behandling;
    }

    public void setBehandling(int behandling) {
        int OldValue = this.behandling;
        this.behandling = behandling;
        firePropertyChange("behandling", OldValue, behandling);
    }

    public String getAvgiftkode() {
        return avgiftkode;
    }

    public void setAvgiftkode(String avgiftkode) {
        String OldValue = this.avgiftkode;
        this.avgiftkode = avgiftkode;
        firePropertyChange("avgiftkode", OldValue, avgiftkode);
    }

    public int getStrukturtypeid() {
        return strukturtypeid;
    }

    public void setStrukturtypeid(int strukturtypeid) {
        int OldValue = this.strukturtypeid;
        this.strukturtypeid = strukturtypeid;
        firePropertyChange("strukturtypeid", OldValue, strukturtypeid);
    }

    public int getStrukturid() {
        return strukturid;
    }

    public void setStrukturid(int strukturid) {
        int OldValue = this.strukturid;
        this.strukturid = strukturid;
        firePropertyChange("strukturid", OldValue, strukturid);
    }

    public BigDecimal getAntall_1() {
        return antall_1;
    }

    /**
     * As with every setter, the value is stored without checks. antall_1, antall_2 and antall_3
     * are not added into antall.
     */
    public void setAntall_1(BigDecimal antall_1) {
        BigDecimal OldValue = this.antall_1;
        this.antall_1 = antall_1;
        firePropertyChange("antall_1", OldValue, antall_1);
    }

    public BigDecimal getAntall_2() {
        return antall_2;
    }

    public void setAntall_2(BigDecimal antall_2) {
        BigDecimal OldValue = this.antall_2;
        this.antall_2 = antall_2;
        firePropertyChange("antall_2", OldValue, antall_2);
    }

    public BigDecimal getAntall_3() {
        return antall_3;
    }

    public void setAntall_3(BigDecimal antall_3) {
        BigDecimal OldValue = this.antall_3;
        this.antall_3 = antall_3;
        firePropertyChange("antall_3", OldValue, antall_3);
    }

    public BigDecimal getPaaslagprosent() {
        return paaslagprosent;
    }

    public void setPaaslagprosent(BigDecimal paaslagprosent) {
        BigDecimal OldValue = this.paaslagprosent;
        this.paaslagprosent = paaslagprosent;
        firePropertyChange("paaslagprosent", OldValue, paaslagprosent);
    }

    public BigDecimal getRabattprosent2() {
        return rabattprosent2;
    }

    public void setRabattprosent2(BigDecimal rabattprosent2) {
        BigDecimal OldValue = this.rabattprosent2;
        this.rabattprosent2 = rabattprosent2;
        firePropertyChange("rabattprosent2", OldValue, rabattprosent2);
    }

    public BigDecimal getEnhetsfaktor() {
        return enhetsfaktor;
    }

    /**
     * Starts at ZERO rather than one, like every decimal column here.
     */
    public void setEnhetsfaktor(BigDecimal enhetsfaktor) {
        BigDecimal OldValue = this.enhetsfaktor;
        this.enhetsfaktor = enhetsfaktor;
        firePropertyChange("enhetsfaktor", OldValue, enhetsfaktor);
    }

    public BigDecimal getAvregningsbelop() {
        return avregningsbelop;
    }

    public void setAvregningsbelop(BigDecimal avregningsbelop) {
        BigDecimal OldValue = this.avregningsbelop;
        this.avregningsbelop = avregningsbelop;
        firePropertyChange("avregningsbelop", OldValue, avregningsbelop);
    }

    public BigDecimal getFrakt_tillegg() {
        return frakt_tillegg;
    }

    public void setFrakt_tillegg(BigDecimal frakt_tillegg) {
        BigDecimal OldValue = this.frakt_tillegg;
        this.frakt_tillegg = frakt_tillegg;
        firePropertyChange("frakt_tillegg", OldValue, frakt_tillegg);
    }

    public BigDecimal getMvaprosent() {
        return mvaprosent;
    }

    /**
     * No range check. A value such as 25 is stored and reported exactly as passed.
     */
    public void setMvaprosent(BigDecimal mvaprosent) {
        BigDecimal OldValue = this.mvaprosent;
        this.mvaprosent = mvaprosent;
        firePropertyChange("mvaprosent", OldValue, mvaprosent);
    }

    public int getAboid() {
        return aboid;
    }

    public void setAboid(int aboid) {
        int OldValue = this.aboid;
        this.aboid = aboid;
        firePropertyChange("aboid", OldValue, aboid);
    }

    public Date getAboperiodefra() {
        return aboperiodefra;
    }

    /**
     * aboperiodefra and aboperiodetil are set independently, and no check ensures that the start
     * is not after the end.
     */
    public void setAboperiodefra(Date aboperiodefra) {
        Date OldValue = this.aboperiodefra;
        this.aboperiodefra = aboperiodefra;
        firePropertyChange("aboperiodefra", OldValue, aboperiodefra);
    }

    public Date getAboperiodetil() {
        return aboperiodetil;
    }

    public void setAboperiodetil(Date aboperiodetil) {
        Date OldValue = this.aboperiodetil;
        this.aboperiodetil = aboperiodetil;
        firePropertyChange("aboperiodetil", OldValue, aboperiodetil);
    }

    public int getRentemotpostnr() {
        return rentemotpostnr;
    }

    public void setRentemotpostnr(int rentemotpostnr) {
        int OldValue = this.rentemotpostnr;
        this.rentemotpostnr = rentemotpostnr;
        firePropertyChange("rentemotpostnr", OldValue, rentemotpostnr);
    }

    public String getFremmedreflinjenr() {
        return fremmedreflinjenr;
    }

    /**
     * A string, unlike the int fremmedref1 and fremmedref2, so leading zeros in a value such as
     * "007" are kept.
     */
    public void setFremmedreflinjenr(String fremmedreflinjenr) {
        String OldValue = this.fremmedreflinjenr;
        this.fremmedreflinjenr = fremmedreflinjenr;
        firePropertyChange("fremmedreflinjenr", OldValue, fremmedreflinjenr);
    }

    public String getFremmedrefordrenr() {
        return fremmedrefordrenr;
    }

    public void setFremmedrefordrenr(String fremmedrefordrenr) {
        String OldValue = this.fremmedrefordrenr;
        this.fremmedrefordrenr = fremmedrefordrenr;
        firePropertyChange("fremmedrefordrenr", OldValue, fremmedrefordrenr);
    }

    public String getBatchnr() {
        return batchnr;
    }

    /**
     * Stored as given, with no format or length check.
     */
    public void setBatchnr(String batchnr) {
        String OldValue = this.batchnr;
        this.batchnr = batchnr;
        firePropertyChange("batchnr", OldValue, batchnr);
    }

    public int getVaretype() {
        return varetype;
    }

    public void setVaretype(int varetype) {
        int OldValue = this.varetype;
        this.varetype = varetype;
        firePropertyChange("varetype", OldValue, varetype);
    }

    public boolean getProsjektres() {
        return prosjektres;
    }

    /**
     * On a fresh object, setProsjektres(true) reports false to true; no other field is affected.
     */
    public void setProsjektres(boolean prosjektres) {
        boolean OldValue = this.prosjektres;
        this.prosjektres = prosjektres;
        firePropertyChange("prosjektres", OldValue, prosjektres);
    }

    public String getPakkenrid() {
        return pakkenrid;
    }

    public void setPakkenrid(String pakkenrid) {
        String OldValue = this.pakkenrid;
        this.pakkenrid = pakkenrid;
        firePropertyChange("pakkenrid", OldValue, pakkenrid);
    }

    public String getSscc() {
        return sscc;
    }

    /**
     * Stored as given. Nothing here checks its length or digits.
     */
    public void setSscc(String sscc) {
        String OldValue = this.sscc;
        this.sscc = sscc;
        firePropertyChange("sscc", OldValue, sscc);
    }

    public Date getLeveringsdatobekr() {
        return leveringsdatobekr;
    }

    /**
     * leveringsdatobekr and leveringsdatostatus are Dates held apart from leveringsdato. Each
     * changes only through its own setter.
     */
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

    public int getFrahodeid() {
        return frahodeid;
    }

    /**
     * frahodeid, hodeid and fralinjeid are plain ints that start at 0. This class does not check
     * that they refer to existing rows.
     */
    public void setFrahodeid(int frahodeid) {
        int OldValue = this.frahodeid;
        this.frahodeid = frahodeid;
        firePropertyChange("frahodeid", OldValue, frahodeid);
    }

    public int getHodeid() {
        return hodeid;
    }

    /**
     * Independent of stathodeid and frahodeid; only this field and its notification change.
     */
    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public int getFralinjeid() {
        return fralinjeid;
    }

    public void setFralinjeid(int fralinjeid) {
        int OldValue = this.fralinjeid;
        this.fralinjeid = fralinjeid;
        firePropertyChange("fralinjeid", OldValue, fralinjeid);
    }

    public int getLokasjonid() {
        return lokasjonid;
    }

    /**
     * Last setter, following the same capture-assign-fire order, so listeners always receive the
     * prior lokasjonid, 0 on a fresh object.
     */
    public void setLokasjonid(int lokasjonid) {
        int OldValue = this.lokasjonid;
        this.lokasjonid = lokasjonid;
        firePropertyChange("lokasjonid", OldValue, lokasjonid);
    }
}
