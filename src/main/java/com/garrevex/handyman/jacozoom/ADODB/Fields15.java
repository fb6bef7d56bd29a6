package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.util.Guid;

/*******************************************************************************

   ADODB.Fields15 interface.  Fields15 collection

*******************************************************************************/
public interface Fields15 extends _Collection {

	/* Guid of the interface */
	public static final Guid IID = new Guid(0x0506,
										(short)0x0000,
										(short)0x0010,
										new char[]
										{
										});

    // _Collection_Item
	public Field getItem( com.obtenex.comjni.Variant Item )
		throws ComJniException;
}
