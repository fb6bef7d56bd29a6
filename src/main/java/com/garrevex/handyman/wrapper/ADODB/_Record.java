/*
 * Adds only an interface id constant to IDispatch; _RecordJCW requests it when wrapping.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.IDispatch;
import com.obtenex.util.Guid;

/**
 * ADODB _Record interface.
 */
public interface _Record extends IDispatch {

  Guid IID = new Guid(0x0562, (short) 0, (short) 16, new char[] {});
}
