/*
 * Holds due-date candidates for an invoice as Date objects in the order they were found;
 * Invoice.toString prints only the first.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml.invoice;

import com.garrevex.olfi.services.ocr.interpreter.xml.type.ErrorType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class InvoiceDueDate extends ErrorType implements Serializable
{
	public static final long serialVersionUID = 1L;

	private ArrayList<Date> dueDate = new ArrayList<Date>();

	/**
	 * Returns the live list; its Date elements are mutable, and Invoice.copy shares them rather
	 * than cloning them.
	 */
	public ArrayList<Date> getDueDate()
	{
		return dueDate;
	}

	public void setDueDate(ArrayList<Date> dueDate)
	{
		this.dueDate = dueDate;
	}

	public boolean addDueDate(Date e)
	{
		return dueDate.add(e);
	}

}
