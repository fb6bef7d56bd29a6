/*
 * Adds only an interface id constant to IDispatch; _ParameterJCW passes it when wrapping pointers.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.IDispatch;
import com.obtenex.util.Guid;

/**
 * ADODB _Parameter interface.
 */
public interface _Parameter extends IDispatch {

  Guid IID = new Guid(0x050C, (short) 0, (short) 16, new char[] {});
}
