/*
 * Groups an invoice's parts in plain fields with getters and setters. Only the line list starts
 * filled, as an empty ArrayList, so getInvoiceLines returns a list until setInvoiceLines replaces
 * it. Details, seller and payment stay null until set.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml.invoice_ai;

import java.util.ArrayList;
import java.util.List;

/**
 * An invoice as the AI interpreter read it: its details, seller, payment data and lines.
 */
public class Invoice {
	private InvoiceDetails invoiceDetails;
	private Seller seller;
	private Payment payment;
	private List<Product> invoiceLines = new ArrayList<>();

	public InvoiceDetails getInvoiceDetails() {
		return invoiceDetails;
	}

	public void setInvoiceDetails(InvoiceDetails invoiceDetails) {
		this.invoiceDetails = invoiceDetails;
	}

	public Seller getSeller() {
		return seller;
	}

	public void setSeller(Seller seller) {
		this.seller = seller;
	}

	public Payment getPayment() {
		return payment;
	}

	public void setPayment(Payment payment) {
		this.payment = payment;
	}

	public List<Product> getInvoiceLines() {
		return invoiceLines;
	}

	public void setInvoiceLines(List<Product> invoiceLines) {
		this.invoiceLines = invoiceLines;
	}
}
