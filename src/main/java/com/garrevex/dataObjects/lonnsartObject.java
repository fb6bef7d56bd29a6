/*
 * Holds one lonnsart row in memory: its String id, sale and cost prices, mva code, unit, name,
 * account codes, several int reference columns, flags, export settings, change timestamp and info
 * text. Each setter saves the current value, assigns the new one and calls firePropertyChange with
 * the column name, old value and new value, in that order. getTable and getKey give GarrevexModel
 * this table and key column. dbkey is kept apart from the row's own columns.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * One row of the table lonnsart, keyed by lonnsartid. Each column is a bound property named as the
 * lower-cased column.
 */
public class lonnsartObject extends GarrevexModel {

    private static final String table = "lonnsart";
    private static final String key = "lonnsartid";

    /**
     * Null on a new object and independent of lonnsartid; only setDbkey changes it, and that fires
     * no event.
     */
    private String dbkey = null;

    /**
     * The key column here is a String, not an int as in lokasjon or melding, so getLonnsartid
     * returns null, not 0, until setLonnsartid runs.
     */
    private String lonnsartid;
    /**
     * salgspris and kostpris start at BigDecimal.ZERO, so a fresh row reads as zero priced; the
     * other object columns start null, the ints at 0 and the booleans at false.
     */
    private BigDecimal salgspris = BigDecimal.ZERO;
    private int mvakodeid;
    private String enhet;
    private String navn;
    private boolean passiv;
    private BigDecimal kostpris = BigDecimal.ZERO;
    private boolean synket;
    private String kontokodeid;
    private String kontokodenavn;
    private String anleggsregisterid;
    /**
     * These ints are stored as given with no range check, so 0, the default, cannot be told apart
     * from a column that was never set.
     */
    private int int_salgvareforbruk;
    private int int_salgbeholdningsendr;
    private int ext_salgvareforbruk;
    private int ext_salgbeholdningsendr;
    private int int_salgfritt;
    private int int_salgpliktig;
    private int prisgruppeid;
    private boolean eksport;
    private String eksternlonnsart;
    private boolean exp_belop;
    /**
     * getEndretdato hands out the stored Timestamp instance, so changing it directly alters the
     * row without an event.
     */
    private Timestamp endretdato;
    private boolean synkes;
    private String info;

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

    public String getLonnsartid() {
        return lonnsartid;
    }

    public void setLonnsartid(String lonnsartid) {
        // Captured first so the event carries the previous id; because the field starts null, the
        // first call reports null as the old value.
        String OldValue = this.lonnsartid;
        this.lonnsartid = lonnsartid;
        firePropertyChange("lonnsartid", OldValue, lonnsartid);
    }

    public BigDecimal getSalgspris() {
        return salgspris;
    }

    public void setSalgspris(BigDecimal salgspris) {
        BigDecimal OldValue = this.salgspris;
        this.salgspris = salgspris;
        // The value is stored exactly as passed, scale included: BigDecimal.equals treats 10 and
        // 10.00 as different, so callers comparing old and new from the event see a change between
        // them.
        firePropertyChange("salgspris", OldValue, salgspris);
    }

    public int getMvakodeid() {
        return mvakodeid;
    }

    public void setMvakodeid(int mvakodeid) {
        int OldValue = this.mvakodeid;
        this.mvakodeid = mvakodeid;
        firePropertyChange("mvakodeid", OldValue, mvakodeid);
    }

    public String getEnhet() {
        return enhet;
    }

    public void setEnhet(String enhet) {
        String OldValue = this.enhet;
        this.enhet = enhet;
        firePropertyChange("enhet", OldValue, enhet);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        // String properties can go from null to a value and back; null is stored and passed on as
        // is.
        firePropertyChange("navn", OldValue, navn);
    }

    public boolean getPassiv() {
        return passiv;
    }

    public void setPassiv(boolean passiv) {
        boolean OldValue = this.passiv;
        this.passiv = passiv;
        // Boolean flags use the same old-then-new order; the field starts false, so a first set to
        // false reports false as both values.
        firePropertyChange("passiv", OldValue, passiv);
    }

    public BigDecimal getKostpris() {
        return kostpris;
    }

    public void setKostpris(BigDecimal kostpris) {
        BigDecimal OldValue = this.kostpris;
        this.kostpris = kostpris;
        firePropertyChange("kostpris", OldValue, kostpris);
    }

    public boolean getSynket() {
        return synket;
    }

    public void setSynket(boolean synket) {
        boolean OldValue = this.synket;
        this.synket = synket;
        firePropertyChange("synket", OldValue, synket);
    }

    public String getKontokodeid() {
        return kontokodeid;
    }

    public void setKontokodeid(String kontokodeid) {
        String OldValue = this.kontokodeid;
        this.kontokodeid = kontokodeid;
        firePropertyChange("kontokodeid", OldValue, kontokodeid);
    }

    public String getKontokodenavn() {
        return kontokodenavn;
    }

    public void setKontokodenavn(String kontokodenavn) {
        String OldValue = this.kontokodenavn;
        this.kontokodenavn = kontokodenavn;
        // kontokodenavn is stored separately from kontokodeid; setting the id does not update the
        // name, so only the caller keeps the two in step.
        firePropertyChange("kontokodenavn", OldValue, kontokodenavn);
    }

    public String getAnleggsregisterid() {
        return anleggsregisterid;
    }

    public void setAnleggsregisterid(String anleggsregisterid) {
        String OldValue = this.anleggsregisterid;
        this.anleggsregisterid = anleggsregisterid;
        firePropertyChange("anleggsregisterid", OldValue, anleggsregisterid);
    }

    public int getInt_salgvareforbruk() {
        return int_salgvareforbruk;
    }

    public void setInt_salgvareforbruk(int int_salgvareforbruk) {
        int OldValue = this.int_salgvareforbruk;
        this.int_salgvareforbruk = int_salgvareforbruk;
        firePropertyChange("int_salgvareforbruk", OldValue, int_salgvareforbruk);
    }

    public int getInt_salgbeholdningsendr() {
        return int_salgbeholdningsendr;
    }

    public void setInt_salgbeholdningsendr(int int_salgbeholdningsendr) {
        int OldValue = this.int_salgbeholdningsendr;
        this.int_salgbeholdningsendr = int_salgbeholdningsendr;
        firePropertyChange("int_salgbeholdningsendr", OldValue, int_salgbeholdningsendr);
    }

    public int getExt_salgvareforbruk() {
        return ext_salgvareforbruk;
    }

    public void setExt_salgvareforbruk(int ext_salgvareforbruk) {
        int OldValue = this.ext_salgvareforbruk;
        this.ext_salgvareforbruk = ext_salgvareforbruk;
        firePropertyChange("ext_salgvareforbruk", OldValue, ext_salgvareforbruk);
    }

    public int getExt_salgbeholdningsendr() {
        return ext_salgbeholdningsendr;
    }

    public void setExt_salgbeholdningsendr(int ext_salgbeholdningsendr) {
        int OldValue = this.ext_salgbeholdningsendr;
        this.ext_salgbeholdningsendr = ext_salgbeholdningsendr;
        firePropertyChange("ext_salgbeholdningsendr", OldValue, ext_salgbeholdningsendr);
    }

    public int getInt_salgfritt() {
        return int_salgfritt;
    }

    public void setInt_salgfritt(int int_salgfritt) {
        int OldValue = this.int_salgfritt;
        this.int_salgfritt = int_salgfritt;
        firePropertyChange("int_salgfritt", OldValue, int_salgfritt);
    }

    public int getInt_salgpliktig() {
        return int_salgpliktig;
    }

    public void setInt_salgpliktig(int int_salgpliktig) {
        int OldValue = this.int_salgpliktig;
        this.int_salgpliktig = int_salgpliktig;
        firePropertyChange("int_salgpliktig", OldValue, int_salgpliktig);
    }

    public int getPrisgruppeid() {
        return prisgruppeid;
    }

    public void setPrisgruppeid(int prisgruppeid) {
        int OldValue = this.prisgruppeid;
        this.prisgruppeid = prisgruppeid;
        firePropertyChange("prisgruppeid", OldValue, prisgruppeid);
    }

    public boolean getEksport() {
        return eksport;
    }

    public void setEksport(boolean eksport) {
        boolean OldValue = this.eksport;
        this.eksport = eksport;
        firePropertyChange("eksport", OldValue, eksport);
    }

    public String getEksternlonnsart() {
        return eksternlonnsart;
    }

    public void setEksternlonnsart(String eksternlonnsart) {
        String OldValue = this.eksternlonnsart;
        this.eksternlonnsart = eksternlonnsart;
        firePropertyChange("eksternlonnsart", OldValue, eksternlonnsart);
    }

    public boolean getExp_belop() {
        return exp_belop;
    }

    public void setExp_belop(boolean exp_belop) {
        boolean OldValue = this.exp_belop;
        this.exp_belop = exp_belop;
        firePropertyChange("exp_belop", OldValue, exp_belop);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        // Passing null clears the timestamp and reports the old instance as the previous value.
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public boolean getSynkes() {
        return synkes;
    }

    public void setSynkes(boolean synkes) {
        boolean OldValue = this.synkes;
        this.synkes = synkes;
        firePropertyChange("synkes", OldValue, synkes);
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        String OldValue = this.info;
        this.info = info;
        // The event name is a literal that must match the column; it is not derived from the
        // field, so renaming the field leaves it unchanged.
        firePropertyChange("info", OldValue, info);
    }
}
