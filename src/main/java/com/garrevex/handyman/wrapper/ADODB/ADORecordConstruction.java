/*
 * Declares a dispatch-based COM interface, keyed by IID, that gets and sets a row as an IUnknown
 * and can also set a parent row, which has no getter here.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;

/** 
 *  Interface ADORecordConstruction
 */
public interface ADORecordConstruction extends IDispatch
{
	public static com.obtenex.util.Guid IID = new com.obtenex.util.Guid(1383, (short)0, (short)16, new char[] { }); 

	public IUnknown getRow() throws ComJniException; 

	public void setRow(IUnknown rhs) throws ComJniException; 

	public void setParentRow(IUnknown rhs) throws ComJniException; 
}
