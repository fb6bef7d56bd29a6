/*
 * Mutable holder of ten values, each with a plain getter and setter and no checks or derived
 * values.
 */
package com.garrevex.olfi.modules.varer.batch.gui;

import java.math.BigDecimal;
import java.util.Date;

public class BatchFakturaObject {

    /**
     * String fields start as null until set.
     */
    private String kundenavn;
    private String varenavn;
    private String vareid;
    private String kilde;
    /**
     * int fields start at 0, so an unset value reads the same as 0.
     */
    private int fakturanr;
    private int hodeid;
    private int kundeid;
    private int journalnr;
    /**
     * Stays null until set.
     */
    private BigDecimal antall;
    /**
     * The setter keeps the given Date reference, so later changes to that Date object show through
     * here.
     */
    private Date solgtDato;

    public int getJournalnr() {
        return journalnr;
    }

    public void setJournalnr(int journalnr) {
        this.journalnr = journalnr;
    }

    public String getKundenavn() {
        return kundenavn;
    }

    public void setKundenavn(String kundenavn) {
        this.kundenavn = kundenavn;
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        this.varenavn = varenavn;
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        this.vareid = vareid;
    }

    public String getKilde() {
        return kilde;
    }

    public void setKilde(String kilde) {
        this.kilde = kilde;
    }

    public int getFakturanr() {
        return fakturanr;
    }

    public void setFakturanr(int fakturanr) {
        this.fakturanr = fakturanr;
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        this.hodeid = hodeid;
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        this.kundeid = kundeid;
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        this.antall = antall;
    }

    public Date getSolgtDato() {
        return solgtDato;
    }

    public void setSolgtDato(Date solgtDato) {
        this.solgtDato = solgtDato;
    }

}
