/*
 * Describes one field of a record through a dual COM interface. Read-only figures such as actual
 * size and status sit beside metadata that can be both read and written: type, defined size,
 * precision, numeric scale and attributes. Values travel as Variant, and long data can also be
 * moved in pieces. Every method is declared to throw ComJniException.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;

/*!	\class		Field
	\brief		JCW class wrapper for dual interface class Field.
	- CLSID			:	none
*/
public interface Field extends IDispatch
{
	public static Guid DIID = new Guid(1385, (short) 0, (short) 16,
			new char[]{});

	//	Implements com.obtenex.comjni.IDispatch

	public Properties getProperties () throws ComJniException;
	public int getActualSize () throws ComJniException;
	public int getAttributes () throws ComJniException;
	public int getDefinedSize () throws ComJniException;
	public String getName () throws ComJniException;
	public int getType () throws ComJniException;
	/**
	 * The value is read and written as a Variant, so the caller picks and checks the held type;
	 * getOriginalValue and getUnderlyingValue below return further Variant views of the same field
	 * for comparison.
	 */
	public Variant getValue () throws ComJniException;
	public void setValue (Variant pvar) throws ComJniException;
	public byte getPrecision () throws ComJniException;
	public byte getNumericScale () throws ComJniException;
	public void appendChunk (Variant data) throws ComJniException;
	public Variant getChunk (int length) throws ComJniException;
	public Variant getOriginalValue () throws ComJniException;
	public Variant getUnderlyingValue () throws ComJniException;
	public IUnknown getDataFormat () throws ComJniException;
	public void setRefDataFormat (IUnknown ppiDF) throws ComJniException;
	public void setPrecision (byte psched) throws ComJniException;
	public void setNumericScale (byte psched) throws ComJniException;
	public void setType (int ps) throws ComJniException;
	public void setDefinedSize (int dl) throws ComJniException;
	public void setAttributes (int dl) throws ComJniException;
	public int getStatus () throws ComJniException;
}
