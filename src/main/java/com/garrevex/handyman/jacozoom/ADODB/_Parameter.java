/*
 * Names the ADODB _Parameter interface on _ADO, adding only an IID.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.util.Guid;

/**
 * ADODB _Parameter interface.
 */
public interface _Parameter extends _ADO {

  Guid IID = new Guid(0x050C, (short) 0, (short) 16, new char[] {});
}
