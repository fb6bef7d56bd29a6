/*
 * Flat data row that holds one item line together with per-slot figures: lagerid and lagernavn, a
 * combined group string, vareid, varenavn and enhet, four BigDecimal quantities, a Date, and a
 * Disp and Disp2 BigDecimal for each of eight numbered slots. Every field is package-private and
 * has a plain getter and setter. Nothing here computes, checks or links values, so each field
 * holds only what a caller last set.
 */
package com.garrevex.olfi.modules.kundesenter.model;

import java.math.BigDecimal;
import java.util.Date;

public class OrderWithStorageModel {
    /**
     * A primitive int, so it reads 0 until set.
     */
    int lagerid;
    String lagernavn;
    /**
     * Stored separately from lagerid and lagernavn; nothing here derives it from them, so a caller
     * that changes either must set this one as well.
     */
    String lageridAndNameGroup;
    String vareid;
    String varenavn;
    String enhet;
    /**
     * The four quantities and levdatoonsket start as null, unlike the slot fields below, so
     * reading one before its setter runs gives null, and BigDecimal arithmetic on that result
     * throws NullPointerException.
     */
    BigDecimal antallbestilt;
    BigDecimal antalllevert;
    BigDecimal antallbestiltopr;
    /**
     * Stored, not computed from antallbestilt and antalllevert, so nothing here keeps the three
     * quantities consistent.
     */
    BigDecimal antallrest;
    /**
     * java.util.Date is mutable, and the getter and setter pass the same reference, so changing a
     * returned Date also changes this field.
     */
    Date levdatoonsket;
    
    
    /**
     * Each slot starts at BigDecimal.ZERO, so it can be summed or compared without a null check.
     * The slot number is fixed in the field name, so adding a slot means adding two fields and
     * four accessors.
     */
    BigDecimal lager1Disp = BigDecimal.ZERO;
    BigDecimal lager1Disp2 = BigDecimal.ZERO;
    
    BigDecimal lager2Disp = BigDecimal.ZERO;
    BigDecimal lager2Disp2 = BigDecimal.ZERO;
    
    BigDecimal lager3Disp = BigDecimal.ZERO;
    BigDecimal lager3Disp2 = BigDecimal.ZERO;
    
    BigDecimal lager4Disp = BigDecimal.ZERO;
    BigDecimal lager4Disp2 = BigDecimal.ZERO;
    
    BigDecimal lager5Disp = BigDecimal.ZERO;
    BigDecimal lager5Disp2 = BigDecimal.ZERO;
    
    BigDecimal lager6Disp = BigDecimal.ZERO;
    BigDecimal lager6Disp2 = BigDecimal.ZERO;
    
    BigDecimal lager7Disp = BigDecimal.ZERO;
    BigDecimal lager7Disp2 = BigDecimal.ZERO;
    
    BigDecimal lager8Disp = BigDecimal.ZERO;
    BigDecimal lager8Disp2 = BigDecimal.ZERO;
    
    
    

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        this.lagerid = lagerid;
    }

    public String getLagernavn() {
        return lagernavn;
    }

    public void setLagernavn(String lagernavn) {
        this.lagernavn = lagernavn;
    }

    public String getLageridAndNameGroup() {
        return lageridAndNameGroup;
    }

    public void setLageridAndNameGroup(String lageridAndNameGroup) {
        this.lageridAndNameGroup = lageridAndNameGroup;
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

    public void setEnhet(String enhet) {
        this.enhet = enhet;
    }

    public BigDecimal getAntallbestilt() {
        return antallbestilt;
    }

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

    /**
     * Passing null replaces the zero default, and later arithmetic on that slot would then fail.
     * The same holds for every slot setter below.
     */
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

    public BigDecimal getLager4Disp() {
        return lager4Disp;
    }

    public void setLager4Disp(BigDecimal lager4Disp) {
        this.lager4Disp = lager4Disp;
    }

    public BigDecimal getLager4Disp2() {
        return lager4Disp2;
    }

    public void setLager4Disp2(BigDecimal lager4Disp2) {
        this.lager4Disp2 = lager4Disp2;
    }

    public BigDecimal getLager5Disp() {
        return lager5Disp;
    }

    public void setLager5Disp(BigDecimal lager5Disp) {
        this.lager5Disp = lager5Disp;
    }

    public BigDecimal getLager5Disp2() {
        return lager5Disp2;
    }

    public void setLager5Disp2(BigDecimal lager5Disp2) {
        this.lager5Disp2 = lager5Disp2;
    }

    public BigDecimal getLager6Disp() {
        return lager6Disp;
    }

    public void setLager6Disp(BigDecimal lager6Disp) {
        this.lager6Disp = lager6Disp;
    }

    public BigDecimal getLager6Disp2() {
        return lager6Disp2;
    }

    public void setLager6Disp2(BigDecimal lager6Disp2) {
        this.lager6Disp2 = lager6Disp2;
    }

    public BigDecimal getLager7Disp() {
        return lager7Disp;
    }

    public void setLager7Disp(BigDecimal lager7Disp) {
        this.lager7Disp = lager7Disp;
    }

    public BigDecimal getLager7Disp2() {
        return lager7Disp2;
    }

    public void setLager7Disp2(BigDecimal lager7Disp2) {
        this.lager7Disp2 = lager7Disp2;
    }

    public BigDecimal getLager8Disp() {
        return lager8Disp;
    }

    public void setLager8Disp(BigDecimal lager8Disp) {
        this.lager8Disp = lager8Disp;
    }

    public BigDecimal getLager8Disp2() {
        return lager8Disp2;
    }

    /**
     * The last of the sixteen slot accessors, which follow one pattern for slots 1 to 8.
     */
    public void setLager8Disp2(BigDecimal lager8Disp2) {
        this.lager8Disp2 = lager8Disp2;
    }
    
    
    
    
}
