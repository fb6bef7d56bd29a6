/*
 * Names the ADODB _Record interface on _ADO, adding only an IID.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.util.Guid;

/**
 * ADODB _Record interface.
 */
public interface _Record extends _ADO {

  Guid IID = new Guid(0x0562, (short) 0, (short) 16, new char[] {});
}
