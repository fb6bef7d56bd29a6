package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.util.Guid;

/*******************************************************************************

   ADODB.Parameters interface.  Parameters collection

*******************************************************************************/
public interface Parameters extends _DynaCollection {

	/* Guid of the interface */
	public static final Guid IID = new Guid(0x050D,
										(short)0x0000,
										(short)0x0010,
										new char[]
										{
										});

    // _Collection_Item
	public _Parameter getItem( com.obtenex.comjni.Variant Item )
		throws ComJniException;
}
