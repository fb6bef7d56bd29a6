/*
 * Keeps a list of dates, starting empty, on top of ErrorType. getDate returns the live list,
 * setDate replaces it, and addDate appends one date and returns the add result.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml.invoice;

import com.garrevex.olfi.services.ocr.interpreter.xml.type.ErrorType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class InvoiceDate extends ErrorType implements Serializable
{
	public static final long serialVersionUID = 1L;

	private ArrayList<Date> date = new ArrayList<Date>();

	public ArrayList<Date> getDate()
	{
		return date;
	}

	public void setDate(ArrayList<Date> date)
	{
		this.date = date;
	}

	public boolean addDate(Date e)
	{
		return date.add(e);
	}
}
