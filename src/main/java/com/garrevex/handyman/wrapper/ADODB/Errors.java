package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;

/*!	\class		Errors
	\brief		JCW class wrapper for dual interface class Errors.
				Represents a collection of error.
	- CLSID			:	none
*/
public interface Errors extends IDispatch
{
	public static Guid DIID = new Guid(1281, (short) 0, (short) 16,
			new char[]{});

	//	Implements com.obtenex.comjni.IDispatch

	public int getCount () throws ComJniException;
	public void refresh () throws ComJniException;
	public Error getItem (Variant index) throws ComJniException;
	public void clear () throws ComJniException;
}
