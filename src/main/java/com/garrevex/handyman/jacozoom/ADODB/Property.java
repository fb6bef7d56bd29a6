/*
 * Describes the ADODB Property COM object as an IDispatch-based Java interface. Its value is read
 * and written as a Variant, its name and type are read-only, and its attributes are an int that
 * can be both read and set. Every method may throw ComJniException.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.util.Guid;

/*******************************************************************************

   ADODB.Property interface.  Property COM object

*******************************************************************************/
public interface Property extends IDispatch {

	/* Guid of the interface */
	public static final Guid IID = new Guid(0x0503,
										(short)0x0000,
										(short)0x0010,
										new char[]
										{
										});

	public com.obtenex.comjni.Variant getValue()
		throws ComJniException;

	public void setValue( com.obtenex.comjni.Variant value )
		throws ComJniException;

	public String getName()
		throws ComJniException;

	public int getType()
		throws ComJniException;

	public int getAttributes()
	throws ComJniException;

	public void setAttributes( int attributes )
		throws ComJniException;
}
