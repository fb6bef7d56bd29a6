package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.IDispatch;
import com.obtenex.util.Guid;

/**
 * ADODB _Collection interface, the base of the ADO collections.
 */
public interface _Collection extends IDispatch {

  /**
   * Implicitly public static final. _DynaCollection declares its own IID, which hides this one.
   */
  Guid IID = new Guid(0x0512, (short) 0, (short) 16, new char[] {});
}
