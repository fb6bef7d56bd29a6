/*
 * Holds KID candidates as strings in insertion order, keeping duplicates; Invoice.toString prints
 * only the first.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml.invoice;

import com.garrevex.olfi.services.ocr.interpreter.xml.type.ErrorType;

import java.io.Serializable;
import java.util.ArrayList;

public class InvoiceKID extends ErrorType implements Serializable
{
	public static final long serialVersionUID = 1L;

	private ArrayList<String> KID = new ArrayList<String>();

	public ArrayList<String> getKID()
	{
		return KID;
	}

	public void setKID(ArrayList<String> KID)
	{
		this.KID = KID;
	}

	/**
	 * Returns the result of ArrayList.add, which is always true.
	 */
	public boolean addKID(String e)
	{
		return this.KID.add(e);
	}
}
