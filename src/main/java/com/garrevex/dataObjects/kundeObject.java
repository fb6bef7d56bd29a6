/*
 * Keeps the columns of a kunde row in fields and sends every change made through a column setter
 * to the inherited firePropertyChange, with the property name, previous value and new value.
 * getTable and getKey return private constants shared by all instances. dbkey is a public
 * per-object field that code can also write directly. Fields that look paired, such as an id and
 * its name or the two address sets, are written independently: no setter looks anything up, copies
 * between fields or clears a related one.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table kunde, keyed by kundeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class kundeObject extends GarrevexModel {

    /**
     * Private, so the table name is available to other code only through getTable.
     */
    private static final String table = "kunde";
    /**
     * Names the key column; the key value itself is kundeid, read through getKundeid.
     */
    private static final String key = "kundeid";

    /**
     * Public, unlike the other classes' dbkey, so code can assign it without setDbkey; getDbkey
     * returns whichever value was written last by either route, and neither route fires an event.
     */
    public String dbkey = null;

    /**
     * Starts at 0, so a fresh object's getKundeid cannot tell a missing key from a stored 0.
     */
    private int kundeid;
    /**
     * Held as a String, so leading zeros, spaces or other characters in the given text are kept
     * exactly as supplied.
     */
    private String orgnr;
    private String navn;
    private String adresse1;
    private String telefon;
    private String bransjeid;
    private String bransjenavn;
    private String kilde;
    /**
     * BigDecimal columns here start at BigDecimal.ZERO, so their getters return zero rather than
     * null until a setter stores something else.
     */
    private BigDecimal saldo = BigDecimal.ZERO;
    private String eniroid;
    private String edilokasjon;
    private String bankkontonr;
    private String selgerid;
    private String adresse2;
    private String adresse3;
    private String postnrid;
    private String poststed;
    private String land_kode;
    private String land;
    private String valutaid;
    private String email;
    /**
     * Boolean columns start false, so a fresh object reports every flag as off.
     */
    private boolean brukegenrabatt;
    private int prisavtaleid;
    private String mobil;
    private String vat_nbr;
    private String telefax;
    private String webadresse;
    private String ppoststed;
    private Timestamp opprettetdato;
    private String virkekode;
    private String kommunenr;
    private String kommunenavn;
    private String fylke;
    /**
     * lon and lat are Strings and are never parsed here; any text, including text that is not a
     * number, is accepted.
     */
    private String lon;
    private String lat;
    private String landid;
    private String editype;
    private String ediorganisasjon;
    private String naceidnavn;
    private int blankettid;
    private boolean kredittsjekk;
    private boolean renteberegne;
    private String kundegruppe1id;
    private String kundegruppe2id;
    private int momskode;
    private int lagerid;
    private String avdelingid;
    private String prosjektid;
    private boolean passiv;
    private boolean visnotatiordre;
    private String notater;
    private int kjedenr;
    private String leveringsbetid;
    private String leveringsmateid;
    private String padresse1;
    private String ppostnrid;
    private String padresse2;
    private String padresse3;
    private String pland;
    private String pland_kode;
    /**
     * Both rebate columns default to zero and are not combined or applied to anything in this
     * class.
     */
    private BigDecimal fakturarabatt = BigDecimal.ZERO;
    private BigDecimal linjerabatt = BigDecimal.ZERO;
    private boolean bruksberettiget;
    private boolean diverse;
    private int bankkontoid;
    private boolean factoring;
    private int kundetypeid;
    private int betalingsbetid;
    private boolean fakturagebyr;
    private boolean delleveranse;
    private boolean samlefaktura;
    private boolean internkunde;
    private String dimensjon1id;
    private String dimensjon2id;
    /**
     * A separate int from kundeid; setting one never changes the other.
     */
    private int kundeid_intern;
    private String selgernavn;
    private String eannr;
    private int hovedbok;
    private int betalingsmaateid;
    private String sertifiseringer;
    /**
     * The java.util.Date columns fodselsdato, stiftelsesdato and kredittsjekkdato hold whatever
     * instance the caller supplies, so later mutation of that instance shows through the getter
     * with no event.
     */
    private Date fodselsdato;
    private String endretav;
    private String landnavn;
    private boolean synkes;
    private boolean synket;
    private String naceid;
    private int fastprisavtaleid;
    private int sortimentavtaleid;
    private String valutanavn;
    private String kundegruppe1navn;
    private String blankettnavn;
    private String kundegruppe2navn;
    private String prisavtalenavn;
    private String kildeid;
    private BigDecimal kredittbelop = BigDecimal.ZERO;
    private int factoringknr;
    private String purre;
    private String avgiftsfritatt;
    private int statistikkplassid;
    private BigDecimal rentesats = BigDecimal.ZERO;
    private int varetekstid;
    private int fraktkodeid;
    private String kraftfor_bruksnr;
    private String kraftfor_festenr;
    private String kraftfor_gardsnr;
    /**
     * Stored separately from kundeid, kundeid_intern and external_id; none of these four is
     * derived from another.
     */
    private String id;
    private int landsdelid;
    private Date stiftelsesdato;
    private String hovedkontor;
    private int kontaktpersid;
    private int leveringsadrid;
    private String regmate;
    private int saneringid;
    private String statustype;
    private String fastprisavtalenavn;
    private String sortimentavtalenavn;
    private String external_id;
    private Timestamp endretdato;
    private Date kredittsjekkdato;
    private int pakkekodeid;
    private String utenforavgiftsomr;
    private boolean foretaksregistrert;
    private BigDecimal fraktkost_m3 = BigDecimal.ZERO;
    private int grenseovergangid;
    private boolean mvaregistrert;
    private int speditorid;

    /**
     * Every instance returns the same constant here, whatever its field values.
     */
    @Override
    public String getTable() {
        return table;
    }

    /**
     * Returns the column name, not the key value.
     */
    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDbkey() {
        return dbkey;
    }

    /**
     * Stores the argument as given, null included, and fires no event, unlike the column setters.
     */
    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getKundeid() {
        return kundeid;
    }

    /**
     * Changing the key column does not touch dbkey; if both must agree, the caller sets both.
     */
    public void setKundeid(int kundeid) {
        // Captured before the assignment so the old value can be passed; reading it afterwards
        // would give the new value.
        int OldValue = this.kundeid;
        // Assigned before firePropertyChange, so code that reads getKundeid during that call
        // already gets the new value.
        this.kundeid = kundeid;
        // Example: on a fresh object setKundeid(1001) passes 0 as old and 1001 as new; calling it
        // again with 1001 passes 1001 and 1001, since the setter does not skip unchanged values.
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public String getOrgnr() {
        return orgnr;
    }

    /**
     * No format or checksum check is done; the value, null or empty included, is stored before the
     * event.
     */
    public void setOrgnr(String orgnr) {
        String OldValue = this.orgnr;
        this.orgnr = orgnr;
        firePropertyChange("orgnr", OldValue, orgnr);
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
        String OldValue = this.adresse1;
        this.adresse1 = adresse1;
        firePropertyChange("adresse1", OldValue, adresse1);
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        String OldValue = this.telefon;
        this.telefon = telefon;
        firePropertyChange("telefon", OldValue, telefon);
    }

    public String getBransjeid() {
        return bransjeid;
    }

    /**
     * Setting the id does not look up or clear bransjenavn; the name keeps its old value until
     * setBransjenavn is called.
     */
    public void setBransjeid(String bransjeid) {
        String OldValue = this.bransjeid;
        this.bransjeid = bransjeid;
        firePropertyChange("bransjeid", OldValue, bransjeid);
    }

    public String getBransjenavn() {
        return bransjenavn;
    }

    public void setBransjenavn(String bransjenavn) {
        String OldValue = this.bransjenavn;
        this.bransjenavn = bransjenavn;
        firePropertyChange("bransjenavn", OldValue, bransjenavn);
    }

    public String getKilde() {
        return kilde;
    }

    public void setKilde(String kilde) {
        String OldValue = this.kilde;
        this.kilde = kilde;
        firePropertyChange("kilde", OldValue, kilde);
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    /**
     * Example: on a fresh object setSaldo(new BigDecimal("250.50")) passes ZERO as old and 250.50
     * as new; setSaldo(null) afterwards makes getSaldo return null instead of zero.
     */
    public void setSaldo(BigDecimal saldo) {
        BigDecimal OldValue = this.saldo;
        this.saldo = saldo;
        firePropertyChange("saldo", OldValue, saldo);
    }

    public String getEniroid() {
        return eniroid;
    }

    public void setEniroid(String eniroid) {
        String OldValue = this.eniroid;
        this.eniroid = eniroid;
        firePropertyChange("eniroid", OldValue, eniroid);
    }

    public String getEdilokasjon() {
        return edilokasjon;
    }

    public void setEdilokasjon(String edilokasjon) {
        String OldValue = this.edilokasjon;
        this.edilokasjon = edilokasjon;
        firePropertyChange("edilokasjon", OldValue, edilokasjon);
    }

    public String getBankkontonr() {
        return bankkontonr;
    }

    public void setBankkontonr(String bankkontonr) {
        String OldValue = this.bankkontonr;
        this.bankkontonr = bankkontonr;
        firePropertyChange("bankkontonr", OldValue, bankkontonr);
    }

    public String getSelgerid() {
        return selgerid;
    }

    /**
     * selgernavn is not updated here; the id and the name change only through their own setters.
     */
    public void setSelgerid(String selgerid) {
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        firePropertyChange("selgerid", OldValue, selgerid);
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
     * Writes only the postnrid column; poststed is left as it was, so the two can disagree after
     * this call.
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

    public String getLand_kode() {
        return land_kode;
    }

    /**
     * land_kode, land, landid and landnavn are four separate fields, and none is filled in from
     * another.
     */
    public void setLand_kode(String land_kode) {
        String OldValue = this.land_kode;
        this.land_kode = land_kode;
        firePropertyChange("land_kode", OldValue, land_kode);
    }

    public String getLand() {
        return land;
    }

    public void setLand(String land) {
        String OldValue = this.land;
        this.land = land;
        firePropertyChange("land", OldValue, land);
    }

    public String getValutaid() {
        return valutaid;
    }

    /**
     * Does not change valutanavn; each of the pair must be set on its own.
     */
    public void setValutaid(String valutaid) {
        String OldValue = this.valutaid;
        this.valutaid = valutaid;
        firePropertyChange("valutaid", OldValue, valutaid);
    }

    public String getEmail() {
        return email;
    }

    /**
     * Any text is accepted, with no check of its form.
     */
    public void setEmail(String email) {
        String OldValue = this.email;
        this.email = email;
        firePropertyChange("email", OldValue, email);
    }

    public boolean getBrukegenrabatt() {
        return brukegenrabatt;
    }

    /**
     * Stored as a flag only; nothing here reads fakturarabatt or linjerabatt depending on it.
     */
    public void setBrukegenrabatt(boolean brukegenrabatt) {
        boolean OldValue = this.brukegenrabatt;
        this.brukegenrabatt = brukegenrabatt;
        firePropertyChange("brukegenrabatt", OldValue, brukegenrabatt);
    }

    public int getPrisavtaleid() {
        return prisavtaleid;
    }

    /**
     * Setting the id leaves prisavtalenavn unchanged; 0 is both the default and a value a caller
     * may store.
     */
    public void setPrisavtaleid(int prisavtaleid) {
        int OldValue = this.prisavtaleid;
        this.prisavtaleid = prisavtaleid;
        firePropertyChange("prisavtaleid", OldValue, prisavtaleid);
    }

    public String getMobil() {
        return mobil;
    }

    public void setMobil(String mobil) {
        String OldValue = this.mobil;
        this.mobil = mobil;
        firePropertyChange("mobil", OldValue, mobil);
    }

    public String getVat_nbr() {
        return vat_nbr;
    }

    public void setVat_nbr(String vat_nbr) {
        String OldValue = this.vat_nbr;
        this.vat_nbr = vat_nbr;
        firePropertyChange("vat_nbr", OldValue, vat_nbr);
    }

    public String getTelefax() {
        return telefax;
    }

    public void setTelefax(String telefax) {
        String OldValue = this.telefax;
        this.telefax = telefax;
        firePropertyChange("telefax", OldValue, telefax);
    }

    public String getWebadresse() {
        return webadresse;
    }

    public void setWebadresse(String webadresse) {
        String OldValue = this.webadresse;
        this.webadresse = webadresse;
        firePropertyChange("webadresse", OldValue, webadresse);
    }

    public String getPpoststed() {
        return ppoststed;
    }

    public void setPpoststed(String ppoststed) {
        String OldValue = this.ppoststed;
        this.ppoststed = ppoststed;
        firePropertyChange("ppoststed", OldValue, ppoststed);
    }

    public Timestamp getOpprettetdato() {
        return opprettetdato;
    }

    /**
     * Keeps the caller's Timestamp instance, which is mutable because Timestamp extends
     * java.util.Date.
     */
    public void setOpprettetdato(Timestamp opprettetdato) {
        Timestamp OldValue = this.opprettetdato;
        this.opprettetdato = opprettetdato;
        firePropertyChange("opprettetdato", OldValue, opprettetdato);
    }

    public String getVirkekode() {
        return virkekode;
    }

    public void setVirkekode(String virkekode) {
        String OldValue = this.virkekode;
        this.virkekode = virkekode;
        firePropertyChange("virkekode", OldValue, virkekode);
    }

    public String getKommunenr() {
        return kommunenr;
    }

    /**
     * Kept as a String, so leading zeros in the given text are kept; kommunenavn and fylke are not
     * derived from it.
     */
    public void setKommunenr(String kommunenr) {
        String OldValue = this.kommunenr;
        this.kommunenr = kommunenr;
        firePropertyChange("kommunenr", OldValue, kommunenr);
    }

    public String getKommunenavn() {
        return kommunenavn;
    }

    public void setKommunenavn(String kommunenavn) {
        String OldValue = this.kommunenavn;
        this.kommunenavn = kommunenavn;
        firePropertyChange("kommunenavn", OldValue, kommunenavn);
    }

    public String getFylke() {
        return fylke;
    }

    public void setFylke(String fylke) {
        String OldValue = this.fylke;
        this.fylke = fylke;
        firePropertyChange("fylke", OldValue, fylke);
    }

    public String getLon() {
        return lon;
    }

    /**
     * Stored as text and never parsed, so an empty string or a malformed number is kept unchanged.
     */
    public void setLon(String lon) {
        String OldValue = this.lon;
        this.lon = lon;
        firePropertyChange("lon", OldValue, lon);
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        String OldValue = this.lat;
        this.lat = lat;
        firePropertyChange("lat", OldValue, lat);
    }

    public String getLandid() {
        return landid;
    }

    /**
     * Writes only landid; land, land_kode and landnavn keep their values.
     */
    public void setLandid(String landid) {
        String OldValue = this.landid;
        this.landid = landid;
        firePropertyChange("landid", OldValue, landid);
    }

    public String getEditype() {
        return editype;
    }

    public void setEditype(String editype) {
        String OldValue = this.editype;
        this.editype = editype;
        firePropertyChange("editype", OldValue, editype);
    }

    public String getEdiorganisasjon() {
        return ediorganisasjon;
    }

    public void setEdiorganisasjon(String ediorganisasjon) {
        String OldValue = this.ediorganisasjon;
        this.ediorganisasjon = ediorganisasjon;
        firePropertyChange("ediorganisasjon", OldValue, ediorganisasjon);
    }

    public String getNaceidnavn() {
        return naceidnavn;
    }

    public void setNaceidnavn(String naceidnavn) {
        String OldValue = this.naceidnavn;
        this.naceidnavn = naceidnavn;
        firePropertyChange("naceidnavn", OldValue, naceidnavn);
    }

    public int getBlankettid() {
        return blankettid;
    }

    public void setBlankettid(int blankettid) {
        int OldValue = this.blankettid;
        this.blankettid = blankettid;
        firePropertyChange("blankettid", OldValue, blankettid);
    }

    public boolean getKredittsjekk() {
        return kredittsjekk;
    }

    /**
     * Independent of kredittsjekkdato: turning the flag on does not stamp a date, and turning it
     * off does not clear one.
     */
    public void setKredittsjekk(boolean kredittsjekk) {
        boolean OldValue = this.kredittsjekk;
        this.kredittsjekk = kredittsjekk;
        firePropertyChange("kredittsjekk", OldValue, kredittsjekk);
    }

    public boolean getRenteberegne() {
        return renteberegne;
    }

    /**
     * Independent of rentesats; the flag can be true while the rate is still zero, and the
     * reverse.
     */
    public void setRenteberegne(boolean renteberegne) {
        boolean OldValue = this.renteberegne;
        this.renteberegne = renteberegne;
        firePropertyChange("renteberegne", OldValue, renteberegne);
    }

    public String getKundegruppe1id() {
        return kundegruppe1id;
    }

    /**
     * kundegruppe1navn is not changed here, and the second group's fields are separate from the
     * first's.
     */
    public void setKundegruppe1id(String kundegruppe1id) {
        String OldValue = this.kundegruppe1id;
        this.kundegruppe1id = kundegruppe1id;
        firePropertyChange("kundegruppe1id", OldValue, kundegruppe1id);
    }

    public String getKundegruppe2id() {
        return kundegruppe2id;
    }

    public void setKundegruppe2id(String kundegruppe2id) {
        String OldValue = this.kundegruppe2id;
        this.kundegruppe2id = kundegruppe2id;
        firePropertyChange("kundegruppe2id", OldValue, kundegruppe2id);
    }

    public int getMomskode() {
        return momskode;
    }

    public void setMomskode(int momskode) {
        int OldValue = this.momskode;
        this.momskode = momskode;
        firePropertyChange("momskode", OldValue, momskode);
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        int OldValue = this.lagerid;
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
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

    public boolean getPassiv() {
        return passiv;
    }

    /**
     * Example: on a fresh object setPassiv(true) passes false as old and true as new; this class
     * uses the flag for nothing else.
     */
    public void setPassiv(boolean passiv) {
        boolean OldValue = this.passiv;
        this.passiv = passiv;
        firePropertyChange("passiv", OldValue, passiv);
    }

    public boolean getVisnotatiordre() {
        return visnotatiordre;
    }

    /**
     * Only the flag is stored; notater is neither read nor changed by this setter.
     */
    public void setVisnotatiordre(boolean visnotatiordre) {
        boolean OldValue = this.visnotatiordre;
        this.visnotatiordre = visnotatiordre;
        firePropertyChange("visnotatiordre", OldValue, visnotatiordre);
    }

    public String getNotater() {
        return notater;
    }

    public void setNotater(String notater) {
        String OldValue = this.notater;
        this.notater = notater;
        firePropertyChange("notater", OldValue, notater);
    }

    public int getKjedenr() {
        return kjedenr;
    }

    public void setKjedenr(int kjedenr) {
        int OldValue = this.kjedenr;
        this.kjedenr = kjedenr;
        firePropertyChange("kjedenr", OldValue, kjedenr);
    }

    public String getLeveringsbetid() {
        return leveringsbetid;
    }

    public void setLeveringsbetid(String leveringsbetid) {
        String OldValue = this.leveringsbetid;
        this.leveringsbetid = leveringsbetid;
        firePropertyChange("leveringsbetid", OldValue, leveringsbetid);
    }

    public String getLeveringsmateid() {
        return leveringsmateid;
    }

    public void setLeveringsmateid(String leveringsmateid) {
        String OldValue = this.leveringsmateid;
        this.leveringsmateid = leveringsmateid;
        firePropertyChange("leveringsmateid", OldValue, leveringsmateid);
    }

    public String getPadresse1() {
        return padresse1;
    }

    /**
     * The padresse/ppostnrid/ppoststed/pland set is separate from adresse1–3, postnrid, poststed
     * and land; nothing copies one set into the other.
     */
    public void setPadresse1(String padresse1) {
        String OldValue = this.padresse1;
        this.padresse1 = padresse1;
        firePropertyChange("padresse1", OldValue, padresse1);
    }

    public String getPpostnrid() {
        return ppostnrid;
    }

    public void setPpostnrid(String ppostnrid) {
        String OldValue = this.ppostnrid;
        this.ppostnrid = ppostnrid;
        firePropertyChange("ppostnrid", OldValue, ppostnrid);
    }

    public String getPadresse2() {
        return padresse2;
    }

    public void setPadresse2(String padresse2) {
        String OldValue = this.padresse2;
        this.padresse2 = padresse2;
        firePropertyChange("padresse2", OldValue, padresse2);
    }

    public String getPadresse3() {
        return padresse3;
    }

    public void setPadresse3(String padresse3) {
        String OldValue = this.padresse3;
        this.padresse3 = padresse3;
        firePropertyChange("padresse3", OldValue, padresse3);
    }

    public String getPland() {
        return pland;
    }

    public void setPland(String pland) {
        String OldValue = this.pland;
        this.pland = pland;
        firePropertyChange("pland", OldValue, pland);
    }

    public String getPland_kode() {
        return pland_kode;
    }

    public void setPland_kode(String pland_kode) {
        String OldValue = this.pland_kode;
        this.pland_kode = pland_kode;
        firePropertyChange("pland_kode", OldValue, pland_kode);
    }

    public BigDecimal getFakturarabatt() {
        return fakturarabatt;
    }

    /**
     * Stored as given with no range check, so negative or very large values are kept; null
     * replaces the zero default.
     */
    public void setFakturarabatt(BigDecimal fakturarabatt) {
        BigDecimal OldValue = this.fakturarabatt;
        this.fakturarabatt = fakturarabatt;
        firePropertyChange("fakturarabatt", OldValue, fakturarabatt);
    }

    public BigDecimal getLinjerabatt() {
        return linjerabatt;
    }

    /**
     * Not combined with fakturarabatt anywhere in this class.
     */
    public void setLinjerabatt(BigDecimal linjerabatt) {
        BigDecimal OldValue = this.linjerabatt;
        this.linjerabatt = linjerabatt;
        firePropertyChange("linjerabatt", OldValue, linjerabatt);
    }

    public boolean getBruksberettiget() {
        return bruksberettiget;
    }

    public void setBruksberettiget(boolean bruksberettiget) {
        boolean OldValue = this.bruksberettiget;
        this.bruksberettiget = bruksberettiget;
        firePropertyChange("bruksberettiget", OldValue, bruksberettiget);
    }

    public boolean getDiverse() {
        return diverse;
    }

    public void setDiverse(boolean diverse) {
        boolean OldValue = this.diverse;
        this.diverse = diverse;
        firePropertyChange("diverse", OldValue, diverse);
    }

    public int getBankkontoid() {
        return bankkontoid;
    }

    public void setBankkontoid(int bankkontoid) {
        int OldValue = this.bankkontoid;
        this.bankkontoid = bankkontoid;
        firePropertyChange("bankkontoid", OldValue, bankkontoid);
    }

    public boolean getFactoring() {
        return factoring;
    }

    /**
     * Setting the flag does not check or set factoringknr, which keeps its own value, 0 by
     * default.
     */
    public void setFactoring(boolean factoring) {
        boolean OldValue = this.factoring;
        this.factoring = factoring;
        firePropertyChange("factoring", OldValue, factoring);
    }

    public int getKundetypeid() {
        return kundetypeid;
    }

    public void setKundetypeid(int kundetypeid) {
        int OldValue = this.kundetypeid;
        this.kundetypeid = kundetypeid;
        firePropertyChange("kundetypeid", OldValue, kundetypeid);
    }

    public int getBetalingsbetid() {
        return betalingsbetid;
    }

    public void setBetalingsbetid(int betalingsbetid) {
        int OldValue = this.betalingsbetid;
        this.betalingsbetid = betalingsbetid;
        firePropertyChange("betalingsbetid", OldValue, betalingsbetid);
    }

    public boolean getFakturagebyr() {
        return fakturagebyr;
    }

    public void setFakturagebyr(boolean fakturagebyr) {
        boolean OldValue = this.fakturagebyr;
        this.fakturagebyr = fakturagebyr;
        firePropertyChange("fakturagebyr", OldValue, fakturagebyr);
    }

    public boolean getDelleveranse() {
        return delleveranse;
    }

    public void setDelleveranse(boolean delleveranse) {
        boolean OldValue = this.delleveranse;
        this.delleveranse = delleveranse;
        firePropertyChange("delleveranse", OldValue, delleveranse);
    }

    public boolean getSamlefaktura() {
        return samlefaktura;
    }

    public void setSamlefaktura(boolean samlefaktura) {
        boolean OldValue = this.samlefaktura;
        this.samlefaktura = samlefaktura;
        firePropertyChange("samlefaktura", OldValue, samlefaktura);
    }

    public boolean getInternkunde() {
        return internkunde;
    }

    /**
     * Independent of kundeid_intern; the flag may be true while that id is still 0.
     */
    public void setInternkunde(boolean internkunde) {
        boolean OldValue = this.internkunde;
        this.internkunde = internkunde;
        firePropertyChange("internkunde", OldValue, internkunde);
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

    public int getKundeid_intern() {
        return kundeid_intern;
    }

    /**
     * Any int is accepted, including kundeid's own value; no check relates the two.
     */
    public void setKundeid_intern(int kundeid_intern) {
        int OldValue = this.kundeid_intern;
        this.kundeid_intern = kundeid_intern;
        firePropertyChange("kundeid_intern", OldValue, kundeid_intern);
    }

    public String getSelgernavn() {
        return selgernavn;
    }

    public void setSelgernavn(String selgernavn) {
        String OldValue = this.selgernavn;
        this.selgernavn = selgernavn;
        firePropertyChange("selgernavn", OldValue, selgernavn);
    }

    public String getEannr() {
        return eannr;
    }

    public void setEannr(String eannr) {
        String OldValue = this.eannr;
        this.eannr = eannr;
        firePropertyChange("eannr", OldValue, eannr);
    }

    public int getHovedbok() {
        return hovedbok;
    }

    public void setHovedbok(int hovedbok) {
        int OldValue = this.hovedbok;
        this.hovedbok = hovedbok;
        firePropertyChange("hovedbok", OldValue, hovedbok);
    }

    public int getBetalingsmaateid() {
        return betalingsmaateid;
    }

    public void setBetalingsmaateid(int betalingsmaateid) {
        int OldValue = this.betalingsmaateid;
        this.betalingsmaateid = betalingsmaateid;
        firePropertyChange("betalingsmaateid", OldValue, betalingsmaateid);
    }

    public String getSertifiseringer() {
        return sertifiseringer;
    }

    public void setSertifiseringer(String sertifiseringer) {
        String OldValue = this.sertifiseringer;
        this.sertifiseringer = sertifiseringer;
        firePropertyChange("sertifiseringer", OldValue, sertifiseringer);
    }

    public Date getFodselsdato() {
        return fodselsdato;
    }

    /**
     * The caller's Date instance is stored itself; the old value passed along is the previous
     * instance, or null on a fresh object.
     */
    public void setFodselsdato(Date fodselsdato) {
        Date OldValue = this.fodselsdato;
        this.fodselsdato = fodselsdato;
        firePropertyChange("fodselsdato", OldValue, fodselsdato);
    }

    public String getEndretav() {
        return endretav;
    }

    public void setEndretav(String endretav) {
        String OldValue = this.endretav;
        this.endretav = endretav;
        firePropertyChange("endretav", OldValue, endretav);
    }

    public String getLandnavn() {
        return landnavn;
    }

    public void setLandnavn(String landnavn) {
        String OldValue = this.landnavn;
        this.landnavn = landnavn;
        firePropertyChange("landnavn", OldValue, landnavn);
    }

    public boolean getSynkes() {
        return synkes;
    }

    /**
     * synkes and synket are separate flags; setting one leaves the other unchanged.
     */
    public void setSynkes(boolean synkes) {
        boolean OldValue = this.synkes;
        this.synkes = synkes;
        firePropertyChange("synkes", OldValue, synkes);
    }

    public boolean getSynket() {
        return synket;
    }

    /**
     * Nothing here sets this flag when synkes changes, or the reverse.
     */
    public void setSynket(boolean synket) {
        boolean OldValue = this.synket;
        this.synket = synket;
        firePropertyChange("synket", OldValue, synket);
    }

    public String getNaceid() {
        return naceid;
    }

    public void setNaceid(String naceid) {
        String OldValue = this.naceid;
        this.naceid = naceid;
        firePropertyChange("naceid", OldValue, naceid);
    }

    public int getFastprisavtaleid() {
        return fastprisavtaleid;
    }

    /**
     * Writes only the id; fastprisavtalenavn is left as it was.
     */
    public void setFastprisavtaleid(int fastprisavtaleid) {
        int OldValue = this.fastprisavtaleid;
        this.fastprisavtaleid = fastprisavtaleid;
        firePropertyChange("fastprisavtaleid", OldValue, fastprisavtaleid);
    }

    public int getSortimentavtaleid() {
        return sortimentavtaleid;
    }

    public void setSortimentavtaleid(int sortimentavtaleid) {
        int OldValue = this.sortimentavtaleid;
        this.sortimentavtaleid = sortimentavtaleid;
        firePropertyChange("sortimentavtaleid", OldValue, sortimentavtaleid);
    }

    public String getValutanavn() {
        return valutanavn;
    }

    public void setValutanavn(String valutanavn) {
        String OldValue = this.valutanavn;
        this.valutanavn = valutanavn;
        firePropertyChange("valutanavn", OldValue, valutanavn);
    }

    public String getKundegruppe1navn() {
        return kundegruppe1navn;
    }

    public void setKundegruppe1navn(String kundegruppe1navn) {
        String OldValue = this.kundegruppe1navn;
        this.kundegruppe1navn = kundegruppe1navn;
        firePropertyChange("kundegruppe1navn", OldValue, kundegruppe1navn);
    }

    public String getBlankettnavn() {
        return blankettnavn;
    }

    public void setBlankettnavn(String blankettnavn) {
        String OldValue = this.blankettnavn;
        this.blankettnavn = blankettnavn;
        firePropertyChange("blankettnavn", OldValue, blankettnavn);
    }

    public String getKundegruppe2navn() {
        return kundegruppe2navn;
    }

    public void setKundegruppe2navn(String kundegruppe2navn) {
        String OldValue = this.kundegruppe2navn;
        this.kundegruppe2navn = kundegruppe2navn;
        firePropertyChange("kundegruppe2navn", OldValue, kundegruppe2navn);
    }

    public String getPrisavtalenavn() {
        return prisavtalenavn;
    }

    public void setPrisavtalenavn(String prisavtalenavn) {
        String OldValue = this.prisavtalenavn;
        this.prisavtalenavn = prisavtalenavn;
        firePropertyChange("prisavtalenavn", OldValue, prisavtalenavn);
    }

    public String getKildeid() {
        return kildeid;
    }

    public void setKildeid(String kildeid) {
        String OldValue = this.kildeid;
        this.kildeid = kildeid;
        firePropertyChange("kildeid", OldValue, kildeid);
    }

    public BigDecimal getKredittbelop() {
        return kredittbelop;
    }

    /**
     * Not compared with saldo in this class; each amount changes only through its own setter.
     */
    public void setKredittbelop(BigDecimal kredittbelop) {
        BigDecimal OldValue = this.kredittbelop;
        this.kredittbelop = kredittbelop;
        firePropertyChange("kredittbelop", OldValue, kredittbelop);
    }

    public int getFactoringknr() {
        return factoringknr;
    }

    public void setFactoringknr(int factoringknr) {
        int OldValue = this.factoringknr;
        this.factoringknr = factoringknr;
        firePropertyChange("factoringknr", OldValue, factoringknr);
    }

    public String getPurre() {
        return purre;
    }

    public void setPurre(String purre) {
        String OldValue = this.purre;
        this.purre = purre;
        firePropertyChange("purre", OldValue, purre);
    }

    public String getAvgiftsfritatt() {
        return avgiftsfritatt;
    }

    public void setAvgiftsfritatt(String avgiftsfritatt) {
        String OldValue = this.avgiftsfritatt;
        this.avgiftsfritatt = avgiftsfritatt;
        firePropertyChange("avgiftsfritatt", OldValue, avgiftsfritatt);
    }

    public int getStatistikkplassid() {
        return statistikkplassid;
    }

    public void setStatistikkplassid(int statistikkplassid) {
        int OldValue = this.statistikkplassid;
        this.statistikkplassid = statistikkplassid;
        firePropertyChange("statistikkplassid", OldValue, statistikkplassid);
    }

    public BigDecimal getRentesats() {
        return rentesats;
    }

    /**
     * Stored as given, with no check against renteberegne, and zero until set.
     */
    public void setRentesats(BigDecimal rentesats) {
        BigDecimal OldValue = this.rentesats;
        this.rentesats = rentesats;
        firePropertyChange("rentesats", OldValue, rentesats);
    }

    public int getVaretekstid() {
        return varetekstid;
    }

    public void setVaretekstid(int varetekstid) {
        int OldValue = this.varetekstid;
        this.varetekstid = varetekstid;
        firePropertyChange("varetekstid", OldValue, varetekstid);
    }

    public int getFraktkodeid() {
        return fraktkodeid;
    }

    public void setFraktkodeid(int fraktkodeid) {
        int OldValue = this.fraktkodeid;
        this.fraktkodeid = fraktkodeid;
        firePropertyChange("fraktkodeid", OldValue, fraktkodeid);
    }

    public String getKraftfor_bruksnr() {
        return kraftfor_bruksnr;
    }

    /**
     * The three kraftfor_ columns are set independently and are not joined or validated together
     * here.
     */
    public void setKraftfor_bruksnr(String kraftfor_bruksnr) {
        String OldValue = this.kraftfor_bruksnr;
        this.kraftfor_bruksnr = kraftfor_bruksnr;
        firePropertyChange("kraftfor_bruksnr", OldValue, kraftfor_bruksnr);
    }

    public String getKraftfor_festenr() {
        return kraftfor_festenr;
    }

    public void setKraftfor_festenr(String kraftfor_festenr) {
        String OldValue = this.kraftfor_festenr;
        this.kraftfor_festenr = kraftfor_festenr;
        firePropertyChange("kraftfor_festenr", OldValue, kraftfor_festenr);
    }

    public String getKraftfor_gardsnr() {
        return kraftfor_gardsnr;
    }

    public void setKraftfor_gardsnr(String kraftfor_gardsnr) {
        String OldValue = this.kraftfor_gardsnr;
        this.kraftfor_gardsnr = kraftfor_gardsnr;
        firePropertyChange("kraftfor_gardsnr", OldValue, kraftfor_gardsnr);
    }

    public String getId() {
        return id;
    }

    /**
     * A String id distinct from the int kundeid; neither setter touches the other field.
     */
    public void setId(String id) {
        String OldValue = this.id;
        this.id = id;
        firePropertyChange("id", OldValue, id);
    }

    public int getLandsdelid() {
        return landsdelid;
    }

    public void setLandsdelid(int landsdelid) {
        int OldValue = this.landsdelid;
        this.landsdelid = landsdelid;
        firePropertyChange("landsdelid", OldValue, landsdelid);
    }

    public Date getStiftelsesdato() {
        return stiftelsesdato;
    }

    /**
     * Keeps the caller's Date instance; later changes to it are visible through getStiftelsesdato
     * without an event.
     */
    public void setStiftelsesdato(Date stiftelsesdato) {
        Date OldValue = this.stiftelsesdato;
        this.stiftelsesdato = stiftelsesdato;
        firePropertyChange("stiftelsesdato", OldValue, stiftelsesdato);
    }

    public String getHovedkontor() {
        return hovedkontor;
    }

    public void setHovedkontor(String hovedkontor) {
        String OldValue = this.hovedkontor;
        this.hovedkontor = hovedkontor;
        firePropertyChange("hovedkontor", OldValue, hovedkontor);
    }

    public int getKontaktpersid() {
        return kontaktpersid;
    }

    public void setKontaktpersid(int kontaktpersid) {
        int OldValue = this.kontaktpersid;
        this.kontaktpersid = kontaktpersid;
        firePropertyChange("kontaktpersid", OldValue, kontaktpersid);
    }

    public int getLeveringsadrid() {
        return leveringsadrid;
    }

    public void setLeveringsadrid(int leveringsadrid) {
        int OldValue = this.leveringsadrid;
        this.leveringsadrid = leveringsadrid;
        firePropertyChange("leveringsadrid", OldValue, leveringsadrid);
    }

    public String getRegmate() {
        return regmate;
    }

    public void setRegmate(String regmate) {
        String OldValue = this.regmate;
        this.regmate = regmate;
        firePropertyChange("regmate", OldValue, regmate);
    }

    public int getSaneringid() {
        return saneringid;
    }

    public void setSaneringid(int saneringid) {
        int OldValue = this.saneringid;
        this.saneringid = saneringid;
        firePropertyChange("saneringid", OldValue, saneringid);
    }

    public String getStatustype() {
        return statustype;
    }

    public void setStatustype(String statustype) {
        String OldValue = this.statustype;
        this.statustype = statustype;
        firePropertyChange("statustype", OldValue, statustype);
    }

    public String getFastprisavtalenavn() {
        return fastprisavtalenavn;
    }

    public void setFastprisavtalenavn(String fastprisavtalenavn) {
        String OldValue = this.fastprisavtalenavn;
        this.fastprisavtalenavn = fastprisavtalenavn;
        firePropertyChange("fastprisavtalenavn", OldValue, fastprisavtalenavn);
    }

    public String getSortimentavtalenavn() {
        return sortimentavtalenavn;
    }

    public void setSortimentavtalenavn(String sortimentavtalenavn) {
        String OldValue = this.sortimentavtalenavn;
        this.sortimentavtalenavn = sortimentavtalenavn;
        firePropertyChange("sortimentavtalenavn", OldValue, sortimentavtalenavn);
    }

    public String getExternal_id() {
        return external_id;
    }

    /**
     * Stored apart from kundeid and id; no lookup or uniqueness check happens here.
     */
    public void setExternal_id(String external_id) {
        String OldValue = this.external_id;
        this.external_id = external_id;
        firePropertyChange("external_id", OldValue, external_id);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    /**
     * Not set automatically by the other setters; it changes only when this setter is called.
     */
    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public Date getKredittsjekkdato() {
        return kredittsjekkdato;
    }

    /**
     * Changing this date does not set kredittsjekk, and the stored Date is the caller's own
     * instance.
     */
    public void setKredittsjekkdato(Date kredittsjekkdato) {
        Date OldValue = this.kredittsjekkdato;
        this.kredittsjekkdato = kredittsjekkdato;
        firePropertyChange("kredittsjekkdato", OldValue, kredittsjekkdato);
    }

    public int getPakkekodeid() {
        return pakkekodeid;
    }

    public void setPakkekodeid(int pakkekodeid) {
        int OldValue = this.pakkekodeid;
        this.pakkekodeid = pakkekodeid;
        firePropertyChange("pakkekodeid", OldValue, pakkekodeid);
    }

    public String getUtenforavgiftsomr() {
        return utenforavgiftsomr;
    }

    public void setUtenforavgiftsomr(String utenforavgiftsomr) {
        String OldValue = this.utenforavgiftsomr;
        this.utenforavgiftsomr = utenforavgiftsomr;
        firePropertyChange("utenforavgiftsomr", OldValue, utenforavgiftsomr);
    }

    public boolean getForetaksregistrert() {
        return foretaksregistrert;
    }

    public void setForetaksregistrert(boolean foretaksregistrert) {
        boolean OldValue = this.foretaksregistrert;
        this.foretaksregistrert = foretaksregistrert;
        firePropertyChange("foretaksregistrert", OldValue, foretaksregistrert);
    }

    public BigDecimal getFraktkost_m3() {
        return fraktkost_m3;
    }

    /**
     * Zero by default; like the other BigDecimal setters it accepts null, which the getter then
     * returns.
     */
    public void setFraktkost_m3(BigDecimal fraktkost_m3) {
        BigDecimal OldValue = this.fraktkost_m3;
        this.fraktkost_m3 = fraktkost_m3;
        firePropertyChange("fraktkost_m3", OldValue, fraktkost_m3);
    }

    public int getGrenseovergangid() {
        return grenseovergangid;
    }

    public void setGrenseovergangid(int grenseovergangid) {
        int OldValue = this.grenseovergangid;
        this.grenseovergangid = grenseovergangid;
        firePropertyChange("grenseovergangid", OldValue, grenseovergangid);
    }

    public boolean getMvaregistrert() {
        return mvaregistrert;
    }

    /**
     * A boolean separate from the String columns avgiftsfritatt and utenforavgiftsomr; none of
     * them is derived from another.
     */
    public void setMvaregistrert(boolean mvaregistrert) {
        boolean OldValue = this.mvaregistrert;
        this.mvaregistrert = mvaregistrert;
        firePropertyChange("mvaregistrert", OldValue, mvaregistrert);
    }

    public int getSpeditorid() {
        return speditorid;
    }

    /**
     * Same old/new/fire order as the other int setters, so on a fresh object the first call passes
     * 0 as the old value.
     */
    public void setSpeditorid(int speditorid) {
        int OldValue = this.speditorid;
        this.speditorid = speditorid;
        firePropertyChange("speditorid", OldValue, speditorid);
    }
}
