/*
 * COM interface, identified by its IID constant, for reading and replacing the object held as
 * OLEDBCommand, passed as a bare IUnknown.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;

public interface ADOCommandConstruction extends IUnknown {
  Guid IID = new Guid(1303, (short) 0, (short) 16, new char[] {});

  IUnknown getOLEDBCommand() throws ComJniException;

  void setOLEDBCommand(IUnknown oleDBCommand) throws ComJniException;
}
