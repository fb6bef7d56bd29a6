/*
 * Mutable bean for one row of a customer's purchase history: item identifiers, price and quantity
 * figures, group labels and display strings. Its getters and setters store and return values with
 * no checks and no derived results, so whoever fills a row must keep related fields consistent. In
 * the order history dialog, rows come from the history table. merchandiseId feeds the stock pane
 * and new order lines, and numbersToPurchase decides which rows become order lines.
 */
package com.garrevex.olfi.modules.ordre.orderhistory;

import java.math.BigDecimal;
import java.util.Date;

public class OrderHistoryObject {

	private String merchandiseId;
	private String merchandiseName;
	private String orderIds;
	private String invoiceIds;
	/**
	 * Starts at zero rather than null, so a row whose average was never set still reads as a
	 * number.
	 */
	private BigDecimal averagePrice = BigDecimal.ZERO;
	/**
	 * lastPrice, lastPurchasedDate and lastPurchasedAmount start as null until a setter fills
	 * them, unlike the zero-initialised amounts.
	 */
	private BigDecimal lastPrice;
	private Date lastPurchasedDate;
	private BigDecimal lastPurchasedAmount;
	private BigDecimal totalPurchasedAmount = BigDecimal.ZERO;
	/**
	 * Zero by default means the row is not picked. The dialog's add-to-order step makes an order
	 * line only from rows where this is non-null and numerically non-zero, and uses it as the line
	 * quantity.
	 */
	private BigDecimal numbersToPurchase = BigDecimal.ZERO;
	/**
	 * A primitive int, so an unset group reads as 0, not null.
	 */
	private int merchandiseGroup;
	private String merchandiseGroupName;
	/**
	 * Stored as given and never built from merchandiseGroup and merchandiseGroupName, so nothing
	 * keeps the three in step.
	 */
	private String merchandiseGroupIdAndName;
	private String lastPurchasedString;
	private String amountCategory;
	private String unitPriceCategory;
	private String prosjektnr;
	private BigDecimal linjerabatt;

	public String getAmountCategory() {
		return amountCategory;
	}

	public void setAmountCategory(String amountCategory) {
		this.amountCategory = amountCategory;
	}

	public BigDecimal getAveragePrice() {
		return averagePrice;
	}

	/**
	 * Accepts null, which replaces the zero default; callers reading the average then have to
	 * handle null themselves.
	 */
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

	/**
	 * This id becomes the order line's item id and is passed to the stock pane when the row is
	 * selected.
	 */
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

	/**
	 * A null here overrides the zero default; the dialog skips null rows, so null and zero both
	 * leave the row out of the order.
	 */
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

}
