/*
 * Delimiters of the import/export format, each given both as a string and as its ASCII code, so
 * that code working on text and code working on bytes use the same characters.
 */
package com.garrevex.olfi.modules.varer.eksportimport.format;

public class FormatRules
{
	public static final String FIELD_SEPARATOR = ";";
	public static final int FIELD_SEPARATOR_BYTE = 59;

	public static final String MERCHANDISE_SEPARATOR = "\n";
	public static final int MERCHANDISE_SEPARATOR_BYTE = 10;

	public static final String COMMENT_INITIATOR = "#";
	public static final int COMMENT_INITIATOR_BYTE = 35;

	public static final String CARRAIGE_RETURN = "\r";
	public static final int CARRAIGE_RETURN_BYTE = 13;
}
