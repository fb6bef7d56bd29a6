/*
 * Declares a COM interface, keyed by IID, that reads the data source object and the session as
 * IUnknown values and sets both together in one wrapDSOandSession call.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;

/** 
 *  Interface ADOConnectionConstruction15
 */
public interface ADOConnectionConstruction15 extends IUnknown
{
	public static com.obtenex.util.Guid IID = new com.obtenex.util.Guid(1302, (short)0, (short)16, new char[] { }); 

	public IUnknown getDSO() throws ComJniException; 

	public IUnknown getSession() throws ComJniException; 

	public void wrapDSOandSession(IUnknown pDSO, IUnknown pSession) throws ComJniException; 
}
