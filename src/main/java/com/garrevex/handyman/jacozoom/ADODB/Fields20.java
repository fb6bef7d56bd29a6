package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.util.Guid;

/*******************************************************************************

   ADODB.Fields20 interface.  Fields20 collection

*******************************************************************************/
public interface Fields20 extends Fields15 {

	/* Guid of the interface */
	public static final Guid IID = new Guid(0x054D,
										(short)0x0000,
										(short)0x0010,
										new char[]
										{
										});

    // _Collection__Append_P0
	public void _Append( String Name, int Type )
		throws ComJniException;

    // _Collection__Append_P1
	public void _Append( String Name, int Type, int DefinedSize )
		throws ComJniException;

    // _Collection__Append_P2
	public void _Append( String Name, int Type, int DefinedSize, int Attrib )
		throws ComJniException;

    // _Collection_Delete
	public void delete( com.obtenex.comjni.Variant Item )
		throws ComJniException;
}
