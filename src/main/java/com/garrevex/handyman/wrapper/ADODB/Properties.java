package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;

/*!	\class		Properties
	\brief		JCW class wrapper for dual interface class Properties.
				Represents a collection of Property objects.
	- CLSID			:	none
*/
public interface Properties extends IDispatch
{
	public static Guid DIID = new Guid(1284, (short) 0, (short) 16,
			new char[]{});

	//	Implements com.obtenex.comjni.IDispatch

	public int getCount () throws ComJniException;
	public void refresh () throws ComJniException;
	public Property getItem (Variant index) throws ComJniException;
}
