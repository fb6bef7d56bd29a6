/*
 * Plain mutable holder for one incoming invoice's header values (supplier ids, voucher, period,
 * dates, references, total) and its list of IncommingInvoiceExtLine rows. It has no logic or
 * validation: each setter stores its argument as given and each getter returns the stored value.
 * Numeric fields start at 0, String and Date fields at null, amountIncVat at BigDecimal.ZERO and
 * enableRemit at true, so a caller only sets what differs.
 */
package com.garrevex.olfi.modules.regnskap.services.IncomminInvoice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IncommingInvoiceExt {
	private int InternalSupplyerID;
	private int invoiceType;
	private int voucherNumber;
	private int month;
	private int year;
	private String invoiceNumber;
	private String SupplyerOrganizationNumber;
	private String documentPath;
	private String documentId;
	private String kid;
	private String text;
	private String externalRef;
	private Date InvoiceDate = null;
	private Date dueDate = null;
    /**
     * Nothing here ties this total to the sum of the lines' amounts; it holds whatever the caller
     * last set.
     */
    private BigDecimal amountIncVat = BigDecimal.ZERO;
	private boolean enableRemit = true;
	/**
	 * Starts as an empty ArrayList so a fresh invoice can take lines through the getter without a
	 * null check.
	 */
	private List<IncommingInvoiceExtLine> incommingInvoiceExtLines = new ArrayList<IncommingInvoiceExtLine>();

	public String getExternalRef() {
		return externalRef;
	}
	
	public void setExternalRef(String externalRef) {
		this.externalRef = externalRef;
	}
	
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public String getKid() {
		return kid;
	}
	
	public void setKid(String kid) {
		this.kid = kid;
	}
	
	public int getInternalSupplyerID() {
		return InternalSupplyerID;
	}
	/**
	 * The field starts with a capital letter and the parameter with a lower-case one, so the plain
	 * assignment hits the field; renaming either to match the other would need this. to keep
	 * working.
	 */
	public void setInternalSupplyerID(int internalSupplyerID) {
		InternalSupplyerID = internalSupplyerID;
	}
	public int getVoucherNumber() {
		return voucherNumber;
	}
	public void setVoucherNumber(int voucherNumber) {
		this.voucherNumber = voucherNumber;
	}
	public int getInvoiceType() {
		return invoiceType;
	}
	public void setInvoiceType(int invoiceType) {
		this.invoiceType = invoiceType;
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
	public String getInvoiceNumber() {
		return invoiceNumber;
	}
	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}
	public String getSupplyerOrganizationNumber() {
		return SupplyerOrganizationNumber;
	}
	public void setSupplyerOrganizationNumber(String supplyerOrganizationNumber) {
		SupplyerOrganizationNumber = supplyerOrganizationNumber;
	}
	public String getDocumentPath() {
		return documentPath;
	}
	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}
	public String getDocumentId() {
		return documentId;
	}
	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}
	public Date getInvoiceDate() {
		return InvoiceDate;
	}
	public void setInvoiceDate(Date invoiceDate) {
		InvoiceDate = invoiceDate;
	}
	public Date getDueDate() {
		return dueDate;
	}
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
	public BigDecimal getAmountIncVat() {
		return amountIncVat;
	}
	public void setAmountIncVat(BigDecimal amountIncVat) {
		this.amountIncVat = amountIncVat;
	}
	public boolean isEnableRemit() {
		return enableRemit;
	}
	public void setEnableRemit(boolean enableRemit) {
		this.enableRemit = enableRemit;
	}
	/**
	 * Returns the live list, not a copy: adding to or clearing the result changes this invoice's
	 * lines.
	 */
	public List<IncommingInvoiceExtLine> getIncommingInvoiceExtLines() {
		return incommingInvoiceExtLines;
	}
	/**
	 * Keeps the given reference; passing null replaces the empty default and makes the getter
	 * return null.
	 */
	public void setIncommingInvoiceExtLines(List<IncommingInvoiceExtLine> incommingInvoiceExtLines) {
		this.incommingInvoiceExtLines = incommingInvoiceExtLines;
	}

}
