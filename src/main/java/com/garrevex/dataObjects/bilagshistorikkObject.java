/*
 * Holds one bilagshistorikk record of 41 column properties in memory. These are mostly ints and
 * strings, with six BigDecimal amounts, two java.util.Date values and one nullable Integer.
 * getTable and getKey give the fixed table and key names, and dbkey is a separate string with no
 * change event. Each column setter reads the old field, stores the argument, then hands the
 * property name, old value and new value to the inherited firePropertyChange. No setter validates,
 * rounds or converts, so amounts, dates and codes are kept exactly as passed.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table bilagshistorikk, keyed by bilagshistorikkid. Each column is a bound property named as the
 * lower-cased column.
 */
public class bilagshistorikkObject extends GarrevexModel {

    /**
     * Returned by getTable; the string is the only table name this class reports.
     */
    private static final String table = "bilagshistorikk";
    /**
     * Returned by getKey and equal to the name of the bilagshistorikkid property, which carries
     * the row's key value.
     */
    private static final String key = "bilagshistorikkid";

    /**
     * Null until setDbkey is called. Unlike the column setters, setDbkey fires no property change.
     */
    private String dbkey = null;

    /**
     * The primitive int fields start at 0 and cannot be null, so aar, periode or bilagsnr never
     * set read the same as a stored 0.
     */
    private int bilagshistorikkid;
    private int aar;
    private int periode;
    private int bilagsnr;
    private int oppdateringsnr;
    /**
     * The BigDecimal fields start at BigDecimal.ZERO, so their getters return zero rather than
     * null on a new object; the setters still accept null, after which the getter returns null.
     */
    private BigDecimal utgmvabelop = BigDecimal.ZERO;
    private BigDecimal ingmvabelop = BigDecimal.ZERO;
    private int grlsats;
    private BigDecimal belop = BigDecimal.ZERO;
    private int journalnr;
    private int mvakode;
    private BigDecimal mengde = BigDecimal.ZERO;
    private int kontonr;
    /**
     * Held as a String, not java.util.UUID, so no format is checked when it is set.
     */
    private String groupuuid;
    private int art;
    private boolean beregnetmva;
    /**
     * bilagsdato and forfallsdato start null. Because java.util.Date is mutable and the setter
     * keeps the caller's reference, changing that object later alters this record without an
     * event.
     */
    private Date bilagsdato;
    private String avdeling;
    private String dimensjon1;
    private String dimensjon2;
    private String anleggsregisterid;
    private String individid;
    private String aktivitetid;
    private String avsnittid;
    private String ansattid;
    private String prosjekt;
    /**
     * reskontronr is a primitive int, while kontotype below is a boxed Integer. Of the two, only
     * kontotype can be absent.
     */
    private int reskontronr;
    /**
     * The only boxed Integer in this class, and it starts null. Unboxing getKontotype into an int
     * while it is still null throws NullPointerException, for example int t = getKontotype() on a
     * new object.
     */
    private Integer kontotype;
    private Date forfallsdato;
    private int fakturajournalnr;
    private String kid;
    private String loginid;
    private String motpostnr;
    private String referansenr;
    private int stathodeid;
    private String tekst;
    private BigDecimal valutabelop = BigDecimal.ZERO;
    private String valutakode;
    /**
     * Starts at zero like valutabelop; dividing by it with BigDecimal.divide before a rate is set
     * throws ArithmeticException, for example 100 divided by ZERO.
     */
    private BigDecimal valutakurs = BigDecimal.ZERO;
    /**
     * Text, separate from the int grlsats; setting one property never changes the other.
     */
    private String grlsats_std;
    private String resultatbalanse;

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

    public int getBilagshistorikkid() {
        return bilagshistorikkid;
    }

    public void setBilagshistorikkid(int bilagshistorikkid) {
        // Saved before the assignment so the event carries the previous id; reading it afterwards
        // would report the new value twice.
        int OldValue = this.bilagshistorikkid;
        this.bilagshistorikkid = bilagshistorikkid;
        firePropertyChange("bilagshistorikkid", OldValue, bilagshistorikkid);
    }

    public int getAar() {
        return aar;
    }

    public void setAar(int aar) {
        int OldValue = this.aar;
        this.aar = aar;
        firePropertyChange("aar", OldValue, aar);
    }

    public int getPeriode() {
        return periode;
    }

    public void setPeriode(int periode) {
        int OldValue = this.periode;
        this.periode = periode;
        firePropertyChange("periode", OldValue, periode);
    }

    public int getBilagsnr() {
        return bilagsnr;
    }

    public void setBilagsnr(int bilagsnr) {
        int OldValue = this.bilagsnr;
        this.bilagsnr = bilagsnr;
        firePropertyChange("bilagsnr", OldValue, bilagsnr);
    }

    public int getOppdateringsnr() {
        return oppdateringsnr;
    }

    public void setOppdateringsnr(int oppdateringsnr) {
        int OldValue = this.oppdateringsnr;
        this.oppdateringsnr = oppdateringsnr;
        firePropertyChange("oppdateringsnr", OldValue, oppdateringsnr);
    }

    public BigDecimal getUtgmvabelop() {
        return utgmvabelop;
    }

    public void setUtgmvabelop(BigDecimal utgmvabelop) {
        // BigDecimal is immutable, so the stored reference and the old value passed to listeners
        // keep their numeric values after the call.
        BigDecimal OldValue = this.utgmvabelop;
        this.utgmvabelop = utgmvabelop;
        firePropertyChange("utgmvabelop", OldValue, utgmvabelop);
    }

    public BigDecimal getIngmvabelop() {
        return ingmvabelop;
    }

    public void setIngmvabelop(BigDecimal ingmvabelop) {
        BigDecimal OldValue = this.ingmvabelop;
        this.ingmvabelop = ingmvabelop;
        firePropertyChange("ingmvabelop", OldValue, ingmvabelop);
    }

    public int getGrlsats() {
        return grlsats;
    }

    public void setGrlsats(int grlsats) {
        int OldValue = this.grlsats;
        this.grlsats = grlsats;
        firePropertyChange("grlsats", OldValue, grlsats);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public int getJournalnr() {
        return journalnr;
    }

    public void setJournalnr(int journalnr) {
        int OldValue = this.journalnr;
        this.journalnr = journalnr;
        firePropertyChange("journalnr", OldValue, journalnr);
    }

    public int getMvakode() {
        return mvakode;
    }

    public void setMvakode(int mvakode) {
        int OldValue = this.mvakode;
        this.mvakode = mvakode;
        firePropertyChange("mvakode", OldValue, mvakode);
    }

    public BigDecimal getMengde() {
        return mengde;
    }

    public void setMengde(BigDecimal mengde) {
        BigDecimal OldValue = this.mengde;
        this.mengde = mengde;
        firePropertyChange("mengde", OldValue, mengde);
    }

    public int getKontonr() {
        return kontonr;
    }

    public void setKontonr(int kontonr) {
        int OldValue = this.kontonr;
        this.kontonr = kontonr;
        firePropertyChange("kontonr", OldValue, kontonr);
    }

    public String getGroupuuid() {
        return groupuuid;
    }

    public void setGroupuuid(String groupuuid) {
        String OldValue = this.groupuuid;
        this.groupuuid = groupuuid;
        firePropertyChange("groupuuid", OldValue, groupuuid);
    }

    public int getArt() {
        return art;
    }

    public void setArt(int art) {
        int OldValue = this.art;
        this.art = art;
        firePropertyChange("art", OldValue, art);
    }

    public boolean getBeregnetmva() {
        return beregnetmva;
    }

    public void setBeregnetmva(boolean beregnetmva) {
        boolean OldValue = this.beregnetmva;
        this.beregnetmva = beregnetmva;
        firePropertyChange("beregnetmva", OldValue, beregnetmva);
    }

    public Date getBilagsdato() {
        return bilagsdato;
    }

    public void setBilagsdato(Date bilagsdato) {
        // The Date object passed in is stored as is, and the old Date handed to listeners is the
        // object previously stored, not a copy.
        Date OldValue = this.bilagsdato;
        this.bilagsdato = bilagsdato;
        firePropertyChange("bilagsdato", OldValue, bilagsdato);
    }

    public String getAvdeling() {
        return avdeling;
    }

    public void setAvdeling(String avdeling) {
        String OldValue = this.avdeling;
        this.avdeling = avdeling;
        firePropertyChange("avdeling", OldValue, avdeling);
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

    public String getAnsattid() {
        return ansattid;
    }

    public void setAnsattid(String ansattid) {
        String OldValue = this.ansattid;
        this.ansattid = ansattid;
        firePropertyChange("ansattid", OldValue, ansattid);
    }

    public String getProsjekt() {
        return prosjekt;
    }

    public void setProsjekt(String prosjekt) {
        String OldValue = this.prosjekt;
        this.prosjekt = prosjekt;
        firePropertyChange("prosjekt", OldValue, prosjekt);
    }

    public int getReskontronr() {
        return reskontronr;
    }

    public void setReskontronr(int reskontronr) {
        int OldValue = this.reskontronr;
        this.reskontronr = reskontronr;
        firePropertyChange("reskontronr", OldValue, reskontronr);
    }

    public Integer getKontotype() {
        return kontotype;
    }

    public void setKontotype(Integer kontotype) {
        // Both the old and the new value may be null here. A change from null to 5 passes null as
        // the old value.
        Integer OldValue = this.kontotype;
        this.kontotype = kontotype;
        firePropertyChange("kontotype", OldValue, kontotype);
    }

    public Date getForfallsdato() {
        return forfallsdato;
    }

    public void setForfallsdato(Date forfallsdato) {
        Date OldValue = this.forfallsdato;
        this.forfallsdato = forfallsdato;
        firePropertyChange("forfallsdato", OldValue, forfallsdato);
    }

    public int getFakturajournalnr() {
        return fakturajournalnr;
    }

    public void setFakturajournalnr(int fakturajournalnr) {
        int OldValue = this.fakturajournalnr;
        this.fakturajournalnr = fakturajournalnr;
        firePropertyChange("fakturajournalnr", OldValue, fakturajournalnr);
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        String OldValue = this.kid;
        this.kid = kid;
        firePropertyChange("kid", OldValue, kid);
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        String OldValue = this.loginid;
        this.loginid = loginid;
        firePropertyChange("loginid", OldValue, loginid);
    }

    public String getMotpostnr() {
        return motpostnr;
    }

    public void setMotpostnr(String motpostnr) {
        String OldValue = this.motpostnr;
        this.motpostnr = motpostnr;
        firePropertyChange("motpostnr", OldValue, motpostnr);
    }

    public String getReferansenr() {
        return referansenr;
    }

    public void setReferansenr(String referansenr) {
        String OldValue = this.referansenr;
        this.referansenr = referansenr;
        firePropertyChange("referansenr", OldValue, referansenr);
    }

    public int getStathodeid() {
        return stathodeid;
    }

    public void setStathodeid(int stathodeid) {
        int OldValue = this.stathodeid;
        this.stathodeid = stathodeid;
        firePropertyChange("stathodeid", OldValue, stathodeid);
    }

    public String getTekst() {
        return tekst;
    }

    public void setTekst(String tekst) {
        String OldValue = this.tekst;
        this.tekst = tekst;
        firePropertyChange("tekst", OldValue, tekst);
    }

    public BigDecimal getValutabelop() {
        return valutabelop;
    }

    public void setValutabelop(BigDecimal valutabelop) {
        BigDecimal OldValue = this.valutabelop;
        this.valutabelop = valutabelop;
        firePropertyChange("valutabelop", OldValue, valutabelop);
    }

    public String getValutakode() {
        return valutakode;
    }

    public void setValutakode(String valutakode) {
        String OldValue = this.valutakode;
        this.valutakode = valutakode;
        firePropertyChange("valutakode", OldValue, valutakode);
    }

    public BigDecimal getValutakurs() {
        return valutakurs;
    }

    public void setValutakurs(BigDecimal valutakurs) {
        BigDecimal OldValue = this.valutakurs;
        this.valutakurs = valutakurs;
        firePropertyChange("valutakurs", OldValue, valutakurs);
    }

    public String getGrlsats_std() {
        return grlsats_std;
    }

    public void setGrlsats_std(String grlsats_std) {
        String OldValue = this.grlsats_std;
        this.grlsats_std = grlsats_std;
        firePropertyChange("grlsats_std", OldValue, grlsats_std);
    }

    public String getResultatbalanse() {
        return resultatbalanse;
    }

    public void setResultatbalanse(String resultatbalanse) {
        String OldValue = this.resultatbalanse;
        this.resultatbalanse = resultatbalanse;
        // The last setter follows the same read, store, notify order. A listener invoked during
        // firePropertyChange already sees the new text through getResultatbalanse.
        firePropertyChange("resultatbalanse", OldValue, resultatbalanse);
    }
}
