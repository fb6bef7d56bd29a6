/*
 * Holds the values shown for one asset in a return list, optionally tied in master to the rental
 * record it came from. Most accessors just store and return a field. The setters for billing days,
 * day price, billing amount, note, from date and to date also fire a property change through the
 * shared ObservableSupport, so bound views update only for those six. Listeners join and leave
 * through the Observable methods, which forward to that same support object.
 */
package com.garrevex.olfi.modules.assets.ui.rent.returnasset;

import com.jgoodies.binding.beans.Observable;
import com.garrevex.core.util.ObservableSupport;
import com.garrevex.dataObjects.anleggsregisterutleieObject;

import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Date;

public class ReturnAssetRow implements Observable {
	
	/**
	 * Set only by the one-argument constructor; it stays null when the no-argument constructor is
	 * used.
	 */
	public anleggsregisterutleieObject master;
	
	private Date fromDate;
	private Date lastInvoiceDate;
	private Date toDate;
	private Date fromDateContract;
	private Date toDateContract;

	private String assetId;
	private String assetName;
	private String assetIdAndName;
	
	private String rentedToId;
	private String rentedToName;
	private String rentedToIdAndName;
	
	/**
	 * Plain stored counts: nothing in this class derives one from another or from the dates.
	 */
	private int expectedDays;
	private int billedDays;
	private int remainingDays;
	private int dayDifference;
	private int billingDays;
	
	private BigDecimal rentalDayPrice;
	private BigDecimal billingAmount;
	
	private String rentalNote;
	
	public ReturnAssetRow() {
	}
	
	public ReturnAssetRow(anleggsregisterutleieObject master) {
		this.master = master;
	}
	
	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(final String assetId) {
		this.assetId = assetId;
	}

	public String getAssetName() {
		return assetName;
	}

	public void setAssetName(final String assetName) {
		this.assetName = assetName;
	}

	public String getAssetIdAndName() {
		return assetIdAndName;
	}

	public void setAssetIdAndName(final String assetIdAndName) {
		this.assetIdAndName = assetIdAndName;
	}

	public String getRentedToId() {
		return rentedToId;
	}

	public void setRentedToId(final String rentedToId) {
		this.rentedToId = rentedToId;
	}

	public String getRentedToName() {
		return rentedToName;
	}

	public void setRentedToName(final String rentedToName) {
		this.rentedToName = rentedToName;
	}

	public String getRentedToIdAndName() {
		return rentedToIdAndName;
	}

	public void setRentedToIdAndName(final String rentedToIdAndName) {
		this.rentedToIdAndName = rentedToIdAndName;
	}

	public int getExpectedDays() {
		return expectedDays;
	}

	public void setExpectedDays(final int expectedDays) {
		this.expectedDays = expectedDays;
	}

	public int getBilledDays() {
		return billedDays;
	}

	public void setBilledDays(final int billedDays) {
		this.billedDays = billedDays;
	}

	public int getRemainingDays() {
		return remainingDays;
	}

	public void setRemainingDays(final int remainingDays) {
		this.remainingDays = remainingDays;
	}

	public int getDayDifference() {
		return dayDifference;
	}

	public void setDayDifference(final int dayDifference) {
		this.dayDifference = dayDifference;
	}

	public int getBillingDays() {
		return billingDays;
	}

	public void setBillingDays(final int billingDays) {
		final Object oldValue = this.billingDays;
		this.billingDays = billingDays;
		// Property names are fired capitalised, e.g. "BillingDays", so a listener or binding must
		// use that exact spelling; the int values arrive boxed as Integer.
		obsSupport.firePropertyChange(this, "BillingDays", oldValue, billingDays);
	}

	public BigDecimal getRentalDayPrice() {
		return rentalDayPrice;
	}

	public void setRentalDayPrice(final BigDecimal rentalDayPrice) {
		final Object oldValue = this.rentalDayPrice;
		this.rentalDayPrice = rentalDayPrice;
		obsSupport.firePropertyChange(this, "RentalDayPrice", oldValue, rentalDayPrice);
	}

	public BigDecimal getBillingAmount() {
		return billingAmount;
	}

	public void setBillingAmount(final BigDecimal billingAmount) {
		final Object oldValue = this.billingAmount;
		this.billingAmount = billingAmount;
		obsSupport.firePropertyChange(this, "BillingAmount", oldValue, billingAmount);
	}

	public String getRentalNote() {
		return rentalNote;
	}

	public void setRentalNote(final String rentalNote) {
		final Object oldValue = this.rentalNote;
		this.rentalNote = rentalNote;
		obsSupport.firePropertyChange(this, "RentalNote", oldValue, rentalNote);
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(final Date fromDate) {
		final Object oldValue = this.fromDate;
		this.fromDate = fromDate;
		obsSupport.firePropertyChange(this, "FromDate", oldValue, fromDate);
	}

	@Override
	public void addPropertyChangeListener(final PropertyChangeListener pl) {
		// Listeners get events only from the six firing setters; changes to the asset, rented-to,
		// day-count and contract fields go unannounced.
		obsSupport.addPropertyChangeListener(pl);
	}

	@Override
	public void removePropertyChangeListener(final PropertyChangeListener pl) {
		obsSupport.removePropertyChangeListener(pl);
	}

	public Date getLastInvoiceDate() {
		return lastInvoiceDate;
	}

	public void setLastInvoiceDate(final Date lastInvoiceDate) {
		// Not announced to listeners, unlike the from and to dates.
		this.lastInvoiceDate = lastInvoiceDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(final Date toDate) {
		final Object oldValue = this.toDate;
		this.toDate = toDate;
		obsSupport.firePropertyChange(this, "ToDate", oldValue, toDate);
	}

	public Date getFromDateContract() {
		return fromDateContract;
	}

	public void setFromDateContract(final Date fromDateContract) {
		this.fromDateContract = fromDateContract;
	}

	public Date getToDateContract() {
		return toDateContract;
	}

	public void setToDateContract(final Date toDateContract) {
		this.toDateContract = toDateContract;
	}

	/**
	 * Field initialisers run before any constructor body, so the support exists before any setter
	 * can fire, even though it is declared last.
	 */
	protected final ObservableSupport obsSupport = new ObservableSupport();
}
