/*
 * Holds IBAN candidate strings in insertion order; unlike the sibling holders, it has no ErrorType
 * base.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml.invoice;

import java.util.ArrayList;

public class InvoiceIBAN
{
	public static final long serialVersionUID = 1L;

	private ArrayList<String> invoiceIBANNumber = new ArrayList<String>();

	/**
	 * Returns the live list, so anything appended through it is visible to the owning Invoice.
	 */
	public ArrayList<String> getInvoiceIBANNumber()
	{
		return invoiceIBANNumber;
	}

	public void setInvoiceIBANNumber(ArrayList<String> invoiceIBANNumber)
	{
		this.invoiceIBANNumber = invoiceIBANNumber;
	}

	public boolean addInvoiceIBANNumber(String invoiceIBANNumber)
	{
		return this.invoiceIBANNumber.add(invoiceIBANNumber);
	}
}
