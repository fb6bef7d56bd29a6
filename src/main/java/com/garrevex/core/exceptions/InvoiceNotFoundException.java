/*
 * Signals a missing invoice, found either by a string invoice id or by an int hodeId, and keeps
 * whichever identifier it was given.
 */
package com.garrevex.core.exceptions;

public class InvoiceNotFoundException extends Exception {
	
	private String invoiceId = null;
	/**
	 * Stays 0 when a string constructor is used, and invoiceId stays null when an int constructor
	 * is used.
	 */
	private int hodeId = 0;

	public InvoiceNotFoundException(Throwable cause, String invoiceId) {
		super(cause);
		this.invoiceId = invoiceId;
	}

	public InvoiceNotFoundException(String message, Throwable cause, String invoiceId) {
		super(message, cause);
		this.invoiceId = invoiceId;
	}

	public InvoiceNotFoundException(String message, String invoiceId) {
		super(message);
		this.invoiceId = invoiceId;
	}
	
	public InvoiceNotFoundException(String invoiceId) {
		super("faktura \"" + invoiceId + "\" eksisterer ikke ");
		this.invoiceId = invoiceId;
	}
	
	public InvoiceNotFoundException(Throwable cause, int hodeId) {
		super(cause);
		this.hodeId = hodeId;
	}

	public InvoiceNotFoundException(String message, Throwable cause, int hodeId) {
		super(message, cause);
		this.hodeId = hodeId;
	}

	public InvoiceNotFoundException(String message, int hodeId) {
		super(message);
		this.hodeId = hodeId;
	}
	
	/**
	 * The default message puts the id in quotes; for example, 7 gives Det eksisterer ingen faktura
	 * med hodeid: '7'.
	 */
	public InvoiceNotFoundException(int hodeId) {
		super("Det eksisterer ingen faktura med hodeid: '" + hodeId + "'");
		this.hodeId = hodeId;
	}

	public String getInvoiceId() {
		return invoiceId;
	}

	public int getHodeId() {
		return hodeId;
	}
	
}
