/*
 * Mutable holder for one agreement line: several int ids, a level, the receiving customer id, type
 * and group texts, a name, a validity period as two Dates and a BigDecimal percentage. Each field
 * is reached through a plain getter and setter, with no checks or conversion.
 */
package com.garrevex.olfi.modules.kunder.hierarki.models;

import java.math.BigDecimal;
import java.util.Date;

public class AvtaleLinje {

    /**
     * The int fields start at 0 and the object fields start at null until a setter runs, so
     * readers must allow for null percentage, dates and texts.
     */
    private int avtaleid;

    private int gruppeid;
    private int nivaa;
    private int mottaker_kundeid;
    private int avtalelinjeid;
    private String avtaletype;
    private String avtalegruppe;
    private String navn;
    /**
     * The Date objects are kept as the references passed in, so changing a Date after setting it
     * also changes this line.
     */
    private Date gyldig_fra;
    private Date gyltig_til;
    private BigDecimal percentage;

    public int getAvtalelinjeid() {
        return avtalelinjeid;
    }

    public void setAvtalelinjeid(int avtalelinjeid) {
        this.avtalelinjeid = avtalelinjeid;
    }

    /**
     * Starts as true. Every other field starts empty or zero.
     */
    private boolean fas=true;

    public boolean isFas() {
        return fas;
    }

    public void setFas(boolean fas) {
        this.fas = fas;
    }

    public int getAvtaleid() {
        return avtaleid;
    }

    public void setAvtaleid(int avtaleid) {
        this.avtaleid = avtaleid;
    }

    public int getGruppeid() {
        return gruppeid;
    }

    public void setGruppeid(int gruppeid) {
        this.gruppeid = gruppeid;
    }

    public int getNivaa() {
        return nivaa;
    }

    public void setNivaa(int nivaa) {
        this.nivaa = nivaa;
    }

    public int getMottaker_kundeid() {
        return mottaker_kundeid;
    }

    public void setMottaker_kundeid(int mottaker_kundeid) {
        this.mottaker_kundeid = mottaker_kundeid;
    }

    public String getAvtaletype() {
        return avtaletype;
    }

    public void setAvtaletype(String avtaletype) {
        this.avtaletype = avtaletype;
    }

    public String getAvtalegruppe() {
        return avtalegruppe;
    }

    public void setAvtalegruppe(String avtalegruppe) {
        this.avtalegruppe = avtalegruppe;
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        this.navn = navn;
    }

    public Date getGyldig_fra() {
        return gyldig_fra;
    }

    public void setGyldig_fra(Date gyldig_fra) {
        this.gyldig_fra = gyldig_fra;
    }

    public Date getGyltig_til() {
        return gyltig_til;
    }

    public void setGyltig_til(Date gyltig_til) {
        this.gyltig_til = gyltig_til;
    }

    public BigDecimal getPercentage() {
        return percentage;
    }

    public void setPercentage(BigDecimal percentage) {
        this.percentage = percentage;
    }

    /**
     * Prints the ids, level, texts, dates and percentage, but leaves out avtalelinjeid and fas.
     * Nulls show as the word null.
     */
    @Override
    public String toString() {
        return "AvtaleLinje{" +
                "avtaleid=" + avtaleid +
                ", gruppeid=" + gruppeid +
                ", nivaa=" + nivaa +
                ", mottaker_kundeid=" + mottaker_kundeid +
                ", avtaletype=" + avtaletype +
                ", avtalegruppe=" + avtalegruppe +
                ", navn=" + navn +
                ", gyldig_fra=" + gyldig_fra +
                ", gyltig_til=" + gyltig_til +
                ", percentage=" + percentage +
                '}';
    }
}
