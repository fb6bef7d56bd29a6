/*
 * Holds a single organization number string, not a candidate list; it starts as an empty string.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml.invoice;

import com.garrevex.olfi.services.ocr.interpreter.xml.type.ErrorType;

import java.io.Serializable;

public class OrganizationNumber extends ErrorType implements Serializable
{
	public static final long serialVersionUID = 1L;

	/**
	 * Empty rather than null, so Invoice.toString prints an empty token instead of N/A until null
	 * is set.
	 */
	private String organizationNumber = new String();

	public String getOrganizationNumber()
	{
		return organizationNumber;
	}

	public void setOrganizationNumber(String organizationNumber)
	{
		this.organizationNumber = organizationNumber;
	}
}
