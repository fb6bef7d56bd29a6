/*
 * Holds one row of the table hode as a JavaBean whose setters report every column change through
 * the inherited firePropertyChange, passing the property name, the value held before the call and
 * the new value. getTable and getKey give the fixed table and key column names to code that works
 * with the GarrevexModel type, and dbkey is a separate string changed only by setDbkey. Fields
 * start at their Java defaults except the BigDecimal columns, which start at BigDecimal.ZERO, and
 * the Date fields ordredato, fakturadato, abofra and abotil, which start at the construction time.
 * No setter validates, converts or copies its argument.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table hode, keyed by hodeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class hodeObject extends GarrevexModel {

    /**
     * Shared by every instance as static final; getTable and getKey return these exact strings, so
     * editing them changes what every caller of those two methods receives.
     */
    private static final String table = "hode";
    private static final String key = "hodeid";

    /**
     * Starts null and is changed only by setDbkey; nothing here keeps it in step with hodeid, so
     * setHodeid(5) leaves dbkey as it was and setDbkey leaves hodeid at its value.
     */
    private String dbkey = null;

    /**
     * The key column named by the key constant; as an int it reads 0 on a new object, and a stored
     * 0 cannot be told apart from one never set. Same name and type as the hodeid field of
     * frakt_ssccObject.
     */
    private int hodeid;
    private int ordrenr;
    private String order_response;
    private int fakturanr;
    private int kundeid;
    private String navn;
    /**
     * Each BigDecimal column starts at BigDecimal.ZERO rather than null, so on a fresh object
     * getBelopeks().add(getKost()) gives 0 without a null check; that holds only until a setter
     * stores null.
     */
    private BigDecimal belopeks = BigDecimal.ZERO;
    private int ordretypeid;
    private int innkjopsnr;
    private int lagerid;
    private String kundensref;
    private int levertkundeid;
    private int prisavtaleid;
    private int bestiltavid;
    private String adresse1;
    private String adresse2;
    private String adresse3;
    private String postnrid;
    private String poststed;
    private String telefon;
    private String mobil;
    private String epost;
    private String levertadresse1;
    private String levertadresse2;
    private String levertadresse3;
    private String levertpostnrid;
    private String levertpoststed;
    private String levertnavn;
    /**
     * Boolean columns start false, the Java default, and like the int columns cannot hold a
     * missing value.
     */
    private boolean kontantfaktura;
    private BigDecimal bbrabattbelop = BigDecimal.ZERO;
    private BigDecimal vfaktor = BigDecimal.ZERO;
    private String fakturatype;
    private boolean fastprisstatus;
    private BigDecimal fakturabelop = BigDecimal.ZERO;
    private BigDecimal fastpris = BigDecimal.ZERO;
    private BigDecimal rabattprosent = BigDecimal.ZERO;
    private String edilokasjon;
    /**
     * avdelingid is a String, as are selgerid, prosjektid, aktivitetid, avsnittid, dimensjon1id
     * and dimensjon2id, while kundeid and lagerid are ints; callers must pass the matching type to
     * each setter.
     */
    private String avdelingid;
    private BigDecimal fraktkost_m3 = BigDecimal.ZERO;
    /**
     * Set once per instance by new Date() when the object is built, so a fresh object reports its
     * construction time here rather than null; setOrdredato replaces it, and the first event
     * carries that time as the old value.
     */
    private Date ordredato = new Date();
    /**
     * forfallsdato, leveringsdato and levdatoonsket have no initializer and stay null until set,
     * unlike ordredato above.
     */
    private Date forfallsdato;
    private Date leveringsdato;
    private Date levdatoonsket;
    /**
     * land, levertland and hentetland are kept apart from land_kode, levertland_kode and
     * hentetland_kode; each is an independent String field, and setting one fires only its own
     * property name.
     */
    private String land;
    private String land_kode;
    private String fax;
    private String contract;
    private String ponumber;
    private String vaaresref;
    private String annenref1;
    private int fremmedref;
    private String annenref2;
    private String bestiltavnavn;
    private String levertedilokasjon;
    private int leveringsadrid;
    private String levertland_kode;
    private int hentekundeid;
    private String hentenavn;
    private String henteadresse1;
    private String henteadresse2;
    private String henteadresse3;
    private String hentepostnrid;
    private String hentepoststed;
    private String hentetedilokasjon;
    private String hentetland_kode;
    private String prosjektid;
    private String leveringsbetid;
    private String kilde;
    /**
     * Separate from sertifisering near the end of the field list: the two are independent String
     * columns with their own property names, and setting one leaves the other unchanged.
     */
    private String sertifiseringer;
    private String valutaid;
    private String avsnittid;
    private String aktivitetid;
    private BigDecimal linjerabatt = BigDecimal.ZERO;
    private String dimensjon1id;
    private String dimensjon2id;
    private String anleggsregisterid;
    private boolean bruksberettiget;
    private String selgerid;
    private boolean diversekunde;
    private Date levdatobekreftet;
    private boolean avsluttet;
    private int tilbudsnr;
    private String ordretypenavn;
    private int prioritetskode;
    private boolean prosjekt_autoinnmelding;
    private boolean bekrlev;
    private String leveringsmateid;
    private boolean internkunde;
    private String hentetland;
    private String levertland;
    private String valutanavn;
    private String betalingsmaatenavn;
    private int betalingsbetid;
    /**
     * Filled by its own new Date() call, made after ordredato's during construction, so the two
     * are distinct objects and may differ by a few milliseconds; mutating one through its getter's
     * reference never touches the other.
     */
    private Date fakturadato = new Date();
    private String betalingstekst;
    private String lagernavn;
    private String leveringsbettekst;
    private String leveringsmatetekst;
    private String rekvirent;
    private String saksbehandler;
    private String prisavtalenavn;
    private String avdelingnavn;
    private String prosjektnavn;
    private String dimensjon1navn;
    private String dimensjon2navn;
    private int bankkontoid;
    private BigDecimal antbest = BigDecimal.ZERO;
    private BigDecimal antlev = BigDecimal.ZERO;
    private boolean dellevering;
    private int leveringsgrad;
    private BigDecimal valutakurs = BigDecimal.ZERO;
    private boolean valutaenhettype;
    private BigDecimal delfakturert = BigDecimal.ZERO;
    private BigDecimal kost = BigDecimal.ZERO;
    private BigDecimal dg = BigDecimal.ZERO;
    private BigDecimal db = BigDecimal.ZERO;
    private String rekvisisjonsnr;
    /**
     * Timestamp fields have no initializer and are null on a new object; Timestamp extends
     * java.util.Date and also carries nanoseconds, which the setters store untouched.
     */
    private Timestamp plistedato;
    private Timestamp opprettetdato;
    private Timestamp olistedato;
    private BigDecimal bruttovekt = BigDecimal.ZERO;
    private BigDecimal bruttovolum = BigDecimal.ZERO;
    private BigDecimal lass_frakt = BigDecimal.ZERO;
    private int antall_pakker;
    private BigDecimal vbelopeks = BigDecimal.ZERO;
    private BigDecimal fas_verdi = BigDecimal.ZERO;
    private int momskode;
    private int estimerttid;
    private boolean synkes;
    private Timestamp startdato;
    private Timestamp sluttdato;
    private String selgernavn;
    private String lock_id;
    /**
     * Must stay declared before abotil, whose initializer clones it: Java runs field initializers
     * in declaration order, so moving abotil above this line would make the clone call hit a null
     * abofra and throw NullPointerException.
     */
    private Date abofra = new Date();
    /**
     * Starts as a copy of abofra, not the same object: both report the same getTime() at
     * construction, but getAbofra().setTime(0) afterwards leaves abotil unchanged. The cast is
     * needed because Date.clone returns Object.
     */
    private Date abotil = (Date) abofra.clone();
    private String individid;
    private int plistenr;
    private boolean restordre;
    private int betalingsmateid;
    private int speditorid;
    private int grenseovergangid;
    private String fastpristxt;
    private String kidreferanse;
    private int fastprisavtaleid;
    private int antallkolli;
    private int melding;
    private BigDecimal antreservert = BigDecimal.ZERO;
    private BigDecimal antreservertinnkjop = BigDecimal.ZERO;
    private String rekvirentnavn;
    private String saksbehandlernavn;
    private BigDecimal belopexdelfakturert = BigDecimal.ZERO;
    private int reserveringsgrad;
    private String levfakturanr;
    private int factoringknr;
    private int kundetypeid;
    private String ordreutskriftkode;
    private String innkjopsutskriftkode;
    private int kontaktpersid;
    private boolean momskodefrakt;
    private int fraktbrevnr;
    private String motpostregnskap;
    private boolean samlefaktura;
    private boolean klargjort;
    private BigDecimal belopkontant = BigDecimal.ZERO;
    private BigDecimal belopkort = BigDecimal.ZERO;
    private Date valutakursdato;
    private String myntenhet;
    private boolean synket;
    private String kontrollsifferbelop;
    private int aboid;
    private int faktperiode;
    private int olistenr;
    private boolean rentenota;
    private Timestamp endretdato;
    private String opprettetav;
    private String endretav;
    private String workstationid;
    private int paymentstatus;
    private int issuerid;
    private int kreditkontrollstatus;
    private Timestamp kreditkontrolldato;
    private String cust_idref1;
    private String cust_idref2;
    private boolean prosjektordre;
    private boolean stopprint;
    private Date tilbudutlopsdato;
    private boolean showinhandymancalendar;
    private int delay;
    private String sessionid;
    private int parent_master_id;
    private boolean master;
    private boolean bruk_fakturagebyr;
    private Timestamp faktura_timestamp;
    private String spedisjon_regnr;
    private String spedisjon_notat;
    private int kreditlagervareaction;
    /**
     * The _intern fields keep the type of their counterpart, int for lagerid_intern and
     * kundeid_intern and String for the ids below, and each is set only through its own setter,
     * never copied from the counterpart.
     */
    private int lagerid_intern;
    private int kundeid_intern;
    private BigDecimal kontantrabattgrunnlag = BigDecimal.ZERO;
    private BigDecimal innkjop_regnskap_frakt = BigDecimal.ZERO;
    private BigDecimal innkjop_regnskap_toll = BigDecimal.ZERO;
    private BigDecimal innkjop_regnskap_avrunding = BigDecimal.ZERO;
    private int innkjop_regnskap_frakt_mva;
    private String selgerid_intern;
    private String avdelingid_intern;
    private String prosjektid_intern;
    private String aktivitetid_intern;
    private String avsnittid_intern;
    private String dimensjon1id_intern;
    private String dimensjon2id_intern;
    private String sertifisering;
    /**
     * A Date left null until set, independent of the boolean bekrlev; setting one fires only its
     * own property.
     */
    private Date bekrlevdato;

    /**
     * Returns the static constant, so every hodeObject answers hode regardless of its state.
     */
    @Override
    public String getTable() {
        return table;
    }

    /**
     * Returns only the column name hodeid; the key value itself is read through getHodeid.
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
     * Plain assignment with no firePropertyChange call, unlike the column setters, so property
     * change listeners are not told when dbkey changes.
     */
    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getHodeid() {
        return hodeid;
    }

    /**
     * Fires under the name hodeid: on a new object setHodeid(7) sends old value 0 and new value 7,
     * and dbkey is not touched.
     */
    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public int getOrdrenr() {
        return ordrenr;
    }

    /**
     * OldValue is read before the assignment because swapping the two lines would make the event
     * carry the new value twice, for example 12 and 12 instead of 0 and 12.
     */
    public void setOrdrenr(int ordrenr) {
        int OldValue = this.ordrenr;
        this.ordrenr = ordrenr;
        firePropertyChange("ordrenr", OldValue, ordrenr);
    }

    public String getOrder_response() {
        return order_response;
    }

    /**
     * String setters accept null without a check: setOrder_response(null) after a value fires with
     * that value as old and null as new, and getOrder_response then returns null.
     */
    public void setOrder_response(String order_response) {
        String OldValue = this.order_response;
        this.order_response = order_response;
        firePropertyChange("order_response", OldValue, order_response);
    }

    public int getFakturanr() {
        return fakturanr;
    }

    /**
     * The event name is this literal, not derived from the field, so a listener keyed on fakturanr
     * keeps working only while this string stays unchanged.
     */
    public void setFakturanr(int fakturanr) {
        int OldValue = this.fakturanr;
        this.fakturanr = fakturanr;
        firePropertyChange("fakturanr", OldValue, fakturanr);
    }

    public int getKundeid() {
        return kundeid;
    }

    /**
     * int setters pass primitive values to firePropertyChange; calling setKundeid(0) on a new
     * object still makes the call, with 0 as both old and new value, and what listeners see then
     * is left to the inherited method.
     */
    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public String getNavn() {
        return navn;
    }

    /**
     * On a new object navn is null, so the first setNavn call fires with null as the old value.
     */
    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public BigDecimal getBelopeks() {
        return belopeks;
    }

    /**
     * Stores the given BigDecimal as is, with no rounding or setScale, so setBelopeks(new
     * BigDecimal("10.50")) keeps scale 2; on a new object the event goes from BigDecimal.ZERO to
     * that value.
     */
    public void setBelopeks(BigDecimal belopeks) {
        BigDecimal OldValue = this.belopeks;
        this.belopeks = belopeks;
        firePropertyChange("belopeks", OldValue, belopeks);
    }

    public int getOrdretypeid() {
        return ordretypeid;
    }

    /**
     * Changing the id does not refresh ordretypenavn; a caller that wants both in step sets both,
     * which fires two separate events in the order the setters are called.
     */
    public void setOrdretypeid(int ordretypeid) {
        int OldValue = this.ordretypeid;
        this.ordretypeid = ordretypeid;
        firePropertyChange("ordretypeid", OldValue, ordretypeid);
    }

    public int getInnkjopsnr() {
        return innkjopsnr;
    }

    public void setInnkjopsnr(int innkjopsnr) {
        int OldValue = this.innkjopsnr;
        this.innkjopsnr = innkjopsnr;
        firePropertyChange("innkjopsnr", OldValue, innkjopsnr);
    }

    public int getLagerid() {
        return lagerid;
    }

    /**
     * lagerid is an int column, so unlike the String ids in this class it cannot be null;
     * setLagerid(3) on a fresh object fires lagerid from 0 to 3.
     */
    public void setLagerid(int lagerid) {
        int OldValue = this.lagerid;
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
    }

    public String getKundensref() {
        return kundensref;
    }

    public void setKundensref(String kundensref) {
        String OldValue = this.kundensref;
        this.kundensref = kundensref;
        firePropertyChange("kundensref", OldValue, kundensref);
    }

    public int getLevertkundeid() {
        return levertkundeid;
    }

    /**
     * levertkundeid is separate from kundeid; setLevertkundeid(8) on a new object fires from 0 to
     * 8 and leaves kundeid at 0.
     */
    public void setLevertkundeid(int levertkundeid) {
        int OldValue = this.levertkundeid;
        this.levertkundeid = levertkundeid;
        firePropertyChange("levertkundeid", OldValue, levertkundeid);
    }

    public int getPrisavtaleid() {
        return prisavtaleid;
    }

    /**
     * Calling setPrisavtaleid twice, say with 4 then 9, fires twice: first 0 to 4, then 4 to 9,
     * because OldValue is re-read from the field on each call.
     */
    public void setPrisavtaleid(int prisavtaleid) {
        int OldValue = this.prisavtaleid;
        this.prisavtaleid = prisavtaleid;
        firePropertyChange("prisavtaleid", OldValue, prisavtaleid);
    }

    public int getBestiltavid() {
        return bestiltavid;
    }

    /**
     * bestiltavid is an int and bestiltavnavn a String; this setter changes only the int and
     * leaves the name as it was.
     */
    public void setBestiltavid(int bestiltavid) {
        int OldValue = this.bestiltavid;
        this.bestiltavid = bestiltavid;
        firePropertyChange("bestiltavid", OldValue, bestiltavid);
    }

    public String getAdresse1() {
        return adresse1;
    }

    /**
     * Stores the reference as given with no trimming or length check, so surrounding spaces are
     * kept and an empty string is stored as empty, not as null.
     */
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

    public String getPostnrid() {
        return postnrid;
    }

    /**
     * Same property name and String type as postnrid in fraktsone_postnrObject and
     * grenseovergangObject; each object fires its own event, and setting one never changes
     * another.
     */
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

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        String OldValue = this.telefon;
        this.telefon = telefon;
        firePropertyChange("telefon", OldValue, telefon);
    }

    public String getMobil() {
        return mobil;
    }

    public void setMobil(String mobil) {
        String OldValue = this.mobil;
        this.mobil = mobil;
        firePropertyChange("mobil", OldValue, mobil);
    }

    public String getEpost() {
        return epost;
    }

    public void setEpost(String epost) {
        String OldValue = this.epost;
        this.epost = epost;
        firePropertyChange("epost", OldValue, epost);
    }

    public String getLevertadresse1() {
        return levertadresse1;
    }

    /**
     * levertadresse1 to levertadresse3 are independent of adresse1 to adresse3; setLevertadresse1
     * fires only levertadresse1 and leaves adresse1 as it was.
     */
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

    public String getLevertpostnrid() {
        return levertpostnrid;
    }

    /**
     * Separate from postnrid and hentepostnrid; this class never copies one of the three into
     * another.
     */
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

    public String getLevertnavn() {
        return levertnavn;
    }

    public void setLevertnavn(String levertnavn) {
        String OldValue = this.levertnavn;
        this.levertnavn = levertnavn;
        firePropertyChange("levertnavn", OldValue, levertnavn);
    }

    public boolean getKontantfaktura() {
        return kontantfaktura;
    }

    /**
     * On a new object setKontantfaktura(true) fires with old false and new true, while
     * setKontantfaktura(false) fires with false for both.
     */
    public void setKontantfaktura(boolean kontantfaktura) {
        boolean OldValue = this.kontantfaktura;
        this.kontantfaktura = kontantfaktura;
        firePropertyChange("kontantfaktura", OldValue, kontantfaktura);
    }

    public BigDecimal getBbrabattbelop() {
        return bbrabattbelop;
    }

    /**
     * Passing null is accepted and stored, after which getBbrabattbelop returns null instead of
     * the BigDecimal.ZERO it started with, so callers that rely on the zero default must not pass
     * null.
     */
    public void setBbrabattbelop(BigDecimal bbrabattbelop) {
        BigDecimal OldValue = this.bbrabattbelop;
        this.bbrabattbelop = bbrabattbelop;
        firePropertyChange("bbrabattbelop", OldValue, bbrabattbelop);
    }

    public BigDecimal getVfaktor() {
        return vfaktor;
    }

    /**
     * BigDecimal.equals treats scale as significant, so new BigDecimal("1.0") and new
     * BigDecimal("1.00") are unequal; any comparison of old and new values made with equals sees a
     * change between them even though compareTo returns 0.
     */
    public void setVfaktor(BigDecimal vfaktor) {
        BigDecimal OldValue = this.vfaktor;
        this.vfaktor = vfaktor;
        firePropertyChange("vfaktor", OldValue, vfaktor);
    }

    public String getFakturatype() {
        return fakturatype;
    }

    public void setFakturatype(String fakturatype) {
        String OldValue = this.fakturatype;
        this.fakturatype = fakturatype;
        firePropertyChange("fakturatype", OldValue, fakturatype);
    }

    public boolean getFastprisstatus() {
        return fastprisstatus;
    }

    public void setFastprisstatus(boolean fastprisstatus) {
        boolean OldValue = this.fastprisstatus;
        this.fastprisstatus = fastprisstatus;
        firePropertyChange("fastprisstatus", OldValue, fastprisstatus);
    }

    public BigDecimal getFakturabelop() {
        return fakturabelop;
    }

    /**
     * No other field is recalculated here: changing fakturabelop leaves belopeks, fastpris and
     * every other amount as they were, each firing only when its own setter is called.
     */
    public void setFakturabelop(BigDecimal fakturabelop) {
        BigDecimal OldValue = this.fakturabelop;
        this.fakturabelop = fakturabelop;
        firePropertyChange("fakturabelop", OldValue, fakturabelop);
    }

    public BigDecimal getFastpris() {
        return fastpris;
    }

    public void setFastpris(BigDecimal fastpris) {
        BigDecimal OldValue = this.fastpris;
        this.fastpris = fastpris;
        firePropertyChange("fastpris", OldValue, fastpris);
    }

    public BigDecimal getRabattprosent() {
        return rabattprosent;
    }

    /**
     * The value is stored exactly as passed; this class applies no range check, so any BigDecimal,
     * negative ones included, is kept as given.
     */
    public void setRabattprosent(BigDecimal rabattprosent) {
        BigDecimal OldValue = this.rabattprosent;
        this.rabattprosent = rabattprosent;
        firePropertyChange("rabattprosent", OldValue, rabattprosent);
    }

    public String getEdilokasjon() {
        return edilokasjon;
    }

    public void setEdilokasjon(String edilokasjon) {
        String OldValue = this.edilokasjon;
        this.edilokasjon = edilokasjon;
        firePropertyChange("edilokasjon", OldValue, edilokasjon);
    }

    public String getAvdelingid() {
        return avdelingid;
    }

    public void setAvdelingid(String avdelingid) {
        String OldValue = this.avdelingid;
        this.avdelingid = avdelingid;
        firePropertyChange("avdelingid", OldValue, avdelingid);
    }

    /**
     * Returns the stored reference; BigDecimal is immutable, so a caller cannot change this field
     * through the returned value, unlike the Date getters.
     */
    public BigDecimal getFraktkost_m3() {
        return fraktkost_m3;
    }

    public void setFraktkost_m3(BigDecimal fraktkost_m3) {
        BigDecimal OldValue = this.fraktkost_m3;
        this.fraktkost_m3 = fraktkost_m3;
        firePropertyChange("fraktkost_m3", OldValue, fraktkost_m3);
    }

    public Date getOrdredato() {
        return ordredato;
    }

    /**
     * The first call on a new object fires with the construction-time Date as old value;
     * setOrdredato(null) is accepted and makes getOrdredato return null from then on.
     */
    public void setOrdredato(Date ordredato) {
        Date OldValue = this.ordredato;
        this.ordredato = ordredato;
        firePropertyChange("ordredato", OldValue, ordredato);
    }

    public Date getForfallsdato() {
        return forfallsdato;
    }

    /**
     * Stores the caller's Date reference without copying, so a later setTime on the caller's
     * object changes forfallsdato here with no property event.
     */
    public void setForfallsdato(Date forfallsdato) {
        Date OldValue = this.forfallsdato;
        this.forfallsdato = forfallsdato;
        firePropertyChange("forfallsdato", OldValue, forfallsdato);
    }

    public Date getLeveringsdato() {
        return leveringsdato;
    }

    public void setLeveringsdato(Date leveringsdato) {
        Date OldValue = this.leveringsdato;
        this.leveringsdato = leveringsdato;
        firePropertyChange("leveringsdato", OldValue, leveringsdato);
    }

    public Date getLevdatoonsket() {
        return levdatoonsket;
    }

    /**
     * The first call on a new object fires with old value null, since levdatoonsket has no
     * initializer.
     */
    public void setLevdatoonsket(Date levdatoonsket) {
        Date OldValue = this.levdatoonsket;
        this.levdatoonsket = levdatoonsket;
        firePropertyChange("levdatoonsket", OldValue, levdatoonsket);
    }

    public String getLand() {
        return land;
    }

    /**
     * Only the land property is fired; land_kode is not derived from it and keeps its own value.
     */
    public void setLand(String land) {
        String OldValue = this.land;
        this.land = land;
        firePropertyChange("land", OldValue, land);
    }

    public String getLand_kode() {
        return land_kode;
    }

    /**
     * Stored without case change or validation, so the text is exactly what the caller passed.
     */
    public void setLand_kode(String land_kode) {
        String OldValue = this.land_kode;
        this.land_kode = land_kode;
        firePropertyChange("land_kode", OldValue, land_kode);
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        String OldValue = this.fax;
        this.fax = fax;
        firePropertyChange("fax", OldValue, fax);
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        String OldValue = this.contract;
        this.contract = contract;
        firePropertyChange("contract", OldValue, contract);
    }

    public String getPonumber() {
        return ponumber;
    }

    /**
     * A String column like the other references in this block, so leading zeros and letters in the
     * value are kept as given.
     */
    public void setPonumber(String ponumber) {
        String OldValue = this.ponumber;
        this.ponumber = ponumber;
        firePropertyChange("ponumber", OldValue, ponumber);
    }

    public String getVaaresref() {
        return vaaresref;
    }

    public void setVaaresref(String vaaresref) {
        String OldValue = this.vaaresref;
        this.vaaresref = vaaresref;
        firePropertyChange("vaaresref", OldValue, vaaresref);
    }

    public String getAnnenref1() {
        return annenref1;
    }

    public void setAnnenref1(String annenref1) {
        String OldValue = this.annenref1;
        this.annenref1 = annenref1;
        firePropertyChange("annenref1", OldValue, annenref1);
    }

    public int getFremmedref() {
        return fremmedref;
    }

    /**
     * fremmedref is an int, while annenref1 and annenref2 around it are Strings; setFremmedref(0)
     * and never calling it both leave getFremmedref at 0.
     */
    public void setFremmedref(int fremmedref) {
        int OldValue = this.fremmedref;
        this.fremmedref = fremmedref;
        firePropertyChange("fremmedref", OldValue, fremmedref);
    }

    public String getAnnenref2() {
        return annenref2;
    }

    public void setAnnenref2(String annenref2) {
        String OldValue = this.annenref2;
        this.annenref2 = annenref2;
        firePropertyChange("annenref2", OldValue, annenref2);
    }

    public String getBestiltavnavn() {
        return bestiltavnavn;
    }

    public void setBestiltavnavn(String bestiltavnavn) {
        String OldValue = this.bestiltavnavn;
        this.bestiltavnavn = bestiltavnavn;
        firePropertyChange("bestiltavnavn", OldValue, bestiltavnavn);
    }

    public String getLevertedilokasjon() {
        return levertedilokasjon;
    }

    /**
     * Independent of edilokasjon and hentetedilokasjon; each of the three fires under its own
     * property name.
     */
    public void setLevertedilokasjon(String levertedilokasjon) {
        String OldValue = this.levertedilokasjon;
        this.levertedilokasjon = levertedilokasjon;
        firePropertyChange("levertedilokasjon", OldValue, levertedilokasjon);
    }

    public int getLeveringsadrid() {
        return leveringsadrid;
    }

    /**
     * An int id stored next to, but not linked to, the levert address strings; changing it does
     * not refill levertadresse1 or any other field.
     */
    public void setLeveringsadrid(int leveringsadrid) {
        int OldValue = this.leveringsadrid;
        this.leveringsadrid = leveringsadrid;
        firePropertyChange("leveringsadrid", OldValue, leveringsadrid);
    }

    public String getLevertland_kode() {
        return levertland_kode;
    }

    public void setLevertland_kode(String levertland_kode) {
        String OldValue = this.levertland_kode;
        this.levertland_kode = levertland_kode;
        firePropertyChange("levertland_kode", OldValue, levertland_kode);
    }

    public int getHentekundeid() {
        return hentekundeid;
    }

    /**
     * hentekundeid is separate from kundeid and levertkundeid; setHentekundeid(12) on a new object
     * fires hentekundeid from 0 to 12 and leaves both others at 0.
     */
    public void setHentekundeid(int hentekundeid) {
        int OldValue = this.hentekundeid;
        this.hentekundeid = hentekundeid;
        firePropertyChange("hentekundeid", OldValue, hentekundeid);
    }

    public String getHentenavn() {
        return hentenavn;
    }

    public void setHentenavn(String hentenavn) {
        String OldValue = this.hentenavn;
        this.hentenavn = hentenavn;
        firePropertyChange("hentenavn", OldValue, hentenavn);
    }

    public String getHenteadresse1() {
        return henteadresse1;
    }

    /**
     * On a fresh object the event reports null to the new text; calling it again with the same
     * text still invokes firePropertyChange, and whether listeners hear about it is decided by the
     * inherited method.
     */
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

    public String getHentepostnrid() {
        return hentepostnrid;
    }

    /**
     * Kept as a String like postnrid and levertpostnrid; nothing here fills hentepoststed from it.
     */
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

    public String getHentetedilokasjon() {
        return hentetedilokasjon;
    }

    /**
     * The property name fired is exactly hentetedilokasjon, matching the field; a listener
     * watching for any other spelling is not called.
     */
    public void setHentetedilokasjon(String hentetedilokasjon) {
        String OldValue = this.hentetedilokasjon;
        this.hentetedilokasjon = hentetedilokasjon;
        firePropertyChange("hentetedilokasjon", OldValue, hentetedilokasjon);
    }

    public String getHentetland_kode() {
        return hentetland_kode;
    }

    public void setHentetland_kode(String hentetland_kode) {
        String OldValue = this.hentetland_kode;
        this.hentetland_kode = hentetland_kode;
        firePropertyChange("hentetland_kode", OldValue, hentetland_kode);
    }

    public String getProsjektid() {
        return prosjektid;
    }

    /**
     * Does not touch prosjektnavn or prosjektid_intern; all three are set by their own setters.
     */
    public void setProsjektid(String prosjektid) {
        String OldValue = this.prosjektid;
        this.prosjektid = prosjektid;
        firePropertyChange("prosjektid", OldValue, prosjektid);
    }

    public String getLeveringsbetid() {
        return leveringsbetid;
    }

    public void setLeveringsbetid(String leveringsbetid) {
        String OldValue = this.leveringsbetid;
        this.leveringsbetid = leveringsbetid;
        firePropertyChange("leveringsbetid", OldValue, leveringsbetid);
    }

    public String getKilde() {
        return kilde;
    }

    public void setKilde(String kilde) {
        String OldValue = this.kilde;
        this.kilde = kilde;
        firePropertyChange("kilde", OldValue, kilde);
    }

    public String getSertifiseringer() {
        return sertifiseringer;
    }

    public void setSertifiseringer(String sertifiseringer) {
        String OldValue = this.sertifiseringer;
        this.sertifiseringer = sertifiseringer;
        firePropertyChange("sertifiseringer", OldValue, sertifiseringer);
    }

    public String getValutaid() {
        return valutaid;
    }

    public void setValutaid(String valutaid) {
        String OldValue = this.valutaid;
        this.valutaid = valutaid;
        firePropertyChange("valutaid", OldValue, valutaid);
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

    public BigDecimal getLinjerabatt() {
        return linjerabatt;
    }

    /**
     * BigDecimal column starting at zero; on a new object setLinjerabatt(new BigDecimal("5"))
     * fires from 0 to 5 and nothing else in the object changes.
     */
    public void setLinjerabatt(BigDecimal linjerabatt) {
        BigDecimal OldValue = this.linjerabatt;
        this.linjerabatt = linjerabatt;
        firePropertyChange("linjerabatt", OldValue, linjerabatt);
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

    public boolean getBruksberettiget() {
        return bruksberettiget;
    }

    public void setBruksberettiget(boolean bruksberettiget) {
        boolean OldValue = this.bruksberettiget;
        this.bruksberettiget = bruksberettiget;
        firePropertyChange("bruksberettiget", OldValue, bruksberettiget);
    }

    public String getSelgerid() {
        return selgerid;
    }

    public void setSelgerid(String selgerid) {
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        firePropertyChange("selgerid", OldValue, selgerid);
    }

    public boolean getDiversekunde() {
        return diversekunde;
    }

    public void setDiversekunde(boolean diversekunde) {
        boolean OldValue = this.diversekunde;
        this.diversekunde = diversekunde;
        firePropertyChange("diversekunde", OldValue, diversekunde);
    }

    public Date getLevdatobekreftet() {
        return levdatobekreftet;
    }

    /**
     * Stores the Date reference unchanged and fires levdatobekreftet; the boolean bekrlev and the
     * Date bekrlevdato are separate fields and stay as they were.
     */
    public void setLevdatobekreftet(Date levdatobekreftet) {
        Date OldValue = this.levdatobekreftet;
        this.levdatobekreftet = levdatobekreftet;
        firePropertyChange("levdatobekreftet", OldValue, levdatobekreftet);
    }

    public boolean getAvsluttet() {
        return avsluttet;
    }

    /**
     * Setting avsluttet to true changes nothing else in this object; no other setter checks it, so
     * every column can still be changed afterwards.
     */
    public void setAvsluttet(boolean avsluttet) {
        boolean OldValue = this.avsluttet;
        this.avsluttet = avsluttet;
        firePropertyChange("avsluttet", OldValue, avsluttet);
    }

    public int getTilbudsnr() {
        return tilbudsnr;
    }

    public void setTilbudsnr(int tilbudsnr) {
        int OldValue = this.tilbudsnr;
        this.tilbudsnr = tilbudsnr;
        firePropertyChange("tilbudsnr", OldValue, tilbudsnr);
    }

    public String getOrdretypenavn() {
        return ordretypenavn;
    }

    public void setOrdretypenavn(String ordretypenavn) {
        String OldValue = this.ordretypenavn;
        this.ordretypenavn = ordretypenavn;
        firePropertyChange("ordretypenavn", OldValue, ordretypenavn);
    }

    public int getPrioritetskode() {
        return prioritetskode;
    }

    public void setPrioritetskode(int prioritetskode) {
        int OldValue = this.prioritetskode;
        this.prioritetskode = prioritetskode;
        firePropertyChange("prioritetskode", OldValue, prioritetskode);
    }

    public boolean getProsjekt_autoinnmelding() {
        return prosjekt_autoinnmelding;
    }

    public void setProsjekt_autoinnmelding(boolean prosjekt_autoinnmelding) {
        boolean OldValue = this.prosjekt_autoinnmelding;
        this.prosjekt_autoinnmelding = prosjekt_autoinnmelding;
        firePropertyChange("prosjekt_autoinnmelding", OldValue, prosjekt_autoinnmelding);
    }

    public boolean getBekrlev() {
        return bekrlev;
    }

    public void setBekrlev(boolean bekrlev) {
        boolean OldValue = this.bekrlev;
        this.bekrlev = bekrlev;
        firePropertyChange("bekrlev", OldValue, bekrlev);
    }

    public String getLeveringsmateid() {
        return leveringsmateid;
    }

    public void setLeveringsmateid(String leveringsmateid) {
        String OldValue = this.leveringsmateid;
        this.leveringsmateid = leveringsmateid;
        firePropertyChange("leveringsmateid", OldValue, leveringsmateid);
    }

    public boolean getInternkunde() {
        return internkunde;
    }

    public void setInternkunde(boolean internkunde) {
        boolean OldValue = this.internkunde;
        this.internkunde = internkunde;
        firePropertyChange("internkunde", OldValue, internkunde);
    }

    public String getHentetland() {
        return hentetland;
    }

    public void setHentetland(String hentetland) {
        String OldValue = this.hentetland;
        this.hentetland = hentetland;
        firePropertyChange("hentetland", OldValue, hentetland);
    }

    public String getLevertland() {
        return levertland;
    }

    public void setLevertland(String levertland) {
        String OldValue = this.levertland;
        this.levertland = levertland;
        firePropertyChange("levertland", OldValue, levertland);
    }

    public String getValutanavn() {
        return valutanavn;
    }

    /**
     * Independent of valutaid and valutakurs; setting the name fires only valutanavn and
     * recalculates nothing.
     */
    public void setValutanavn(String valutanavn) {
        String OldValue = this.valutanavn;
        this.valutanavn = valutanavn;
        firePropertyChange("valutanavn", OldValue, valutanavn);
    }

    public String getBetalingsmaatenavn() {
        return betalingsmaatenavn;
    }

    public void setBetalingsmaatenavn(String betalingsmaatenavn) {
        String OldValue = this.betalingsmaatenavn;
        this.betalingsmaatenavn = betalingsmaatenavn;
        firePropertyChange("betalingsmaatenavn", OldValue, betalingsmaatenavn);
    }

    public int getBetalingsbetid() {
        return betalingsbetid;
    }

    /**
     * An int, unlike the String leveringsbetid; on a fresh object setBetalingsbetid(2) fires from
     * 0 to 2.
     */
    public void setBetalingsbetid(int betalingsbetid) {
        int OldValue = this.betalingsbetid;
        this.betalingsbetid = betalingsbetid;
        firePropertyChange("betalingsbetid", OldValue, betalingsbetid);
    }

    /**
     * Returns the live Date held in the field, so calling setTime on the result changes the stored
     * date without going through setFakturadato and without any event.
     */
    public Date getFakturadato() {
        return fakturadato;
    }

    /**
     * Replaces the construction-time date; the old value in the first event is the Date made when
     * the object was built, and it is null only if null was set before.
     */
    public void setFakturadato(Date fakturadato) {
        Date OldValue = this.fakturadato;
        this.fakturadato = fakturadato;
        firePropertyChange("fakturadato", OldValue, fakturadato);
    }

    public String getBetalingstekst() {
        return betalingstekst;
    }

    public void setBetalingstekst(String betalingstekst) {
        String OldValue = this.betalingstekst;
        this.betalingstekst = betalingstekst;
        firePropertyChange("betalingstekst", OldValue, betalingstekst);
    }

    public String getLagernavn() {
        return lagernavn;
    }

    public void setLagernavn(String lagernavn) {
        String OldValue = this.lagernavn;
        this.lagernavn = lagernavn;
        firePropertyChange("lagernavn", OldValue, lagernavn);
    }

    public String getLeveringsbettekst() {
        return leveringsbettekst;
    }

    /**
     * A text column stored next to leveringsbetid; setting the text does not change the id.
     */
    public void setLeveringsbettekst(String leveringsbettekst) {
        String OldValue = this.leveringsbettekst;
        this.leveringsbettekst = leveringsbettekst;
        firePropertyChange("leveringsbettekst", OldValue, leveringsbettekst);
    }

    public String getLeveringsmatetekst() {
        return leveringsmatetekst;
    }

    public void setLeveringsmatetekst(String leveringsmatetekst) {
        String OldValue = this.leveringsmatetekst;
        this.leveringsmatetekst = leveringsmatetekst;
        firePropertyChange("leveringsmatetekst", OldValue, leveringsmatetekst);
    }

    public String getRekvirent() {
        return rekvirent;
    }

    public void setRekvirent(String rekvirent) {
        String OldValue = this.rekvirent;
        this.rekvirent = rekvirent;
        firePropertyChange("rekvirent", OldValue, rekvirent);
    }

    public String getSaksbehandler() {
        return saksbehandler;
    }

    public void setSaksbehandler(String saksbehandler) {
        String OldValue = this.saksbehandler;
        this.saksbehandler = saksbehandler;
        firePropertyChange("saksbehandler", OldValue, saksbehandler);
    }

    public String getPrisavtalenavn() {
        return prisavtalenavn;
    }

    /**
     * Fires prisavtalenavn only; prisavtaleid keeps its int value.
     */
    public void setPrisavtalenavn(String prisavtalenavn) {
        String OldValue = this.prisavtalenavn;
        this.prisavtalenavn = prisavtalenavn;
        firePropertyChange("prisavtalenavn", OldValue, prisavtalenavn);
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

    /**
     * dimensjon2navn, dimensjon2id and dimensjon2id_intern are three unrelated String fields as
     * far as this class goes; none is filled from another.
     */
    public void setDimensjon2navn(String dimensjon2navn) {
        String OldValue = this.dimensjon2navn;
        this.dimensjon2navn = dimensjon2navn;
        firePropertyChange("dimensjon2navn", OldValue, dimensjon2navn);
    }

    public int getBankkontoid() {
        return bankkontoid;
    }

    public void setBankkontoid(int bankkontoid) {
        int OldValue = this.bankkontoid;
        this.bankkontoid = bankkontoid;
        firePropertyChange("bankkontoid", OldValue, bankkontoid);
    }

    public BigDecimal getAntbest() {
        return antbest;
    }

    /**
     * antbest and antlev are separate BigDecimal columns starting at zero; setting antbest to 10
     * leaves antlev at 0, and nothing here compares the two.
     */
    public void setAntbest(BigDecimal antbest) {
        BigDecimal OldValue = this.antbest;
        this.antbest = antbest;
        firePropertyChange("antbest", OldValue, antbest);
    }

    public BigDecimal getAntlev() {
        return antlev;
    }

    /**
     * No check against antbest: setAntlev(new BigDecimal("12")) with antbest at 10 is stored as
     * is.
     */
    public void setAntlev(BigDecimal antlev) {
        BigDecimal OldValue = this.antlev;
        this.antlev = antlev;
        firePropertyChange("antlev", OldValue, antlev);
    }

    public boolean getDellevering() {
        return dellevering;
    }

    public void setDellevering(boolean dellevering) {
        boolean OldValue = this.dellevering;
        this.dellevering = dellevering;
        firePropertyChange("dellevering", OldValue, dellevering);
    }

    public int getLeveringsgrad() {
        return leveringsgrad;
    }

    public void setLeveringsgrad(int leveringsgrad) {
        int OldValue = this.leveringsgrad;
        this.leveringsgrad = leveringsgrad;
        firePropertyChange("leveringsgrad", OldValue, leveringsgrad);
    }

    public BigDecimal getValutakurs() {
        return valutakurs;
    }

    /**
     * Starts at BigDecimal.ZERO, so a caller that divides by getValutakurs() must set it first;
     * BigDecimal.divide by zero throws ArithmeticException.
     */
    public void setValutakurs(BigDecimal valutakurs) {
        BigDecimal OldValue = this.valutakurs;
        this.valutakurs = valutakurs;
        firePropertyChange("valutakurs", OldValue, valutakurs);
    }

    public boolean getValutaenhettype() {
        return valutaenhettype;
    }

    public void setValutaenhettype(boolean valutaenhettype) {
        boolean OldValue = this.valutaenhettype;
        this.valutaenhettype = valutaenhettype;
        firePropertyChange("valutaenhettype", OldValue, valutaenhettype);
    }

    public BigDecimal getDelfakturert() {
        return delfakturert;
    }

    /**
     * Does not update belopexdelfakturert; the two BigDecimal columns change only through their
     * own setters.
     */
    public void setDelfakturert(BigDecimal delfakturert) {
        BigDecimal OldValue = this.delfakturert;
        this.delfakturert = delfakturert;
        firePropertyChange("delfakturert", OldValue, delfakturert);
    }

    public BigDecimal getKost() {
        return kost;
    }

    public void setKost(BigDecimal kost) {
        BigDecimal OldValue = this.kost;
        this.kost = kost;
        firePropertyChange("kost", OldValue, kost);
    }

    public BigDecimal getDg() {
        return dg;
    }

    /**
     * Stored as passed; dg, db and kost are not derived from each other here, so setting kost
     * leaves dg and db unchanged.
     */
    public void setDg(BigDecimal dg) {
        BigDecimal OldValue = this.dg;
        this.dg = dg;
        firePropertyChange("dg", OldValue, dg);
    }

    public BigDecimal getDb() {
        return db;
    }

    public void setDb(BigDecimal db) {
        BigDecimal OldValue = this.db;
        this.db = db;
        firePropertyChange("db", OldValue, db);
    }

    public String getRekvisisjonsnr() {
        return rekvisisjonsnr;
    }

    public void setRekvisisjonsnr(String rekvisisjonsnr) {
        String OldValue = this.rekvisisjonsnr;
        this.rekvisisjonsnr = rekvisisjonsnr;
        firePropertyChange("rekvisisjonsnr", OldValue, rekvisisjonsnr);
    }

    /**
     * Null on a new object, so callers must check for null before calling getTime or comparing.
     */
    public Timestamp getPlistedato() {
        return plistedato;
    }

    /**
     * The first call fires with old value null; the Timestamp's nanosecond part is stored as
     * passed.
     */
    public void setPlistedato(Timestamp plistedato) {
        Timestamp OldValue = this.plistedato;
        this.plistedato = plistedato;
        firePropertyChange("plistedato", OldValue, plistedato);
    }

    public Timestamp getOpprettetdato() {
        return opprettetdato;
    }

    /**
     * Nothing in this class fills opprettetdato on construction, unlike ordredato; it stays null
     * until this setter is called.
     */
    public void setOpprettetdato(Timestamp opprettetdato) {
        Timestamp OldValue = this.opprettetdato;
        this.opprettetdato = opprettetdato;
        firePropertyChange("opprettetdato", OldValue, opprettetdato);
    }

    public Timestamp getOlistedato() {
        return olistedato;
    }

    public void setOlistedato(Timestamp olistedato) {
        Timestamp OldValue = this.olistedato;
        this.olistedato = olistedato;
        firePropertyChange("olistedato", OldValue, olistedato);
    }

    public BigDecimal getBruttovekt() {
        return bruttovekt;
    }

    /**
     * Replaces the zero default: setBruttovekt(new BigDecimal("2.5")) then setBruttovekt(new
     * BigDecimal("3")) fires 0 to 2.5 and then 2.5 to 3, while bruttovolum stays 0.
     */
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

    public BigDecimal getLass_frakt() {
        return lass_frakt;
    }

    public void setLass_frakt(BigDecimal lass_frakt) {
        BigDecimal OldValue = this.lass_frakt;
        this.lass_frakt = lass_frakt;
        firePropertyChange("lass_frakt", OldValue, lass_frakt);
    }

    public int getAntall_pakker() {
        return antall_pakker;
    }

    /**
     * An int count independent of antallkolli further down; each keeps its own value and event
     * name.
     */
    public void setAntall_pakker(int antall_pakker) {
        int OldValue = this.antall_pakker;
        this.antall_pakker = antall_pakker;
        firePropertyChange("antall_pakker", OldValue, antall_pakker);
    }

    public BigDecimal getVbelopeks() {
        return vbelopeks;
    }

    public void setVbelopeks(BigDecimal vbelopeks) {
        BigDecimal OldValue = this.vbelopeks;
        this.vbelopeks = vbelopeks;
        firePropertyChange("vbelopeks", OldValue, vbelopeks);
    }

    public BigDecimal getFas_verdi() {
        return fas_verdi;
    }

    /**
     * The property name keeps the underscore exactly as in the field, fas_verdi; a listener
     * matching on a name without it is not called.
     */
    public void setFas_verdi(BigDecimal fas_verdi) {
        BigDecimal OldValue = this.fas_verdi;
        this.fas_verdi = fas_verdi;
        firePropertyChange("fas_verdi", OldValue, fas_verdi);
    }

    public int getMomskode() {
        return momskode;
    }

    public void setMomskode(int momskode) {
        int OldValue = this.momskode;
        this.momskode = momskode;
        firePropertyChange("momskode", OldValue, momskode);
    }

    public int getEstimerttid() {
        return estimerttid;
    }

    public void setEstimerttid(int estimerttid) {
        int OldValue = this.estimerttid;
        this.estimerttid = estimerttid;
        firePropertyChange("estimerttid", OldValue, estimerttid);
    }

    public boolean getSynkes() {
        return synkes;
    }

    /**
     * synkes and synket are two distinct booleans; setting one never alters the other.
     */
    public void setSynkes(boolean synkes) {
        boolean OldValue = this.synkes;
        this.synkes = synkes;
        firePropertyChange("synkes", OldValue, synkes);
    }

    public Timestamp getStartdato() {
        return startdato;
    }

    /**
     * Stored without comparing to sluttdato, so a start after the end is kept as given.
     */
    public void setStartdato(Timestamp startdato) {
        Timestamp OldValue = this.startdato;
        this.startdato = startdato;
        firePropertyChange("startdato", OldValue, startdato);
    }

    public Timestamp getSluttdato() {
        return sluttdato;
    }

    public void setSluttdato(Timestamp sluttdato) {
        Timestamp OldValue = this.sluttdato;
        this.sluttdato = sluttdato;
        firePropertyChange("sluttdato", OldValue, sluttdato);
    }

    public String getSelgernavn() {
        return selgernavn;
    }

    /**
     * selgernavn is separate from selgerid and selgerid_intern; setting the name changes neither
     * id.
     */
    public void setSelgernavn(String selgernavn) {
        String OldValue = this.selgernavn;
        this.selgernavn = selgernavn;
        firePropertyChange("selgernavn", OldValue, selgernavn);
    }

    public String getLock_id() {
        return lock_id;
    }

    /**
     * Just a String column here: setting it fires lock_id and does nothing else, and no other
     * setter reads it.
     */
    public void setLock_id(String lock_id) {
        String OldValue = this.lock_id;
        this.lock_id = lock_id;
        firePropertyChange("lock_id", OldValue, lock_id);
    }

    /**
     * Returns the same Date object the field holds; abotil is a different object from construction
     * on, so mutating this one does not move abotil.
     */
    public Date getAbofra() {
        return abofra;
    }

    /**
     * Only abofra changes: abotil keeps the clone made at construction or whatever setAbotil last
     * stored, so setAbofra(x) on a new object leaves the two different unless x has the
     * construction time.
     */
    public void setAbofra(Date abofra) {
        Date OldValue = this.abofra;
        this.abofra = abofra;
        firePropertyChange("abofra", OldValue, abofra);
    }

    public Date getAbotil() {
        return abotil;
    }

    /**
     * The old value on the first call is the clone of abofra made at construction, so its
     * getTime() is the construction time; no check keeps abotil after abofra.
     */
    public void setAbotil(Date abotil) {
        Date OldValue = this.abotil;
        this.abotil = abotil;
        firePropertyChange("abotil", OldValue, abotil);
    }

    public String getIndividid() {
        return individid;
    }

    public void setIndividid(String individid) {
        String OldValue = this.individid;
        this.individid = individid;
        firePropertyChange("individid", OldValue, individid);
    }

    public int getPlistenr() {
        return plistenr;
    }

    /**
     * An int, separate from the Timestamp plistedato; setting the number leaves the timestamp null
     * or as it was.
     */
    public void setPlistenr(int plistenr) {
        int OldValue = this.plistenr;
        this.plistenr = plistenr;
        firePropertyChange("plistenr", OldValue, plistenr);
    }

    public boolean getRestordre() {
        return restordre;
    }

    public void setRestordre(boolean restordre) {
        boolean OldValue = this.restordre;
        this.restordre = restordre;
        firePropertyChange("restordre", OldValue, restordre);
    }

    public int getBetalingsmateid() {
        return betalingsmateid;
    }

    public void setBetalingsmateid(int betalingsmateid) {
        int OldValue = this.betalingsmateid;
        this.betalingsmateid = betalingsmateid;
        firePropertyChange("betalingsmateid", OldValue, betalingsmateid);
    }

    public int getSpeditorid() {
        return speditorid;
    }

    public void setSpeditorid(int speditorid) {
        int OldValue = this.speditorid;
        this.speditorid = speditorid;
        firePropertyChange("speditorid", OldValue, speditorid);
    }

    public int getGrenseovergangid() {
        return grenseovergangid;
    }

    /**
     * Same name and int type as the key column of grenseovergangObject; this setter stores only
     * the number and loads nothing from that class.
     */
    public void setGrenseovergangid(int grenseovergangid) {
        int OldValue = this.grenseovergangid;
        this.grenseovergangid = grenseovergangid;
        firePropertyChange("grenseovergangid", OldValue, grenseovergangid);
    }

    public String getFastpristxt() {
        return fastpristxt;
    }

    public void setFastpristxt(String fastpristxt) {
        String OldValue = this.fastpristxt;
        this.fastpristxt = fastpristxt;
        firePropertyChange("fastpristxt", OldValue, fastpristxt);
    }

    public String getKidreferanse() {
        return kidreferanse;
    }

    /**
     * Stored as a String with no length or format check, so the value is kept as text exactly as
     * given.
     */
    public void setKidreferanse(String kidreferanse) {
        String OldValue = this.kidreferanse;
        this.kidreferanse = kidreferanse;
        firePropertyChange("kidreferanse", OldValue, kidreferanse);
    }

    public int getFastprisavtaleid() {
        return fastprisavtaleid;
    }

    public void setFastprisavtaleid(int fastprisavtaleid) {
        int OldValue = this.fastprisavtaleid;
        this.fastprisavtaleid = fastprisavtaleid;
        firePropertyChange("fastprisavtaleid", OldValue, fastprisavtaleid);
    }

    public int getAntallkolli() {
        return antallkolli;
    }

    public void setAntallkolli(int antallkolli) {
        int OldValue = this.antallkolli;
        this.antallkolli = antallkolli;
        firePropertyChange("antallkolli", OldValue, antallkolli);
    }

    public int getMelding() {
        return melding;
    }

    /**
     * melding is an int here; setMelding(1) on a fresh object fires from 0 to 1.
     */
    public void setMelding(int melding) {
        int OldValue = this.melding;
        this.melding = melding;
        firePropertyChange("melding", OldValue, melding);
    }

    public BigDecimal getAntreservert() {
        return antreservert;
    }

    /**
     * antreservert and antreservertinnkjop are separate BigDecimal columns; setting one fires only
     * its own name.
     */
    public void setAntreservert(BigDecimal antreservert) {
        BigDecimal OldValue = this.antreservert;
        this.antreservert = antreservert;
        firePropertyChange("antreservert", OldValue, antreservert);
    }

    public BigDecimal getAntreservertinnkjop() {
        return antreservertinnkjop;
    }

    public void setAntreservertinnkjop(BigDecimal antreservertinnkjop) {
        BigDecimal OldValue = this.antreservertinnkjop;
        this.antreservertinnkjop = antreservertinnkjop;
        firePropertyChange("antreservertinnkjop", OldValue, antreservertinnkjop);
    }

    public String getRekvirentnavn() {
        return rekvirentnavn;
    }

    public void setRekvirentnavn(String rekvirentnavn) {
        String OldValue = this.rekvirentnavn;
        this.rekvirentnavn = rekvirentnavn;
        firePropertyChange("rekvirentnavn", OldValue, rekvirentnavn);
    }

    public String getSaksbehandlernavn() {
        return saksbehandlernavn;
    }

    public void setSaksbehandlernavn(String saksbehandlernavn) {
        String OldValue = this.saksbehandlernavn;
        this.saksbehandlernavn = saksbehandlernavn;
        firePropertyChange("saksbehandlernavn", OldValue, saksbehandlernavn);
    }

    public BigDecimal getBelopexdelfakturert() {
        return belopexdelfakturert;
    }

    public void setBelopexdelfakturert(BigDecimal belopexdelfakturert) {
        BigDecimal OldValue = this.belopexdelfakturert;
        this.belopexdelfakturert = belopexdelfakturert;
        firePropertyChange("belopexdelfakturert", OldValue, belopexdelfakturert);
    }

    public int getReserveringsgrad() {
        return reserveringsgrad;
    }

    public void setReserveringsgrad(int reserveringsgrad) {
        int OldValue = this.reserveringsgrad;
        this.reserveringsgrad = reserveringsgrad;
        firePropertyChange("reserveringsgrad", OldValue, reserveringsgrad);
    }

    public String getLevfakturanr() {
        return levfakturanr;
    }

    /**
     * A String, while fakturanr is an int; the two are never compared or copied by this class.
     */
    public void setLevfakturanr(String levfakturanr) {
        String OldValue = this.levfakturanr;
        this.levfakturanr = levfakturanr;
        firePropertyChange("levfakturanr", OldValue, levfakturanr);
    }

    public int getFactoringknr() {
        return factoringknr;
    }

    /**
     * An int with default 0; storing 0 and never calling this setter leave the same value behind.
     */
    public void setFactoringknr(int factoringknr) {
        int OldValue = this.factoringknr;
        this.factoringknr = factoringknr;
        firePropertyChange("factoringknr", OldValue, factoringknr);
    }

    public int getKundetypeid() {
        return kundetypeid;
    }

    public void setKundetypeid(int kundetypeid) {
        int OldValue = this.kundetypeid;
        this.kundetypeid = kundetypeid;
        firePropertyChange("kundetypeid", OldValue, kundetypeid);
    }

    public String getOrdreutskriftkode() {
        return ordreutskriftkode;
    }

    public void setOrdreutskriftkode(String ordreutskriftkode) {
        String OldValue = this.ordreutskriftkode;
        this.ordreutskriftkode = ordreutskriftkode;
        firePropertyChange("ordreutskriftkode", OldValue, ordreutskriftkode);
    }

    public String getInnkjopsutskriftkode() {
        return innkjopsutskriftkode;
    }

    public void setInnkjopsutskriftkode(String innkjopsutskriftkode) {
        String OldValue = this.innkjopsutskriftkode;
        this.innkjopsutskriftkode = innkjopsutskriftkode;
        firePropertyChange("innkjopsutskriftkode", OldValue, innkjopsutskriftkode);
    }

    public int getKontaktpersid() {
        return kontaktpersid;
    }

    /**
     * An int id stored alone; it fills none of the name or address fields.
     */
    public void setKontaktpersid(int kontaktpersid) {
        int OldValue = this.kontaktpersid;
        this.kontaktpersid = kontaktpersid;
        firePropertyChange("kontaktpersid", OldValue, kontaktpersid);
    }

    public boolean getMomskodefrakt() {
        return momskodefrakt;
    }

    /**
     * A boolean, while momskode is an int; setMomskodefrakt(true) does not change momskode and the
     * other way round.
     */
    public void setMomskodefrakt(boolean momskodefrakt) {
        boolean OldValue = this.momskodefrakt;
        this.momskodefrakt = momskodefrakt;
        firePropertyChange("momskodefrakt", OldValue, momskodefrakt);
    }

    public int getFraktbrevnr() {
        return fraktbrevnr;
    }

    public void setFraktbrevnr(int fraktbrevnr) {
        int OldValue = this.fraktbrevnr;
        this.fraktbrevnr = fraktbrevnr;
        firePropertyChange("fraktbrevnr", OldValue, fraktbrevnr);
    }

    public String getMotpostregnskap() {
        return motpostregnskap;
    }

    public void setMotpostregnskap(String motpostregnskap) {
        String OldValue = this.motpostregnskap;
        this.motpostregnskap = motpostregnskap;
        firePropertyChange("motpostregnskap", OldValue, motpostregnskap);
    }

    public boolean getSamlefaktura() {
        return samlefaktura;
    }

    /**
     * A boolean stored alone; setting it true groups nothing and changes no other field.
     */
    public void setSamlefaktura(boolean samlefaktura) {
        boolean OldValue = this.samlefaktura;
        this.samlefaktura = samlefaktura;
        firePropertyChange("samlefaktura", OldValue, samlefaktura);
    }

    public boolean getKlargjort() {
        return klargjort;
    }

    /**
     * Like avsluttet, no setter in this class checks klargjort, so columns stay settable whatever
     * its value.
     */
    public void setKlargjort(boolean klargjort) {
        boolean OldValue = this.klargjort;
        this.klargjort = klargjort;
        firePropertyChange("klargjort", OldValue, klargjort);
    }

    public BigDecimal getBelopkontant() {
        return belopkontant;
    }

    /**
     * belopkontant and belopkort are independent amounts; nothing here adds them or checks them
     * against fakturabelop.
     */
    public void setBelopkontant(BigDecimal belopkontant) {
        BigDecimal OldValue = this.belopkontant;
        this.belopkontant = belopkontant;
        firePropertyChange("belopkontant", OldValue, belopkontant);
    }

    public BigDecimal getBelopkort() {
        return belopkort;
    }

    public void setBelopkort(BigDecimal belopkort) {
        BigDecimal OldValue = this.belopkort;
        this.belopkort = belopkort;
        firePropertyChange("belopkort", OldValue, belopkort);
    }

    public Date getValutakursdato() {
        return valutakursdato;
    }

    /**
     * Null on a new object, unlike ordredato and fakturadato; setValutakurs does not stamp this
     * date, so a caller that wants both must call both setters.
     */
    public void setValutakursdato(Date valutakursdato) {
        Date OldValue = this.valutakursdato;
        this.valutakursdato = valutakursdato;
        firePropertyChange("valutakursdato", OldValue, valutakursdato);
    }

    public String getMyntenhet() {
        return myntenhet;
    }

    public void setMyntenhet(String myntenhet) {
        String OldValue = this.myntenhet;
        this.myntenhet = myntenhet;
        firePropertyChange("myntenhet", OldValue, myntenhet);
    }

    public boolean getSynket() {
        return synket;
    }

    public void setSynket(boolean synket) {
        boolean OldValue = this.synket;
        this.synket = synket;
        firePropertyChange("synket", OldValue, synket);
    }

    public String getKontrollsifferbelop() {
        return kontrollsifferbelop;
    }

    public void setKontrollsifferbelop(String kontrollsifferbelop) {
        String OldValue = this.kontrollsifferbelop;
        this.kontrollsifferbelop = kontrollsifferbelop;
        firePropertyChange("kontrollsifferbelop", OldValue, kontrollsifferbelop);
    }

    public int getAboid() {
        return aboid;
    }

    /**
     * An int id not tied to abofra or abotil; setting it leaves both dates as they were.
     */
    public void setAboid(int aboid) {
        int OldValue = this.aboid;
        this.aboid = aboid;
        firePropertyChange("aboid", OldValue, aboid);
    }

    public int getFaktperiode() {
        return faktperiode;
    }

    /**
     * Stored as a plain int; it moves neither abofra nor abotil.
     */
    public void setFaktperiode(int faktperiode) {
        int OldValue = this.faktperiode;
        this.faktperiode = faktperiode;
        firePropertyChange("faktperiode", OldValue, faktperiode);
    }

    public int getOlistenr() {
        return olistenr;
    }

    public void setOlistenr(int olistenr) {
        int OldValue = this.olistenr;
        this.olistenr = olistenr;
        firePropertyChange("olistenr", OldValue, olistenr);
    }

    public boolean getRentenota() {
        return rentenota;
    }

    public void setRentenota(boolean rentenota) {
        boolean OldValue = this.rentenota;
        this.rentenota = rentenota;
        firePropertyChange("rentenota", OldValue, rentenota);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    /**
     * Not updated by the other setters: changing any column leaves endretdato and endretav as they
     * were unless their own setters are called.
     */
    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public String getOpprettetav() {
        return opprettetav;
    }

    public void setOpprettetav(String opprettetav) {
        String OldValue = this.opprettetav;
        this.opprettetav = opprettetav;
        firePropertyChange("opprettetav", OldValue, opprettetav);
    }

    public String getEndretav() {
        return endretav;
    }

    public void setEndretav(String endretav) {
        String OldValue = this.endretav;
        this.endretav = endretav;
        firePropertyChange("endretav", OldValue, endretav);
    }

    public String getWorkstationid() {
        return workstationid;
    }

    /**
     * A String kept as given and fired under workstationid; no other field is derived from it.
     */
    public void setWorkstationid(String workstationid) {
        String OldValue = this.workstationid;
        this.workstationid = workstationid;
        firePropertyChange("workstationid", OldValue, workstationid);
    }

    public int getPaymentstatus() {
        return paymentstatus;
    }

    /**
     * An int with default 0; any int is stored, since no range check happens here.
     */
    public void setPaymentstatus(int paymentstatus) {
        int OldValue = this.paymentstatus;
        this.paymentstatus = paymentstatus;
        firePropertyChange("paymentstatus", OldValue, paymentstatus);
    }

    public int getIssuerid() {
        return issuerid;
    }

    public void setIssuerid(int issuerid) {
        int OldValue = this.issuerid;
        this.issuerid = issuerid;
        firePropertyChange("issuerid", OldValue, issuerid);
    }

    public int getKreditkontrollstatus() {
        return kreditkontrollstatus;
    }

    public void setKreditkontrollstatus(int kreditkontrollstatus) {
        int OldValue = this.kreditkontrollstatus;
        this.kreditkontrollstatus = kreditkontrollstatus;
        firePropertyChange("kreditkontrollstatus", OldValue, kreditkontrollstatus);
    }

    public Timestamp getKreditkontrolldato() {
        return kreditkontrolldato;
    }

    /**
     * Independent of kreditkontrollstatus; setting the status does not stamp this Timestamp, which
     * stays null until set.
     */
    public void setKreditkontrolldato(Timestamp kreditkontrolldato) {
        Timestamp OldValue = this.kreditkontrolldato;
        this.kreditkontrolldato = kreditkontrolldato;
        firePropertyChange("kreditkontrolldato", OldValue, kreditkontrolldato);
    }

    public String getCust_idref1() {
        return cust_idref1;
    }

    public void setCust_idref1(String cust_idref1) {
        String OldValue = this.cust_idref1;
        this.cust_idref1 = cust_idref1;
        firePropertyChange("cust_idref1", OldValue, cust_idref1);
    }

    public String getCust_idref2() {
        return cust_idref2;
    }

    public void setCust_idref2(String cust_idref2) {
        String OldValue = this.cust_idref2;
        this.cust_idref2 = cust_idref2;
        firePropertyChange("cust_idref2", OldValue, cust_idref2);
    }

    public boolean getProsjektordre() {
        return prosjektordre;
    }

    /**
     * Separate from prosjektid and prosjekt_autoinnmelding; setting it true fires prosjektordre
     * only.
     */
    public void setProsjektordre(boolean prosjektordre) {
        boolean OldValue = this.prosjektordre;
        this.prosjektordre = prosjektordre;
        firePropertyChange("prosjektordre", OldValue, prosjektordre);
    }

    public boolean getStopprint() {
        return stopprint;
    }

    /**
     * A boolean that no other setter checks, so setting it true blocks nothing in this class.
     */
    public void setStopprint(boolean stopprint) {
        boolean OldValue = this.stopprint;
        this.stopprint = stopprint;
        firePropertyChange("stopprint", OldValue, stopprint);
    }

    public Date getTilbudutlopsdato() {
        return tilbudutlopsdato;
    }

    /**
     * A Date with no default, stored by reference and not compared with any other date in this
     * class.
     */
    public void setTilbudutlopsdato(Date tilbudutlopsdato) {
        Date OldValue = this.tilbudutlopsdato;
        this.tilbudutlopsdato = tilbudutlopsdato;
        firePropertyChange("tilbudutlopsdato", OldValue, tilbudutlopsdato);
    }

    public boolean getShowinhandymancalendar() {
        return showinhandymancalendar;
    }

    public void setShowinhandymancalendar(boolean showinhandymancalendar) {
        boolean OldValue = this.showinhandymancalendar;
        this.showinhandymancalendar = showinhandymancalendar;
        firePropertyChange("showinhandymancalendar", OldValue, showinhandymancalendar);
    }

    public int getDelay() {
        return delay;
    }

    /**
     * A plain int column: the setter waits for nothing and schedules nothing; it only stores the
     * value and fires delay with old and new values.
     */
    public void setDelay(int delay) {
        int OldValue = this.delay;
        this.delay = delay;
        firePropertyChange("delay", OldValue, delay);
    }

    public String getSessionid() {
        return sessionid;
    }

    /**
     * Stored as given and fired under sessionid; nothing here reads it back.
     */
    public void setSessionid(String sessionid) {
        String OldValue = this.sessionid;
        this.sessionid = sessionid;
        firePropertyChange("sessionid", OldValue, sessionid);
    }

    public int getParent_master_id() {
        return parent_master_id;
    }

    /**
     * Not linked to the boolean master: setParent_master_id(3) leaves master false on a new
     * object, and setMaster(true) leaves this id at 0.
     */
    public void setParent_master_id(int parent_master_id) {
        int OldValue = this.parent_master_id;
        this.parent_master_id = parent_master_id;
        firePropertyChange("parent_master_id", OldValue, parent_master_id);
    }

    public boolean getMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        boolean OldValue = this.master;
        this.master = master;
        firePropertyChange("master", OldValue, master);
    }

    public boolean getBruk_fakturagebyr() {
        return bruk_fakturagebyr;
    }

    /**
     * A boolean stored alone; it adds no amount and changes no other field.
     */
    public void setBruk_fakturagebyr(boolean bruk_fakturagebyr) {
        boolean OldValue = this.bruk_fakturagebyr;
        this.bruk_fakturagebyr = bruk_fakturagebyr;
        firePropertyChange("bruk_fakturagebyr", OldValue, bruk_fakturagebyr);
    }

    public Timestamp getFaktura_timestamp() {
        return faktura_timestamp;
    }

    /**
     * A Timestamp separate from the Date fakturadato; setting one leaves the other, so fakturadato
     * keeps its construction-time default while this stays null until set.
     */
    public void setFaktura_timestamp(Timestamp faktura_timestamp) {
        Timestamp OldValue = this.faktura_timestamp;
        this.faktura_timestamp = faktura_timestamp;
        firePropertyChange("faktura_timestamp", OldValue, faktura_timestamp);
    }

    public String getSpedisjon_regnr() {
        return spedisjon_regnr;
    }

    /**
     * spedisjon_regnr and spedisjon_notat are independent Strings; each setter fires only its own
     * name.
     */
    public void setSpedisjon_regnr(String spedisjon_regnr) {
        String OldValue = this.spedisjon_regnr;
        this.spedisjon_regnr = spedisjon_regnr;
        firePropertyChange("spedisjon_regnr", OldValue, spedisjon_regnr);
    }

    public String getSpedisjon_notat() {
        return spedisjon_notat;
    }

    public void setSpedisjon_notat(String spedisjon_notat) {
        String OldValue = this.spedisjon_notat;
        this.spedisjon_notat = spedisjon_notat;
        firePropertyChange("spedisjon_notat", OldValue, spedisjon_notat);
    }

    public int getKreditlagervareaction() {
        return kreditlagervareaction;
    }

    /**
     * An int column; any int, negative included, is stored, since no range check happens here.
     */
    public void setKreditlagervareaction(int kreditlagervareaction) {
        int OldValue = this.kreditlagervareaction;
        this.kreditlagervareaction = kreditlagervareaction;
        firePropertyChange("kreditlagervareaction", OldValue, kreditlagervareaction);
    }

    public int getLagerid_intern() {
        return lagerid_intern;
    }

    /**
     * Int like lagerid and separate from it; setLagerid_intern(2) on a fresh object fires from 0
     * to 2 and leaves lagerid at 0.
     */
    public void setLagerid_intern(int lagerid_intern) {
        int OldValue = this.lagerid_intern;
        this.lagerid_intern = lagerid_intern;
        firePropertyChange("lagerid_intern", OldValue, lagerid_intern);
    }

    public int getKundeid_intern() {
        return kundeid_intern;
    }

    /**
     * Int like kundeid and separate from it; setKundeid_intern(5) on a fresh object fires from 0
     * to 5 and leaves kundeid at 0.
     */
    public void setKundeid_intern(int kundeid_intern) {
        int OldValue = this.kundeid_intern;
        this.kundeid_intern = kundeid_intern;
        firePropertyChange("kundeid_intern", OldValue, kundeid_intern);
    }

    public BigDecimal getKontantrabattgrunnlag() {
        return kontantrabattgrunnlag;
    }

    /**
     * Stored as passed, not computed from belopeks or any other amount in this class.
     */
    public void setKontantrabattgrunnlag(BigDecimal kontantrabattgrunnlag) {
        BigDecimal OldValue = this.kontantrabattgrunnlag;
        this.kontantrabattgrunnlag = kontantrabattgrunnlag;
        firePropertyChange("kontantrabattgrunnlag", OldValue, kontantrabattgrunnlag);
    }

    public BigDecimal getInnkjop_regnskap_frakt() {
        return innkjop_regnskap_frakt;
    }

    /**
     * One of three BigDecimal columns sharing the innkjop_regnskap_ prefix, each starting at zero
     * and fired under its full name; none is summed into another here.
     */
    public void setInnkjop_regnskap_frakt(BigDecimal innkjop_regnskap_frakt) {
        BigDecimal OldValue = this.innkjop_regnskap_frakt;
        this.innkjop_regnskap_frakt = innkjop_regnskap_frakt;
        firePropertyChange("innkjop_regnskap_frakt", OldValue, innkjop_regnskap_frakt);
    }

    public BigDecimal getInnkjop_regnskap_toll() {
        return innkjop_regnskap_toll;
    }

    public void setInnkjop_regnskap_toll(BigDecimal innkjop_regnskap_toll) {
        BigDecimal OldValue = this.innkjop_regnskap_toll;
        this.innkjop_regnskap_toll = innkjop_regnskap_toll;
        firePropertyChange("innkjop_regnskap_toll", OldValue, innkjop_regnskap_toll);
    }

    public BigDecimal getInnkjop_regnskap_avrunding() {
        return innkjop_regnskap_avrunding;
    }

    /**
     * Any BigDecimal is accepted, negative or zero included; the value is not rounded.
     */
    public void setInnkjop_regnskap_avrunding(BigDecimal innkjop_regnskap_avrunding) {
        BigDecimal OldValue = this.innkjop_regnskap_avrunding;
        this.innkjop_regnskap_avrunding = innkjop_regnskap_avrunding;
        firePropertyChange("innkjop_regnskap_avrunding", OldValue, innkjop_regnskap_avrunding);
    }

    public int getInnkjop_regnskap_frakt_mva() {
        return innkjop_regnskap_frakt_mva;
    }

    /**
     * An int, unlike the three BigDecimal innkjop_regnskap_ columns; its default is 0, not
     * BigDecimal.ZERO.
     */
    public void setInnkjop_regnskap_frakt_mva(int innkjop_regnskap_frakt_mva) {
        int OldValue = this.innkjop_regnskap_frakt_mva;
        this.innkjop_regnskap_frakt_mva = innkjop_regnskap_frakt_mva;
        firePropertyChange("innkjop_regnskap_frakt_mva", OldValue, innkjop_regnskap_frakt_mva);
    }

    public String getSelgerid_intern() {
        return selgerid_intern;
    }

    public void setSelgerid_intern(String selgerid_intern) {
        String OldValue = this.selgerid_intern;
        this.selgerid_intern = selgerid_intern;
        firePropertyChange("selgerid_intern", OldValue, selgerid_intern);
    }

    public String getAvdelingid_intern() {
        return avdelingid_intern;
    }

    public void setAvdelingid_intern(String avdelingid_intern) {
        String OldValue = this.avdelingid_intern;
        this.avdelingid_intern = avdelingid_intern;
        firePropertyChange("avdelingid_intern", OldValue, avdelingid_intern);
    }

    public String getProsjektid_intern() {
        return prosjektid_intern;
    }

    /**
     * String like prosjektid; the event name carries the _intern suffix, so listeners on
     * prosjektid are not called by this setter.
     */
    public void setProsjektid_intern(String prosjektid_intern) {
        String OldValue = this.prosjektid_intern;
        this.prosjektid_intern = prosjektid_intern;
        firePropertyChange("prosjektid_intern", OldValue, prosjektid_intern);
    }

    public String getAktivitetid_intern() {
        return aktivitetid_intern;
    }

    public void setAktivitetid_intern(String aktivitetid_intern) {
        String OldValue = this.aktivitetid_intern;
        this.aktivitetid_intern = aktivitetid_intern;
        firePropertyChange("aktivitetid_intern", OldValue, aktivitetid_intern);
    }

    public String getAvsnittid_intern() {
        return avsnittid_intern;
    }

    public void setAvsnittid_intern(String avsnittid_intern) {
        String OldValue = this.avsnittid_intern;
        this.avsnittid_intern = avsnittid_intern;
        firePropertyChange("avsnittid_intern", OldValue, avsnittid_intern);
    }

    public String getDimensjon1id_intern() {
        return dimensjon1id_intern;
    }

    public void setDimensjon1id_intern(String dimensjon1id_intern) {
        String OldValue = this.dimensjon1id_intern;
        this.dimensjon1id_intern = dimensjon1id_intern;
        firePropertyChange("dimensjon1id_intern", OldValue, dimensjon1id_intern);
    }

    public String getDimensjon2id_intern() {
        return dimensjon2id_intern;
    }

    public void setDimensjon2id_intern(String dimensjon2id_intern) {
        String OldValue = this.dimensjon2id_intern;
        this.dimensjon2id_intern = dimensjon2id_intern;
        firePropertyChange("dimensjon2id_intern", OldValue, dimensjon2id_intern);
    }

    public String getSertifisering() {
        return sertifisering;
    }

    /**
     * Fires sertifisering, without the trailing r; a listener registered for sertifiseringer is
     * not told about this change.
     */
    public void setSertifisering(String sertifisering) {
        String OldValue = this.sertifisering;
        this.sertifisering = sertifisering;
        firePropertyChange("sertifisering", OldValue, sertifisering);
    }

    /**
     * Null until setBekrlevdato is called, since the field has no initializer.
     */
    public Date getBekrlevdato() {
        return bekrlevdato;
    }

    /**
     * Stores the caller's Date reference; later setTime calls on that object change bekrlevdato
     * here without an event, and bekrlev is left as it was.
     */
    public void setBekrlevdato(Date bekrlevdato) {
        Date OldValue = this.bekrlevdato;
        this.bekrlevdato = bekrlevdato;
        firePropertyChange("bekrlevdato", OldValue, bekrlevdato);
    }
}
