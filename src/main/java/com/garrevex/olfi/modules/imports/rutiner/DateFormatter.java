package com.garrevex.olfi.modules.imports.rutiner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Gjør datotekst fra importfiler og utvalg om til datoer.
 */
public class DateFormatter {

	private DateFormatter()
	{
	}

	/**
	 * Leser en dato på formen yyyyMMdd, for eksempel "20990101".
	 */
	public static Date format(String date)
	{
		return format(date, "yyyyMMdd");
	}

	/**
	 * Leser en dato etter mønsteret; tekst som ikke passer gir IllegalArgumentException.
	 */
	public static Date format(String date, String pattern)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		// Strict parsing, so an impossible date such as month 13 or 20990230 throws instead of
		// rolling over into a later date.
		sdf.setLenient(false);
		try
		{
			// Surrounding spaces are ignored. A null date fails on trim before any parsing.
			return sdf.parse(date.trim());
		}
		catch (ParseException ex)
		{
			throw new IllegalArgumentException("Ugyldig dato: " + date + " (" + pattern + ")", ex);
		}
	}
}
