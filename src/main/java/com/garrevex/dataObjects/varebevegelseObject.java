/*
 * Keeps one varebevegelse row in memory as a bean whose column setters all follow one pattern:
 * keep the current value, store the argument, then pass the column name with the old and new value
 * to the inherited firePropertyChange. getTable and getKey return static constants, so every
 * instance names the same table and key column, while dbkey belongs to each instance and changes
 * silently. There is no constructor, no validation and no arithmetic between columns. Any link
 * between the BigDecimal columns is kept by whoever calls the setters.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * One row of the table varebevegelse, keyed by varebevegelseid. Each column is a bound property named as the
 * lower-cased column.
 */
public class varebevegelseObject extends GarrevexModel {

    /**
     * These are static and final, so getTable and getKey return the same names for every
     * varebevegelseObject no matter what it holds.
     */
    private static final String table = "varebevegelse";
    private static final String key = "varebevegelseid";

    /**
     * Not a column and not bound: it stays null until setDbkey runs, and setDbkey fires no event.
     */
    private String dbkey = null;

    /**
     * The int columns default to 0 and reskontrotype defaults to false, so an unset number cannot
     * be told apart from a stored 0 or false.
     */
    private int varebevegelseid;
    private int innkjopsnr;
    private int bevegtxtid;
    private String navn;
    private int bevegrefnr;
    private String serienr;
    /**
     * Every BigDecimal column starts as BigDecimal.ZERO, so its getter returns zero rather than
     * null on a new object; the String and Timestamp columns start null.
     */
    private BigDecimal gammelkost = BigDecimal.ZERO;
    private int reskontronr;
    private boolean reskontrotype;
    private String reskontronavn;
    private BigDecimal nyantall = BigDecimal.ZERO;
    private BigDecimal antall_enhet = BigDecimal.ZERO;
    private Timestamp regdato;
    private String bruker;
    private String varetellingid;
    private BigDecimal bevegantall = BigDecimal.ZERO;
    private int lagerid;
    private String vareid;
    private int hodeid;
    private String batch;
    private String batch2;
    private String enhetid;
    private int pakkeid;
    private String beskrivelse;
    private BigDecimal nyinnkjop = BigDecimal.ZERO;
    private BigDecimal bevegkost = BigDecimal.ZERO;
    private BigDecimal bevegverdi = BigDecimal.ZERO;
    private BigDecimal bevegpris = BigDecimal.ZERO;
    private int fakturanr;
    private int lokasjonid;
    private int ordrenr;
    private int sone_id;
    private String prosjektid;
    private BigDecimal nykost = BigDecimal.ZERO;
    private BigDecimal bevegrabatt = BigDecimal.ZERO;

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

    public int getVarebevegelseid() {
        return varebevegelseid;
    }

    public void setVarebevegelseid(int varebevegelseid) {
        // The old value is read before assigning, so the event carries the previous id; with the
        // lines swapped, listeners would receive the new id twice.
        int OldValue = this.varebevegelseid;
        this.varebevegelseid = varebevegelseid;
        // The field already holds the new value when firePropertyChange is called, so a getter
        // call made from that point on returns the new id.
        firePropertyChange("varebevegelseid", OldValue, varebevegelseid);
    }

    public int getInnkjopsnr() {
        return innkjopsnr;
    }

    public void setInnkjopsnr(int innkjopsnr) {
        int OldValue = this.innkjopsnr;
        this.innkjopsnr = innkjopsnr;
        firePropertyChange("innkjopsnr", OldValue, innkjopsnr);
    }

    public int getBevegtxtid() {
        return bevegtxtid;
    }

    public void setBevegtxtid(int bevegtxtid) {
        int OldValue = this.bevegtxtid;
        this.bevegtxtid = bevegtxtid;
        firePropertyChange("bevegtxtid", OldValue, bevegtxtid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getBevegrefnr() {
        return bevegrefnr;
    }

    public void setBevegrefnr(int bevegrefnr) {
        int OldValue = this.bevegrefnr;
        this.bevegrefnr = bevegrefnr;
        firePropertyChange("bevegrefnr", OldValue, bevegrefnr);
    }

    public String getSerienr() {
        return serienr;
    }

    public void setSerienr(String serienr) {
        String OldValue = this.serienr;
        this.serienr = serienr;
        firePropertyChange("serienr", OldValue, serienr);
    }

    public BigDecimal getGammelkost() {
        return gammelkost;
    }

    public void setGammelkost(BigDecimal gammelkost) {
        // Example: with gammelkost still at its ZERO default, setGammelkost(new
        // BigDecimal("12.50")) fires "gammelkost" with old value 0 and new value 12.50.
        BigDecimal OldValue = this.gammelkost;
        this.gammelkost = gammelkost;
        firePropertyChange("gammelkost", OldValue, gammelkost);
    }

    public int getReskontronr() {
        return reskontronr;
    }

    public void setReskontronr(int reskontronr) {
        int OldValue = this.reskontronr;
        this.reskontronr = reskontronr;
        firePropertyChange("reskontronr", OldValue, reskontronr);
    }

    public boolean getReskontrotype() {
        return reskontrotype;
    }

    public void setReskontrotype(boolean reskontrotype) {
        // For a boolean the old value is simply the previous flag. Calling setReskontrotype(true)
        // twice passes true as both old and new value on the second call.
        boolean OldValue = this.reskontrotype;
        this.reskontrotype = reskontrotype;
        firePropertyChange("reskontrotype", OldValue, reskontrotype);
    }

    public String getReskontronavn() {
        return reskontronavn;
    }

    public void setReskontronavn(String reskontronavn) {
        String OldValue = this.reskontronavn;
        this.reskontronavn = reskontronavn;
        firePropertyChange("reskontronavn", OldValue, reskontronavn);
    }

    public BigDecimal getNyantall() {
        return nyantall;
    }

    public void setNyantall(BigDecimal nyantall) {
        // There is no null check: setNyantall(null) replaces the ZERO default, after which
        // getNyantall returns null instead of zero.
        BigDecimal OldValue = this.nyantall;
        this.nyantall = nyantall;
        firePropertyChange("nyantall", OldValue, nyantall);
    }

    public BigDecimal getAntall_enhet() {
        return antall_enhet;
    }

    public void setAntall_enhet(BigDecimal antall_enhet) {
        BigDecimal OldValue = this.antall_enhet;
        this.antall_enhet = antall_enhet;
        firePropertyChange("antall_enhet", OldValue, antall_enhet);
    }

    /**
     * Returns the stored Timestamp object itself, so in-place changes such as setTime alter
     * regdato without a setter call and fire no event.
     */
    public Timestamp getRegdato() {
        return regdato;
    }

    public void setRegdato(Timestamp regdato) {
        Timestamp OldValue = this.regdato;
        this.regdato = regdato;
        firePropertyChange("regdato", OldValue, regdato);
    }

    public String getBruker() {
        return bruker;
    }

    public void setBruker(String bruker) {
        String OldValue = this.bruker;
        this.bruker = bruker;
        firePropertyChange("bruker", OldValue, bruker);
    }

    public String getVaretellingid() {
        return varetellingid;
    }

    public void setVaretellingid(String varetellingid) {
        String OldValue = this.varetellingid;
        this.varetellingid = varetellingid;
        firePropertyChange("varetellingid", OldValue, varetellingid);
    }

    public BigDecimal getBevegantall() {
        return bevegantall;
    }

    public void setBevegantall(BigDecimal bevegantall) {
        BigDecimal OldValue = this.bevegantall;
        this.bevegantall = bevegantall;
        // The string "bevegantall" follows the lower-cased column name. Any listener that matches
        // on this name would stop seeing changes if the string were changed.
        firePropertyChange("bevegantall", OldValue, bevegantall);
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        int OldValue = this.lagerid;
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
    }

    public String getVareid() {
        return vareid;
    }

    /**
     * vareid is a String here, as in vare_blankett_navnObject and varefifoObject, unlike the int
     * ids around it.
     */
    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public String getBatch() {
        return batch;
    }

    /**
     * batch and batch2 are separate properties, and each setter fires only its own name, so
     * changing batch leaves batch2 and its listeners untouched.
     */
    public void setBatch(String batch) {
        String OldValue = this.batch;
        this.batch = batch;
        firePropertyChange("batch", OldValue, batch);
    }

    public String getBatch2() {
        return batch2;
    }

    public void setBatch2(String batch2) {
        String OldValue = this.batch2;
        this.batch2 = batch2;
        firePropertyChange("batch2", OldValue, batch2);
    }

    public String getEnhetid() {
        return enhetid;
    }

    public void setEnhetid(String enhetid) {
        String OldValue = this.enhetid;
        this.enhetid = enhetid;
        firePropertyChange("enhetid", OldValue, enhetid);
    }

    /**
     * pakkeid is an int here, whereas varefifoObject stores its pakkeid as a String.
     */
    public int getPakkeid() {
        return pakkeid;
    }

    public void setPakkeid(int pakkeid) {
        int OldValue = this.pakkeid;
        this.pakkeid = pakkeid;
        firePropertyChange("pakkeid", OldValue, pakkeid);
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }

    public void setBeskrivelse(String beskrivelse) {
        String OldValue = this.beskrivelse;
        this.beskrivelse = beskrivelse;
        firePropertyChange("beskrivelse", OldValue, beskrivelse);
    }

    public BigDecimal getNyinnkjop() {
        return nyinnkjop;
    }

    public void setNyinnkjop(BigDecimal nyinnkjop) {
        BigDecimal OldValue = this.nyinnkjop;
        this.nyinnkjop = nyinnkjop;
        firePropertyChange("nyinnkjop", OldValue, nyinnkjop);
    }

    /**
     * bevegkost, bevegverdi and bevegpris are set independently, and no setter recomputes one from
     * the others, so each must be set on its own.
     */
    public BigDecimal getBevegkost() {
        return bevegkost;
    }

    public void setBevegkost(BigDecimal bevegkost) {
        BigDecimal OldValue = this.bevegkost;
        this.bevegkost = bevegkost;
        firePropertyChange("bevegkost", OldValue, bevegkost);
    }

    public BigDecimal getBevegverdi() {
        return bevegverdi;
    }

    public void setBevegverdi(BigDecimal bevegverdi) {
        BigDecimal OldValue = this.bevegverdi;
        this.bevegverdi = bevegverdi;
        firePropertyChange("bevegverdi", OldValue, bevegverdi);
    }

    public BigDecimal getBevegpris() {
        return bevegpris;
    }

    public void setBevegpris(BigDecimal bevegpris) {
        BigDecimal OldValue = this.bevegpris;
        this.bevegpris = bevegpris;
        firePropertyChange("bevegpris", OldValue, bevegpris);
    }

    public int getFakturanr() {
        return fakturanr;
    }

    /**
     * Example: setFakturanr(1001) on a fresh object fires "fakturanr" with old value 0 and new
     * value 1001, since int fields start at 0.
     */
    public void setFakturanr(int fakturanr) {
        int OldValue = this.fakturanr;
        this.fakturanr = fakturanr;
        firePropertyChange("fakturanr", OldValue, fakturanr);
    }

    public int getLokasjonid() {
        return lokasjonid;
    }

    public void setLokasjonid(int lokasjonid) {
        int OldValue = this.lokasjonid;
        this.lokasjonid = lokasjonid;
        firePropertyChange("lokasjonid", OldValue, lokasjonid);
    }

    public int getOrdrenr() {
        return ordrenr;
    }

    public void setOrdrenr(int ordrenr) {
        int OldValue = this.ordrenr;
        this.ordrenr = ordrenr;
        firePropertyChange("ordrenr", OldValue, ordrenr);
    }

    public int getSone_id() {
        return sone_id;
    }

    /**
     * sone_id keeps its underscore in both the field and the event name, matching the lower-cased
     * column.
     */
    public void setSone_id(int sone_id) {
        int OldValue = this.sone_id;
        this.sone_id = sone_id;
        firePropertyChange("sone_id", OldValue, sone_id);
    }

    public String getProsjektid() {
        return prosjektid;
    }

    /**
     * prosjektid is a String column, so a null argument is stored as it is and reported as the new
     * value.
     */
    public void setProsjektid(String prosjektid) {
        String OldValue = this.prosjektid;
        this.prosjektid = prosjektid;
        firePropertyChange("prosjektid", OldValue, prosjektid);
    }

    public BigDecimal getNykost() {
        return nykost;
    }

    public void setNykost(BigDecimal nykost) {
        // nykost and gammelkost are separate columns; setting nykost leaves gammelkost as it was.
        BigDecimal OldValue = this.nykost;
        this.nykost = nykost;
        firePropertyChange("nykost", OldValue, nykost);
    }

    public BigDecimal getBevegrabatt() {
        return bevegrabatt;
    }

    public void setBevegrabatt(BigDecimal bevegrabatt) {
        // Like every other column setter, this one returns nothing and does not tell the caller
        // whether the value actually differed.
        BigDecimal OldValue = this.bevegrabatt;
        this.bevegrabatt = bevegrabatt;
        firePropertyChange("bevegrabatt", OldValue, bevegrabatt);
    }
}
