package com.garrevex.olfi.modules.varer.eksportimport.format;

/**
 * Thrown by the reader for a line that is no merchandise line or whose fields cannot be parsed.
 */
public class InvalidLineException extends Exception
{

	/**
	 * This is a checked exception, so callers must catch or declare it.
	 */
	public InvalidLineException(String message)
	{
		super(message);
	}

	/**
	 * Keeps the parse failure as the cause.
	 */
	public InvalidLineException(String message, Throwable cause)
	{
		super(message, cause);
	}

}
