/*
 * Carries the values of one merchandise row in an order history as a plain mutable bean. Every
 * field has a getter that returns it as stored and a setter that overwrites it, with no checks,
 * conversion or derived values. Keeping related fields consistent is left to whoever fills it in.
 */
package com.garrevex.olfi.modules.ordre.orderhistory;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Used to create the order history.
 */
public class OrderHistoryObject {

    private String merchandiseId;
    private String merchandiseName;
    /**
     * Kept as one String, not a collection, in whatever form the caller sets; the same holds for
     * invoiceIds.
     */
    private String orderIds;
    private String invoiceIds;
    /**
     * Starts at zero, so it reads as 0 until set, but the setter still accepts null and will
     * replace the zero.
     */
    private BigDecimal averagePrice = BigDecimal.ZERO;
    /**
     * Null until set, unlike averagePrice, so arithmetic on the getter's result needs a null check
     * first.
     */
    private BigDecimal lastPrice;
    /**
     * The getter returns this same Date instance, not a copy, so changing the returned Date also
     * changes this object.
     */
    private Date lastPurchasedDate;
    private BigDecimal lastPurchasedAmount;
    /**
     * Defaults to zero, as do averagePrice and numbersToPurchase. No method here adds to it, so a
     * running total can only change by setting the whole new value.
     */
    private BigDecimal totalPurchasedAmount = BigDecimal.ZERO;
    private BigDecimal numbersToPurchase = BigDecimal.ZERO;
    /**
     * Reads as 0 while unset, since an int field cannot be null.
     */
    private int merchandiseGroup;
    private String merchandiseGroupName;
    /**
     * Set on its own: changing merchandiseGroup or merchandiseGroupName does not update this
     * combined string.
     */
    private String merchandiseGroupIdAndName;
    /**
     * Independent of lastPurchasedDate; setting the date leaves this string as it was.
     */
    private String lastPurchasedString;
    /**
     * Free strings with no check against any set of values; unitPriceCategory below is the same.
     */
    private String amountCategory;
    private String unitPriceCategory;
    private String prosjektnr;
    /**
     * Null until set, like lastPrice and lastCostPrice.
     */
    private BigDecimal linjerabatt;
    private BigDecimal lastCostPrice;

    public String getAmountCategory() {
        return amountCategory;
    }

    public void setAmountCategory(String amountCategory) {
        this.amountCategory = amountCategory;
    }

    public BigDecimal getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(BigDecimal averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getInvoiceIds() {
        return invoiceIds;
    }

    public void setInvoiceIds(String invoiceIds) {
        this.invoiceIds = invoiceIds;
    }

    public BigDecimal getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(BigDecimal lastPrice) {
        this.lastPrice = lastPrice;
    }

    public BigDecimal getLastPurchasedAmount() {
        return lastPurchasedAmount;
    }

    public void setLastPurchasedAmount(BigDecimal lastPurchasedAmount) {
        this.lastPurchasedAmount = lastPurchasedAmount;
    }

    public Date getLastPurchasedDate() {
        return lastPurchasedDate;
    }

    public void setLastPurchasedDate(Date lastPurchasedDate) {
        this.lastPurchasedDate = lastPurchasedDate;
    }

    public String getLastPurchasedString() {
        return lastPurchasedString;
    }

    public void setLastPurchasedString(String lastPurchasedString) {
        this.lastPurchasedString = lastPurchasedString;
    }

    public int getMerchandiseGroup() {
        return merchandiseGroup;
    }

    public void setMerchandiseGroup(int merchandiseGroup) {
        this.merchandiseGroup = merchandiseGroup;
    }

    public String getMerchandiseGroupIdAndName() {
        return merchandiseGroupIdAndName;
    }

    public void setMerchandiseGroupIdAndName(String merchandiseGroupIdAndName) {
        this.merchandiseGroupIdAndName = merchandiseGroupIdAndName;
    }

    public String getMerchandiseGroupName() {
        return merchandiseGroupName;
    }

    public void setMerchandiseGroupName(String merchandiseGroupName) {
        this.merchandiseGroupName = merchandiseGroupName;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public String getMerchandiseName() {
        return merchandiseName;
    }

    public void setMerchandiseName(String merchandiseName) {
        this.merchandiseName = merchandiseName;
    }

    public BigDecimal getNumbersToPurchase() {
        return numbersToPurchase;
    }

    public void setNumbersToPurchase(BigDecimal numbersToPurchase) {
        this.numbersToPurchase = numbersToPurchase;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public BigDecimal getTotalPurchasedAmount() {
        return totalPurchasedAmount;
    }

    public void setTotalPurchasedAmount(BigDecimal totalPurchasedAmount) {
        this.totalPurchasedAmount = totalPurchasedAmount;
    }

    public String getUnitPriceCategory() {
        return unitPriceCategory;
    }

    public void setUnitPriceCategory(String unitPriceCategory) {
        this.unitPriceCategory = unitPriceCategory;
    }

    public String getProsjektnr() {
        return prosjektnr;
    }

    public void setProsjektnr(String prosjektnr) {
        this.prosjektnr = prosjektnr;
    }

    public BigDecimal getLinjerabatt() {
        return linjerabatt;
    }

    public void setLinjerabatt(BigDecimal linjerabatt) {
        this.linjerabatt = linjerabatt;
    }

    public BigDecimal getLastCostPrice() {
        return lastCostPrice;
    }

    public void setLastCostPrice(BigDecimal lastCostPrice) {
        this.lastCostPrice = lastCostPrice;
    }
    
    

}
