package com.garrevex.olfi.services.ocr.interpreter.xml.invoice_ai;

/**
 * The AI interpreter's reply: the interpreted invoice.
 */
public class InvoiceResponse {
	/**
	 * Null until set; callers must check before reading the invoice.
	 */
	private Invoice invoice;

	public Invoice getInvoice() {
		return invoice;
	}

	public void setInvoice(Invoice invoice) {
		this.invoice = invoice;
	}
}
