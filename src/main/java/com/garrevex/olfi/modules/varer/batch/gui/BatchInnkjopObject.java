/*
 * Holds one grouped purchase row for a batch, as filled by BatchInnkjopTable.getRows and shown in
 * the purchase tab.
 */
package com.garrevex.olfi.modules.varer.batch.gui;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Tabellobjekt for innkjop (per batch)
 *
 */
public class BatchInnkjopObject {

    private String leverandornavn;
    private String varenavn;
    private String vareid;
    /**
     * One of four source labels set by the query branch: fifo-linje, fifohistorikk-linje,
     * fifo-statlinje or fifohistorikk-statlinje.
     */
    private String kilde;
    private int innkjopsnr;
    /**
     * A live hode id for the linje branches and an innkjopstathode id for the statistics branches.
     * The open action uses it to find PURCHASE documents.
     */
    private int hodeid;
    private int leverandorid;
    /**
     * The summed quantity of all fifo rows grouped under one hodeid and motattdato.
     */
    private BigDecimal antall;
    private Date motattdato;

    public String getLeverandornavn() {
        return leverandornavn;
    }

    public void setLeverandornavn(String leverandornavn) {
        this.leverandornavn = leverandornavn;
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

    public int getInnkjopsnr() {
        return innkjopsnr;
    }

    public void setInnkjopsnr(int innkjopsnr) {
        this.innkjopsnr = innkjopsnr;
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        this.hodeid = hodeid;
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        this.leverandorid = leverandorid;
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        this.antall = antall;
    }

    public Date getMotattdato() {
        return motattdato;
    }

    public void setMotattdato(Date motattdato) {
        this.motattdato = motattdato;
    }
}
