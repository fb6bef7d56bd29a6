/*
 * Holds one anleggsregister row as plain fields, and reports its table name, key column and a
 * per-instance dbkey to GarrevexModel through four overrides. Each column setter works in the same
 * three steps: it saves the current value, assigns the new one, then calls firePropertyChange with
 * the property name and both values, so each setter call gives listeners one event with that
 * field's before and after state. Setters check nothing and touch no other field. A new object
 * starts with 0 in its int fields, false in its boolean fields, null in its String and date
 * fields, and BigDecimal.ZERO in every BigDecimal field.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table anleggsregister, keyed by anleggsregisterid. Each column is a bound property named as the
 * lower-cased column.
 */
public class anleggsregisterObject extends GarrevexModel {

    /**
     * Table name returned by getTable; it is shared by all instances.
     */
    private static final String table = "anleggsregister";
    /**
     * Key column name returned by getKey; it matches the String field anleggsregisterid, while
     * anleggsregisterid2 below is a separate int column.
     */
    private static final String key = "anleggsregisterid";

    /**
     * Starts null and is written only by setDbkey, which fires no property change, so listeners
     * are not told when it changes.
     */
    private String dbkey = null;

    private String anleggsregisterid;
    private String navn;
    private int anleggsregisterid2;
    private int utleiedagerprmnd;
    private int utleiemnd;
    /**
     * The BigDecimal columns start at BigDecimal.ZERO, so a fresh object returns zero rather than
     * null from their getters; a setter may still store null, and after that the getter returns
     * null.
     */
    private BigDecimal utleiepaaslag = BigDecimal.ZERO;
    private int kontoavskriving;
    private int kontoakkavskriving;
    private int avskrivingstid;
    private String utleievareid;
    private String kontokodeid;
    private BigDecimal dagleie = BigDecimal.ZERO;
    private BigDecimal produksjonpaaslag = BigDecimal.ZERO;
    private BigDecimal prodprisprtime = BigDecimal.ZERO;
    private int produksjondagerprmnd;
    private int produksjonmnd;
    private int utleieaar;
    private BigDecimal innkjopsverdi = BigDecimal.ZERO;
    private BigDecimal restverdi = BigDecimal.ZERO;
    private BigDecimal utleiekostnader = BigDecimal.ZERO;
    private int produksjontimerprdag;
    private BigDecimal utleieprmnd = BigDecimal.ZERO;
    private int anleggsregistergruppeid;
    private int kontoanleggsmiddel;
    private String kontokodeidproduksjon;
    private String ansvarlig;
    private String avdelingid;
    private String dimensjon1id;
    private String dimensjon2id;
    private int lagerid;
    /**
     * Date columns start null, and the getters return the stored Date object itself; Date is
     * mutable, so changing the returned object in place alters this row without any property
     * change event.
     */
    private Date anskaffelsesdato;
    /**
     * The boolean columns start false and use get-prefixed getters such as getUtleid.
     */
    private boolean utleid;
    private boolean avskriving;
    private boolean utleie;
    private Date garantiutloper;
    /**
     * The String fields ending in navn sit beside id fields such as anleggsregistergruppeid and
     * lagerid, but nothing here links them: setting an id leaves every navn field unchanged, and
     * each field changes only through its own setter.
     */
    private String anleggsregistergruppenavn;
    private String lagernavn;
    private String avdelingnavn;
    private String dimensjon1navn;
    private String dimensjon2navn;
    private String notat;
    private boolean passiv;
    private String kontoavskrivingnavn;
    private String kontoanleggsmiddelnavn;
    private String kontoakkavskrivingnavn;
    private String kontokodenavn;
    private String kontokodenavnproduksjon;
    private String utleievarenavn;
    private String ansvarlignavn;
    /**
     * Null on a new object; since Timestamp extends Date, the same in-place mutation behaviour
     * applies to the returned object.
     */
    private Timestamp endretdato;
    private String produksjon;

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
        // Returns null until setDbkey has been called.
        return dbkey;
    }

    @Override
    public void setDbkey(String dbkey) {
        // A plain assignment with no event; any value, null included, is stored as given.
        this.dbkey = dbkey;
    }

    public String getAnleggsregisterid() {
        return anleggsregisterid;
    }

    public void setAnleggsregisterid(String anleggsregisterid) {
        // Saved before the assignment so the event carries the value being replaced; on a fresh
        // object setAnleggsregisterid("A1") passes "anleggsregisterid", null, "A1".
        String OldValue = this.anleggsregisterid;
        this.anleggsregisterid = anleggsregisterid;
        // The property name is a literal string, so renaming the field or setter does not change
        // what listeners receive; the string has to be edited by hand.
        firePropertyChange("anleggsregisterid", OldValue, anleggsregisterid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        // A null or empty navn is stored and announced without any check.
        firePropertyChange("navn", OldValue, navn);
    }

    public int getAnleggsregisterid2() {
        return anleggsregisterid2;
    }

    public void setAnleggsregisterid2(int anleggsregisterid2) {
        // Same pattern for an int: on a fresh object setAnleggsregisterid2(7) passes
        // "anleggsregisterid2", 0, 7, and the String key anleggsregisterid is left untouched.
        int OldValue = this.anleggsregisterid2;
        this.anleggsregisterid2 = anleggsregisterid2;
        firePropertyChange("anleggsregisterid2", OldValue, anleggsregisterid2);
    }

    public int getUtleiedagerprmnd() {
        return utleiedagerprmnd;
    }

    public void setUtleiedagerprmnd(int utleiedagerprmnd) {
        int OldValue = this.utleiedagerprmnd;
        this.utleiedagerprmnd = utleiedagerprmnd;
        firePropertyChange("utleiedagerprmnd", OldValue, utleiedagerprmnd);
    }

    public int getUtleiemnd() {
        return utleiemnd;
    }

    public void setUtleiemnd(int utleiemnd) {
        // Worked trace: after setUtleiemnd(12), a later setUtleiemnd(6) saves 12 here, stores 6,
        // and passes "utleiemnd", 12, 6.
        int OldValue = this.utleiemnd;
        this.utleiemnd = utleiemnd;
        firePropertyChange("utleiemnd", OldValue, utleiemnd);
    }

    public BigDecimal getUtleiepaaslag() {
        return utleiepaaslag;
    }

    public void setUtleiepaaslag(BigDecimal utleiepaaslag) {
        // For the BigDecimal columns, the first set on a fresh object reports BigDecimal.ZERO as
        // the old value; for example, setUtleiepaaslag(new BigDecimal("1.25")) passes
        // "utleiepaaslag", 0, 1.25.
        BigDecimal OldValue = this.utleiepaaslag;
        // The caller's BigDecimal reference is stored directly; BigDecimal is immutable, so the
        // caller cannot alter this field through that reference afterwards.
        this.utleiepaaslag = utleiepaaslag;
        firePropertyChange("utleiepaaslag", OldValue, utleiepaaslag);
    }

    public int getKontoavskriving() {
        return kontoavskriving;
    }

    public void setKontoavskriving(int kontoavskriving) {
        int OldValue = this.kontoavskriving;
        this.kontoavskriving = kontoavskriving;
        firePropertyChange("kontoavskriving", OldValue, kontoavskriving);
    }

    public int getKontoakkavskriving() {
        return kontoakkavskriving;
    }

    public void setKontoakkavskriving(int kontoakkavskriving) {
        int OldValue = this.kontoakkavskriving;
        this.kontoakkavskriving = kontoakkavskriving;
        firePropertyChange("kontoakkavskriving", OldValue, kontoakkavskriving);
    }

    public int getAvskrivingstid() {
        return avskrivingstid;
    }

    public void setAvskrivingstid(int avskrivingstid) {
        // No range check: a zero or negative avskrivingstid is stored and announced like any other
        // value.
        int OldValue = this.avskrivingstid;
        this.avskrivingstid = avskrivingstid;
        firePropertyChange("avskrivingstid", OldValue, avskrivingstid);
    }

    public String getUtleievareid() {
        return utleievareid;
    }

    public void setUtleievareid(String utleievareid) {
        String OldValue = this.utleievareid;
        this.utleievareid = utleievareid;
        // utleievareid and utleievarenavn are set independently, as with the other id and navn
        // fields.
        firePropertyChange("utleievareid", OldValue, utleievareid);
    }

    public String getKontokodeid() {
        return kontokodeid;
    }

    public void setKontokodeid(String kontokodeid) {
        String OldValue = this.kontokodeid;
        this.kontokodeid = kontokodeid;
        firePropertyChange("kontokodeid", OldValue, kontokodeid);
    }

    public BigDecimal getDagleie() {
        return dagleie;
    }

    public void setDagleie(BigDecimal dagleie) {
        // dagleie, utleieprmnd and utleiekostnader are stored independently; none is computed from
        // another here, so changing one leaves the others as they were.
        BigDecimal OldValue = this.dagleie;
        this.dagleie = dagleie;
        firePropertyChange("dagleie", OldValue, dagleie);
    }

    public BigDecimal getProduksjonpaaslag() {
        return produksjonpaaslag;
    }

    public void setProduksjonpaaslag(BigDecimal produksjonpaaslag) {
        BigDecimal OldValue = this.produksjonpaaslag;
        this.produksjonpaaslag = produksjonpaaslag;
        firePropertyChange("produksjonpaaslag", OldValue, produksjonpaaslag);
    }

    public BigDecimal getProdprisprtime() {
        return prodprisprtime;
    }

    public void setProdprisprtime(BigDecimal prodprisprtime) {
        // prodprisprtime is likewise stored as given, not derived from produksjontimerprdag,
        // produksjondagerprmnd or produksjonpaaslag.
        BigDecimal OldValue = this.prodprisprtime;
        this.prodprisprtime = prodprisprtime;
        firePropertyChange("prodprisprtime", OldValue, prodprisprtime);
    }

    public int getProduksjondagerprmnd() {
        return produksjondagerprmnd;
    }

    public void setProduksjondagerprmnd(int produksjondagerprmnd) {
        int OldValue = this.produksjondagerprmnd;
        this.produksjondagerprmnd = produksjondagerprmnd;
        firePropertyChange("produksjondagerprmnd", OldValue, produksjondagerprmnd);
    }

    public int getProduksjonmnd() {
        return produksjonmnd;
    }

    public void setProduksjonmnd(int produksjonmnd) {
        int OldValue = this.produksjonmnd;
        this.produksjonmnd = produksjonmnd;
        firePropertyChange("produksjonmnd", OldValue, produksjonmnd);
    }

    public int getUtleieaar() {
        return utleieaar;
    }

    public void setUtleieaar(int utleieaar) {
        int OldValue = this.utleieaar;
        this.utleieaar = utleieaar;
        firePropertyChange("utleieaar", OldValue, utleieaar);
    }

    public BigDecimal getInnkjopsverdi() {
        return innkjopsverdi;
    }

    public void setInnkjopsverdi(BigDecimal innkjopsverdi) {
        BigDecimal OldValue = this.innkjopsverdi;
        // No check relates innkjopsverdi to restverdi; each setter accepts any value, null
        // included.
        this.innkjopsverdi = innkjopsverdi;
        firePropertyChange("innkjopsverdi", OldValue, innkjopsverdi);
    }

    public BigDecimal getRestverdi() {
        return restverdi;
    }

    public void setRestverdi(BigDecimal restverdi) {
        BigDecimal OldValue = this.restverdi;
        this.restverdi = restverdi;
        firePropertyChange("restverdi", OldValue, restverdi);
    }

    public BigDecimal getUtleiekostnader() {
        return utleiekostnader;
    }

    public void setUtleiekostnader(BigDecimal utleiekostnader) {
        BigDecimal OldValue = this.utleiekostnader;
        this.utleiekostnader = utleiekostnader;
        firePropertyChange("utleiekostnader", OldValue, utleiekostnader);
    }

    public int getProduksjontimerprdag() {
        return produksjontimerprdag;
    }

    public void setProduksjontimerprdag(int produksjontimerprdag) {
        // As with the other int setters, any int is accepted, zero and negative values included.
        int OldValue = this.produksjontimerprdag;
        this.produksjontimerprdag = produksjontimerprdag;
        firePropertyChange("produksjontimerprdag", OldValue, produksjontimerprdag);
    }

    public BigDecimal getUtleieprmnd() {
        return utleieprmnd;
    }

    public void setUtleieprmnd(BigDecimal utleieprmnd) {
        BigDecimal OldValue = this.utleieprmnd;
        this.utleieprmnd = utleieprmnd;
        firePropertyChange("utleieprmnd", OldValue, utleieprmnd);
    }

    public int getAnleggsregistergruppeid() {
        return anleggsregistergruppeid;
    }

    public void setAnleggsregistergruppeid(int anleggsregistergruppeid) {
        // Setting anleggsregistergruppeid does not update anleggsregistergruppenavn; the two
        // change only through their own setters.
        int OldValue = this.anleggsregistergruppeid;
        this.anleggsregistergruppeid = anleggsregistergruppeid;
        firePropertyChange("anleggsregistergruppeid", OldValue, anleggsregistergruppeid);
    }

    public int getKontoanleggsmiddel() {
        return kontoanleggsmiddel;
    }

    public void setKontoanleggsmiddel(int kontoanleggsmiddel) {
        int OldValue = this.kontoanleggsmiddel;
        this.kontoanleggsmiddel = kontoanleggsmiddel;
        firePropertyChange("kontoanleggsmiddel", OldValue, kontoanleggsmiddel);
    }

    public String getKontokodeidproduksjon() {
        return kontokodeidproduksjon;
    }

    public void setKontokodeidproduksjon(String kontokodeidproduksjon) {
        String OldValue = this.kontokodeidproduksjon;
        this.kontokodeidproduksjon = kontokodeidproduksjon;
        firePropertyChange("kontokodeidproduksjon", OldValue, kontokodeidproduksjon);
    }

    public String getAnsvarlig() {
        return ansvarlig;
    }

    public void setAnsvarlig(String ansvarlig) {
        String OldValue = this.ansvarlig;
        this.ansvarlig = ansvarlig;
        firePropertyChange("ansvarlig", OldValue, ansvarlig);
    }

    public String getAvdelingid() {
        return avdelingid;
    }

    public void setAvdelingid(String avdelingid) {
        String OldValue = this.avdelingid;
        this.avdelingid = avdelingid;
        // avdelingid, dimensjon1id and dimensjon2id are Strings, unlike the int ids lagerid and
        // anleggsregistergruppeid, so their events carry String values.
        firePropertyChange("avdelingid", OldValue, avdelingid);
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

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        int OldValue = this.lagerid;
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
    }

    public Date getAnskaffelsesdato() {
        return anskaffelsesdato;
    }

    public void setAnskaffelsesdato(Date anskaffelsesdato) {
        Date OldValue = this.anskaffelsesdato;
        // The Date passed in is stored by reference, so a caller that later mutates that same Date
        // object changes this field with no event.
        this.anskaffelsesdato = anskaffelsesdato;
        firePropertyChange("anskaffelsesdato", OldValue, anskaffelsesdato);
    }

    public boolean getUtleid() {
        return utleid;
    }

    public void setUtleid(boolean utleid) {
        // On a fresh object the boolean setters report false as the old value, so setUtleid(true)
        // announces "utleid", false, true.
        boolean OldValue = this.utleid;
        this.utleid = utleid;
        firePropertyChange("utleid", OldValue, utleid);
    }

    public boolean getAvskriving() {
        return avskriving;
    }

    public void setAvskriving(boolean avskriving) {
        boolean OldValue = this.avskriving;
        this.avskriving = avskriving;
        firePropertyChange("avskriving", OldValue, avskriving);
    }

    public boolean getUtleie() {
        return utleie;
    }

    public void setUtleie(boolean utleie) {
        // utleie and utleid are separate fields with separate events; setting one leaves the other
        // unchanged.
        boolean OldValue = this.utleie;
        this.utleie = utleie;
        firePropertyChange("utleie", OldValue, utleie);
    }

    public Date getGarantiutloper() {
        return garantiutloper;
    }

    public void setGarantiutloper(Date garantiutloper) {
        Date OldValue = this.garantiutloper;
        // garantiutloper may be set to null, and the event then carries null as the new value.
        this.garantiutloper = garantiutloper;
        firePropertyChange("garantiutloper", OldValue, garantiutloper);
    }

    public String getAnleggsregistergruppenavn() {
        return anleggsregistergruppenavn;
    }

    public void setAnleggsregistergruppenavn(String anleggsregistergruppenavn) {
        String OldValue = this.anleggsregistergruppenavn;
        this.anleggsregistergruppenavn = anleggsregistergruppenavn;
        firePropertyChange("anleggsregistergruppenavn", OldValue, anleggsregistergruppenavn);
    }

    public String getLagernavn() {
        return lagernavn;
    }

    public void setLagernavn(String lagernavn) {
        String OldValue = this.lagernavn;
        this.lagernavn = lagernavn;
        firePropertyChange("lagernavn", OldValue, lagernavn);
    }

    public String getAvdelingnavn() {
        return avdelingnavn;
    }

    public void setAvdelingnavn(String avdelingnavn) {
        String OldValue = this.avdelingnavn;
        this.avdelingnavn = avdelingnavn;
        firePropertyChange("avdelingnavn", OldValue, avdelingnavn);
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

    public String getNotat() {
        return notat;
    }

    public void setNotat(String notat) {
        String OldValue = this.notat;
        this.notat = notat;
        firePropertyChange("notat", OldValue, notat);
    }

    public boolean getPassiv() {
        return passiv;
    }

    public void setPassiv(boolean passiv) {
        // Nothing in this class reads passiv, and a true value does not block any other setter.
        boolean OldValue = this.passiv;
        this.passiv = passiv;
        firePropertyChange("passiv", OldValue, passiv);
    }

    public String getKontoavskrivingnavn() {
        return kontoavskrivingnavn;
    }

    public void setKontoavskrivingnavn(String kontoavskrivingnavn) {
        String OldValue = this.kontoavskrivingnavn;
        this.kontoavskrivingnavn = kontoavskrivingnavn;
        firePropertyChange("kontoavskrivingnavn", OldValue, kontoavskrivingnavn);
    }

    public String getKontoanleggsmiddelnavn() {
        return kontoanleggsmiddelnavn;
    }

    public void setKontoanleggsmiddelnavn(String kontoanleggsmiddelnavn) {
        String OldValue = this.kontoanleggsmiddelnavn;
        this.kontoanleggsmiddelnavn = kontoanleggsmiddelnavn;
        firePropertyChange("kontoanleggsmiddelnavn", OldValue, kontoanleggsmiddelnavn);
    }

    public String getKontoakkavskrivingnavn() {
        return kontoakkavskrivingnavn;
    }

    public void setKontoakkavskrivingnavn(String kontoakkavskrivingnavn) {
        String OldValue = this.kontoakkavskrivingnavn;
        this.kontoakkavskrivingnavn = kontoakkavskrivingnavn;
        firePropertyChange("kontoakkavskrivingnavn", OldValue, kontoakkavskrivingnavn);
    }

    public String getKontokodenavn() {
        return kontokodenavn;
    }

    public void setKontokodenavn(String kontokodenavn) {
        String OldValue = this.kontokodenavn;
        this.kontokodenavn = kontokodenavn;
        firePropertyChange("kontokodenavn", OldValue, kontokodenavn);
    }

    public String getKontokodenavnproduksjon() {
        return kontokodenavnproduksjon;
    }

    public void setKontokodenavnproduksjon(String kontokodenavnproduksjon) {
        String OldValue = this.kontokodenavnproduksjon;
        this.kontokodenavnproduksjon = kontokodenavnproduksjon;
        firePropertyChange("kontokodenavnproduksjon", OldValue, kontokodenavnproduksjon);
    }

    public String getUtleievarenavn() {
        return utleievarenavn;
    }

    public void setUtleievarenavn(String utleievarenavn) {
        String OldValue = this.utleievarenavn;
        this.utleievarenavn = utleievarenavn;
        firePropertyChange("utleievarenavn", OldValue, utleievarenavn);
    }

    public String getAnsvarlignavn() {
        return ansvarlignavn;
    }

    public void setAnsvarlignavn(String ansvarlignavn) {
        String OldValue = this.ansvarlignavn;
        this.ansvarlignavn = ansvarlignavn;
        firePropertyChange("ansvarlignavn", OldValue, ansvarlignavn);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        // The Timestamp passed in is kept by reference; null is accepted.
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public String getProduksjon() {
        return produksjon;
    }

    public void setProduksjon(String produksjon) {
        // produksjon is a String column, apart from the numeric fields whose names start with
        // produksjon; this setter changes only this field.
        String OldValue = this.produksjon;
        this.produksjon = produksjon;
        firePropertyChange("produksjon", OldValue, produksjon);
    }
}
