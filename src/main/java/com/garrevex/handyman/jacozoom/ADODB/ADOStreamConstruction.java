/*
 * IDispatch-based interface for getting and replacing the stream object a wrapper holds, passed as
 * a bare IUnknown; both calls can throw ComJniException.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;

public interface ADOStreamConstruction extends IDispatch {
  Guid IID = new Guid(1384, (short) 0, (short) 16, new char[] {});

  IUnknown getStream() throws ComJniException;

  void setStream(IUnknown stream) throws ComJniException;
}
