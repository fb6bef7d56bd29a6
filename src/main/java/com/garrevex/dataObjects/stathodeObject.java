/*
 * Keeps one stathode row in memory as a bean of 145 column fields, keyed by stathodeid, with fixed
 * table and key names and a per-object dbkey for the GarrevexModel overrides. Defaults follow the
 * field type: int fields start at 0, booleans at false, and String, Date and Timestamp fields at
 * null, while every BigDecimal field starts at BigDecimal.ZERO. Every column setter takes the same
 * three steps: save the old value, assign, then pass the field name with both values to the
 * inherited firePropertyChange. No setter checks, converts or derives anything, so each field
 * changes only through its own setter.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table stathode, keyed by stathodeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class stathodeObject extends GarrevexModel {

    private static final String table = "stathode";
    private static final String key = "stathodeid";

    /**
     * Null at construction and kept as a String, while the key field stathodeid is an int; the two
     * are not linked here.
     */
    private String dbkey = null;

    /**
     * Reads 0 until set, as every int field does, so a stored 0 cannot be told apart from a value
     * that was never assigned.
     */
    private int stathodeid;
    private int journalnr;
    private int fakturanr;
    private int ordrenr;
    /**
     * Declared as java.util.Date, so a java.sql.Date or a Timestamp can also be stored here, since
     * both extend it.
     */
    private Date ordredato;
    private Date leveringsdato;
    private Date fakturadato;
    private Date forfallsdato;
    /**
     * BigDecimal.ZERO is an immutable shared constant, so a fresh object returns 0 with scale 0
     * rather than null. A setter can still store null later.
     */
    private BigDecimal fakturabelop = BigDecimal.ZERO;
    private BigDecimal belopeks = BigDecimal.ZERO;
    private String motpostregnskap;
    private int betalingsmateid;
    private String avdelingid;
    private int bestiltavid;
    private int kundeid;
    private String mobil;
    /**
     * Underscored names keep the column spelling. JavaBeans introspection maps getParent_master_id
     * to the property parent_master_id, which is the same string the setter fires.
     */
    private int parent_master_id;
    private BigDecimal vfaktor = BigDecimal.ZERO;
    private String navn;
    private String adresse1;
    private String adresse2;
    private String adresse3;
    private String land;
    private String land_kode;
    private String postnrid;
    private String poststed;
    private String fakturatype;
    private int levertkundeid;
    private String levertnavn;
    private String levertadresse1;
    private String levertadresse2;
    private String levertland_kode;
    private String levertland;
    /**
     * This pair is spelled with a hentet prefix, while the other fields of that address set use
     * hente; a search on one prefix misses the other.
     */
    private String hentetland_kode;
    private String hentetland;
    private boolean bruksberettiget;
    private BigDecimal bbrabattbelop = BigDecimal.ZERO;
    /**
     * Declared apart from levertadresse1 and levertadresse2, but read and set the same way as they
     * are.
     */
    private String levertadresse3;
    private String levertpostnrid;
    private String levertpoststed;
    private int hentekundeid;
    private String hentenavn;
    private String henteadresse1;
    private String henteadresse2;
    private String henteadresse3;
    private String hentepostnrid;
    private String hentepoststed;
    private int bankkontoid;
    private String ordreutskriftkode;
    private String innkjopsutskriftkode;
    private int betalingsbetid;
    private String betalingstekst;
    /**
     * leveringsmateid and leveringsbetid are Strings, while betalingsmateid and betalingsbetid are
     * ints, so comparing values across these pairs needs a conversion.
     */
    private String leveringsmateid;
    private String leveringsmatetekst;
    private String leveringsbetid;
    private String leveringsbettekst;
    private String kundensref;
    private String vaaresref;
    private String annenref1;
    private String annenref2;
    private int prisavtaleid;
    private int momskode;
    private boolean momskodefrakt;
    private BigDecimal rabattprosent = BigDecimal.ZERO;
    private int lagerid;
    private String selgerid;
    private String prosjektid;
    private String dimensjon1id;
    private String anleggsregisterid;
    private String individid;
    private String dimensjon2id;
    private String valutaid;
    private int fraktbrevnr;
    private boolean samlefaktura;
    private boolean internkunde;
    private boolean dellevering;
    private BigDecimal bruttovekt = BigDecimal.ZERO;
    private BigDecimal bruttovolum = BigDecimal.ZERO;
    private int antallkolli;
    private boolean valutaenhettype;
    private BigDecimal valutakurs = BigDecimal.ZERO;
    private int fremmedref;
    /**
     * Each of the nine _intern fields has the same type as its unsuffixed counterpart: lagerid and
     * kundeid are int, and avdelingid, selgerid, prosjektid, aktivitetid, avsnittid, dimensjon1id
     * and dimensjon2id are String.
     */
    private int lagerid_intern;
    private String avdelingid_intern;
    private String cust_idref1;
    private int regnskapsperiode;
    private int regnskapsaar;
    private String ponumber;
    private String kidreferanse;
    private String epost;
    /**
     * One of three java.sql.Timestamp fields, with endretdato and faktura_timestamp.
     * Timestamp.equals(Object) returns false for a plain Date, even at the same instant.
     */
    private Timestamp opprettetdato;
    private boolean rentenota;
    private int factoringknr;
    private BigDecimal fastpris = BigDecimal.ZERO;
    private boolean fastprisstatus;
    private String fastpristxt;
    private int speditorid;
    private int grenseovergangid;
    private String selgerid_intern;
    private String prosjektid_intern;
    private String aktivitetid_intern;
    private String avsnittid_intern;
    private String dimensjon1id_intern;
    private String dimensjon2id_intern;
    private int kundeid_intern;
    private BigDecimal lass_frakt = BigDecimal.ZERO;
    private String spedisjon_notat;
    private String spedisjon_regnr;
    private int innkjopsnr;
    private String sertifisering;
    private String levfakturanr;
    private boolean prosjektordre;
    private String saksbehandler;
    private BigDecimal belopkontant = BigDecimal.ZERO;
    private BigDecimal belopkort = BigDecimal.ZERO;
    private int issuerid;
    private String fax;
    private Timestamp endretdato;
    private String opprettetav;
    private String endretav;
    private String workstationid;
    private int paymentstatus;
    private Date tilbudutlopsdato;
    private String rekvirent;
    private String rekvisisjonsnr;
    private String avsnittid;
    private String aktivitetid;
    private boolean prosjekt_autoinnmelding;
    private int antall_pakker;
    private String edilokasjon;
    private String order_response;
    private String hentetedilokasjon;
    private String levertedilokasjon;
    private String kilde;
    private Timestamp faktura_timestamp;
    private String contract;
    private Date levdatobekreftet;
    private Date levdatoonsket;
    private int ordretypeid;
    private boolean restordre;
    private int tilbudsnr;
    private String sessionid;
    private String lock_id;
    private int hodeid;
    private String telefon;

    /**
     * Returns the class constant, so every instance gives the same table name whatever its field
     * values.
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
     * Returns what setDbkey last stored, or null if it was never called; it is not derived from
     * stathodeid.
     */
    @Override
    public String getDbkey() {
        return dbkey;
    }

    /**
     * A plain assignment with no firePropertyChange call, unlike every column setter in this
     * class.
     */
    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getStathodeid() {
        return stathodeid;
    }

    /**
     * The old value is read before the assignment so that the change carries both values; for
     * example, setStathodeid(1001) on a new object fires 0, then 1001. Swapping the first two
     * lines would report 1001 twice.
     */
    public void setStathodeid(int stathodeid) {
        int OldValue = this.stathodeid;
        this.stathodeid = stathodeid;
        firePropertyChange("stathodeid", OldValue, stathodeid);
    }

    public int getJournalnr() {
        return journalnr;
    }

    /**
     * The fired name is a string literal that must match the field name, since the class comment
     * ties property names to columns; renaming the field does not update it.
     */
    public void setJournalnr(int journalnr) {
        int OldValue = this.journalnr;
        this.journalnr = journalnr;
        firePropertyChange("journalnr", OldValue, journalnr);
    }

    public int getFakturanr() {
        return fakturanr;
    }

    /**
     * Independent of levfakturanr, which is a String; setting one leaves the other and its event
     * untouched.
     */
    public void setFakturanr(int fakturanr) {
        int OldValue = this.fakturanr;
        this.fakturanr = fakturanr;
        firePropertyChange("fakturanr", OldValue, fakturanr);
    }

    public int getOrdrenr() {
        return ordrenr;
    }

    public void setOrdrenr(int ordrenr) {
        int OldValue = this.ordrenr;
        this.ordrenr = ordrenr;
        firePropertyChange("ordrenr", OldValue, ordrenr);
    }

    /**
     * Returns the stored Date object itself. java.util.Date is mutable, so calling setTime on the
     * result changes this row without firing a change; passing a new Date to setOrdredato fires
     * one.
     */
    public Date getOrdredato() {
        return ordredato;
    }

    /**
     * Accepts null; clearing a date fires the previous Date as the old value and null as the new
     * one.
     */
    public void setOrdredato(Date ordredato) {
        Date OldValue = this.ordredato;
        this.ordredato = ordredato;
        firePropertyChange("ordredato", OldValue, ordredato);
    }

    public Date getLeveringsdato() {
        return leveringsdato;
    }

    public void setLeveringsdato(Date leveringsdato) {
        Date OldValue = this.leveringsdato;
        this.leveringsdato = leveringsdato;
        firePropertyChange("leveringsdato", OldValue, leveringsdato);
    }

    public Date getFakturadato() {
        return fakturadato;
    }

    public void setFakturadato(Date fakturadato) {
        Date OldValue = this.fakturadato;
        this.fakturadato = fakturadato;
        firePropertyChange("fakturadato", OldValue, fakturadato);
    }

    public Date getForfallsdato() {
        return forfallsdato;
    }

    /**
     * Stored as given, with no ordering check against fakturadato; a due date before the invoice
     * date is kept unchanged.
     */
    public void setForfallsdato(Date forfallsdato) {
        Date OldValue = this.forfallsdato;
        this.forfallsdato = forfallsdato;
        firePropertyChange("forfallsdato", OldValue, forfallsdato);
    }

    public BigDecimal getFakturabelop() {
        return fakturabelop;
    }

    /**
     * Replaces the ZERO default; for example, setFakturabelop(new BigDecimal("250.00")) fires 0,
     * then 250.00. BigDecimal.equals takes scale into account, so 250.0 and 250.00 are unequal
     * there, while compareTo returns 0 for them.
     */
    public void setFakturabelop(BigDecimal fakturabelop) {
        BigDecimal OldValue = this.fakturabelop;
        this.fakturabelop = fakturabelop;
        firePropertyChange("fakturabelop", OldValue, fakturabelop);
    }

    public BigDecimal getBelopeks() {
        return belopeks;
    }

    /**
     * Kept separately from fakturabelop; neither amount is recomputed when the other changes.
     */
    public void setBelopeks(BigDecimal belopeks) {
        BigDecimal OldValue = this.belopeks;
        this.belopeks = belopeks;
        firePropertyChange("belopeks", OldValue, belopeks);
    }

    public String getMotpostregnskap() {
        return motpostregnskap;
    }

    /**
     * A free String with no lookup or format applied before it is stored.
     */
    public void setMotpostregnskap(String motpostregnskap) {
        String OldValue = this.motpostregnskap;
        this.motpostregnskap = motpostregnskap;
        firePropertyChange("motpostregnskap", OldValue, motpostregnskap);
    }

    public int getBetalingsmateid() {
        return betalingsmateid;
    }

    /**
     * An int id that starts at 0; it has no link to the String betalingstekst, which has its own
     * setter.
     */
    public void setBetalingsmateid(int betalingsmateid) {
        int OldValue = this.betalingsmateid;
        this.betalingsmateid = betalingsmateid;
        firePropertyChange("betalingsmateid", OldValue, betalingsmateid);
    }

    public String getAvdelingid() {
        return avdelingid;
    }

    /**
     * Changes only avdelingid; avdelingid_intern is a separate String with its own event.
     */
    public void setAvdelingid(String avdelingid) {
        String OldValue = this.avdelingid;
        this.avdelingid = avdelingid;
        firePropertyChange("avdelingid", OldValue, avdelingid);
    }

    public int getBestiltavid() {
        return bestiltavid;
    }

    public void setBestiltavid(int bestiltavid) {
        int OldValue = this.bestiltavid;
        this.bestiltavid = bestiltavid;
        firePropertyChange("bestiltavid", OldValue, bestiltavid);
    }

    public int getKundeid() {
        return kundeid;
    }

    /**
     * Changes only kundeid. levertkundeid, hentekundeid and kundeid_intern are separate int
     * fields, each with its own setter and event.
     */
    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public String getMobil() {
        return mobil;
    }

    /**
     * mobil, telefon and fax are three independent String fields; setting one leaves the others as
     * they were.
     */
    public void setMobil(String mobil) {
        String OldValue = this.mobil;
        this.mobil = mobil;
        firePropertyChange("mobil", OldValue, mobil);
    }

    public int getParent_master_id() {
        return parent_master_id;
    }

    /**
     * Fires under the underscored name; for example, a change from 0 to 55 is reported as
     * "parent_master_id" with 0 and 55.
     */
    public void setParent_master_id(int parent_master_id) {
        int OldValue = this.parent_master_id;
        this.parent_master_id = parent_master_id;
        firePropertyChange("parent_master_id", OldValue, parent_master_id);
    }

    public BigDecimal getVfaktor() {
        return vfaktor;
    }

    /**
     * Null is stored as given, after which getVfaktor returns null instead of the ZERO default, so
     * arithmetic on the result must handle null.
     */
    public void setVfaktor(BigDecimal vfaktor) {
        BigDecimal OldValue = this.vfaktor;
        this.vfaktor = vfaktor;
        firePropertyChange("vfaktor", OldValue, vfaktor);
    }

    public String getNavn() {
        return navn;
    }

    /**
     * Belongs to the unprefixed address set (navn, adresse1 to adresse3, land, land_kode,
     * postnrid, poststed); the levert and hente sets change only through their own setters.
     */
    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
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

    public String getLand() {
        return land;
    }

    public void setLand(String land) {
        String OldValue = this.land;
        this.land = land;
        firePropertyChange("land", OldValue, land);
    }

    public String getLand_kode() {
        return land_kode;
    }

    /**
     * land and land_kode are set separately, and neither setter updates or checks the other.
     */
    public void setLand_kode(String land_kode) {
        String OldValue = this.land_kode;
        this.land_kode = land_kode;
        firePropertyChange("land_kode", OldValue, land_kode);
    }

    public String getPostnrid() {
        return postnrid;
    }

    /**
     * Held as a String, so a value such as "0150" keeps its leading zero.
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

    public String getFakturatype() {
        return fakturatype;
    }

    /**
     * A String whose content is not checked against any fixed set of values here.
     */
    public void setFakturatype(String fakturatype) {
        String OldValue = this.fakturatype;
        this.fakturatype = fakturatype;
        firePropertyChange("fakturatype", OldValue, fakturatype);
    }

    public int getLevertkundeid() {
        return levertkundeid;
    }

    /**
     * Belongs to the levert set, like levertnavn and the levert address fields, but it is an int,
     * like kundeid.
     */
    public void setLevertkundeid(int levertkundeid) {
        int OldValue = this.levertkundeid;
        this.levertkundeid = levertkundeid;
        firePropertyChange("levertkundeid", OldValue, levertkundeid);
    }

    public String getLevertnavn() {
        return levertnavn;
    }

    public void setLevertnavn(String levertnavn) {
        String OldValue = this.levertnavn;
        this.levertnavn = levertnavn;
        firePropertyChange("levertnavn", OldValue, levertnavn);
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

    public String getLevertland_kode() {
        return levertland_kode;
    }

    /**
     * Fired as "levertland_kode"; under JavaBeans rules, the accessor name getLevertland_kode
     * yields the same property name.
     */
    public void setLevertland_kode(String levertland_kode) {
        String OldValue = this.levertland_kode;
        this.levertland_kode = levertland_kode;
        firePropertyChange("levertland_kode", OldValue, levertland_kode);
    }

    public String getLevertland() {
        return levertland;
    }

    public void setLevertland(String levertland) {
        String OldValue = this.levertland;
        this.levertland = levertland;
        firePropertyChange("levertland", OldValue, levertland);
    }

    public String getHentetland_kode() {
        return hentetland_kode;
    }

    /**
     * Keeps the hentet spelling in both the method and the fired name, so code matching on a hente
     * prefix will not pick up this event.
     */
    public void setHentetland_kode(String hentetland_kode) {
        String OldValue = this.hentetland_kode;
        this.hentetland_kode = hentetland_kode;
        firePropertyChange("hentetland_kode", OldValue, hentetland_kode);
    }

    public String getHentetland() {
        return hentetland;
    }

    public void setHentetland(String hentetland) {
        String OldValue = this.hentetland;
        this.hentetland = hentetland;
        firePropertyChange("hentetland", OldValue, hentetland);
    }

    public boolean getBruksberettiget() {
        return bruksberettiget;
    }

    /**
     * The old value is false on a fresh object, so a first call with false fires false to false.
     */
    public void setBruksberettiget(boolean bruksberettiget) {
        boolean OldValue = this.bruksberettiget;
        this.bruksberettiget = bruksberettiget;
        firePropertyChange("bruksberettiget", OldValue, bruksberettiget);
    }

    public BigDecimal getBbrabattbelop() {
        return bbrabattbelop;
    }

    /**
     * A BigDecimal that starts at ZERO. It is independent of rabattprosent; setting either one
     * does not recompute the other.
     */
    public void setBbrabattbelop(BigDecimal bbrabattbelop) {
        BigDecimal OldValue = this.bbrabattbelop;
        this.bbrabattbelop = bbrabattbelop;
        firePropertyChange("bbrabattbelop", OldValue, bbrabattbelop);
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

    public int getHentekundeid() {
        return hentekundeid;
    }

    /**
     * An int id in the hente set, stored separately from hentenavn and the hente address fields.
     */
    public void setHentekundeid(int hentekundeid) {
        int OldValue = this.hentekundeid;
        this.hentekundeid = hentekundeid;
        firePropertyChange("hentekundeid", OldValue, hentekundeid);
    }

    public String getHentenavn() {
        return hentenavn;
    }

    /**
     * One of hentenavn, henteadresse1 to henteadresse3, hentepostnrid and hentepoststed; each is a
     * separate String with its own event, so filling the set fires six changes.
     */
    public void setHentenavn(String hentenavn) {
        String OldValue = this.hentenavn;
        this.hentenavn = hentenavn;
        firePropertyChange("hentenavn", OldValue, hentenavn);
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

    public int getBankkontoid() {
        return bankkontoid;
    }

    /**
     * An int that reads 0 until set, with no check that the id exists.
     */
    public void setBankkontoid(int bankkontoid) {
        int OldValue = this.bankkontoid;
        this.bankkontoid = bankkontoid;
        firePropertyChange("bankkontoid", OldValue, bankkontoid);
    }

    public String getOrdreutskriftkode() {
        return ordreutskriftkode;
    }

    /**
     * ordreutskriftkode and innkjopsutskriftkode are separate Strings with separate setters.
     */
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

    public int getBetalingsbetid() {
        return betalingsbetid;
    }

    /**
     * An int, while the similarly named leveringsbetid is a String.
     */
    public void setBetalingsbetid(int betalingsbetid) {
        int OldValue = this.betalingsbetid;
        this.betalingsbetid = betalingsbetid;
        firePropertyChange("betalingsbetid", OldValue, betalingsbetid);
    }

    public String getBetalingstekst() {
        return betalingstekst;
    }

    public void setBetalingstekst(String betalingstekst) {
        String OldValue = this.betalingstekst;
        this.betalingstekst = betalingstekst;
        firePropertyChange("betalingstekst", OldValue, betalingstekst);
    }

    public String getLeveringsmateid() {
        return leveringsmateid;
    }

    /**
     * A String id, unlike the int betalingsmateid; leveringsmatetekst is stored separately and is
     * not filled in from this value.
     */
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

    public String getKundensref() {
        return kundensref;
    }

    /**
     * kundensref and vaaresref are independent Strings; each setter reports only its own field.
     */
    public void setKundensref(String kundensref) {
        String OldValue = this.kundensref;
        this.kundensref = kundensref;
        firePropertyChange("kundensref", OldValue, kundensref);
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

    /**
     * annenref1 and annenref2 are set one at a time; there is no setter that updates both.
     */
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

    public int getPrisavtaleid() {
        return prisavtaleid;
    }

    /**
     * An int that starts at 0 and is stored without a range check.
     */
    public void setPrisavtaleid(int prisavtaleid) {
        int OldValue = this.prisavtaleid;
        this.prisavtaleid = prisavtaleid;
        firePropertyChange("prisavtaleid", OldValue, prisavtaleid);
    }

    public int getMomskode() {
        return momskode;
    }

    /**
     * An int, while momskodefrakt is a boolean; the two are set and fired separately.
     */
    public void setMomskode(int momskode) {
        int OldValue = this.momskode;
        this.momskode = momskode;
        firePropertyChange("momskode", OldValue, momskode);
    }

    public boolean getMomskodefrakt() {
        return momskodefrakt;
    }

    public void setMomskodefrakt(boolean momskodefrakt) {
        boolean OldValue = this.momskodefrakt;
        this.momskodefrakt = momskodefrakt;
        firePropertyChange("momskodefrakt", OldValue, momskodefrakt);
    }

    public BigDecimal getRabattprosent() {
        return rabattprosent;
    }

    /**
     * A BigDecimal stored as given, with no 0 to 100 bound; for example, 12.5 or -3 are kept
     * unchanged.
     */
    public void setRabattprosent(BigDecimal rabattprosent) {
        BigDecimal OldValue = this.rabattprosent;
        this.rabattprosent = rabattprosent;
        firePropertyChange("rabattprosent", OldValue, rabattprosent);
    }

    public int getLagerid() {
        return lagerid;
    }

    /**
     * Only lagerid changes; lagerid_intern keeps its own value and event.
     */
    public void setLagerid(int lagerid) {
        int OldValue = this.lagerid;
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
    }

    public String getSelgerid() {
        return selgerid;
    }

    /**
     * A String, like its counterpart selgerid_intern; each has its own setter.
     */
    public void setSelgerid(String selgerid) {
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        firePropertyChange("selgerid", OldValue, selgerid);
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

    /**
     * dimensjon1id and dimensjon2id are independent Strings, and each has an _intern counterpart
     * of the same type.
     */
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

    public String getDimensjon2id() {
        return dimensjon2id;
    }

    public void setDimensjon2id(String dimensjon2id) {
        String OldValue = this.dimensjon2id;
        this.dimensjon2id = dimensjon2id;
        firePropertyChange("dimensjon2id", OldValue, dimensjon2id);
    }

    public String getValutaid() {
        return valutaid;
    }

    /**
     * valutaid, valutakurs and valutaenhettype are three separate fields; changing one leaves the
     * other two as they are.
     */
    public void setValutaid(String valutaid) {
        String OldValue = this.valutaid;
        this.valutaid = valutaid;
        firePropertyChange("valutaid", OldValue, valutaid);
    }

    public int getFraktbrevnr() {
        return fraktbrevnr;
    }

    /**
     * An int with default 0, kept apart from spedisjon_regnr and the other shipping fields.
     */
    public void setFraktbrevnr(int fraktbrevnr) {
        int OldValue = this.fraktbrevnr;
        this.fraktbrevnr = fraktbrevnr;
        firePropertyChange("fraktbrevnr", OldValue, fraktbrevnr);
    }

    public boolean getSamlefaktura() {
        return samlefaktura;
    }

    /**
     * A boolean with default false; no other field is changed when it is set.
     */
    public void setSamlefaktura(boolean samlefaktura) {
        boolean OldValue = this.samlefaktura;
        this.samlefaktura = samlefaktura;
        firePropertyChange("samlefaktura", OldValue, samlefaktura);
    }

    public boolean getInternkunde() {
        return internkunde;
    }

    public void setInternkunde(boolean internkunde) {
        boolean OldValue = this.internkunde;
        this.internkunde = internkunde;
        firePropertyChange("internkunde", OldValue, internkunde);
    }

    public boolean getDellevering() {
        return dellevering;
    }

    public void setDellevering(boolean dellevering) {
        boolean OldValue = this.dellevering;
        this.dellevering = dellevering;
        firePropertyChange("dellevering", OldValue, dellevering);
    }

    public BigDecimal getBruttovekt() {
        return bruttovekt;
    }

    /**
     * bruttovekt and bruttovolum are BigDecimals that start at ZERO and accept any value,
     * including negatives.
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

    public int getAntallkolli() {
        return antallkolli;
    }

    /**
     * antallkolli and antall_pakker are two separate int counts, and neither setter updates the
     * other.
     */
    public void setAntallkolli(int antallkolli) {
        int OldValue = this.antallkolli;
        this.antallkolli = antallkolli;
        firePropertyChange("antallkolli", OldValue, antallkolli);
    }

    public boolean getValutaenhettype() {
        return valutaenhettype;
    }

    public void setValutaenhettype(boolean valutaenhettype) {
        boolean OldValue = this.valutaenhettype;
        this.valutaenhettype = valutaenhettype;
        firePropertyChange("valutaenhettype", OldValue, valutaenhettype);
    }

    public BigDecimal getValutakurs() {
        return valutakurs;
    }

    /**
     * A BigDecimal that starts at ZERO, so a fresh object returns 0 here, not null.
     */
    public void setValutakurs(BigDecimal valutakurs) {
        BigDecimal OldValue = this.valutakurs;
        this.valutakurs = valutakurs;
        firePropertyChange("valutakurs", OldValue, valutakurs);
    }

    public int getFremmedref() {
        return fremmedref;
    }

    /**
     * An int reference that defaults to 0; it is not checked against any other id field.
     */
    public void setFremmedref(int fremmedref) {
        int OldValue = this.fremmedref;
        this.fremmedref = fremmedref;
        firePropertyChange("fremmedref", OldValue, fremmedref);
    }

    public int getLagerid_intern() {
        return lagerid_intern;
    }

    /**
     * The _intern counterpart of lagerid; it has the same int type but a different fired name.
     */
    public void setLagerid_intern(int lagerid_intern) {
        int OldValue = this.lagerid_intern;
        this.lagerid_intern = lagerid_intern;
        firePropertyChange("lagerid_intern", OldValue, lagerid_intern);
    }

    public String getAvdelingid_intern() {
        return avdelingid_intern;
    }

    public void setAvdelingid_intern(String avdelingid_intern) {
        String OldValue = this.avdelingid_intern;
        this.avdelingid_intern = avdelingid_intern;
        firePropertyChange("avdelingid_intern", OldValue, avdelingid_intern);
    }

    public String getCust_idref1() {
        return cust_idref1;
    }

    /**
     * Fired as "cust_idref1", the underscored field name, which matches what JavaBeans
     * introspection derives from getCust_idref1.
     */
    public void setCust_idref1(String cust_idref1) {
        String OldValue = this.cust_idref1;
        this.cust_idref1 = cust_idref1;
        firePropertyChange("cust_idref1", OldValue, cust_idref1);
    }

    public int getRegnskapsperiode() {
        return regnskapsperiode;
    }

    /**
     * regnskapsperiode and regnskapsaar are plain ints with no range check, so values such as 0 or
     * 13 are stored unchanged.
     */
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

    public String getPonumber() {
        return ponumber;
    }

    /**
     * A String, so any alphanumeric content is kept as given.
     */
    public void setPonumber(String ponumber) {
        String OldValue = this.ponumber;
        this.ponumber = ponumber;
        firePropertyChange("ponumber", OldValue, ponumber);
    }

    public String getKidreferanse() {
        return kidreferanse;
    }

    /**
     * A String, so digits and any leading zeros are kept exactly as passed.
     */
    public void setKidreferanse(String kidreferanse) {
        String OldValue = this.kidreferanse;
        this.kidreferanse = kidreferanse;
        firePropertyChange("kidreferanse", OldValue, kidreferanse);
    }

    public String getEpost() {
        return epost;
    }

    public void setEpost(String epost) {
        String OldValue = this.epost;
        this.epost = epost;
        firePropertyChange("epost", OldValue, epost);
    }

    public Timestamp getOpprettetdato() {
        return opprettetdato;
    }

    /**
     * Takes a java.sql.Timestamp; the change fires the previous Timestamp, which is null on a
     * fresh object.
     */
    public void setOpprettetdato(Timestamp opprettetdato) {
        Timestamp OldValue = this.opprettetdato;
        this.opprettetdato = opprettetdato;
        firePropertyChange("opprettetdato", OldValue, opprettetdato);
    }

    public boolean getRentenota() {
        return rentenota;
    }

    /**
     * A boolean with default false, set independently of every other flag.
     */
    public void setRentenota(boolean rentenota) {
        boolean OldValue = this.rentenota;
        this.rentenota = rentenota;
        firePropertyChange("rentenota", OldValue, rentenota);
    }

    public int getFactoringknr() {
        return factoringknr;
    }

    public void setFactoringknr(int factoringknr) {
        int OldValue = this.factoringknr;
        this.factoringknr = factoringknr;
        firePropertyChange("factoringknr", OldValue, factoringknr);
    }

    public BigDecimal getFastpris() {
        return fastpris;
    }

    /**
     * fastpris, fastprisstatus and fastpristxt are separate fields; setting the amount does not
     * change the status flag or the text.
     */
    public void setFastpris(BigDecimal fastpris) {
        BigDecimal OldValue = this.fastpris;
        this.fastpris = fastpris;
        firePropertyChange("fastpris", OldValue, fastpris);
    }

    public boolean getFastprisstatus() {
        return fastprisstatus;
    }

    public void setFastprisstatus(boolean fastprisstatus) {
        boolean OldValue = this.fastprisstatus;
        this.fastprisstatus = fastprisstatus;
        firePropertyChange("fastprisstatus", OldValue, fastprisstatus);
    }

    public String getFastpristxt() {
        return fastpristxt;
    }

    public void setFastpristxt(String fastpristxt) {
        String OldValue = this.fastpristxt;
        this.fastpristxt = fastpristxt;
        firePropertyChange("fastpristxt", OldValue, fastpristxt);
    }

    public int getSpeditorid() {
        return speditorid;
    }

    /**
     * speditorid and grenseovergangid are separate ints, each starting at 0.
     */
    public void setSpeditorid(int speditorid) {
        int OldValue = this.speditorid;
        this.speditorid = speditorid;
        firePropertyChange("speditorid", OldValue, speditorid);
    }

    public int getGrenseovergangid() {
        return grenseovergangid;
    }

    public void setGrenseovergangid(int grenseovergangid) {
        int OldValue = this.grenseovergangid;
        this.grenseovergangid = grenseovergangid;
        firePropertyChange("grenseovergangid", OldValue, grenseovergangid);
    }

    public String getSelgerid_intern() {
        return selgerid_intern;
    }

    /**
     * The _intern counterpart of selgerid; both are Strings.
     */
    public void setSelgerid_intern(String selgerid_intern) {
        String OldValue = this.selgerid_intern;
        this.selgerid_intern = selgerid_intern;
        firePropertyChange("selgerid_intern", OldValue, selgerid_intern);
    }

    public String getProsjektid_intern() {
        return prosjektid_intern;
    }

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

    public int getKundeid_intern() {
        return kundeid_intern;
    }

    /**
     * An int like kundeid, but stored and fired under the name "kundeid_intern".
     */
    public void setKundeid_intern(int kundeid_intern) {
        int OldValue = this.kundeid_intern;
        this.kundeid_intern = kundeid_intern;
        firePropertyChange("kundeid_intern", OldValue, kundeid_intern);
    }

    public BigDecimal getLass_frakt() {
        return lass_frakt;
    }

    /**
     * A BigDecimal that starts at ZERO and is fired under the underscored name "lass_frakt".
     */
    public void setLass_frakt(BigDecimal lass_frakt) {
        BigDecimal OldValue = this.lass_frakt;
        this.lass_frakt = lass_frakt;
        firePropertyChange("lass_frakt", OldValue, lass_frakt);
    }

    public String getSpedisjon_notat() {
        return spedisjon_notat;
    }

    public void setSpedisjon_notat(String spedisjon_notat) {
        String OldValue = this.spedisjon_notat;
        this.spedisjon_notat = spedisjon_notat;
        firePropertyChange("spedisjon_notat", OldValue, spedisjon_notat);
    }

    public String getSpedisjon_regnr() {
        return spedisjon_regnr;
    }

    /**
     * spedisjon_notat and spedisjon_regnr are separate Strings, each with its own event.
     */
    public void setSpedisjon_regnr(String spedisjon_regnr) {
        String OldValue = this.spedisjon_regnr;
        this.spedisjon_regnr = spedisjon_regnr;
        firePropertyChange("spedisjon_regnr", OldValue, spedisjon_regnr);
    }

    public int getInnkjopsnr() {
        return innkjopsnr;
    }

    /**
     * An int, kept separate from the String levfakturanr and the int fakturanr.
     */
    public void setInnkjopsnr(int innkjopsnr) {
        int OldValue = this.innkjopsnr;
        this.innkjopsnr = innkjopsnr;
        firePropertyChange("innkjopsnr", OldValue, innkjopsnr);
    }

    public String getSertifisering() {
        return sertifisering;
    }

    public void setSertifisering(String sertifisering) {
        String OldValue = this.sertifisering;
        this.sertifisering = sertifisering;
        firePropertyChange("sertifisering", OldValue, sertifisering);
    }

    public String getLevfakturanr() {
        return levfakturanr;
    }

    /**
     * A String, unlike the int fakturanr; neither field is derived from the other.
     */
    public void setLevfakturanr(String levfakturanr) {
        String OldValue = this.levfakturanr;
        this.levfakturanr = levfakturanr;
        firePropertyChange("levfakturanr", OldValue, levfakturanr);
    }

    public boolean getProsjektordre() {
        return prosjektordre;
    }

    /**
     * A boolean separate from prosjekt_autoinnmelding and prosjektid; setting it changes none of
     * them.
     */
    public void setProsjektordre(boolean prosjektordre) {
        boolean OldValue = this.prosjektordre;
        this.prosjektordre = prosjektordre;
        firePropertyChange("prosjektordre", OldValue, prosjektordre);
    }

    public String getSaksbehandler() {
        return saksbehandler;
    }

    public void setSaksbehandler(String saksbehandler) {
        String OldValue = this.saksbehandler;
        this.saksbehandler = saksbehandler;
        firePropertyChange("saksbehandler", OldValue, saksbehandler);
    }

    public BigDecimal getBelopkontant() {
        return belopkontant;
    }

    /**
     * belopkontant and belopkort each start at ZERO and are not summed or checked against
     * fakturabelop.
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

    public int getIssuerid() {
        return issuerid;
    }

    /**
     * An int that defaults to 0, with no link to paymentstatus.
     */
    public void setIssuerid(int issuerid) {
        int OldValue = this.issuerid;
        this.issuerid = issuerid;
        firePropertyChange("issuerid", OldValue, issuerid);
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        String OldValue = this.fax;
        this.fax = fax;
        firePropertyChange("fax", OldValue, fax);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    /**
     * Not refreshed when other setters run; endretdato changes only when this method is called.
     */
    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public String getOpprettetav() {
        return opprettetav;
    }

    /**
     * opprettetav and endretav are independent Strings; this setter does not touch endretdato.
     */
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
     * A String stored as given, separate from sessionid and lock_id.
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
     * An int code stored without any check against a list of allowed values.
     */
    public void setPaymentstatus(int paymentstatus) {
        int OldValue = this.paymentstatus;
        this.paymentstatus = paymentstatus;
        firePropertyChange("paymentstatus", OldValue, paymentstatus);
    }

    public Date getTilbudutlopsdato() {
        return tilbudutlopsdato;
    }

    /**
     * A java.util.Date that starts at null, with no ordering check against ordredato.
     */
    public void setTilbudutlopsdato(Date tilbudutlopsdato) {
        Date OldValue = this.tilbudutlopsdato;
        this.tilbudutlopsdato = tilbudutlopsdato;
        firePropertyChange("tilbudutlopsdato", OldValue, tilbudutlopsdato);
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

    /**
     * rekvirent and rekvisisjonsnr are separate Strings, each with its own setter.
     */
    public void setRekvisisjonsnr(String rekvisisjonsnr) {
        String OldValue = this.rekvisisjonsnr;
        this.rekvisisjonsnr = rekvisisjonsnr;
        firePropertyChange("rekvisisjonsnr", OldValue, rekvisisjonsnr);
    }

    public String getAvsnittid() {
        return avsnittid;
    }

    /**
     * A String like avsnittid_intern; the two are not kept in step.
     */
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

    public boolean getProsjekt_autoinnmelding() {
        return prosjekt_autoinnmelding;
    }

    /**
     * A boolean fired under its underscored name "prosjekt_autoinnmelding".
     */
    public void setProsjekt_autoinnmelding(boolean prosjekt_autoinnmelding) {
        boolean OldValue = this.prosjekt_autoinnmelding;
        this.prosjekt_autoinnmelding = prosjekt_autoinnmelding;
        firePropertyChange("prosjekt_autoinnmelding", OldValue, prosjekt_autoinnmelding);
    }

    public int getAntall_pakker() {
        return antall_pakker;
    }

    /**
     * An int count, separate from antallkolli.
     */
    public void setAntall_pakker(int antall_pakker) {
        int OldValue = this.antall_pakker;
        this.antall_pakker = antall_pakker;
        firePropertyChange("antall_pakker", OldValue, antall_pakker);
    }

    public String getEdilokasjon() {
        return edilokasjon;
    }

    public void setEdilokasjon(String edilokasjon) {
        String OldValue = this.edilokasjon;
        this.edilokasjon = edilokasjon;
        firePropertyChange("edilokasjon", OldValue, edilokasjon);
    }

    public String getOrder_response() {
        return order_response;
    }

    /**
     * A String fired as "order_response"; its content is not parsed here.
     */
    public void setOrder_response(String order_response) {
        String OldValue = this.order_response;
        this.order_response = order_response;
        firePropertyChange("order_response", OldValue, order_response);
    }

    public String getHentetedilokasjon() {
        return hentetedilokasjon;
    }

    /**
     * edilokasjon, hentetedilokasjon and levertedilokasjon are three independent Strings; the
     * hentet spelling matches hentetland.
     */
    public void setHentetedilokasjon(String hentetedilokasjon) {
        String OldValue = this.hentetedilokasjon;
        this.hentetedilokasjon = hentetedilokasjon;
        firePropertyChange("hentetedilokasjon", OldValue, hentetedilokasjon);
    }

    public String getLevertedilokasjon() {
        return levertedilokasjon;
    }

    public void setLevertedilokasjon(String levertedilokasjon) {
        String OldValue = this.levertedilokasjon;
        this.levertedilokasjon = levertedilokasjon;
        firePropertyChange("levertedilokasjon", OldValue, levertedilokasjon);
    }

    public String getKilde() {
        return kilde;
    }

    /**
     * A String stored as given, with no fixed set of values enforced here.
     */
    public void setKilde(String kilde) {
        String OldValue = this.kilde;
        this.kilde = kilde;
        firePropertyChange("kilde", OldValue, kilde);
    }

    public Timestamp getFaktura_timestamp() {
        return faktura_timestamp;
    }

    /**
     * A java.sql.Timestamp, while fakturadato is a java.util.Date; the two are set separately and
     * not synchronised.
     */
    public void setFaktura_timestamp(Timestamp faktura_timestamp) {
        Timestamp OldValue = this.faktura_timestamp;
        this.faktura_timestamp = faktura_timestamp;
        firePropertyChange("faktura_timestamp", OldValue, faktura_timestamp);
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        String OldValue = this.contract;
        this.contract = contract;
        firePropertyChange("contract", OldValue, contract);
    }

    public Date getLevdatobekreftet() {
        return levdatobekreftet;
    }

    /**
     * levdatobekreftet and levdatoonsket are separate Dates, and neither setter changes
     * leveringsdato.
     */
    public void setLevdatobekreftet(Date levdatobekreftet) {
        Date OldValue = this.levdatobekreftet;
        this.levdatobekreftet = levdatobekreftet;
        firePropertyChange("levdatobekreftet", OldValue, levdatobekreftet);
    }

    public Date getLevdatoonsket() {
        return levdatoonsket;
    }

    public void setLevdatoonsket(Date levdatoonsket) {
        Date OldValue = this.levdatoonsket;
        this.levdatoonsket = levdatoonsket;
        firePropertyChange("levdatoonsket", OldValue, levdatoonsket);
    }

    public int getOrdretypeid() {
        return ordretypeid;
    }

    /**
     * An int that starts at 0 and has no check against a list of types.
     */
    public void setOrdretypeid(int ordretypeid) {
        int OldValue = this.ordretypeid;
        this.ordretypeid = ordretypeid;
        firePropertyChange("ordretypeid", OldValue, ordretypeid);
    }

    public boolean getRestordre() {
        return restordre;
    }

    /**
     * A boolean with default false, set independently of dellevering.
     */
    public void setRestordre(boolean restordre) {
        boolean OldValue = this.restordre;
        this.restordre = restordre;
        firePropertyChange("restordre", OldValue, restordre);
    }

    public int getTilbudsnr() {
        return tilbudsnr;
    }

    /**
     * An int, separate from ordrenr and fakturanr.
     */
    public void setTilbudsnr(int tilbudsnr) {
        int OldValue = this.tilbudsnr;
        this.tilbudsnr = tilbudsnr;
        firePropertyChange("tilbudsnr", OldValue, tilbudsnr);
    }

    public String getSessionid() {
        return sessionid;
    }

    /**
     * A String that starts at null, with no link to lock_id or workstationid.
     */
    public void setSessionid(String sessionid) {
        String OldValue = this.sessionid;
        this.sessionid = sessionid;
        firePropertyChange("sessionid", OldValue, sessionid);
    }

    public String getLock_id() {
        return lock_id;
    }

    /**
     * Fired under the underscored name "lock_id"; the value is stored exactly as given.
     */
    public void setLock_id(String lock_id) {
        String OldValue = this.lock_id;
        this.lock_id = lock_id;
        firePropertyChange("lock_id", OldValue, lock_id);
    }

    public int getHodeid() {
        return hodeid;
    }

    /**
     * An int separate from the key field stathodeid; changing it does not change the key that
     * getKey names.
     */
    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public String getTelefon() {
        return telefon;
    }

    /**
     * The last column setter. It follows the same save, assign and fire order as all the others,
     * with "telefon" as the fired name.
     */
    public void setTelefon(String telefon) {
        String OldValue = this.telefon;
        this.telefon = telefon;
        firePropertyChange("telefon", OldValue, telefon);
    }
}
