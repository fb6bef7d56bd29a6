package com.garrevex.handyman.wrapper.ADODB.enums;

/**
 * An enumerated constant used as a parameter in the String method indicating the expected behavior of the method when rows exist in the Recordset object.
 * 
 * Constant			Value			Description
 * 
 * adClipString		2				Replaces only the last partial row with the vbCrLf string and returns the maximum possible number of rows
 */
public interface StringFormatEnum
{
	/**
	 * Only one value is defined here, so 2 is the only format this interface offers.
	 */
	public static final int adClipString = 2;
}
