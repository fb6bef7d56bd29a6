/*
 * Mirrors one leverandor row as a bean with well over a hundred columns, each one a private field
 * behind a getter and a setter. All the setters follow one pattern: capture the current value,
 * assign the argument, then call GarrevexModel's firePropertyChange with the lower-case column
 * name and both values, so any listener on the base class sees each edit after the field already
 * holds it. getTable and getKey supply GarrevexModel with the constant table name and key column,
 * and dbkey carries a separate per-instance string. Nothing here validates or converts input;
 * fields default to 0, false or null, except the BigDecimal amounts, which start at zero.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table leverandor, keyed by leverandorid. Each column is a bound property named as the
 * lower-cased column.
 */
public class leverandorObject extends GarrevexModel {

    /**
     * The table and key-column names returned by getTable and getKey; being static final, they are
     * the same pair for every instance.
     */
    private static final String table = "leverandor";
    private static final String key = "leverandorid";

    /**
     * Declared public, unlike every other field, so code that holds the object can read or assign
     * it without getDbkey or setDbkey; either way, no change event is fired for it.
     */
    public String dbkey = null;

    /**
     * The column named by key; as an int it is 0 until set, so this field alone cannot tell a
     * fresh object from a row whose id really is 0.
     */
    private int leverandorid;
    /**
     * saldo and the other BigDecimal fields (linjerabatt, fakturarabatt, kontantarabatt,
     * kredittbelop, avtaltkurs, terminkontraktkurs) start at BigDecimal.ZERO, so their getters
     * return zero instead of null on a new object.
     */
    private BigDecimal saldo = BigDecimal.ZERO;
    private int kontaktpersid;
    private int leveringsadrid;
    private int bankkontoid;
    /**
     * String fields default to null, and their setters store whatever is passed, including null or
     * empty text, with no trimming or length check.
     */
    private String navn;
    private String orgnr;
    private String adresse1;
    private String telefon;
    private String nobb_lev_nr;
    /**
     * Boolean fields default to false. Their accessors use the get prefix, which is the standard
     * JavaBeans getter form; the is prefix is only an allowed alternative for booleans.
     */
    private boolean nobb_lev;
    private String selgerid;
    private String postnrid;
    private String poststed;
    private String land;
    private String land_kode;
    private String adresse2;
    private String adresse3;
    private BigDecimal linjerabatt = BigDecimal.ZERO;
    private boolean diverse;
    private BigDecimal fakturarabatt = BigDecimal.ZERO;
    private String leveringsmateid;
    private String leveringsbetid;
    private String valutaid;
    private int kundetypeid;
    private int prisavtaleid;
    private int betalingsbetid;
    private boolean delleveranse;
    private boolean momskode;
    private boolean samlefaktura;
    /**
     * int fields such as hovedbok start at 0 and cannot hold null, so an unset value and an
     * explicit 0 look the same.
     */
    private int hovedbok;
    private String email;
    private String webadresse;
    private String eannr;
    private String notater;
    private boolean passiv;
    /**
     * The address columns come in two sets, one without and one with the p prefix (padresse1 to
     * padresse3, ppostnrid, ppoststed, pland, pland_kode). Each is an independent field, and no
     * setter copies values from one set to the other.
     */
    private String padresse1;
    private String ppostnrid;
    private String ppoststed;
    private String pland_kode;
    private BigDecimal kontantarabatt = BigDecimal.ZERO;
    private int kontantantdager;
    private String gln_lokasjon;
    private boolean innkjop;
    private String landid;
    private String meldingtelexfax;
    private String omkostninginnland;
    private String omkostningutland;
    private String myndighetsrapporteringstekst;
    private String myndighetsrapporteringskode;
    /**
     * Several ids have a matching name field (kundegruppe1id and kundegruppe1navn, valutaid and
     * valutanavn, blankettid and blankettnavn, naceid and naceidnavn, meldinglandid and
     * meldinglandnavn, betalestilleverandorid and betalestilleverandornavn). This class never
     * fills a name from its id, so a caller that changes one must set the other for the two to
     * agree.
     */
    private String kundegruppe1id;
    private String kundegruppe2id;
    private String valutanavn;
    private int blankettid;
    private String blankettnavn;
    private String meldinglandid;
    private int betalestilleverandorid;
    private String naceid;
    private String kilde;
    private String telefax;
    private String mobil;
    private String padresse2;
    private String pland;
    private int kjedenr;
    private boolean factoring;
    /**
     * Kept apart from factoring: setting the number leaves the boolean as it was, and setting the
     * boolean leaves the number as it was.
     */
    private int factoringknr;
    private boolean kredittsjekk;
    private BigDecimal kredittbelop = BigDecimal.ZERO;
    private boolean kid;
    private boolean remittering;
    private int saneringid;
    private boolean fakturagebyr;
    private String enhetstypeid;
    private String sektorkodeid;
    private String kommunenr;
    private boolean mvaregistrert;
    private boolean foretaksregistrert;
    private String varslingsanvisning;
    private BigDecimal avtaltkurs = BigDecimal.ZERO;
    /**
     * terminkontraktnr is text and terminkontraktkurs is a BigDecimal starting at zero; they are
     * set separately and are not checked against each other.
     */
    private String terminkontraktnr;
    private BigDecimal terminkontraktkurs = BigDecimal.ZERO;
    private String sjekkode;
    private String avtaltmed;
    private String meldingtelexfaxnr;
    private String meldingattention;
    private String kundenrleverandor;
    private String opprettetav;
    /**
     * nelfoavtalefra and nelfoavtaletil are set one at a time, and no check here keeps the first
     * before the second; either may be null.
     */
    private Date nelfoavtalefra;
    private Date nelfoavtaletil;
    private String nelfoavtaleid;
    private Date nelforabattlestinn;
    private String nelfoversjon;
    private String avgiftsfritatt;
    /**
     * lat and lon are kept as Strings, so no numeric parsing or range check happens on them here.
     */
    private String lat;
    private String lon;
    private int landsdelid;
    private String fylke;
    private String kommunenavn;
    private String virkekode;
    private Date stiftelsesdato;
    private String hovedkontor;
    private String landnavn;
    private String regmate;
    private String statustype;
    private boolean synkes;
    /**
     * varetekstid is an int, so it reads 0 until set, unlike the String fields around it that read
     * null.
     */
    private int varetekstid;
    private String kundegruppe1navn;
    private String betalestilleverandornavn;
    private String naceidnavn;
    private String padresse3;
    private String meldinglandnavn;
    private String kundegruppe2navn;
    private String bankkontonr;
    private String pakkeprefix;
    /**
     * The only field typed java.sql.Timestamp; every other time field in this class is a
     * java.util.Date. Timestamp.equals(Object) returns false when the other object is a plain Date
     * that is not a Timestamp, even at the same instant.
     */
    private Timestamp endretdato;
    private String bankadresse1;
    private String bankadresse2;
    private String bankadresse3;
    private String bankkode;
    private String banknavn;
    private String landkodeidbank;
    private String swiftadresse;
    private String nobb_deltagertype;
    private String nobb_bransje;
    private String nobb_kjede;
    private boolean gront_punkt;
    private boolean speditor;

    /**
     * getTable and getKey are the only places in this class that expose the table name and the key
     * column name.
     */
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

    /**
     * A plain assignment with no change event, unlike every column setter, so listeners are not
     * told when dbkey changes.
     */
    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    /**
     * Example: on a fresh object, setLeverandorid(1001) stores 1001 and fires ("leverandorid", 0,
     * 1001); a second identical call passes (1001, 1001) to firePropertyChange.
     */
    public void setLeverandorid(int leverandorid) {
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    /**
     * Returns the held BigDecimal instance itself; BigDecimal is immutable, so a caller cannot
     * change saldo through the returned value.
     */
    public BigDecimal getSaldo() {
        return saldo;
    }

    /**
     * The new amount replaces the old one rather than being added to it. Example: with saldo at
     * ZERO, setSaldo(new BigDecimal("150.00")) leaves saldo at 150.00 and fires ("saldo", 0,
     * 150.00). Passing null replaces the zero default, after which getSaldo returns null.
     */
    public void setSaldo(BigDecimal saldo) {
        // Read before the assignment so the event carries the replaced amount; with the two lines
        // swapped, both arguments would be the new amount.
        BigDecimal OldValue = this.saldo;
        this.saldo = saldo;
        firePropertyChange("saldo", OldValue, saldo);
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

    public int getBankkontoid() {
        return bankkontoid;
    }

    public void setBankkontoid(int bankkontoid) {
        int OldValue = this.bankkontoid;
        this.bankkontoid = bankkontoid;
        firePropertyChange("bankkontoid", OldValue, bankkontoid);
    }

    public String getNavn() {
        return navn;
    }

    /**
     * The field is assigned before firePropertyChange, so a listener that calls getNavn while
     * handling the event already reads the new name.
     */
    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getOrgnr() {
        return orgnr;
    }

    public void setOrgnr(String orgnr) {
        String OldValue = this.orgnr;
        this.orgnr = orgnr;
        firePropertyChange("orgnr", OldValue, orgnr);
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

    public String getNobb_lev_nr() {
        return nobb_lev_nr;
    }

    public void setNobb_lev_nr(String nobb_lev_nr) {
        String OldValue = this.nobb_lev_nr;
        this.nobb_lev_nr = nobb_lev_nr;
        firePropertyChange("nobb_lev_nr", OldValue, nobb_lev_nr);
    }

    public boolean getNobb_lev() {
        return nobb_lev;
    }

    /**
     * Example: on a fresh object, setNobb_lev(true) fires ("nobb_lev", false, true); nobb_lev_nr
     * is a separate String field and is not touched.
     */
    public void setNobb_lev(boolean nobb_lev) {
        boolean OldValue = this.nobb_lev;
        this.nobb_lev = nobb_lev;
        firePropertyChange("nobb_lev", OldValue, nobb_lev);
    }

    public String getSelgerid() {
        return selgerid;
    }

    public void setSelgerid(String selgerid) {
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        firePropertyChange("selgerid", OldValue, selgerid);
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

    public void setLand_kode(String land_kode) {
        String OldValue = this.land_kode;
        this.land_kode = land_kode;
        firePropertyChange("land_kode", OldValue, land_kode);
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

    public BigDecimal getLinjerabatt() {
        return linjerabatt;
    }

    /**
     * Stores the value with its scale as passed, with no rounding, so new BigDecimal("12.5") and
     * new BigDecimal("12.50") stay distinct and BigDecimal.equals treats them as unequal.
     */
    public void setLinjerabatt(BigDecimal linjerabatt) {
        BigDecimal OldValue = this.linjerabatt;
        this.linjerabatt = linjerabatt;
        firePropertyChange("linjerabatt", OldValue, linjerabatt);
    }

    public boolean getDiverse() {
        return diverse;
    }

    public void setDiverse(boolean diverse) {
        boolean OldValue = this.diverse;
        this.diverse = diverse;
        firePropertyChange("diverse", OldValue, diverse);
    }

    public BigDecimal getFakturarabatt() {
        return fakturarabatt;
    }

    public void setFakturarabatt(BigDecimal fakturarabatt) {
        BigDecimal OldValue = this.fakturarabatt;
        this.fakturarabatt = fakturarabatt;
        firePropertyChange("fakturarabatt", OldValue, fakturarabatt);
    }

    public String getLeveringsmateid() {
        return leveringsmateid;
    }

    public void setLeveringsmateid(String leveringsmateid) {
        String OldValue = this.leveringsmateid;
        this.leveringsmateid = leveringsmateid;
        firePropertyChange("leveringsmateid", OldValue, leveringsmateid);
    }

    public String getLeveringsbetid() {
        return leveringsbetid;
    }

    public void setLeveringsbetid(String leveringsbetid) {
        String OldValue = this.leveringsbetid;
        this.leveringsbetid = leveringsbetid;
        firePropertyChange("leveringsbetid", OldValue, leveringsbetid);
    }

    public String getValutaid() {
        return valutaid;
    }

    public void setValutaid(String valutaid) {
        String OldValue = this.valutaid;
        this.valutaid = valutaid;
        firePropertyChange("valutaid", OldValue, valutaid);
    }

    public int getKundetypeid() {
        return kundetypeid;
    }

    /**
     * An int argument cannot be null, so this property never holds null; 0 is both the default and
     * a value a caller can set explicitly.
     */
    public void setKundetypeid(int kundetypeid) {
        int OldValue = this.kundetypeid;
        this.kundetypeid = kundetypeid;
        firePropertyChange("kundetypeid", OldValue, kundetypeid);
    }

    public int getPrisavtaleid() {
        return prisavtaleid;
    }

    public void setPrisavtaleid(int prisavtaleid) {
        int OldValue = this.prisavtaleid;
        this.prisavtaleid = prisavtaleid;
        firePropertyChange("prisavtaleid", OldValue, prisavtaleid);
    }

    public int getBetalingsbetid() {
        return betalingsbetid;
    }

    public void setBetalingsbetid(int betalingsbetid) {
        int OldValue = this.betalingsbetid;
        this.betalingsbetid = betalingsbetid;
        firePropertyChange("betalingsbetid", OldValue, betalingsbetid);
    }

    public boolean getDelleveranse() {
        return delleveranse;
    }

    public void setDelleveranse(boolean delleveranse) {
        boolean OldValue = this.delleveranse;
        this.delleveranse = delleveranse;
        firePropertyChange("delleveranse", OldValue, delleveranse);
    }

    public boolean getMomskode() {
        return momskode;
    }

    public void setMomskode(boolean momskode) {
        boolean OldValue = this.momskode;
        this.momskode = momskode;
        firePropertyChange("momskode", OldValue, momskode);
    }

    public boolean getSamlefaktura() {
        return samlefaktura;
    }

    public void setSamlefaktura(boolean samlefaktura) {
        boolean OldValue = this.samlefaktura;
        this.samlefaktura = samlefaktura;
        firePropertyChange("samlefaktura", OldValue, samlefaktura);
    }

    public int getHovedbok() {
        return hovedbok;
    }

    public void setHovedbok(int hovedbok) {
        int OldValue = this.hovedbok;
        this.hovedbok = hovedbok;
        firePropertyChange("hovedbok", OldValue, hovedbok);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        String OldValue = this.email;
        this.email = email;
        firePropertyChange("email", OldValue, email);
    }

    public String getWebadresse() {
        return webadresse;
    }

    public void setWebadresse(String webadresse) {
        String OldValue = this.webadresse;
        this.webadresse = webadresse;
        firePropertyChange("webadresse", OldValue, webadresse);
    }

    public String getEannr() {
        return eannr;
    }

    public void setEannr(String eannr) {
        String OldValue = this.eannr;
        this.eannr = eannr;
        firePropertyChange("eannr", OldValue, eannr);
    }

    public String getNotater() {
        return notater;
    }

    public void setNotater(String notater) {
        String OldValue = this.notater;
        this.notater = notater;
        firePropertyChange("notater", OldValue, notater);
    }

    public boolean getPassiv() {
        return passiv;
    }

    /**
     * Only records the flag and fires the event; nothing in this class acts on it or leaves the
     * row out when it is true.
     */
    public void setPassiv(boolean passiv) {
        boolean OldValue = this.passiv;
        this.passiv = passiv;
        firePropertyChange("passiv", OldValue, passiv);
    }

    public String getPadresse1() {
        return padresse1;
    }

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

    public String getPpoststed() {
        return ppoststed;
    }

    public void setPpoststed(String ppoststed) {
        String OldValue = this.ppoststed;
        this.ppoststed = ppoststed;
        firePropertyChange("ppoststed", OldValue, ppoststed);
    }

    public String getPland_kode() {
        return pland_kode;
    }

    public void setPland_kode(String pland_kode) {
        String OldValue = this.pland_kode;
        this.pland_kode = pland_kode;
        firePropertyChange("pland_kode", OldValue, pland_kode);
    }

    public BigDecimal getKontantarabatt() {
        return kontantarabatt;
    }

    public void setKontantarabatt(BigDecimal kontantarabatt) {
        BigDecimal OldValue = this.kontantarabatt;
        this.kontantarabatt = kontantarabatt;
        firePropertyChange("kontantarabatt", OldValue, kontantarabatt);
    }

    public int getKontantantdager() {
        return kontantantdager;
    }

    /**
     * Any int is accepted, including negative numbers, and nothing here ties this value to
     * kontantarabatt.
     */
    public void setKontantantdager(int kontantantdager) {
        int OldValue = this.kontantantdager;
        this.kontantantdager = kontantantdager;
        firePropertyChange("kontantantdager", OldValue, kontantantdager);
    }

    public String getGln_lokasjon() {
        return gln_lokasjon;
    }

    public void setGln_lokasjon(String gln_lokasjon) {
        String OldValue = this.gln_lokasjon;
        this.gln_lokasjon = gln_lokasjon;
        firePropertyChange("gln_lokasjon", OldValue, gln_lokasjon);
    }

    public boolean getInnkjop() {
        return innkjop;
    }

    public void setInnkjop(boolean innkjop) {
        boolean OldValue = this.innkjop;
        this.innkjop = innkjop;
        firePropertyChange("innkjop", OldValue, innkjop);
    }

    public String getLandid() {
        return landid;
    }

    public void setLandid(String landid) {
        String OldValue = this.landid;
        this.landid = landid;
        firePropertyChange("landid", OldValue, landid);
    }

    public String getMeldingtelexfax() {
        return meldingtelexfax;
    }

    public void setMeldingtelexfax(String meldingtelexfax) {
        String OldValue = this.meldingtelexfax;
        this.meldingtelexfax = meldingtelexfax;
        firePropertyChange("meldingtelexfax", OldValue, meldingtelexfax);
    }

    public String getOmkostninginnland() {
        return omkostninginnland;
    }

    public void setOmkostninginnland(String omkostninginnland) {
        String OldValue = this.omkostninginnland;
        this.omkostninginnland = omkostninginnland;
        firePropertyChange("omkostninginnland", OldValue, omkostninginnland);
    }

    public String getOmkostningutland() {
        return omkostningutland;
    }

    public void setOmkostningutland(String omkostningutland) {
        String OldValue = this.omkostningutland;
        this.omkostningutland = omkostningutland;
        firePropertyChange("omkostningutland", OldValue, omkostningutland);
    }

    public String getMyndighetsrapporteringstekst() {
        return myndighetsrapporteringstekst;
    }

    public void setMyndighetsrapporteringstekst(String myndighetsrapporteringstekst) {
        String OldValue = this.myndighetsrapporteringstekst;
        this.myndighetsrapporteringstekst = myndighetsrapporteringstekst;
        firePropertyChange("myndighetsrapporteringstekst", OldValue, myndighetsrapporteringstekst);
    }

    public String getMyndighetsrapporteringskode() {
        return myndighetsrapporteringskode;
    }

    public void setMyndighetsrapporteringskode(String myndighetsrapporteringskode) {
        String OldValue = this.myndighetsrapporteringskode;
        this.myndighetsrapporteringskode = myndighetsrapporteringskode;
        firePropertyChange("myndighetsrapporteringskode", OldValue, myndighetsrapporteringskode);
    }

    public String getKundegruppe1id() {
        return kundegruppe1id;
    }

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

    public String getValutanavn() {
        return valutanavn;
    }

    public void setValutanavn(String valutanavn) {
        String OldValue = this.valutanavn;
        this.valutanavn = valutanavn;
        firePropertyChange("valutanavn", OldValue, valutanavn);
    }

    public int getBlankettid() {
        return blankettid;
    }

    public void setBlankettid(int blankettid) {
        int OldValue = this.blankettid;
        this.blankettid = blankettid;
        firePropertyChange("blankettid", OldValue, blankettid);
    }

    public String getBlankettnavn() {
        return blankettnavn;
    }

    public void setBlankettnavn(String blankettnavn) {
        String OldValue = this.blankettnavn;
        this.blankettnavn = blankettnavn;
        firePropertyChange("blankettnavn", OldValue, blankettnavn);
    }

    public String getMeldinglandid() {
        return meldinglandid;
    }

    public void setMeldinglandid(String meldinglandid) {
        String OldValue = this.meldinglandid;
        this.meldinglandid = meldinglandid;
        firePropertyChange("meldinglandid", OldValue, meldinglandid);
    }

    public int getBetalestilleverandorid() {
        return betalestilleverandorid;
    }

    /**
     * Does not update betalestilleverandornavn; the id and the name each have their own setter and
     * can disagree if only one of them is called.
     */
    public void setBetalestilleverandorid(int betalestilleverandorid) {
        int OldValue = this.betalestilleverandorid;
        this.betalestilleverandorid = betalestilleverandorid;
        firePropertyChange("betalestilleverandorid", OldValue, betalestilleverandorid);
    }

    public String getNaceid() {
        return naceid;
    }

    public void setNaceid(String naceid) {
        String OldValue = this.naceid;
        this.naceid = naceid;
        firePropertyChange("naceid", OldValue, naceid);
    }

    public String getKilde() {
        return kilde;
    }

    public void setKilde(String kilde) {
        String OldValue = this.kilde;
        this.kilde = kilde;
        firePropertyChange("kilde", OldValue, kilde);
    }

    public String getTelefax() {
        return telefax;
    }

    public void setTelefax(String telefax) {
        String OldValue = this.telefax;
        this.telefax = telefax;
        firePropertyChange("telefax", OldValue, telefax);
    }

    public String getMobil() {
        return mobil;
    }

    public void setMobil(String mobil) {
        String OldValue = this.mobil;
        this.mobil = mobil;
        firePropertyChange("mobil", OldValue, mobil);
    }

    public String getPadresse2() {
        return padresse2;
    }

    public void setPadresse2(String padresse2) {
        String OldValue = this.padresse2;
        this.padresse2 = padresse2;
        firePropertyChange("padresse2", OldValue, padresse2);
    }

    public String getPland() {
        return pland;
    }

    public void setPland(String pland) {
        String OldValue = this.pland;
        this.pland = pland;
        firePropertyChange("pland", OldValue, pland);
    }

    public int getKjedenr() {
        return kjedenr;
    }

    public void setKjedenr(int kjedenr) {
        int OldValue = this.kjedenr;
        this.kjedenr = kjedenr;
        firePropertyChange("kjedenr", OldValue, kjedenr);
    }

    public boolean getFactoring() {
        return factoring;
    }

    public void setFactoring(boolean factoring) {
        boolean OldValue = this.factoring;
        this.factoring = factoring;
        firePropertyChange("factoring", OldValue, factoring);
    }

    public int getFactoringknr() {
        return factoringknr;
    }

    public void setFactoringknr(int factoringknr) {
        int OldValue = this.factoringknr;
        this.factoringknr = factoringknr;
        firePropertyChange("factoringknr", OldValue, factoringknr);
    }

    public boolean getKredittsjekk() {
        return kredittsjekk;
    }

    public void setKredittsjekk(boolean kredittsjekk) {
        boolean OldValue = this.kredittsjekk;
        this.kredittsjekk = kredittsjekk;
        firePropertyChange("kredittsjekk", OldValue, kredittsjekk);
    }

    public BigDecimal getKredittbelop() {
        return kredittbelop;
    }

    /**
     * Example: going from ZERO to new BigDecimal("5000") fires ("kredittbelop", 0, 5000).
     * kredittsjekk is a separate boolean, and setting the amount does not change it.
     */
    public void setKredittbelop(BigDecimal kredittbelop) {
        BigDecimal OldValue = this.kredittbelop;
        this.kredittbelop = kredittbelop;
        firePropertyChange("kredittbelop", OldValue, kredittbelop);
    }

    public boolean getKid() {
        return kid;
    }

    public void setKid(boolean kid) {
        boolean OldValue = this.kid;
        this.kid = kid;
        firePropertyChange("kid", OldValue, kid);
    }

    public boolean getRemittering() {
        return remittering;
    }

    public void setRemittering(boolean remittering) {
        boolean OldValue = this.remittering;
        this.remittering = remittering;
        firePropertyChange("remittering", OldValue, remittering);
    }

    public int getSaneringid() {
        return saneringid;
    }

    public void setSaneringid(int saneringid) {
        int OldValue = this.saneringid;
        this.saneringid = saneringid;
        firePropertyChange("saneringid", OldValue, saneringid);
    }

    public boolean getFakturagebyr() {
        return fakturagebyr;
    }

    public void setFakturagebyr(boolean fakturagebyr) {
        boolean OldValue = this.fakturagebyr;
        this.fakturagebyr = fakturagebyr;
        firePropertyChange("fakturagebyr", OldValue, fakturagebyr);
    }

    public String getEnhetstypeid() {
        return enhetstypeid;
    }

    public void setEnhetstypeid(String enhetstypeid) {
        String OldValue = this.enhetstypeid;
        this.enhetstypeid = enhetstypeid;
        firePropertyChange("enhetstypeid", OldValue, enhetstypeid);
    }

    public String getSektorkodeid() {
        return sektorkodeid;
    }

    public void setSektorkodeid(String sektorkodeid) {
        String OldValue = this.sektorkodeid;
        this.sektorkodeid = sektorkodeid;
        firePropertyChange("sektorkodeid", OldValue, sektorkodeid);
    }

    public String getKommunenr() {
        return kommunenr;
    }

    public void setKommunenr(String kommunenr) {
        String OldValue = this.kommunenr;
        this.kommunenr = kommunenr;
        firePropertyChange("kommunenr", OldValue, kommunenr);
    }

    public boolean getMvaregistrert() {
        return mvaregistrert;
    }

    public void setMvaregistrert(boolean mvaregistrert) {
        boolean OldValue = this.mvaregistrert;
        this.mvaregistrert = mvaregistrert;
        firePropertyChange("mvaregistrert", OldValue, mvaregistrert);
    }

    public boolean getForetaksregistrert() {
        return foretaksregistrert;
    }

    public void setForetaksregistrert(boolean foretaksregistrert) {
        boolean OldValue = this.foretaksregistrert;
        this.foretaksregistrert = foretaksregistrert;
        firePropertyChange("foretaksregistrert", OldValue, foretaksregistrert);
    }

    public String getVarslingsanvisning() {
        return varslingsanvisning;
    }

    public void setVarslingsanvisning(String varslingsanvisning) {
        String OldValue = this.varslingsanvisning;
        this.varslingsanvisning = varslingsanvisning;
        firePropertyChange("varslingsanvisning", OldValue, varslingsanvisning);
    }

    public BigDecimal getAvtaltkurs() {
        return avtaltkurs;
    }

    public void setAvtaltkurs(BigDecimal avtaltkurs) {
        BigDecimal OldValue = this.avtaltkurs;
        this.avtaltkurs = avtaltkurs;
        firePropertyChange("avtaltkurs", OldValue, avtaltkurs);
    }

    public String getTerminkontraktnr() {
        return terminkontraktnr;
    }

    public void setTerminkontraktnr(String terminkontraktnr) {
        String OldValue = this.terminkontraktnr;
        this.terminkontraktnr = terminkontraktnr;
        firePropertyChange("terminkontraktnr", OldValue, terminkontraktnr);
    }

    public BigDecimal getTerminkontraktkurs() {
        return terminkontraktkurs;
    }

    public void setTerminkontraktkurs(BigDecimal terminkontraktkurs) {
        BigDecimal OldValue = this.terminkontraktkurs;
        this.terminkontraktkurs = terminkontraktkurs;
        firePropertyChange("terminkontraktkurs", OldValue, terminkontraktkurs);
    }

    public String getSjekkode() {
        return sjekkode;
    }

    public void setSjekkode(String sjekkode) {
        String OldValue = this.sjekkode;
        this.sjekkode = sjekkode;
        firePropertyChange("sjekkode", OldValue, sjekkode);
    }

    public String getAvtaltmed() {
        return avtaltmed;
    }

    public void setAvtaltmed(String avtaltmed) {
        String OldValue = this.avtaltmed;
        this.avtaltmed = avtaltmed;
        firePropertyChange("avtaltmed", OldValue, avtaltmed);
    }

    public String getMeldingtelexfaxnr() {
        return meldingtelexfaxnr;
    }

    public void setMeldingtelexfaxnr(String meldingtelexfaxnr) {
        String OldValue = this.meldingtelexfaxnr;
        this.meldingtelexfaxnr = meldingtelexfaxnr;
        firePropertyChange("meldingtelexfaxnr", OldValue, meldingtelexfaxnr);
    }

    public String getMeldingattention() {
        return meldingattention;
    }

    public void setMeldingattention(String meldingattention) {
        String OldValue = this.meldingattention;
        this.meldingattention = meldingattention;
        firePropertyChange("meldingattention", OldValue, meldingattention);
    }

    public String getKundenrleverandor() {
        return kundenrleverandor;
    }

    public void setKundenrleverandor(String kundenrleverandor) {
        String OldValue = this.kundenrleverandor;
        this.kundenrleverandor = kundenrleverandor;
        firePropertyChange("kundenrleverandor", OldValue, kundenrleverandor);
    }

    public String getOpprettetav() {
        return opprettetav;
    }

    public void setOpprettetav(String opprettetav) {
        String OldValue = this.opprettetav;
        this.opprettetav = opprettetav;
        firePropertyChange("opprettetav", OldValue, opprettetav);
    }

    public Date getNelfoavtalefra() {
        return nelfoavtalefra;
    }

    /**
     * Keeps the caller's Date instance itself, so later changes made to that object through its
     * own mutators alter this field without going through this setter or firing an event.
     */
    public void setNelfoavtalefra(Date nelfoavtalefra) {
        Date OldValue = this.nelfoavtalefra;
        this.nelfoavtalefra = nelfoavtalefra;
        firePropertyChange("nelfoavtalefra", OldValue, nelfoavtalefra);
    }

    public Date getNelfoavtaletil() {
        return nelfoavtaletil;
    }

    public void setNelfoavtaletil(Date nelfoavtaletil) {
        Date OldValue = this.nelfoavtaletil;
        this.nelfoavtaletil = nelfoavtaletil;
        firePropertyChange("nelfoavtaletil", OldValue, nelfoavtaletil);
    }

    public String getNelfoavtaleid() {
        return nelfoavtaleid;
    }

    public void setNelfoavtaleid(String nelfoavtaleid) {
        String OldValue = this.nelfoavtaleid;
        this.nelfoavtaleid = nelfoavtaleid;
        firePropertyChange("nelfoavtaleid", OldValue, nelfoavtaleid);
    }

    public Date getNelforabattlestinn() {
        return nelforabattlestinn;
    }

    public void setNelforabattlestinn(Date nelforabattlestinn) {
        Date OldValue = this.nelforabattlestinn;
        this.nelforabattlestinn = nelforabattlestinn;
        firePropertyChange("nelforabattlestinn", OldValue, nelforabattlestinn);
    }

    public String getNelfoversjon() {
        return nelfoversjon;
    }

    public void setNelfoversjon(String nelfoversjon) {
        String OldValue = this.nelfoversjon;
        this.nelfoversjon = nelfoversjon;
        firePropertyChange("nelfoversjon", OldValue, nelfoversjon);
    }

    public String getAvgiftsfritatt() {
        return avgiftsfritatt;
    }

    public void setAvgiftsfritatt(String avgiftsfritatt) {
        String OldValue = this.avgiftsfritatt;
        this.avgiftsfritatt = avgiftsfritatt;
        firePropertyChange("avgiftsfritatt", OldValue, avgiftsfritatt);
    }

    public String getLat() {
        return lat;
    }

    /**
     * Stored as text as given; a value such as "12.5" is neither parsed nor range-checked here.
     */
    public void setLat(String lat) {
        String OldValue = this.lat;
        this.lat = lat;
        firePropertyChange("lat", OldValue, lat);
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        String OldValue = this.lon;
        this.lon = lon;
        firePropertyChange("lon", OldValue, lon);
    }

    public int getLandsdelid() {
        return landsdelid;
    }

    public void setLandsdelid(int landsdelid) {
        int OldValue = this.landsdelid;
        this.landsdelid = landsdelid;
        firePropertyChange("landsdelid", OldValue, landsdelid);
    }

    public String getFylke() {
        return fylke;
    }

    public void setFylke(String fylke) {
        String OldValue = this.fylke;
        this.fylke = fylke;
        firePropertyChange("fylke", OldValue, fylke);
    }

    public String getKommunenavn() {
        return kommunenavn;
    }

    public void setKommunenavn(String kommunenavn) {
        String OldValue = this.kommunenavn;
        this.kommunenavn = kommunenavn;
        firePropertyChange("kommunenavn", OldValue, kommunenavn);
    }

    public String getVirkekode() {
        return virkekode;
    }

    public void setVirkekode(String virkekode) {
        String OldValue = this.virkekode;
        this.virkekode = virkekode;
        firePropertyChange("virkekode", OldValue, virkekode);
    }

    public Date getStiftelsesdato() {
        return stiftelsesdato;
    }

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

    public String getLandnavn() {
        return landnavn;
    }

    public void setLandnavn(String landnavn) {
        String OldValue = this.landnavn;
        this.landnavn = landnavn;
        firePropertyChange("landnavn", OldValue, landnavn);
    }

    public String getRegmate() {
        return regmate;
    }

    public void setRegmate(String regmate) {
        String OldValue = this.regmate;
        this.regmate = regmate;
        firePropertyChange("regmate", OldValue, regmate);
    }

    public String getStatustype() {
        return statustype;
    }

    public void setStatustype(String statustype) {
        String OldValue = this.statustype;
        this.statustype = statustype;
        firePropertyChange("statustype", OldValue, statustype);
    }

    public boolean getSynkes() {
        return synkes;
    }

    /**
     * Changing this flag only stores it and fires an event; any work that depends on it is left to
     * listeners or other callers.
     */
    public void setSynkes(boolean synkes) {
        boolean OldValue = this.synkes;
        this.synkes = synkes;
        firePropertyChange("synkes", OldValue, synkes);
    }

    public int getVaretekstid() {
        return varetekstid;
    }

    public void setVaretekstid(int varetekstid) {
        int OldValue = this.varetekstid;
        this.varetekstid = varetekstid;
        firePropertyChange("varetekstid", OldValue, varetekstid);
    }

    public String getKundegruppe1navn() {
        return kundegruppe1navn;
    }

    public void setKundegruppe1navn(String kundegruppe1navn) {
        String OldValue = this.kundegruppe1navn;
        this.kundegruppe1navn = kundegruppe1navn;
        firePropertyChange("kundegruppe1navn", OldValue, kundegruppe1navn);
    }

    public String getBetalestilleverandornavn() {
        return betalestilleverandornavn;
    }

    public void setBetalestilleverandornavn(String betalestilleverandornavn) {
        String OldValue = this.betalestilleverandornavn;
        this.betalestilleverandornavn = betalestilleverandornavn;
        firePropertyChange("betalestilleverandornavn", OldValue, betalestilleverandornavn);
    }

    public String getNaceidnavn() {
        return naceidnavn;
    }

    public void setNaceidnavn(String naceidnavn) {
        String OldValue = this.naceidnavn;
        this.naceidnavn = naceidnavn;
        firePropertyChange("naceidnavn", OldValue, naceidnavn);
    }

    public String getPadresse3() {
        return padresse3;
    }

    public void setPadresse3(String padresse3) {
        String OldValue = this.padresse3;
        this.padresse3 = padresse3;
        firePropertyChange("padresse3", OldValue, padresse3);
    }

    public String getMeldinglandnavn() {
        return meldinglandnavn;
    }

    public void setMeldinglandnavn(String meldinglandnavn) {
        String OldValue = this.meldinglandnavn;
        this.meldinglandnavn = meldinglandnavn;
        firePropertyChange("meldinglandnavn", OldValue, meldinglandnavn);
    }

    public String getKundegruppe2navn() {
        return kundegruppe2navn;
    }

    public void setKundegruppe2navn(String kundegruppe2navn) {
        String OldValue = this.kundegruppe2navn;
        this.kundegruppe2navn = kundegruppe2navn;
        firePropertyChange("kundegruppe2navn", OldValue, kundegruppe2navn);
    }

    public String getBankkontonr() {
        return bankkontonr;
    }

    /**
     * Independent of bankkontoid: setting this text number leaves the int id as it was, and the
     * reverse is also true.
     */
    public void setBankkontonr(String bankkontonr) {
        String OldValue = this.bankkontonr;
        this.bankkontonr = bankkontonr;
        firePropertyChange("bankkontonr", OldValue, bankkontonr);
    }

    public String getPakkeprefix() {
        return pakkeprefix;
    }

    public void setPakkeprefix(String pakkeprefix) {
        String OldValue = this.pakkeprefix;
        this.pakkeprefix = pakkeprefix;
        firePropertyChange("pakkeprefix", OldValue, pakkeprefix);
    }

    /**
     * Returns the stored Timestamp itself, not a copy, so setTime or setNanos on the result
     * changes this field without firing an event.
     */
    public Timestamp getEndretdato() {
        return endretdato;
    }

    /**
     * Takes a java.sql.Timestamp, so a plain java.util.Date must be wrapped first, for example new
     * Timestamp(date.getTime()). No other setter updates this field; it changes only when this
     * setter is called.
     */
    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public String getBankadresse1() {
        return bankadresse1;
    }

    public void setBankadresse1(String bankadresse1) {
        String OldValue = this.bankadresse1;
        this.bankadresse1 = bankadresse1;
        firePropertyChange("bankadresse1", OldValue, bankadresse1);
    }

    public String getBankadresse2() {
        return bankadresse2;
    }

    public void setBankadresse2(String bankadresse2) {
        String OldValue = this.bankadresse2;
        this.bankadresse2 = bankadresse2;
        firePropertyChange("bankadresse2", OldValue, bankadresse2);
    }

    public String getBankadresse3() {
        return bankadresse3;
    }

    public void setBankadresse3(String bankadresse3) {
        String OldValue = this.bankadresse3;
        this.bankadresse3 = bankadresse3;
        firePropertyChange("bankadresse3", OldValue, bankadresse3);
    }

    public String getBankkode() {
        return bankkode;
    }

    public void setBankkode(String bankkode) {
        String OldValue = this.bankkode;
        this.bankkode = bankkode;
        firePropertyChange("bankkode", OldValue, bankkode);
    }

    public String getBanknavn() {
        return banknavn;
    }

    public void setBanknavn(String banknavn) {
        String OldValue = this.banknavn;
        this.banknavn = banknavn;
        firePropertyChange("banknavn", OldValue, banknavn);
    }

    public String getLandkodeidbank() {
        return landkodeidbank;
    }

    public void setLandkodeidbank(String landkodeidbank) {
        String OldValue = this.landkodeidbank;
        this.landkodeidbank = landkodeidbank;
        firePropertyChange("landkodeidbank", OldValue, landkodeidbank);
    }

    public String getSwiftadresse() {
        return swiftadresse;
    }

    public void setSwiftadresse(String swiftadresse) {
        String OldValue = this.swiftadresse;
        this.swiftadresse = swiftadresse;
        firePropertyChange("swiftadresse", OldValue, swiftadresse);
    }

    public String getNobb_deltagertype() {
        return nobb_deltagertype;
    }

    public void setNobb_deltagertype(String nobb_deltagertype) {
        String OldValue = this.nobb_deltagertype;
        this.nobb_deltagertype = nobb_deltagertype;
        firePropertyChange("nobb_deltagertype", OldValue, nobb_deltagertype);
    }

    public String getNobb_bransje() {
        return nobb_bransje;
    }

    public void setNobb_bransje(String nobb_bransje) {
        String OldValue = this.nobb_bransje;
        this.nobb_bransje = nobb_bransje;
        firePropertyChange("nobb_bransje", OldValue, nobb_bransje);
    }

    public String getNobb_kjede() {
        return nobb_kjede;
    }

    public void setNobb_kjede(String nobb_kjede) {
        String OldValue = this.nobb_kjede;
        this.nobb_kjede = nobb_kjede;
        firePropertyChange("nobb_kjede", OldValue, nobb_kjede);
    }

    public boolean getGront_punkt() {
        return gront_punkt;
    }

    public void setGront_punkt(boolean gront_punkt) {
        boolean OldValue = this.gront_punkt;
        this.gront_punkt = gront_punkt;
        firePropertyChange("gront_punkt", OldValue, gront_punkt);
    }

    public boolean getSpeditor() {
        return speditor;
    }

    /**
     * The last of the column setters. A new column added to this class fits the pattern only if it
     * gets a field, a getter and a setter that fires under the exact lower-case column name after
     * storing the value.
     */
    public void setSpeditor(boolean speditor) {
        boolean OldValue = this.speditor;
        this.speditor = speditor;
        firePropertyChange("speditor", OldValue, speditor);
    }
}
