/*
 * Plain bean for one article: text fields for number, two descriptions, EAN and unit code, and
 * BigDecimal fields for two weights and three dimensions. Every setter stores the value as given
 * and every getter returns the stored value, with no checks or conversion, so any field never set
 * reads as null.
 */
package com.garrevex.olfi.services.logistikk.pojo;

import java.math.BigDecimal;

/**
 * One article of the master data sent to the logistics partner.
 */
public class Article {
    /**
     * Article and EAN numbers are kept as text, so leading zeros and any non-digit characters pass
     * through unchanged.
     */
    private String articleNumber;
    private String description;
    private String description2;
    private String eanNumber;
    private String unitcode;
    /**
     * Weights and dimensions are BigDecimal so decimal values are held exactly, without binary
     * floating-point rounding; no scale or unit conversion is applied here.
     */
    private BigDecimal grossWeightKg;
    private BigDecimal nettoWeightKg;
    private BigDecimal widthInMm;
    private BigDecimal heightInMm;
    private BigDecimal lengthInMm;

    public String getArticleNumber() {
        return articleNumber;
    }

    public void setArticleNumber(String articleNumber) {
        this.articleNumber = articleNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription2() {
        return description2;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public String getEanNumber() {
        return eanNumber;
    }

    public void setEanNumber(String eanNumber) {
        this.eanNumber = eanNumber;
    }

    public String getUnitcode() {
        return unitcode;
    }

    public void setUnitcode(String unitcode) {
        this.unitcode = unitcode;
    }

    public BigDecimal getGrossWeightKg() {
        return grossWeightKg;
    }

    public void setGrossWeightKg(BigDecimal grossWeightKg) {
        this.grossWeightKg = grossWeightKg;
    }

    public BigDecimal getNettoWeightKg() {
        return nettoWeightKg;
    }

    public void setNettoWeightKg(BigDecimal nettoWeightKg) {
        this.nettoWeightKg = nettoWeightKg;
    }

    public BigDecimal getWidthInMm() {
        return widthInMm;
    }

    public void setWidthInMm(BigDecimal widthInMm) {
        this.widthInMm = widthInMm;
    }

    public BigDecimal getHeightInMm() {
        return heightInMm;
    }

    public void setHeightInMm(BigDecimal heightInMm) {
        this.heightInMm = heightInMm;
    }

    public BigDecimal getLengthInMm() {
        return lengthInMm;
    }

    public void setLengthInMm(BigDecimal lengthInMm) {
        this.lengthInMm = lengthInMm;
    }
}
