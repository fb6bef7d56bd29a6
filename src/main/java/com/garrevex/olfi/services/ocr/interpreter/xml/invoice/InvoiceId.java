/*
 * Holds invoice-number candidates as strings in insertion order; Invoice.toString shows the first
 * one, or N/A when the list is empty.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml.invoice;

import com.garrevex.olfi.services.ocr.interpreter.xml.type.ErrorType;

import java.io.Serializable;
import java.util.ArrayList;

public class InvoiceId extends ErrorType implements Serializable
{
	public static final long serialVersionUID = 1L;

	private ArrayList<String> invoiceID = new ArrayList<String>();

	public ArrayList<String> getInvoiceID()
	{
		return invoiceID;
	}

	/**
	 * Setting the list to null makes later adds and Invoice.copy throw NullPointerException.
	 */
	public void setInvoiceID(ArrayList<String> invoiceID)
	{
		this.invoiceID = invoiceID;
	}

	public boolean addInvoiceID(String e)
	{
		return this.invoiceID.add(e);
	}

}
