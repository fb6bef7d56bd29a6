/*
 * COM interface for reading a connection's DSO and session as separate IUnknown objects, and for
 * setting both together through wrapDSOandSession rather than one at a time.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;

public interface ADOConnectionConstruction15 extends IUnknown {
  Guid IID = new Guid(1302, (short) 0, (short) 16, new char[] {});

  IUnknown getDSO() throws ComJniException;

  IUnknown getSession() throws ComJniException;

  void wrapDSOandSession(IUnknown dso, IUnknown session)
      throws ComJniException;
}
