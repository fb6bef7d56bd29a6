/*
 * Declares a COM interface, keyed by the IID constant, that gets and sets an underlying command
 * object as a plain IUnknown; each call can throw ComJniException.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;

/** 
 *  Interface ADOCommandConstruction
 */
public interface ADOCommandConstruction extends IUnknown
{
	public static com.obtenex.util.Guid IID = new com.obtenex.util.Guid(1303, (short)0, (short)16, new char[] { }); 

	public IUnknown getOLEDBCommand() throws ComJniException; 

	public void setOLEDBCommand(IUnknown rhs) throws ComJniException; 
}
