/*
 * Declares a dispatch-based COM interface, keyed by IID, that gets and sets a stream object as an
 * IUnknown; each call can throw ComJniException.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;

/** 
 *  Interface ADOStreamConstruction
 */
public interface ADOStreamConstruction extends IDispatch
{
	public static com.obtenex.util.Guid IID = new com.obtenex.util.Guid(1384, (short)0, (short)16, new char[] { }); 

	public IUnknown getStream() throws ComJniException; 

	public void setStream(IUnknown rhs) throws ComJniException; 
}
