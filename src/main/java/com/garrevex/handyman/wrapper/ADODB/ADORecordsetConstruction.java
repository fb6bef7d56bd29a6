/*
 * Declares a dispatch-based COM interface, keyed by IID, with get and set pairs for a rowset and a
 * row position, both passed as IUnknown, and for a chapter held as an int.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;

/** 
 *  Interface ADORecordsetConstruction
 */
public interface ADORecordsetConstruction extends IDispatch
{
	public static com.obtenex.util.Guid IID = new com.obtenex.util.Guid(643, (short)0, (short)16, new char[] { }); 

	public IUnknown getRowset() throws ComJniException; 

	public void setRowset(IUnknown rhs) throws ComJniException; 

	public int getChapter() throws ComJniException; 

	public void setChapter(int rhs) throws ComJniException; 

	public IUnknown getRowPosition() throws ComJniException; 

	public void setRowPosition(IUnknown rhs) throws ComJniException; 
}
