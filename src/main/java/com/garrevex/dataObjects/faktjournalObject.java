/*
 * Holds one faktjournal record as thirty-eight column fields of int, boolean, String, Date and
 * BigDecimal, with getTable and getKey returning the fixed names "faktjournal" and "journalnr".
 * Each column setter reads the old value, assigns the new one, and then passes the column name
 * with both values to the inherited firePropertyChange. Nothing in the class derives one field
 * from another, so values such as the four amounts, or a date and the year and period ints, are
 * each set on their own by the caller. The four BigDecimal fields start at ZERO instead of null,
 * and dbkey changes only through setDbkey, without an event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table faktjournal, keyed by journalnr. Each column is a bound property named as the
 * lower-cased column.
 */
public class faktjournalObject extends GarrevexModel {

    private static final String table = "faktjournal";
    /**
     * The key column is journalnr; stathodeid, which is the key in factoringjournal, is an
     * ordinary int field here.
     */
    private static final String key = "journalnr";

    /**
     * Starts null; setDbkey is its only writer, and setJournalnr leaves it unchanged.
     */
    private String dbkey = null;

    /**
     * An int, so a new object reads 0 here until setJournalnr is called.
     */
    private int journalnr;
    /**
     * Primitive, so it reads false until setKontantfaktura is called.
     */
    private boolean kontantfaktura;
    private String fakturatype;
    private int stathodeid;
    /**
     * Held as a String here, while factoringjournal holds fakturanr as an int, so moving a number
     * between the two needs a conversion in either direction.
     */
    private String fakturanr;
    /**
     * Stored on its own: setFakturadato does not update fakturaaar or fakturaper, which stay 0 on
     * a new object until they are set.
     */
    private int fakturaaar;
    private int fakturaper;
    private Date fakturadato;
    private Date forfallsdato;
    private int kundeid;
    private String navn;
    private String adresse1;
    private String postnrid;
    private String poststed;
    /**
     * dimensjon1 and dimensjon2 are plain Strings here, not links to a dimensjon2Object; nothing
     * in this class loads one from the other.
     */
    private String dimensjon1;
    private String dimensjon2;
    private String kidreferanse;
    /**
     * An int, so it reads 0 until set.
     */
    private int hovedbokskontonr;
    private String motpostnr;
    /**
     * Starts at BigDecimal.ZERO so getFakturabelop returns a number, not null, before any set; the
     * setter still accepts null.
     */
    private BigDecimal fakturabelop = BigDecimal.ZERO;
    /**
     * No method here multiplies valutakurs by valutabelop or checks it against fakturabelop; each
     * amount holds exactly what was last set.
     */
    private BigDecimal valutakurs = BigDecimal.ZERO;
    private int ordrenr;
    private BigDecimal valutabelop = BigDecimal.ZERO;
    /**
     * A String here, unlike the int valutaid in factoringjournal.
     */
    private String valutaid;
    private boolean valutaenhettype;
    private String avdeling;
    private String prosjekt;
    private String anleggsregisterid;
    private String aktivitetid;
    private String avsnittid;
    private String adresse2;
    private String adresse3;
    /**
     * Kept apart from fakturabelop; setting either one leaves the other as it was.
     */
    private BigDecimal mvabelop = BigDecimal.ZERO;
    private String individid;
    private int betalingsmateid;
    private int betalingsbetid;
    private String selgerid;
    /**
     * Date is mutable and stored by reference; the same holds for fakturadato and forfallsdato.
     */
    private Date valutakursdato;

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

    public int getJournalnr() {
        return journalnr;
    }

    public void setJournalnr(int journalnr) {
        // The old journalnr is read first so the event carries the earlier number; for example,
        // setJournalnr(5) on a new object reports 0 then 5.
        int OldValue = this.journalnr;
        this.journalnr = journalnr;
        firePropertyChange("journalnr", OldValue, journalnr);
    }

    public boolean getKontantfaktura() {
        return kontantfaktura;
    }

    public void setKontantfaktura(boolean kontantfaktura) {
        boolean OldValue = this.kontantfaktura;
        this.kontantfaktura = kontantfaktura;
        firePropertyChange("kontantfaktura", OldValue, kontantfaktura);
    }

    public String getFakturatype() {
        return fakturatype;
    }

    public void setFakturatype(String fakturatype) {
        // fakturatype is stored as given; no check here restricts it to a set of values.
        String OldValue = this.fakturatype;
        this.fakturatype = fakturatype;
        firePropertyChange("fakturatype", OldValue, fakturatype);
    }

    public int getStathodeid() {
        return stathodeid;
    }

    public void setStathodeid(int stathodeid) {
        int OldValue = this.stathodeid;
        this.stathodeid = stathodeid;
        firePropertyChange("stathodeid", OldValue, stathodeid);
    }

    public String getFakturanr() {
        return fakturanr;
    }

    public void setFakturanr(String fakturanr) {
        // A first call passes null as the old value, since String fields start null.
        String OldValue = this.fakturanr;
        this.fakturanr = fakturanr;
        firePropertyChange("fakturanr", OldValue, fakturanr);
    }

    public int getFakturaaar() {
        return fakturaaar;
    }

    public void setFakturaaar(int fakturaaar) {
        int OldValue = this.fakturaaar;
        this.fakturaaar = fakturaaar;
        firePropertyChange("fakturaaar", OldValue, fakturaaar);
    }

    public int getFakturaper() {
        return fakturaper;
    }

    public void setFakturaper(int fakturaper) {
        int OldValue = this.fakturaper;
        this.fakturaper = fakturaper;
        firePropertyChange("fakturaper", OldValue, fakturaper);
    }

    public Date getFakturadato() {
        return fakturadato;
    }

    public void setFakturadato(Date fakturadato) {
        // Only the reference is swapped; the Date passed in stays shared with the caller, so later
        // changes to it bypass this setter and its event.
        Date OldValue = this.fakturadato;
        this.fakturadato = fakturadato;
        firePropertyChange("fakturadato", OldValue, fakturadato);
    }

    public Date getForfallsdato() {
        return forfallsdato;
    }

    public void setForfallsdato(Date forfallsdato) {
        Date OldValue = this.forfallsdato;
        this.forfallsdato = forfallsdato;
        firePropertyChange("forfallsdato", OldValue, forfallsdato);
    }

    public int getKundeid() {
        return kundeid;
    }

    /**
     * Takes an int, so null can't be passed; a kundeid that was never set reads 0.
     */
    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getAdresse1() {
        return adresse1;
    }

    public void setAdresse1(String adresse1) {
        // adresse1, adresse2 and adresse3 each have their own setter and event; setting one leaves
        // the others as they were.
        String OldValue = this.adresse1;
        this.adresse1 = adresse1;
        firePropertyChange("adresse1", OldValue, adresse1);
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

    public String getDimensjon1() {
        return dimensjon1;
    }

    public void setDimensjon1(String dimensjon1) {
        String OldValue = this.dimensjon1;
        this.dimensjon1 = dimensjon1;
        firePropertyChange("dimensjon1", OldValue, dimensjon1);
    }

    public String getDimensjon2() {
        return dimensjon2;
    }

    public void setDimensjon2(String dimensjon2) {
        String OldValue = this.dimensjon2;
        this.dimensjon2 = dimensjon2;
        firePropertyChange("dimensjon2", OldValue, dimensjon2);
    }

    public String getKidreferanse() {
        return kidreferanse;
    }

    public void setKidreferanse(String kidreferanse) {
        // kidreferanse is stored exactly as passed, with no format check in this setter.
        String OldValue = this.kidreferanse;
        this.kidreferanse = kidreferanse;
        firePropertyChange("kidreferanse", OldValue, kidreferanse);
    }

    public int getHovedbokskontonr() {
        return hovedbokskontonr;
    }

    public void setHovedbokskontonr(int hovedbokskontonr) {
        int OldValue = this.hovedbokskontonr;
        this.hovedbokskontonr = hovedbokskontonr;
        firePropertyChange("hovedbokskontonr", OldValue, hovedbokskontonr);
    }

    public String getMotpostnr() {
        return motpostnr;
    }

    public void setMotpostnr(String motpostnr) {
        String OldValue = this.motpostnr;
        this.motpostnr = motpostnr;
        firePropertyChange("motpostnr", OldValue, motpostnr);
    }

    public BigDecimal getFakturabelop() {
        return fakturabelop;
    }

    public void setFakturabelop(BigDecimal fakturabelop) {
        // On a new object the old value is BigDecimal.ZERO, not null: setFakturabelop(new
        // BigDecimal("100.00")) reports 0 then 100.00.
        BigDecimal OldValue = this.fakturabelop;
        this.fakturabelop = fakturabelop;
        firePropertyChange("fakturabelop", OldValue, fakturabelop);
    }

    public BigDecimal getValutakurs() {
        return valutakurs;
    }

    public void setValutakurs(BigDecimal valutakurs) {
        // valutakurs is stored as given, with no scale or rounding applied here.
        BigDecimal OldValue = this.valutakurs;
        this.valutakurs = valutakurs;
        firePropertyChange("valutakurs", OldValue, valutakurs);
    }

    public int getOrdrenr() {
        return ordrenr;
    }

    public void setOrdrenr(int ordrenr) {
        int OldValue = this.ordrenr;
        this.ordrenr = ordrenr;
        firePropertyChange("ordrenr", OldValue, ordrenr);
    }

    public BigDecimal getValutabelop() {
        return valutabelop;
    }

    public void setValutabelop(BigDecimal valutabelop) {
        // As with fakturabelop, the first change reports ZERO as the old value, for example 0 then
        // 25.50.
        BigDecimal OldValue = this.valutabelop;
        this.valutabelop = valutabelop;
        firePropertyChange("valutabelop", OldValue, valutabelop);
    }

    public String getValutaid() {
        return valutaid;
    }

    public void setValutaid(String valutaid) {
        String OldValue = this.valutaid;
        this.valutaid = valutaid;
        firePropertyChange("valutaid", OldValue, valutaid);
    }

    public boolean getValutaenhettype() {
        return valutaenhettype;
    }

    public void setValutaenhettype(boolean valutaenhettype) {
        // A boolean flag set on its own; changing valutaid does not touch it.
        boolean OldValue = this.valutaenhettype;
        this.valutaenhettype = valutaenhettype;
        firePropertyChange("valutaenhettype", OldValue, valutaenhettype);
    }

    public String getAvdeling() {
        return avdeling;
    }

    public void setAvdeling(String avdeling) {
        String OldValue = this.avdeling;
        this.avdeling = avdeling;
        firePropertyChange("avdeling", OldValue, avdeling);
    }

    public String getProsjekt() {
        return prosjekt;
    }

    public void setProsjekt(String prosjekt) {
        // As a String, prosjekt can be null or empty; the setter stores either as given.
        String OldValue = this.prosjekt;
        this.prosjekt = prosjekt;
        firePropertyChange("prosjekt", OldValue, prosjekt);
    }

    public String getAnleggsregisterid() {
        return anleggsregisterid;
    }

    public void setAnleggsregisterid(String anleggsregisterid) {
        String OldValue = this.anleggsregisterid;
        this.anleggsregisterid = anleggsregisterid;
        firePropertyChange("anleggsregisterid", OldValue, anleggsregisterid);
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

    public BigDecimal getMvabelop() {
        return mvabelop;
    }

    public void setMvabelop(BigDecimal mvabelop) {
        BigDecimal OldValue = this.mvabelop;
        this.mvabelop = mvabelop;
        // The first call reports ZERO as the old value; passing null afterwards stores null, so
        // getMvabelop can return null from then on.
        firePropertyChange("mvabelop", OldValue, mvabelop);
    }

    public String getIndividid() {
        return individid;
    }

    public void setIndividid(String individid) {
        String OldValue = this.individid;
        this.individid = individid;
        firePropertyChange("individid", OldValue, individid);
    }

    public int getBetalingsmateid() {
        return betalingsmateid;
    }

    public void setBetalingsmateid(int betalingsmateid) {
        // These are int ids: a betalingsmateid or betalingsbetid that was never set reads 0.
        int OldValue = this.betalingsmateid;
        this.betalingsmateid = betalingsmateid;
        firePropertyChange("betalingsmateid", OldValue, betalingsmateid);
    }

    public int getBetalingsbetid() {
        return betalingsbetid;
    }

    public void setBetalingsbetid(int betalingsbetid) {
        int OldValue = this.betalingsbetid;
        this.betalingsbetid = betalingsbetid;
        firePropertyChange("betalingsbetid", OldValue, betalingsbetid);
    }

    public String getSelgerid() {
        return selgerid;
    }

    public void setSelgerid(String selgerid) {
        // selgerid is a String, while other ids here such as kundeid and betalingsmateid are ints.
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        firePropertyChange("selgerid", OldValue, selgerid);
    }

    public Date getValutakursdato() {
        return valutakursdato;
    }

    public void setValutakursdato(Date valutakursdato) {
        // Like the other Date setters, this stores the caller's object; the first call reports
        // null as the old value.
        Date OldValue = this.valutakursdato;
        this.valutakursdato = valutakursdato;
        firePropertyChange("valutakursdato", OldValue, valutakursdato);
    }
}
