/*
 * Declares a COM interface that adds only its own IID to the members it inherits from
 * ADOConnectionConstruction15.
 */
package com.garrevex.handyman.wrapper.ADODB;

/** 
 *  Interface ADOConnectionConstruction
 */
public interface ADOConnectionConstruction extends com.garrevex.handyman.wrapper.ADODB.ADOConnectionConstruction15
{
	public static com.obtenex.util.Guid IID = new com.obtenex.util.Guid(1361, (short)0, (short)16, new char[] { }); 

}
