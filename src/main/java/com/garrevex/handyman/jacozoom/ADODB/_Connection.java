/*
 * Names the ADODB _Connection interface: Connection15 plus its own IID constant.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.util.Guid;

/**
 * ADODB _Connection interface.
 */
public interface _Connection extends Connection15 {

  Guid IID = new Guid(0x0550, (short) 0, (short) 16, new char[] {});
}
