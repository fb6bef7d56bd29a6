package com.garrevex.nobb.product;

import java.math.BigDecimal;

/**
 * One package of a product as a supplier delivers it: the supplier, its product number, the GTIN,
 * the package unit and factor, the sizes in metres, kilograms and cubic metres, and whether it is
 * kept in stock and can be ordered.
 */
public class NobbSupplier {

    /**
     * There are no setters, so every field is filled only by reflection.
     */
    private String supplierNumber;
    private String supplierName;
    private String supplierProductNumber;
    private String GTIN;
    private String supplierPackaging;
    /**
     * Primitive int: reads as 0 when the source gives no package number.
     */
    private int supplierPackagingNr;
    private String supplierPackagingUnitName;
    /**
     * BigDecimal keeps the factor and the sizes exact; each of them may be null when the source
     * leaves it out.
     */
    private BigDecimal supplierPackagingUnitFactor;
    private BigDecimal length;
    private BigDecimal width;
    private BigDecimal height;
    private BigDecimal volum;
    private BigDecimal weight;
    /**
     * Both flags are primitive, so a missing value reads as false.
     */
    private boolean onStock;
    private boolean orderable;

    public String getSupplierNumber() {
        return supplierNumber;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getSupplierProductNumber() {
        return supplierProductNumber;
    }

    public String getGTIN() {
        return GTIN;
    }

    public String getSupplierPackaging() {
        return supplierPackaging;
    }

    public int getSupplierPackagingNr() {
        return supplierPackagingNr;
    }

    public String getSupplierPackagingUnitName() {
        return supplierPackagingUnitName;
    }

    public BigDecimal getSupplierPackagingUnitFactor() {
        return supplierPackagingUnitFactor;
    }

    public BigDecimal getLength() {
        return length;
    }

    public BigDecimal getWidth() {
        return width;
    }

    public BigDecimal getHeight() {
        return height;
    }

    public BigDecimal getVolum() {
        return volum;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public boolean isOnStock() {
        return onStock;
    }

    public boolean isOrderable() {
        return orderable;
    }
}
