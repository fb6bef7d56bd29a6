/*
 * Checked exception that MerchandiseFormatReader.importStream throws when the count of corrupt
 * lines goes past the caller's limit; each constructor passes straight to Exception.
 */
package com.garrevex.olfi.modules.varer.eksportimport.format;

public class CorruptSourceException extends Exception
{

	public CorruptSourceException()
	{
		super();
	}

	public CorruptSourceException(Throwable cause)
	{
		super(cause);
	}

	public CorruptSourceException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public CorruptSourceException(String message)
	{
		super(message);
	}

}
