/*
 * Keeps every column of a kontoposter row in its own field. Each change made through a column
 * setter goes to the inherited firePropertyChange, with the property name, the value held before
 * the assignment and the value just assigned. The table and key-column names are fixed constants
 * that getTable and getKey return for every instance, while dbkey is separate per-object state. No
 * setter validates, converts or derives anything: each writes only its own field and fires only
 * its own event. Agreement between related fields such as belop, debetbelop and kreditbelop is
 * therefore up to the callers.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table kontoposter, keyed by kontoposterid. Each column is a bound property named as the
 * lower-cased column.
 */
public class kontoposterObject extends GarrevexModel {

    /**
     * Public and static, so other code can read the table name without an instance; getTable hands
     * out this same constant whatever state the object is in.
     */
    public static final String table = "kontoposter";
    /**
     * Holds the name of the key column, not a key value; the value for a given object lives in
     * kontoposterid and is read through getKontoposterid.
     */
    public static final String key = "kontoposterid";

    /**
     * Starts null on each new object and is changed only through setDbkey within this class, which
     * stores the argument as given, null included.
     */
    private String dbkey = null;

    /**
     * Like every int column here, it starts at 0, so a fresh object cannot tell an unset column
     * apart from one explicitly set to 0.
     */
    private int kontoposterid;
    private int wf_document_id;
    private String avsnittid;
    private String aktivitetid;
    private int kontoid;
    private String prosjekt;
    private boolean vidrefakturert;
    private int foringsaar;
    private int foringsperiode;
    private int bilagsnr;
    private int mvakode;
    /**
     * The BigDecimal columns start at BigDecimal.ZERO rather than null, so their getters return
     * zero on a fresh object; a caller that invokes methods on such a result only gets a
     * NullPointerException after null has been passed to the setter.
     */
    private BigDecimal belop = BigDecimal.ZERO;
    private BigDecimal mvaprosent = BigDecimal.ZERO;
    private BigDecimal valutabelop = BigDecimal.ZERO;
    private String endretav;
    private BigDecimal ingmvabelop = BigDecimal.ZERO;
    private int vidrefakturert_hodeid;
    private String avdeling;
    private String tekst;
    private int oppdateringsnr;
    private String referansenr;
    private boolean reconciled;
    private String reconciliation_id;
    /**
     * Declared as java.util.Date, while opprettetdato and endretdato are java.sql.Timestamp; both
     * types are mutable, and the setters keep the very instance they are given.
     */
    private Date foringsdato;
    private int art;
    private int foring;
    private String kontonavn;
    private BigDecimal debetbelop = BigDecimal.ZERO;
    private BigDecimal kreditbelop = BigDecimal.ZERO;
    private String dimensjon1;
    private String dimensjon2;
    private String anleggsregisterid;
    private BigDecimal mengde = BigDecimal.ZERO;
    private boolean valutaenhettype;
    private String valutakode;
    private BigDecimal valutakurs = BigDecimal.ZERO;
    private String ansattid;
    private int grlsats;
    /**
     * Timestamp extends java.util.Date, so the note on sharing the caller's instance applies here
     * as well as to foringsdato.
     */
    private Timestamp opprettetdato;
    private String opprettetav;
    private Timestamp endretdato;
    private String grlsats_std;
    private BigDecimal grlingmva = BigDecimal.ZERO;
    private BigDecimal utgmvabelop = BigDecimal.ZERO;
    private BigDecimal grlutgmva = BigDecimal.ZERO;
    private int avvikende_foringsaar;
    private int avvikende_foringsperiode;
    private String individid;
    private String motkontotype;
    private int motkontonr;
    private boolean rf1321;
    private boolean prereg;
    private String groupuuid;
    private boolean prosjektgaranti;
    private int momsposterid;
    private int avvikende_foring;
    private String attestert_av;
    private int periode;

    /**
     * Returns the class constant, so every instance gives the same answer regardless of dbkey or
     * any column value.
     */
    @Override
    public String getTable() {
        return table;
    }

    /**
     * Returns the column name constant; callers wanting the key value must call getKontoposterid
     * instead.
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
     * Unlike the column setters, this one calls no firePropertyChange, so a change of dbkey is not
     * reported by this class.
     */
    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getKontoposterid() {
        return kontoposterid;
    }

    /**
     * Updating the key column leaves dbkey as it was; if the two must agree, the caller has to
     * update both.
     */
    public void setKontoposterid(int kontoposterid) {
        // The previous value is read before the assignment so both values can be passed; read
        // after the assignment it would equal the new value.
        int OldValue = this.kontoposterid;
        // Assigning first means any code that calls getKontoposterid from within
        // firePropertyChange already sees the new value.
        this.kontoposterid = kontoposterid;
        // The property name is a string literal, not derived from the field, so renaming the field
        // or accessor leaves this name unchanged unless it is edited too.
        firePropertyChange("kontoposterid", OldValue, kontoposterid);
    }

    public int getWf_document_id() {
        return wf_document_id;
    }

    /**
     * Example: on a fresh object setWf_document_id(7) passes 0 as old and 7 as new; a second call
     * with 7 passes 7 and 7, because the setter itself never skips unchanged values.
     */
    public void setWf_document_id(int wf_document_id) {
        int OldValue = this.wf_document_id;
        this.wf_document_id = wf_document_id;
        firePropertyChange("wf_document_id", OldValue, wf_document_id);
    }

    public String getAvsnittid() {
        return avsnittid;
    }

    /**
     * Any String is stored by reference as given, including null and empty text; no trimming or
     * length check happens before the event.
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

    public int getKontoid() {
        return kontoid;
    }

    public void setKontoid(int kontoid) {
        int OldValue = this.kontoid;
        this.kontoid = kontoid;
        firePropertyChange("kontoid", OldValue, kontoid);
    }

    public String getProsjekt() {
        return prosjekt;
    }

    public void setProsjekt(String prosjekt) {
        String OldValue = this.prosjekt;
        this.prosjekt = prosjekt;
        firePropertyChange("prosjekt", OldValue, prosjekt);
    }

    public boolean getVidrefakturert() {
        return vidrefakturert;
    }

    /**
     * Stored independently of vidrefakturert_hodeid: setting or clearing this flag leaves that id
     * untouched, and the reverse holds too.
     */
    public void setVidrefakturert(boolean vidrefakturert) {
        boolean OldValue = this.vidrefakturert;
        this.vidrefakturert = vidrefakturert;
        firePropertyChange("vidrefakturert", OldValue, vidrefakturert);
    }

    public int getForingsaar() {
        return foringsaar;
    }

    /**
     * No range check: any int, 0 and negatives included, is stored; the year is not compared with
     * foringsperiode, periode or the avvikende_ values.
     */
    public void setForingsaar(int foringsaar) {
        int OldValue = this.foringsaar;
        this.foringsaar = foringsaar;
        firePropertyChange("foringsaar", OldValue, foringsaar);
    }

    public int getForingsperiode() {
        return foringsperiode;
    }

    /**
     * Accepts any int; nothing here limits the period to a calendar range or ties it to periode.
     */
    public void setForingsperiode(int foringsperiode) {
        int OldValue = this.foringsperiode;
        this.foringsperiode = foringsperiode;
        firePropertyChange("foringsperiode", OldValue, foringsperiode);
    }

    public int getBilagsnr() {
        return bilagsnr;
    }

    public void setBilagsnr(int bilagsnr) {
        int OldValue = this.bilagsnr;
        this.bilagsnr = bilagsnr;
        firePropertyChange("bilagsnr", OldValue, bilagsnr);
    }

    public int getMvakode() {
        return mvakode;
    }

    public void setMvakode(int mvakode) {
        int OldValue = this.mvakode;
        this.mvakode = mvakode;
        firePropertyChange("mvakode", OldValue, mvakode);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    /**
     * Example: on a fresh object setBelop(new BigDecimal("100")) passes ZERO as old and 100 as
     * new; a later setBelop(null) passes 100 and null, after which getBelop returns null instead
     * of zero.
     */
    public void setBelop(BigDecimal belop) {
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public BigDecimal getMvaprosent() {
        return mvaprosent;
    }

    /**
     * Stored as given; nothing in this class applies it to belop or recomputes ingmvabelop or
     * utgmvabelop, which change only through their own setters.
     */
    public void setMvaprosent(BigDecimal mvaprosent) {
        BigDecimal OldValue = this.mvaprosent;
        this.mvaprosent = mvaprosent;
        firePropertyChange("mvaprosent", OldValue, mvaprosent);
    }

    public BigDecimal getValutabelop() {
        return valutabelop;
    }

    /**
     * Not derived from belop and valutakurs; the three are independent fields, and a change to one
     * fires only its own event.
     */
    public void setValutabelop(BigDecimal valutabelop) {
        BigDecimal OldValue = this.valutabelop;
        this.valutabelop = valutabelop;
        firePropertyChange("valutabelop", OldValue, valutabelop);
    }

    public String getEndretav() {
        return endretav;
    }

    public void setEndretav(String endretav) {
        String OldValue = this.endretav;
        this.endretav = endretav;
        firePropertyChange("endretav", OldValue, endretav);
    }

    public BigDecimal getIngmvabelop() {
        return ingmvabelop;
    }

    /**
     * Set on its own; changing belop or mvaprosent afterwards does not update this value.
     */
    public void setIngmvabelop(BigDecimal ingmvabelop) {
        BigDecimal OldValue = this.ingmvabelop;
        this.ingmvabelop = ingmvabelop;
        firePropertyChange("ingmvabelop", OldValue, ingmvabelop);
    }

    public int getVidrefakturert_hodeid() {
        return vidrefakturert_hodeid;
    }

    public void setVidrefakturert_hodeid(int vidrefakturert_hodeid) {
        int OldValue = this.vidrefakturert_hodeid;
        this.vidrefakturert_hodeid = vidrefakturert_hodeid;
        firePropertyChange("vidrefakturert_hodeid", OldValue, vidrefakturert_hodeid);
    }

    public String getAvdeling() {
        return avdeling;
    }

    public void setAvdeling(String avdeling) {
        String OldValue = this.avdeling;
        this.avdeling = avdeling;
        firePropertyChange("avdeling", OldValue, avdeling);
    }

    public String getTekst() {
        return tekst;
    }

    public void setTekst(String tekst) {
        String OldValue = this.tekst;
        this.tekst = tekst;
        firePropertyChange("tekst", OldValue, tekst);
    }

    public int getOppdateringsnr() {
        return oppdateringsnr;
    }

    public void setOppdateringsnr(int oppdateringsnr) {
        int OldValue = this.oppdateringsnr;
        this.oppdateringsnr = oppdateringsnr;
        firePropertyChange("oppdateringsnr", OldValue, oppdateringsnr);
    }

    public String getReferansenr() {
        return referansenr;
    }

    public void setReferansenr(String referansenr) {
        String OldValue = this.referansenr;
        this.referansenr = referansenr;
        firePropertyChange("referansenr", OldValue, referansenr);
    }

    public boolean getReconciled() {
        return reconciled;
    }

    /**
     * Independent of reconciliation_id: setting the flag to false does not clear the id, and
     * storing an id does not set the flag.
     */
    public void setReconciled(boolean reconciled) {
        boolean OldValue = this.reconciled;
        this.reconciled = reconciled;
        firePropertyChange("reconciled", OldValue, reconciled);
    }

    public String getReconciliation_id() {
        return reconciliation_id;
    }

    public void setReconciliation_id(String reconciliation_id) {
        String OldValue = this.reconciliation_id;
        this.reconciliation_id = reconciliation_id;
        firePropertyChange("reconciliation_id", OldValue, reconciliation_id);
    }

    public Date getForingsdato() {
        return foringsdato;
    }

    /**
     * Keeps the caller's Date instance itself, and getForingsdato returns that same instance;
     * mutating it later changes the stored date without any firePropertyChange call.
     */
    public void setForingsdato(Date foringsdato) {
        Date OldValue = this.foringsdato;
        this.foringsdato = foringsdato;
        firePropertyChange("foringsdato", OldValue, foringsdato);
    }

    public int getArt() {
        return art;
    }

    public void setArt(int art) {
        int OldValue = this.art;
        this.art = art;
        firePropertyChange("art", OldValue, art);
    }

    public int getForing() {
        return foring;
    }

    public void setForing(int foring) {
        int OldValue = this.foring;
        this.foring = foring;
        firePropertyChange("foring", OldValue, foring);
    }

    public String getKontonavn() {
        return kontonavn;
    }

    public void setKontonavn(String kontonavn) {
        String OldValue = this.kontonavn;
        this.kontonavn = kontonavn;
        firePropertyChange("kontonavn", OldValue, kontonavn);
    }

    public BigDecimal getDebetbelop() {
        return debetbelop;
    }

    /**
     * Writes only debetbelop; kreditbelop and belop keep their current values.
     */
    public void setDebetbelop(BigDecimal debetbelop) {
        BigDecimal OldValue = this.debetbelop;
        this.debetbelop = debetbelop;
        firePropertyChange("debetbelop", OldValue, debetbelop);
    }

    public BigDecimal getKreditbelop() {
        return kreditbelop;
    }

    /**
     * Writes only kreditbelop; no sign or balance check against debetbelop is made.
     */
    public void setKreditbelop(BigDecimal kreditbelop) {
        BigDecimal OldValue = this.kreditbelop;
        this.kreditbelop = kreditbelop;
        firePropertyChange("kreditbelop", OldValue, kreditbelop);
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

    public BigDecimal getMengde() {
        return mengde;
    }

    public void setMengde(BigDecimal mengde) {
        BigDecimal OldValue = this.mengde;
        this.mengde = mengde;
        firePropertyChange("mengde", OldValue, mengde);
    }

    public boolean getValutaenhettype() {
        return valutaenhettype;
    }

    public void setValutaenhettype(boolean valutaenhettype) {
        boolean OldValue = this.valutaenhettype;
        this.valutaenhettype = valutaenhettype;
        firePropertyChange("valutaenhettype", OldValue, valutaenhettype);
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

    /**
     * Before this setter is used the rate is BigDecimal.ZERO, not absent, so dividing by
     * getValutakurs on a fresh object makes BigDecimal throw ArithmeticException.
     */
    public void setValutakurs(BigDecimal valutakurs) {
        BigDecimal OldValue = this.valutakurs;
        this.valutakurs = valutakurs;
        firePropertyChange("valutakurs", OldValue, valutakurs);
    }

    public String getAnsattid() {
        return ansattid;
    }

    public void setAnsattid(String ansattid) {
        String OldValue = this.ansattid;
        this.ansattid = ansattid;
        firePropertyChange("ansattid", OldValue, ansattid);
    }

    public int getGrlsats() {
        return grlsats;
    }

    public void setGrlsats(int grlsats) {
        int OldValue = this.grlsats;
        this.grlsats = grlsats;
        firePropertyChange("grlsats", OldValue, grlsats);
    }

    public Timestamp getOpprettetdato() {
        return opprettetdato;
    }

    /**
     * The stored Timestamp is the caller's own object; changes the caller makes to it later are
     * not reported.
     */
    public void setOpprettetdato(Timestamp opprettetdato) {
        Timestamp OldValue = this.opprettetdato;
        this.opprettetdato = opprettetdato;
        firePropertyChange("opprettetdato", OldValue, opprettetdato);
    }

    public String getOpprettetav() {
        return opprettetav;
    }

    public void setOpprettetav(String opprettetav) {
        String OldValue = this.opprettetav;
        this.opprettetav = opprettetav;
        firePropertyChange("opprettetav", OldValue, opprettetav);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public String getGrlsats_std() {
        return grlsats_std;
    }

    /**
     * Kept apart from the int grlsats; neither setter reads or updates the other field.
     */
    public void setGrlsats_std(String grlsats_std) {
        String OldValue = this.grlsats_std;
        this.grlsats_std = grlsats_std;
        firePropertyChange("grlsats_std", OldValue, grlsats_std);
    }

    public BigDecimal getGrlingmva() {
        return grlingmva;
    }

    public void setGrlingmva(BigDecimal grlingmva) {
        BigDecimal OldValue = this.grlingmva;
        this.grlingmva = grlingmva;
        firePropertyChange("grlingmva", OldValue, grlingmva);
    }

    public BigDecimal getUtgmvabelop() {
        return utgmvabelop;
    }

    public void setUtgmvabelop(BigDecimal utgmvabelop) {
        BigDecimal OldValue = this.utgmvabelop;
        this.utgmvabelop = utgmvabelop;
        firePropertyChange("utgmvabelop", OldValue, utgmvabelop);
    }

    public BigDecimal getGrlutgmva() {
        return grlutgmva;
    }

    public void setGrlutgmva(BigDecimal grlutgmva) {
        BigDecimal OldValue = this.grlutgmva;
        this.grlutgmva = grlutgmva;
        firePropertyChange("grlutgmva", OldValue, grlutgmva);
    }

    public int getAvvikende_foringsaar() {
        return avvikende_foringsaar;
    }

    /**
     * avvikende_foringsaar is set independently of foringsaar, and no relation between the two is
     * enforced here.
     */
    public void setAvvikende_foringsaar(int avvikende_foringsaar) {
        int OldValue = this.avvikende_foringsaar;
        this.avvikende_foringsaar = avvikende_foringsaar;
        firePropertyChange("avvikende_foringsaar", OldValue, avvikende_foringsaar);
    }

    public int getAvvikende_foringsperiode() {
        return avvikende_foringsperiode;
    }

    public void setAvvikende_foringsperiode(int avvikende_foringsperiode) {
        int OldValue = this.avvikende_foringsperiode;
        this.avvikende_foringsperiode = avvikende_foringsperiode;
        firePropertyChange("avvikende_foringsperiode", OldValue, avvikende_foringsperiode);
    }

    public String getIndividid() {
        return individid;
    }

    public void setIndividid(String individid) {
        String OldValue = this.individid;
        this.individid = individid;
        firePropertyChange("individid", OldValue, individid);
    }

    public String getMotkontotype() {
        return motkontotype;
    }

    public void setMotkontotype(String motkontotype) {
        String OldValue = this.motkontotype;
        this.motkontotype = motkontotype;
        firePropertyChange("motkontotype", OldValue, motkontotype);
    }

    public int getMotkontonr() {
        return motkontonr;
    }

    public void setMotkontonr(int motkontonr) {
        int OldValue = this.motkontonr;
        this.motkontonr = motkontonr;
        firePropertyChange("motkontonr", OldValue, motkontonr);
    }

    public boolean getRf1321() {
        return rf1321;
    }

    /**
     * A boolean column that starts false on a fresh object; the event carries false as old value
     * on the first call.
     */
    public void setRf1321(boolean rf1321) {
        boolean OldValue = this.rf1321;
        this.rf1321 = rf1321;
        firePropertyChange("rf1321", OldValue, rf1321);
    }

    public boolean getPrereg() {
        return prereg;
    }

    public void setPrereg(boolean prereg) {
        boolean OldValue = this.prereg;
        this.prereg = prereg;
        firePropertyChange("prereg", OldValue, prereg);
    }

    public String getGroupuuid() {
        return groupuuid;
    }

    public void setGroupuuid(String groupuuid) {
        String OldValue = this.groupuuid;
        this.groupuuid = groupuuid;
        firePropertyChange("groupuuid", OldValue, groupuuid);
    }

    public boolean getProsjektgaranti() {
        return prosjektgaranti;
    }

    public void setProsjektgaranti(boolean prosjektgaranti) {
        boolean OldValue = this.prosjektgaranti;
        this.prosjektgaranti = prosjektgaranti;
        firePropertyChange("prosjektgaranti", OldValue, prosjektgaranti);
    }

    public int getMomsposterid() {
        return momsposterid;
    }

    public void setMomsposterid(int momsposterid) {
        int OldValue = this.momsposterid;
        this.momsposterid = momsposterid;
        firePropertyChange("momsposterid", OldValue, momsposterid);
    }

    public int getAvvikende_foring() {
        return avvikende_foring;
    }

    /**
     * Changes only avvikende_foring; foring keeps its value.
     */
    public void setAvvikende_foring(int avvikende_foring) {
        int OldValue = this.avvikende_foring;
        this.avvikende_foring = avvikende_foring;
        firePropertyChange("avvikende_foring", OldValue, avvikende_foring);
    }

    public String getAttestert_av() {
        return attestert_av;
    }

    public void setAttestert_av(String attestert_av) {
        String OldValue = this.attestert_av;
        this.attestert_av = attestert_av;
        firePropertyChange("attestert_av", OldValue, attestert_av);
    }

    public int getPeriode() {
        return periode;
    }

    /**
     * periode is stored apart from foringsperiode and avvikende_foringsperiode; setting one leaves
     * the others as they were.
     */
    public void setPeriode(int periode) {
        int OldValue = this.periode;
        this.periode = periode;
        firePropertyChange("periode", OldValue, periode);
    }
}
