/*
 * Adds only an interface id constant to IDispatch; _StreamJCW requests it when wrapping.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.IDispatch;
import com.obtenex.util.Guid;

/**
 * ADODB _Stream interface.
 */
public interface _Stream extends IDispatch {

  Guid IID = new Guid(0x0565, (short) 0, (short) 16, new char[] {});
}
