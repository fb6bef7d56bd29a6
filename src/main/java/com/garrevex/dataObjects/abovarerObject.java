/*
 * Keeps one abovarer row: fixed table and key names, a per-instance dbkey, and a getter and setter
 * for each column. Setters record the old value, assign the argument and then call the inherited
 * firePropertyChange with the field name; getters return fields as stored. Each setter writes only
 * its own field, so values that look related, such as antall, pris, rabattprosent and sum, are not
 * derived from each other here.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table abovarer, keyed by abovareid. Each column is a bound property named as the
 * lower-cased column.
 */
public class abovarerObject extends GarrevexModel {

    private static final String table = "abovarer";
    private static final String key = "abovareid";

    private String dbkey = null;

    private int abovareid;
    private int sortid;
    private String vareid;
    /**
     * The five BigDecimal fields start at BigDecimal.ZERO rather than null, so their getters
     * return a number until a setter stores null.
     */
    private BigDecimal lpris = BigDecimal.ZERO;
    private BigDecimal pris = BigDecimal.ZERO;
    /**
     * setPris and setLpris do not read this flag, so laastpris being true does not stop pris or
     * lpris from changing through this class.
     */
    private boolean laastpris;
    private String varenavn;
    private BigDecimal antall = BigDecimal.ZERO;
    private BigDecimal rabattprosent = BigDecimal.ZERO;
    /**
     * Held as given. Example: after setting antall to 2 and pris to 100 on a new object, getSum
     * still returns 0, since nothing here multiplies or applies rabattprosent.
     */
    private BigDecimal sum = BigDecimal.ZERO;
    private int aboid;
    private String tekst;
    /**
     * Defaults to false, so a new row reads as not aktiv until setAktiv(true) is called.
     */
    private boolean aktiv;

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

    public int getAbovareid() {
        return abovareid;
    }

    public void setAbovareid(int abovareid) {
        int OldValue = this.abovareid;
        this.abovareid = abovareid;
        firePropertyChange("abovareid", OldValue, abovareid);
    }

    public int getSortid() {
        return sortid;
    }

    public void setSortid(int sortid) {
        // Example: with sortid 0, setSortid(4) fires ("sortid", 0, 4); old is read before the
        // assignment, or both values would be 4.
        int OldValue = this.sortid;
        this.sortid = sortid;
        firePropertyChange("sortid", OldValue, sortid);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public BigDecimal getLpris() {
        return lpris;
    }

    public void setLpris(BigDecimal lpris) {
        BigDecimal OldValue = this.lpris;
        this.lpris = lpris;
        firePropertyChange("lpris", OldValue, lpris);
    }

    public BigDecimal getPris() {
        return pris;
    }

    public void setPris(BigDecimal pris) {
        BigDecimal OldValue = this.pris;
        this.pris = pris;
        firePropertyChange("pris", OldValue, pris);
    }

    public boolean getLaastpris() {
        return laastpris;
    }

    public void setLaastpris(boolean laastpris) {
        boolean OldValue = this.laastpris;
        this.laastpris = laastpris;
        firePropertyChange("laastpris", OldValue, laastpris);
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        String OldValue = this.varenavn;
        this.varenavn = varenavn;
        firePropertyChange("varenavn", OldValue, varenavn);
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        BigDecimal OldValue = this.antall;
        this.antall = antall;
        firePropertyChange("antall", OldValue, antall);
    }

    public BigDecimal getRabattprosent() {
        return rabattprosent;
    }

    public void setRabattprosent(BigDecimal rabattprosent) {
        BigDecimal OldValue = this.rabattprosent;
        this.rabattprosent = rabattprosent;
        firePropertyChange("rabattprosent", OldValue, rabattprosent);
    }

    public BigDecimal getSum() {
        return sum;
    }

    public void setSum(BigDecimal sum) {
        // Set only here; callers that change antall, pris or rabattprosent must call setSum
        // themselves if sum is to follow.
        BigDecimal OldValue = this.sum;
        this.sum = sum;
        firePropertyChange("sum", OldValue, sum);
    }

    public int getAboid() {
        return aboid;
    }

    public void setAboid(int aboid) {
        int OldValue = this.aboid;
        this.aboid = aboid;
        firePropertyChange("aboid", OldValue, aboid);
    }

    public String getTekst() {
        return tekst;
    }

    public void setTekst(String tekst) {
        String OldValue = this.tekst;
        this.tekst = tekst;
        firePropertyChange("tekst", OldValue, tekst);
    }

    public boolean getAktiv() {
        return aktiv;
    }

    public void setAktiv(boolean aktiv) {
        boolean OldValue = this.aktiv;
        this.aktiv = aktiv;
        firePropertyChange("aktiv", OldValue, aktiv);
    }
}
