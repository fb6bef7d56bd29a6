package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.IDispatch;
import com.obtenex.util.Guid;

/**
 * ADODB _ADO interface, the base of the ADO objects that carry properties.
 */
public interface _ADO extends IDispatch {

  /**
   * As an interface field, this is implicitly public, static and final.
   */
  Guid IID = new Guid(0x0534, (short) 0, (short) 16, new char[] {});
}
