/*
 * Holds one product's figures as plain mutable state: an int day count, two Dates, six BigDecimal
 * quantities and a separate varerObject reference, each read and written through a get/set pair
 * with no checks or computation. The class both extends varerObject and holds another one in
 * product, so the inherited fields and the referenced product are independent. Setters keep the
 * passed reference itself, so a Date changed later by the caller shows through the getter.
 */
package com.garrevex.olfi.modules.innkjop.jgroup.report.ui;

import com.garrevex.dataObjects.varerObject;

import java.math.BigDecimal;
import java.util.Date;

public class Analyze extends varerObject {

    /**
     * Null until setProduct runs, and it may point to a different object than this instance's own
     * inherited state.
     */
    private varerObject product;
    /**
     * A primitive, so it reads 0 before any set, and an unset value cannot be told apart from an
     * explicit zero.
     */
    private int deliveryDays;
    private Date purchaseLatestDate;
    private Date purchaseEstimatedLatestDate;
    /**
     * Like the other BigDecimal and Date fields, this stays null until its setter runs, so
     * arithmetic on a getter's result must handle null.
     */
    private BigDecimal inOrderRemainingDaysOfMonth;
    private BigDecimal inOrder;
    private BigDecimal inPurchase;
    private BigDecimal inStock;
    private BigDecimal inOrderLastyear;
    private BigDecimal inStockEstimated;

    public int getDeliveryDays() {
        return deliveryDays;
    }

    public void setDeliveryDays(int deliveryDays) {
        this.deliveryDays = deliveryDays;
    }

    public Date getPurchaseLatestDate() {
        return purchaseLatestDate;
    }

    public void setPurchaseLatestDate(Date purchaseLatestDate) {
        this.purchaseLatestDate = purchaseLatestDate;
    }

    public Date getPurchaseEstimatedLatestDate() {
        return purchaseEstimatedLatestDate;
    }

    public void setPurchaseEstimatedLatestDate(Date purchaseEstimatedLatestDate) {
        this.purchaseEstimatedLatestDate = purchaseEstimatedLatestDate;
    }

    public BigDecimal getInOrderRemainingDaysOfMonth() {
        return inOrderRemainingDaysOfMonth;
    }

    public void setInOrderRemainingDaysOfMonth(BigDecimal inOrderRemainingDaysOfMonth) {
        this.inOrderRemainingDaysOfMonth = inOrderRemainingDaysOfMonth;
    }

    public BigDecimal getInOrder() {
        return inOrder;
    }

    public void setInOrder(BigDecimal inOrder) {
        this.inOrder = inOrder;
    }

    public BigDecimal getInPurchase() {
        return inPurchase;
    }

    public void setInPurchase(BigDecimal inPurchase) {
        this.inPurchase = inPurchase;
    }

    public BigDecimal getInStock() {
        return inStock;
    }

    public void setInStock(BigDecimal inStock) {
        this.inStock = inStock;
    }

    public BigDecimal getInOrderLastyear() {
        return inOrderLastyear;
    }

    public void setInOrderLastyear(BigDecimal inOrderLastyear) {
        this.inOrderLastyear = inOrderLastyear;
    }

    public BigDecimal getInStockEstimated() {
        return inStockEstimated;
    }

    public void setInStockEstimated(BigDecimal inStockEstimated) {
        this.inStockEstimated = inStockEstimated;
    }

    public varerObject getProduct() {
		return product;
	}

	public void setProduct(varerObject product) {
		this.product = product;
	}
}
