/*
 * Describes the columns of a semicolon-separated merchandise line, and converts single values in
 * both directions. Each constant holds a column index, a label, a FieldType, a maximum length and
 * an optional default. The reader splits a line and asks each constant for its value with
 * parseObjectByIndexFromArray; a missing or empty column falls back to the default. formatObject
 * turns a value into UTF-8 bytes for writing, and getMerchandiseFormatFieldsByIndex looks up a
 * constant by its column.
 */
package com.garrevex.olfi.modules.varer.eksportimport.format;

import com.garrevex.core.exceptions.NotFoundException;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

public enum MerchandiseFormatFields
{
	/**
	 * Column 0 holds the line type; its default of 100 matches the "100;" prefix that
	 * MerchandiseFormatReader.parseLine requires.
	 */
	FORMAT_IDENTIFIER(0, "LinjeType", FieldType.INTEGER, 3, new Integer(100)),
	ID(1, "Vareid", FieldType.TEXT, 30),
	STANDARD_NAME(2, "Garrevex varenavn", FieldType.TEXT_TRIMMED, 60),
	STANDARD_SALES_PRICE(3, "Garrevex salgspris", FieldType.DECIMAL, 9, BigDecimal.ZERO, 2),
	SUPPLIER_GARREVEX_ID(4, "Garrevex leverandørid", FieldType.INTEGER, 10, Integer.valueOf(0)),
	SUPPLIER_ORGANIZATION_NUMBER(5, "Leverandør orgnr", FieldType.TEXT_TRIMMED, 20),
	SUPPLIER_NAME(6, "Leverandør navn", FieldType.TEXT_TRIMMED, 40),
	SUPPLIER_MERCHANDISE_ID(7, "Leverandør vareid", FieldType.TEXT, 30),
	SUPPLIER_MERCHANDISE_NAME(8, "Leverandør varenavn", FieldType.TEXT_TRIMMED, 60),
	SUPPLIER_SALES_PRICE(9, "Leverandør Salgsprist", FieldType.DECIMAL, 12, BigDecimal.ZERO, 6),
	SUPPLIER_SALES_CURRENCY(10, "Leverandør valuta", FieldType.TEXT, 3, "NOK"),
	SUPPLIER_SALES_DISCOUNT(11, "Leverandør rabatt", FieldType.DECIMAL, 3, BigDecimal.ZERO, 2),
	SUPPLIER_SALES_UNIT_SIZE(12, "Antall i salgsenhet", FieldType.DECIMAL, 5, BigDecimal.ONE, 2),
	SUPPLIER_SALES_UNIT_TYPE(13, "Salgsenhet benevning", FieldType.TEXT_TRIMMED, 5, "STK"),

	MERCHANDISE_GROUP_ID(14, "Varegruppe id", FieldType.TEXT, 20),
	MERCHANDISE_GROUP_NAME(15, "Varegruppe navn", FieldType.TEXT_TRIMMED, 50),

	BAR_CODE(16, "Bar kode (EAN)", FieldType.TEXT, 20),
	/**
	 * The int defaults here and on PASSIVE are autoboxed to Integer, so the reader's casts to
	 * Integer succeed.
	 */
	VAT_CODE(17, "Momskode", FieldType.INTEGER, 1, 10),
	PASSIVE(18, "Sett passiv", FieldType.INTEGER, 1, 0);


	private final int index;
	private final String visualName;
	private final FieldType type;

	// Can be null.
	private final Object defaultValue;
	private final int maxLength;
	private int decimals;

	/**
	 * Without a default, an empty or absent column parses to null.
	 */
	private MerchandiseFormatFields(int index, String visualName, FieldType type, int maxLength)
	{
		this.index = index;
		this.visualName = visualName;
		this.type = type;
		this.maxLength = maxLength;
		defaultValue = null;
	}

	private MerchandiseFormatFields(int index, String visualName, FieldType type, int maxLength, Object defaultValue)
	{
		this.index = index;
		this.visualName = visualName;
		this.type = type;
		this.defaultValue = defaultValue;
		this.maxLength = maxLength;
	}

	private MerchandiseFormatFields(int index,
			String visualName,
			FieldType type,
			int maxLength,
			Object defaultValue,
			int decimals)
	{
		this.index = index;
		this.visualName = visualName;
		this.type = type;
		this.defaultValue = defaultValue;
		this.maxLength = maxLength;
		this.decimals = decimals;
	}

	public Object getDefaultValue()
	{
		return defaultValue;
	}

	public int getIndex()
	{
		return index;
	}

	public int getMaxLength()
	{
		return maxLength;
	}

	public FieldType getType()
	{
		return type;
	}

	/**
	 * String.split drops trailing empty columns, so they are short of the array and get the
	 * default here: "100;A1;;" splits to two elements, and STANDARD_NAME (index 2) returns null.
	 */
	public Object parseObjectByIndexFromArray(String[] formatLine) throws CorruptSourceException
	{
		if (getIndex() >= formatLine.length)
		{
			return defaultValue;
		}

		return parseObject(formatLine[getIndex()]);
	}

	/**
	 * Null or empty input gives the default for every type; a value that fails to parse gives zero
	 * rather than the default.
	 */
	private Object parseObject(String source)
	{
		switch (type)
		{
			case DECIMAL:
				if (source == null || source.length() == 0)
					return defaultValue;
				try
				{
					// Spaces are removed and a comma becomes the decimal point, so "1 234,50"
					// yields 1234.50.
					return new BigDecimal(source.replaceAll(" ", "").replaceAll(",", "."));
				}
				catch (Throwable ex)
				{
					return BigDecimal.ZERO;
				}
			case INTEGER:
				if (source == null || source.length() == 0)
					return getDefaultValue();
				try
				{
					// The text is not trimmed, so " 5" or "12a" both fail and come back as 0.
					return new Integer(source);
				}
				catch (Throwable ex)
				{
					return 0;
				}
			case TEXT_TRIMMED:
				if (source == null || source.length() == 0)
					return getDefaultValue();

				// Cutting to maxLength happens before trimming, so leading spaces count toward the
				// limit.
				if (source.length() > getMaxLength())
					return source.substring(0, getMaxLength()).trim();
				else
					return source.trim();

			case TEXT:
				if (source == null || source.length() == 0)
					return getDefaultValue();

				// Plain text keeps its whitespace and is only cut to maxLength.
				if (source.length() > getMaxLength())
					return source.substring(0, getMaxLength());
				else
					return source;
			default:
				return "";

		}
	}

	public String getVisualName()
	{
		return visualName;
	}

	/**
	 * Linear scan over all constants; the indexes 0 to 18 are distinct, so at most one matches.
	 */
	public static MerchandiseFormatFields getMerchandiseFormatFieldsByIndex(int index) throws NotFoundException
	{
		for (MerchandiseFormatFields mf : values())
			if (mf.getIndex() == index)
				return mf;

		throw new NotFoundException();
	}

	/**
	 * Null becomes an empty field. A value holding the field separator is rejected, because on
	 * reading it would split into extra columns and shift every later field. maxLength is not
	 * enforced here.
	 */
	public byte[] formatObject(Object source) throws IllegalArgumentException
	{
		String output = source == null ? "" : source.toString();

		if (output.contains(FormatRules.FIELD_SEPARATOR))
			throw new IllegalArgumentException("Field " + name() + " contains '" + FormatRules.FIELD_SEPARATOR
					+ "' in data: \"" + output + "\"");

		try
		{
			return output.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException ex)
		{
			ex.printStackTrace();
			// Java requires every platform to support UTF-8, so this branch is not expected to
			// run.
			throw new Error("UTF-8 is not supported!", ex);
		}
	}

}
