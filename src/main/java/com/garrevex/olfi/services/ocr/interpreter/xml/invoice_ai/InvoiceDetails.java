package com.garrevex.olfi.services.ocr.interpreter.xml.invoice_ai;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;

/**
 * The head data of an interpreted invoice; the dates are kept as the interpreter wrote them.
 */
public class InvoiceDetails {
	private String invoiceNumber;
	/**
	 * Kept as the interpreter's text; use the AsLocalDate getters for a date.
	 */
	private String invoiceDate;
	private String dueDate;
	private BigDecimal subtotal;
	private BigDecimal taxAmount;
	private String poNumber;

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public String getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(String invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public BigDecimal getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(BigDecimal subtotal) {
		this.subtotal = subtotal;
	}

	public BigDecimal getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(BigDecimal taxAmount) {
		this.taxAmount = taxAmount;
	}

	public String getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

	/**
	 * The invoice date as a date, or null when it is missing or cannot be read.
	 */
	public LocalDate getInvoiceDateAsLocalDate() {
		return toLocalDate(invoiceDate);
	}

	public LocalDate getDueDateAsLocalDate() {
		return toLocalDate(dueDate);
	}

	/**
	 * Reads an ISO date ("2024-07-12") or a date as Date.toString writes it
	 * ("Fri Jul 12 00:00:00 UTC 2024").
	 */
	private static LocalDate toLocalDate(String value) {
		// Null, empty or whitespace-only input gives null without trying to parse.
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		try {
			// Tries the first ten characters as yyyy-MM-dd, so a trailing time part is ignored;
			// Math.min keeps shorter strings from throwing.
			return LocalDate.parse(value.trim().substring(0, Math.min(10, value.trim().length())));
		} catch (DateTimeParseException e) {
		}
		// Reached only when the first parse fails; English locale because Date.toString writes
		// English day and month names whatever the default locale.
		try {
			return ZonedDateTime.parse(value.trim(), DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH)).toLocalDate();
		} catch (DateTimeParseException e) {
			return null;
		}
	}
}
