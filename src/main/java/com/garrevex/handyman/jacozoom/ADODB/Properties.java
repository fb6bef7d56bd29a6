package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.util.Guid;

/*******************************************************************************

   ADODB.Properties interface.  Properties collection

*******************************************************************************/
public interface Properties extends _Collection {

	/* Guid of the interface */
	public static final Guid IID = new Guid(0x0504,
										(short)0x0000,
										(short)0x0010,
										new char[]
										{
										});

    // _Collection_Item
	public Property getItem( com.obtenex.comjni.Variant Item )
		throws ComJniException;
}
