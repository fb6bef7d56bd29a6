/*
 * Mutable holder for one imported invoice or order. It keeps identifiers, type and status enums,
 * eight Company roles, order references, discounts, dates, currency, and lists of order lines,
 * attachments and import warnings. Scalar fields stay null until set, and no method validates or
 * derives anything. Each list starts as an empty ArrayList. Its getter returns that live list, its
 * add method appends to it, and its setter swaps in the caller's list, so every holder of a
 * reference shares the same contents.
 */
package com.garrevex.olfi.modules.importer.datawrappers;

import com.garrevex.olfi.modules.importer.datawrappers.enums.InvoiceType;
import com.garrevex.olfi.modules.importer.datawrappers.enums.Status;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Order {
	/**
	 * Reached only through getInvoiceId and setInvoiceId; the capitalised field name stays hidden
	 * behind them.
	 */
	private String InvoiceId = null;
	private String kidNumber = null;
	/**
	 * Null means not yet set; readers must handle it alongside CREDIT_NOTE and INVOICE.
	 */
	private InvoiceType invoiceType = null;
	private Status status = null;
	/**
	 * The eight Company roles are independent references, so one Company instance may fill several
	 * roles and nothing checks for that.
	 */
	private Company supplier = null;
	private Company invoiceIssuer = null;
	private Company buyer = null;
	private Company orderedBy = null;
	private Company deliveryRecepient = null;
	private Company ultimateCustomer = null;
	private Company shippedFrom = null;
	private Company factoringCompany = null;
	
	private String buyersOrderNumber = null;
	private Date buyersOrderDate = null;
	private String suppliersOrderNumber = null;
	/**
	 * Amount and percentage are stored side by side. Nothing here computes one from the other or
	 * checks that they agree, and either may stay null.
	 */
	private BigDecimal discountAmount = null;
	private BigDecimal discountPercentage = null;
	private Date deliveryDate = null;
	/**
	 * Starts empty rather than null, so addOrderLine works on a fresh Order.
	 */
	private List<OrderLine> orderLine = new ArrayList<OrderLine>();
	private List<Attachment> attachment = new ArrayList<Attachment>();
	private String description = null;
	private String projectCode = null;
	private String deliveryTerms = null;
	private Date dueDate = null;
	private String currency = null;
	
	//Other constructs
	private List<String> importWarning = new ArrayList<String>();

	
	/**
	 * Returns the live list, so changes made by the caller show up in this Order.
	 */
	public List<Attachment> getAttachment() {
		return attachment;
	}

	/**
	 * Replaces the list reference. A null here makes a later addAttachment throw
	 * NullPointerException.
	 */
	public void setAttachment(List<Attachment> attachment) {
		this.attachment = attachment;
	}
	
	public Company getBuyer() {
		return buyer;
	}
	public void setBuyer(Company buyer) {
		this.buyer = buyer;
	}
	public Date getBuyersOrderDate() {
		return buyersOrderDate;
	}
	public void setBuyersOrderDate(Date buyersOrderDate) {
		this.buyersOrderDate = buyersOrderDate;
	}

	public String getBuyersOrderNumber() {
		return buyersOrderNumber;
	}
	public void setBuyersOrderNumber(String buyersOrderNumber) {
		this.buyersOrderNumber = buyersOrderNumber;
	}
	public Company getDeliveryRecepient() {
		return deliveryRecepient;
	}
	public void setDeliveryRecepient(Company deliveryRecepient) {
		this.deliveryRecepient = deliveryRecepient;
	}
	public BigDecimal getDiscountAmount() {
		return discountAmount;
	}
	public void setDiscountAmount(BigDecimal discountAmount) {
		this.discountAmount = discountAmount;
	}
	public BigDecimal getDiscountPercentage() {
		return discountPercentage;
	}
	public void setDiscountPercentage(BigDecimal discountPercentage) {
		this.discountPercentage = discountPercentage;
	}

	public Company getInvoiceIssuer() {
		return invoiceIssuer;
	}
	public void setInvoiceIssuer(Company invoiceIssuer) {
		this.invoiceIssuer = invoiceIssuer;
	}
	public Company getOrderedBy() {
		return orderedBy;
	}
	public void setOrderedBy(Company orderedBy) {
		this.orderedBy = orderedBy;
	}
	public Company getShippedFrom() {
		return shippedFrom;
	}
	public void setShippedFrom(Company shippedFrom) {
		this.shippedFrom = shippedFrom;
	}
	public Status getStatus() {
		return status;
	}
	public void setStatus(Status status) {
		this.status = status;
	}
	public Company getSupplier() {
		return supplier;
	}
	public void setSupplier(Company supplier) {
		this.supplier = supplier;
	}
	public String getSuppliersOrderNumber() {
		return suppliersOrderNumber;
	}
	public void setSuppliersOrderNumber(String suppliersOrderNumber) {
		this.suppliersOrderNumber = suppliersOrderNumber;
	}
	public Company getUltimateCustomer() {
		return ultimateCustomer;
	}
	public void setUltimateCustomer(Company ultimateCustomer) {
		this.ultimateCustomer = ultimateCustomer;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Appends to whichever list is current, including one handed in through setAttachment.
	 */
	public boolean addAttachment(Attachment e) {
		return attachment.add(e);
	}

	public List<OrderLine> getOrderLine() {
		return orderLine;
	}

	/**
	 * Later addOrderLine calls append to the list passed here.
	 */
	public void setOrderLine(List<OrderLine> orderLine) {
		this.orderLine = orderLine;
	}
	public boolean addOrderLine(OrderLine e) {
		return orderLine.add(e);
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public String getDeliveryTerms() {
		return deliveryTerms;
	}

	public void setDeliveryTerms(String deliveryTerms) {
		this.deliveryTerms = deliveryTerms;
	}

	public String getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public String getInvoiceId() {
		return InvoiceId;
	}

	public void setInvoiceId(String InvoiceId) {
		this.InvoiceId = InvoiceId;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public InvoiceType getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(InvoiceType invoiceType) {
		this.invoiceType = invoiceType;
	}

	public String getKidNumber() {
		return kidNumber;
	}

	public void setKidNumber(String kidNumber) {
		this.kidNumber = kidNumber;
	}

	public Company getFactoringCompany() {
		return factoringCompany;
	}

	public void setFactoringCompany(Company factoringCompany) {
		this.factoringCompany = factoringCompany;
	}

	/**
	 * Warnings gathered while building this Order; the list starts empty and getImportWarning
	 * returns it live.
	 */
	public List<String> getImportWarning() {
		return importWarning;
	}

	/**
	 * A null list here makes a later addImportWarning throw NullPointerException.
	 */
	public void setImportWarning(List<String> importWarning) {
		this.importWarning = importWarning;
	}
	/**
	 * Duplicates are kept, because ArrayList.add does not check for them.
	 */
	public boolean addImportWarning(String e) {
		return importWarning.add(e);
	}
}
