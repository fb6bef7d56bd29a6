package com.garrevex.handyman.wrapper.ADODB.enums;

/**
 * An enumerated constant used as a parameter in the WriteText method indicating the newline style for the text parameter in the WriteText method.
 * 
 * Constant				Value			Description
 * 
 * stWriteChar			0				Write the Text argument.
 * stWriteLine			1				Write the Text argument, then append a newline character. The newline character is chosen by the value of the LineSeparator property.
 */
public interface StreamWriteEnum
{
	/**
	 * The ad and st names share values, so either spelling may be passed where a StreamWriteEnum
	 * value is expected.
	 */
	public static final int adWriteChar = 0;
	public static final int adWriteLine = 1;
	
	/**
	 * Aliases of the ad constants; they must stay equal to them.
	 */
	public static final int stWriteChar = adWriteChar;
	public static final int stWriteLine = adWriteLine;
}
