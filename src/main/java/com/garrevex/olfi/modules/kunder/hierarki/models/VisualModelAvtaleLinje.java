/*
 * Flat row of values for one order line: customer, order number, item, unit, price, quantity,
 * three discounts, totals with and without discount, cost, freight, three level percentages, a
 * margin percentage and figures after settlement. Every value is stored and returned through plain
 * accessors, with no calculation here. All BigDecimal fields start as null, so a row that was
 * filled only partly prints or returns null for the missing values.
 */
package com.garrevex.olfi.modules.kunder.hierarki.models;

import java.math.BigDecimal;

public class VisualModelAvtaleLinje {
    /**
     * kundeid and ordrenummer are ints and default to 0, unlike the BigDecimal fields.
     */
    private int kundeid;

    /**
     * The accessors for enhet_avregning come before its field declaration. Java allows this
     * because the declaration order of fields does not affect methods.
     */
    public BigDecimal getEnhet_avregning() {
        return enhet_avregning;
    }

    public void setEnhet_avregning(BigDecimal enhet_avregning) {
        this.enhet_avregning = enhet_avregning;
    }

    private int ordrenummer;
    private String kundenavn;
    private String vareid;
    private String varenavn;
    private String enhet;
    private BigDecimal enhetspris;
    private BigDecimal antall;
    /**
     * linjerabatt, ordrerabatt and linjerabatt2 are three independent values. Nothing here
     * combines them into total_ink_rabatt, which has to be set on its own.
     */
    private BigDecimal linjerabatt;
    private BigDecimal ordrerabatt;
    private BigDecimal linjerabatt2;
    private BigDecimal total_ex_rabatt;
    private BigDecimal total_ink_rabatt;
    private BigDecimal kostbelop;
    private BigDecimal frakt;
    /**
     * One percentage per level, each set separately. Nothing checks that they add up or stay
     * within any range.
     */
    private BigDecimal level1_percent;
    private BigDecimal level2_percent;
    private BigDecimal level3_percent;
    private BigDecimal margin_percent;

    /**
     * The three settlement fields are filled only through their setters and are never derived from
     * enhetspris or antall in this class.
     */
    private BigDecimal enhetspris_etter_avregning;
    private BigDecimal totalpris_etter_avregning;
    private BigDecimal enhet_avregning;
    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        this.kundeid = kundeid;
    }

    public int getOrdrenummer() {
        return ordrenummer;
    }

    public void setOrdrenummer(int ordrenummer) {
        this.ordrenummer = ordrenummer;
    }

    public String getKundenavn() {
        return kundenavn;
    }

    public void setKundenavn(String kundenavn) {
        this.kundenavn = kundenavn;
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

    /**
     * BigDecimal is immutable, so handing out the stored reference cannot change this row.
     */
    public BigDecimal getEnhetspris() {
        return enhetspris;
    }

    public void setEnhetspris(BigDecimal enhetspris) {
        this.enhetspris = enhetspris;
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        this.antall = antall;
    }

    public BigDecimal getLinjerabatt() {
        return linjerabatt;
    }

    public void setLinjerabatt(BigDecimal linjerabatt) {
        this.linjerabatt = linjerabatt;
    }

    public BigDecimal getOrdrerabatt() {
        return ordrerabatt;
    }

    public void setOrdrerabatt(BigDecimal ordrerabatt) {
        this.ordrerabatt = ordrerabatt;
    }

    public BigDecimal getLinjerabatt2() {
        return linjerabatt2;
    }

    public void setLinjerabatt2(BigDecimal linjerabatt2) {
        this.linjerabatt2 = linjerabatt2;
    }

    public BigDecimal getTotal_ex_rabatt() {
        return total_ex_rabatt;
    }

    public void setTotal_ex_rabatt(BigDecimal total_ex_rabatt) {
        this.total_ex_rabatt = total_ex_rabatt;
    }

    public BigDecimal getTotal_ink_rabatt() {
        return total_ink_rabatt;
    }

    public void setTotal_ink_rabatt(BigDecimal total_ink_rabatt) {
        this.total_ink_rabatt = total_ink_rabatt;
    }

    public BigDecimal getKostbelop() {
        return kostbelop;
    }

    public void setKostbelop(BigDecimal kostbelop) {
        this.kostbelop = kostbelop;
    }

    public BigDecimal getFrakt() {
        return frakt;
    }

    public void setFrakt(BigDecimal frakt) {
        this.frakt = frakt;
    }

    public BigDecimal getLevel1_percent() {
        return level1_percent;
    }

    public void setLevel1_percent(BigDecimal level1_percent) {
        this.level1_percent = level1_percent;
    }

    public BigDecimal getLevel2_percent() {
        return level2_percent;
    }

    public void setLevel2_percent(BigDecimal level2_percent) {
        this.level2_percent = level2_percent;
    }

    public BigDecimal getLevel3_percent() {
        return level3_percent;
    }

    public void setLevel3_percent(BigDecimal level3_percent) {
        this.level3_percent = level3_percent;
    }

    public BigDecimal getMargin_percent() {
        return margin_percent;
    }

    public void setMargin_percent(BigDecimal margin_percent) {
        this.margin_percent = margin_percent;
    }

    public BigDecimal getEnhetspris_etter_avregning() {
        return enhetspris_etter_avregning;
    }

    public void setEnhetspris_etter_avregning(BigDecimal enhetspris_etter_avregning) {
        this.enhetspris_etter_avregning = enhetspris_etter_avregning;
    }

    public BigDecimal getTotalpris_etter_avregning() {
        return totalpris_etter_avregning;
    }

    public void setTotalpris_etter_avregning(BigDecimal totalpris_etter_avregning) {
        this.totalpris_etter_avregning = totalpris_etter_avregning;
    }

    /**
     * Lists every field in declaration order. BigDecimal values appear through their toString, for
     * example 12.50, and unset values appear as null.
     */
    @Override
    public String toString() {
        return "VisualModelAvtaleLinje{" +
                "kundeid=" + kundeid +
                ", ordrenummer=" + ordrenummer +
                ", kundenavn=" + kundenavn +
                ", vareid=" + vareid +
                ", varenavn=" + varenavn +
                ", enhet=" + enhet +
                ", enhetspris=" + enhetspris +
                ", antall=" + antall +
                ", linjerabatt=" + linjerabatt +
                ", ordrerabatt=" + ordrerabatt +
                ", linjerabatt2=" + linjerabatt2 +
                ", total_ex_rabatt=" + total_ex_rabatt +
                ", total_ink_rabatt=" + total_ink_rabatt +
                ", kostbelop=" + kostbelop +
                ", frakt=" + frakt +
                ", level1_percent=" + level1_percent +
                ", level2_percent=" + level2_percent +
                ", level3_percent=" + level3_percent +
                ", margin_percent=" + margin_percent +
                ", enhetspris_etter_avregning=" + enhetspris_etter_avregning +
                ", totalpris_etter_avregning=" + totalpris_etter_avregning +
                ", enhet_avregning=" + enhet_avregning +
                '}';
    }
}
