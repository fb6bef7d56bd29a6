/*
 * Holds one row of an asset's invoice history as plain mutable fields, each with a getter and
 * setter pair, and does no calculation or validation of its own. Whatever fills the row must set
 * every value it needs, including the combined id-and-name texts and the month strings, because
 * none of them is derived from the other fields. Instances are collected in the history list of
 * AssetRentalRow.
 */
package com.garrevex.olfi.modules.assets.ui.rentainvhist;

import java.math.BigDecimal;
import java.util.Date;

public class AssetInvoiceHistoryRow {

	/**
	 * Unset int fields such as this one, headId, voucherId and journalId read as 0, so a 0 cannot
	 * be told apart from a value that was never assigned.
	 */
	private int id;
	private String assetId;
	private String assetName;
	/**
	 * Stored independently of assetId and assetName, so changing either of those does not refresh
	 * this text and callers must update both; the same holds for the customer, user and department
	 * combined fields.
	 */
	private String assetIdAndName;
	
	private String userId;
	private String userName;
	
	private String customerId;
	private String customerName;
	private String customerIdAndName;
	private String userIdAndName;
	
	private String departmentId;
	private String departmentName;
	private String departmentIdAndName;
	
	/**
	 * The Date setters keep the caller's Date instance rather than a copy, so mutating that object
	 * later also changes this row.
	 */
	private Date rentedOutFromDate;
	private Date rentedOutToDate;
	
	/**
	 * Month strings sit beside the dates and are never computed from them here, so a row whose
	 * dates change needs its month strings set again to stay consistent.
	 */
	private String rentedOutFromMonth;
	private String rentedOutToMonth;
	
	/**
	 * A BigDecimal, unlike the int day count in AssetRentalRow, so this row can carry a fractional
	 * number of days; it is null until set, like every BigDecimal, Date and String field here.
	 */
	private BigDecimal rentedNumberOfDays;
	
	private int headId;
	
	private Date orderCreatedDate;
	private String orderCreatedDateMonth;
	
	private BigDecimal amount;

	/**
	 * Both flags are false on a new row until set.
	 */
	private boolean turnedIn;
	private boolean recharged;
	
	private int anleggsregisterutleieid;
	private int voucherId;
	private int journalId;
	
	/**
	 * Stored separately from amount; this class does not check that amount equals unitPrice times
	 * the day count.
	 */
	private BigDecimal unitPrice;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public String getAssetName() {
		return assetName;
	}

	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	public String getAssetIdAndName() {
		return assetIdAndName;
	}

	public void setAssetIdAndName(String assetIdAndName) {
		this.assetIdAndName = assetIdAndName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getUserIdAndName() {
		return userIdAndName;
	}

	public void setUserIdAndName(String userIdAndName) {
		this.userIdAndName = userIdAndName;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getDepartmentIdAndName() {
		return departmentIdAndName;
	}

	public void setDepartmentIdAndName(String departmentIdAndName) {
		this.departmentIdAndName = departmentIdAndName;
	}

	public Date getRentedOutFromDate() {
		return rentedOutFromDate;
	}

	public void setRentedOutFromDate(Date rentedOutFromDate) {
		this.rentedOutFromDate = rentedOutFromDate;
	}

	public Date getRentedOutToDate() {
		return rentedOutToDate;
	}

	public void setRentedOutToDate(Date rentedOutToDate) {
		this.rentedOutToDate = rentedOutToDate;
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

	public BigDecimal getRentedNumberOfDays() {
		return rentedNumberOfDays;
	}

	public void setRentedNumberOfDays(BigDecimal rentedNumberOfDays) {
		this.rentedNumberOfDays = rentedNumberOfDays;
	}

	public int getHeadId() {
		return headId;
	}

	public void setHeadId(int headId) {
		this.headId = headId;
	}

	public Date getOrderCreatedDate() {
		return orderCreatedDate;
	}

	public void setOrderCreatedDate(Date orderCreatedDate) {
		this.orderCreatedDate = orderCreatedDate;
	}

	public String getOrderCreatedDateMonth() {
		return orderCreatedDateMonth;
	}

	public void setOrderCreatedDateMonth(String orderCreatedDateMonth) {
		this.orderCreatedDateMonth = orderCreatedDateMonth;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public boolean isTurnedIn() {
		return turnedIn;
	}

	public void setTurnedIn(boolean turnedIn) {
		this.turnedIn = turnedIn;
	}

	public boolean isRecharged() {
		return recharged;
	}

	public void setRecharged(boolean recharged) {
		this.recharged = recharged;
	}

	public int getAnleggsregisterutleieid() {
		return anleggsregisterutleieid;
	}

	public void setAnleggsregisterutleieid(int anleggsregisterutleieid) {
		this.anleggsregisterutleieid = anleggsregisterutleieid;
	}

	public String getCustomerIdAndName() {
		return customerIdAndName;
	}

	public void setCustomerIdAndName(String customerIdAndName) {
		this.customerIdAndName = customerIdAndName;
	}

	public int getVoucherId() {
		return voucherId;
	}

	public void setVoucherId(int voucherId) {
		this.voucherId = voucherId;
	}

	public int getJournalId() {
		return journalId;
	}

	public void setJournalId(int journalId) {
		this.journalId = journalId;
	}

	public BigDecimal getUnitPrice() {
		return unitPrice;
	}
	
	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}
}
