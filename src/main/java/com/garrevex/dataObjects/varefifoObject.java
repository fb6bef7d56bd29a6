/*
 * Keeps one varefifo row in memory as a bean with 41 columns. Each column is written through a
 * setter that saves the current value, assigns the argument, and then passes the column name, old
 * value and new value to the inherited firePropertyChange. getTable and getKey return static
 * constants shared by all instances, and dbkey is a per-instance string outside the bound
 * properties. Date columns use java.util.Date here rather than the Timestamp used in
 * varebevegelseObject and vare_plukkObject, and several ids such as pakkeid and serienrid are
 * Strings.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table varefifo, keyed by varefifoid. Each column is a bound property named as the
 * lower-cased column.
 */
public class varefifoObject extends GarrevexModel {

    /**
     * Static and final, so every varefifoObject reports the same table and key column regardless
     * of its data.
     */
    private static final String table = "varefifo";
    private static final String key = "varefifoid";

    /**
     * Null until setDbkey is called; it is not a column, and changing it fires no event.
     */
    private String dbkey = null;

    /**
     * int fields start at 0 and boolean fields at false, so a fresh object cannot tell an unset
     * status2, innkjopstatus or motatt from a stored 0 or false.
     */
    private int varefifoid;
    private int lagerid;
    private int lokasjonid;
    private String serienrid;
    private String pakkeid;
    private String package_enhetid;
    /**
     * antall, package_antall, kostpris and sumkost start as BigDecimal.ZERO; every other reference
     * field, including all Date fields, starts null.
     */
    private BigDecimal antall = BigDecimal.ZERO;
    private BigDecimal package_antall = BigDecimal.ZERO;
    private BigDecimal kostpris = BigDecimal.ZERO;
    private String vareid;
    private boolean motatt;
    private boolean bekrlev;
    private Date bekrlevdato;
    private Date estimertlevdato;
    private int leverandorid;
    private int bevegtxtid;
    private int innkjoplinjeid;
    private int innkjopstatus;
    /**
     * sumkost is not derived from antall and kostpris; each is stored only by its own setter.
     * Example: setAntall(new BigDecimal("2")) followed by setKostpris(new BigDecimal("5")) leaves
     * sumkost at 0 until setSumkost is called.
     */
    private BigDecimal sumkost = BigDecimal.ZERO;
    private String batchid2;
    private String batchid;
    private String varenavn;
    private Date motattdato;
    private int hodeid;
    private int linjeid;
    private int kundeid;
    private int journalnr;
    private int status2;
    private int frakt_sscc_id;
    private boolean split;
    private Date utlopsdato;
    private Date regdato;
    private String okundenavn;
    private String skundenavn;
    private Date reservert_dato;
    private Date utlevertdato;
    private boolean serienr_selected;
    private String serienr_selected_by;
    private String kundenavn;
    private Date serienr_selected_time;
    private String pakkenr;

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

    public int getVarefifoid() {
        return varefifoid;
    }

    public void setVarefifoid(int varefifoid) {
        // The previous id is captured before the assignment; reading it afterwards would make the
        // event's old and new values identical.
        int OldValue = this.varefifoid;
        this.varefifoid = varefifoid;
        // The field already holds the new value when firePropertyChange runs, so a getter call
        // made from that point on returns the new id.
        firePropertyChange("varefifoid", OldValue, varefifoid);
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        int OldValue = this.lagerid;
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
    }

    public int getLokasjonid() {
        return lokasjonid;
    }

    public void setLokasjonid(int lokasjonid) {
        int OldValue = this.lokasjonid;
        this.lokasjonid = lokasjonid;
        firePropertyChange("lokasjonid", OldValue, lokasjonid);
    }

    public String getSerienrid() {
        return serienrid;
    }

    public void setSerienrid(String serienrid) {
        String OldValue = this.serienrid;
        this.serienrid = serienrid;
        firePropertyChange("serienrid", OldValue, serienrid);
    }

    public String getPakkeid() {
        return pakkeid;
    }

    /**
     * pakkeid is a String here, whereas varebevegelseObject keeps pakkeid as an int, so values
     * moved between the two objects need converting.
     */
    public void setPakkeid(String pakkeid) {
        String OldValue = this.pakkeid;
        this.pakkeid = pakkeid;
        firePropertyChange("pakkeid", OldValue, pakkeid);
    }

    public String getPackage_enhetid() {
        return package_enhetid;
    }

    public void setPackage_enhetid(String package_enhetid) {
        String OldValue = this.package_enhetid;
        this.package_enhetid = package_enhetid;
        firePropertyChange("package_enhetid", OldValue, package_enhetid);
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        // There is no null check: setAntall(null) replaces the ZERO default, and getAntall then
        // returns null.
        BigDecimal OldValue = this.antall;
        this.antall = antall;
        firePropertyChange("antall", OldValue, antall);
    }

    public BigDecimal getPackage_antall() {
        return package_antall;
    }

    public void setPackage_antall(BigDecimal package_antall) {
        BigDecimal OldValue = this.package_antall;
        this.package_antall = package_antall;
        firePropertyChange("package_antall", OldValue, package_antall);
    }

    public BigDecimal getKostpris() {
        return kostpris;
    }

    /**
     * Example: setKostpris(new BigDecimal("9.90")) on a fresh object fires "kostpris" with old
     * value 0 and new value 9.90.
     */
    public void setKostpris(BigDecimal kostpris) {
        BigDecimal OldValue = this.kostpris;
        this.kostpris = kostpris;
        firePropertyChange("kostpris", OldValue, kostpris);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public boolean getMotatt() {
        return motatt;
    }

    /**
     * Example: setMotatt(true) on a fresh object fires "motatt" with old value false and new value
     * true.
     */
    public void setMotatt(boolean motatt) {
        boolean OldValue = this.motatt;
        this.motatt = motatt;
        firePropertyChange("motatt", OldValue, motatt);
    }

    public boolean getBekrlev() {
        return bekrlev;
    }

    public void setBekrlev(boolean bekrlev) {
        boolean OldValue = this.bekrlev;
        this.bekrlev = bekrlev;
        firePropertyChange("bekrlev", OldValue, bekrlev);
    }

    /**
     * Returns the stored Date itself, so a caller that calls setTime on it changes bekrlevdato
     * without the setter and without an event.
     */
    public Date getBekrlevdato() {
        return bekrlevdato;
    }

    /**
     * The argument's reference is stored as it is, not copied, so later changes the caller makes
     * to that same Date object also change this field silently.
     */
    public void setBekrlevdato(Date bekrlevdato) {
        Date OldValue = this.bekrlevdato;
        this.bekrlevdato = bekrlevdato;
        firePropertyChange("bekrlevdato", OldValue, bekrlevdato);
    }

    public Date getEstimertlevdato() {
        return estimertlevdato;
    }

    public void setEstimertlevdato(Date estimertlevdato) {
        Date OldValue = this.estimertlevdato;
        this.estimertlevdato = estimertlevdato;
        firePropertyChange("estimertlevdato", OldValue, estimertlevdato);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    public int getBevegtxtid() {
        return bevegtxtid;
    }

    public void setBevegtxtid(int bevegtxtid) {
        int OldValue = this.bevegtxtid;
        this.bevegtxtid = bevegtxtid;
        firePropertyChange("bevegtxtid", OldValue, bevegtxtid);
    }

    public int getInnkjoplinjeid() {
        return innkjoplinjeid;
    }

    public void setInnkjoplinjeid(int innkjoplinjeid) {
        int OldValue = this.innkjoplinjeid;
        this.innkjoplinjeid = innkjoplinjeid;
        firePropertyChange("innkjoplinjeid", OldValue, innkjoplinjeid);
    }

    /**
     * innkjopstatus is a plain int with no range check, so any int value is stored and reported.
     */
    public int getInnkjopstatus() {
        return innkjopstatus;
    }

    public void setInnkjopstatus(int innkjopstatus) {
        int OldValue = this.innkjopstatus;
        this.innkjopstatus = innkjopstatus;
        firePropertyChange("innkjopstatus", OldValue, innkjopstatus);
    }

    public BigDecimal getSumkost() {
        return sumkost;
    }

    public void setSumkost(BigDecimal sumkost) {
        BigDecimal OldValue = this.sumkost;
        this.sumkost = sumkost;
        firePropertyChange("sumkost", OldValue, sumkost);
    }

    public String getBatchid2() {
        return batchid2;
    }

    /**
     * batchid2 and batchid are independent properties; setting one leaves the other and its
     * listeners untouched.
     */
    public void setBatchid2(String batchid2) {
        String OldValue = this.batchid2;
        this.batchid2 = batchid2;
        firePropertyChange("batchid2", OldValue, batchid2);
    }

    public String getBatchid() {
        return batchid;
    }

    public void setBatchid(String batchid) {
        String OldValue = this.batchid;
        this.batchid = batchid;
        firePropertyChange("batchid", OldValue, batchid);
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        String OldValue = this.varenavn;
        this.varenavn = varenavn;
        firePropertyChange("varenavn", OldValue, varenavn);
    }

    public Date getMotattdato() {
        return motattdato;
    }

    public void setMotattdato(Date motattdato) {
        Date OldValue = this.motattdato;
        this.motattdato = motattdato;
        firePropertyChange("motattdato", OldValue, motattdato);
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public int getLinjeid() {
        return linjeid;
    }

    public void setLinjeid(int linjeid) {
        int OldValue = this.linjeid;
        this.linjeid = linjeid;
        firePropertyChange("linjeid", OldValue, linjeid);
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public int getJournalnr() {
        return journalnr;
    }

    public void setJournalnr(int journalnr) {
        int OldValue = this.journalnr;
        this.journalnr = journalnr;
        firePropertyChange("journalnr", OldValue, journalnr);
    }

    public int getStatus2() {
        return status2;
    }

    public void setStatus2(int status2) {
        int OldValue = this.status2;
        this.status2 = status2;
        firePropertyChange("status2", OldValue, status2);
    }

    public int getFrakt_sscc_id() {
        return frakt_sscc_id;
    }

    /**
     * frakt_sscc_id keeps its underscores in both the field and the event name, matching the
     * lower-cased column.
     */
    public void setFrakt_sscc_id(int frakt_sscc_id) {
        int OldValue = this.frakt_sscc_id;
        this.frakt_sscc_id = frakt_sscc_id;
        firePropertyChange("frakt_sscc_id", OldValue, frakt_sscc_id);
    }

    public boolean getSplit() {
        return split;
    }

    /**
     * split is a primitive boolean, so it can never be null, and an unset value reads as false.
     */
    public void setSplit(boolean split) {
        boolean OldValue = this.split;
        this.split = split;
        firePropertyChange("split", OldValue, split);
    }

    public Date getUtlopsdato() {
        return utlopsdato;
    }

    public void setUtlopsdato(Date utlopsdato) {
        Date OldValue = this.utlopsdato;
        this.utlopsdato = utlopsdato;
        firePropertyChange("utlopsdato", OldValue, utlopsdato);
    }

    public Date getRegdato() {
        return regdato;
    }

    public void setRegdato(Date regdato) {
        Date OldValue = this.regdato;
        this.regdato = regdato;
        firePropertyChange("regdato", OldValue, regdato);
    }

    public String getOkundenavn() {
        return okundenavn;
    }

    /**
     * okundenavn, skundenavn and kundenavn are three separate String properties; setting one does
     * not copy into or clear the others.
     */
    public void setOkundenavn(String okundenavn) {
        String OldValue = this.okundenavn;
        this.okundenavn = okundenavn;
        firePropertyChange("okundenavn", OldValue, okundenavn);
    }

    public String getSkundenavn() {
        return skundenavn;
    }

    public void setSkundenavn(String skundenavn) {
        String OldValue = this.skundenavn;
        this.skundenavn = skundenavn;
        firePropertyChange("skundenavn", OldValue, skundenavn);
    }

    public Date getReservert_dato() {
        return reservert_dato;
    }

    public void setReservert_dato(Date reservert_dato) {
        Date OldValue = this.reservert_dato;
        this.reservert_dato = reservert_dato;
        firePropertyChange("reservert_dato", OldValue, reservert_dato);
    }

    public Date getUtlevertdato() {
        return utlevertdato;
    }

    public void setUtlevertdato(Date utlevertdato) {
        Date OldValue = this.utlevertdato;
        this.utlevertdato = utlevertdato;
        firePropertyChange("utlevertdato", OldValue, utlevertdato);
    }

    public boolean getSerienr_selected() {
        return serienr_selected;
    }

    /**
     * serienr_selected, serienr_selected_by and serienr_selected_time are set by three separate
     * setters. Setting the flag does not fill in the user or the time, so a caller setting all
     * three gets three separate events, one under each name.
     */
    public void setSerienr_selected(boolean serienr_selected) {
        boolean OldValue = this.serienr_selected;
        this.serienr_selected = serienr_selected;
        firePropertyChange("serienr_selected", OldValue, serienr_selected);
    }

    public String getSerienr_selected_by() {
        return serienr_selected_by;
    }

    public void setSerienr_selected_by(String serienr_selected_by) {
        String OldValue = this.serienr_selected_by;
        this.serienr_selected_by = serienr_selected_by;
        firePropertyChange("serienr_selected_by", OldValue, serienr_selected_by);
    }

    public String getKundenavn() {
        return kundenavn;
    }

    public void setKundenavn(String kundenavn) {
        String OldValue = this.kundenavn;
        this.kundenavn = kundenavn;
        firePropertyChange("kundenavn", OldValue, kundenavn);
    }

    public Date getSerienr_selected_time() {
        return serienr_selected_time;
    }

    /**
     * Like the other Date setters, this stores the given reference and fires with it, so listeners
     * receive the same Date object the caller still holds.
     */
    public void setSerienr_selected_time(Date serienr_selected_time) {
        Date OldValue = this.serienr_selected_time;
        this.serienr_selected_time = serienr_selected_time;
        firePropertyChange("serienr_selected_time", OldValue, serienr_selected_time);
    }

    public String getPakkenr() {
        return pakkenr;
    }

    /**
     * pakkenr is a separate String column from pakkeid; setting one leaves the other unchanged.
     */
    public void setPakkenr(String pakkenr) {
        String OldValue = this.pakkenr;
        this.pakkenr = pakkenr;
        firePropertyChange("pakkenr", OldValue, pakkenr);
    }
}
