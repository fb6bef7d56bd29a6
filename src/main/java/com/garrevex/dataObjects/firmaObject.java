/*
 * Keeps one firma record in memory as a GarrevexModel, with one private field per column and a
 * getter and setter pair for each. getTable and getKey override the base methods to hand out the
 * fixed table and key column names. getDbkey and setDbkey carry a separate string key that starts
 * as null. Every column setter reads the current value, stores the new one, then calls the
 * inherited firePropertyChange with the column name and both values, so each edit is reported as
 * it happens. No setter checks, converts or rejects its argument, and none compares old and new
 * before firing.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * One row of the table firma, keyed by firmaid. Each column is a bound property named as the
 * lower-cased column.
 */
public class firmaObject extends GarrevexModel {

    /**
     * Literal returned by getTable. Nothing in the class checks it against the database, so it has
     * to match the real table name by hand.
     */
    private static final String table = "firma";
    /**
     * Names the key column, not its value. The value sits in firmaid, and setFirmaid fires under
     * this same string, so the two must be renamed together.
     */
    private static final String key = "firmaid";

    /**
     * String key held apart from the int firmaid. It starts as null and changes only through
     * setDbkey, which, unlike every column setter, triggers no property change.
     */
    private String dbkey = null;

    /**
     * Primitive int, so a new object reports 0 here before setFirmaid runs; a default 0 and a
     * stored 0 cannot be told apart.
     */
    private int firmaid;
    private String navn;
    /**
     * The flags numbered 0 to 2 line up with the int columns purreantnivaa0 to purreantnivaa2
     * further down. The BigDecimal columns in that family exist only for numbers 1 and 2.
     */
    private boolean purrenivaa0;
    private boolean purrenivaa1;
    private boolean purrenivaa2;
    private boolean kundevarenr;
    private boolean abonement;
    private boolean egendefordrenr;
    /**
     * Three address lines kept as independent Strings. Each is null until set, and setting one
     * leaves the other two untouched.
     */
    private String adresse1;
    private String adresse2;
    private String adresse3;
    /**
     * Held as a String, so the exact characters passed in are kept, including any leading zeros,
     * with no numeric parsing.
     */
    private String postnrid;
    private String poststed;
    /**
     * Int id column whose default is 0, so reading 0 does not show whether it was ever set.
     */
    private int kontantkundeid;
    private boolean dg;
    /**
     * Columns with underscores keep them in the accessor names, as in getOrdre_visvaresokenavn.
     * The name given to firePropertyChange is always the field name spelled exactly.
     */
    private boolean ordre_visvaresokenavn;
    private boolean ordre_visleveringsdato;
    private boolean paaslag;
    private boolean linjerabatt2;
    private boolean bruklinjerabatt;
    private int lagerid;
    /**
     * Kept as a String. The setter does no format check, so any text or null is stored as given.
     */
    private String orgnr;
    private String telefon;
    private String telefax;
    private String email;
    private String webadresse;
    private String default_selger;
    /**
     * Same column name and type as valutaid in fastprisavtaleObject, and both classes fire changes
     * to it under the name valutaid.
     */
    private String valutaid;
    /**
     * First of several int columns whose names contain bankkontoid; the others are
     * bankkontoidplassering, bankkontoidskatt, rembankkontoidinnland and rembankkontoidutland.
     * Each is set on its own and none is checked against the others.
     */
    private int bankkontoidfaktura;
    /**
     * Independent boolean columns. Turning fastprisavtaler on does not touch prisavtaler or the
     * int columns stdprisavtale and stdfastprisavtaleid.
     */
    private boolean fastprisavtaler;
    private boolean prisavtaler;
    /**
     * Many String columns ending in vare, vareid or varenr have a matching String column ending in
     * varenavn further down, such as timevarenr with timevarenavn; fraktvare has no such partner.
     * The pairs are stored separately, and setting one never updates the other.
     */
    private String fraktvare;
    private String timevarenr;
    private String edilokasjon;
    private String bankkontonr;
    private String eannr;
    private String ediorganisasjon;
    private String editype;
    private boolean innkjoptilregnskap;
    /**
     * Int column starting at 0. The setter takes any int, negative values included, with no range
     * check.
     */
    private int avsluttetregnskapsaar;
    private boolean olevbest;
    private boolean skjulikkelagervarerplukk;
    private String gebyrvareid;
    /**
     * The boolean rabattvare sits beside the String rabattvarenr and the later rabattvarenavn. All
     * three are separate columns, so clearing the flag leaves the two Strings as they were.
     */
    private boolean rabattvare;
    private String rabattvarenr;
    /**
     * Int columns starting with fact, such as factkidid, factoringselskapid and factklientnr, sit
     * alongside String columns with the same prefix: factiban, factswift, factbankgiro,
     * factfirmanavn, factavdnr, factpostnrid and factpoststed. Note that factavdnr is a String
     * while factklientnr is an int.
     */
    private int factkidid;
    /**
     * kidformatid is an int, while kidgrunnlag near the end is a String and modulustype an int.
     * All three are set independently, and no setter derives one from another.
     */
    private int kidformatid;
    private String kontokodeinternvare;
    private String rentevare;
    /**
     * mvaregisteret and the later foretagsregisteret are unrelated boolean columns, each false
     * until set.
     */
    private boolean mvaregisteret;
    /**
     * Five int columns share the ocr prefix: ocravtaleid, ocrbilagsartid, ocrkidid, ocrkontoid and
     * ocrkundenr. Because ocrkundenr is an int, any leading zeros in a source value are lost once
     * it is stored here.
     */
    private int ocravtaleid;
    private int ocrbilagsartid;
    private int ocrkidid;
    private int ocrkontoid;
    private int ocrkundenr;
    private boolean meltara;
    private boolean oautobest;
    private boolean autoreserverinnkjop;
    /**
     * Held as an int rather than an enum, so the setter accepts any int and the meaning of each
     * value is left to callers.
     */
    private int kreditlagervareaction;
    private int rembankkontoidinnland;
    private String akontovareid;
    /**
     * The boolean avrunding and the int avrundingtype further down are separate columns. Setting
     * either fires only its own property name.
     */
    private boolean avrunding;
    private boolean ordre_visleverandor;
    /**
     * Only antall2 and antall3 exist as flags here; no column numbered 1 is declared.
     */
    private boolean antall2;
    private boolean antall3;
    private int factoringselskapid;
    /**
     * The spelling allwaysusepriceagreement is exactly the property name fired by its setter and
     * the stem of its accessors, so correcting it would rename the property.
     */
    private boolean allwaysusepriceagreement;
    /**
     * Both are plain ints. The class keeps only the numbers and holds no reference to a
     * fastprisavtaleObject or any other row.
     */
    private int stdprisavtale;
    private int stdfastprisavtaleid;
    private String delfakturavareid;
    private int avrundingtype;
    /**
     * Four tv flags cover avdeling, prosjekt, dimensjon1 and dimensjon2. The five tvi flags below
     * cover the same plus rekvisisjon, which has no tv counterpart.
     */
    private boolean tvavdeling;
    private boolean tvprosjekt;
    private boolean tvdimensjon1;
    private boolean tvdimensjon2;
    private boolean tviavdeling;
    private boolean tviprosjekt;
    private boolean tvirekvisisjon;
    private boolean tvidimensjon1;
    private boolean tvidimensjon2;
    private String fastprisvareid;
    private String innestaaendevarenr;
    /**
     * Five int columns with the purre prefix begin here. purreantnivaa0 to purreantnivaa2 pair by
     * number with the boolean flags purrenivaa0 to purrenivaa2.
     */
    private int purrebetalingsbet;
    private int purrelopedager;
    private int purreantnivaa0;
    private int purreantnivaa1;
    private int purreantnivaa2;
    /**
     * The BigDecimal columns start at BigDecimal.ZERO rather than null, so a fresh object returns
     * a usable zero. Their setters still accept null, after which the getter returns null.
     */
    private BigDecimal purregebyrnivaa1 = BigDecimal.ZERO;
    private BigDecimal purregebyrnivaa2 = BigDecimal.ZERO;
    private BigDecimal purrerentesats = BigDecimal.ZERO;
    private int mvatermin;
    private int leverandorid_mva;
    private int rembilagsart;
    private String fastprisvarenavn;
    private String factiban;
    private String factswift;
    private String factbankgiro;
    private String factfirmanavn;
    private boolean foretagsregisteret;
    private int rembankkontoidutland;
    private int bankkontoidplassering;
    private int bankkontoidskatt;
    private String brukerdatabase;
    /**
     * Kept as a String rather than java.util.UUID, so no parsing or format check takes place on
     * set.
     */
    private String company_uuid;
    private boolean mva_kompensasjon;
    /**
     * A plain String column like the rest. Its setter hands both the old and the new text to
     * firePropertyChange.
     */
    private String crenopassord;
    /**
     * An int, unlike the String crenopassord and crenoprofiletype beside it. The three creno
     * columns share no validation or coupling.
     */
    private int creno_customer_id;
    private String crenoprofiletype;
    private String remforetaksnr;
    private String kontokodeinterntime;
    private String rabattvarenavn;
    private String rentevarenavn;
    private String timevarenavn;
    private String innestaaendevarenavn;
    private String delfakturavarenavn;
    private String akontovarenavn;
    private String kassevarenavn;
    private String gebyrvarenavn;
    private String eori_nbr;
    private int aboantgrunnlagdager;
    private boolean kundeordreexist;
    private boolean kreditkontrollallekunder;
    private BigDecimal stdkreditbelop = BigDecimal.ZERO;
    private BigDecimal gebyrgrense = BigDecimal.ZERO;
    private boolean autoreserverlager;
    private String logistikk_passord;
    private boolean frakt;
    /**
     * Seven int columns with the p_ prefix follow, from p_lev_resultatkonto to p_selg_lonnskonto.
     * All start at 0 and are set one at a time.
     */
    private int p_lev_resultatkonto;
    private int p_lev_balansekonto;
    private int p_selg_resultatkonto;
    private int p_selg_balansekonto;
    private int p_art;
    private int p_mvakode;
    private int p_selg_lonnskonto;
    private boolean rentepaabetalt;
    /**
     * Three more BigDecimal columns that start at BigDecimal.ZERO. renteminbelop and
     * renteminbelop_linje are separate values, and changing one leaves the other as it was.
     */
    private BigDecimal purreminstebelop = BigDecimal.ZERO;
    private BigDecimal renteminbelop = BigDecimal.ZERO;
    private BigDecimal renteminbelop_linje = BigDecimal.ZERO;
    private int rente_min_rentedager;
    private boolean bruker_provisjon;
    private int factklientnr;
    private String factavdnr;
    /**
     * The only boxed Integer column, so unlike the int columns it can hold null, which is also its
     * starting value. Code that unboxes getRegnskapfordelingskonto into an int throws
     * NullPointerException while it is null.
     */
    private Integer regnskapfordelingskonto;
    private boolean bruker_olfi_periodisering;
    private int ordreperiodiseringskonto;
    private int remhbkontogebyr;
    private int kontrabkontoid;
    private String remdivisjon;
    private String remoperatorid;
    /**
     * Four String columns split into innland and utland pairs, matching the int pair
     * rembankkontoidinnland and rembankkontoidutland. Each of the six is set on its own.
     */
    private String rem_signerid_innland;
    private String rem_bankkundeid_innland;
    private String rem_signerid_utland;
    private String rem_bankkundeid_utland;
    private boolean sammenslaavarer;
    private int timegruppering;
    private int hlklientnr;
    /**
     * Three int columns numbered 1 to 3. Nothing ties their values to each other, so any
     * combination can be stored.
     */
    private int vgrnivaa1;
    private int vgrnivaa2;
    private int vgrnivaa3;
    private boolean timereg;
    /**
     * Starts as null. java.sql.Timestamp is mutable and getEndretdato returns the stored object
     * itself, so changing it through that reference alters this field without any property change
     * being fired.
     */
    private Timestamp endretdato;
    private String defaultkassevare;
    private String kontokodenavntime;
    private String kontokodenavnvare;
    private String revisor;
    private String factpostnrid;
    private String factpoststed;
    private String kidgrunnlag;
    private int modulustype;

    /**
     * Returns the constant table whatever the object's state, since the name is fixed per class
     * rather than per row.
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
     * Returns the string key, which is null on a new object until setDbkey has run. It is never
     * derived from firmaid.
     */
    @Override
    public String getDbkey() {
        return dbkey;
    }

    /**
     * Plain assignment: unlike the column setters, it captures no old value and calls no
     * firePropertyChange, so listeners are not told of a dbkey change.
     */
    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getFirmaid() {
        return firmaid;
    }

    public void setFirmaid(int firmaid) {
        // Read before the assignment so the notification carries both values; on a fresh object
        // setFirmaid(42) reports 0 as old and 42 as new. Swapping these two lines would report 42
        // twice.
        int OldValue = this.firmaid;
        this.firmaid = firmaid;
        // Runs after the field is written, so any code this call reaches that reads getFirmaid
        // already gets the new value.
        firePropertyChange("firmaid", OldValue, firmaid);
    }

    public String getNavn() {
        return navn;
    }

    /**
     * Stores null as readily as text; setNavn(null) after setNavn("A") fires with old "A" and new
     * null.
     */
    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    /**
     * Boolean columns use get rather than is as the getter prefix. java.beans introspection
     * accepts either for boolean properties.
     */
    public boolean getPurrenivaa0() {
        return purrenivaa0;
    }

    /**
     * Boolean setters keep the same order. On a fresh object, setPurrenivaa0(true) reports false
     * as old and true as new. setPurrenivaa0(false) reports false twice, because the setter does
     * not compare the values first.
     */
    public void setPurrenivaa0(boolean purrenivaa0) {
        boolean OldValue = this.purrenivaa0;
        this.purrenivaa0 = purrenivaa0;
        firePropertyChange("purrenivaa0", OldValue, purrenivaa0);
    }

    public boolean getPurrenivaa1() {
        return purrenivaa1;
    }

    public void setPurrenivaa1(boolean purrenivaa1) {
        boolean OldValue = this.purrenivaa1;
        this.purrenivaa1 = purrenivaa1;
        firePropertyChange("purrenivaa1", OldValue, purrenivaa1);
    }

    public boolean getPurrenivaa2() {
        return purrenivaa2;
    }

    public void setPurrenivaa2(boolean purrenivaa2) {
        boolean OldValue = this.purrenivaa2;
        this.purrenivaa2 = purrenivaa2;
        firePropertyChange("purrenivaa2", OldValue, purrenivaa2);
    }

    public boolean getKundevarenr() {
        return kundevarenr;
    }

    public void setKundevarenr(boolean kundevarenr) {
        boolean OldValue = this.kundevarenr;
        this.kundevarenr = kundevarenr;
        firePropertyChange("kundevarenr", OldValue, kundevarenr);
    }

    public boolean getAbonement() {
        return abonement;
    }

    public void setAbonement(boolean abonement) {
        boolean OldValue = this.abonement;
        this.abonement = abonement;
        firePropertyChange("abonement", OldValue, abonement);
    }

    public boolean getEgendefordrenr() {
        return egendefordrenr;
    }

    public void setEgendefordrenr(boolean egendefordrenr) {
        boolean OldValue = this.egendefordrenr;
        this.egendefordrenr = egendefordrenr;
        firePropertyChange("egendefordrenr", OldValue, egendefordrenr);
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

    public int getKontantkundeid() {
        return kontantkundeid;
    }

    public void setKontantkundeid(int kontantkundeid) {
        int OldValue = this.kontantkundeid;
        this.kontantkundeid = kontantkundeid;
        firePropertyChange("kontantkundeid", OldValue, kontantkundeid);
    }

    public boolean getDg() {
        return dg;
    }

    public void setDg(boolean dg) {
        boolean OldValue = this.dg;
        this.dg = dg;
        firePropertyChange("dg", OldValue, dg);
    }

    public boolean getOrdre_visvaresokenavn() {
        return ordre_visvaresokenavn;
    }

    public void setOrdre_visvaresokenavn(boolean ordre_visvaresokenavn) {
        boolean OldValue = this.ordre_visvaresokenavn;
        this.ordre_visvaresokenavn = ordre_visvaresokenavn;
        firePropertyChange("ordre_visvaresokenavn", OldValue, ordre_visvaresokenavn);
    }

    public boolean getOrdre_visleveringsdato() {
        return ordre_visleveringsdato;
    }

    public void setOrdre_visleveringsdato(boolean ordre_visleveringsdato) {
        boolean OldValue = this.ordre_visleveringsdato;
        this.ordre_visleveringsdato = ordre_visleveringsdato;
        firePropertyChange("ordre_visleveringsdato", OldValue, ordre_visleveringsdato);
    }

    public boolean getPaaslag() {
        return paaslag;
    }

    public void setPaaslag(boolean paaslag) {
        boolean OldValue = this.paaslag;
        this.paaslag = paaslag;
        firePropertyChange("paaslag", OldValue, paaslag);
    }

    public boolean getLinjerabatt2() {
        return linjerabatt2;
    }

    public void setLinjerabatt2(boolean linjerabatt2) {
        boolean OldValue = this.linjerabatt2;
        this.linjerabatt2 = linjerabatt2;
        firePropertyChange("linjerabatt2", OldValue, linjerabatt2);
    }

    public boolean getBruklinjerabatt() {
        return bruklinjerabatt;
    }

    public void setBruklinjerabatt(boolean bruklinjerabatt) {
        boolean OldValue = this.bruklinjerabatt;
        this.bruklinjerabatt = bruklinjerabatt;
        firePropertyChange("bruklinjerabatt", OldValue, bruklinjerabatt);
    }

    public int getLagerid() {
        return lagerid;
    }

    /**
     * setLagerid(-1) is stored as given; no int setter in this class rejects negatives or zero.
     */
    public void setLagerid(int lagerid) {
        int OldValue = this.lagerid;
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
    }

    public String getOrgnr() {
        return orgnr;
    }

    public void setOrgnr(String orgnr) {
        String OldValue = this.orgnr;
        this.orgnr = orgnr;
        firePropertyChange("orgnr", OldValue, orgnr);
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        String OldValue = this.telefon;
        this.telefon = telefon;
        firePropertyChange("telefon", OldValue, telefon);
    }

    public String getTelefax() {
        return telefax;
    }

    public void setTelefax(String telefax) {
        String OldValue = this.telefax;
        this.telefax = telefax;
        firePropertyChange("telefax", OldValue, telefax);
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

    public String getDefault_selger() {
        return default_selger;
    }

    public void setDefault_selger(String default_selger) {
        String OldValue = this.default_selger;
        this.default_selger = default_selger;
        firePropertyChange("default_selger", OldValue, default_selger);
    }

    public String getValutaid() {
        return valutaid;
    }

    public void setValutaid(String valutaid) {
        String OldValue = this.valutaid;
        this.valutaid = valutaid;
        firePropertyChange("valutaid", OldValue, valutaid);
    }

    public int getBankkontoidfaktura() {
        return bankkontoidfaktura;
    }

    public void setBankkontoidfaktura(int bankkontoidfaktura) {
        int OldValue = this.bankkontoidfaktura;
        this.bankkontoidfaktura = bankkontoidfaktura;
        firePropertyChange("bankkontoidfaktura", OldValue, bankkontoidfaktura);
    }

    public boolean getFastprisavtaler() {
        return fastprisavtaler;
    }

    public void setFastprisavtaler(boolean fastprisavtaler) {
        boolean OldValue = this.fastprisavtaler;
        this.fastprisavtaler = fastprisavtaler;
        firePropertyChange("fastprisavtaler", OldValue, fastprisavtaler);
    }

    public boolean getPrisavtaler() {
        return prisavtaler;
    }

    public void setPrisavtaler(boolean prisavtaler) {
        boolean OldValue = this.prisavtaler;
        this.prisavtaler = prisavtaler;
        firePropertyChange("prisavtaler", OldValue, prisavtaler);
    }

    public String getFraktvare() {
        return fraktvare;
    }

    public void setFraktvare(String fraktvare) {
        String OldValue = this.fraktvare;
        this.fraktvare = fraktvare;
        firePropertyChange("fraktvare", OldValue, fraktvare);
    }

    public String getTimevarenr() {
        return timevarenr;
    }

    public void setTimevarenr(String timevarenr) {
        String OldValue = this.timevarenr;
        this.timevarenr = timevarenr;
        firePropertyChange("timevarenr", OldValue, timevarenr);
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

    public String getEannr() {
        return eannr;
    }

    public void setEannr(String eannr) {
        String OldValue = this.eannr;
        this.eannr = eannr;
        firePropertyChange("eannr", OldValue, eannr);
    }

    public String getEdiorganisasjon() {
        return ediorganisasjon;
    }

    public void setEdiorganisasjon(String ediorganisasjon) {
        String OldValue = this.ediorganisasjon;
        this.ediorganisasjon = ediorganisasjon;
        firePropertyChange("ediorganisasjon", OldValue, ediorganisasjon);
    }

    public String getEditype() {
        return editype;
    }

    public void setEditype(String editype) {
        String OldValue = this.editype;
        this.editype = editype;
        firePropertyChange("editype", OldValue, editype);
    }

    public boolean getInnkjoptilregnskap() {
        return innkjoptilregnskap;
    }

    public void setInnkjoptilregnskap(boolean innkjoptilregnskap) {
        boolean OldValue = this.innkjoptilregnskap;
        this.innkjoptilregnskap = innkjoptilregnskap;
        firePropertyChange("innkjoptilregnskap", OldValue, innkjoptilregnskap);
    }

    public int getAvsluttetregnskapsaar() {
        return avsluttetregnskapsaar;
    }

    public void setAvsluttetregnskapsaar(int avsluttetregnskapsaar) {
        int OldValue = this.avsluttetregnskapsaar;
        this.avsluttetregnskapsaar = avsluttetregnskapsaar;
        firePropertyChange("avsluttetregnskapsaar", OldValue, avsluttetregnskapsaar);
    }

    public boolean getOlevbest() {
        return olevbest;
    }

    public void setOlevbest(boolean olevbest) {
        boolean OldValue = this.olevbest;
        this.olevbest = olevbest;
        firePropertyChange("olevbest", OldValue, olevbest);
    }

    public boolean getSkjulikkelagervarerplukk() {
        return skjulikkelagervarerplukk;
    }

    public void setSkjulikkelagervarerplukk(boolean skjulikkelagervarerplukk) {
        boolean OldValue = this.skjulikkelagervarerplukk;
        this.skjulikkelagervarerplukk = skjulikkelagervarerplukk;
        firePropertyChange("skjulikkelagervarerplukk", OldValue, skjulikkelagervarerplukk);
    }

    public String getGebyrvareid() {
        return gebyrvareid;
    }

    public void setGebyrvareid(String gebyrvareid) {
        String OldValue = this.gebyrvareid;
        this.gebyrvareid = gebyrvareid;
        firePropertyChange("gebyrvareid", OldValue, gebyrvareid);
    }

    public boolean getRabattvare() {
        return rabattvare;
    }

    public void setRabattvare(boolean rabattvare) {
        boolean OldValue = this.rabattvare;
        this.rabattvare = rabattvare;
        firePropertyChange("rabattvare", OldValue, rabattvare);
    }

    public String getRabattvarenr() {
        return rabattvarenr;
    }

    public void setRabattvarenr(String rabattvarenr) {
        String OldValue = this.rabattvarenr;
        this.rabattvarenr = rabattvarenr;
        firePropertyChange("rabattvarenr", OldValue, rabattvarenr);
    }

    public int getFactkidid() {
        return factkidid;
    }

    public void setFactkidid(int factkidid) {
        int OldValue = this.factkidid;
        this.factkidid = factkidid;
        firePropertyChange("factkidid", OldValue, factkidid);
    }

    public int getKidformatid() {
        return kidformatid;
    }

    public void setKidformatid(int kidformatid) {
        int OldValue = this.kidformatid;
        this.kidformatid = kidformatid;
        firePropertyChange("kidformatid", OldValue, kidformatid);
    }

    public String getKontokodeinternvare() {
        return kontokodeinternvare;
    }

    public void setKontokodeinternvare(String kontokodeinternvare) {
        String OldValue = this.kontokodeinternvare;
        this.kontokodeinternvare = kontokodeinternvare;
        firePropertyChange("kontokodeinternvare", OldValue, kontokodeinternvare);
    }

    public String getRentevare() {
        return rentevare;
    }

    public void setRentevare(String rentevare) {
        String OldValue = this.rentevare;
        this.rentevare = rentevare;
        firePropertyChange("rentevare", OldValue, rentevare);
    }

    public boolean getMvaregisteret() {
        return mvaregisteret;
    }

    public void setMvaregisteret(boolean mvaregisteret) {
        boolean OldValue = this.mvaregisteret;
        this.mvaregisteret = mvaregisteret;
        firePropertyChange("mvaregisteret", OldValue, mvaregisteret);
    }

    public int getOcravtaleid() {
        return ocravtaleid;
    }

    public void setOcravtaleid(int ocravtaleid) {
        int OldValue = this.ocravtaleid;
        this.ocravtaleid = ocravtaleid;
        firePropertyChange("ocravtaleid", OldValue, ocravtaleid);
    }

    public int getOcrbilagsartid() {
        return ocrbilagsartid;
    }

    public void setOcrbilagsartid(int ocrbilagsartid) {
        int OldValue = this.ocrbilagsartid;
        this.ocrbilagsartid = ocrbilagsartid;
        firePropertyChange("ocrbilagsartid", OldValue, ocrbilagsartid);
    }

    public int getOcrkidid() {
        return ocrkidid;
    }

    public void setOcrkidid(int ocrkidid) {
        int OldValue = this.ocrkidid;
        this.ocrkidid = ocrkidid;
        firePropertyChange("ocrkidid", OldValue, ocrkidid);
    }

    public int getOcrkontoid() {
        return ocrkontoid;
    }

    public void setOcrkontoid(int ocrkontoid) {
        int OldValue = this.ocrkontoid;
        this.ocrkontoid = ocrkontoid;
        firePropertyChange("ocrkontoid", OldValue, ocrkontoid);
    }

    public int getOcrkundenr() {
        return ocrkundenr;
    }

    /**
     * An int setter, so a caller holding a numeric string must parse it first. Any leading zeros
     * are gone by the time it arrives here.
     */
    public void setOcrkundenr(int ocrkundenr) {
        int OldValue = this.ocrkundenr;
        this.ocrkundenr = ocrkundenr;
        firePropertyChange("ocrkundenr", OldValue, ocrkundenr);
    }

    public boolean getMeltara() {
        return meltara;
    }

    public void setMeltara(boolean meltara) {
        boolean OldValue = this.meltara;
        this.meltara = meltara;
        firePropertyChange("meltara", OldValue, meltara);
    }

    public boolean getOautobest() {
        return oautobest;
    }

    public void setOautobest(boolean oautobest) {
        boolean OldValue = this.oautobest;
        this.oautobest = oautobest;
        firePropertyChange("oautobest", OldValue, oautobest);
    }

    public boolean getAutoreserverinnkjop() {
        return autoreserverinnkjop;
    }

    public void setAutoreserverinnkjop(boolean autoreserverinnkjop) {
        boolean OldValue = this.autoreserverinnkjop;
        this.autoreserverinnkjop = autoreserverinnkjop;
        firePropertyChange("autoreserverinnkjop", OldValue, autoreserverinnkjop);
    }

    public int getKreditlagervareaction() {
        return kreditlagervareaction;
    }

    /**
     * Any int passes through unchanged. setKreditlagervareaction(3) fires with the previous int as
     * old value, which is 0 on a fresh object.
     */
    public void setKreditlagervareaction(int kreditlagervareaction) {
        int OldValue = this.kreditlagervareaction;
        this.kreditlagervareaction = kreditlagervareaction;
        firePropertyChange("kreditlagervareaction", OldValue, kreditlagervareaction);
    }

    public int getRembankkontoidinnland() {
        return rembankkontoidinnland;
    }

    public void setRembankkontoidinnland(int rembankkontoidinnland) {
        int OldValue = this.rembankkontoidinnland;
        this.rembankkontoidinnland = rembankkontoidinnland;
        firePropertyChange("rembankkontoidinnland", OldValue, rembankkontoidinnland);
    }

    public String getAkontovareid() {
        return akontovareid;
    }

    public void setAkontovareid(String akontovareid) {
        String OldValue = this.akontovareid;
        this.akontovareid = akontovareid;
        firePropertyChange("akontovareid", OldValue, akontovareid);
    }

    public boolean getAvrunding() {
        return avrunding;
    }

    /**
     * Changes only avrunding; avrundingtype keeps whatever value it had, and no event is fired for
     * it.
     */
    public void setAvrunding(boolean avrunding) {
        boolean OldValue = this.avrunding;
        this.avrunding = avrunding;
        firePropertyChange("avrunding", OldValue, avrunding);
    }

    public boolean getOrdre_visleverandor() {
        return ordre_visleverandor;
    }

    public void setOrdre_visleverandor(boolean ordre_visleverandor) {
        boolean OldValue = this.ordre_visleverandor;
        this.ordre_visleverandor = ordre_visleverandor;
        firePropertyChange("ordre_visleverandor", OldValue, ordre_visleverandor);
    }

    public boolean getAntall2() {
        return antall2;
    }

    public void setAntall2(boolean antall2) {
        boolean OldValue = this.antall2;
        this.antall2 = antall2;
        firePropertyChange("antall2", OldValue, antall2);
    }

    public boolean getAntall3() {
        return antall3;
    }

    public void setAntall3(boolean antall3) {
        boolean OldValue = this.antall3;
        this.antall3 = antall3;
        firePropertyChange("antall3", OldValue, antall3);
    }

    public int getFactoringselskapid() {
        return factoringselskapid;
    }

    public void setFactoringselskapid(int factoringselskapid) {
        int OldValue = this.factoringselskapid;
        this.factoringselskapid = factoringselskapid;
        firePropertyChange("factoringselskapid", OldValue, factoringselskapid);
    }

    public boolean getAllwaysusepriceagreement() {
        return allwaysusepriceagreement;
    }

    public void setAllwaysusepriceagreement(boolean allwaysusepriceagreement) {
        boolean OldValue = this.allwaysusepriceagreement;
        this.allwaysusepriceagreement = allwaysusepriceagreement;
        firePropertyChange("allwaysusepriceagreement", OldValue, allwaysusepriceagreement);
    }

    public int getStdprisavtale() {
        return stdprisavtale;
    }

    /**
     * Setting this leaves stdfastprisavtaleid untouched and fires only under stdprisavtale.
     */
    public void setStdprisavtale(int stdprisavtale) {
        int OldValue = this.stdprisavtale;
        this.stdprisavtale = stdprisavtale;
        firePropertyChange("stdprisavtale", OldValue, stdprisavtale);
    }

    public int getStdfastprisavtaleid() {
        return stdfastprisavtaleid;
    }

    public void setStdfastprisavtaleid(int stdfastprisavtaleid) {
        int OldValue = this.stdfastprisavtaleid;
        this.stdfastprisavtaleid = stdfastprisavtaleid;
        firePropertyChange("stdfastprisavtaleid", OldValue, stdfastprisavtaleid);
    }

    public String getDelfakturavareid() {
        return delfakturavareid;
    }

    public void setDelfakturavareid(String delfakturavareid) {
        String OldValue = this.delfakturavareid;
        this.delfakturavareid = delfakturavareid;
        firePropertyChange("delfakturavareid", OldValue, delfakturavareid);
    }

    public int getAvrundingtype() {
        return avrundingtype;
    }

    public void setAvrundingtype(int avrundingtype) {
        int OldValue = this.avrundingtype;
        this.avrundingtype = avrundingtype;
        firePropertyChange("avrundingtype", OldValue, avrundingtype);
    }

    public boolean getTvavdeling() {
        return tvavdeling;
    }

    public void setTvavdeling(boolean tvavdeling) {
        boolean OldValue = this.tvavdeling;
        this.tvavdeling = tvavdeling;
        firePropertyChange("tvavdeling", OldValue, tvavdeling);
    }

    public boolean getTvprosjekt() {
        return tvprosjekt;
    }

    public void setTvprosjekt(boolean tvprosjekt) {
        boolean OldValue = this.tvprosjekt;
        this.tvprosjekt = tvprosjekt;
        firePropertyChange("tvprosjekt", OldValue, tvprosjekt);
    }

    public boolean getTvdimensjon1() {
        return tvdimensjon1;
    }

    public void setTvdimensjon1(boolean tvdimensjon1) {
        boolean OldValue = this.tvdimensjon1;
        this.tvdimensjon1 = tvdimensjon1;
        firePropertyChange("tvdimensjon1", OldValue, tvdimensjon1);
    }

    public boolean getTvdimensjon2() {
        return tvdimensjon2;
    }

    public void setTvdimensjon2(boolean tvdimensjon2) {
        boolean OldValue = this.tvdimensjon2;
        this.tvdimensjon2 = tvdimensjon2;
        firePropertyChange("tvdimensjon2", OldValue, tvdimensjon2);
    }

    public boolean getTviavdeling() {
        return tviavdeling;
    }

    public void setTviavdeling(boolean tviavdeling) {
        boolean OldValue = this.tviavdeling;
        this.tviavdeling = tviavdeling;
        firePropertyChange("tviavdeling", OldValue, tviavdeling);
    }

    public boolean getTviprosjekt() {
        return tviprosjekt;
    }

    public void setTviprosjekt(boolean tviprosjekt) {
        boolean OldValue = this.tviprosjekt;
        this.tviprosjekt = tviprosjekt;
        firePropertyChange("tviprosjekt", OldValue, tviprosjekt);
    }

    public boolean getTvirekvisisjon() {
        return tvirekvisisjon;
    }

    public void setTvirekvisisjon(boolean tvirekvisisjon) {
        boolean OldValue = this.tvirekvisisjon;
        this.tvirekvisisjon = tvirekvisisjon;
        firePropertyChange("tvirekvisisjon", OldValue, tvirekvisisjon);
    }

    public boolean getTvidimensjon1() {
        return tvidimensjon1;
    }

    public void setTvidimensjon1(boolean tvidimensjon1) {
        boolean OldValue = this.tvidimensjon1;
        this.tvidimensjon1 = tvidimensjon1;
        firePropertyChange("tvidimensjon1", OldValue, tvidimensjon1);
    }

    public boolean getTvidimensjon2() {
        return tvidimensjon2;
    }

    public void setTvidimensjon2(boolean tvidimensjon2) {
        boolean OldValue = this.tvidimensjon2;
        this.tvidimensjon2 = tvidimensjon2;
        firePropertyChange("tvidimensjon2", OldValue, tvidimensjon2);
    }

    public String getFastprisvareid() {
        return fastprisvareid;
    }

    public void setFastprisvareid(String fastprisvareid) {
        String OldValue = this.fastprisvareid;
        this.fastprisvareid = fastprisvareid;
        firePropertyChange("fastprisvareid", OldValue, fastprisvareid);
    }

    public String getInnestaaendevarenr() {
        return innestaaendevarenr;
    }

    public void setInnestaaendevarenr(String innestaaendevarenr) {
        String OldValue = this.innestaaendevarenr;
        this.innestaaendevarenr = innestaaendevarenr;
        firePropertyChange("innestaaendevarenr", OldValue, innestaaendevarenr);
    }

    public int getPurrebetalingsbet() {
        return purrebetalingsbet;
    }

    public void setPurrebetalingsbet(int purrebetalingsbet) {
        int OldValue = this.purrebetalingsbet;
        this.purrebetalingsbet = purrebetalingsbet;
        firePropertyChange("purrebetalingsbet", OldValue, purrebetalingsbet);
    }

    public int getPurrelopedager() {
        return purrelopedager;
    }

    public void setPurrelopedager(int purrelopedager) {
        int OldValue = this.purrelopedager;
        this.purrelopedager = purrelopedager;
        firePropertyChange("purrelopedager", OldValue, purrelopedager);
    }

    public int getPurreantnivaa0() {
        return purreantnivaa0;
    }

    public void setPurreantnivaa0(int purreantnivaa0) {
        int OldValue = this.purreantnivaa0;
        this.purreantnivaa0 = purreantnivaa0;
        firePropertyChange("purreantnivaa0", OldValue, purreantnivaa0);
    }

    public int getPurreantnivaa1() {
        return purreantnivaa1;
    }

    public void setPurreantnivaa1(int purreantnivaa1) {
        int OldValue = this.purreantnivaa1;
        this.purreantnivaa1 = purreantnivaa1;
        firePropertyChange("purreantnivaa1", OldValue, purreantnivaa1);
    }

    public int getPurreantnivaa2() {
        return purreantnivaa2;
    }

    public void setPurreantnivaa2(int purreantnivaa2) {
        int OldValue = this.purreantnivaa2;
        this.purreantnivaa2 = purreantnivaa2;
        firePropertyChange("purreantnivaa2", OldValue, purreantnivaa2);
    }

    /**
     * Returns BigDecimal.ZERO until a setter replaces it, and null if null was set.
     */
    public BigDecimal getPurregebyrnivaa1() {
        return purregebyrnivaa1;
    }

    /**
     * The old value on a fresh object is BigDecimal.ZERO, so setPurregebyrnivaa1(new
     * BigDecimal("50.00")) fires with ZERO as old and 50.00 as new. The passed object is stored as
     * it is, scale included.
     */
    public void setPurregebyrnivaa1(BigDecimal purregebyrnivaa1) {
        BigDecimal OldValue = this.purregebyrnivaa1;
        this.purregebyrnivaa1 = purregebyrnivaa1;
        firePropertyChange("purregebyrnivaa1", OldValue, purregebyrnivaa1);
    }

    public BigDecimal getPurregebyrnivaa2() {
        return purregebyrnivaa2;
    }

    public void setPurregebyrnivaa2(BigDecimal purregebyrnivaa2) {
        BigDecimal OldValue = this.purregebyrnivaa2;
        this.purregebyrnivaa2 = purregebyrnivaa2;
        firePropertyChange("purregebyrnivaa2", OldValue, purregebyrnivaa2);
    }

    public BigDecimal getPurrerentesats() {
        return purrerentesats;
    }

    /**
     * BigDecimal keeps its scale, so 8.5 and 8.50 are stored as values with different scale,
     * although compareTo treats them as equal.
     */
    public void setPurrerentesats(BigDecimal purrerentesats) {
        BigDecimal OldValue = this.purrerentesats;
        this.purrerentesats = purrerentesats;
        firePropertyChange("purrerentesats", OldValue, purrerentesats);
    }

    public int getMvatermin() {
        return mvatermin;
    }

    public void setMvatermin(int mvatermin) {
        int OldValue = this.mvatermin;
        this.mvatermin = mvatermin;
        firePropertyChange("mvatermin", OldValue, mvatermin);
    }

    public int getLeverandorid_mva() {
        return leverandorid_mva;
    }

    public void setLeverandorid_mva(int leverandorid_mva) {
        int OldValue = this.leverandorid_mva;
        this.leverandorid_mva = leverandorid_mva;
        firePropertyChange("leverandorid_mva", OldValue, leverandorid_mva);
    }

    public int getRembilagsart() {
        return rembilagsart;
    }

    public void setRembilagsart(int rembilagsart) {
        int OldValue = this.rembilagsart;
        this.rembilagsart = rembilagsart;
        firePropertyChange("rembilagsart", OldValue, rembilagsart);
    }

    public String getFastprisvarenavn() {
        return fastprisvarenavn;
    }

    public void setFastprisvarenavn(String fastprisvarenavn) {
        String OldValue = this.fastprisvarenavn;
        this.fastprisvarenavn = fastprisvarenavn;
        firePropertyChange("fastprisvarenavn", OldValue, fastprisvarenavn);
    }

    public String getFactiban() {
        return factiban;
    }

    public void setFactiban(String factiban) {
        String OldValue = this.factiban;
        this.factiban = factiban;
        firePropertyChange("factiban", OldValue, factiban);
    }

    public String getFactswift() {
        return factswift;
    }

    public void setFactswift(String factswift) {
        String OldValue = this.factswift;
        this.factswift = factswift;
        firePropertyChange("factswift", OldValue, factswift);
    }

    public String getFactbankgiro() {
        return factbankgiro;
    }

    public void setFactbankgiro(String factbankgiro) {
        String OldValue = this.factbankgiro;
        this.factbankgiro = factbankgiro;
        firePropertyChange("factbankgiro", OldValue, factbankgiro);
    }

    public String getFactfirmanavn() {
        return factfirmanavn;
    }

    public void setFactfirmanavn(String factfirmanavn) {
        String OldValue = this.factfirmanavn;
        this.factfirmanavn = factfirmanavn;
        firePropertyChange("factfirmanavn", OldValue, factfirmanavn);
    }

    public boolean getForetagsregisteret() {
        return foretagsregisteret;
    }

    public void setForetagsregisteret(boolean foretagsregisteret) {
        boolean OldValue = this.foretagsregisteret;
        this.foretagsregisteret = foretagsregisteret;
        firePropertyChange("foretagsregisteret", OldValue, foretagsregisteret);
    }

    public int getRembankkontoidutland() {
        return rembankkontoidutland;
    }

    public void setRembankkontoidutland(int rembankkontoidutland) {
        int OldValue = this.rembankkontoidutland;
        this.rembankkontoidutland = rembankkontoidutland;
        firePropertyChange("rembankkontoidutland", OldValue, rembankkontoidutland);
    }

    public int getBankkontoidplassering() {
        return bankkontoidplassering;
    }

    public void setBankkontoidplassering(int bankkontoidplassering) {
        int OldValue = this.bankkontoidplassering;
        this.bankkontoidplassering = bankkontoidplassering;
        firePropertyChange("bankkontoidplassering", OldValue, bankkontoidplassering);
    }

    public int getBankkontoidskatt() {
        return bankkontoidskatt;
    }

    public void setBankkontoidskatt(int bankkontoidskatt) {
        int OldValue = this.bankkontoidskatt;
        this.bankkontoidskatt = bankkontoidskatt;
        firePropertyChange("bankkontoidskatt", OldValue, bankkontoidskatt);
    }

    public String getBrukerdatabase() {
        return brukerdatabase;
    }

    public void setBrukerdatabase(String brukerdatabase) {
        String OldValue = this.brukerdatabase;
        this.brukerdatabase = brukerdatabase;
        firePropertyChange("brukerdatabase", OldValue, brukerdatabase);
    }

    public String getCompany_uuid() {
        return company_uuid;
    }

    /**
     * Any String or null is stored unchanged; no conversion to or from java.util.UUID happens
     * here.
     */
    public void setCompany_uuid(String company_uuid) {
        String OldValue = this.company_uuid;
        this.company_uuid = company_uuid;
        firePropertyChange("company_uuid", OldValue, company_uuid);
    }

    public boolean getMva_kompensasjon() {
        return mva_kompensasjon;
    }

    public void setMva_kompensasjon(boolean mva_kompensasjon) {
        boolean OldValue = this.mva_kompensasjon;
        this.mva_kompensasjon = mva_kompensasjon;
        firePropertyChange("mva_kompensasjon", OldValue, mva_kompensasjon);
    }

    public String getCrenopassord() {
        return crenopassord;
    }

    public void setCrenopassord(String crenopassord) {
        String OldValue = this.crenopassord;
        this.crenopassord = crenopassord;
        firePropertyChange("crenopassord", OldValue, crenopassord);
    }

    public int getCreno_customer_id() {
        return creno_customer_id;
    }

    public void setCreno_customer_id(int creno_customer_id) {
        int OldValue = this.creno_customer_id;
        this.creno_customer_id = creno_customer_id;
        firePropertyChange("creno_customer_id", OldValue, creno_customer_id);
    }

    public String getCrenoprofiletype() {
        return crenoprofiletype;
    }

    public void setCrenoprofiletype(String crenoprofiletype) {
        String OldValue = this.crenoprofiletype;
        this.crenoprofiletype = crenoprofiletype;
        firePropertyChange("crenoprofiletype", OldValue, crenoprofiletype);
    }

    public String getRemforetaksnr() {
        return remforetaksnr;
    }

    public void setRemforetaksnr(String remforetaksnr) {
        String OldValue = this.remforetaksnr;
        this.remforetaksnr = remforetaksnr;
        firePropertyChange("remforetaksnr", OldValue, remforetaksnr);
    }

    public String getKontokodeinterntime() {
        return kontokodeinterntime;
    }

    public void setKontokodeinterntime(String kontokodeinterntime) {
        String OldValue = this.kontokodeinterntime;
        this.kontokodeinterntime = kontokodeinterntime;
        firePropertyChange("kontokodeinterntime", OldValue, kontokodeinterntime);
    }

    public String getRabattvarenavn() {
        return rabattvarenavn;
    }

    public void setRabattvarenavn(String rabattvarenavn) {
        String OldValue = this.rabattvarenavn;
        this.rabattvarenavn = rabattvarenavn;
        firePropertyChange("rabattvarenavn", OldValue, rabattvarenavn);
    }

    public String getRentevarenavn() {
        return rentevarenavn;
    }

    public void setRentevarenavn(String rentevarenavn) {
        String OldValue = this.rentevarenavn;
        this.rentevarenavn = rentevarenavn;
        firePropertyChange("rentevarenavn", OldValue, rentevarenavn);
    }

    public String getTimevarenavn() {
        return timevarenavn;
    }

    public void setTimevarenavn(String timevarenavn) {
        String OldValue = this.timevarenavn;
        this.timevarenavn = timevarenavn;
        firePropertyChange("timevarenavn", OldValue, timevarenavn);
    }

    public String getInnestaaendevarenavn() {
        return innestaaendevarenavn;
    }

    public void setInnestaaendevarenavn(String innestaaendevarenavn) {
        String OldValue = this.innestaaendevarenavn;
        this.innestaaendevarenavn = innestaaendevarenavn;
        firePropertyChange("innestaaendevarenavn", OldValue, innestaaendevarenavn);
    }

    public String getDelfakturavarenavn() {
        return delfakturavarenavn;
    }

    public void setDelfakturavarenavn(String delfakturavarenavn) {
        String OldValue = this.delfakturavarenavn;
        this.delfakturavarenavn = delfakturavarenavn;
        firePropertyChange("delfakturavarenavn", OldValue, delfakturavarenavn);
    }

    public String getAkontovarenavn() {
        return akontovarenavn;
    }

    public void setAkontovarenavn(String akontovarenavn) {
        String OldValue = this.akontovarenavn;
        this.akontovarenavn = akontovarenavn;
        firePropertyChange("akontovarenavn", OldValue, akontovarenavn);
    }

    public String getKassevarenavn() {
        return kassevarenavn;
    }

    public void setKassevarenavn(String kassevarenavn) {
        String OldValue = this.kassevarenavn;
        this.kassevarenavn = kassevarenavn;
        firePropertyChange("kassevarenavn", OldValue, kassevarenavn);
    }

    public String getGebyrvarenavn() {
        return gebyrvarenavn;
    }

    public void setGebyrvarenavn(String gebyrvarenavn) {
        String OldValue = this.gebyrvarenavn;
        this.gebyrvarenavn = gebyrvarenavn;
        firePropertyChange("gebyrvarenavn", OldValue, gebyrvarenavn);
    }

    public String getEori_nbr() {
        return eori_nbr;
    }

    public void setEori_nbr(String eori_nbr) {
        String OldValue = this.eori_nbr;
        this.eori_nbr = eori_nbr;
        firePropertyChange("eori_nbr", OldValue, eori_nbr);
    }

    public int getAboantgrunnlagdager() {
        return aboantgrunnlagdager;
    }

    public void setAboantgrunnlagdager(int aboantgrunnlagdager) {
        int OldValue = this.aboantgrunnlagdager;
        this.aboantgrunnlagdager = aboantgrunnlagdager;
        firePropertyChange("aboantgrunnlagdager", OldValue, aboantgrunnlagdager);
    }

    public boolean getKundeordreexist() {
        return kundeordreexist;
    }

    public void setKundeordreexist(boolean kundeordreexist) {
        boolean OldValue = this.kundeordreexist;
        this.kundeordreexist = kundeordreexist;
        firePropertyChange("kundeordreexist", OldValue, kundeordreexist);
    }

    public boolean getKreditkontrollallekunder() {
        return kreditkontrollallekunder;
    }

    public void setKreditkontrollallekunder(boolean kreditkontrollallekunder) {
        boolean OldValue = this.kreditkontrollallekunder;
        this.kreditkontrollallekunder = kreditkontrollallekunder;
        firePropertyChange("kreditkontrollallekunder", OldValue, kreditkontrollallekunder);
    }

    public BigDecimal getStdkreditbelop() {
        return stdkreditbelop;
    }

    /**
     * Passing null replaces the ZERO default with null. Code that does arithmetic on
     * getStdkreditbelop then has to handle null.
     */
    public void setStdkreditbelop(BigDecimal stdkreditbelop) {
        BigDecimal OldValue = this.stdkreditbelop;
        this.stdkreditbelop = stdkreditbelop;
        firePropertyChange("stdkreditbelop", OldValue, stdkreditbelop);
    }

    public BigDecimal getGebyrgrense() {
        return gebyrgrense;
    }

    /**
     * As with the other BigDecimal setters, the old value reported the first time is
     * BigDecimal.ZERO, not null.
     */
    public void setGebyrgrense(BigDecimal gebyrgrense) {
        BigDecimal OldValue = this.gebyrgrense;
        this.gebyrgrense = gebyrgrense;
        firePropertyChange("gebyrgrense", OldValue, gebyrgrense);
    }

    public boolean getAutoreserverlager() {
        return autoreserverlager;
    }

    public void setAutoreserverlager(boolean autoreserverlager) {
        boolean OldValue = this.autoreserverlager;
        this.autoreserverlager = autoreserverlager;
        firePropertyChange("autoreserverlager", OldValue, autoreserverlager);
    }

    public String getLogistikk_passord() {
        return logistikk_passord;
    }

    public void setLogistikk_passord(String logistikk_passord) {
        String OldValue = this.logistikk_passord;
        this.logistikk_passord = logistikk_passord;
        firePropertyChange("logistikk_passord", OldValue, logistikk_passord);
    }

    public boolean getFrakt() {
        return frakt;
    }

    public void setFrakt(boolean frakt) {
        boolean OldValue = this.frakt;
        this.frakt = frakt;
        firePropertyChange("frakt", OldValue, frakt);
    }

    public int getP_lev_resultatkonto() {
        return p_lev_resultatkonto;
    }

    public void setP_lev_resultatkonto(int p_lev_resultatkonto) {
        int OldValue = this.p_lev_resultatkonto;
        this.p_lev_resultatkonto = p_lev_resultatkonto;
        firePropertyChange("p_lev_resultatkonto", OldValue, p_lev_resultatkonto);
    }

    public int getP_lev_balansekonto() {
        return p_lev_balansekonto;
    }

    public void setP_lev_balansekonto(int p_lev_balansekonto) {
        int OldValue = this.p_lev_balansekonto;
        this.p_lev_balansekonto = p_lev_balansekonto;
        firePropertyChange("p_lev_balansekonto", OldValue, p_lev_balansekonto);
    }

    public int getP_selg_resultatkonto() {
        return p_selg_resultatkonto;
    }

    public void setP_selg_resultatkonto(int p_selg_resultatkonto) {
        int OldValue = this.p_selg_resultatkonto;
        this.p_selg_resultatkonto = p_selg_resultatkonto;
        firePropertyChange("p_selg_resultatkonto", OldValue, p_selg_resultatkonto);
    }

    public int getP_selg_balansekonto() {
        return p_selg_balansekonto;
    }

    public void setP_selg_balansekonto(int p_selg_balansekonto) {
        int OldValue = this.p_selg_balansekonto;
        this.p_selg_balansekonto = p_selg_balansekonto;
        firePropertyChange("p_selg_balansekonto", OldValue, p_selg_balansekonto);
    }

    public int getP_art() {
        return p_art;
    }

    public void setP_art(int p_art) {
        int OldValue = this.p_art;
        this.p_art = p_art;
        firePropertyChange("p_art", OldValue, p_art);
    }

    public int getP_mvakode() {
        return p_mvakode;
    }

    public void setP_mvakode(int p_mvakode) {
        int OldValue = this.p_mvakode;
        this.p_mvakode = p_mvakode;
        firePropertyChange("p_mvakode", OldValue, p_mvakode);
    }

    public int getP_selg_lonnskonto() {
        return p_selg_lonnskonto;
    }

    public void setP_selg_lonnskonto(int p_selg_lonnskonto) {
        int OldValue = this.p_selg_lonnskonto;
        this.p_selg_lonnskonto = p_selg_lonnskonto;
        firePropertyChange("p_selg_lonnskonto", OldValue, p_selg_lonnskonto);
    }

    public boolean getRentepaabetalt() {
        return rentepaabetalt;
    }

    public void setRentepaabetalt(boolean rentepaabetalt) {
        boolean OldValue = this.rentepaabetalt;
        this.rentepaabetalt = rentepaabetalt;
        firePropertyChange("rentepaabetalt", OldValue, rentepaabetalt);
    }

    public BigDecimal getPurreminstebelop() {
        return purreminstebelop;
    }

    public void setPurreminstebelop(BigDecimal purreminstebelop) {
        BigDecimal OldValue = this.purreminstebelop;
        this.purreminstebelop = purreminstebelop;
        firePropertyChange("purreminstebelop", OldValue, purreminstebelop);
    }

    public BigDecimal getRenteminbelop() {
        return renteminbelop;
    }

    public void setRenteminbelop(BigDecimal renteminbelop) {
        BigDecimal OldValue = this.renteminbelop;
        this.renteminbelop = renteminbelop;
        firePropertyChange("renteminbelop", OldValue, renteminbelop);
    }

    public BigDecimal getRenteminbelop_linje() {
        return renteminbelop_linje;
    }

    public void setRenteminbelop_linje(BigDecimal renteminbelop_linje) {
        BigDecimal OldValue = this.renteminbelop_linje;
        this.renteminbelop_linje = renteminbelop_linje;
        firePropertyChange("renteminbelop_linje", OldValue, renteminbelop_linje);
    }

    public int getRente_min_rentedager() {
        return rente_min_rentedager;
    }

    /**
     * Takes any int, including 0 and negatives, and fires under the underscored name
     * rente_min_rentedager.
     */
    public void setRente_min_rentedager(int rente_min_rentedager) {
        int OldValue = this.rente_min_rentedager;
        this.rente_min_rentedager = rente_min_rentedager;
        firePropertyChange("rente_min_rentedager", OldValue, rente_min_rentedager);
    }

    public boolean getBruker_provisjon() {
        return bruker_provisjon;
    }

    public void setBruker_provisjon(boolean bruker_provisjon) {
        boolean OldValue = this.bruker_provisjon;
        this.bruker_provisjon = bruker_provisjon;
        firePropertyChange("bruker_provisjon", OldValue, bruker_provisjon);
    }

    public int getFactklientnr() {
        return factklientnr;
    }

    /**
     * factklientnr is an int while factavdnr below is a String, so the two setters take different
     * argument types despite the shared prefix.
     */
    public void setFactklientnr(int factklientnr) {
        int OldValue = this.factklientnr;
        this.factklientnr = factklientnr;
        firePropertyChange("factklientnr", OldValue, factklientnr);
    }

    public String getFactavdnr() {
        return factavdnr;
    }

    public void setFactavdnr(String factavdnr) {
        String OldValue = this.factavdnr;
        this.factavdnr = factavdnr;
        firePropertyChange("factavdnr", OldValue, factavdnr);
    }

    /**
     * Returns Integer, so the result may be null. Assigning it to an int variable unboxes it and
     * throws NullPointerException when it is null.
     */
    public Integer getRegnskapfordelingskonto() {
        return regnskapfordelingskonto;
    }

    /**
     * Accepts null. On a fresh object, setRegnskapfordelingskonto(3000) fires with null as old and
     * 3000 as new. A later setRegnskapfordelingskonto(null) stores null back.
     */
    public void setRegnskapfordelingskonto(Integer regnskapfordelingskonto) {
        Integer OldValue = this.regnskapfordelingskonto;
        this.regnskapfordelingskonto = regnskapfordelingskonto;
        firePropertyChange("regnskapfordelingskonto", OldValue, regnskapfordelingskonto);
    }

    public boolean getBruker_olfi_periodisering() {
        return bruker_olfi_periodisering;
    }

    public void setBruker_olfi_periodisering(boolean bruker_olfi_periodisering) {
        boolean OldValue = this.bruker_olfi_periodisering;
        this.bruker_olfi_periodisering = bruker_olfi_periodisering;
        firePropertyChange("bruker_olfi_periodisering", OldValue, bruker_olfi_periodisering);
    }

    public int getOrdreperiodiseringskonto() {
        return ordreperiodiseringskonto;
    }

    public void setOrdreperiodiseringskonto(int ordreperiodiseringskonto) {
        int OldValue = this.ordreperiodiseringskonto;
        this.ordreperiodiseringskonto = ordreperiodiseringskonto;
        firePropertyChange("ordreperiodiseringskonto", OldValue, ordreperiodiseringskonto);
    }

    public int getRemhbkontogebyr() {
        return remhbkontogebyr;
    }

    public void setRemhbkontogebyr(int remhbkontogebyr) {
        int OldValue = this.remhbkontogebyr;
        this.remhbkontogebyr = remhbkontogebyr;
        firePropertyChange("remhbkontogebyr", OldValue, remhbkontogebyr);
    }

    public int getKontrabkontoid() {
        return kontrabkontoid;
    }

    public void setKontrabkontoid(int kontrabkontoid) {
        int OldValue = this.kontrabkontoid;
        this.kontrabkontoid = kontrabkontoid;
        firePropertyChange("kontrabkontoid", OldValue, kontrabkontoid);
    }

    public String getRemdivisjon() {
        return remdivisjon;
    }

    public void setRemdivisjon(String remdivisjon) {
        String OldValue = this.remdivisjon;
        this.remdivisjon = remdivisjon;
        firePropertyChange("remdivisjon", OldValue, remdivisjon);
    }

    public String getRemoperatorid() {
        return remoperatorid;
    }

    public void setRemoperatorid(String remoperatorid) {
        String OldValue = this.remoperatorid;
        this.remoperatorid = remoperatorid;
        firePropertyChange("remoperatorid", OldValue, remoperatorid);
    }

    public String getRem_signerid_innland() {
        return rem_signerid_innland;
    }

    public void setRem_signerid_innland(String rem_signerid_innland) {
        String OldValue = this.rem_signerid_innland;
        this.rem_signerid_innland = rem_signerid_innland;
        firePropertyChange("rem_signerid_innland", OldValue, rem_signerid_innland);
    }

    public String getRem_bankkundeid_innland() {
        return rem_bankkundeid_innland;
    }

    public void setRem_bankkundeid_innland(String rem_bankkundeid_innland) {
        String OldValue = this.rem_bankkundeid_innland;
        this.rem_bankkundeid_innland = rem_bankkundeid_innland;
        firePropertyChange("rem_bankkundeid_innland", OldValue, rem_bankkundeid_innland);
    }

    public String getRem_signerid_utland() {
        return rem_signerid_utland;
    }

    public void setRem_signerid_utland(String rem_signerid_utland) {
        String OldValue = this.rem_signerid_utland;
        this.rem_signerid_utland = rem_signerid_utland;
        firePropertyChange("rem_signerid_utland", OldValue, rem_signerid_utland);
    }

    public String getRem_bankkundeid_utland() {
        return rem_bankkundeid_utland;
    }

    public void setRem_bankkundeid_utland(String rem_bankkundeid_utland) {
        String OldValue = this.rem_bankkundeid_utland;
        this.rem_bankkundeid_utland = rem_bankkundeid_utland;
        firePropertyChange("rem_bankkundeid_utland", OldValue, rem_bankkundeid_utland);
    }

    public boolean getSammenslaavarer() {
        return sammenslaavarer;
    }

    public void setSammenslaavarer(boolean sammenslaavarer) {
        boolean OldValue = this.sammenslaavarer;
        this.sammenslaavarer = sammenslaavarer;
        firePropertyChange("sammenslaavarer", OldValue, sammenslaavarer);
    }

    public int getTimegruppering() {
        return timegruppering;
    }

    public void setTimegruppering(int timegruppering) {
        int OldValue = this.timegruppering;
        this.timegruppering = timegruppering;
        firePropertyChange("timegruppering", OldValue, timegruppering);
    }

    public int getHlklientnr() {
        return hlklientnr;
    }

    public void setHlklientnr(int hlklientnr) {
        int OldValue = this.hlklientnr;
        this.hlklientnr = hlklientnr;
        firePropertyChange("hlklientnr", OldValue, hlklientnr);
    }

    public int getVgrnivaa1() {
        return vgrnivaa1;
    }

    /**
     * Changing vgrnivaa1 leaves vgrnivaa2 and vgrnivaa3 untouched and fires only under vgrnivaa1.
     */
    public void setVgrnivaa1(int vgrnivaa1) {
        int OldValue = this.vgrnivaa1;
        this.vgrnivaa1 = vgrnivaa1;
        firePropertyChange("vgrnivaa1", OldValue, vgrnivaa1);
    }

    public int getVgrnivaa2() {
        return vgrnivaa2;
    }

    public void setVgrnivaa2(int vgrnivaa2) {
        int OldValue = this.vgrnivaa2;
        this.vgrnivaa2 = vgrnivaa2;
        firePropertyChange("vgrnivaa2", OldValue, vgrnivaa2);
    }

    public int getVgrnivaa3() {
        return vgrnivaa3;
    }

    public void setVgrnivaa3(int vgrnivaa3) {
        int OldValue = this.vgrnivaa3;
        this.vgrnivaa3 = vgrnivaa3;
        firePropertyChange("vgrnivaa3", OldValue, vgrnivaa3);
    }

    public boolean getTimereg() {
        return timereg;
    }

    public void setTimereg(boolean timereg) {
        boolean OldValue = this.timereg;
        this.timereg = timereg;
        firePropertyChange("timereg", OldValue, timereg);
    }

    /**
     * Returns null until setEndretdato has run.
     */
    public Timestamp getEndretdato() {
        return endretdato;
    }

    /**
     * Stores the passed Timestamp itself, so a later change the caller makes to that object shows
     * up here with no property change fired.
     */
    public void setEndretdato(Timestamp endretdato) {
        // The old value is the previous Timestamp reference, which is null the first time.
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public String getDefaultkassevare() {
        return defaultkassevare;
    }

    public void setDefaultkassevare(String defaultkassevare) {
        String OldValue = this.defaultkassevare;
        this.defaultkassevare = defaultkassevare;
        firePropertyChange("defaultkassevare", OldValue, defaultkassevare);
    }

    public String getKontokodenavntime() {
        return kontokodenavntime;
    }

    public void setKontokodenavntime(String kontokodenavntime) {
        String OldValue = this.kontokodenavntime;
        this.kontokodenavntime = kontokodenavntime;
        firePropertyChange("kontokodenavntime", OldValue, kontokodenavntime);
    }

    public String getKontokodenavnvare() {
        return kontokodenavnvare;
    }

    public void setKontokodenavnvare(String kontokodenavnvare) {
        String OldValue = this.kontokodenavnvare;
        this.kontokodenavnvare = kontokodenavnvare;
        firePropertyChange("kontokodenavnvare", OldValue, kontokodenavnvare);
    }

    public String getRevisor() {
        return revisor;
    }

    public void setRevisor(String revisor) {
        String OldValue = this.revisor;
        this.revisor = revisor;
        firePropertyChange("revisor", OldValue, revisor);
    }

    public String getFactpostnrid() {
        return factpostnrid;
    }

    public void setFactpostnrid(String factpostnrid) {
        String OldValue = this.factpostnrid;
        this.factpostnrid = factpostnrid;
        firePropertyChange("factpostnrid", OldValue, factpostnrid);
    }

    public String getFactpoststed() {
        return factpoststed;
    }

    public void setFactpoststed(String factpoststed) {
        String OldValue = this.factpoststed;
        this.factpoststed = factpoststed;
        firePropertyChange("factpoststed", OldValue, factpoststed);
    }

    public String getKidgrunnlag() {
        return kidgrunnlag;
    }

    public void setKidgrunnlag(String kidgrunnlag) {
        String OldValue = this.kidgrunnlag;
        this.kidgrunnlag = kidgrunnlag;
        firePropertyChange("kidgrunnlag", OldValue, kidgrunnlag);
    }

    public int getModulustype() {
        return modulustype;
    }

    /**
     * Last column setter. Its three steps are the pattern every column setter in the class
     * repeats: read the old value, assign, then fire under the field name modulustype.
     */
    public void setModulustype(int modulustype) {
        int OldValue = this.modulustype;
        this.modulustype = modulustype;
        firePropertyChange("modulustype", OldValue, modulustype);
    }
}
