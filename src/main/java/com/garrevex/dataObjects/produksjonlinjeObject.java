/*
 * Holds one produksjonlinje row as a bean. getKey returns prodlinjeid, a name that is not formed
 * from the table name. Setters store values as given and report the old and new values through
 * firePropertyChange. Nothing is computed between antall, antall_eks_kapp, kapp_prosent, kostpris
 * and sum_kost; each changes only through its own setter.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table produksjonlinje, keyed by prodlinjeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class produksjonlinjeObject extends GarrevexModel {

    private static final String table = "produksjonlinje";
    private static final String key = "prodlinjeid";

    /**
     * Null until setDbkey; it is separate from prodlinjeid and raises no event.
     */
    private String dbkey = null;

    /**
     * The key field; it is 0 until set, and an int cannot tell an unset id from an explicit 0.
     */
    private int prodlinjeid;
    /**
     * vareid and varenavn are separate strings; setting vareid does not update varenavn.
     */
    private String vareid;
    /**
     * antall, antall_eks_kapp and kapp_prosent all start at ZERO and are independent. Setting
     * antall_eks_kapp to 10 and kapp_prosent to 5 leaves antall at whatever was last set.
     */
    private BigDecimal antall = BigDecimal.ZERO;
    private int produksjonid;
    private String varenavn;
    /**
     * sum_kost starts at ZERO and is not recalculated when kostpris or antall change.
     */
    private BigDecimal sum_kost = BigDecimal.ZERO;
    private String package_enhetid;
    private BigDecimal kostpris = BigDecimal.ZERO;
    private BigDecimal antall_eks_kapp = BigDecimal.ZERO;
    private BigDecimal kapp_prosent = BigDecimal.ZERO;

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

    public int getProdlinjeid() {
        return prodlinjeid;
    }

    public void setProdlinjeid(int prodlinjeid) {
        int OldValue = this.prodlinjeid;
        this.prodlinjeid = prodlinjeid;
        firePropertyChange("prodlinjeid", OldValue, prodlinjeid);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        // The old value is captured first; raising antall from 0 to 4 fires ("antall", 0, 4).
        BigDecimal OldValue = this.antall;
        this.antall = antall;
        firePropertyChange("antall", OldValue, antall);
    }

    public int getProduksjonid() {
        return produksjonid;
    }

    public void setProduksjonid(int produksjonid) {
        int OldValue = this.produksjonid;
        this.produksjonid = produksjonid;
        firePropertyChange("produksjonid", OldValue, produksjonid);
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        String OldValue = this.varenavn;
        this.varenavn = varenavn;
        firePropertyChange("varenavn", OldValue, varenavn);
    }

    public BigDecimal getSum_kost() {
        return sum_kost;
    }

    public void setSum_kost(BigDecimal sum_kost) {
        BigDecimal OldValue = this.sum_kost;
        this.sum_kost = sum_kost;
        firePropertyChange("sum_kost", OldValue, sum_kost);
    }

    public String getPackage_enhetid() {
        return package_enhetid;
    }

    public void setPackage_enhetid(String package_enhetid) {
        // String setters accept null. Setting package_enhetid to null fires with the previous
        // string as the old value and null as the new one.
        String OldValue = this.package_enhetid;
        this.package_enhetid = package_enhetid;
        firePropertyChange("package_enhetid", OldValue, package_enhetid);
    }

    public BigDecimal getKostpris() {
        return kostpris;
    }

    public void setKostpris(BigDecimal kostpris) {
        BigDecimal OldValue = this.kostpris;
        this.kostpris = kostpris;
        firePropertyChange("kostpris", OldValue, kostpris);
    }

    public BigDecimal getAntall_eks_kapp() {
        return antall_eks_kapp;
    }

    public void setAntall_eks_kapp(BigDecimal antall_eks_kapp) {
        BigDecimal OldValue = this.antall_eks_kapp;
        this.antall_eks_kapp = antall_eks_kapp;
        firePropertyChange("antall_eks_kapp", OldValue, antall_eks_kapp);
    }

    public BigDecimal getKapp_prosent() {
        return kapp_prosent;
    }

    public void setKapp_prosent(BigDecimal kapp_prosent) {
        BigDecimal OldValue = this.kapp_prosent;
        this.kapp_prosent = kapp_prosent;
        firePropertyChange("kapp_prosent", OldValue, kapp_prosent);
    }
}
