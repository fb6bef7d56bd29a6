/*
 * Holds one linje record as a large set of typed fields. Ints and booleans default to 0 and false;
 * Strings, Dates, the list and the Timestamp default to null; every BigDecimal defaults to
 * BigDecimal.ZERO. Each setter captures the current value, assigns the argument and passes the
 * property name with the old and new values to the inherited firePropertyChange. No setter
 * computes or updates any other field, so related amounts, quantities and id/name pairs stay
 * consistent only if callers set each of them. getTable, getKey and the dbkey accessors supply the
 * base class with the table name, key name and a separate String key.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

/**
 * One row of the table linje, keyed by linjeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class linjeObject extends GarrevexModel {

    /**
     * Static and final, shared by every linjeObject and returned unchanged by getTable.
     */
    private static final String table = "linje";
    /**
     * The key column name; the matching field linjeid is an int, while dbkey below is a String.
     */
    private static final String key = "linjeid";

    /**
     * Starts null; only setDbkey writes it, and no property event is fired for it.
     */
    private String dbkey = null;

    /**
     * Primitive, so a new object reads 0 until setLinjeid is called; 0 and an unset id look the
     * same.
     */
    private int linjeid;
    /**
     * Held only as a number; nothing in this class looks it up or checks it against another
     * record.
     */
    private int hodeid;
    private int linjenr;
    private int strukturid;
    /**
     * synlig starts false, so a newly created line reads as not synlig until setSynlig(true) is
     * called.
     */
    private boolean synlig;
    /**
     * Strings such as vareid start null; with no default, the getter returns null until a value is
     * set.
     */
    private String vareid;
    private String varenavn;
    /**
     * trelast_pakkeid is numeric while pakkenr and pakkenrid further down are Strings; each of the
     * three is set separately.
     */
    private int trelast_pakkeid;
    private int lagerid;
    /**
     * Starts as BigDecimal.ZERO so getAntall returns a usable number on a fresh object; the setter
     * does not reject null, so that guarantee lasts only until null is set.
     */
    private BigDecimal antall = BigDecimal.ZERO;
    /**
     * antallbestilt, antall and antallbestiltopr are independent fields, each starting at ZERO,
     * and no setter keeps one in step with another.
     */
    private BigDecimal antallbestilt = BigDecimal.ZERO;
    /**
     * A String beside the numeric enhetsfaktor and int venhetid; the three are set independently
     * and none is derived from another here.
     */
    private String enhet;
    /**
     * Defaults to ZERO like the other BigDecimal fields; a caller dividing by it must handle zero,
     * since nothing here replaces it with one.
     */
    private BigDecimal enhetsfaktor = BigDecimal.ZERO;
    private int venhetid;
    /**
     * mvakodeid is an int, mvaprosent a BigDecimal and avgiftkode a String; changing the code id
     * here does not reload the percentage.
     */
    private int mvakodeid;
    /**
     * belop, belopeksrabatt, belopmva and belopinkmva are separate fields; setting one never
     * recomputes the others.
     */
    private BigDecimal belop = BigDecimal.ZERO;
    private BigDecimal belopeksrabatt = BigDecimal.ZERO;
    private BigDecimal sumkostpris = BigDecimal.ZERO;
    private BigDecimal belopmva = BigDecimal.ZERO;
    /**
     * lagerstyring and lagerstyring2 are two separate flags, both false on a new object.
     */
    private boolean lagerstyring;
    private String fremmedref4;
    private String revisjon;
    /**
     * A BigDecimal next to the String sertifiseringer; both are stored as given with no link
     * between them.
     */
    private BigDecimal pefc = BigDecimal.ZERO;
    private String sertifiseringer;
    /**
     * Date fields start null, and the getter returns the stored object itself, so changing it in
     * place with setTime alters this line without any property event.
     */
    private Date levdatoonsket;
    private Date leveringsdato;
    /**
     * enhetspris, venhetspris, salgsenhetspris, strukturenhetspris and venhetsprisinkmva are five
     * independent BigDecimals, each ZERO until set.
     */
    private BigDecimal enhetspris = BigDecimal.ZERO;
    /**
     * prosjektid, avsnittid and aktivitetid are Strings, while prosjektnavn, avsnittnavn and
     * aktivitetnavn are separate fields that these setters never fill.
     */
    private String prosjektid;
    private String avsnittid;
    private String aktivitetid;
    private int behandling;
    private int strukturtypeid;
    private int gruppeid;
    private String fremmedreflinjenr;
    private String fremmedrefordrenr;
    private String leverandorvareid;
    /**
     * antall_1, antall_2 and antall_3 are independent BigDecimal properties next to antall, each
     * starting at ZERO.
     */
    private BigDecimal antall_1 = BigDecimal.ZERO;
    private BigDecimal antallbestiltopr = BigDecimal.ZERO;
    private BigDecimal antallipakke = BigDecimal.ZERO;
    /**
     * A percentage stored as given; no range such as 0 to 100 is enforced, and nothing here
     * applies it to belop.
     */
    private BigDecimal rabattprosent = BigDecimal.ZERO;
    private BigDecimal fakturarabattprosent = BigDecimal.ZERO;
    private BigDecimal paaslagprosent = BigDecimal.ZERO;
    private BigDecimal rabattprosent2 = BigDecimal.ZERO;
    private boolean lagerstyring2;
    private boolean prosjektres;
    private boolean laasmva;
    /**
     * Kept independently of mvakodeid and laasmva; changing any of them leaves the others as they
     * were.
     */
    private BigDecimal mvaprosent = BigDecimal.ZERO;
    /**
     * leverandorid is an int and leverandornavn a String; the name is not looked up when the id
     * changes.
     */
    private int leverandorid;
    private BigDecimal strukturenhetspris = BigDecimal.ZERO;
    private BigDecimal salgsenhetspris = BigDecimal.ZERO;
    /**
     * Starts at ZERO, so code that multiplies a price by it gets zero until a real factor is set.
     */
    private BigDecimal valutafaktor = BigDecimal.ZERO;
    /**
     * prisliste_valuta is a String kept apart from valutafaktor; neither setter reads the other
     * field.
     */
    private String prisliste_valuta;
    private BigDecimal venhetspris = BigDecimal.ZERO;
    /**
     * Like the other id/name pairs in this class, avdelingid and avdelingnavn are set separately
     * and can disagree.
     */
    private String avdelingid;
    private String dimensjon1id;
    private String dimensjon2id;
    private String anleggsregisterid;
    private String batchnr;
    /**
     * kostpris, vkostpris, sumkostpris and laastkostpris all start at ZERO and are set one by one;
     * none is summed or copied from another here.
     */
    private BigDecimal kostpris = BigDecimal.ZERO;
    private int lokasjonid;
    private BigDecimal dg = BigDecimal.ZERO;
    /**
     * accepted starts false and acceptedtime starts null, so a fresh line reports not accepted
     * with no time.
     */
    private boolean accepted;
    private String pakkenr;
    private boolean serienrstyrt;
    private BigDecimal vkostpris = BigDecimal.ZERO;
    private BigDecimal antall_2 = BigDecimal.ZERO;
    private BigDecimal antall_3 = BigDecimal.ZERO;
    /**
     * hoyde and bredde, their v_ variants and the nominelt_tillegg_ values are six separate
     * BigDecimals with no relation enforced here.
     */
    private BigDecimal hoyde = BigDecimal.ZERO;
    private BigDecimal bredde = BigDecimal.ZERO;
    private BigDecimal vbelopeksrabatt = BigDecimal.ZERO;
    private BigDecimal antalllevert = BigDecimal.ZERO;
    private BigDecimal antall_enhet_levert = BigDecimal.ZERO;
    private boolean enhetsstyring;
    /**
     * selgerid and selgernavn are both Strings starting null, set by separate calls.
     */
    private String selgerid;
    private String selgernavn;
    private String avdelingnavn;
    private String prosjektnavn;
    private String dimensjon1navn;
    private String dimensjon2navn;
    private String anleggsregisternavn;
    private String individid;
    private String avsnittnavn;
    private String aktivitetnavn;
    private BigDecimal venhetsprisinkmva = BigDecimal.ZERO;
    /**
     * omkrets, nomineltvolum and aktueltvolum start at ZERO; no volume is computed from hoyde,
     * bredde or any other field.
     */
    private BigDecimal omkrets = BigDecimal.ZERO;
    private BigDecimal innkjop_regnskap_toll = BigDecimal.ZERO;
    private BigDecimal innkjop_regnskap_frakt = BigDecimal.ZERO;
    private BigDecimal nomineltvolum = BigDecimal.ZERO;
    private BigDecimal aktueltvolum = BigDecimal.ZERO;
    /**
     * rabattkr is kept alongside rabattprosent; setting the percentage does not produce this
     * amount, and setting this amount does not produce the percentage.
     */
    private BigDecimal rabattkr = BigDecimal.ZERO;
    private BigDecimal varevekt = BigDecimal.ZERO;
    /**
     * fremmedref1 and fremmedref2 are ints while fremmedref3 and fremmedref4 are Strings, so the
     * four setters take different argument types.
     */
    private int fremmedref1;
    /**
     * leveringsdatobekr and leveringsdatostatus are Dates like leveringsdato, each null until set
     * and independent of the others.
     */
    private Date leveringsdatobekr;
    private BigDecimal belopinkmva = BigDecimal.ZERO;
    private BigDecimal antallrest = BigDecimal.ZERO;
    private BigDecimal fakturarabattkr = BigDecimal.ZERO;
    /**
     * Starts null, unlike the BigDecimal fields; the list passed to setSerienr is stored as the
     * same object, so adding to or removing from it later changes this line without calling
     * firePropertyChange.
     */
    private List<String> serienr;
    private BigDecimal antalllevertopr = BigDecimal.ZERO;
    private BigDecimal antallrestopr = BigDecimal.ZERO;
    private int fremmedref2;
    private Date leveringsdatostatus;
    private String egetvarenavn;
    private String varesokenavn;
    /**
     * fralinjeid and frahodeid are plain ints; nothing here checks them against linjeid or hodeid.
     */
    private int fralinjeid;
    private BigDecimal bbrabatt = BigDecimal.ZERO;
    private int innkjopsnr;
    private int melding;
    private int frahodeid;
    private boolean kreditert;
    private BigDecimal v_hoyde = BigDecimal.ZERO;
    private BigDecimal v_bredde = BigDecimal.ZERO;
    private BigDecimal nominelt_tillegg_hoyde = BigDecimal.ZERO;
    private BigDecimal nominelt_tillegg_bredde = BigDecimal.ZERO;
    private boolean bruksberettiget;
    private String pakkenrid;
    private BigDecimal vbelopinkmva = BigDecimal.ZERO;
    /**
     * fakturert, fakturert_dato, fakturert_type and fakturert_hodeid are four separate fields; the
     * flag can be true while the date is still null.
     */
    private boolean fakturert;
    private Date fakturert_dato;
    private int fakturert_type;
    private int fakturert_hodeid;
    private int ordretypeid;
    private int rentemotpostnr;
    private String sscc;
    private BigDecimal vbelopmva = BigDecimal.ZERO;
    private int varetype;
    /**
     * A boolean with an underscore in its name; introspection derives agreed_price from
     * getAgreed_price, the same name fired by the setter.
     */
    private boolean agreed_price;
    private String avgiftkode;
    private Date aboperiodefra;
    private Date aboperiodetil;
    private String fremmedref3;
    private int aboid;
    private int innkjopslinjenr;
    private int kostnadsfort;
    /**
     * A java.sql.Timestamp rather than a Date, so it can carry nanoseconds; it starts null and is
     * returned as the stored object.
     */
    private Timestamp acceptedtime;
    private String rekvisisjonsnr;
    private BigDecimal laastkostpris = BigDecimal.ZERO;
    private boolean budget_line;
    private String leverandornavn;
    private BigDecimal innkjop_regnskap_sum = BigDecimal.ZERO;
    /**
     * The read_by_ fields pair a String with a Date for partner and for customer, and all four are
     * null until set.
     */
    private Date read_by_partner_date;
    private String read_by_customer;
    private Date read_by_customer_date;
    private String read_by_partner;

    /**
     * Returns the shared constant, so the value cannot differ between instances.
     */
    @Override
    public String getTable() {
        return table;
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * Returns null until setDbkey has been called.
     */
    @Override
    public String getDbkey() {
        return dbkey;
    }

    /**
     * Plain assignment, unlike the column setters, so no property event accompanies a change of
     * dbkey.
     */
    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getLinjeid() {
        return linjeid;
    }

    /**
     * Changing the key through this setter does not touch dbkey; the two are kept separately.
     */
    public void setLinjeid(int linjeid) {
        // Read before the assignment so the event carries the previous number; on the first call
        // on a new object that previous number is 0.
        int OldValue = this.linjeid;
        this.linjeid = linjeid;
        // The name given here is linjeid, the same as the property name bean introspection derives
        // from setLinjeid.
        firePropertyChange("linjeid", OldValue, linjeid);
    }

    public int getHodeid() {
        return hodeid;
    }

    /**
     * Stores only hodeid; linjeid and the other id fields keep their values.
     */
    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public int getLinjenr() {
        return linjenr;
    }

    public void setLinjenr(int linjenr) {
        int OldValue = this.linjenr;
        this.linjenr = linjenr;
        firePropertyChange("linjenr", OldValue, linjenr);
    }

    public int getStrukturid() {
        return strukturid;
    }

    public void setStrukturid(int strukturid) {
        int OldValue = this.strukturid;
        this.strukturid = strukturid;
        firePropertyChange("strukturid", OldValue, strukturid);
    }

    /**
     * Named getSynlig instead of isSynlig; Introspector accepts a get method returning boolean, so
     * synlig is still a readable property.
     */
    public boolean getSynlig() {
        return synlig;
    }

    public void setSynlig(boolean synlig) {
        boolean OldValue = this.synlig;
        this.synlig = synlig;
        firePropertyChange("synlig", OldValue, synlig);
    }

    public String getVareid() {
        return vareid;
    }

    /**
     * Does not update varenavn, egetvarenavn or varesokenavn; each name field has its own setter.
     */
    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        String OldValue = this.varenavn;
        this.varenavn = varenavn;
        firePropertyChange("varenavn", OldValue, varenavn);
    }

    public int getTrelast_pakkeid() {
        return trelast_pakkeid;
    }

    public void setTrelast_pakkeid(int trelast_pakkeid) {
        int OldValue = this.trelast_pakkeid;
        this.trelast_pakkeid = trelast_pakkeid;
        firePropertyChange("trelast_pakkeid", OldValue, trelast_pakkeid);
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        int OldValue = this.lagerid;
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
    }

    /**
     * On a fresh object this returns BigDecimal.ZERO, not null.
     */
    public BigDecimal getAntall() {
        return antall;
    }

    /**
     * Accepts null and stores it; after that, getAntall returns null rather than ZERO.
     */
    public void setAntall(BigDecimal antall) {
        // For example, on a fresh object this holds BigDecimal.ZERO, so setAntall(new
        // BigDecimal("5")) fires with old value 0 and new value 5.
        BigDecimal OldValue = this.antall;
        this.antall = antall;
        // BigDecimal.equals compares scale too, so 2.0 and 2.00 are unequal; any equality check on
        // the old and new values treats such a rescale as a change.
        firePropertyChange("antall", OldValue, antall);
    }

    public BigDecimal getAntallbestilt() {
        return antallbestilt;
    }

    public void setAntallbestilt(BigDecimal antallbestilt) {
        BigDecimal OldValue = this.antallbestilt;
        this.antallbestilt = antallbestilt;
        firePropertyChange("antallbestilt", OldValue, antallbestilt);
    }

    public String getEnhet() {
        return enhet;
    }

    public void setEnhet(String enhet) {
        String OldValue = this.enhet;
        this.enhet = enhet;
        firePropertyChange("enhet", OldValue, enhet);
    }

    public BigDecimal getEnhetsfaktor() {
        return enhetsfaktor;
    }

    /**
     * Zero is accepted, like any value; the field is never checked before being stored.
     */
    public void setEnhetsfaktor(BigDecimal enhetsfaktor) {
        BigDecimal OldValue = this.enhetsfaktor;
        this.enhetsfaktor = enhetsfaktor;
        firePropertyChange("enhetsfaktor", OldValue, enhetsfaktor);
    }

    public int getVenhetid() {
        return venhetid;
    }

    public void setVenhetid(int venhetid) {
        int OldValue = this.venhetid;
        this.venhetid = venhetid;
        firePropertyChange("venhetid", OldValue, venhetid);
    }

    public int getMvakodeid() {
        return mvakodeid;
    }

    public void setMvakodeid(int mvakodeid) {
        int OldValue = this.mvakodeid;
        this.mvakodeid = mvakodeid;
        firePropertyChange("mvakodeid", OldValue, mvakodeid);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    /**
     * Stores belop alone; for example, setting 100 leaves belopmva at its previous value, which is
     * 0 on a fresh object.
     */
    public void setBelop(BigDecimal belop) {
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public BigDecimal getBelopeksrabatt() {
        return belopeksrabatt;
    }

    public void setBelopeksrabatt(BigDecimal belopeksrabatt) {
        BigDecimal OldValue = this.belopeksrabatt;
        this.belopeksrabatt = belopeksrabatt;
        firePropertyChange("belopeksrabatt", OldValue, belopeksrabatt);
    }

    public BigDecimal getSumkostpris() {
        return sumkostpris;
    }

    public void setSumkostpris(BigDecimal sumkostpris) {
        BigDecimal OldValue = this.sumkostpris;
        this.sumkostpris = sumkostpris;
        firePropertyChange("sumkostpris", OldValue, sumkostpris);
    }

    public BigDecimal getBelopmva() {
        return belopmva;
    }

    public void setBelopmva(BigDecimal belopmva) {
        BigDecimal OldValue = this.belopmva;
        this.belopmva = belopmva;
        firePropertyChange("belopmva", OldValue, belopmva);
    }

    public boolean getLagerstyring() {
        return lagerstyring;
    }

    public void setLagerstyring(boolean lagerstyring) {
        boolean OldValue = this.lagerstyring;
        this.lagerstyring = lagerstyring;
        firePropertyChange("lagerstyring", OldValue, lagerstyring);
    }

    public String getFremmedref4() {
        return fremmedref4;
    }

    public void setFremmedref4(String fremmedref4) {
        String OldValue = this.fremmedref4;
        this.fremmedref4 = fremmedref4;
        firePropertyChange("fremmedref4", OldValue, fremmedref4);
    }

    public String getRevisjon() {
        return revisjon;
    }

    public void setRevisjon(String revisjon) {
        String OldValue = this.revisjon;
        this.revisjon = revisjon;
        firePropertyChange("revisjon", OldValue, revisjon);
    }

    public BigDecimal getPefc() {
        return pefc;
    }

    public void setPefc(BigDecimal pefc) {
        BigDecimal OldValue = this.pefc;
        this.pefc = pefc;
        firePropertyChange("pefc", OldValue, pefc);
    }

    public String getSertifiseringer() {
        return sertifiseringer;
    }

    public void setSertifiseringer(String sertifiseringer) {
        String OldValue = this.sertifiseringer;
        this.sertifiseringer = sertifiseringer;
        firePropertyChange("sertifiseringer", OldValue, sertifiseringer);
    }

    public Date getLevdatoonsket() {
        return levdatoonsket;
    }

    /**
     * The Date argument is stored as the same object, so later changes the caller makes to it show
     * up in this line with no event.
     */
    public void setLevdatoonsket(Date levdatoonsket) {
        Date OldValue = this.levdatoonsket;
        this.levdatoonsket = levdatoonsket;
        firePropertyChange("levdatoonsket", OldValue, levdatoonsket);
    }

    public Date getLeveringsdato() {
        return leveringsdato;
    }

    /**
     * Passing null clears the date; the event then carries the old Date as the old value and null
     * as the new one.
     */
    public void setLeveringsdato(Date leveringsdato) {
        Date OldValue = this.leveringsdato;
        this.leveringsdato = leveringsdato;
        firePropertyChange("leveringsdato", OldValue, leveringsdato);
    }

    public BigDecimal getEnhetspris() {
        return enhetspris;
    }

    /**
     * enhetspris is not multiplied by antall here; belop keeps whatever was last set.
     */
    public void setEnhetspris(BigDecimal enhetspris) {
        BigDecimal OldValue = this.enhetspris;
        this.enhetspris = enhetspris;
        firePropertyChange("enhetspris", OldValue, enhetspris);
    }

    public String getProsjektid() {
        return prosjektid;
    }

    public void setProsjektid(String prosjektid) {
        String OldValue = this.prosjektid;
        this.prosjektid = prosjektid;
        firePropertyChange("prosjektid", OldValue, prosjektid);
    }

    public String getAvsnittid() {
        return avsnittid;
    }

    public void setAvsnittid(String avsnittid) {
        String OldValue = this.avsnittid;
        this.avsnittid = avsnittid;
        firePropertyChange("avsnittid", OldValue, avsnittid);
    }

    public String getAktivitetid() {
        return aktivitetid;
    }

    public void setAktivitetid(String aktivitetid) {
        String OldValue = this.aktivitetid;
        this.aktivitetid = aktivitetid;
        firePropertyChange("aktivitetid", OldValue, aktivitetid);
    }

    public int getBehandling() {
        return behandling;
    }

    /**
     * behandling is a plain int; any value, including a negative number, is stored.
     */
    public void setBehandling(int behandling) {
        int OldValue = this.behandling;
        this.behandling = behandling;
        firePropertyChange("behandling", OldValue, behandling);
    }

    public int getStrukturtypeid() {
        return strukturtypeid;
    }

    public void setStrukturtypeid(int strukturtypeid) {
        int OldValue = this.strukturtypeid;
        this.strukturtypeid = strukturtypeid;
        firePropertyChange("strukturtypeid", OldValue, strukturtypeid);
    }

    public int getGruppeid() {
        return gruppeid;
    }

    public void setGruppeid(int gruppeid) {
        int OldValue = this.gruppeid;
        this.gruppeid = gruppeid;
        firePropertyChange("gruppeid", OldValue, gruppeid);
    }

    public String getFremmedreflinjenr() {
        return fremmedreflinjenr;
    }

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

    public String getLeverandorvareid() {
        return leverandorvareid;
    }

    public void setLeverandorvareid(String leverandorvareid) {
        String OldValue = this.leverandorvareid;
        this.leverandorvareid = leverandorvareid;
        firePropertyChange("leverandorvareid", OldValue, leverandorvareid);
    }

    /**
     * Returns ZERO on a new object, like getAntall.
     */
    public BigDecimal getAntall_1() {
        return antall_1;
    }

    /**
     * Bean introspection turns setAntall_1 into the property antall_1, matching the name fired
     * here.
     */
    public void setAntall_1(BigDecimal antall_1) {
        BigDecimal OldValue = this.antall_1;
        this.antall_1 = antall_1;
        firePropertyChange("antall_1", OldValue, antall_1);
    }

    public BigDecimal getAntallbestiltopr() {
        return antallbestiltopr;
    }

    public void setAntallbestiltopr(BigDecimal antallbestiltopr) {
        BigDecimal OldValue = this.antallbestiltopr;
        this.antallbestiltopr = antallbestiltopr;
        firePropertyChange("antallbestiltopr", OldValue, antallbestiltopr);
    }

    public BigDecimal getAntallipakke() {
        return antallipakke;
    }

    public void setAntallipakke(BigDecimal antallipakke) {
        BigDecimal OldValue = this.antallipakke;
        this.antallipakke = antallipakke;
        firePropertyChange("antallipakke", OldValue, antallipakke);
    }

    public BigDecimal getRabattprosent() {
        return rabattprosent;
    }

    /**
     * For example, on a fresh object, setting 12.5 and then 15 gives two firePropertyChange calls,
     * first with old 0 and new 12.5, then with old 12.5 and new 15.
     */
    public void setRabattprosent(BigDecimal rabattprosent) {
        BigDecimal OldValue = this.rabattprosent;
        this.rabattprosent = rabattprosent;
        firePropertyChange("rabattprosent", OldValue, rabattprosent);
    }

    public BigDecimal getFakturarabattprosent() {
        return fakturarabattprosent;
    }

    public void setFakturarabattprosent(BigDecimal fakturarabattprosent) {
        BigDecimal OldValue = this.fakturarabattprosent;
        this.fakturarabattprosent = fakturarabattprosent;
        firePropertyChange("fakturarabattprosent", OldValue, fakturarabattprosent);
    }

    public BigDecimal getPaaslagprosent() {
        return paaslagprosent;
    }

    /**
     * paaslagprosent is not applied to kostpris to produce a price; the percentage is stored and
     * fired as given.
     */
    public void setPaaslagprosent(BigDecimal paaslagprosent) {
        BigDecimal OldValue = this.paaslagprosent;
        this.paaslagprosent = paaslagprosent;
        firePropertyChange("paaslagprosent", OldValue, paaslagprosent);
    }

    public BigDecimal getRabattprosent2() {
        return rabattprosent2;
    }

    /**
     * A second, independent percentage; for example, rabattprosent 10 and rabattprosent2 5 are
     * simply two stored numbers and are not combined into belop here.
     */
    public void setRabattprosent2(BigDecimal rabattprosent2) {
        BigDecimal OldValue = this.rabattprosent2;
        this.rabattprosent2 = rabattprosent2;
        firePropertyChange("rabattprosent2", OldValue, rabattprosent2);
    }

    public boolean getLagerstyring2() {
        return lagerstyring2;
    }

    public void setLagerstyring2(boolean lagerstyring2) {
        boolean OldValue = this.lagerstyring2;
        this.lagerstyring2 = lagerstyring2;
        firePropertyChange("lagerstyring2", OldValue, lagerstyring2);
    }

    public boolean getProsjektres() {
        return prosjektres;
    }

    public void setProsjektres(boolean prosjektres) {
        boolean OldValue = this.prosjektres;
        this.prosjektres = prosjektres;
        firePropertyChange("prosjektres", OldValue, prosjektres);
    }

    public boolean getLaasmva() {
        return laasmva;
    }

    /**
     * Storing the flag does not freeze mvaprosent or any other field; every setter stays callable
     * whatever laasmva holds.
     */
    public void setLaasmva(boolean laasmva) {
        boolean OldValue = this.laasmva;
        this.laasmva = laasmva;
        firePropertyChange("laasmva", OldValue, laasmva);
    }

    public BigDecimal getMvaprosent() {
        return mvaprosent;
    }

    /**
     * For example, with mvaprosent at 25, setting belop to 100 does not make belopmva 25; belopmva
     * stays as it is until setBelopmva is called.
     */
    public void setMvaprosent(BigDecimal mvaprosent) {
        BigDecimal OldValue = this.mvaprosent;
        this.mvaprosent = mvaprosent;
        firePropertyChange("mvaprosent", OldValue, mvaprosent);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    public BigDecimal getStrukturenhetspris() {
        return strukturenhetspris;
    }

    public void setStrukturenhetspris(BigDecimal strukturenhetspris) {
        BigDecimal OldValue = this.strukturenhetspris;
        this.strukturenhetspris = strukturenhetspris;
        firePropertyChange("strukturenhetspris", OldValue, strukturenhetspris);
    }

    public BigDecimal getSalgsenhetspris() {
        return salgsenhetspris;
    }

    public void setSalgsenhetspris(BigDecimal salgsenhetspris) {
        BigDecimal OldValue = this.salgsenhetspris;
        this.salgsenhetspris = salgsenhetspris;
        firePropertyChange("salgsenhetspris", OldValue, salgsenhetspris);
    }

    public BigDecimal getValutafaktor() {
        return valutafaktor;
    }

    public void setValutafaktor(BigDecimal valutafaktor) {
        BigDecimal OldValue = this.valutafaktor;
        this.valutafaktor = valutafaktor;
        firePropertyChange("valutafaktor", OldValue, valutafaktor);
    }

    public String getPrisliste_valuta() {
        return prisliste_valuta;
    }

    public void setPrisliste_valuta(String prisliste_valuta) {
        String OldValue = this.prisliste_valuta;
        this.prisliste_valuta = prisliste_valuta;
        firePropertyChange("prisliste_valuta", OldValue, prisliste_valuta);
    }

    public BigDecimal getVenhetspris() {
        return venhetspris;
    }

    /**
     * venhetspris and enhetspris are independent; changing one does not convert into the other
     * with valutafaktor.
     */
    public void setVenhetspris(BigDecimal venhetspris) {
        BigDecimal OldValue = this.venhetspris;
        this.venhetspris = venhetspris;
        firePropertyChange("venhetspris", OldValue, venhetspris);
    }

    public String getAvdelingid() {
        return avdelingid;
    }

    public void setAvdelingid(String avdelingid) {
        String OldValue = this.avdelingid;
        this.avdelingid = avdelingid;
        firePropertyChange("avdelingid", OldValue, avdelingid);
    }

    public String getDimensjon1id() {
        return dimensjon1id;
    }

    /**
     * dimensjon1id and dimensjon2id are independent Strings; setting either leaves dimensjon1navn
     * and dimensjon2navn as they were.
     */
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

    /**
     * Stores the id only; anleggsregisternavn has its own setter further down.
     */
    public void setAnleggsregisterid(String anleggsregisterid) {
        String OldValue = this.anleggsregisterid;
        this.anleggsregisterid = anleggsregisterid;
        firePropertyChange("anleggsregisterid", OldValue, anleggsregisterid);
    }

    public String getBatchnr() {
        return batchnr;
    }

    /**
     * batchnr is free text; neither an empty string nor null is refused.
     */
    public void setBatchnr(String batchnr) {
        String OldValue = this.batchnr;
        this.batchnr = batchnr;
        firePropertyChange("batchnr", OldValue, batchnr);
    }

    public BigDecimal getKostpris() {
        return kostpris;
    }

    /**
     * Setting kostpris does not refresh sumkostpris; for example, kostpris 10 with antall 3 still
     * leaves sumkostpris at 0 on a fresh object.
     */
    public void setKostpris(BigDecimal kostpris) {
        BigDecimal OldValue = this.kostpris;
        this.kostpris = kostpris;
        firePropertyChange("kostpris", OldValue, kostpris);
    }

    public int getLokasjonid() {
        return lokasjonid;
    }

    /**
     * lokasjonid and lagerid are separate ints, each 0 on a new object and set by its own call.
     */
    public void setLokasjonid(int lokasjonid) {
        int OldValue = this.lokasjonid;
        this.lokasjonid = lokasjonid;
        firePropertyChange("lokasjonid", OldValue, lokasjonid);
    }

    public BigDecimal getDg() {
        return dg;
    }

    public void setDg(BigDecimal dg) {
        BigDecimal OldValue = this.dg;
        this.dg = dg;
        firePropertyChange("dg", OldValue, dg);
    }

    public boolean getAccepted() {
        return accepted;
    }

    /**
     * Does not set acceptedtime; the flag and the Timestamp are changed only by their own setters.
     */
    public void setAccepted(boolean accepted) {
        boolean OldValue = this.accepted;
        this.accepted = accepted;
        firePropertyChange("accepted", OldValue, accepted);
    }

    public String getPakkenr() {
        return pakkenr;
    }

    public void setPakkenr(String pakkenr) {
        String OldValue = this.pakkenr;
        this.pakkenr = pakkenr;
        firePropertyChange("pakkenr", OldValue, pakkenr);
    }

    public boolean getSerienrstyrt() {
        return serienrstyrt;
    }

    /**
     * serienrstyrt is only a flag; setting it true does not create or check the serienr list,
     * which stays null until setSerienr is called.
     */
    public void setSerienrstyrt(boolean serienrstyrt) {
        boolean OldValue = this.serienrstyrt;
        this.serienrstyrt = serienrstyrt;
        firePropertyChange("serienrstyrt", OldValue, serienrstyrt);
    }

    public BigDecimal getVkostpris() {
        return vkostpris;
    }

    public void setVkostpris(BigDecimal vkostpris) {
        BigDecimal OldValue = this.vkostpris;
        this.vkostpris = vkostpris;
        firePropertyChange("vkostpris", OldValue, vkostpris);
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

    public BigDecimal getHoyde() {
        return hoyde;
    }

    /**
     * Stores hoyde alone; omkrets, nomineltvolum and aktueltvolum are not recomputed from it.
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

    public BigDecimal getVbelopeksrabatt() {
        return vbelopeksrabatt;
    }

    public void setVbelopeksrabatt(BigDecimal vbelopeksrabatt) {
        BigDecimal OldValue = this.vbelopeksrabatt;
        this.vbelopeksrabatt = vbelopeksrabatt;
        firePropertyChange("vbelopeksrabatt", OldValue, vbelopeksrabatt);
    }

    public BigDecimal getAntalllevert() {
        return antalllevert;
    }

    /**
     * antalllevert, antallrest and antallbestilt are independent; setting a delivered quantity
     * does not reduce antallrest.
     */
    public void setAntalllevert(BigDecimal antalllevert) {
        BigDecimal OldValue = this.antalllevert;
        this.antalllevert = antalllevert;
        firePropertyChange("antalllevert", OldValue, antalllevert);
    }

    public BigDecimal getAntall_enhet_levert() {
        return antall_enhet_levert;
    }

    /**
     * antall_enhet_levert is kept separately from antalllevert and antalllevertopr; each delivery
     * quantity is set by its own call.
     */
    public void setAntall_enhet_levert(BigDecimal antall_enhet_levert) {
        BigDecimal OldValue = this.antall_enhet_levert;
        this.antall_enhet_levert = antall_enhet_levert;
        firePropertyChange("antall_enhet_levert", OldValue, antall_enhet_levert);
    }

    public boolean getEnhetsstyring() {
        return enhetsstyring;
    }

    /**
     * enhetsstyring is stored independently of enhet and enhetsfaktor, which keep their values
     * when this flag changes.
     */
    public void setEnhetsstyring(boolean enhetsstyring) {
        boolean OldValue = this.enhetsstyring;
        this.enhetsstyring = enhetsstyring;
        firePropertyChange("enhetsstyring", OldValue, enhetsstyring);
    }

    public String getSelgerid() {
        return selgerid;
    }

    public void setSelgerid(String selgerid) {
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        firePropertyChange("selgerid", OldValue, selgerid);
    }

    public String getSelgernavn() {
        return selgernavn;
    }

    public void setSelgernavn(String selgernavn) {
        String OldValue = this.selgernavn;
        this.selgernavn = selgernavn;
        firePropertyChange("selgernavn", OldValue, selgernavn);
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

    public String getAnleggsregisternavn() {
        return anleggsregisternavn;
    }

    public void setAnleggsregisternavn(String anleggsregisternavn) {
        String OldValue = this.anleggsregisternavn;
        this.anleggsregisternavn = anleggsregisternavn;
        firePropertyChange("anleggsregisternavn", OldValue, anleggsregisternavn);
    }

    public String getIndividid() {
        return individid;
    }

    /**
     * individid is a String with no matching name field; it is stored and fired as given.
     */
    public void setIndividid(String individid) {
        String OldValue = this.individid;
        this.individid = individid;
        firePropertyChange("individid", OldValue, individid);
    }

    public String getAvsnittnavn() {
        return avsnittnavn;
    }

    public void setAvsnittnavn(String avsnittnavn) {
        String OldValue = this.avsnittnavn;
        this.avsnittnavn = avsnittnavn;
        firePropertyChange("avsnittnavn", OldValue, avsnittnavn);
    }

    public String getAktivitetnavn() {
        return aktivitetnavn;
    }

    public void setAktivitetnavn(String aktivitetnavn) {
        String OldValue = this.aktivitetnavn;
        this.aktivitetnavn = aktivitetnavn;
        firePropertyChange("aktivitetnavn", OldValue, aktivitetnavn);
    }

    public BigDecimal getVenhetsprisinkmva() {
        return venhetsprisinkmva;
    }

    /**
     * venhetsprisinkmva is not derived from venhetspris and mvaprosent; it holds exactly the value
     * last passed here.
     */
    public void setVenhetsprisinkmva(BigDecimal venhetsprisinkmva) {
        BigDecimal OldValue = this.venhetsprisinkmva;
        this.venhetsprisinkmva = venhetsprisinkmva;
        firePropertyChange("venhetsprisinkmva", OldValue, venhetsprisinkmva);
    }

    public BigDecimal getOmkrets() {
        return omkrets;
    }

    public void setOmkrets(BigDecimal omkrets) {
        BigDecimal OldValue = this.omkrets;
        this.omkrets = omkrets;
        firePropertyChange("omkrets", OldValue, omkrets);
    }

    public BigDecimal getInnkjop_regnskap_toll() {
        return innkjop_regnskap_toll;
    }

    public void setInnkjop_regnskap_toll(BigDecimal innkjop_regnskap_toll) {
        BigDecimal OldValue = this.innkjop_regnskap_toll;
        this.innkjop_regnskap_toll = innkjop_regnskap_toll;
        firePropertyChange("innkjop_regnskap_toll", OldValue, innkjop_regnskap_toll);
    }

    public BigDecimal getInnkjop_regnskap_frakt() {
        return innkjop_regnskap_frakt;
    }

    public void setInnkjop_regnskap_frakt(BigDecimal innkjop_regnskap_frakt) {
        BigDecimal OldValue = this.innkjop_regnskap_frakt;
        this.innkjop_regnskap_frakt = innkjop_regnskap_frakt;
        firePropertyChange("innkjop_regnskap_frakt", OldValue, innkjop_regnskap_frakt);
    }

    public BigDecimal getNomineltvolum() {
        return nomineltvolum;
    }

    public void setNomineltvolum(BigDecimal nomineltvolum) {
        BigDecimal OldValue = this.nomineltvolum;
        this.nomineltvolum = nomineltvolum;
        firePropertyChange("nomineltvolum", OldValue, nomineltvolum);
    }

    public BigDecimal getAktueltvolum() {
        return aktueltvolum;
    }

    public void setAktueltvolum(BigDecimal aktueltvolum) {
        BigDecimal OldValue = this.aktueltvolum;
        this.aktueltvolum = aktueltvolum;
        firePropertyChange("aktueltvolum", OldValue, aktueltvolum);
    }

    public BigDecimal getRabattkr() {
        return rabattkr;
    }

    /**
     * rabattkr does not change rabattprosent; for example, setting 50 leaves rabattprosent at 0 on
     * a new object.
     */
    public void setRabattkr(BigDecimal rabattkr) {
        BigDecimal OldValue = this.rabattkr;
        this.rabattkr = rabattkr;
        firePropertyChange("rabattkr", OldValue, rabattkr);
    }

    public BigDecimal getVarevekt() {
        return varevekt;
    }

    /**
     * varevekt is not multiplied by antall anywhere in this class; the weight is kept exactly as
     * passed.
     */
    public void setVarevekt(BigDecimal varevekt) {
        BigDecimal OldValue = this.varevekt;
        this.varevekt = varevekt;
        firePropertyChange("varevekt", OldValue, varevekt);
    }

    public int getFremmedref1() {
        return fremmedref1;
    }

    public void setFremmedref1(int fremmedref1) {
        int OldValue = this.fremmedref1;
        this.fremmedref1 = fremmedref1;
        firePropertyChange("fremmedref1", OldValue, fremmedref1);
    }

    public Date getLeveringsdatobekr() {
        return leveringsdatobekr;
    }

    public void setLeveringsdatobekr(Date leveringsdatobekr) {
        Date OldValue = this.leveringsdatobekr;
        this.leveringsdatobekr = leveringsdatobekr;
        firePropertyChange("leveringsdatobekr", OldValue, leveringsdatobekr);
    }

    public BigDecimal getBelopinkmva() {
        return belopinkmva;
    }

    /**
     * belopinkmva is not computed here as belop plus belopmva; for example, belop 100 and belopmva
     * 25 leave belopinkmva at 0 until it is set.
     */
    public void setBelopinkmva(BigDecimal belopinkmva) {
        BigDecimal OldValue = this.belopinkmva;
        this.belopinkmva = belopinkmva;
        firePropertyChange("belopinkmva", OldValue, belopinkmva);
    }

    public BigDecimal getAntallrest() {
        return antallrest;
    }

    /**
     * antallrest is not antall minus antalllevert; it changes only when this setter is called.
     */
    public void setAntallrest(BigDecimal antallrest) {
        BigDecimal OldValue = this.antallrest;
        this.antallrest = antallrest;
        firePropertyChange("antallrest", OldValue, antallrest);
    }

    public BigDecimal getFakturarabattkr() {
        return fakturarabattkr;
    }

    public void setFakturarabattkr(BigDecimal fakturarabattkr) {
        BigDecimal OldValue = this.fakturarabattkr;
        this.fakturarabattkr = fakturarabattkr;
        firePropertyChange("fakturarabattkr", OldValue, fakturarabattkr);
    }

    /**
     * May return null on a fresh object, so callers iterating it must check first.
     */
    public List<String> getSerienr() {
        return serienr;
    }

    /**
     * If the same list object is passed again, the old and new values are the same reference even
     * if its contents changed in between.
     */
    public void setSerienr(List<String> serienr) {
        List<String> OldValue = this.serienr;
        this.serienr = serienr;
        // Fired once for the whole list; individual serial numbers have no events of their own.
        firePropertyChange("serienr", OldValue, serienr);
    }

    public BigDecimal getAntalllevertopr() {
        return antalllevertopr;
    }

    public void setAntalllevertopr(BigDecimal antalllevertopr) {
        BigDecimal OldValue = this.antalllevertopr;
        this.antalllevertopr = antalllevertopr;
        firePropertyChange("antalllevertopr", OldValue, antalllevertopr);
    }

    public BigDecimal getAntallrestopr() {
        return antallrestopr;
    }

    public void setAntallrestopr(BigDecimal antallrestopr) {
        BigDecimal OldValue = this.antallrestopr;
        this.antallrestopr = antallrestopr;
        firePropertyChange("antallrestopr", OldValue, antallrestopr);
    }

    public int getFremmedref2() {
        return fremmedref2;
    }

    public void setFremmedref2(int fremmedref2) {
        int OldValue = this.fremmedref2;
        this.fremmedref2 = fremmedref2;
        firePropertyChange("fremmedref2", OldValue, fremmedref2);
    }

    public Date getLeveringsdatostatus() {
        return leveringsdatostatus;
    }

    public void setLeveringsdatostatus(Date leveringsdatostatus) {
        Date OldValue = this.leveringsdatostatus;
        this.leveringsdatostatus = leveringsdatostatus;
        firePropertyChange("leveringsdatostatus", OldValue, leveringsdatostatus);
    }

    public String getEgetvarenavn() {
        return egetvarenavn;
    }

    public void setEgetvarenavn(String egetvarenavn) {
        String OldValue = this.egetvarenavn;
        this.egetvarenavn = egetvarenavn;
        firePropertyChange("egetvarenavn", OldValue, egetvarenavn);
    }

    public String getVaresokenavn() {
        return varesokenavn;
    }

    public void setVaresokenavn(String varesokenavn) {
        String OldValue = this.varesokenavn;
        this.varesokenavn = varesokenavn;
        firePropertyChange("varesokenavn", OldValue, varesokenavn);
    }

    public int getFralinjeid() {
        return fralinjeid;
    }

    /**
     * fralinjeid is stored as given; 0, the default, is accepted like any other number.
     */
    public void setFralinjeid(int fralinjeid) {
        int OldValue = this.fralinjeid;
        this.fralinjeid = fralinjeid;
        firePropertyChange("fralinjeid", OldValue, fralinjeid);
    }

    public BigDecimal getBbrabatt() {
        return bbrabatt;
    }

    public void setBbrabatt(BigDecimal bbrabatt) {
        BigDecimal OldValue = this.bbrabatt;
        this.bbrabatt = bbrabatt;
        firePropertyChange("bbrabatt", OldValue, bbrabatt);
    }

    public int getInnkjopsnr() {
        return innkjopsnr;
    }

    /**
     * innkjopsnr and innkjopslinjenr are separate ints; setting one does not change the other.
     */
    public void setInnkjopsnr(int innkjopsnr) {
        int OldValue = this.innkjopsnr;
        this.innkjopsnr = innkjopsnr;
        firePropertyChange("innkjopsnr", OldValue, innkjopsnr);
    }

    public int getMelding() {
        return melding;
    }

    /**
     * melding is an int rather than text; any number is stored.
     */
    public void setMelding(int melding) {
        int OldValue = this.melding;
        this.melding = melding;
        firePropertyChange("melding", OldValue, melding);
    }

    public int getFrahodeid() {
        return frahodeid;
    }

    public void setFrahodeid(int frahodeid) {
        int OldValue = this.frahodeid;
        this.frahodeid = frahodeid;
        firePropertyChange("frahodeid", OldValue, frahodeid);
    }

    public boolean getKreditert() {
        return kreditert;
    }

    /**
     * kreditert can be set true while fakturert is false; the two flags are not checked against
     * each other.
     */
    public void setKreditert(boolean kreditert) {
        boolean OldValue = this.kreditert;
        this.kreditert = kreditert;
        firePropertyChange("kreditert", OldValue, kreditert);
    }

    public BigDecimal getV_hoyde() {
        return v_hoyde;
    }

    /**
     * Introspection lower-cases only the first letter of V_hoyde, giving v_hoyde, the same name
     * used in the event.
     */
    public void setV_hoyde(BigDecimal v_hoyde) {
        BigDecimal OldValue = this.v_hoyde;
        this.v_hoyde = v_hoyde;
        firePropertyChange("v_hoyde", OldValue, v_hoyde);
    }

    public BigDecimal getV_bredde() {
        return v_bredde;
    }

    public void setV_bredde(BigDecimal v_bredde) {
        BigDecimal OldValue = this.v_bredde;
        this.v_bredde = v_bredde;
        firePropertyChange("v_bredde", OldValue, v_bredde);
    }

    public BigDecimal getNominelt_tillegg_hoyde() {
        return nominelt_tillegg_hoyde;
    }

    public void setNominelt_tillegg_hoyde(BigDecimal nominelt_tillegg_hoyde) {
        BigDecimal OldValue = this.nominelt_tillegg_hoyde;
        this.nominelt_tillegg_hoyde = nominelt_tillegg_hoyde;
        firePropertyChange("nominelt_tillegg_hoyde", OldValue, nominelt_tillegg_hoyde);
    }

    public BigDecimal getNominelt_tillegg_bredde() {
        return nominelt_tillegg_bredde;
    }

    /**
     * nominelt_tillegg_bredde and nominelt_tillegg_hoyde do not adjust bredde or hoyde when set.
     */
    public void setNominelt_tillegg_bredde(BigDecimal nominelt_tillegg_bredde) {
        BigDecimal OldValue = this.nominelt_tillegg_bredde;
        this.nominelt_tillegg_bredde = nominelt_tillegg_bredde;
        firePropertyChange("nominelt_tillegg_bredde", OldValue, nominelt_tillegg_bredde);
    }

    public boolean getBruksberettiget() {
        return bruksberettiget;
    }

    public void setBruksberettiget(boolean bruksberettiget) {
        boolean OldValue = this.bruksberettiget;
        this.bruksberettiget = bruksberettiget;
        firePropertyChange("bruksberettiget", OldValue, bruksberettiget);
    }

    public String getPakkenrid() {
        return pakkenrid;
    }

    /**
     * pakkenrid is set apart from pakkenr; the two Strings can hold different values.
     */
    public void setPakkenrid(String pakkenrid) {
        String OldValue = this.pakkenrid;
        this.pakkenrid = pakkenrid;
        firePropertyChange("pakkenrid", OldValue, pakkenrid);
    }

    public BigDecimal getVbelopinkmva() {
        return vbelopinkmva;
    }

    /**
     * vbelopinkmva, vbelopmva and vbelopeksrabatt are independent of each other and of their belop
     * counterparts.
     */
    public void setVbelopinkmva(BigDecimal vbelopinkmva) {
        BigDecimal OldValue = this.vbelopinkmva;
        this.vbelopinkmva = vbelopinkmva;
        firePropertyChange("vbelopinkmva", OldValue, vbelopinkmva);
    }

    public boolean getFakturert() {
        return fakturert;
    }

    /**
     * Does not fill fakturert_dato, fakturert_type or fakturert_hodeid; each of the four is set on
     * its own.
     */
    public void setFakturert(boolean fakturert) {
        boolean OldValue = this.fakturert;
        this.fakturert = fakturert;
        firePropertyChange("fakturert", OldValue, fakturert);
    }

    public Date getFakturert_dato() {
        return fakturert_dato;
    }

    /**
     * A null date is stored as null, while fakturert may still be true.
     */
    public void setFakturert_dato(Date fakturert_dato) {
        Date OldValue = this.fakturert_dato;
        this.fakturert_dato = fakturert_dato;
        firePropertyChange("fakturert_dato", OldValue, fakturert_dato);
    }

    public int getFakturert_type() {
        return fakturert_type;
    }

    public void setFakturert_type(int fakturert_type) {
        int OldValue = this.fakturert_type;
        this.fakturert_type = fakturert_type;
        firePropertyChange("fakturert_type", OldValue, fakturert_type);
    }

    public int getFakturert_hodeid() {
        return fakturert_hodeid;
    }

    public void setFakturert_hodeid(int fakturert_hodeid) {
        int OldValue = this.fakturert_hodeid;
        this.fakturert_hodeid = fakturert_hodeid;
        firePropertyChange("fakturert_hodeid", OldValue, fakturert_hodeid);
    }

    public int getOrdretypeid() {
        return ordretypeid;
    }

    /**
     * ordretypeid is stored as given; it is not checked against strukturtypeid or any other type
     * field.
     */
    public void setOrdretypeid(int ordretypeid) {
        int OldValue = this.ordretypeid;
        this.ordretypeid = ordretypeid;
        firePropertyChange("ordretypeid", OldValue, ordretypeid);
    }

    public int getRentemotpostnr() {
        return rentemotpostnr;
    }

    public void setRentemotpostnr(int rentemotpostnr) {
        int OldValue = this.rentemotpostnr;
        this.rentemotpostnr = rentemotpostnr;
        firePropertyChange("rentemotpostnr", OldValue, rentemotpostnr);
    }

    public String getSscc() {
        return sscc;
    }

    /**
     * sscc is held as a String, so leading zeros in a number-like value are kept.
     */
    public void setSscc(String sscc) {
        String OldValue = this.sscc;
        this.sscc = sscc;
        firePropertyChange("sscc", OldValue, sscc);
    }

    public BigDecimal getVbelopmva() {
        return vbelopmva;
    }

    public void setVbelopmva(BigDecimal vbelopmva) {
        BigDecimal OldValue = this.vbelopmva;
        this.vbelopmva = vbelopmva;
        firePropertyChange("vbelopmva", OldValue, vbelopmva);
    }

    public int getVaretype() {
        return varetype;
    }

    /**
     * varetype is a plain int with no range check; any value is stored and fired.
     */
    public void setVaretype(int varetype) {
        int OldValue = this.varetype;
        this.varetype = varetype;
        firePropertyChange("varetype", OldValue, varetype);
    }

    public boolean getAgreed_price() {
        return agreed_price;
    }

    public void setAgreed_price(boolean agreed_price) {
        boolean OldValue = this.agreed_price;
        this.agreed_price = agreed_price;
        firePropertyChange("agreed_price", OldValue, agreed_price);
    }

    public String getAvgiftkode() {
        return avgiftkode;
    }

    public void setAvgiftkode(String avgiftkode) {
        String OldValue = this.avgiftkode;
        this.avgiftkode = avgiftkode;
        firePropertyChange("avgiftkode", OldValue, avgiftkode);
    }

    public Date getAboperiodefra() {
        return aboperiodefra;
    }

    public void setAboperiodefra(Date aboperiodefra) {
        Date OldValue = this.aboperiodefra;
        this.aboperiodefra = aboperiodefra;
        firePropertyChange("aboperiodefra", OldValue, aboperiodefra);
    }

    public Date getAboperiodetil() {
        return aboperiodetil;
    }

    /**
     * No check that aboperiodefra comes before aboperiodetil; either may be set alone, in any
     * order, or left null.
     */
    public void setAboperiodetil(Date aboperiodetil) {
        Date OldValue = this.aboperiodetil;
        this.aboperiodetil = aboperiodetil;
        firePropertyChange("aboperiodetil", OldValue, aboperiodetil);
    }

    public String getFremmedref3() {
        return fremmedref3;
    }

    public void setFremmedref3(String fremmedref3) {
        String OldValue = this.fremmedref3;
        this.fremmedref3 = fremmedref3;
        firePropertyChange("fremmedref3", OldValue, fremmedref3);
    }

    public int getAboid() {
        return aboid;
    }

    /**
     * aboid is an int set on its own; the abo period dates keep their values when it changes.
     */
    public void setAboid(int aboid) {
        int OldValue = this.aboid;
        this.aboid = aboid;
        firePropertyChange("aboid", OldValue, aboid);
    }

    public int getInnkjopslinjenr() {
        return innkjopslinjenr;
    }

    public void setInnkjopslinjenr(int innkjopslinjenr) {
        int OldValue = this.innkjopslinjenr;
        this.innkjopslinjenr = innkjopslinjenr;
        firePropertyChange("innkjopslinjenr", OldValue, innkjopslinjenr);
    }

    public int getKostnadsfort() {
        return kostnadsfort;
    }

    /**
     * kostnadsfort is an int, not a boolean, so it can carry values other than 0 and 1.
     */
    public void setKostnadsfort(int kostnadsfort) {
        int OldValue = this.kostnadsfort;
        this.kostnadsfort = kostnadsfort;
        firePropertyChange("kostnadsfort", OldValue, kostnadsfort);
    }

    /**
     * Returns the stored Timestamp itself; calling setNanos or setTime on it changes this line
     * without an event.
     */
    public Timestamp getAcceptedtime() {
        return acceptedtime;
    }

    /**
     * Passing a Timestamp keeps that object; the event's old value is the Timestamp stored before,
     * or null on a new object.
     */
    public void setAcceptedtime(Timestamp acceptedtime) {
        Timestamp OldValue = this.acceptedtime;
        this.acceptedtime = acceptedtime;
        firePropertyChange("acceptedtime", OldValue, acceptedtime);
    }

    public String getRekvisisjonsnr() {
        return rekvisisjonsnr;
    }

    /**
     * rekvisisjonsnr is a String, so any text or null is stored without a format check.
     */
    public void setRekvisisjonsnr(String rekvisisjonsnr) {
        String OldValue = this.rekvisisjonsnr;
        this.rekvisisjonsnr = rekvisisjonsnr;
        firePropertyChange("rekvisisjonsnr", OldValue, rekvisisjonsnr);
    }

    public BigDecimal getLaastkostpris() {
        return laastkostpris;
    }

    /**
     * Stored separately from kostpris and vkostpris; setting one leaves the other cost fields
     * unchanged.
     */
    public void setLaastkostpris(BigDecimal laastkostpris) {
        BigDecimal OldValue = this.laastkostpris;
        this.laastkostpris = laastkostpris;
        firePropertyChange("laastkostpris", OldValue, laastkostpris);
    }

    public boolean getBudget_line() {
        return budget_line;
    }

    /**
     * budget_line starts false; bean introspection names the property budget_line from
     * setBudget_line.
     */
    public void setBudget_line(boolean budget_line) {
        boolean OldValue = this.budget_line;
        this.budget_line = budget_line;
        firePropertyChange("budget_line", OldValue, budget_line);
    }

    public String getLeverandornavn() {
        return leverandornavn;
    }

    /**
     * leverandornavn is stored without reference to leverandorid, so the two can disagree if set
     * inconsistently.
     */
    public void setLeverandornavn(String leverandornavn) {
        String OldValue = this.leverandornavn;
        this.leverandornavn = leverandornavn;
        firePropertyChange("leverandornavn", OldValue, leverandornavn);
    }

    public BigDecimal getInnkjop_regnskap_sum() {
        return innkjop_regnskap_sum;
    }

    /**
     * Not computed from innkjop_regnskap_toll and innkjop_regnskap_frakt; all three are set
     * independently.
     */
    public void setInnkjop_regnskap_sum(BigDecimal innkjop_regnskap_sum) {
        BigDecimal OldValue = this.innkjop_regnskap_sum;
        this.innkjop_regnskap_sum = innkjop_regnskap_sum;
        firePropertyChange("innkjop_regnskap_sum", OldValue, innkjop_regnskap_sum);
    }

    public Date getRead_by_partner_date() {
        return read_by_partner_date;
    }

    /**
     * read_by_partner_date is set on its own; read_by_partner keeps its value when the date
     * changes.
     */
    public void setRead_by_partner_date(Date read_by_partner_date) {
        Date OldValue = this.read_by_partner_date;
        this.read_by_partner_date = read_by_partner_date;
        firePropertyChange("read_by_partner_date", OldValue, read_by_partner_date);
    }

    public String getRead_by_customer() {
        return read_by_customer;
    }

    public void setRead_by_customer(String read_by_customer) {
        String OldValue = this.read_by_customer;
        this.read_by_customer = read_by_customer;
        firePropertyChange("read_by_customer", OldValue, read_by_customer);
    }

    public Date getRead_by_customer_date() {
        return read_by_customer_date;
    }

    /**
     * A null date here leaves read_by_customer in place, so a name can exist without a date.
     */
    public void setRead_by_customer_date(Date read_by_customer_date) {
        Date OldValue = this.read_by_customer_date;
        this.read_by_customer_date = read_by_customer_date;
        firePropertyChange("read_by_customer_date", OldValue, read_by_customer_date);
    }

    public String getRead_by_partner() {
        return read_by_partner;
    }

    /**
     * The last bound property of the class; like all the String setters, it accepts null and fires
     * with the previous text as the old value.
     */
    public void setRead_by_partner(String read_by_partner) {
        String OldValue = this.read_by_partner;
        this.read_by_partner = read_by_partner;
        firePropertyChange("read_by_partner", OldValue, read_by_partner);
    }
}
