/*
 * Carries one record of many columns as plain fields, most of them in debet and kredit pairs that
 * are stored and changed independently. No setter here touches any field but its own, so keeping a
 * pair, or a code and its matching name field, consistent is left to whoever calls the setters. A
 * new object already differs from an all-default one: amounts start at BigDecimal.ZERO, the two
 * Date fields at the moment of construction, kredittype and debettype at 9, and bilagsartnavn
 * non-null. getTable, getKey and the per-instance dbkey serve the inherited GarrevexModel. Setters
 * assign first and then call firePropertyChange with the previous and the new value.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table dagbok, keyed by dagbokid. Each column is a bound property named as the
 * lower-cased column.
 */
public class dagbokObject extends GarrevexModel {

    private static final String table = "dagbok";
    private static final String key = "dagbokid";

    /**
     * Null on every new object and set only through setDbkey; unlike the column setters, setDbkey
     * calls no firePropertyChange, so listeners never hear of it.
     */
    private String dbkey = null;

    /**
     * The key column field named by the key constant; as an int it reads 0 until setDagbokid runs,
     * while dbkey remains a separate, possibly null String.
     */
    private int dagbokid;
    private int bilagsnr;
    /**
     * debetkontonr and kreditkontonr are plain ints that read 0 until set; an unset account number
     * and an explicit 0 look the same.
     */
    private int debetkontonr;
    private int kreditkontonr;
    private String tekst;
    /**
     * Starts as BigDecimal.ZERO, so getBelop is non-null on a new object; only an explicit
     * setBelop(null) makes it return null.
     */
    private BigDecimal belop = BigDecimal.ZERO;
    private String debetkontonavn;
    private int grlsats;
    /**
     * ingmvabelop and utgmvabelop both start at BigDecimal.ZERO and are set separately; nothing
     * here derives either one from belop or from grlsats.
     */
    private BigDecimal ingmvabelop = BigDecimal.ZERO;
    private BigDecimal utgmvabelop = BigDecimal.ZERO;
    private int art;
    private String referansenr;
    /**
     * Stays 0 until setFakturajournalnr is called; like the other int columns, it cannot hold
     * null.
     */
    private int fakturajournalnr;
    private String loginid;
    /**
     * Initialised with new Date(), so each new object carries its own construction time here
     * rather than null, even if the caller never sets it.
     */
    private Date bilagsdato = new Date();
    /**
     * A second, separate Date created just after bilagsdato's; the two may differ by a millisecond
     * and are never the same object.
     */
    private Date forfallsdato = new Date();
    private int aar;
    private int periode;
    /**
     * Starts at 9, not at 0 like the other int fields; setKredittype(0) on a new object therefore
     * reports old 9 and new 0.
     */
    private int kredittype = 9;
    private int kreditreskontronr;
    /**
     * Has the same starting value of 9 as kredittype but is set independently, so changing one
     * type leaves the other at its own value.
     */
    private int debettype = 9;
    private int debetreskontronr;
    private String kreditavdeling;
    private String kreditprosjekt;
    private String kreditansattid;
    private String debetavdeling;
    private String debetprosjekt;
    private String debetansattid;
    private String valutakode;
    private boolean valutaenhettype;
    /**
     * Starts at zero, not one; no method here computes valutakurs, belop or valutabelop from one
     * another.
     */
    private BigDecimal valutakurs = BigDecimal.ZERO;
    private String kid;
    private BigDecimal valutabelop = BigDecimal.ZERO;
    private String motpostnr;
    private int debetmvakode;
    private int kreditmvakode;
    private String debetreskontronavn;
    private String kreditreskontronavn;
    private String kreditkontonavn;
    /**
     * Kept as a plain String; nothing here generates a value or checks its format.
     */
    private String groupuuid;
    private int bankkonto_leverandor_id;
    private int kredit;
    private int debet;
    /**
     * Another amount that starts at BigDecimal.ZERO; no method here computes it from the currency
     * fields.
     */
    private BigDecimal agiobelop = BigDecimal.ZERO;
    private String debetdimensjon1;
    private String debetdimensjon2;
    private String kreditdimensjon1;
    private String kreditdimensjon2;
    private boolean usevaluta;
    /**
     * Unlike the other String fields, which start null, this one starts non-null, so
     * getBilagsartnavn on a new object needs no null check.
     */
    private String bilagsartnavn = "";
    /**
     * This use flag and the ones after it start false and each has its own setter; none of them
     * changes or clears the debet or kredit value it sits beside.
     */
    private boolean debetusemengde;
    private boolean debetusedimensjon1;
    private boolean debetusedimensjon2;
    private boolean debetuseprosjekt;
    private boolean debetuseavdeling;
    private boolean kreditusemengde;
    private boolean kreditusedimensjon1;
    private boolean kreditusedimensjon2;
    private boolean kredituseprosjekt;
    private boolean kredituseavdeling;
    /**
     * Kept apart from valutakurs and also starting at BigDecimal.ZERO, so setValutakurs does not
     * touch it.
     */
    private BigDecimal valutaopprinneligkurs = BigDecimal.ZERO;
    private String debettypenavn;
    private String kredittypenavn;
    private String debetanleggmiddelid;
    private String kreditanleggmiddelid;
    /**
     * A single quantity field starting at BigDecimal.ZERO; setting debetusemengde or
     * kreditusemengde does not change it.
     */
    private BigDecimal mengde = BigDecimal.ZERO;
    private String kreditavsnittid;
    private String debetavsnittid;
    private String debetaktivitetid;
    private String kreditaktivitetid;
    /**
     * An int that reads 0 until set; the same holds for ocr_trans_id, wf_document_id and
     * refnrreskontroposterid below.
     */
    private int stathodeid;
    private boolean beregnetmva;
    private int ocr_trans_id;
    private int wf_document_id;
    private boolean brukerkid;
    private int refnrreskontroposterid;
    /**
     * The debet and kredit amounts of this pair both start at BigDecimal.ZERO and are changed only
     * through their own setters.
     */
    private BigDecimal debetforhfradrag = BigDecimal.ZERO;
    private BigDecimal kreditforhfradrag = BigDecimal.ZERO;
    private String kreditavdelingnavn;
    private String kreditprosjektnavn;
    private String kreditdimensjon1navn;
    private String kreditdimensjon2navn;
    private String debetavdelingnavn;
    private String debetprosjektnavn;
    private String debetdimensjon1navn;
    private String debetdimensjon2navn;
    private String debetaktivitetnavn;
    private String debetuseanleggsmiddel;
    private String kreditaktivitetnavn;
    private String kredituseanleggsmiddel;
    private int post_id;
    private String debetindividid;
    private String kreditindividid;
    /**
     * Starts at BigDecimal.ZERO, while reklamasjon_notat, which sits next to it, starts null.
     */
    private BigDecimal reklamasjon_belop = BigDecimal.ZERO;
    private String reklamasjon_notat;
    private String kilde;
    private String behandlingskode;
    private String kreditavsnittnavn;
    private String debetavsnittnavn;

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

    public int getDagbokid() {
        return dagbokid;
    }

    /**
     * The old key is read before assignment so the event carries both values; for example,
     * setDagbokid(17) on a new object reports old 0 and new 17.
     */
    public void setDagbokid(int dagbokid) {
        int OldValue = this.dagbokid;
        this.dagbokid = dagbokid;
        firePropertyChange("dagbokid", OldValue, dagbokid);
    }

    public int getBilagsnr() {
        return bilagsnr;
    }

    /**
     * Accepts any int, including 0 and negative numbers; the event's old value on a new object is
     * 0.
     */
    public void setBilagsnr(int bilagsnr) {
        int OldValue = this.bilagsnr;
        this.bilagsnr = bilagsnr;
        firePropertyChange("bilagsnr", OldValue, bilagsnr);
    }

    public int getDebetkontonr() {
        return debetkontonr;
    }

    /**
     * Only debetkontonr changes here: kreditkontonr and debetkontonavn keep their values, and the
     * name is not looked up from the number.
     */
    public void setDebetkontonr(int debetkontonr) {
        int OldValue = this.debetkontonr;
        this.debetkontonr = debetkontonr;
        firePropertyChange("debetkontonr", OldValue, debetkontonr);
    }

    public int getKreditkontonr() {
        return kreditkontonr;
    }

    /**
     * The kredit counterpart of setDebetkontonr; kreditkontonavn keeps its old value and changes
     * only through its own setter.
     */
    public void setKreditkontonr(int kreditkontonr) {
        int OldValue = this.kreditkontonr;
        this.kreditkontonr = kreditkontonr;
        firePropertyChange("kreditkontonr", OldValue, kreditkontonr);
    }

    public String getTekst() {
        return tekst;
    }

    /**
     * The text is stored as passed, with no trimming or length check; null is accepted.
     */
    public void setTekst(String tekst) {
        String OldValue = this.tekst;
        this.tekst = tekst;
        firePropertyChange("tekst", OldValue, tekst);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    /**
     * Assignment comes before firePropertyChange, so a listener that calls getBelop inside its
     * handler already sees the new amount; passing null is accepted and stored.
     */
    public void setBelop(BigDecimal belop) {
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public String getDebetkontonavn() {
        return debetkontonavn;
    }

    /**
     * Setting the name leaves debetkontonr unchanged, so a name and a number can be changed in
     * either order without one overwriting the other.
     */
    public void setDebetkontonavn(String debetkontonavn) {
        String OldValue = this.debetkontonavn;
        this.debetkontonavn = debetkontonavn;
        firePropertyChange("debetkontonavn", OldValue, debetkontonavn);
    }

    public int getGrlsats() {
        return grlsats;
    }

    /**
     * grlsats is stored as given, and changing it does not recompute ingmvabelop or utgmvabelop.
     */
    public void setGrlsats(int grlsats) {
        int OldValue = this.grlsats;
        this.grlsats = grlsats;
        firePropertyChange("grlsats", OldValue, grlsats);
    }

    public BigDecimal getIngmvabelop() {
        return ingmvabelop;
    }

    /**
     * The amount is stored without any check on sign or scale; utgmvabelop is unaffected.
     */
    public void setIngmvabelop(BigDecimal ingmvabelop) {
        BigDecimal OldValue = this.ingmvabelop;
        this.ingmvabelop = ingmvabelop;
        firePropertyChange("ingmvabelop", OldValue, ingmvabelop);
    }

    public BigDecimal getUtgmvabelop() {
        return utgmvabelop;
    }

    /**
     * Like setIngmvabelop, this stores the amount as given; for example, setUtgmvabelop(new
     * BigDecimal("25.00")) on a new object reports old 0 and new 25.00.
     */
    public void setUtgmvabelop(BigDecimal utgmvabelop) {
        BigDecimal OldValue = this.utgmvabelop;
        this.utgmvabelop = utgmvabelop;
        firePropertyChange("utgmvabelop", OldValue, utgmvabelop);
    }

    public int getArt() {
        return art;
    }

    /**
     * art is a plain int that is stored as given, with no check against any list of allowed values
     * here.
     */
    public void setArt(int art) {
        int OldValue = this.art;
        this.art = art;
        firePropertyChange("art", OldValue, art);
    }

    public String getReferansenr() {
        return referansenr;
    }

    /**
     * referansenr is a String, so leading zeros and any length survive as passed.
     */
    public void setReferansenr(String referansenr) {
        String OldValue = this.referansenr;
        this.referansenr = referansenr;
        firePropertyChange("referansenr", OldValue, referansenr);
    }

    public int getFakturajournalnr() {
        return fakturajournalnr;
    }

    public void setFakturajournalnr(int fakturajournalnr) {
        int OldValue = this.fakturajournalnr;
        this.fakturajournalnr = fakturajournalnr;
        firePropertyChange("fakturajournalnr", OldValue, fakturajournalnr);
    }

    public String getLoginid() {
        return loginid;
    }

    /**
     * loginid is stored as passed, and nothing here fills it in automatically.
     */
    public void setLoginid(String loginid) {
        String OldValue = this.loginid;
        this.loginid = loginid;
        firePropertyChange("loginid", OldValue, loginid);
    }

    /**
     * Returns the stored Date itself, not a copy, so calling setTime on the result changes this
     * field without any change event.
     */
    public Date getBilagsdato() {
        return bilagsdato;
    }

    /**
     * Null is stored as given and replaces the construction-time default; the event's old value is
     * the Date object held until now.
     */
    public void setBilagsdato(Date bilagsdato) {
        Date OldValue = this.bilagsdato;
        this.bilagsdato = bilagsdato;
        firePropertyChange("bilagsdato", OldValue, bilagsdato);
    }

    /**
     * Shares its object in the same way as getBilagsdato: the caller gets the live Date held in
     * forfallsdato.
     */
    public Date getForfallsdato() {
        return forfallsdato;
    }

    /**
     * Stores the reference as passed, so a later change to that Date through the caller's
     * reference also changes this field, without an event.
     */
    public void setForfallsdato(Date forfallsdato) {
        Date OldValue = this.forfallsdato;
        this.forfallsdato = forfallsdato;
        firePropertyChange("forfallsdato", OldValue, forfallsdato);
    }

    public int getAar() {
        return aar;
    }

    /**
     * Accepts any int, including 0 or negative values; the event reports the previous int, which
     * is 0 on a new object.
     */
    public void setAar(int aar) {
        int OldValue = this.aar;
        this.aar = aar;
        firePropertyChange("aar", OldValue, aar);
    }

    public int getPeriode() {
        return periode;
    }

    /**
     * Nothing here ties periode to aar; for example, setPeriode(13) is stored and reported as
     * given.
     */
    public void setPeriode(int periode) {
        int OldValue = this.periode;
        this.periode = periode;
        firePropertyChange("periode", OldValue, periode);
    }

    public int getKredittype() {
        return kredittype;
    }

    /**
     * Stores the new type only; kredittypenavn and kreditreskontronr keep their values and are not
     * looked up from it.
     */
    public void setKredittype(int kredittype) {
        int OldValue = this.kredittype;
        this.kredittype = kredittype;
        firePropertyChange("kredittype", OldValue, kredittype);
    }

    public int getKreditreskontronr() {
        return kreditreskontronr;
    }

    /**
     * kreditreskontronr and debetreskontronr are independent ints; setting one never copies to the
     * other.
     */
    public void setKreditreskontronr(int kreditreskontronr) {
        int OldValue = this.kreditreskontronr;
        this.kreditreskontronr = kreditreskontronr;
        firePropertyChange("kreditreskontronr", OldValue, kreditreskontronr);
    }

    public int getDebettype() {
        return debettype;
    }

    /**
     * The debet-side mirror of setKredittype; debettypenavn stays as it was and changes only
     * through its own setter.
     */
    public void setDebettype(int debettype) {
        int OldValue = this.debettype;
        this.debettype = debettype;
        firePropertyChange("debettype", OldValue, debettype);
    }

    public int getDebetreskontronr() {
        return debetreskontronr;
    }

    public void setDebetreskontronr(int debetreskontronr) {
        int OldValue = this.debetreskontronr;
        this.debetreskontronr = debetreskontronr;
        firePropertyChange("debetreskontronr", OldValue, debetreskontronr);
    }

    public String getKreditavdeling() {
        return kreditavdeling;
    }

    /**
     * Kredit dimension fields like this one each have their own setter; kreditavdelingnavn is not
     * filled in from the value stored here.
     */
    public void setKreditavdeling(String kreditavdeling) {
        String OldValue = this.kreditavdeling;
        this.kreditavdeling = kreditavdeling;
        firePropertyChange("kreditavdeling", OldValue, kreditavdeling);
    }

    public String getKreditprosjekt() {
        return kreditprosjekt;
    }

    public void setKreditprosjekt(String kreditprosjekt) {
        String OldValue = this.kreditprosjekt;
        this.kreditprosjekt = kreditprosjekt;
        firePropertyChange("kreditprosjekt", OldValue, kreditprosjekt);
    }

    public String getKreditansattid() {
        return kreditansattid;
    }

    public void setKreditansattid(String kreditansattid) {
        String OldValue = this.kreditansattid;
        this.kreditansattid = kreditansattid;
        firePropertyChange("kreditansattid", OldValue, kreditansattid);
    }

    public String getDebetavdeling() {
        return debetavdeling;
    }

    /**
     * Changing debetavdeling leaves kreditavdeling and debetavdelingnavn as they were.
     */
    public void setDebetavdeling(String debetavdeling) {
        String OldValue = this.debetavdeling;
        this.debetavdeling = debetavdeling;
        firePropertyChange("debetavdeling", OldValue, debetavdeling);
    }

    public String getDebetprosjekt() {
        return debetprosjekt;
    }

    public void setDebetprosjekt(String debetprosjekt) {
        String OldValue = this.debetprosjekt;
        this.debetprosjekt = debetprosjekt;
        firePropertyChange("debetprosjekt", OldValue, debetprosjekt);
    }

    public String getDebetansattid() {
        return debetansattid;
    }

    public void setDebetansattid(String debetansattid) {
        String OldValue = this.debetansattid;
        this.debetansattid = debetansattid;
        firePropertyChange("debetansattid", OldValue, debetansattid);
    }

    public String getValutakode() {
        return valutakode;
    }

    /**
     * The currency code is stored without validation; usevaluta, valutakurs and valutabelop keep
     * their values when it changes.
     */
    public void setValutakode(String valutakode) {
        String OldValue = this.valutakode;
        this.valutakode = valutakode;
        firePropertyChange("valutakode", OldValue, valutakode);
    }

    public boolean getValutaenhettype() {
        return valutaenhettype;
    }

    /**
     * A new object holds false here, so setValutaenhettype(true) reports old false and new true.
     */
    public void setValutaenhettype(boolean valutaenhettype) {
        boolean OldValue = this.valutaenhettype;
        this.valutaenhettype = valutaenhettype;
        firePropertyChange("valutaenhettype", OldValue, valutaenhettype);
    }

    public BigDecimal getValutakurs() {
        return valutakurs;
    }

    /**
     * A null rate is accepted, after which getValutakurs returns null instead of the
     * BigDecimal.ZERO a new object starts with.
     */
    public void setValutakurs(BigDecimal valutakurs) {
        BigDecimal OldValue = this.valutakurs;
        this.valutakurs = valutakurs;
        firePropertyChange("valutakurs", OldValue, valutakurs);
    }

    public String getKid() {
        return kid;
    }

    /**
     * kid is kept as a String, so leading zeros and any length survive; brukerkid is a separate
     * flag that this setter does not change.
     */
    public void setKid(String kid) {
        String OldValue = this.kid;
        this.kid = kid;
        firePropertyChange("kid", OldValue, kid);
    }

    public BigDecimal getValutabelop() {
        return valutabelop;
    }

    /**
     * valutabelop is not derived from belop and valutakurs here; for example, belop 100 and
     * valutakurs 10 still leave valutabelop at 0 until setValutabelop is called.
     */
    public void setValutabelop(BigDecimal valutabelop) {
        BigDecimal OldValue = this.valutabelop;
        this.valutabelop = valutabelop;
        firePropertyChange("valutabelop", OldValue, valutabelop);
    }

    public String getMotpostnr() {
        return motpostnr;
    }

    /**
     * motpostnr is a String, unlike the int account numbers, and is stored exactly as passed.
     */
    public void setMotpostnr(String motpostnr) {
        String OldValue = this.motpostnr;
        this.motpostnr = motpostnr;
        firePropertyChange("motpostnr", OldValue, motpostnr);
    }

    public int getDebetmvakode() {
        return debetmvakode;
    }

    /**
     * debetmvakode and kreditmvakode are independent ints starting at 0; setting one leaves the
     * other, and both mva amount fields, unchanged.
     */
    public void setDebetmvakode(int debetmvakode) {
        int OldValue = this.debetmvakode;
        this.debetmvakode = debetmvakode;
        firePropertyChange("debetmvakode", OldValue, debetmvakode);
    }

    public int getKreditmvakode() {
        return kreditmvakode;
    }

    public void setKreditmvakode(int kreditmvakode) {
        int OldValue = this.kreditmvakode;
        this.kreditmvakode = kreditmvakode;
        firePropertyChange("kreditmvakode", OldValue, kreditmvakode);
    }

    public String getDebetreskontronavn() {
        return debetreskontronavn;
    }

    /**
     * Reskontro name fields are set separately from debetreskontronr and kreditreskontronr, and
     * none is derived from the other.
     */
    public void setDebetreskontronavn(String debetreskontronavn) {
        String OldValue = this.debetreskontronavn;
        this.debetreskontronavn = debetreskontronavn;
        firePropertyChange("debetreskontronavn", OldValue, debetreskontronavn);
    }

    public String getKreditreskontronavn() {
        return kreditreskontronavn;
    }

    public void setKreditreskontronavn(String kreditreskontronavn) {
        String OldValue = this.kreditreskontronavn;
        this.kreditreskontronavn = kreditreskontronavn;
        firePropertyChange("kreditreskontronavn", OldValue, kreditreskontronavn);
    }

    public String getKreditkontonavn() {
        return kreditkontonavn;
    }

    public void setKreditkontonavn(String kreditkontonavn) {
        String OldValue = this.kreditkontonavn;
        this.kreditkontonavn = kreditkontonavn;
        firePropertyChange("kreditkontonavn", OldValue, kreditkontonavn);
    }

    public String getGroupuuid() {
        return groupuuid;
    }

    /**
     * Stored as a plain String; this setter neither generates a value nor checks its format.
     */
    public void setGroupuuid(String groupuuid) {
        String OldValue = this.groupuuid;
        this.groupuuid = groupuuid;
        firePropertyChange("groupuuid", OldValue, groupuuid);
    }

    public int getBankkonto_leverandor_id() {
        return bankkonto_leverandor_id;
    }

    /**
     * Reads 0 until set, and nothing here checks it against any other record.
     */
    public void setBankkonto_leverandor_id(int bankkonto_leverandor_id) {
        int OldValue = this.bankkonto_leverandor_id;
        this.bankkonto_leverandor_id = bankkonto_leverandor_id;
        firePropertyChange("bankkonto_leverandor_id", OldValue, bankkonto_leverandor_id);
    }

    public int getKredit() {
        return kredit;
    }

    /**
     * kredit and debet are plain ints, separate from kreditkontonr and debetkontonr; setKredit(3)
     * changes only this field.
     */
    public void setKredit(int kredit) {
        int OldValue = this.kredit;
        this.kredit = kredit;
        firePropertyChange("kredit", OldValue, kredit);
    }

    public int getDebet() {
        return debet;
    }

    public void setDebet(int debet) {
        int OldValue = this.debet;
        this.debet = debet;
        firePropertyChange("debet", OldValue, debet);
    }

    public BigDecimal getAgiobelop() {
        return agiobelop;
    }

    /**
     * agiobelop is stored as given; changing valutakurs or valutabelop never updates it.
     */
    public void setAgiobelop(BigDecimal agiobelop) {
        BigDecimal OldValue = this.agiobelop;
        this.agiobelop = agiobelop;
        firePropertyChange("agiobelop", OldValue, agiobelop);
    }

    public String getDebetdimensjon1() {
        return debetdimensjon1;
    }

    /**
     * Dimension values are Strings, and debetusedimensjon1 does not gate them: a value set here is
     * kept even while that flag is false.
     */
    public void setDebetdimensjon1(String debetdimensjon1) {
        String OldValue = this.debetdimensjon1;
        this.debetdimensjon1 = debetdimensjon1;
        firePropertyChange("debetdimensjon1", OldValue, debetdimensjon1);
    }

    public String getDebetdimensjon2() {
        return debetdimensjon2;
    }

    public void setDebetdimensjon2(String debetdimensjon2) {
        String OldValue = this.debetdimensjon2;
        this.debetdimensjon2 = debetdimensjon2;
        firePropertyChange("debetdimensjon2", OldValue, debetdimensjon2);
    }

    public String getKreditdimensjon1() {
        return kreditdimensjon1;
    }

    /**
     * The kredit dimension setters are independent of the debet ones, so a value is never copied
     * from one side to the other.
     */
    public void setKreditdimensjon1(String kreditdimensjon1) {
        String OldValue = this.kreditdimensjon1;
        this.kreditdimensjon1 = kreditdimensjon1;
        firePropertyChange("kreditdimensjon1", OldValue, kreditdimensjon1);
    }

    public String getKreditdimensjon2() {
        return kreditdimensjon2;
    }

    public void setKreditdimensjon2(String kreditdimensjon2) {
        String OldValue = this.kreditdimensjon2;
        this.kreditdimensjon2 = kreditdimensjon2;
        firePropertyChange("kreditdimensjon2", OldValue, kreditdimensjon2);
    }

    public boolean getUsevaluta() {
        return usevaluta;
    }

    /**
     * usevaluta is only a stored flag; turning it off leaves valutakode, valutakurs and
     * valutabelop as they were.
     */
    public void setUsevaluta(boolean usevaluta) {
        boolean OldValue = this.usevaluta;
        this.usevaluta = usevaluta;
        firePropertyChange("usevaluta", OldValue, usevaluta);
    }

    public String getBilagsartnavn() {
        return bilagsartnavn;
    }

    /**
     * Passing null here replaces the non-null starting value, after which getBilagsartnavn returns
     * null.
     */
    public void setBilagsartnavn(String bilagsartnavn) {
        String OldValue = this.bilagsartnavn;
        this.bilagsartnavn = bilagsartnavn;
        firePropertyChange("bilagsartnavn", OldValue, bilagsartnavn);
    }

    public boolean getDebetusemengde() {
        return debetusemengde;
    }

    /**
     * Flag setters like this one fire an event for the flag alone; mengde keeps its value
     * whichever way the flag goes.
     */
    public void setDebetusemengde(boolean debetusemengde) {
        boolean OldValue = this.debetusemengde;
        this.debetusemengde = debetusemengde;
        firePropertyChange("debetusemengde", OldValue, debetusemengde);
    }

    public boolean getDebetusedimensjon1() {
        return debetusedimensjon1;
    }

    public void setDebetusedimensjon1(boolean debetusedimensjon1) {
        boolean OldValue = this.debetusedimensjon1;
        this.debetusedimensjon1 = debetusedimensjon1;
        firePropertyChange("debetusedimensjon1", OldValue, debetusedimensjon1);
    }

    public boolean getDebetusedimensjon2() {
        return debetusedimensjon2;
    }

    public void setDebetusedimensjon2(boolean debetusedimensjon2) {
        boolean OldValue = this.debetusedimensjon2;
        this.debetusedimensjon2 = debetusedimensjon2;
        firePropertyChange("debetusedimensjon2", OldValue, debetusedimensjon2);
    }

    public boolean getDebetuseprosjekt() {
        return debetuseprosjekt;
    }

    /**
     * Turning debetuseprosjekt on or off leaves debetprosjekt and debetprosjektnavn unchanged.
     */
    public void setDebetuseprosjekt(boolean debetuseprosjekt) {
        boolean OldValue = this.debetuseprosjekt;
        this.debetuseprosjekt = debetuseprosjekt;
        firePropertyChange("debetuseprosjekt", OldValue, debetuseprosjekt);
    }

    public boolean getDebetuseavdeling() {
        return debetuseavdeling;
    }

    public void setDebetuseavdeling(boolean debetuseavdeling) {
        boolean OldValue = this.debetuseavdeling;
        this.debetuseavdeling = debetuseavdeling;
        firePropertyChange("debetuseavdeling", OldValue, debetuseavdeling);
    }

    public boolean getKreditusemengde() {
        return kreditusemengde;
    }

    /**
     * The kredit-side counterpart of setDebetusemengde; the two flags are separate, so setting one
     * does not change the other.
     */
    public void setKreditusemengde(boolean kreditusemengde) {
        boolean OldValue = this.kreditusemengde;
        this.kreditusemengde = kreditusemengde;
        firePropertyChange("kreditusemengde", OldValue, kreditusemengde);
    }

    public boolean getKreditusedimensjon1() {
        return kreditusedimensjon1;
    }

    public void setKreditusedimensjon1(boolean kreditusedimensjon1) {
        boolean OldValue = this.kreditusedimensjon1;
        this.kreditusedimensjon1 = kreditusedimensjon1;
        firePropertyChange("kreditusedimensjon1", OldValue, kreditusedimensjon1);
    }

    public boolean getKreditusedimensjon2() {
        return kreditusedimensjon2;
    }

    public void setKreditusedimensjon2(boolean kreditusedimensjon2) {
        boolean OldValue = this.kreditusedimensjon2;
        this.kreditusedimensjon2 = kreditusedimensjon2;
        firePropertyChange("kreditusedimensjon2", OldValue, kreditusedimensjon2);
    }

    public boolean getKredituseprosjekt() {
        return kredituseprosjekt;
    }

    public void setKredituseprosjekt(boolean kredituseprosjekt) {
        boolean OldValue = this.kredituseprosjekt;
        this.kredituseprosjekt = kredituseprosjekt;
        firePropertyChange("kredituseprosjekt", OldValue, kredituseprosjekt);
    }

    public boolean getKredituseavdeling() {
        return kredituseavdeling;
    }

    /**
     * Turning kredituseavdeling off does not clear kreditavdeling.
     */
    public void setKredituseavdeling(boolean kredituseavdeling) {
        boolean OldValue = this.kredituseavdeling;
        this.kredituseavdeling = kredituseavdeling;
        firePropertyChange("kredituseavdeling", OldValue, kredituseavdeling);
    }

    public BigDecimal getValutaopprinneligkurs() {
        return valutaopprinneligkurs;
    }

    /**
     * Kept apart from valutakurs: setting either one leaves the other as it was, so after
     * setValutakurs(2) on a new object this still reads 0.
     */
    public void setValutaopprinneligkurs(BigDecimal valutaopprinneligkurs) {
        BigDecimal OldValue = this.valutaopprinneligkurs;
        this.valutaopprinneligkurs = valutaopprinneligkurs;
        firePropertyChange("valutaopprinneligkurs", OldValue, valutaopprinneligkurs);
    }

    public String getDebettypenavn() {
        return debettypenavn;
    }

    /**
     * A type name is stored independently of debettype, so the two can disagree until both are
     * set.
     */
    public void setDebettypenavn(String debettypenavn) {
        String OldValue = this.debettypenavn;
        this.debettypenavn = debettypenavn;
        firePropertyChange("debettypenavn", OldValue, debettypenavn);
    }

    public String getKredittypenavn() {
        return kredittypenavn;
    }

    public void setKredittypenavn(String kredittypenavn) {
        String OldValue = this.kredittypenavn;
        this.kredittypenavn = kredittypenavn;
        firePropertyChange("kredittypenavn", OldValue, kredittypenavn);
    }

    public String getDebetanleggmiddelid() {
        return debetanleggmiddelid;
    }

    /**
     * debetanleggmiddelid and kreditanleggmiddelid are separate Strings, each changed only by its
     * own setter.
     */
    public void setDebetanleggmiddelid(String debetanleggmiddelid) {
        String OldValue = this.debetanleggmiddelid;
        this.debetanleggmiddelid = debetanleggmiddelid;
        firePropertyChange("debetanleggmiddelid", OldValue, debetanleggmiddelid);
    }

    public String getKreditanleggmiddelid() {
        return kreditanleggmiddelid;
    }

    public void setKreditanleggmiddelid(String kreditanleggmiddelid) {
        String OldValue = this.kreditanleggmiddelid;
        this.kreditanleggmiddelid = kreditanleggmiddelid;
        firePropertyChange("kreditanleggmiddelid", OldValue, kreditanleggmiddelid);
    }

    public BigDecimal getMengde() {
        return mengde;
    }

    /**
     * There is one mengde field, not a debet and a kredit one; setMengde stores any BigDecimal,
     * including null.
     */
    public void setMengde(BigDecimal mengde) {
        BigDecimal OldValue = this.mengde;
        this.mengde = mengde;
        firePropertyChange("mengde", OldValue, mengde);
    }

    public String getKreditavsnittid() {
        return kreditavsnittid;
    }

    /**
     * Avsnitt ids are Strings; kreditavsnittnavn is not filled in from this value.
     */
    public void setKreditavsnittid(String kreditavsnittid) {
        String OldValue = this.kreditavsnittid;
        this.kreditavsnittid = kreditavsnittid;
        firePropertyChange("kreditavsnittid", OldValue, kreditavsnittid);
    }

    public String getDebetavsnittid() {
        return debetavsnittid;
    }

    public void setDebetavsnittid(String debetavsnittid) {
        String OldValue = this.debetavsnittid;
        this.debetavsnittid = debetavsnittid;
        firePropertyChange("debetavsnittid", OldValue, debetavsnittid);
    }

    public String getDebetaktivitetid() {
        return debetaktivitetid;
    }

    /**
     * Aktivitet ids on each side are set separately, and the matching navn fields keep their
     * values.
     */
    public void setDebetaktivitetid(String debetaktivitetid) {
        String OldValue = this.debetaktivitetid;
        this.debetaktivitetid = debetaktivitetid;
        firePropertyChange("debetaktivitetid", OldValue, debetaktivitetid);
    }

    public String getKreditaktivitetid() {
        return kreditaktivitetid;
    }

    public void setKreditaktivitetid(String kreditaktivitetid) {
        String OldValue = this.kreditaktivitetid;
        this.kreditaktivitetid = kreditaktivitetid;
        firePropertyChange("kreditaktivitetid", OldValue, kreditaktivitetid);
    }

    public int getStathodeid() {
        return stathodeid;
    }

    /**
     * Accepts any int; 0 is also what an unset field reads.
     */
    public void setStathodeid(int stathodeid) {
        int OldValue = this.stathodeid;
        this.stathodeid = stathodeid;
        firePropertyChange("stathodeid", OldValue, stathodeid);
    }

    public boolean getBeregnetmva() {
        return beregnetmva;
    }

    /**
     * beregnetmva is only stored; setting it to true does not compute ingmvabelop or utgmvabelop.
     */
    public void setBeregnetmva(boolean beregnetmva) {
        boolean OldValue = this.beregnetmva;
        this.beregnetmva = beregnetmva;
        firePropertyChange("beregnetmva", OldValue, beregnetmva);
    }

    public int getOcr_trans_id() {
        return ocr_trans_id;
    }

    /**
     * ocr_trans_id reads 0 until set, so nothing here tells an unset link apart from an explicit
     * 0.
     */
    public void setOcr_trans_id(int ocr_trans_id) {
        int OldValue = this.ocr_trans_id;
        this.ocr_trans_id = ocr_trans_id;
        firePropertyChange("ocr_trans_id", OldValue, ocr_trans_id);
    }

    public int getWf_document_id() {
        return wf_document_id;
    }

    /**
     * Like ocr_trans_id, this is a plain int with no existence check.
     */
    public void setWf_document_id(int wf_document_id) {
        int OldValue = this.wf_document_id;
        this.wf_document_id = wf_document_id;
        firePropertyChange("wf_document_id", OldValue, wf_document_id);
    }

    public boolean getBrukerkid() {
        return brukerkid;
    }

    /**
     * brukerkid is independent of kid: clearing the flag keeps the kid string.
     */
    public void setBrukerkid(boolean brukerkid) {
        boolean OldValue = this.brukerkid;
        this.brukerkid = brukerkid;
        firePropertyChange("brukerkid", OldValue, brukerkid);
    }

    public int getRefnrreskontroposterid() {
        return refnrreskontroposterid;
    }

    /**
     * Stores the int as given; no other field changes with it.
     */
    public void setRefnrreskontroposterid(int refnrreskontroposterid) {
        int OldValue = this.refnrreskontroposterid;
        this.refnrreskontroposterid = refnrreskontroposterid;
        firePropertyChange("refnrreskontroposterid", OldValue, refnrreskontroposterid);
    }

    public BigDecimal getDebetforhfradrag() {
        return debetforhfradrag;
    }

    /**
     * For example, setDebetforhfradrag(new BigDecimal("40")) on a new object reports old 0 and new
     * 40 and leaves kreditforhfradrag at 0.
     */
    public void setDebetforhfradrag(BigDecimal debetforhfradrag) {
        BigDecimal OldValue = this.debetforhfradrag;
        this.debetforhfradrag = debetforhfradrag;
        firePropertyChange("debetforhfradrag", OldValue, debetforhfradrag);
    }

    public BigDecimal getKreditforhfradrag() {
        return kreditforhfradrag;
    }

    public void setKreditforhfradrag(BigDecimal kreditforhfradrag) {
        BigDecimal OldValue = this.kreditforhfradrag;
        this.kreditforhfradrag = kreditforhfradrag;
        firePropertyChange("kreditforhfradrag", OldValue, kreditforhfradrag);
    }

    public String getKreditavdelingnavn() {
        return kreditavdelingnavn;
    }

    /**
     * Name fields like kreditavdelingnavn are separate Strings: setting the name does not change
     * kreditavdeling, and setting kreditavdeling does not fill in the name.
     */
    public void setKreditavdelingnavn(String kreditavdelingnavn) {
        String OldValue = this.kreditavdelingnavn;
        this.kreditavdelingnavn = kreditavdelingnavn;
        firePropertyChange("kreditavdelingnavn", OldValue, kreditavdelingnavn);
    }

    public String getKreditprosjektnavn() {
        return kreditprosjektnavn;
    }

    public void setKreditprosjektnavn(String kreditprosjektnavn) {
        String OldValue = this.kreditprosjektnavn;
        this.kreditprosjektnavn = kreditprosjektnavn;
        firePropertyChange("kreditprosjektnavn", OldValue, kreditprosjektnavn);
    }

    public String getKreditdimensjon1navn() {
        return kreditdimensjon1navn;
    }

    public void setKreditdimensjon1navn(String kreditdimensjon1navn) {
        String OldValue = this.kreditdimensjon1navn;
        this.kreditdimensjon1navn = kreditdimensjon1navn;
        firePropertyChange("kreditdimensjon1navn", OldValue, kreditdimensjon1navn);
    }

    public String getKreditdimensjon2navn() {
        return kreditdimensjon2navn;
    }

    public void setKreditdimensjon2navn(String kreditdimensjon2navn) {
        String OldValue = this.kreditdimensjon2navn;
        this.kreditdimensjon2navn = kreditdimensjon2navn;
        firePropertyChange("kreditdimensjon2navn", OldValue, kreditdimensjon2navn);
    }

    public String getDebetavdelingnavn() {
        return debetavdelingnavn;
    }

    public void setDebetavdelingnavn(String debetavdelingnavn) {
        String OldValue = this.debetavdelingnavn;
        this.debetavdelingnavn = debetavdelingnavn;
        firePropertyChange("debetavdelingnavn", OldValue, debetavdelingnavn);
    }

    public String getDebetprosjektnavn() {
        return debetprosjektnavn;
    }

    public void setDebetprosjektnavn(String debetprosjektnavn) {
        String OldValue = this.debetprosjektnavn;
        this.debetprosjektnavn = debetprosjektnavn;
        firePropertyChange("debetprosjektnavn", OldValue, debetprosjektnavn);
    }

    public String getDebetdimensjon1navn() {
        return debetdimensjon1navn;
    }

    /**
     * Dimension name fields follow the same rule on the debet side: they change only through their
     * own setters.
     */
    public void setDebetdimensjon1navn(String debetdimensjon1navn) {
        String OldValue = this.debetdimensjon1navn;
        this.debetdimensjon1navn = debetdimensjon1navn;
        firePropertyChange("debetdimensjon1navn", OldValue, debetdimensjon1navn);
    }

    public String getDebetdimensjon2navn() {
        return debetdimensjon2navn;
    }

    public void setDebetdimensjon2navn(String debetdimensjon2navn) {
        String OldValue = this.debetdimensjon2navn;
        this.debetdimensjon2navn = debetdimensjon2navn;
        firePropertyChange("debetdimensjon2navn", OldValue, debetdimensjon2navn);
    }

    public String getDebetaktivitetnavn() {
        return debetaktivitetnavn;
    }

    public void setDebetaktivitetnavn(String debetaktivitetnavn) {
        String OldValue = this.debetaktivitetnavn;
        this.debetaktivitetnavn = debetaktivitetnavn;
        firePropertyChange("debetaktivitetnavn", OldValue, debetaktivitetnavn);
    }

    public String getDebetuseanleggsmiddel() {
        return debetuseanleggsmiddel;
    }

    public void setDebetuseanleggsmiddel(String debetuseanleggsmiddel) {
        String OldValue = this.debetuseanleggsmiddel;
        this.debetuseanleggsmiddel = debetuseanleggsmiddel;
        firePropertyChange("debetuseanleggsmiddel", OldValue, debetuseanleggsmiddel);
    }

    public String getKreditaktivitetnavn() {
        return kreditaktivitetnavn;
    }

    public void setKreditaktivitetnavn(String kreditaktivitetnavn) {
        String OldValue = this.kreditaktivitetnavn;
        this.kreditaktivitetnavn = kreditaktivitetnavn;
        firePropertyChange("kreditaktivitetnavn", OldValue, kreditaktivitetnavn);
    }

    public String getKredituseanleggsmiddel() {
        return kredituseanleggsmiddel;
    }

    public void setKredituseanleggsmiddel(String kredituseanleggsmiddel) {
        String OldValue = this.kredituseanleggsmiddel;
        this.kredituseanleggsmiddel = kredituseanleggsmiddel;
        firePropertyChange("kredituseanleggsmiddel", OldValue, kredituseanleggsmiddel);
    }

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        int OldValue = this.post_id;
        this.post_id = post_id;
        firePropertyChange("post_id", OldValue, post_id);
    }

    public String getDebetindividid() {
        return debetindividid;
    }

    /**
     * debetindividid and kreditindividid are separate Strings, so a value set on one side is not
     * copied to the other.
     */
    public void setDebetindividid(String debetindividid) {
        String OldValue = this.debetindividid;
        this.debetindividid = debetindividid;
        firePropertyChange("debetindividid", OldValue, debetindividid);
    }

    public String getKreditindividid() {
        return kreditindividid;
    }

    public void setKreditindividid(String kreditindividid) {
        String OldValue = this.kreditindividid;
        this.kreditindividid = kreditindividid;
        firePropertyChange("kreditindividid", OldValue, kreditindividid);
    }

    public BigDecimal getReklamasjon_belop() {
        return reklamasjon_belop;
    }

    /**
     * Accepts any BigDecimal, including a negative value or null; reklamasjon_notat is set through
     * its own call.
     */
    public void setReklamasjon_belop(BigDecimal reklamasjon_belop) {
        BigDecimal OldValue = this.reklamasjon_belop;
        this.reklamasjon_belop = reklamasjon_belop;
        firePropertyChange("reklamasjon_belop", OldValue, reklamasjon_belop);
    }

    public String getReklamasjon_notat() {
        return reklamasjon_notat;
    }

    public void setReklamasjon_notat(String reklamasjon_notat) {
        String OldValue = this.reklamasjon_notat;
        this.reklamasjon_notat = reklamasjon_notat;
        firePropertyChange("reklamasjon_notat", OldValue, reklamasjon_notat);
    }

    public String getKilde() {
        return kilde;
    }

    /**
     * kilde and behandlingskode are free Strings with no check here, and null is stored as given.
     */
    public void setKilde(String kilde) {
        String OldValue = this.kilde;
        this.kilde = kilde;
        firePropertyChange("kilde", OldValue, kilde);
    }

    public String getBehandlingskode() {
        return behandlingskode;
    }

    public void setBehandlingskode(String behandlingskode) {
        String OldValue = this.behandlingskode;
        this.behandlingskode = behandlingskode;
        firePropertyChange("behandlingskode", OldValue, behandlingskode);
    }

    public String getKreditavsnittnavn() {
        return kreditavsnittnavn;
    }

    public void setKreditavsnittnavn(String kreditavsnittnavn) {
        String OldValue = this.kreditavsnittnavn;
        this.kreditavsnittnavn = kreditavsnittnavn;
        firePropertyChange("kreditavsnittnavn", OldValue, kreditavsnittnavn);
    }

    public String getDebetavsnittnavn() {
        return debetavsnittnavn;
    }

    /**
     * Like the other setters, this reads the old value, assigns the new one, and then calls
     * firePropertyChange with the property name spelled as the field.
     */
    public void setDebetavsnittnavn(String debetavsnittnavn) {
        String OldValue = this.debetavsnittnavn;
        this.debetavsnittnavn = debetavsnittnavn;
        firePropertyChange("debetavsnittnavn", OldValue, debetavsnittnavn);
    }
}
