/*
 * Holds account-number candidates for an invoice as strings in insertion order, keeping duplicates
 * and nulls.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml.invoice;

import com.garrevex.olfi.services.ocr.interpreter.xml.type.ErrorType;

import java.io.Serializable;
import java.util.ArrayList;

public class InvoiceAccountNumber extends ErrorType implements Serializable
{
	public static final long serialVersionUID = 1L;

	private ArrayList<String> invoiceAccNumber = new ArrayList<String>();

	/**
	 * Returns the live list, which Invoice.copy and toString read and append to directly.
	 */
	public ArrayList<String> getInvoiceAccNumber()
	{
		return invoiceAccNumber;
	}

	public void setInvoiceAccNumber(ArrayList<String> invoiceAccNumber)
	{
		this.invoiceAccNumber = invoiceAccNumber;
	}

	/**
	 * Delegates to ArrayList.add, which always returns true.
	 */
	public boolean addInvoiceAccNumber(String accNumber)
	{
		return invoiceAccNumber.add(accNumber);
	}
}
