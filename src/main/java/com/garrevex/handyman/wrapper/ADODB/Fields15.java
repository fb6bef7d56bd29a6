package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;

/*!	\class		Fields15
	\brief		JCW class wrapper for dual interface class Fields15.
	- CLSID			:	none
*/
public interface Fields15 extends IDispatch
{
	public static Guid DIID = new Guid(1286, (short) 0, (short) 16,
			new char[]{});

	//	Implements com.obtenex.comjni.IDispatch

	public int getCount () throws ComJniException;
	public void refresh () throws ComJniException;
	public Field getItem (Variant index) throws ComJniException;
}
