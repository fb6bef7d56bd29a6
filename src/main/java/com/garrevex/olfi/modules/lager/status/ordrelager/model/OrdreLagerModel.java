/*
 * Holds one table row for the order stock dialog: an order line's item fields plus the available
 * quantity in three warehouse slots, lager1Disp to lager3Disp. OrdreLager fills it first by bean
 * property copying from an order line and then through the setters. Its table reads columns by
 * property name through the getters, so property names must match the recipe's column keys.
 */
package com.garrevex.olfi.modules.lager.status.ordrelager.model;

import java.math.BigDecimal;
import java.util.Date;

public class OrdreLagerModel {

    int lagerid;
    String lagernavn;
    String lageridAndNameGroup;

    String vareid;
    String varenavn;
    String enhet;
    BigDecimal antallbestilt;
    BigDecimal antalllevert;
    BigDecimal antallbestiltopr;
    BigDecimal antallrest;
    Date levdatoonsket;
    /**
     * Availability defaults to zero, so a warehouse with no stock row, or whose query failed,
     * shows 0 rather than null.
     */
    BigDecimal lager1Disp = BigDecimal.ZERO;
    BigDecimal lager1Disp2 = BigDecimal.ZERO;
    BigDecimal lager2Disp = BigDecimal.ZERO;
    BigDecimal lager2Disp2 = BigDecimal.ZERO;
    BigDecimal lager3Disp = BigDecimal.ZERO;
    BigDecimal lager3Disp2 = BigDecimal.ZERO;

    /**
     * The no-argument constructor is needed for bean copying and for the table's prototype
     * instance.
     */
    public OrdreLagerModel() {

    }

    public String getLagernavn() {
        return lagernavn;
    }

    public void setLagernavn(String lagernavn) {
        this.lagernavn = lagernavn;
    }

    /**
     * Derived from lagerid and lagernavn rather than the stored field: lagerid 10 and lagernavn
     * "Hoved" give "10-Hoved", and a null name gives "10-null".
     */
    public String getLageridAndNameGroup() {
        return getLagerid() + "-" + getLagernavn();
    }

    public void setLageridAndNameGroup(String lageridAndNameGroup) {
        this.lageridAndNameGroup = lageridAndNameGroup;
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        this.lagerid = lagerid;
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

    public String getEnhet() {
        return enhet;
    }

    /**
     * Set to "PAK" for pack items once a warehouse query returns stock.
     */
    public void setEnhet(String enhet) {
        this.enhet = enhet;
    }

    public BigDecimal getAntallbestilt() {
        return antallbestilt;
    }

    /**
     * For pack items this is replaced after copying with the ordered quantity in packs, for
     * example 10 ordered with factor 2.50 becomes 4.00.
     */
    public void setAntallbestilt(BigDecimal antallbestilt) {
        this.antallbestilt = antallbestilt;
    }

    public BigDecimal getAntalllevert() {
        return antalllevert;
    }

    public void setAntalllevert(BigDecimal antalllevert) {
        this.antalllevert = antalllevert;
    }

    public BigDecimal getAntallbestiltopr() {
        return antallbestiltopr;
    }

    public void setAntallbestiltopr(BigDecimal antallbestiltopr) {
        this.antallbestiltopr = antallbestiltopr;
    }

    public BigDecimal getAntallrest() {
        return antallrest;
    }

    public void setAntallrest(BigDecimal antallrest) {
        this.antallrest = antallrest;
    }

    public Date getLevdatoonsket() {
        return levdatoonsket;
    }

    public void setLevdatoonsket(Date levdatoonsket) {
        this.levdatoonsket = levdatoonsket;
    }

    public BigDecimal getLager1Disp() {
        return lager1Disp;
    }

    public void setLager1Disp(BigDecimal lager1Disp) {
        this.lager1Disp = lager1Disp;
    }

    public BigDecimal getLager1Disp2() {
        return lager1Disp2;
    }

    public void setLager1Disp2(BigDecimal lager1Disp2) {
        this.lager1Disp2 = lager1Disp2;
    }

    public BigDecimal getLager2Disp() {
        return lager2Disp;
    }

    public void setLager2Disp(BigDecimal lager2Disp) {
        this.lager2Disp = lager2Disp;
    }

    public BigDecimal getLager2Disp2() {
        return lager2Disp2;
    }

    public void setLager2Disp2(BigDecimal lager2Disp2) {
        this.lager2Disp2 = lager2Disp2;
    }

    public BigDecimal getLager3Disp() {
        return lager3Disp;
    }

    public void setLager3Disp(BigDecimal lager3Disp) {
        this.lager3Disp = lager3Disp;
    }

    public BigDecimal getLager3Disp2() {
        return lager3Disp2;
    }

    public void setLager3Disp2(BigDecimal lager3Disp2) {
        this.lager3Disp2 = lager3Disp2;
    }

}
