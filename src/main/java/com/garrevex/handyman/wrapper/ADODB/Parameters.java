package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;

/*!	\class		Parameters
	\brief		JCW class wrapper for dual interface class Parameters.
	- CLSID			:	none
*/
public interface Parameters extends IDispatch
{
	public static Guid DIID = new Guid(1293, (short) 0, (short) 16,
			new char[]{});

	//	Implements com.obtenex.comjni.IDispatch

	public int getCount () throws ComJniException;
	public void refresh () throws ComJniException;
	public void append (IDispatch object) throws ComJniException;
	public void delete (Variant index) throws ComJniException;
	public Parameter getItem (Variant index) throws ComJniException;
}
