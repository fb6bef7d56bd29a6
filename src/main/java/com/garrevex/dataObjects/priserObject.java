/*
 * Carries one priser row that combines BigDecimal amount columns, int id columns and String name
 * columns, and exposes the fixed table and key names plus a per-instance dbkey to GarrevexModel.
 * Each setter keeps the previous value, writes the new one and sends both with the column name to
 * firePropertyChange. No setter touches another field, so pris, faktor, fastpris and linjerabatt
 * are never derived from each other here; a caller that changes one must set any others it relies
 * on itself.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table priser, keyed by priserid. Each column is a bound property named as the
 * lower-cased column.
 */
public class priserObject extends GarrevexModel {

    private static final String table = "priser";
    private static final String key = "priserid";

    /**
     * Per-instance key value that starts null and is set only through setDbkey, which fires no
     * event.
     */
    private String dbkey = null;

    /**
     * The int id columns default to 0 until set.
     */
    private int priserid;
    private int avtaletype;
    /**
     * Each BigDecimal starts as BigDecimal.ZERO, so a new object can be summed or compared without
     * a null check until a setter stores null, which none of them refuses.
     */
    private BigDecimal faktor = BigDecimal.ZERO;
    private BigDecimal fastpris = BigDecimal.ZERO;
    /**
     * The boolean flags innkjpospris, aktiv and paaslag start false, and their getters use the get
     * prefix.
     */
    private boolean innkjpospris;
    private BigDecimal pris = BigDecimal.ZERO;
    private int kundeid;
    private BigDecimal kostpris = BigDecimal.ZERO;
    private int prisgruppeid;
    /**
     * Name columns are stored independently of the matching ids: setting kundeid does not update
     * kundenavn, and setting prisavtaleid does not update prisavtalenavn.
     */
    private String kundenavn;
    private String vareid;
    private String varenavn;
    private int prisavtaleid;
    private String prisavtalenavn;
    private boolean aktiv;
    private BigDecimal linjerabatt = BigDecimal.ZERO;
    private boolean paaslag;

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

    public int getPriserid() {
        return priserid;
    }

    public void setPriserid(int priserid) {
        // Read before the overwrite so the event carries the true previous value; for example, 12
        // changing to 15 fires old 12 and new 15. The same pattern is used in every setter below.
        int OldValue = this.priserid;
        this.priserid = priserid;
        firePropertyChange("priserid", OldValue, priserid);
    }

    public int getAvtaletype() {
        return avtaletype;
    }

    public void setAvtaletype(int avtaletype) {
        int OldValue = this.avtaletype;
        this.avtaletype = avtaletype;
        firePropertyChange("avtaletype", OldValue, avtaletype);
    }

    /**
     * Returns the stored object; since BigDecimal is immutable, a caller cannot change faktor
     * through it and must go through setFaktor.
     */
    public BigDecimal getFaktor() {
        return faktor;
    }

    public void setFaktor(BigDecimal faktor) {
        BigDecimal OldValue = this.faktor;
        this.faktor = faktor;
        firePropertyChange("faktor", OldValue, faktor);
    }

    public BigDecimal getFastpris() {
        return fastpris;
    }

    public void setFastpris(BigDecimal fastpris) {
        BigDecimal OldValue = this.fastpris;
        this.fastpris = fastpris;
        firePropertyChange("fastpris", OldValue, fastpris);
    }

    public boolean getInnkjpospris() {
        return innkjpospris;
    }

    public void setInnkjpospris(boolean innkjpospris) {
        boolean OldValue = this.innkjpospris;
        this.innkjpospris = innkjpospris;
        firePropertyChange("innkjpospris", OldValue, innkjpospris);
    }

    public BigDecimal getPris() {
        return pris;
    }

    public void setPris(BigDecimal pris) {
        BigDecimal OldValue = this.pris;
        this.pris = pris;
        firePropertyChange("pris", OldValue, pris);
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public BigDecimal getKostpris() {
        return kostpris;
    }

    public void setKostpris(BigDecimal kostpris) {
        BigDecimal OldValue = this.kostpris;
        this.kostpris = kostpris;
        firePropertyChange("kostpris", OldValue, kostpris);
    }

    public int getPrisgruppeid() {
        return prisgruppeid;
    }

    public void setPrisgruppeid(int prisgruppeid) {
        int OldValue = this.prisgruppeid;
        this.prisgruppeid = prisgruppeid;
        firePropertyChange("prisgruppeid", OldValue, prisgruppeid);
    }

    public String getKundenavn() {
        return kundenavn;
    }

    public void setKundenavn(String kundenavn) {
        String OldValue = this.kundenavn;
        this.kundenavn = kundenavn;
        firePropertyChange("kundenavn", OldValue, kundenavn);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        String OldValue = this.varenavn;
        this.varenavn = varenavn;
        firePropertyChange("varenavn", OldValue, varenavn);
    }

    public int getPrisavtaleid() {
        return prisavtaleid;
    }

    public void setPrisavtaleid(int prisavtaleid) {
        int OldValue = this.prisavtaleid;
        this.prisavtaleid = prisavtaleid;
        firePropertyChange("prisavtaleid", OldValue, prisavtaleid);
    }

    public String getPrisavtalenavn() {
        return prisavtalenavn;
    }

    public void setPrisavtalenavn(String prisavtalenavn) {
        String OldValue = this.prisavtalenavn;
        this.prisavtalenavn = prisavtalenavn;
        firePropertyChange("prisavtalenavn", OldValue, prisavtalenavn);
    }

    public boolean getAktiv() {
        return aktiv;
    }

    public void setAktiv(boolean aktiv) {
        boolean OldValue = this.aktiv;
        this.aktiv = aktiv;
        firePropertyChange("aktiv", OldValue, aktiv);
    }

    public BigDecimal getLinjerabatt() {
        return linjerabatt;
    }

    public void setLinjerabatt(BigDecimal linjerabatt) {
        // Accepts any value, including negative or null; nothing here limits the range.
        BigDecimal OldValue = this.linjerabatt;
        this.linjerabatt = linjerabatt;
        firePropertyChange("linjerabatt", OldValue, linjerabatt);
    }

    public boolean getPaaslag() {
        return paaslag;
    }

    public void setPaaslag(boolean paaslag) {
        boolean OldValue = this.paaslag;
        this.paaslag = paaslag;
        firePropertyChange("paaslag", OldValue, paaslag);
    }
}
