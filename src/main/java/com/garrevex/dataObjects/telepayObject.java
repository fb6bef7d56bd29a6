/*
 * Maps the table telepay, keyed by the int column telepayid, onto GarrevexModel with one field per
 * column. Ints start at 0, booleans start false, Strings and Dates start null, and BigDecimal
 * amounts and rates start at BigDecimal.ZERO. Reads return the stored field. Every column setter
 * saves the old value, assigns the new one and then calls the inherited firePropertyChange with
 * the column name, so listeners see each change once the field already holds it. getTable, getKey
 * and the dbkey pair take no part in change events, and no setter checks, rounds or links one
 * column to another.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table telepay, keyed by telepayid. Each column is a bound property named as the
 * lower-cased column.
 */
public class telepayObject extends GarrevexModel {

    /**
     * getTable and getKey return these static constants, so every telepayObject reports the same
     * table telepay and key column telepayid whatever its field values are.
     */
    private static final String table = "telepay";
    private static final String key = "telepayid";

    /**
     * Starts null and changes only through setDbkey. It is a String held apart from the int
     * telepayid field, so setting either one leaves the other as it was, and nothing here fills it
     * from the key.
     */
    private String dbkey = null;

    /**
     * Like every int column below, telepayid reads 0 on a new object because Java zeroes int
     * fields. An int cannot hold null, so a 0 here cannot be told apart from a value that was
     * never set.
     */
    private int telepayid;
    private int status;
    /**
     * Boolean columns (this one, valutaenhettype and innlands) start false. Their getters use the
     * get prefix rather than is, so code looking for isValidated will not find it.
     */
    private boolean validated;
    private int oppdragsnr;
    private int sekvensnr;
    private String brukerid;
    private int leverandorid;
    /**
     * Every BigDecimal field is initialised to BigDecimal.ZERO, so on a new object getBelop()
     * returns 0 while getKid() returns null. Sums over fresh rows therefore work without null
     * checks, but only until some setter stores null, which none of the setters prevents.
     */
    private BigDecimal kontantrabattbelop = BigDecimal.ZERO;
    /**
     * Date fields, here and below, start null. The setter keeps the exact Date it receives and the
     * getter hands back that same object, so changing it in place alters this row without any call
     * to firePropertyChange.
     */
    private Date kontantrabattdato;
    private int reskontroposterid;
    private String fakturaweb_id;
    private Date oppdragsdato;
    private Date forfallsdato;
    private String referansenr;
    private BigDecimal belop = BigDecimal.ZERO;
    private String valutakode;
    private boolean valutaenhettype;
    private BigDecimal valutabelop = BigDecimal.ZERO;
    private BigDecimal valutakurs = BigDecimal.ZERO;
    private boolean innlands;
    private String kid;
    private Date valideringsdato;
    private String telepayref;
    private String kontobelast;
    private int bankkontoid;
    private String kontomottaker;
    private int leverandor_bankkonto_id;
    private String banknavn;
    private String swiftadresse;
    /**
     * kilde is a String column and kildeid further down is an int column. They are separate
     * fields, and neither setter touches the other.
     */
    private String kilde;
    private BigDecimal reklamasjon_belop = BigDecimal.ZERO;
    private BigDecimal kontantrabattpros = BigDecimal.ZERO;
    private Date foringsdato;
    private int bilagsnummer;
    private int lopendesekvensnr;
    private String reklamasjon_notat;
    private String myndighetsrapporteringskode;
    private String fakturanr;
    /**
     * betalt_belop, betalt_kurs and agio_belop are stored values only. Nothing in this class
     * computes one from another or from belop, valutabelop or valutakurs, so they stay consistent
     * only if the caller sets each one.
     */
    private BigDecimal betalt_belop = BigDecimal.ZERO;
    private BigDecimal betalt_kurs = BigDecimal.ZERO;
    private BigDecimal agio_belop = BigDecimal.ZERO;
    private String navn;
    private String avvisningskode;
    private String avvisningsbeskrivelse;
    private String feilmelding;
    private String meldinglandnavn;
    private String art;
    private String tekst;
    private String adresse1;
    private String adresse2;
    private String adresse3;
    private String postnr;
    private String poststed;
    /**
     * returkode and returkode21 below are two independent int columns. Each starts at 0 and
     * changes only through its own setter.
     */
    private int returkode;
    private String kundenrleverandor;
    private String meldingattention;
    private String meldingtelexfax;
    private BigDecimal avtaltkurs = BigDecimal.ZERO;
    private String avtaltmed;
    private String bankadresse1;
    private String bankadresse2;
    private String bankadresse3;
    private String omkostninginnland;
    private String omkostningutland;
    private String swiftadresserembbank;
    private String meldinglandid;
    private String varslingsanvisning;
    private BigDecimal terminkontraktkurs = BigDecimal.ZERO;
    private String terminkontraktnr;
    private String bankkode;
    private String melding1;
    private String melding2;
    private String melding3;
    private String myndighetsrapporteringstekst;
    private String meldingtelexfaxnr;
    private String sjekkode;
    private String dkkode;
    private int returkode21;
    private int kildeid;
    private int kundeid;
    private int hovedbokskonto;
    private String validation_text;
    private int payment_type;
    private String motpostnr;
    private int wf_document_id;
    /**
     * restbelop is not derived from belop or betalt_belop here. Like the other amounts it starts
     * at ZERO and changes only through setRestbelop.
     */
    private BigDecimal restbelop = BigDecimal.ZERO;

    @Override
    public String getTable() {
        return table;
    }

    /**
     * Returns the column name telepayid, not the key value. The number itself is read with
     * getTelepayid, and the two calls are unrelated.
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
     * Plain assignment with no firePropertyChange call, so listeners on this object are never told
     * when dbkey changes, unlike with every column setter.
     */
    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getTelepayid() {
        return telepayid;
    }

    /**
     * Changing the key column value fires an event under the name telepayid like any other column,
     * but getKey still returns the same column name and dbkey is left unchanged.
     */
    public void setTelepayid(int telepayid) {
        int OldValue = this.telepayid;
        this.telepayid = telepayid;
        // The string is the property name listeners receive and equals the field name. Renaming a
        // field without changing this string keeps the old name in events, so listeners filtering
        // on the new name would miss them.
        firePropertyChange("telepayid", OldValue, telepayid);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        // The old value has to be read before the assignment, because once this.status is
        // overwritten the previous number is gone. Reversing these two lines would pass the new
        // value as both old and new, for example 3 and 3 for a change from 1 to 3.
        int OldValue = this.status;
        this.status = status;
        firePropertyChange("status", OldValue, status);
    }

    public boolean getValidated() {
        return validated;
    }

    /**
     * Same order as the int setters: with validated false, setValidated(true) passes false, then
     * true, to firePropertyChange.
     */
    public void setValidated(boolean validated) {
        boolean OldValue = this.validated;
        this.validated = validated;
        firePropertyChange("validated", OldValue, validated);
    }

    public int getOppdragsnr() {
        return oppdragsnr;
    }

    public void setOppdragsnr(int oppdragsnr) {
        int OldValue = this.oppdragsnr;
        this.oppdragsnr = oppdragsnr;
        firePropertyChange("oppdragsnr", OldValue, oppdragsnr);
    }

    public int getSekvensnr() {
        return sekvensnr;
    }

    /**
     * Nothing increments sekvensnr. The value is whatever the caller passes, repeated or not.
     */
    public void setSekvensnr(int sekvensnr) {
        int OldValue = this.sekvensnr;
        this.sekvensnr = sekvensnr;
        firePropertyChange("sekvensnr", OldValue, sekvensnr);
    }

    public String getBrukerid() {
        return brukerid;
    }

    public void setBrukerid(String brukerid) {
        String OldValue = this.brukerid;
        this.brukerid = brukerid;
        firePropertyChange("brukerid", OldValue, brukerid);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    public BigDecimal getKontantrabattbelop() {
        return kontantrabattbelop;
    }

    /**
     * The argument is stored as given, without a scale change or rounding, so a value such as
     * 10.50 keeps scale 2. BigDecimal is immutable, so the caller cannot change the stored amount
     * later through its reference.
     */
    public void setKontantrabattbelop(BigDecimal kontantrabattbelop) {
        BigDecimal OldValue = this.kontantrabattbelop;
        this.kontantrabattbelop = kontantrabattbelop;
        firePropertyChange("kontantrabattbelop", OldValue, kontantrabattbelop);
    }

    public Date getKontantrabattdato() {
        return kontantrabattdato;
    }

    /**
     * Passing null clears the date, and firePropertyChange then receives the previous Date and
     * null.
     */
    public void setKontantrabattdato(Date kontantrabattdato) {
        Date OldValue = this.kontantrabattdato;
        this.kontantrabattdato = kontantrabattdato;
        firePropertyChange("kontantrabattdato", OldValue, kontantrabattdato);
    }

    public int getReskontroposterid() {
        return reskontroposterid;
    }

    public void setReskontroposterid(int reskontroposterid) {
        int OldValue = this.reskontroposterid;
        this.reskontroposterid = reskontroposterid;
        firePropertyChange("reskontroposterid", OldValue, reskontroposterid);
    }

    public String getFakturaweb_id() {
        return fakturaweb_id;
    }

    public void setFakturaweb_id(String fakturaweb_id) {
        String OldValue = this.fakturaweb_id;
        this.fakturaweb_id = fakturaweb_id;
        firePropertyChange("fakturaweb_id", OldValue, fakturaweb_id);
    }

    public Date getOppdragsdato() {
        return oppdragsdato;
    }

    public void setOppdragsdato(Date oppdragsdato) {
        Date OldValue = this.oppdragsdato;
        this.oppdragsdato = oppdragsdato;
        firePropertyChange("oppdragsdato", OldValue, oppdragsdato);
    }

    public Date getForfallsdato() {
        return forfallsdato;
    }

    /**
     * There is no ordering check against oppdragsdato or any other date, so a forfallsdato earlier
     * than oppdragsdato is stored as given.
     */
    public void setForfallsdato(Date forfallsdato) {
        Date OldValue = this.forfallsdato;
        this.forfallsdato = forfallsdato;
        firePropertyChange("forfallsdato", OldValue, forfallsdato);
    }

    public String getReferansenr() {
        return referansenr;
    }

    public void setReferansenr(String referansenr) {
        String OldValue = this.referansenr;
        this.referansenr = referansenr;
        firePropertyChange("referansenr", OldValue, referansenr);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    /**
     * Accepts null without a check, replacing the ZERO default. getBelop then returns null, so
     * callers that add or compare amounts must handle that case themselves.
     */
    public void setBelop(BigDecimal belop) {
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public String getValutakode() {
        return valutakode;
    }

    public void setValutakode(String valutakode) {
        String OldValue = this.valutakode;
        this.valutakode = valutakode;
        firePropertyChange("valutakode", OldValue, valutakode);
    }

    public boolean getValutaenhettype() {
        return valutaenhettype;
    }

    public void setValutaenhettype(boolean valutaenhettype) {
        boolean OldValue = this.valutaenhettype;
        this.valutaenhettype = valutaenhettype;
        firePropertyChange("valutaenhettype", OldValue, valutaenhettype);
    }

    public BigDecimal getValutabelop() {
        return valutabelop;
    }

    public void setValutabelop(BigDecimal valutabelop) {
        BigDecimal OldValue = this.valutabelop;
        this.valutabelop = valutabelop;
        firePropertyChange("valutabelop", OldValue, valutabelop);
    }

    public BigDecimal getValutakurs() {
        return valutakurs;
    }

    /**
     * Setting the rate only stores it; valutabelop and belop are not recomputed. With valutabelop
     * 100 and a new rate of 2, belop keeps whatever value it had.
     */
    public void setValutakurs(BigDecimal valutakurs) {
        BigDecimal OldValue = this.valutakurs;
        this.valutakurs = valutakurs;
        firePropertyChange("valutakurs", OldValue, valutakurs);
    }

    public boolean getInnlands() {
        return innlands;
    }

    public void setInnlands(boolean innlands) {
        boolean OldValue = this.innlands;
        this.innlands = innlands;
        firePropertyChange("innlands", OldValue, innlands);
    }

    public String getKid() {
        return kid;
    }

    /**
     * Stored exactly as passed, with no length, format or null check in this class.
     */
    public void setKid(String kid) {
        String OldValue = this.kid;
        this.kid = kid;
        firePropertyChange("kid", OldValue, kid);
    }

    public Date getValideringsdato() {
        return valideringsdato;
    }

    public void setValideringsdato(Date valideringsdato) {
        Date OldValue = this.valideringsdato;
        this.valideringsdato = valideringsdato;
        firePropertyChange("valideringsdato", OldValue, valideringsdato);
    }

    public String getTelepayref() {
        return telepayref;
    }

    public void setTelepayref(String telepayref) {
        String OldValue = this.telepayref;
        this.telepayref = telepayref;
        firePropertyChange("telepayref", OldValue, telepayref);
    }

    public String getKontobelast() {
        return kontobelast;
    }

    public void setKontobelast(String kontobelast) {
        String OldValue = this.kontobelast;
        this.kontobelast = kontobelast;
        firePropertyChange("kontobelast", OldValue, kontobelast);
    }

    public int getBankkontoid() {
        return bankkontoid;
    }

    /**
     * bankkontoid and leverandor_bankkonto_id are separate int columns set by separate setters.
     * Nothing here keeps them, kontobelast or kontomottaker in step.
     */
    public void setBankkontoid(int bankkontoid) {
        int OldValue = this.bankkontoid;
        this.bankkontoid = bankkontoid;
        firePropertyChange("bankkontoid", OldValue, bankkontoid);
    }

    public String getKontomottaker() {
        return kontomottaker;
    }

    public void setKontomottaker(String kontomottaker) {
        String OldValue = this.kontomottaker;
        this.kontomottaker = kontomottaker;
        firePropertyChange("kontomottaker", OldValue, kontomottaker);
    }

    public int getLeverandor_bankkonto_id() {
        return leverandor_bankkonto_id;
    }

    public void setLeverandor_bankkonto_id(int leverandor_bankkonto_id) {
        int OldValue = this.leverandor_bankkonto_id;
        this.leverandor_bankkonto_id = leverandor_bankkonto_id;
        firePropertyChange("leverandor_bankkonto_id", OldValue, leverandor_bankkonto_id);
    }

    public String getBanknavn() {
        return banknavn;
    }

    public void setBanknavn(String banknavn) {
        String OldValue = this.banknavn;
        this.banknavn = banknavn;
        firePropertyChange("banknavn", OldValue, banknavn);
    }

    public String getSwiftadresse() {
        return swiftadresse;
    }

    public void setSwiftadresse(String swiftadresse) {
        String OldValue = this.swiftadresse;
        this.swiftadresse = swiftadresse;
        firePropertyChange("swiftadresse", OldValue, swiftadresse);
    }

    public String getKilde() {
        return kilde;
    }

    public void setKilde(String kilde) {
        String OldValue = this.kilde;
        this.kilde = kilde;
        firePropertyChange("kilde", OldValue, kilde);
    }

    public BigDecimal getReklamasjon_belop() {
        return reklamasjon_belop;
    }

    public void setReklamasjon_belop(BigDecimal reklamasjon_belop) {
        BigDecimal OldValue = this.reklamasjon_belop;
        this.reklamasjon_belop = reklamasjon_belop;
        firePropertyChange("reklamasjon_belop", OldValue, reklamasjon_belop);
    }

    public BigDecimal getKontantrabattpros() {
        return kontantrabattpros;
    }

    /**
     * Stored as given. Nothing here applies kontantrabattpros to belop or updates
     * kontantrabattbelop, so a value of 2 with belop 1000 leaves kontantrabattbelop at whatever it
     * was.
     */
    public void setKontantrabattpros(BigDecimal kontantrabattpros) {
        BigDecimal OldValue = this.kontantrabattpros;
        this.kontantrabattpros = kontantrabattpros;
        firePropertyChange("kontantrabattpros", OldValue, kontantrabattpros);
    }

    public Date getForingsdato() {
        return foringsdato;
    }

    public void setForingsdato(Date foringsdato) {
        Date OldValue = this.foringsdato;
        this.foringsdato = foringsdato;
        firePropertyChange("foringsdato", OldValue, foringsdato);
    }

    public int getBilagsnummer() {
        return bilagsnummer;
    }

    /**
     * bilagsnummer is a primitive int, so it can never be set to null, and it reads 0 until set.
     */
    public void setBilagsnummer(int bilagsnummer) {
        int OldValue = this.bilagsnummer;
        this.bilagsnummer = bilagsnummer;
        firePropertyChange("bilagsnummer", OldValue, bilagsnummer);
    }

    public int getLopendesekvensnr() {
        return lopendesekvensnr;
    }

    /**
     * lopendesekvensnr is kept apart from sekvensnr. The two int columns are set independently,
     * and neither setter reads the other.
     */
    public void setLopendesekvensnr(int lopendesekvensnr) {
        int OldValue = this.lopendesekvensnr;
        this.lopendesekvensnr = lopendesekvensnr;
        firePropertyChange("lopendesekvensnr", OldValue, lopendesekvensnr);
    }

    public String getReklamasjon_notat() {
        return reklamasjon_notat;
    }

    public void setReklamasjon_notat(String reklamasjon_notat) {
        String OldValue = this.reklamasjon_notat;
        this.reklamasjon_notat = reklamasjon_notat;
        firePropertyChange("reklamasjon_notat", OldValue, reklamasjon_notat);
    }

    public String getMyndighetsrapporteringskode() {
        return myndighetsrapporteringskode;
    }

    /**
     * myndighetsrapporteringskode and myndighetsrapporteringstekst further down are separate
     * String columns, and setting the code does not fill the text.
     */
    public void setMyndighetsrapporteringskode(String myndighetsrapporteringskode) {
        String OldValue = this.myndighetsrapporteringskode;
        this.myndighetsrapporteringskode = myndighetsrapporteringskode;
        firePropertyChange("myndighetsrapporteringskode", OldValue, myndighetsrapporteringskode);
    }

    public String getFakturanr() {
        return fakturanr;
    }

    public void setFakturanr(String fakturanr) {
        String OldValue = this.fakturanr;
        this.fakturanr = fakturanr;
        firePropertyChange("fakturanr", OldValue, fakturanr);
    }

    public BigDecimal getBetalt_belop() {
        return betalt_belop;
    }

    public void setBetalt_belop(BigDecimal betalt_belop) {
        BigDecimal OldValue = this.betalt_belop;
        this.betalt_belop = betalt_belop;
        firePropertyChange("betalt_belop", OldValue, betalt_belop);
    }

    public BigDecimal getBetalt_kurs() {
        return betalt_kurs;
    }

    public void setBetalt_kurs(BigDecimal betalt_kurs) {
        BigDecimal OldValue = this.betalt_kurs;
        this.betalt_kurs = betalt_kurs;
        firePropertyChange("betalt_kurs", OldValue, betalt_kurs);
    }

    public BigDecimal getAgio_belop() {
        return agio_belop;
    }

    public void setAgio_belop(BigDecimal agio_belop) {
        BigDecimal OldValue = this.agio_belop;
        this.agio_belop = agio_belop;
        firePropertyChange("agio_belop", OldValue, agio_belop);
    }

    public String getNavn() {
        return navn;
    }

    /**
     * The property name navn is also used by system_versjonObject, where it is the key column.
     * Here it is an ordinary column, and the key stays telepayid.
     */
    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getAvvisningskode() {
        return avvisningskode;
    }

    /**
     * Setting avvisningskode leaves avvisningsbeskrivelse and feilmelding unchanged, since each
     * has its own setter and its own event.
     */
    public void setAvvisningskode(String avvisningskode) {
        String OldValue = this.avvisningskode;
        this.avvisningskode = avvisningskode;
        firePropertyChange("avvisningskode", OldValue, avvisningskode);
    }

    public String getAvvisningsbeskrivelse() {
        return avvisningsbeskrivelse;
    }

    public void setAvvisningsbeskrivelse(String avvisningsbeskrivelse) {
        String OldValue = this.avvisningsbeskrivelse;
        this.avvisningsbeskrivelse = avvisningsbeskrivelse;
        firePropertyChange("avvisningsbeskrivelse", OldValue, avvisningsbeskrivelse);
    }

    public String getFeilmelding() {
        return feilmelding;
    }

    public void setFeilmelding(String feilmelding) {
        String OldValue = this.feilmelding;
        this.feilmelding = feilmelding;
        firePropertyChange("feilmelding", OldValue, feilmelding);
    }

    public String getMeldinglandnavn() {
        return meldinglandnavn;
    }

    /**
     * meldinglandnavn and meldinglandid are separate String columns, and neither setter looks up
     * or updates the other.
     */
    public void setMeldinglandnavn(String meldinglandnavn) {
        String OldValue = this.meldinglandnavn;
        this.meldinglandnavn = meldinglandnavn;
        firePropertyChange("meldinglandnavn", OldValue, meldinglandnavn);
    }

    public String getArt() {
        return art;
    }

    public void setArt(String art) {
        String OldValue = this.art;
        this.art = art;
        firePropertyChange("art", OldValue, art);
    }

    public String getTekst() {
        return tekst;
    }

    public void setTekst(String tekst) {
        String OldValue = this.tekst;
        this.tekst = tekst;
        firePropertyChange("tekst", OldValue, tekst);
    }

    public String getAdresse1() {
        return adresse1;
    }

    /**
     * adresse1, adresse2 and adresse3 are three separate String columns, each firing its own
     * event. Nothing here joins, trims or reorders them, and the same holds for bankadresse1 to
     * bankadresse3.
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

    public String getPostnr() {
        return postnr;
    }

    /**
     * postnr is held as a String, so a value with leading zeros keeps them exactly as given.
     */
    public void setPostnr(String postnr) {
        String OldValue = this.postnr;
        this.postnr = postnr;
        firePropertyChange("postnr", OldValue, postnr);
    }

    public String getPoststed() {
        return poststed;
    }

    public void setPoststed(String poststed) {
        String OldValue = this.poststed;
        this.poststed = poststed;
        firePropertyChange("poststed", OldValue, poststed);
    }

    public int getReturkode() {
        return returkode;
    }

    public void setReturkode(int returkode) {
        int OldValue = this.returkode;
        this.returkode = returkode;
        firePropertyChange("returkode", OldValue, returkode);
    }

    public String getKundenrleverandor() {
        return kundenrleverandor;
    }

    public void setKundenrleverandor(String kundenrleverandor) {
        String OldValue = this.kundenrleverandor;
        this.kundenrleverandor = kundenrleverandor;
        firePropertyChange("kundenrleverandor", OldValue, kundenrleverandor);
    }

    public String getMeldingattention() {
        return meldingattention;
    }

    public void setMeldingattention(String meldingattention) {
        String OldValue = this.meldingattention;
        this.meldingattention = meldingattention;
        firePropertyChange("meldingattention", OldValue, meldingattention);
    }

    public String getMeldingtelexfax() {
        return meldingtelexfax;
    }

    public void setMeldingtelexfax(String meldingtelexfax) {
        String OldValue = this.meldingtelexfax;
        this.meldingtelexfax = meldingtelexfax;
        firePropertyChange("meldingtelexfax", OldValue, meldingtelexfax);
    }

    public BigDecimal getAvtaltkurs() {
        return avtaltkurs;
    }

    /**
     * avtaltkurs starts at ZERO like the other rates, not null. Setting it does not touch
     * valutakurs, betalt_kurs or terminkontraktkurs.
     */
    public void setAvtaltkurs(BigDecimal avtaltkurs) {
        BigDecimal OldValue = this.avtaltkurs;
        this.avtaltkurs = avtaltkurs;
        firePropertyChange("avtaltkurs", OldValue, avtaltkurs);
    }

    public String getAvtaltmed() {
        return avtaltmed;
    }

    public void setAvtaltmed(String avtaltmed) {
        String OldValue = this.avtaltmed;
        this.avtaltmed = avtaltmed;
        firePropertyChange("avtaltmed", OldValue, avtaltmed);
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

    /**
     * omkostninginnland and omkostningutland are stored as free Strings, and the innlands boolean
     * does not choose between them in this class.
     */
    public void setOmkostningutland(String omkostningutland) {
        String OldValue = this.omkostningutland;
        this.omkostningutland = omkostningutland;
        firePropertyChange("omkostningutland", OldValue, omkostningutland);
    }

    public String getSwiftadresserembbank() {
        return swiftadresserembbank;
    }

    public void setSwiftadresserembbank(String swiftadresserembbank) {
        String OldValue = this.swiftadresserembbank;
        this.swiftadresserembbank = swiftadresserembbank;
        firePropertyChange("swiftadresserembbank", OldValue, swiftadresserembbank);
    }

    public String getMeldinglandid() {
        return meldinglandid;
    }

    public void setMeldinglandid(String meldinglandid) {
        String OldValue = this.meldinglandid;
        this.meldinglandid = meldinglandid;
        firePropertyChange("meldinglandid", OldValue, meldinglandid);
    }

    public String getVarslingsanvisning() {
        return varslingsanvisning;
    }

    public void setVarslingsanvisning(String varslingsanvisning) {
        String OldValue = this.varslingsanvisning;
        this.varslingsanvisning = varslingsanvisning;
        firePropertyChange("varslingsanvisning", OldValue, varslingsanvisning);
    }

    public BigDecimal getTerminkontraktkurs() {
        return terminkontraktkurs;
    }

    public void setTerminkontraktkurs(BigDecimal terminkontraktkurs) {
        BigDecimal OldValue = this.terminkontraktkurs;
        this.terminkontraktkurs = terminkontraktkurs;
        firePropertyChange("terminkontraktkurs", OldValue, terminkontraktkurs);
    }

    public String getTerminkontraktnr() {
        return terminkontraktnr;
    }

    /**
     * terminkontraktnr is a String starting null, while terminkontraktkurs above starts at ZERO.
     * The two are set independently.
     */
    public void setTerminkontraktnr(String terminkontraktnr) {
        String OldValue = this.terminkontraktnr;
        this.terminkontraktnr = terminkontraktnr;
        firePropertyChange("terminkontraktnr", OldValue, terminkontraktnr);
    }

    public String getBankkode() {
        return bankkode;
    }

    public void setBankkode(String bankkode) {
        String OldValue = this.bankkode;
        this.bankkode = bankkode;
        firePropertyChange("bankkode", OldValue, bankkode);
    }

    public String getMelding1() {
        return melding1;
    }

    /**
     * melding1, melding2 and melding3 are independent String columns, and each setter fires only
     * its own property name.
     */
    public void setMelding1(String melding1) {
        String OldValue = this.melding1;
        this.melding1 = melding1;
        firePropertyChange("melding1", OldValue, melding1);
    }

    public String getMelding2() {
        return melding2;
    }

    public void setMelding2(String melding2) {
        String OldValue = this.melding2;
        this.melding2 = melding2;
        firePropertyChange("melding2", OldValue, melding2);
    }

    public String getMelding3() {
        return melding3;
    }

    public void setMelding3(String melding3) {
        String OldValue = this.melding3;
        this.melding3 = melding3;
        firePropertyChange("melding3", OldValue, melding3);
    }

    public String getMyndighetsrapporteringstekst() {
        return myndighetsrapporteringstekst;
    }

    public void setMyndighetsrapporteringstekst(String myndighetsrapporteringstekst) {
        String OldValue = this.myndighetsrapporteringstekst;
        this.myndighetsrapporteringstekst = myndighetsrapporteringstekst;
        firePropertyChange("myndighetsrapporteringstekst", OldValue, myndighetsrapporteringstekst);
    }

    public String getMeldingtelexfaxnr() {
        return meldingtelexfaxnr;
    }

    /**
     * meldingtelexfax and meldingtelexfaxnr are two String columns with their own events, so
     * either can be null while the other is set.
     */
    public void setMeldingtelexfaxnr(String meldingtelexfaxnr) {
        String OldValue = this.meldingtelexfaxnr;
        this.meldingtelexfaxnr = meldingtelexfaxnr;
        firePropertyChange("meldingtelexfaxnr", OldValue, meldingtelexfaxnr);
    }

    public String getSjekkode() {
        return sjekkode;
    }

    public void setSjekkode(String sjekkode) {
        String OldValue = this.sjekkode;
        this.sjekkode = sjekkode;
        firePropertyChange("sjekkode", OldValue, sjekkode);
    }

    public String getDkkode() {
        return dkkode;
    }

    /**
     * sjekkode and dkkode are plain Strings, stored as passed without any check.
     */
    public void setDkkode(String dkkode) {
        String OldValue = this.dkkode;
        this.dkkode = dkkode;
        firePropertyChange("dkkode", OldValue, dkkode);
    }

    public int getReturkode21() {
        return returkode21;
    }

    public void setReturkode21(int returkode21) {
        int OldValue = this.returkode21;
        this.returkode21 = returkode21;
        firePropertyChange("returkode21", OldValue, returkode21);
    }

    public int getKildeid() {
        return kildeid;
    }

    /**
     * kildeid is an int column that reads 0 until set, independent of the String kilde column.
     */
    public void setKildeid(int kildeid) {
        int OldValue = this.kildeid;
        this.kildeid = kildeid;
        firePropertyChange("kildeid", OldValue, kildeid);
    }

    public int getKundeid() {
        return kundeid;
    }

    /**
     * kundeid is an int column, independent of the String kundenrleverandor. Each starts at its
     * Java default, 0 or null.
     */
    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public int getHovedbokskonto() {
        return hovedbokskonto;
    }

    /**
     * hovedbokskonto is held as an int, so leading zeros in a value are not kept, unlike String
     * columns such as kontobelast.
     */
    public void setHovedbokskonto(int hovedbokskonto) {
        int OldValue = this.hovedbokskonto;
        this.hovedbokskonto = hovedbokskonto;
        firePropertyChange("hovedbokskonto", OldValue, hovedbokskonto);
    }

    public String getValidation_text() {
        return validation_text;
    }

    /**
     * validation_text is a separate String column. Setting it does not change the validated flag,
     * and setValidated does not clear it.
     */
    public void setValidation_text(String validation_text) {
        String OldValue = this.validation_text;
        this.validation_text = validation_text;
        firePropertyChange("validation_text", OldValue, validation_text);
    }

    public int getPayment_type() {
        return payment_type;
    }

    /**
     * payment_type is a plain int with no range check, so any int, including a negative one, is
     * stored.
     */
    public void setPayment_type(int payment_type) {
        int OldValue = this.payment_type;
        this.payment_type = payment_type;
        firePropertyChange("payment_type", OldValue, payment_type);
    }

    public String getMotpostnr() {
        return motpostnr;
    }

    public void setMotpostnr(String motpostnr) {
        String OldValue = this.motpostnr;
        this.motpostnr = motpostnr;
        firePropertyChange("motpostnr", OldValue, motpostnr);
    }

    public int getWf_document_id() {
        return wf_document_id;
    }

    /**
     * wf_document_id reads 0 on a fresh row. The int cannot hold null, so an unset value and 0
     * look the same to callers.
     */
    public void setWf_document_id(int wf_document_id) {
        int OldValue = this.wf_document_id;
        this.wf_document_id = wf_document_id;
        firePropertyChange("wf_document_id", OldValue, wf_document_id);
    }

    public BigDecimal getRestbelop() {
        return restbelop;
    }

    /**
     * Like the other BigDecimal setters, this accepts null and stores the caller's object. Adding
     * a column after this one means adding a field, a getter and a setter that fires its own name.
     */
    public void setRestbelop(BigDecimal restbelop) {
        BigDecimal OldValue = this.restbelop;
        this.restbelop = restbelop;
        firePropertyChange("restbelop", OldValue, restbelop);
    }
}
