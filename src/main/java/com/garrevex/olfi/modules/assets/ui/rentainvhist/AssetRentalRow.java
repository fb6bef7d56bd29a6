/*
 * Extends anleggsregisterutleieObject with display-ready strings, month labels, day counts, an
 * earlier-invoiced total and a list of AssetInvoiceHistoryRow entries. The added fields are plain
 * getter and setter pairs with no computation, so the code that fills a row decides how they
 * relate to the inherited data. The constructor seeds an empty history list so callers can add
 * entries without a null check.
 */
package com.garrevex.olfi.modules.assets.ui.rentainvhist;

import com.garrevex.dataObjects.anleggsregisterutleieObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AssetRentalRow extends anleggsregisterutleieObject {

	/**
	 * The combined id-and-name texts are set directly and never built here, so they can go stale
	 * if the values they describe change.
	 */
	private String assetIdAndName;
	private String customerIdAndName;
	private String userIdAndName;
	private String departmentIdAndName;
	private String projectIdAndName;
	
	private String rentedOutFromMonth;
	private String rentedOutToMonth;
	
	/**
	 * The expected month strings and expected day count are separate values kept beside the actual
	 * ones; nothing here compares them or derives one set from the other.
	 */
	private String expectedRentedOutFromMonth;
	private String expectedRentedOutToMonth;
	
	/**
	 * An int here, while AssetInvoiceHistoryRow keeps its day count as BigDecimal, so moving a
	 * value between the two needs a conversion and drops any fraction.
	 */
	private int rentedNumberOfDays;
	private int expectgedRentedNumberOfDays;
	
	/**
	 * Null until set; nothing here sums the history rows into it.
	 */
	private BigDecimal invoicedEarlier;
	
	private List<AssetInvoiceHistoryRow> historyRows;
	
	public AssetRentalRow(){
		historyRows = new ArrayList<AssetInvoiceHistoryRow>();
	}
	
	public String getAssetIdAndName() {
		return assetIdAndName;
	}

	public void setAssetIdAndName(String assetIdAndName) {
		this.assetIdAndName = assetIdAndName;
	}

	public String getCustomerIdAndName() {
		return customerIdAndName;
	}

	public void setCustomerIdAndName(String customerIdAndName) {
		this.customerIdAndName = customerIdAndName;
	}

	public String getUserIdAndName() {
		return userIdAndName;
	}

	public void setUserIdAndName(String userIdAndName) {
		this.userIdAndName = userIdAndName;
	}

	public String getDepartmentIdAndName() {
		return departmentIdAndName;
	}

	public void setDepartmentIdAndName(String departmentIdAndName) {
		this.departmentIdAndName = departmentIdAndName;
	}

	public String getRentedOutFromMonth() {
		return rentedOutFromMonth;
	}

	public void setRentedOutFromMonth(String rentedOutFromMonth) {
		this.rentedOutFromMonth = rentedOutFromMonth;
	}

	public String getRentedOutToMonth() {
		return rentedOutToMonth;
	}

	public void setRentedOutToMonth(String rentedOutToMonth) {
		this.rentedOutToMonth = rentedOutToMonth;
	}

	public int getRentedNumberOfDays() {
		return rentedNumberOfDays;
	}

	public void setRentedNumberOfDays(int rentedNumberOfDays) {
		this.rentedNumberOfDays = rentedNumberOfDays;
	}

	public String getExpectedRentedOutFromMonth() {
		return expectedRentedOutFromMonth;
	}

	public void setExpectedRentedOutFromMonth(String expectedRentedOutFromMonth) {
		this.expectedRentedOutFromMonth = expectedRentedOutFromMonth;
	}

	public String getExpectedRentedOutToMonth() {
		return expectedRentedOutToMonth;
	}

	public void setExpectedRentedOutToMonth(String expectedRentedOutToMonth) {
		this.expectedRentedOutToMonth = expectedRentedOutToMonth;
	}

	public int getExpectgedRentedNumberOfDays() {
		return expectgedRentedNumberOfDays;
	}

	public void setExpectgedRentedNumberOfDays(int expectgedRentedNumberOfDays) {
		this.expectgedRentedNumberOfDays = expectgedRentedNumberOfDays;
	}

	public String getProjectIdAndName() {
		return projectIdAndName;
	}

	public void setProjectIdAndName(String projectIdAndName) {
		this.projectIdAndName = projectIdAndName;
	}

	public BigDecimal getInvoicedEarlier() {
		return invoicedEarlier;
	}

	public void setInvoicedEarlier(BigDecimal invoicedEarlier) {
		this.invoicedEarlier = invoicedEarlier;
	}

	/**
	 * Returns the live list, not a copy, so entries added through it belong to this row.
	 */
	public List<AssetInvoiceHistoryRow> getHistoryRows() {
		return historyRows;
	}

	/**
	 * Stores the list reference as given; passing null makes later getHistoryRows calls return
	 * null.
	 */
	public void setHistoryRows(List<AssetInvoiceHistoryRow> historyRows) {
		this.historyRows = historyRows;
	}
	
	
}
