package com.garrevex.olfi.modules.export.forsendelse.common.order;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain holder for a single order line: item identifiers, quantities, prices, VAT and discounts.
 * Values are stored as given, and nothing keeps them consistent with each other.
 */
public class OrderLine {

    private String purchaseLineId;
    /**
     * This is a primitive int, so an unset line number reads as 0.
     */
    private int lineNumber;
    /**
     * The item can be identified by several codes, and each may be set or null independently of
     * the others.
     */
    private String garrevexMerchandiseId;
    private String nobbMerchandiseId;
    private String eanMerchandiseCode;
    private String merchandiseName;
    private BigDecimal grossAmount;
    private BigDecimal netAmount;
    /**
     * Invoiced, delivered and ordered quantities are kept apart because they may differ on the
     * same line. Each quantity pairs with the unit type of the same kind.
     */
    private BigDecimal quanitityInvoiced;
    // Leverings mengde
    private BigDecimal quanitityDelivered;
    private BigDecimal quanitityOrdered;
    // Pris pr enhet
    private BigDecimal unitNetPrice;
    // Pris pr enhet
    private BigDecimal unitGrossPrice;
    // Enhet
    private String unitTypeOrdered;
    // Enhet
    private String unitTypeInvoiced;
    /**
     * Unit type for the delivered quantity.
     */
    private String unitTypeDelivered;
    private String gtin;
    /**
     * This is kept apart from unitNetPrice and unitGrossPrice. Nothing here relates the three.
     */
    private BigDecimal unitPrice;
    /**
     * VAT percentage, amount and base are stored as given. No rule here keeps the amount equal to
     * the base times the percentage.
     */
    private BigDecimal vatPercentage;
    private BigDecimal vatAmount;
    private BigDecimal vatBaseAmount;
    private String freeText;
    private Date deliveryDate;
    // Rabatt i %
    private BigDecimal lineDiscountPercentage;
    /**
     * A second discount percentage, stored apart from lineDiscountPercentage. This class does not
     * combine them.
     */
    private BigDecimal lineDiscountPercentage2;
    // Rabatt beløp
    private BigDecimal lineDiscountAmount;
    // Avgift i %
    private BigDecimal lineChargePercentage;
    // Avgift beløp
    private BigDecimal lineChargeAmount;
    // Konverterings faktor
    private BigDecimal unitFactor;
    /**
     * Starts as an empty map, so getAdditionalInfo returns a non-null map unless setAdditionalInfo
     * is given null.
     */
    private Map<String, List<String>> additionalInfo = new HashMap<>();

    public BigDecimal getLineDiscountPercentage2() {
        return lineDiscountPercentage2;
    }

    public void setLineDiscountPercentage2(BigDecimal lineDiscountPercentage2) {
        this.lineDiscountPercentage2 = lineDiscountPercentage2;
    }

    /**
     * Returns the stored map itself, not a copy, so edits made by the caller change this line.
     */
    public Map<String, List<String>> getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Keeps the given map by reference, and null is stored as is.
     */
    public void setAdditionalInfo(Map<String, List<String>> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * Returns whatever was last set, or null if nothing was set. No value is worked out from the
     * other price fields.
     */
    public BigDecimal getUnitGrossPrice() {
        return unitGrossPrice;
    }

    public void setUnitGrossPrice(BigDecimal unitGrossPrice) {
        this.unitGrossPrice = unitGrossPrice;
    }

    /**
     * @return the deliveryDate
     */
    public Date getDeliveryDate() {
        return deliveryDate;
    }

    /**
     * @param deliveryDate the deliveryDate to set
     */
    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    /**
     * @return the purchaseLineId
     */
    public String getPurchaseLineId() {
        return purchaseLineId;
    }

    /**
     * @param purchaseLineId the purchaseLineId to set
     */
    public void setPurchaseLineId(String purchaseLineId) {
        this.purchaseLineId = purchaseLineId;
    }

    /**
     * @return the eanMerchandiseCode
     */
    public String getEanMerchandiseCode() {
        return eanMerchandiseCode;
    }

    /**
     * @param eanMerchandiseCode the eanMerchandiseCode to set
     */
    public void setEanMerchandiseCode(String eanMerchandiseCode) {
        this.eanMerchandiseCode = eanMerchandiseCode;
    }

    /**
     * @return the grossAmount
     */
    public BigDecimal getGrossAmount() {
        return grossAmount;
    }

    /**
     * @param grossAmount the grossAmount to set
     */
    public void setGrossAmount(BigDecimal grossAmount) {
        this.grossAmount = grossAmount;
    }

    /**
     * @return the lineNumber
     */
    public int getLineNumber() {
        return lineNumber;
    }

    /**
     * @param lineNumber the lineNumber to set
     */
    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    /**
     * @return the merchandiseName
     */
    public String getMerchandiseName() {
        return merchandiseName;
    }

    /**
     * @param merchandiseName the merchandiseName to set
     */
    public void setMerchandiseName(String merchandiseName) {
        this.merchandiseName = merchandiseName;
    }

    /**
     * @return the netAmount
     */
    public BigDecimal getNetAmount() {
        return netAmount;
    }

    /**
     * @param netAmount the netAmount to set
     */
    public void setNetAmount(BigDecimal netAmount) {
        this.netAmount = netAmount;
    }

    /**
     * @return the nobbMerchandiseId
     */
    public String getNobbMerchandiseId() {
        return nobbMerchandiseId;
    }

    /**
     * @param nobbMerchandiseId the nobbMerchandiseId to set
     */
    public void setNobbMerchandiseId(String nobbMerchandiseId) {
        this.nobbMerchandiseId = nobbMerchandiseId;
    }

    /**
     * @return the quanitityDelivered
     */
    public BigDecimal getQuanitityDelivered() {
        return quanitityDelivered;
    }

    /**
     * @param quanitityDelivered the quanitityDelivered to set
     */
    public void setQuanitityDelivered(BigDecimal quanitityDelivered) {
        this.quanitityDelivered = quanitityDelivered;
    }

    /**
     * @return the quanitityInvoiced
     */
    public BigDecimal getQuanitityInvoiced() {
        return quanitityInvoiced;
    }

    /**
     * @param quanitityInvoiced the quanitityInvoiced to set
     */
    public void setQuanitityInvoiced(BigDecimal quanitityInvoiced) {
        this.quanitityInvoiced = quanitityInvoiced;
    }

    /**
     * @return the unitPrice
     */
    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    /**
     * @param unitPrice the unitPrice to set
     */
    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * @return the unitTypeDelivered
     */
    public String getUnitTypeDelivered() {
        return unitTypeDelivered;
    }

    /**
     * @param unitTypeDelivered the unitTypeDelivered to set
     */
    public void setUnitTypeDelivered(String unitTypeDelivered) {
        this.unitTypeDelivered = unitTypeDelivered;
    }

    /**
     * @return the unitTypeInvoiced
     */
    public String getUnitTypeInvoiced() {
        return unitTypeInvoiced;
    }

    /**
     * @param unitTypeInvoiced the unitTypeInvoiced to set
     */
    public void setUnitTypeInvoiced(String unitTypeInvoiced) {
        this.unitTypeInvoiced = unitTypeInvoiced;
    }

    /**
     * @return the vatAmount
     */
    public BigDecimal getVatAmount() {
        return vatAmount;
    }

    /**
     * @param vatAmount the vatAmount to set
     */
    public void setVatAmount(BigDecimal vatAmount) {
        this.vatAmount = vatAmount;
    }

    /**
     * @return the vatBaseAmount
     */
    public BigDecimal getVatBaseAmount() {
        return vatBaseAmount;
    }

    /**
     * @param vatBaseAmount the vatBaseAmount to set
     */
    public void setVatBaseAmount(BigDecimal vatBaseAmount) {
        this.vatBaseAmount = vatBaseAmount;
    }

    /**
     * @return the vatPercentage
     */
    public BigDecimal getVatPercentage() {
        return vatPercentage;
    }

    /**
     * @param vatPercentage the vatPercentage to set
     */
    public void setVatPercentage(BigDecimal vatPercentage) {
        this.vatPercentage = vatPercentage;
    }

    /**
     * @return the garrevexMerchandiseId
     */
    public String getGarrevexMerchandiseId() {
        return garrevexMerchandiseId;
    }

    /**
     * @param garrevexMerchandiseId the garrevexMerchandiseId to set
     */
    public void setGarrevexMerchandiseId(String garrevexMerchandiseId) {
        this.garrevexMerchandiseId = garrevexMerchandiseId;
    }

    /**
     * @return the quanitityOrdered
     */
    public BigDecimal getQuanitityOrdered() {
        return quanitityOrdered;
    }

    /**
     * @param quanitityOrdered the quanitityOrdered to set
     */
    public void setQuanitityOrdered(BigDecimal quanitityOrdered) {
        this.quanitityOrdered = quanitityOrdered;
    }

    /**
     * @return the freeText
     */
    public String getFreeText() {
        return freeText;
    }

    /**
     * @param freeText the freeText to set
     */
    public void setFreeText(String freeText) {
        this.freeText = freeText;
    }

    /**
     * @return the lineDiscountAmount
     */
    public BigDecimal getLineDiscountAmount() {
        return lineDiscountAmount;
    }

    /**
     * @param lineDiscountAmount the lineDiscountAmount to set
     */
    public void setLineDiscountAmount(BigDecimal lineDiscountAmount) {
        this.lineDiscountAmount = lineDiscountAmount;
    }

    /**
     * @return the unitFactor
     */
    public BigDecimal getUnitFactor() {
        // The conversion factor is stored as given. This class never applies it to a quantity or a
        // price.
        return unitFactor;
    }

    /**
     * @param unitFactor the unitFactor to set
     */
    public void setUnitFactor(BigDecimal unitFactor) {
        this.unitFactor = unitFactor;
    }

    /**
     * @return the lineDiscountPercentage
     */
    public BigDecimal getLineDiscountPercentage() {
        // A percentage stored as given, with no range check, so values above 100 or below 0 are
        // kept.
        return lineDiscountPercentage;
    }

    /**
     * @param lineDiscountPercentage the lineDiscountPercentage to set
     */
    public void setLineDiscountPercentage(BigDecimal lineDiscountPercentage) {
        this.lineDiscountPercentage = lineDiscountPercentage;
    }

    /**
     * @return the lineChargeAmount
     */
    public BigDecimal getLineChargeAmount() {
        return lineChargeAmount;
    }

    /**
     * @param lineChargeAmount the lineChargeAmount to set
     */
    public void setLineChargeAmount(BigDecimal lineChargeAmount) {
        this.lineChargeAmount = lineChargeAmount;
    }

    /**
     * @return the lineChargePercentage
     */
    public BigDecimal getLineChargePercentage() {
        // Like the discount percentage, this is stored without a range check and is not applied to
        // any amount here.
        return lineChargePercentage;
    }

    /**
     * @param lineChargePercentage the lineChargePercentage to set
     */
    public void setLineChargePercentage(BigDecimal lineChargePercentage) {
        this.lineChargePercentage = lineChargePercentage;
    }

    /**
     * @return the unitNetPrice
     */
    public BigDecimal getUnitNetPrice() {
        return unitNetPrice;
    }

    /**
     * @param unitNetPrice the unitNetPrice to set
     */
    public void setUnitNetPrice(BigDecimal unitNetPrice) {
        this.unitNetPrice = unitNetPrice;
    }

    /**
     * @return the unitTypeOrdered
     */
    public String getUnitTypeOrdered() {
        return unitTypeOrdered;
    }

    /**
     * @param unitTypeOrdered the unitTypeOrdered to set
     */
    public void setUnitTypeOrdered(String unitTypeOrdered) {
        this.unitTypeOrdered = unitTypeOrdered;
    }

    /**
     * @return the gtin
     */
    public String getGtin() {
        return gtin;
    }

    /**
     * @param gtin the gtin to set
     */
    public void setGtin(String gtin) {
        this.gtin = gtin;
    }

}
