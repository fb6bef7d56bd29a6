/*
 * Holds one row of the storage report. It extends the merchandise object, whose bean properties
 * are copied in through setTemplate, and adds storage and location identity, combined id-and-name
 * labels, and count/value totals for stock, orders, purchases and sales. It also holds its own
 * min, max and order amount, which StorageReportComponent overwrites when the matching ordering
 * row is edited. The two lists of records are created once per row and filled in place by whoever
 * receives them through their getters.
 */
package com.garrevex.olfi.modules.varer.report.storagereport;

import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varefifohistorikkObject;
import com.garrevex.dataObjects.varerObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;

/***
 * 
 * Bruker egenskapene fra varerObject
 * 
 *
 */
public class StorageReportRow extends varerObject {
	/**
	 * These combined id-and-name strings are kept apart from the ids and names themselves, so each
	 * must be set on its own.
	 */
	private String merchandiseGroupIdAndName;
	private int storageId;
	private String storageName;
	private String storageIdAndName;
	private int locationId;
	private String locationName;
	private String locationIdAndName;
	
	private String merchandiseIdAndName;

	/**
	 * Each measure comes as a count and value pair. They are null until set, so readers must allow
	 * for null.
	 */
	private BigDecimal totalStorageCount;
	private BigDecimal totalStorageValue;
	private BigDecimal orderTotalCount;
	private BigDecimal orderTotalValue;

	private BigDecimal orderReservedCount;
	private BigDecimal orderReservedValue;
	private BigDecimal orderShippedCount;
	private BigDecimal orderShippedValue;
	private BigDecimal orderAvailableCount;
	private BigDecimal orderAvailableValue;
	private BigDecimal purchaseReservedCount;
	private BigDecimal purchaseReservedValue;
	private BigDecimal purchaseFreeCount;
	private BigDecimal purchaseFreeValue;
	private BigDecimal purchaseTotalCount;
	private BigDecimal purchaseTotalValue;
	private BigDecimal soldLastYearCount;
	private BigDecimal soldLastYearValue;
	private BigDecimal soldThisYearCount;
	private BigDecimal soldThisYearValue;
	/**
	 * Held in this class and not in the superclass, because the matching setters below are
	 * overridden without calling super. They start at 0.
	 */
	private int minbestilling=0;
	private int maxbestilling=0;
	private int bestillantall=0;

	/**
	 * Final and created in the no-arg constructor, so each row owns its two lists for its whole
	 * life.
	 */
	private final List<varefifoObject> activeRecordsUsed;
	private final List<varefifohistorikkObject> historyRecordsUsed;
	
	public StorageReportRow() {
		activeRecordsUsed = new ArrayList<varefifoObject>();
		historyRecordsUsed = new ArrayList<varefifohistorikkObject>();
	}
	
	/**
	 * Calls this() first so the lists exist before any properties are copied in.
	 */
	public StorageReportRow(varerObject template) {
		this();
		setTemplate(template);
	}

	public int getStorageId() {
		return storageId;
	}

	public void setStorageId(int storageId) {
		this.storageId = storageId;
	}

	public String getStorageName() {
		return storageName;
	}

	public void setStorageName(String storageName) {
		this.storageName = storageName;
	}

	public String getStorageIdAndName() {
		return storageIdAndName;
	}

	public void setStorageIdAndName(String storageIdAndName) {
		this.storageIdAndName = storageIdAndName;
	}

	public int getLocationId() {
		return locationId;
	}

	public void setLocationId(int locationId) {
		this.locationId = locationId;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getLocationIdAndName() {
		return locationIdAndName;
	}

	public void setLocationIdAndName(String locationIdAndName) {
		this.locationIdAndName = locationIdAndName;
	}

	public BigDecimal getTotalStorageCount() {
		return totalStorageCount;
	}

	public void setTotalStorageCount(BigDecimal totalStorageCount) {
		this.totalStorageCount = totalStorageCount;
	}

	public BigDecimal getTotalStorageValue() {
		return totalStorageValue;
	}

	public void setTotalStorageValue(BigDecimal totalStorageValue) {
		this.totalStorageValue = totalStorageValue;
	}

	public BigDecimal getOrderReservedCount() {
		return orderReservedCount;
	}

	public void setOrderReservedCount(BigDecimal orderReservedCount) {
		this.orderReservedCount = orderReservedCount;
	}

	public BigDecimal getOrderReservedValue() {
		return orderReservedValue;
	}

	public void setOrderReservedValue(BigDecimal orderReservedValue) {
		this.orderReservedValue = orderReservedValue;
	}

	public BigDecimal getOrderShippedCount() {
		return orderShippedCount;
	}

	public void setOrderShippedCount(BigDecimal orderShippedCount) {
		this.orderShippedCount = orderShippedCount;
	}

	public BigDecimal getOrderShippedValue() {
		return orderShippedValue;
	}

	public void setOrderShippedValue(BigDecimal orderShippedValue) {
		this.orderShippedValue = orderShippedValue;
	}

	public BigDecimal getOrderAvailableCount() {
		return orderAvailableCount;
	}

	public void setOrderAvailableCount(BigDecimal orderAvailableCount) {
		this.orderAvailableCount = orderAvailableCount;
	}

	public BigDecimal getOrderAvailableValue() {
		return orderAvailableValue;
	}

	public void setOrderAvailableValue(BigDecimal orderAvailableValue) {
		this.orderAvailableValue = orderAvailableValue;
	}

	public BigDecimal getPurchaseReservedCount() {
		return purchaseReservedCount;
	}

	public void setPurchaseReservedCount(BigDecimal purchaseReservedCount) {
		this.purchaseReservedCount = purchaseReservedCount;
	}

	public BigDecimal getPurchaseReservedValue() {
		return purchaseReservedValue;
	}

	public void setPurchaseReservedValue(BigDecimal purchaseReservedValue) {
		this.purchaseReservedValue = purchaseReservedValue;
	}

	public BigDecimal getPurchaseFreeCount() {
		return purchaseFreeCount;
	}

	public void setPurchaseFreeCount(BigDecimal purchaseFreeCount) {
		this.purchaseFreeCount = purchaseFreeCount;
	}

	public BigDecimal getPurchaseFreeValue() {
		return purchaseFreeValue;
	}

	public void setPurchaseFreeValue(BigDecimal purchaseFreeValue) {
		this.purchaseFreeValue = purchaseFreeValue;
	}

	public BigDecimal getPurchaseTotalCount() {
		return purchaseTotalCount;
	}

	public void setPurchaseTotalCount(BigDecimal purchaseTotalCount) {
		this.purchaseTotalCount = purchaseTotalCount;
	}

	public BigDecimal getPurchaseTotalValue() {
		return purchaseTotalValue;
	}

	public void setPurchaseTotalValue(BigDecimal purchaseTotalValue) {
		this.purchaseTotalValue = purchaseTotalValue;
	}

	public BigDecimal getSoldLastYearCount() {
		return soldLastYearCount;
	}

	public void setSoldLastYearCount(BigDecimal soldLastYearCount) {
		this.soldLastYearCount = soldLastYearCount;
	}

	public BigDecimal getSoldThisYearCount() {
		return soldThisYearCount;
	}

	public void setSoldThisYearCount(BigDecimal soldThisYearCount) {
		this.soldThisYearCount = soldThisYearCount;
	}

	public String getMerchandiseIdAndName() {
		return merchandiseIdAndName;
	}

	public void setMerchandiseIdAndName(String merchandiseIdAndName) {
		this.merchandiseIdAndName = merchandiseIdAndName;
	}

	public BigDecimal getSoldLastYearValue() {
		return soldLastYearValue;
	}

	public void setSoldLastYearValue(BigDecimal soldLastYearValue) {
		this.soldLastYearValue = soldLastYearValue;
	}

	public BigDecimal getSoldThisYearValue() {
		return soldThisYearValue;
	}

	public void setSoldThisYearValue(BigDecimal soldThisYearValue) {
		this.soldThisYearValue = soldThisYearValue;
	}

	/**
	 * Returns the row's own list, not a copy, so adding to it changes this row.
	 */
	public List<varefifoObject> getActiveRecordsUsed() {
		return activeRecordsUsed;
	}

	/**
	 * Like the active list, this returns the live list that the row owns.
	 */
	public List<varefifohistorikkObject> getHistoryRecordsUsed() {
		return historyRecordsUsed;
	}

	public String getMerchandiseGroupIdAndName() {
		return merchandiseGroupIdAndName;
	}

	public void setMerchandiseGroupIdAndName(String merchandiseGroupIdAndName) {
		this.merchandiseGroupIdAndName = merchandiseGroupIdAndName;
	}

	public BigDecimal getOrderTotalCount() {
		return orderTotalCount;
	}

	public void setOrderTotalCount(BigDecimal orderTotalCount) {
		this.orderTotalCount = orderTotalCount;
	}

	public BigDecimal getOrderTotalValue() {
		return orderTotalValue;
	}

	public void setOrderTotalValue(BigDecimal orderTotalValue) {
		this.orderTotalValue = orderTotalValue;
	}

	/**
	 * Copies the bean properties of the given merchandise into this row.
	 * 
	 * @param template
	 */
	public void setTemplate(varerObject template) {
		// copyProperties copies each property that can be read on the template and written on this
		// row. Because the min, max and order amount setters are overridden, copied values for
		// those go into this class's fields.
		try {
			PropertyUtils.copyProperties(this, template);
		} catch (Exception e) {
			// Any failure to copy is rethrown unchecked with the original cause, so constructing
			// from a template either copies everything or fails.
			throw new RuntimeException("Could not copy properties", e);
		}

	}

	public int getMinbestilling() {
		return minbestilling;
	}
	/**
	 * Does not call super, so the superclass's own setter never sees the value; only this class's
	 * getter returns it.
	 */
	@Override
	public void setMinbestilling(int min) {
		this.minbestilling=min;
	}

	public int getMaxbestilling() {
		return maxbestilling;
	}
	/**
	 * Like setMinbestilling, it stores the value only in this row's field.
	 */
	@Override
	public void setMaxbestilling(int max) {
		this.maxbestilling=max;
	}

	public int getBestillantall() {
		return bestillantall;
	}
	/**
	 * Written together with min and max when an ordering row is edited, and read back through
	 * getBestillantall.
	 */
	@Override
	public void setBestillantall(int best) {
		this.bestillantall=best;
	}
	
}
