/*
 * Carries only the seller's organisation number as a plain string, null until set; its format is
 * not checked.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml.invoice_ai;

/**
 * The seller of an interpreted invoice.
 */
public class Seller {
	private String organizationNumber;

	public String getOrganizationNumber() {
		return organizationNumber;
	}

	public void setOrganizationNumber(String organizationNumber) {
		this.organizationNumber = organizationNumber;
	}
}
