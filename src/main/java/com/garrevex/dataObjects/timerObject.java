/*
 * Holds one record of the timer table as a mutable bean built on GarrevexModel. The table name and
 * key column are static constants reported through getTable and getKey, while dbkey is a
 * per-instance string with a plain getter and setter. Each column field has a getter that returns
 * the field as stored and a setter that keeps the old value, assigns the new one, then calls the
 * inherited firePropertyChange with the column name and both values. No setter checks its argument
 * or touches any other field, so related columns such as belop, belopmva and belopinkmva are
 * stored independently and callers must keep them consistent.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table timer, keyed by timerid. Each column is a bound property named as the
 * lower-cased column.
 */
public class timerObject extends GarrevexModel {

    /**
     * Static and final, so every instance reports the same table through getTable; what tells one
     * row from another lives in the column fields and dbkey, not here.
     */
    private static final String table = "timer";
    /**
     * Returned by getKey; the same string is the property name used in setTimerid, so the key
     * column and its change events share one name and must be renamed together.
     */
    private static final String key = "timerid";

    /**
     * Starts null on every new object and changes only through setDbkey, which, unlike the column
     * setters, raises no property change.
     */
    private String dbkey = null;

    /**
     * Primitive int columns default to 0 and can never hold null, so a column that was never set
     * reads as 0 and cannot be told apart from a stored 0.
     */
    private int timerid;
    private int hodeid;
    private String lonnsartid;
    private int ordrenr;
    private int kundeid;
    private int prisavtaleid;
    private int status;
    /**
     * Boolean columns default to false and, like the int columns, have no separate unset state.
     */
    private boolean godkjent;
    private String avdelingid;
    /**
     * BigDecimal columns start at BigDecimal.ZERO rather than null, so sums on a fresh object work
     * without null checks; that holds only until a setter stores null, which none of them refuses.
     */
    private BigDecimal antall = BigDecimal.ZERO;
    private BigDecimal tidbrukt = BigDecimal.ZERO;
    private BigDecimal tidfakturert = BigDecimal.ZERO;
    /**
     * Captured when the object is constructed, so a new record carries its creation time here
     * until setRegdato replaces it; field initialisers run before any setter, so no event is fired
     * for this default.
     */
    private Date regdato = new Date();
    /**
     * tidfra and tidtil each read System.currentTimeMillis on their own, so on a new object they
     * hold the same instant or two instants a few milliseconds apart, not a guaranteed zero-length
     * span.
     */
    private Timestamp tidfra = new Timestamp(System.currentTimeMillis());
    private Timestamp tidtil = new Timestamp(System.currentTimeMillis());
    private String prosjektid;
    private String dimensjon1id;
    private String selgerid;
    private String info;
    private int fremmedref;
    private BigDecimal salgspris = BigDecimal.ZERO;
    private BigDecimal kostpris = BigDecimal.ZERO;
    private BigDecimal rabattprosent = BigDecimal.ZERO;
    private String fremmedref2;
    private BigDecimal belop = BigDecimal.ZERO;
    private boolean fakturert;
    private int fakturert_type;
    private int fakturert_hodeid;
    /**
     * Starts null, unlike regdato, so code reading it must allow for null until setFakturert_dato
     * is called.
     */
    private Date fakturert_dato;
    private String kundenavn;
    private String lonnsartenhet;
    private int kostnadsfort;
    private String avsnittid;
    private String selgernavn;
    private String avdelingnavn;
    private String anleggsregisterid;
    private String anleggsregisternavn;
    private String prosjektnavn;
    private String dimensjon1navn;
    private String dimensjon2id;
    private String dimensjon2navn;
    private String lonnsartnavn;
    private String avsnittnavn;
    private String aktivitetid;
    private String aktivitetnavn;
    private int mvakodeid;
    private int journalid;
    private String individid;
    /**
     * The two millisecond counts are plain long fields starting at 0; nothing in this class links
     * them to tidfra or tidtil.
     */
    private long affect_end_millis;
    private long affect_start_millis;
    private BigDecimal belopinkmva = BigDecimal.ZERO;
    private boolean fakturaweb_no_export;
    private BigDecimal sumkost = BigDecimal.ZERO;
    private BigDecimal rabattkr = BigDecimal.ZERO;
    private BigDecimal belopmva = BigDecimal.ZERO;
    private String opprettetav;
    private boolean fakturaweb_time;
    /**
     * Starts null, unlike tidfra and tidtil, which are filled in at construction.
     */
    private Timestamp opprettetdato;
    private String zerpid;
    private String field;

    @Override
    public String getTable() {
        // Overrides GarrevexModel and returns the static constant, so the table name cannot vary
        // between instances.
        return table;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDbkey() {
        // Returns whatever setDbkey last stored, or null if it was never called.
        return dbkey;
    }

    @Override
    public void setDbkey(String dbkey) {
        // Plain assignment with no firePropertyChange, so listeners on this object are not told
        // about dbkey changes; any value, including null, is kept.
        this.dbkey = dbkey;
    }

    public int getTimerid() {
        return timerid;
    }

    public void setTimerid(int timerid) {
        // The old value must be read before the assignment: if the two lines were swapped,
        // firePropertyChange would receive the new id as both old and new. Example: timerid is 0,
        // setTimerid(42) fires timerid with old 0 and new 42.
        int OldValue = this.timerid;
        this.timerid = timerid;
        // Fired after the field is written, so a call to getTimerid made during the notification
        // already returns 42 in the example above.
        firePropertyChange("timerid", OldValue, timerid);
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public String getLonnsartid() {
        return lonnsartid;
    }

    public void setLonnsartid(String lonnsartid) {
        String OldValue = this.lonnsartid;
        this.lonnsartid = lonnsartid;
        firePropertyChange("lonnsartid", OldValue, lonnsartid);
    }

    public int getOrdrenr() {
        return ordrenr;
    }

    public void setOrdrenr(int ordrenr) {
        int OldValue = this.ordrenr;
        this.ordrenr = ordrenr;
        firePropertyChange("ordrenr", OldValue, ordrenr);
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public int getPrisavtaleid() {
        return prisavtaleid;
    }

    public void setPrisavtaleid(int prisavtaleid) {
        int OldValue = this.prisavtaleid;
        this.prisavtaleid = prisavtaleid;
        firePropertyChange("prisavtaleid", OldValue, prisavtaleid);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        int OldValue = this.status;
        this.status = status;
        firePropertyChange("status", OldValue, status);
    }

    public boolean getGodkjent() {
        return godkjent;
    }

    public void setGodkjent(boolean godkjent) {
        // Same capture, assign, fire order for a boolean: setGodkjent(true) on a fresh object
        // fires godkjent with old false and new true.
        boolean OldValue = this.godkjent;
        this.godkjent = godkjent;
        firePropertyChange("godkjent", OldValue, godkjent);
    }

    public String getAvdelingid() {
        return avdelingid;
    }

    public void setAvdelingid(String avdelingid) {
        String OldValue = this.avdelingid;
        this.avdelingid = avdelingid;
        firePropertyChange("avdelingid", OldValue, avdelingid);
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        BigDecimal OldValue = this.antall;
        // Stores the argument as given, so setAntall(null) replaces the ZERO default and getAntall
        // then returns null.
        this.antall = antall;
        firePropertyChange("antall", OldValue, antall);
    }

    public BigDecimal getTidbrukt() {
        return tidbrukt;
    }

    public void setTidbrukt(BigDecimal tidbrukt) {
        BigDecimal OldValue = this.tidbrukt;
        this.tidbrukt = tidbrukt;
        firePropertyChange("tidbrukt", OldValue, tidbrukt);
    }

    public BigDecimal getTidfakturert() {
        return tidfakturert;
    }

    public void setTidfakturert(BigDecimal tidfakturert) {
        BigDecimal OldValue = this.tidfakturert;
        this.tidfakturert = tidfakturert;
        firePropertyChange("tidfakturert", OldValue, tidfakturert);
    }

    public Date getRegdato() {
        // Returns the stored Date object itself, not a copy, so a caller that changes it alters
        // this record without any property change being fired.
        return regdato;
    }

    public void setRegdato(Date regdato) {
        Date OldValue = this.regdato;
        this.regdato = regdato;
        firePropertyChange("regdato", OldValue, regdato);
    }

    public Timestamp getTidfra() {
        return tidfra;
    }

    public void setTidfra(Timestamp tidfra) {
        Timestamp OldValue = this.tidfra;
        // Keeps a reference to the caller's Timestamp; if the caller later changes that object,
        // getTidfra shows the change but no event is fired for it.
        this.tidfra = tidfra;
        firePropertyChange("tidfra", OldValue, tidfra);
    }

    public Timestamp getTidtil() {
        return tidtil;
    }

    public void setTidtil(Timestamp tidtil) {
        Timestamp OldValue = this.tidtil;
        // tidtil is set independently of tidfra; no check keeps tidtil at or after tidfra.
        this.tidtil = tidtil;
        firePropertyChange("tidtil", OldValue, tidtil);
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

    public void setDimensjon1id(String dimensjon1id) {
        String OldValue = this.dimensjon1id;
        this.dimensjon1id = dimensjon1id;
        firePropertyChange("dimensjon1id", OldValue, dimensjon1id);
    }

    public String getSelgerid() {
        return selgerid;
    }

    public void setSelgerid(String selgerid) {
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        firePropertyChange("selgerid", OldValue, selgerid);
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        String OldValue = this.info;
        this.info = info;
        firePropertyChange("info", OldValue, info);
    }

    public int getFremmedref() {
        return fremmedref;
    }

    public void setFremmedref(int fremmedref) {
        int OldValue = this.fremmedref;
        this.fremmedref = fremmedref;
        firePropertyChange("fremmedref", OldValue, fremmedref);
    }

    public BigDecimal getSalgspris() {
        return salgspris;
    }

    public void setSalgspris(BigDecimal salgspris) {
        BigDecimal OldValue = this.salgspris;
        this.salgspris = salgspris;
        firePropertyChange("salgspris", OldValue, salgspris);
    }

    public BigDecimal getKostpris() {
        return kostpris;
    }

    public void setKostpris(BigDecimal kostpris) {
        BigDecimal OldValue = this.kostpris;
        this.kostpris = kostpris;
        firePropertyChange("kostpris", OldValue, kostpris);
    }

    public BigDecimal getRabattprosent() {
        return rabattprosent;
    }

    public void setRabattprosent(BigDecimal rabattprosent) {
        BigDecimal OldValue = this.rabattprosent;
        this.rabattprosent = rabattprosent;
        firePropertyChange("rabattprosent", OldValue, rabattprosent);
    }

    public String getFremmedref2() {
        return fremmedref2;
    }

    public void setFremmedref2(String fremmedref2) {
        String OldValue = this.fremmedref2;
        this.fremmedref2 = fremmedref2;
        firePropertyChange("fremmedref2", OldValue, fremmedref2);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        BigDecimal OldValue = this.belop;
        // Only belop changes here; belopmva, belopinkmva and rabattkr keep their values until
        // their own setters are called.
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public boolean getFakturert() {
        return fakturert;
    }

    public void setFakturert(boolean fakturert) {
        boolean OldValue = this.fakturert;
        // Changing fakturert does not touch fakturert_type, fakturert_hodeid or fakturert_dato;
        // each of those has its own setter and event.
        this.fakturert = fakturert;
        firePropertyChange("fakturert", OldValue, fakturert);
    }

    public int getFakturert_type() {
        return fakturert_type;
    }

    public void setFakturert_type(int fakturert_type) {
        int OldValue = this.fakturert_type;
        this.fakturert_type = fakturert_type;
        firePropertyChange("fakturert_type", OldValue, fakturert_type);
    }

    public int getFakturert_hodeid() {
        return fakturert_hodeid;
    }

    public void setFakturert_hodeid(int fakturert_hodeid) {
        int OldValue = this.fakturert_hodeid;
        this.fakturert_hodeid = fakturert_hodeid;
        firePropertyChange("fakturert_hodeid", OldValue, fakturert_hodeid);
    }

    public Date getFakturert_dato() {
        return fakturert_dato;
    }

    public void setFakturert_dato(Date fakturert_dato) {
        Date OldValue = this.fakturert_dato;
        // May store null, which is also the starting value, so the old value passed to
        // firePropertyChange can be null here.
        this.fakturert_dato = fakturert_dato;
        firePropertyChange("fakturert_dato", OldValue, fakturert_dato);
    }

    public String getKundenavn() {
        return kundenavn;
    }

    public void setKundenavn(String kundenavn) {
        String OldValue = this.kundenavn;
        this.kundenavn = kundenavn;
        firePropertyChange("kundenavn", OldValue, kundenavn);
    }

    public String getLonnsartenhet() {
        return lonnsartenhet;
    }

    public void setLonnsartenhet(String lonnsartenhet) {
        String OldValue = this.lonnsartenhet;
        this.lonnsartenhet = lonnsartenhet;
        firePropertyChange("lonnsartenhet", OldValue, lonnsartenhet);
    }

    public int getKostnadsfort() {
        return kostnadsfort;
    }

    public void setKostnadsfort(int kostnadsfort) {
        int OldValue = this.kostnadsfort;
        this.kostnadsfort = kostnadsfort;
        firePropertyChange("kostnadsfort", OldValue, kostnadsfort);
    }

    public String getAvsnittid() {
        return avsnittid;
    }

    public void setAvsnittid(String avsnittid) {
        String OldValue = this.avsnittid;
        this.avsnittid = avsnittid;
        firePropertyChange("avsnittid", OldValue, avsnittid);
    }

    public String getSelgernavn() {
        return selgernavn;
    }

    public void setSelgernavn(String selgernavn) {
        String OldValue = this.selgernavn;
        this.selgernavn = selgernavn;
        firePropertyChange("selgernavn", OldValue, selgernavn);
    }

    public String getAvdelingnavn() {
        return avdelingnavn;
    }

    public void setAvdelingnavn(String avdelingnavn) {
        String OldValue = this.avdelingnavn;
        this.avdelingnavn = avdelingnavn;
        firePropertyChange("avdelingnavn", OldValue, avdelingnavn);
    }

    public String getAnleggsregisterid() {
        return anleggsregisterid;
    }

    public void setAnleggsregisterid(String anleggsregisterid) {
        String OldValue = this.anleggsregisterid;
        this.anleggsregisterid = anleggsregisterid;
        firePropertyChange("anleggsregisterid", OldValue, anleggsregisterid);
    }

    public String getAnleggsregisternavn() {
        return anleggsregisternavn;
    }

    public void setAnleggsregisternavn(String anleggsregisternavn) {
        String OldValue = this.anleggsregisternavn;
        this.anleggsregisternavn = anleggsregisternavn;
        firePropertyChange("anleggsregisternavn", OldValue, anleggsregisternavn);
    }

    public String getProsjektnavn() {
        return prosjektnavn;
    }

    public void setProsjektnavn(String prosjektnavn) {
        String OldValue = this.prosjektnavn;
        this.prosjektnavn = prosjektnavn;
        firePropertyChange("prosjektnavn", OldValue, prosjektnavn);
    }

    public String getDimensjon1navn() {
        return dimensjon1navn;
    }

    public void setDimensjon1navn(String dimensjon1navn) {
        String OldValue = this.dimensjon1navn;
        this.dimensjon1navn = dimensjon1navn;
        firePropertyChange("dimensjon1navn", OldValue, dimensjon1navn);
    }

    public String getDimensjon2id() {
        return dimensjon2id;
    }

    public void setDimensjon2id(String dimensjon2id) {
        String OldValue = this.dimensjon2id;
        this.dimensjon2id = dimensjon2id;
        firePropertyChange("dimensjon2id", OldValue, dimensjon2id);
    }

    public String getDimensjon2navn() {
        return dimensjon2navn;
    }

    public void setDimensjon2navn(String dimensjon2navn) {
        String OldValue = this.dimensjon2navn;
        this.dimensjon2navn = dimensjon2navn;
        firePropertyChange("dimensjon2navn", OldValue, dimensjon2navn);
    }

    public String getLonnsartnavn() {
        return lonnsartnavn;
    }

    public void setLonnsartnavn(String lonnsartnavn) {
        String OldValue = this.lonnsartnavn;
        this.lonnsartnavn = lonnsartnavn;
        firePropertyChange("lonnsartnavn", OldValue, lonnsartnavn);
    }

    public String getAvsnittnavn() {
        return avsnittnavn;
    }

    public void setAvsnittnavn(String avsnittnavn) {
        String OldValue = this.avsnittnavn;
        this.avsnittnavn = avsnittnavn;
        firePropertyChange("avsnittnavn", OldValue, avsnittnavn);
    }

    public String getAktivitetid() {
        return aktivitetid;
    }

    public void setAktivitetid(String aktivitetid) {
        String OldValue = this.aktivitetid;
        this.aktivitetid = aktivitetid;
        firePropertyChange("aktivitetid", OldValue, aktivitetid);
    }

    public String getAktivitetnavn() {
        return aktivitetnavn;
    }

    public void setAktivitetnavn(String aktivitetnavn) {
        String OldValue = this.aktivitetnavn;
        this.aktivitetnavn = aktivitetnavn;
        firePropertyChange("aktivitetnavn", OldValue, aktivitetnavn);
    }

    public int getMvakodeid() {
        return mvakodeid;
    }

    public void setMvakodeid(int mvakodeid) {
        int OldValue = this.mvakodeid;
        this.mvakodeid = mvakodeid;
        firePropertyChange("mvakodeid", OldValue, mvakodeid);
    }

    public int getJournalid() {
        return journalid;
    }

    public void setJournalid(int journalid) {
        int OldValue = this.journalid;
        this.journalid = journalid;
        firePropertyChange("journalid", OldValue, journalid);
    }

    public String getIndividid() {
        return individid;
    }

    public void setIndividid(String individid) {
        String OldValue = this.individid;
        this.individid = individid;
        firePropertyChange("individid", OldValue, individid);
    }

    public long getAffect_end_millis() {
        return affect_end_millis;
    }

    public void setAffect_end_millis(long affect_end_millis) {
        // Long columns follow the same capture, assign, fire order as the int columns, with the
        // old and new counts passed as long values.
        long OldValue = this.affect_end_millis;
        this.affect_end_millis = affect_end_millis;
        firePropertyChange("affect_end_millis", OldValue, affect_end_millis);
    }

    public long getAffect_start_millis() {
        return affect_start_millis;
    }

    public void setAffect_start_millis(long affect_start_millis) {
        long OldValue = this.affect_start_millis;
        this.affect_start_millis = affect_start_millis;
        firePropertyChange("affect_start_millis", OldValue, affect_start_millis);
    }

    public BigDecimal getBelopinkmva() {
        return belopinkmva;
    }

    public void setBelopinkmva(BigDecimal belopinkmva) {
        BigDecimal OldValue = this.belopinkmva;
        this.belopinkmva = belopinkmva;
        firePropertyChange("belopinkmva", OldValue, belopinkmva);
    }

    public boolean getFakturaweb_no_export() {
        return fakturaweb_no_export;
    }

    public void setFakturaweb_no_export(boolean fakturaweb_no_export) {
        boolean OldValue = this.fakturaweb_no_export;
        this.fakturaweb_no_export = fakturaweb_no_export;
        firePropertyChange("fakturaweb_no_export", OldValue, fakturaweb_no_export);
    }

    public BigDecimal getSumkost() {
        return sumkost;
    }

    public void setSumkost(BigDecimal sumkost) {
        BigDecimal OldValue = this.sumkost;
        this.sumkost = sumkost;
        firePropertyChange("sumkost", OldValue, sumkost);
    }

    public BigDecimal getRabattkr() {
        return rabattkr;
    }

    public void setRabattkr(BigDecimal rabattkr) {
        BigDecimal OldValue = this.rabattkr;
        this.rabattkr = rabattkr;
        firePropertyChange("rabattkr", OldValue, rabattkr);
    }

    public BigDecimal getBelopmva() {
        return belopmva;
    }

    public void setBelopmva(BigDecimal belopmva) {
        BigDecimal OldValue = this.belopmva;
        this.belopmva = belopmva;
        firePropertyChange("belopmva", OldValue, belopmva);
    }

    public String getOpprettetav() {
        return opprettetav;
    }

    public void setOpprettetav(String opprettetav) {
        String OldValue = this.opprettetav;
        this.opprettetav = opprettetav;
        firePropertyChange("opprettetav", OldValue, opprettetav);
    }

    public boolean getFakturaweb_time() {
        return fakturaweb_time;
    }

    public void setFakturaweb_time(boolean fakturaweb_time) {
        boolean OldValue = this.fakturaweb_time;
        this.fakturaweb_time = fakturaweb_time;
        firePropertyChange("fakturaweb_time", OldValue, fakturaweb_time);
    }

    public Timestamp getOpprettetdato() {
        return opprettetdato;
    }

    public void setOpprettetdato(Timestamp opprettetdato) {
        Timestamp OldValue = this.opprettetdato;
        this.opprettetdato = opprettetdato;
        firePropertyChange("opprettetdato", OldValue, opprettetdato);
    }

    public String getZerpid() {
        return zerpid;
    }

    public void setZerpid(String zerpid) {
        String OldValue = this.zerpid;
        this.zerpid = zerpid;
        firePropertyChange("zerpid", OldValue, zerpid);
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        String OldValue = this.field;
        // The property name fired below is the literal string field; renaming the Java field or
        // its accessors does not change it, so the string must be edited by hand to keep matching
        // the column.
        this.field = field;
        firePropertyChange("field", OldValue, field);
    }
}
