package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;

/*!	\class		Property
	\brief		JCW class wrapper for dual interface class Property.
				Represents a property object.
	- CLSID			:	none
*/
public interface Property extends IDispatch
{
	public static Guid DIID = new Guid(1283, (short) 0, (short) 16,
			new char[]{});

	//	Implements com.obtenex.comjni.IDispatch

	public Variant getValue () throws ComJniException;
	public void setValue (Variant pval) throws ComJniException;
	public String getName () throws ComJniException;
	public int getType () throws ComJniException;
	public int getAttributes () throws ComJniException;
	public void setAttributes (int plParm) throws ComJniException;
}
