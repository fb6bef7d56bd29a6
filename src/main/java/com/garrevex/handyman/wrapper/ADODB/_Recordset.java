/*
 * Adds only an interface id constant to the members inherited from Recordset21.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.util.Guid;

/**
 * ADODB _Recordset interface.
 */
public interface _Recordset extends Recordset21 {

  Guid IID = new Guid(0x0556, (short) 0, (short) 16, new char[] {});
}
