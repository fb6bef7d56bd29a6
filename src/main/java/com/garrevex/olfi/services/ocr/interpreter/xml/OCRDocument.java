package com.garrevex.olfi.services.ocr.interpreter.xml;

import java.io.Serializable;

/**
 * The document sent to the interpreting server and read back from its reply: the OCR text (Base64
 * on the way out), the company's organisation number and the document type in, the interpreted
 * values and any error message out.
 */
public class OCRDocument implements Serializable
{
	public static final long serialVersionUID = 1L;

	/**
	 * Holds whatever string it is set to; no Base64 encoding or decoding happens in this class.
	 */
	private String text;
	private String organizationNumber;
	private String type;
	private String error;
	/**
	 * Starts as an empty object, so the getter returns non-null unless null is set explicitly.
	 */
	private InterpretedValues interpretedValues = new InterpretedValues();

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public String getOrganizationNumber()
	{
		return organizationNumber;
	}

	public void setOrganizationNumber(String organizationNumber)
	{
		this.organizationNumber = organizationNumber;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getError()
	{
		return error;
	}

	public void setError(String error)
	{
		this.error = error;
	}

	public InterpretedValues getInterpretedValues()
	{
		return interpretedValues;
	}

	public void setInterpretedValues(InterpretedValues interpretedValues)
	{
		this.interpretedValues = interpretedValues;
	}
}
