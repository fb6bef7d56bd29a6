/*
 * Holds one invoice line as plain fields: identifiers and texts as strings, and quantity, prices,
 * discount, total and tax as BigDecimal, so amounts keep their exact decimal digits. Every field
 * starts null and is read and written only through its getter and setter. No check or calculation
 * here ties one field to another.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml.invoice_ai;

import java.math.BigDecimal;

/**
 * One line of an interpreted invoice.
 */
public class Product {
	private String productNumber;
	private String itemName;
	private String description;
	private BigDecimal quantity;
	private String unit;
	private BigDecimal unitPrice;
	private BigDecimal discount;
	/**
	 * Kept as supplied; nothing here recomputes it from quantity, unitPrice and discount, so code
	 * that needs a checked total must compute and compare it itself.
	 */
	private BigDecimal lineTotal;
	private BigDecimal taxPercent;
	private String referenceNumber;
	private String orderNumber;
	/**
	 * A third reference string next to referenceNumber and orderNumber; all three are free text,
	 * and each may be null independently.
	 */
	private String poNumber;

	public String getProductNumber() {
		return productNumber;
	}

	public void setProductNumber(String productNumber) {
		this.productNumber = productNumber;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public BigDecimal getLineTotal() {
		return lineTotal;
	}

	public void setLineTotal(BigDecimal lineTotal) {
		this.lineTotal = lineTotal;
	}

	public BigDecimal getTaxPercent() {
		return taxPercent;
	}

	public void setTaxPercent(BigDecimal taxPercent) {
		this.taxPercent = taxPercent;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}
}
