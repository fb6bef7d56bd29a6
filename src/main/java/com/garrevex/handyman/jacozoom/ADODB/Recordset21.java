/*
 * Extends the Recordset20 interface with index-based lookup. It adds two seek overloads that take
 * key values as a Variant, the second with an extra int seek option, and a getter and setter for
 * the index name as a String. Each call may throw ComJniException.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.util.Guid;

/*******************************************************************************

   ADODB.Recordset21 interface.  Recordset21 object

*******************************************************************************/
public interface Recordset21 extends Recordset20 {

	/* Guid of the interface */
	public static final Guid IID = new Guid(0x0555,
										(short)0x0000,
										(short)0x0010,
										new char[]
										{
										});

	public void seek( com.obtenex.comjni.Variant KeyValues )
		throws ComJniException;

	public void seek( com.obtenex.comjni.Variant KeyValues, int SeekOption )
		throws ComJniException;

	public void setIndex( String Name )
		throws ComJniException;

	public String getIndex()
		throws ComJniException;
}
