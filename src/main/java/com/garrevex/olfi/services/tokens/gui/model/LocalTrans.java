/*
 * Flattens one transaction line into a mutable bean: customer and project identity, own and
 * supplier item ids and names, cost and sales figures, a date, client name and number, and the
 * Transaksjon object itself. No value is computed from another; every field holds whatever its
 * setter was last given.
 */
package com.garrevex.olfi.services.tokens.gui.model;

import com.garrevex.client.partner.Transaksjon;

import java.math.BigDecimal;
import java.util.Date;

/**
 * With no declared constructor, the default one leaves every reference field null, kundeid 0 and
 * garrevex false, so readers of the amounts must expect null until the bean is filled.
 */
public class LocalTrans {
    private String orgnr;
    private int kundeid;
    private String kundenavn;
    private String prosjektid;
    private String prosjektnavn;
    private String vareid;
    private String varenavn;
    private String levvareid;
    private String levvarenavn;
    /**
     * The cost and sales figures are stored independently: nothing here computes sumkost from
     * kostpris, kostrabatt and antall, or salgsum from the sales fields, so whoever fills the bean
     * must keep them consistent.
     */
    private BigDecimal kostpris;
    private BigDecimal kostrabatt;
    private BigDecimal antall;
    private BigDecimal sumkost;
    private BigDecimal salgspris;
    private BigDecimal salgrabatt;
    private BigDecimal salgsum;
    /**
     * Date is mutable and is stored and returned as the same object, so changing the Date obtained
     * from getDato also changes this bean's value.
     */
    private Date dato;
    private boolean garrevex;
    private String klientnavn;
    private String klientrgnr;
    /**
     * Held by reference alongside the flattened copies above; changing the Transaksjon afterwards
     * does not update those fields.
     */
    private Transaksjon trans;

    public String getKlientrgnr() {
        return klientrgnr;
    }

    public void setKlientrgnr(String klientrgnr) {
        this.klientrgnr = klientrgnr;
    }

    public String getKlientnavn() {
        return klientnavn;
    }

    public void setKlientnavn(String klientnavn) {
        this.klientnavn = klientnavn;
    }

    public String getOrgnr() {
        return orgnr;
    }

    public void setOrgnr(String orgnr) {
        this.orgnr = orgnr;
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        this.kundeid = kundeid;
    }

    public String getKundenavn() {
        return kundenavn;
    }

    public void setKundenavn(String kundenavn) {
        this.kundenavn = kundenavn;
    }

    public String getProsjektid() {
        return prosjektid;
    }

    public void setProsjektid(String prosjektid) {
        this.prosjektid = prosjektid;
    }

    public String getProsjektnavn() {
        return prosjektnavn;
    }

    public void setProsjektnavn(String prosjektnavn) {
        this.prosjektnavn = prosjektnavn;
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        this.vareid = vareid;
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        this.varenavn = varenavn;
    }

    public String getLevvareid() {
        return levvareid;
    }

    public void setLevvareid(String levvareid) {
        this.levvareid = levvareid;
    }

    public String getLevvarenavn() {
        return levvarenavn;
    }

    public void setLevvarenavn(String levvarenavn) {
        this.levvarenavn = levvarenavn;
    }

    public BigDecimal getKostpris() {
        return kostpris;
    }

    public void setKostpris(BigDecimal kostpris) {
        this.kostpris = kostpris;
    }

    public BigDecimal getKostrabatt() {
        return kostrabatt;
    }

    public void setKostrabatt(BigDecimal kostrabatt) {
        this.kostrabatt = kostrabatt;
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        this.antall = antall;
    }

    public BigDecimal getSumkost() {
        return sumkost;
    }

    public void setSumkost(BigDecimal sumkost) {
        this.sumkost = sumkost;
    }

    public BigDecimal getSalgspris() {
        return salgspris;
    }

    public void setSalgspris(BigDecimal salgspris) {
        this.salgspris = salgspris;
    }

    public BigDecimal getSalgrabatt() {
        return salgrabatt;
    }

    public void setSalgrabatt(BigDecimal salgrabatt) {
        this.salgrabatt = salgrabatt;
    }

    public BigDecimal getSalgsum() {
        return salgsum;
    }

    public void setSalgsum(BigDecimal salgsum) {
        this.salgsum = salgsum;
    }

    public Date getDato() {
        return dato;
    }

    public void setDato(Date dato) {
        this.dato = dato;
    }

    public boolean isGarrevex() {
        return garrevex;
    }

    public void setGarrevex(boolean garrevex) {
        this.garrevex = garrevex;
    }

    public Transaksjon getTrans() {
        return trans;
    }

    public void setTrans(Transaksjon trans) {
        this.trans = trans;
    }
}
