/*
 * Holds one prosjekt row as a bean. getTable and getKey return fixed names, and dbkey is stored
 * apart from the columns. Every column setter reads the old value, assigns the new one and passes
 * both to firePropertyChange under a literal equal to the field name. The key column prosjektid is
 * a String, unlike the int keys of the other row classes here. No setter reads or updates another
 * field, so totals, paired id and name fields, and bud_ and org_bud_ pairs change only when set
 * directly.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table prosjekt, keyed by prosjektid. Each column is a bound property named as the
 * lower-cased column.
 */
public class prosjektObject extends GarrevexModel {

    private static final String table = "prosjekt";
    private static final String key = "prosjektid";

    /**
     * Null until setDbkey is called, and kept separate from prosjektid: setting one never changes
     * the other, and only the column setters raise events.
     */
    private String dbkey = null;

    /**
     * Because the key is a String, a fresh object reports null here rather than 0, so an unset key
     * can be told apart from any set value by a null check.
     */
    private String prosjektid;
    private String navn;
    /**
     * avdelingid and avdelingnavn are stored separately; setAvdelingid neither looks up nor clears
     * avdelingnavn.
     */
    private String avdelingid;
    private String avdelingnavn;
    private String ekstern_beskrivelse;
    /**
     * prosjektleder and prosjektledernavn are separate Strings that are set independently.
     */
    private String prosjektleder;
    private String prosjektledernavn;
    /**
     * prosjekttypeid is an int that defaults to 0, while prosjekttypenavn is a String that
     * defaults to null. A fresh object therefore reports id 0 with a null name.
     */
    private int prosjekttypeid;
    private String prosjekttypenavn;
    /**
     * prosjektgruppeid and prosjektgruppenavn follow the same pattern: an int starting at 0 beside
     * a String starting at null, with no link between them.
     */
    private int prosjektgruppeid;
    private String prosjektgruppenavn;
    /**
     * Both ikke_fakturert amounts start at ZERO. dg_inntekter_ikke_fakturert further down is a
     * separate field and is not derived from inntekter_ikke_fakturert.
     */
    private BigDecimal inntekter_ikke_fakturert = BigDecimal.ZERO;
    private BigDecimal kostnader_ikke_fakturert = BigDecimal.ZERO;
    /**
     * aboid is an int that defaults to 0; an int cannot hold null, so an unset value reads the
     * same as an explicit 0.
     */
    private int aboid;
    /**
     * tilbud is a boolean that starts false. The String field tibud declared at the end is
     * separate from it, and setting one leaves the other as it is.
     */
    private boolean tilbud;
    private boolean passiv;
    /**
     * parentprosjektid is a String like prosjektid and defaults to null. This class does not check
     * that it differs from prosjektid or names an existing row.
     */
    private String parentprosjektid;
    private int kundeid;
    /**
     * startdato and sluttdato start null and are not compared: a sluttdato earlier than startdato
     * is accepted as given.
     */
    private Date startdato;
    private Date sluttdato;
    /**
     * kontraktstype is an int and kontraktstypenavn a String; setting the number does not update
     * the name.
     */
    private int kontraktstype;
    /**
     * laastpris and laastpris_tillegg are separate flags. Neither setter blocks changes to price
     * or budget fields when it is true, because no setter here reads any flag.
     */
    private boolean laastpris;
    private String hode_selgerid;
    /**
     * synkes and synket are two independent booleans; setting one does not set the other.
     */
    private boolean synkes;
    private boolean synket;
    /**
     * ikkeaksepterttilbud starts false and is independent of tilbud; both can be true at once.
     */
    private boolean ikkeaksepterttilbud;
    /**
     * standard_paaslag starts at ZERO and is not applied to any budget field by this class.
     */
    private BigDecimal standard_paaslag = BigDecimal.ZERO;
    /**
     * The bud_ amounts start at ZERO and are stored as given. Setting bud_kost_materiell to 100
     * and bud_kost_div_materiell to 50 leaves bud_kost_total unchanged until setBud_kost_total is
     * called.
     */
    private BigDecimal bud_kost_materiell = BigDecimal.ZERO;
    private BigDecimal bud_kost_div_materiell = BigDecimal.ZERO;
    private BigDecimal bud_kost_div_timer = BigDecimal.ZERO;
    /**
     * bud_timer_antall and bud_timer_antall_sub_level are separate values; neither is added into
     * the other.
     */
    private BigDecimal bud_timer_antall = BigDecimal.ZERO;
    /**
     * ansvarlig is a String that defaults to null and is independent of prosjektleder.
     */
    private String ansvarlig;
    /**
     * bud_kost_sub_level and its _tillegg variant are separate fields; the class keeps no combined
     * figure.
     */
    private BigDecimal bud_kost_sub_level = BigDecimal.ZERO;
    private BigDecimal bud_kost_total = BigDecimal.ZERO;
    /**
     * The field, getter, setter and event name all use the spelling matriell, unlike
     * bud_salg_materiell. Callers and listeners must use that exact spelling to reach this value.
     */
    private BigDecimal bud_salg_div_matriell = BigDecimal.ZERO;
    private BigDecimal bud_salg_div_timer = BigDecimal.ZERO;
    private BigDecimal bud_salg_materiell = BigDecimal.ZERO;
    private BigDecimal bud_salg_sub_level = BigDecimal.ZERO;
    /**
     * bud_salg_total is stored, not computed from bud_salg_materiell, the div_ values or
     * bud_salg_sub_level.
     */
    private BigDecimal bud_salg_total = BigDecimal.ZERO;
    private BigDecimal bud_timer_antall_sub_level = BigDecimal.ZERO;
    /**
     * kontoid and kontaktpersid are ints that default to 0, and no setter checks them against
     * kundeid.
     */
    private int kontoid;
    private int kontaktpersid;
    /**
     * adresse1 to adresse3, postnrid and poststed are plain Strings. postnrid is held as text, and
     * setPostnrid does not fill in poststed.
     */
    private String adresse1;
    private String postnrid;
    private String poststed;
    /**
     * oppdragsgiver and kundenavn are Strings independent of kundeid; changing kundeid leaves both
     * unchanged.
     */
    private String oppdragsgiver;
    private String kundenavn;
    /**
     * avsluttet is separate from passiv; setting one does not set the other.
     */
    private boolean avsluttet;
    private String kontraktstypenavn;
    /**
     * prosjektbelop and prosjektbelop_tillegg start at ZERO and are kept apart; nothing adds one
     * to the other.
     */
    private BigDecimal prosjektbelop = BigDecimal.ZERO;
    /**
     * db_kr and db_prosent are stored independently: setting db_kr to 500 leaves db_prosent
     * unchanged.
     */
    private BigDecimal db_kr = BigDecimal.ZERO;
    /**
     * systemtypeid is an int that defaults to 0.
     */
    private int systemtypeid;
    private String adresse2;
    private String adresse3;
    /**
     * telefon, telefax, mobil and email are plain Strings with no format checks in their setters.
     */
    private String telefon;
    private String telefax;
    private String mobil;
    private String email;
    /**
     * opprettetav is set through an ordinary setter like every other column and can be changed at
     * any time.
     */
    private String opprettetav;
    /**
     * garantiutloper is null until set, and the setter keeps the caller's Date object rather than
     * a copy.
     */
    private Date garantiutloper;
    /**
     * Each org_bud_ field has a bud_ counterpart with the same suffix, including the matriell
     * spelling. The two are stored independently, and neither setter copies into the other.
     */
    private BigDecimal org_bud_salg_div_timer = BigDecimal.ZERO;
    private BigDecimal org_bud_salg_div_matriell = BigDecimal.ZERO;
    /**
     * fakturert, fakturert_totalt and fakturert_tillegg start at ZERO. fakturert_totalt is not
     * derived from the other two.
     */
    private BigDecimal fakturert = BigDecimal.ZERO;
    private BigDecimal fakturert_totalt = BigDecimal.ZERO;
    private BigDecimal fakturert_tillegg = BigDecimal.ZERO;
    private BigDecimal dg_inntekter_ikke_fakturert = BigDecimal.ZERO;
    /**
     * The four ssb_ fields are Strings that default to null and are stored without validation.
     */
    private String ssb_formaal;
    private String ssb_gruppering_1;
    private String ssb_gruppering_2;
    private String ssb_gruppering_3;
    /**
     * innestaaende and maxinnestaaende are independent BigDecimals; no check compares the two.
     */
    private BigDecimal innestaaende = BigDecimal.ZERO;
    private BigDecimal maxinnestaaende = BigDecimal.ZERO;
    /**
     * fakturateller is an int that starts at 0. No method here increments it, so it changes only
     * through setFakturateller.
     */
    private int fakturateller;
    /**
     * The three sub_level _tillegg budget fields start at ZERO and, unlike the plain bud_ fields,
     * have no org_ counterpart.
     */
    private BigDecimal bud_kost_sub_level_tillegg = BigDecimal.ZERO;
    private BigDecimal bud_timer_antall_sub_level_tillegg = BigDecimal.ZERO;
    private boolean laastpris_tillegg;
    private BigDecimal bud_salg_sub_level_tillegg = BigDecimal.ZERO;
    /**
     * db_prosent keeps whatever scale the caller used, so 12.5 and 12.50 are each stored exactly
     * as passed.
     */
    private BigDecimal db_prosent = BigDecimal.ZERO;
    /**
     * skjul_undernivaa starts false, and nothing in this class reads it.
     */
    private boolean skjul_undernivaa;
    private BigDecimal prosjektbelop_tillegg = BigDecimal.ZERO;
    private BigDecimal org_bud_salg_total = BigDecimal.ZERO;
    private BigDecimal org_bud_kost_total = BigDecimal.ZERO;
    private BigDecimal org_bud_kost_div_materiell = BigDecimal.ZERO;
    private BigDecimal org_bud_kost_div_timer = BigDecimal.ZERO;
    private BigDecimal org_bud_timer_antall = BigDecimal.ZERO;
    private BigDecimal org_bud_kost_sub_level = BigDecimal.ZERO;
    private BigDecimal org_bud_kost_materiell = BigDecimal.ZERO;
    private BigDecimal db_prosent_tillegg = BigDecimal.ZERO;
    /**
     * ordrenr is an int that defaults to 0 and is unrelated to fakturateller here.
     */
    private int ordrenr;
    private BigDecimal org_bud_salg_materiell = BigDecimal.ZERO;
    private BigDecimal org_bud_salg_sub_level = BigDecimal.ZERO;
    private BigDecimal org_bud_timer_antall_sub_level = BigDecimal.ZERO;
    /**
     * asset_use_dimensjon and tibud are Strings that default to null.
     */
    private String asset_use_dimensjon;
    private String tibud;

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

    public String getProsjektid() {
        return prosjektid;
    }

    public void setProsjektid(String prosjektid) {
        // The old value is read before the assignment; on a fresh object, setProsjektid("P1")
        // fires ("prosjektid", null, "P1").
        String OldValue = this.prosjektid;
        this.prosjektid = prosjektid;
        firePropertyChange("prosjektid", OldValue, prosjektid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getAvdelingid() {
        return avdelingid;
    }

    public void setAvdelingid(String avdelingid) {
        String OldValue = this.avdelingid;
        this.avdelingid = avdelingid;
        firePropertyChange("avdelingid", OldValue, avdelingid);
    }

    public String getAvdelingnavn() {
        return avdelingnavn;
    }

    public void setAvdelingnavn(String avdelingnavn) {
        String OldValue = this.avdelingnavn;
        this.avdelingnavn = avdelingnavn;
        firePropertyChange("avdelingnavn", OldValue, avdelingnavn);
    }

    public String getEkstern_beskrivelse() {
        return ekstern_beskrivelse;
    }

    public void setEkstern_beskrivelse(String ekstern_beskrivelse) {
        String OldValue = this.ekstern_beskrivelse;
        this.ekstern_beskrivelse = ekstern_beskrivelse;
        firePropertyChange("ekstern_beskrivelse", OldValue, ekstern_beskrivelse);
    }

    public String getProsjektleder() {
        return prosjektleder;
    }

    public void setProsjektleder(String prosjektleder) {
        String OldValue = this.prosjektleder;
        this.prosjektleder = prosjektleder;
        firePropertyChange("prosjektleder", OldValue, prosjektleder);
    }

    public String getProsjektledernavn() {
        return prosjektledernavn;
    }

    public void setProsjektledernavn(String prosjektledernavn) {
        String OldValue = this.prosjektledernavn;
        this.prosjektledernavn = prosjektledernavn;
        firePropertyChange("prosjektledernavn", OldValue, prosjektledernavn);
    }

    public int getProsjekttypeid() {
        return prosjekttypeid;
    }

    public void setProsjekttypeid(int prosjekttypeid) {
        // Int setters pass the old and new numbers; moving prosjekttypeid from 0 to 4 fires
        // ("prosjekttypeid", 0, 4), and prosjekttypenavn stays as it was.
        int OldValue = this.prosjekttypeid;
        this.prosjekttypeid = prosjekttypeid;
        firePropertyChange("prosjekttypeid", OldValue, prosjekttypeid);
    }

    public String getProsjekttypenavn() {
        return prosjekttypenavn;
    }

    public void setProsjekttypenavn(String prosjekttypenavn) {
        String OldValue = this.prosjekttypenavn;
        this.prosjekttypenavn = prosjekttypenavn;
        firePropertyChange("prosjekttypenavn", OldValue, prosjekttypenavn);
    }

    public int getProsjektgruppeid() {
        return prosjektgruppeid;
    }

    public void setProsjektgruppeid(int prosjektgruppeid) {
        int OldValue = this.prosjektgruppeid;
        this.prosjektgruppeid = prosjektgruppeid;
        firePropertyChange("prosjektgruppeid", OldValue, prosjektgruppeid);
    }

    public String getProsjektgruppenavn() {
        return prosjektgruppenavn;
    }

    public void setProsjektgruppenavn(String prosjektgruppenavn) {
        String OldValue = this.prosjektgruppenavn;
        this.prosjektgruppenavn = prosjektgruppenavn;
        firePropertyChange("prosjektgruppenavn", OldValue, prosjektgruppenavn);
    }

    public BigDecimal getInntekter_ikke_fakturert() {
        return inntekter_ikke_fakturert;
    }

    public void setInntekter_ikke_fakturert(BigDecimal inntekter_ikke_fakturert) {
        BigDecimal OldValue = this.inntekter_ikke_fakturert;
        this.inntekter_ikke_fakturert = inntekter_ikke_fakturert;
        firePropertyChange("inntekter_ikke_fakturert", OldValue, inntekter_ikke_fakturert);
    }

    public BigDecimal getKostnader_ikke_fakturert() {
        return kostnader_ikke_fakturert;
    }

    public void setKostnader_ikke_fakturert(BigDecimal kostnader_ikke_fakturert) {
        BigDecimal OldValue = this.kostnader_ikke_fakturert;
        this.kostnader_ikke_fakturert = kostnader_ikke_fakturert;
        firePropertyChange("kostnader_ikke_fakturert", OldValue, kostnader_ikke_fakturert);
    }

    public int getAboid() {
        return aboid;
    }

    public void setAboid(int aboid) {
        int OldValue = this.aboid;
        this.aboid = aboid;
        firePropertyChange("aboid", OldValue, aboid);
    }

    public boolean getTilbud() {
        return tilbud;
    }

    public void setTilbud(boolean tilbud) {
        // Switching tilbud from false to true fires ("tilbud", false, true); tibud is not touched.
        boolean OldValue = this.tilbud;
        this.tilbud = tilbud;
        firePropertyChange("tilbud", OldValue, tilbud);
    }

    public boolean getPassiv() {
        return passiv;
    }

    public void setPassiv(boolean passiv) {
        boolean OldValue = this.passiv;
        this.passiv = passiv;
        firePropertyChange("passiv", OldValue, passiv);
    }

    public String getParentprosjektid() {
        return parentprosjektid;
    }

    public void setParentprosjektid(String parentprosjektid) {
        // No check prevents parentprosjektid from being set equal to this row's own prosjektid.
        String OldValue = this.parentprosjektid;
        this.parentprosjektid = parentprosjektid;
        firePropertyChange("parentprosjektid", OldValue, parentprosjektid);
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public Date getStartdato() {
        // Returns the stored Date object itself, so a caller that mutates it changes startdato
        // without any change event.
        return startdato;
    }

    public void setStartdato(Date startdato) {
        // The old Date reference is captured first, so the event gets the previous object even
        // though the field is then replaced.
        Date OldValue = this.startdato;
        this.startdato = startdato;
        firePropertyChange("startdato", OldValue, startdato);
    }

    public Date getSluttdato() {
        return sluttdato;
    }

    public void setSluttdato(Date sluttdato) {
        Date OldValue = this.sluttdato;
        this.sluttdato = sluttdato;
        firePropertyChange("sluttdato", OldValue, sluttdato);
    }

    public int getKontraktstype() {
        return kontraktstype;
    }

    public void setKontraktstype(int kontraktstype) {
        int OldValue = this.kontraktstype;
        this.kontraktstype = kontraktstype;
        firePropertyChange("kontraktstype", OldValue, kontraktstype);
    }

    public boolean getLaastpris() {
        return laastpris;
    }

    public void setLaastpris(boolean laastpris) {
        boolean OldValue = this.laastpris;
        this.laastpris = laastpris;
        firePropertyChange("laastpris", OldValue, laastpris);
    }

    public String getHode_selgerid() {
        return hode_selgerid;
    }

    public void setHode_selgerid(String hode_selgerid) {
        String OldValue = this.hode_selgerid;
        this.hode_selgerid = hode_selgerid;
        firePropertyChange("hode_selgerid", OldValue, hode_selgerid);
    }

    public boolean getSynkes() {
        return synkes;
    }

    public void setSynkes(boolean synkes) {
        boolean OldValue = this.synkes;
        this.synkes = synkes;
        firePropertyChange("synkes", OldValue, synkes);
    }

    public boolean getSynket() {
        return synket;
    }

    public void setSynket(boolean synket) {
        boolean OldValue = this.synket;
        this.synket = synket;
        firePropertyChange("synket", OldValue, synket);
    }

    public boolean getIkkeaksepterttilbud() {
        return ikkeaksepterttilbud;
    }

    public void setIkkeaksepterttilbud(boolean ikkeaksepterttilbud) {
        boolean OldValue = this.ikkeaksepterttilbud;
        this.ikkeaksepterttilbud = ikkeaksepterttilbud;
        firePropertyChange("ikkeaksepterttilbud", OldValue, ikkeaksepterttilbud);
    }

    public BigDecimal getStandard_paaslag() {
        return standard_paaslag;
    }

    public void setStandard_paaslag(BigDecimal standard_paaslag) {
        BigDecimal OldValue = this.standard_paaslag;
        this.standard_paaslag = standard_paaslag;
        firePropertyChange("standard_paaslag", OldValue, standard_paaslag);
    }

    public BigDecimal getBud_kost_materiell() {
        // Returns the stored BigDecimal itself. BigDecimal is immutable, so callers cannot alter
        // the field through the returned value.
        return bud_kost_materiell;
    }

    public void setBud_kost_materiell(BigDecimal bud_kost_materiell) {
        // Accepts null without a check; afterwards getBud_kost_materiell returns null instead of
        // the ZERO default.
        BigDecimal OldValue = this.bud_kost_materiell;
        this.bud_kost_materiell = bud_kost_materiell;
        firePropertyChange("bud_kost_materiell", OldValue, bud_kost_materiell);
    }

    public BigDecimal getBud_kost_div_materiell() {
        return bud_kost_div_materiell;
    }

    public void setBud_kost_div_materiell(BigDecimal bud_kost_div_materiell) {
        BigDecimal OldValue = this.bud_kost_div_materiell;
        this.bud_kost_div_materiell = bud_kost_div_materiell;
        firePropertyChange("bud_kost_div_materiell", OldValue, bud_kost_div_materiell);
    }

    public BigDecimal getBud_kost_div_timer() {
        return bud_kost_div_timer;
    }

    public void setBud_kost_div_timer(BigDecimal bud_kost_div_timer) {
        BigDecimal OldValue = this.bud_kost_div_timer;
        this.bud_kost_div_timer = bud_kost_div_timer;
        firePropertyChange("bud_kost_div_timer", OldValue, bud_kost_div_timer);
    }

    public BigDecimal getBud_timer_antall() {
        return bud_timer_antall;
    }

    public void setBud_timer_antall(BigDecimal bud_timer_antall) {
        BigDecimal OldValue = this.bud_timer_antall;
        this.bud_timer_antall = bud_timer_antall;
        firePropertyChange("bud_timer_antall", OldValue, bud_timer_antall);
    }

    public String getAnsvarlig() {
        return ansvarlig;
    }

    public void setAnsvarlig(String ansvarlig) {
        String OldValue = this.ansvarlig;
        this.ansvarlig = ansvarlig;
        firePropertyChange("ansvarlig", OldValue, ansvarlig);
    }

    public BigDecimal getBud_kost_sub_level() {
        return bud_kost_sub_level;
    }

    public void setBud_kost_sub_level(BigDecimal bud_kost_sub_level) {
        BigDecimal OldValue = this.bud_kost_sub_level;
        this.bud_kost_sub_level = bud_kost_sub_level;
        firePropertyChange("bud_kost_sub_level", OldValue, bud_kost_sub_level);
    }

    public BigDecimal getBud_kost_total() {
        return bud_kost_total;
    }

    public void setBud_kost_total(BigDecimal bud_kost_total) {
        // Setting the total fires only "bud_kost_total"; the component fields and
        // org_bud_kost_total keep their values.
        BigDecimal OldValue = this.bud_kost_total;
        this.bud_kost_total = bud_kost_total;
        firePropertyChange("bud_kost_total", OldValue, bud_kost_total);
    }

    public BigDecimal getBud_salg_div_matriell() {
        return bud_salg_div_matriell;
    }

    public void setBud_salg_div_matriell(BigDecimal bud_salg_div_matriell) {
        BigDecimal OldValue = this.bud_salg_div_matriell;
        this.bud_salg_div_matriell = bud_salg_div_matriell;
        // The event name "bud_salg_div_matriell" matches the field spelling, so listeners must
        // register under that exact string.
        firePropertyChange("bud_salg_div_matriell", OldValue, bud_salg_div_matriell);
    }

    public BigDecimal getBud_salg_div_timer() {
        return bud_salg_div_timer;
    }

    public void setBud_salg_div_timer(BigDecimal bud_salg_div_timer) {
        BigDecimal OldValue = this.bud_salg_div_timer;
        this.bud_salg_div_timer = bud_salg_div_timer;
        firePropertyChange("bud_salg_div_timer", OldValue, bud_salg_div_timer);
    }

    public BigDecimal getBud_salg_materiell() {
        return bud_salg_materiell;
    }

    public void setBud_salg_materiell(BigDecimal bud_salg_materiell) {
        BigDecimal OldValue = this.bud_salg_materiell;
        this.bud_salg_materiell = bud_salg_materiell;
        firePropertyChange("bud_salg_materiell", OldValue, bud_salg_materiell);
    }

    public BigDecimal getBud_salg_sub_level() {
        return bud_salg_sub_level;
    }

    public void setBud_salg_sub_level(BigDecimal bud_salg_sub_level) {
        BigDecimal OldValue = this.bud_salg_sub_level;
        this.bud_salg_sub_level = bud_salg_sub_level;
        firePropertyChange("bud_salg_sub_level", OldValue, bud_salg_sub_level);
    }

    public BigDecimal getBud_salg_total() {
        return bud_salg_total;
    }

    public void setBud_salg_total(BigDecimal bud_salg_total) {
        // bud_salg_total is replaced as given; with bud_salg_materiell at 300,
        // setBud_salg_total(0) still stores 0.
        BigDecimal OldValue = this.bud_salg_total;
        this.bud_salg_total = bud_salg_total;
        firePropertyChange("bud_salg_total", OldValue, bud_salg_total);
    }

    public BigDecimal getBud_timer_antall_sub_level() {
        return bud_timer_antall_sub_level;
    }

    public void setBud_timer_antall_sub_level(BigDecimal bud_timer_antall_sub_level) {
        BigDecimal OldValue = this.bud_timer_antall_sub_level;
        this.bud_timer_antall_sub_level = bud_timer_antall_sub_level;
        firePropertyChange("bud_timer_antall_sub_level", OldValue, bud_timer_antall_sub_level);
    }

    public int getKontoid() {
        return kontoid;
    }

    public void setKontoid(int kontoid) {
        int OldValue = this.kontoid;
        this.kontoid = kontoid;
        firePropertyChange("kontoid", OldValue, kontoid);
    }

    public int getKontaktpersid() {
        return kontaktpersid;
    }

    public void setKontaktpersid(int kontaktpersid) {
        int OldValue = this.kontaktpersid;
        this.kontaktpersid = kontaktpersid;
        firePropertyChange("kontaktpersid", OldValue, kontaktpersid);
    }

    public String getAdresse1() {
        return adresse1;
    }

    public void setAdresse1(String adresse1) {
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

    public String getOppdragsgiver() {
        return oppdragsgiver;
    }

    public void setOppdragsgiver(String oppdragsgiver) {
        String OldValue = this.oppdragsgiver;
        this.oppdragsgiver = oppdragsgiver;
        firePropertyChange("oppdragsgiver", OldValue, oppdragsgiver);
    }

    public String getKundenavn() {
        return kundenavn;
    }

    public void setKundenavn(String kundenavn) {
        String OldValue = this.kundenavn;
        this.kundenavn = kundenavn;
        firePropertyChange("kundenavn", OldValue, kundenavn);
    }

    public boolean getAvsluttet() {
        return avsluttet;
    }

    public void setAvsluttet(boolean avsluttet) {
        // Setting avsluttet to true does not change passiv or any date field.
        boolean OldValue = this.avsluttet;
        this.avsluttet = avsluttet;
        firePropertyChange("avsluttet", OldValue, avsluttet);
    }

    public String getKontraktstypenavn() {
        return kontraktstypenavn;
    }

    public void setKontraktstypenavn(String kontraktstypenavn) {
        String OldValue = this.kontraktstypenavn;
        this.kontraktstypenavn = kontraktstypenavn;
        firePropertyChange("kontraktstypenavn", OldValue, kontraktstypenavn);
    }

    public BigDecimal getProsjektbelop() {
        return prosjektbelop;
    }

    public void setProsjektbelop(BigDecimal prosjektbelop) {
        BigDecimal OldValue = this.prosjektbelop;
        this.prosjektbelop = prosjektbelop;
        firePropertyChange("prosjektbelop", OldValue, prosjektbelop);
    }

    public BigDecimal getDb_kr() {
        return db_kr;
    }

    public void setDb_kr(BigDecimal db_kr) {
        BigDecimal OldValue = this.db_kr;
        this.db_kr = db_kr;
        firePropertyChange("db_kr", OldValue, db_kr);
    }

    public int getSystemtypeid() {
        return systemtypeid;
    }

    public void setSystemtypeid(int systemtypeid) {
        int OldValue = this.systemtypeid;
        this.systemtypeid = systemtypeid;
        firePropertyChange("systemtypeid", OldValue, systemtypeid);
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

    public String getMobil() {
        return mobil;
    }

    public void setMobil(String mobil) {
        String OldValue = this.mobil;
        this.mobil = mobil;
        firePropertyChange("mobil", OldValue, mobil);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        String OldValue = this.email;
        this.email = email;
        firePropertyChange("email", OldValue, email);
    }

    public String getOpprettetav() {
        return opprettetav;
    }

    public void setOpprettetav(String opprettetav) {
        String OldValue = this.opprettetav;
        this.opprettetav = opprettetav;
        firePropertyChange("opprettetav", OldValue, opprettetav);
    }

    public Date getGarantiutloper() {
        // Returns the stored Date object, so in-place changes by a caller bypass setGarantiutloper
        // and its event.
        return garantiutloper;
    }

    public void setGarantiutloper(Date garantiutloper) {
        Date OldValue = this.garantiutloper;
        this.garantiutloper = garantiutloper;
        firePropertyChange("garantiutloper", OldValue, garantiutloper);
    }

    public BigDecimal getOrg_bud_salg_div_timer() {
        return org_bud_salg_div_timer;
    }

    public void setOrg_bud_salg_div_timer(BigDecimal org_bud_salg_div_timer) {
        BigDecimal OldValue = this.org_bud_salg_div_timer;
        this.org_bud_salg_div_timer = org_bud_salg_div_timer;
        firePropertyChange("org_bud_salg_div_timer", OldValue, org_bud_salg_div_timer);
    }

    public BigDecimal getOrg_bud_salg_div_matriell() {
        return org_bud_salg_div_matriell;
    }

    public void setOrg_bud_salg_div_matriell(BigDecimal org_bud_salg_div_matriell) {
        BigDecimal OldValue = this.org_bud_salg_div_matriell;
        this.org_bud_salg_div_matriell = org_bud_salg_div_matriell;
        firePropertyChange("org_bud_salg_div_matriell", OldValue, org_bud_salg_div_matriell);
    }

    public BigDecimal getFakturert() {
        return fakturert;
    }

    public void setFakturert(BigDecimal fakturert) {
        BigDecimal OldValue = this.fakturert;
        this.fakturert = fakturert;
        firePropertyChange("fakturert", OldValue, fakturert);
    }

    public BigDecimal getFakturert_totalt() {
        return fakturert_totalt;
    }

    public void setFakturert_totalt(BigDecimal fakturert_totalt) {
        BigDecimal OldValue = this.fakturert_totalt;
        this.fakturert_totalt = fakturert_totalt;
        firePropertyChange("fakturert_totalt", OldValue, fakturert_totalt);
    }

    public BigDecimal getFakturert_tillegg() {
        return fakturert_tillegg;
    }

    public void setFakturert_tillegg(BigDecimal fakturert_tillegg) {
        BigDecimal OldValue = this.fakturert_tillegg;
        this.fakturert_tillegg = fakturert_tillegg;
        firePropertyChange("fakturert_tillegg", OldValue, fakturert_tillegg);
    }

    public BigDecimal getDg_inntekter_ikke_fakturert() {
        return dg_inntekter_ikke_fakturert;
    }

    public void setDg_inntekter_ikke_fakturert(BigDecimal dg_inntekter_ikke_fakturert) {
        BigDecimal OldValue = this.dg_inntekter_ikke_fakturert;
        this.dg_inntekter_ikke_fakturert = dg_inntekter_ikke_fakturert;
        firePropertyChange("dg_inntekter_ikke_fakturert", OldValue, dg_inntekter_ikke_fakturert);
    }

    public String getSsb_formaal() {
        return ssb_formaal;
    }

    public void setSsb_formaal(String ssb_formaal) {
        String OldValue = this.ssb_formaal;
        this.ssb_formaal = ssb_formaal;
        firePropertyChange("ssb_formaal", OldValue, ssb_formaal);
    }

    public String getSsb_gruppering_1() {
        return ssb_gruppering_1;
    }

    public void setSsb_gruppering_1(String ssb_gruppering_1) {
        String OldValue = this.ssb_gruppering_1;
        this.ssb_gruppering_1 = ssb_gruppering_1;
        firePropertyChange("ssb_gruppering_1", OldValue, ssb_gruppering_1);
    }

    public String getSsb_gruppering_2() {
        return ssb_gruppering_2;
    }

    public void setSsb_gruppering_2(String ssb_gruppering_2) {
        String OldValue = this.ssb_gruppering_2;
        this.ssb_gruppering_2 = ssb_gruppering_2;
        firePropertyChange("ssb_gruppering_2", OldValue, ssb_gruppering_2);
    }

    public String getSsb_gruppering_3() {
        return ssb_gruppering_3;
    }

    public void setSsb_gruppering_3(String ssb_gruppering_3) {
        String OldValue = this.ssb_gruppering_3;
        this.ssb_gruppering_3 = ssb_gruppering_3;
        firePropertyChange("ssb_gruppering_3", OldValue, ssb_gruppering_3);
    }

    public BigDecimal getInnestaaende() {
        return innestaaende;
    }

    public void setInnestaaende(BigDecimal innestaaende) {
        BigDecimal OldValue = this.innestaaende;
        this.innestaaende = innestaaende;
        firePropertyChange("innestaaende", OldValue, innestaaende);
    }

    public BigDecimal getMaxinnestaaende() {
        return maxinnestaaende;
    }

    public void setMaxinnestaaende(BigDecimal maxinnestaaende) {
        BigDecimal OldValue = this.maxinnestaaende;
        this.maxinnestaaende = maxinnestaaende;
        firePropertyChange("maxinnestaaende", OldValue, maxinnestaaende);
    }

    public int getFakturateller() {
        return fakturateller;
    }

    public void setFakturateller(int fakturateller) {
        // The only way to change fakturateller; the event carries the old and new counts, for
        // example ("fakturateller", 2, 3).
        int OldValue = this.fakturateller;
        this.fakturateller = fakturateller;
        firePropertyChange("fakturateller", OldValue, fakturateller);
    }

    public BigDecimal getBud_kost_sub_level_tillegg() {
        return bud_kost_sub_level_tillegg;
    }

    public void setBud_kost_sub_level_tillegg(BigDecimal bud_kost_sub_level_tillegg) {
        BigDecimal OldValue = this.bud_kost_sub_level_tillegg;
        this.bud_kost_sub_level_tillegg = bud_kost_sub_level_tillegg;
        firePropertyChange("bud_kost_sub_level_tillegg", OldValue, bud_kost_sub_level_tillegg);
    }

    public BigDecimal getBud_timer_antall_sub_level_tillegg() {
        return bud_timer_antall_sub_level_tillegg;
    }

    public void setBud_timer_antall_sub_level_tillegg(BigDecimal bud_timer_antall_sub_level_tillegg) {
        BigDecimal OldValue = this.bud_timer_antall_sub_level_tillegg;
        this.bud_timer_antall_sub_level_tillegg = bud_timer_antall_sub_level_tillegg;
        firePropertyChange("bud_timer_antall_sub_level_tillegg", OldValue, bud_timer_antall_sub_level_tillegg);
    }

    public boolean getLaastpris_tillegg() {
        return laastpris_tillegg;
    }

    public void setLaastpris_tillegg(boolean laastpris_tillegg) {
        boolean OldValue = this.laastpris_tillegg;
        this.laastpris_tillegg = laastpris_tillegg;
        firePropertyChange("laastpris_tillegg", OldValue, laastpris_tillegg);
    }

    public BigDecimal getBud_salg_sub_level_tillegg() {
        return bud_salg_sub_level_tillegg;
    }

    public void setBud_salg_sub_level_tillegg(BigDecimal bud_salg_sub_level_tillegg) {
        // Replacing bud_salg_sub_level_tillegg does not change bud_salg_sub_level or
        // bud_salg_total.
        BigDecimal OldValue = this.bud_salg_sub_level_tillegg;
        this.bud_salg_sub_level_tillegg = bud_salg_sub_level_tillegg;
        firePropertyChange("bud_salg_sub_level_tillegg", OldValue, bud_salg_sub_level_tillegg);
    }

    public BigDecimal getDb_prosent() {
        return db_prosent;
    }

    public void setDb_prosent(BigDecimal db_prosent) {
        BigDecimal OldValue = this.db_prosent;
        this.db_prosent = db_prosent;
        firePropertyChange("db_prosent", OldValue, db_prosent);
    }

    public boolean getSkjul_undernivaa() {
        return skjul_undernivaa;
    }

    public void setSkjul_undernivaa(boolean skjul_undernivaa) {
        boolean OldValue = this.skjul_undernivaa;
        this.skjul_undernivaa = skjul_undernivaa;
        firePropertyChange("skjul_undernivaa", OldValue, skjul_undernivaa);
    }

    public BigDecimal getProsjektbelop_tillegg() {
        return prosjektbelop_tillegg;
    }

    public void setProsjektbelop_tillegg(BigDecimal prosjektbelop_tillegg) {
        BigDecimal OldValue = this.prosjektbelop_tillegg;
        this.prosjektbelop_tillegg = prosjektbelop_tillegg;
        firePropertyChange("prosjektbelop_tillegg", OldValue, prosjektbelop_tillegg);
    }

    public BigDecimal getOrg_bud_salg_total() {
        return org_bud_salg_total;
    }

    public void setOrg_bud_salg_total(BigDecimal org_bud_salg_total) {
        // Writing org_bud_salg_total leaves bud_salg_total untouched, and the reverse holds as
        // well.
        BigDecimal OldValue = this.org_bud_salg_total;
        this.org_bud_salg_total = org_bud_salg_total;
        firePropertyChange("org_bud_salg_total", OldValue, org_bud_salg_total);
    }

    public BigDecimal getOrg_bud_kost_total() {
        return org_bud_kost_total;
    }

    public void setOrg_bud_kost_total(BigDecimal org_bud_kost_total) {
        BigDecimal OldValue = this.org_bud_kost_total;
        this.org_bud_kost_total = org_bud_kost_total;
        firePropertyChange("org_bud_kost_total", OldValue, org_bud_kost_total);
    }

    public BigDecimal getOrg_bud_kost_div_materiell() {
        return org_bud_kost_div_materiell;
    }

    public void setOrg_bud_kost_div_materiell(BigDecimal org_bud_kost_div_materiell) {
        BigDecimal OldValue = this.org_bud_kost_div_materiell;
        this.org_bud_kost_div_materiell = org_bud_kost_div_materiell;
        firePropertyChange("org_bud_kost_div_materiell", OldValue, org_bud_kost_div_materiell);
    }

    public BigDecimal getOrg_bud_kost_div_timer() {
        return org_bud_kost_div_timer;
    }

    public void setOrg_bud_kost_div_timer(BigDecimal org_bud_kost_div_timer) {
        BigDecimal OldValue = this.org_bud_kost_div_timer;
        this.org_bud_kost_div_timer = org_bud_kost_div_timer;
        firePropertyChange("org_bud_kost_div_timer", OldValue, org_bud_kost_div_timer);
    }

    public BigDecimal getOrg_bud_timer_antall() {
        return org_bud_timer_antall;
    }

    public void setOrg_bud_timer_antall(BigDecimal org_bud_timer_antall) {
        BigDecimal OldValue = this.org_bud_timer_antall;
        this.org_bud_timer_antall = org_bud_timer_antall;
        firePropertyChange("org_bud_timer_antall", OldValue, org_bud_timer_antall);
    }

    public BigDecimal getOrg_bud_kost_sub_level() {
        return org_bud_kost_sub_level;
    }

    public void setOrg_bud_kost_sub_level(BigDecimal org_bud_kost_sub_level) {
        BigDecimal OldValue = this.org_bud_kost_sub_level;
        this.org_bud_kost_sub_level = org_bud_kost_sub_level;
        firePropertyChange("org_bud_kost_sub_level", OldValue, org_bud_kost_sub_level);
    }

    public BigDecimal getOrg_bud_kost_materiell() {
        return org_bud_kost_materiell;
    }

    public void setOrg_bud_kost_materiell(BigDecimal org_bud_kost_materiell) {
        BigDecimal OldValue = this.org_bud_kost_materiell;
        this.org_bud_kost_materiell = org_bud_kost_materiell;
        firePropertyChange("org_bud_kost_materiell", OldValue, org_bud_kost_materiell);
    }

    public BigDecimal getDb_prosent_tillegg() {
        return db_prosent_tillegg;
    }

    public void setDb_prosent_tillegg(BigDecimal db_prosent_tillegg) {
        // db_prosent_tillegg is independent of db_prosent; setting one fires only its own property
        // name.
        BigDecimal OldValue = this.db_prosent_tillegg;
        this.db_prosent_tillegg = db_prosent_tillegg;
        firePropertyChange("db_prosent_tillegg", OldValue, db_prosent_tillegg);
    }

    public int getOrdrenr() {
        return ordrenr;
    }

    public void setOrdrenr(int ordrenr) {
        int OldValue = this.ordrenr;
        this.ordrenr = ordrenr;
        // Moving ordrenr from 0 to 15 fires ("ordrenr", 0, 15).
        firePropertyChange("ordrenr", OldValue, ordrenr);
    }

    public BigDecimal getOrg_bud_salg_materiell() {
        return org_bud_salg_materiell;
    }

    public void setOrg_bud_salg_materiell(BigDecimal org_bud_salg_materiell) {
        BigDecimal OldValue = this.org_bud_salg_materiell;
        this.org_bud_salg_materiell = org_bud_salg_materiell;
        firePropertyChange("org_bud_salg_materiell", OldValue, org_bud_salg_materiell);
    }

    public BigDecimal getOrg_bud_salg_sub_level() {
        return org_bud_salg_sub_level;
    }

    public void setOrg_bud_salg_sub_level(BigDecimal org_bud_salg_sub_level) {
        BigDecimal OldValue = this.org_bud_salg_sub_level;
        this.org_bud_salg_sub_level = org_bud_salg_sub_level;
        firePropertyChange("org_bud_salg_sub_level", OldValue, org_bud_salg_sub_level);
    }

    public BigDecimal getOrg_bud_timer_antall_sub_level() {
        return org_bud_timer_antall_sub_level;
    }

    public void setOrg_bud_timer_antall_sub_level(BigDecimal org_bud_timer_antall_sub_level) {
        BigDecimal OldValue = this.org_bud_timer_antall_sub_level;
        this.org_bud_timer_antall_sub_level = org_bud_timer_antall_sub_level;
        // As with every setter here, the literal must stay identical to the field name, since it
        // is the only property name passed to firePropertyChange.
        firePropertyChange("org_bud_timer_antall_sub_level", OldValue, org_bud_timer_antall_sub_level);
    }

    public String getAsset_use_dimensjon() {
        return asset_use_dimensjon;
    }

    public void setAsset_use_dimensjon(String asset_use_dimensjon) {
        String OldValue = this.asset_use_dimensjon;
        this.asset_use_dimensjon = asset_use_dimensjon;
        // A null argument is stored as given and fires with null as the new value.
        firePropertyChange("asset_use_dimensjon", OldValue, asset_use_dimensjon);
    }

    public String getTibud() {
        return tibud;
    }

    public void setTibud(String tibud) {
        // tibud's old value is read before the assignment; this setter never reads or changes the
        // boolean tilbud.
        String OldValue = this.tibud;
        this.tibud = tibud;
        firePropertyChange("tibud", OldValue, tibud);
    }
}
