/*
 * Holds one merchandise item together with four stock and sales figures: storage count, storage
 * count with purchases and orders, total sold this year, and not received but sold. Only the item
 * is fixed at construction. Each figure stays null until its setter is called. VariantRow keeps a
 * list of these holders and, for each cell, returns either the item or one of the figures,
 * depending on its render type.
 */
package com.garrevex.olfi.modules.varer.variant.table;

import com.garrevex.dataObjects.varerObject;

import java.math.BigDecimal;

public class MerchandiseStatus {
	private final varerObject merchandise;
	/**
	 * Null until setStorageCount runs; VariantRow passes a null figure straight through to the
	 * cell, which then shows nothing.
	 */
	private BigDecimal storageCount;
	private BigDecimal storageCountWithPurchasedAndOrders;
	
	private BigDecimal totalSoldThisYear;
	private BigDecimal notReceivedButSold;
	
	public MerchandiseStatus(varerObject merchandise){
		this.merchandise = merchandise;
	}
	public BigDecimal getStorageCount() {
		return storageCount;
	}
	public void setStorageCount(BigDecimal storageCount) {
		this.storageCount = storageCount;
	}
	public BigDecimal getTotalSoldThisYear() {
		return totalSoldThisYear;
	}
	public void setTotalSoldThisYear(BigDecimal totalSoldThisYear) {
		this.totalSoldThisYear = totalSoldThisYear;
	}
	public varerObject getMerchandise() {
		return merchandise;
	}
	public BigDecimal getNotReceivedButSold() {
		return notReceivedButSold;
	}
	public void setNotReceivedButSold(BigDecimal notReceivedButSold) {
		this.notReceivedButSold = notReceivedButSold;
	}
	public BigDecimal getStorageCountWithPurchasedAndOrders() {
		return storageCountWithPurchasedAndOrders;
	}
	public void setStorageCountWithPurchasedAndOrders(
			BigDecimal storageCountWithPurchasedAndOrders) {
		this.storageCountWithPurchasedAndOrders = storageCountWithPurchasedAndOrders;
	}

}
