/*
 * Plain mutable holder for one line of an incoming invoice: posting account, VAT code and amounts,
 * period, item references, text and an optional IncommingInvoiceDimensions. Setters store values
 * as given with no checks, so vatAmount, vatPercent and amountIncVat are not kept consistent with
 * one another.
 */
package com.garrevex.olfi.modules.regnskap.services.IncomminInvoice;

import java.math.BigDecimal;

public class IncommingInvoiceExtLine {
	private int accountNumber;
	private int vatCode;
	private int month;
	private int year;
	/**
	 * Held as a String while accountNumber is an int, so the two cannot be compared directly.
	 */
	private String itemAccountNumber;
	private String itemNumber;
	private String externalRef;
	private String text;
	/**
	 * The three amounts start at BigDecimal.ZERO rather than null, so callers can add to them
	 * without a null check until a setter stores null.
	 */
	private BigDecimal vatAmount = BigDecimal.ZERO;
	private BigDecimal vatPercent = BigDecimal.ZERO;
	private BigDecimal amountIncVat = BigDecimal.ZERO;
	/**
	 * Stays null until set, so a line without dimensions returns null from its getter.
	 */
	private IncommingInvoiceDimensions incommingInvoiceDimensions;

	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public int getAccountNumber() {
		return accountNumber;
	}
	
	public void setAccountNumber(int accountNumber) {
		this.accountNumber = accountNumber;
	}
	
	public int getVatCode() {
		return vatCode;
	}
	
	public void setVatCode(int vatCode) {
		this.vatCode = vatCode;
	}
	
	public int getMonth() {
		return month;
	}
	
	public void setMonth(int month) {
		this.month = month;
	}
	
	public int getYear() {
		return year;
	}
	
	public void setYear(int year) {
		this.year = year;
	}
	
	public String getItemAccountNumber() {
		return itemAccountNumber;
	}
	
	public void setItemAccountNumber(String itemAccountNumber) {
		this.itemAccountNumber = itemAccountNumber;
	}
	
	public String getItemNumber() {
		return itemNumber;
	}
	
	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}
	
	public String getExternalRef() {
		return externalRef;
	}
	
	public void setExternalRef(String externalRef) {
		this.externalRef = externalRef;
	}
	
	public BigDecimal getVatAmount() {
		return vatAmount;
	}
	
	public void setVatAmount(BigDecimal vatAmount) {
		this.vatAmount = vatAmount;
	}
	
	public BigDecimal getVatPercent() {
		return vatPercent;
	}
	
	public void setVatPercent(BigDecimal vatPercent) {
		this.vatPercent = vatPercent;
	}
	
	public BigDecimal getAmountIncVat() {
		return amountIncVat;
	}
	
	public void setAmountIncVat(BigDecimal amountIncVat) {
		this.amountIncVat = amountIncVat;
	}
	
	public IncommingInvoiceDimensions getIncommingInvoiceDimensions() {
		return incommingInvoiceDimensions;
	}
	
	public void setIncommingInvoiceDimensions(IncommingInvoiceDimensions incommingInvoiceDimensions) {
		this.incommingInvoiceDimensions = incommingInvoiceDimensions;
	}
}
