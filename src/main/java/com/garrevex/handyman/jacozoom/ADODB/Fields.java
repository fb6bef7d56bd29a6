/*
 * Declares the ADODB Fields collection as a Java interface whose calls throw ComJniException on
 * failure. It extends Fields20, which extends Fields15 and _Collection, so item lookup, delete and
 * the underscore append forms come from those parents. It adds public append overloads, the
 * longest of which takes an initial value as a Variant, plus update, resync and cancelUpdate.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.util.Guid;

/*******************************************************************************

   ADODB.Fields interface.  Fields object

*******************************************************************************/
public interface Fields extends Fields20 {

	/* Guid of the interface */
	public static final Guid IID = new Guid(0x0564,
										(short)0x0000,
										(short)0x0010,
										new char[]
										{
										});

    // _Collection_Append_P0
	public void append( String Name, int Type )
		throws ComJniException;

    // _Collection_Append_P1
	public void append( String Name, int Type, int DefinedSize )
		throws ComJniException;

    // _Collection_Append_P2
	public void append( String Name, int Type, int DefinedSize, int Attrib )
		throws ComJniException;

    // _Collection_Append_P3
	public void append( String Name, int Type, int DefinedSize, int Attrib, com.obtenex.comjni.Variant FieldValue )
		throws ComJniException;

	public void update()
		throws ComJniException;

	public void resync()
		throws ComJniException;

	public void resync(int resyncValues)
		throws ComJniException;

	public void cancelUpdate()
		throws ComJniException;
}
