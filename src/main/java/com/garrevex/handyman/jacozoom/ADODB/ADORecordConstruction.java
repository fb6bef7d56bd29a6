/*
 * IDispatch-based interface for reading or replacing the row behind a record and for setting its
 * parent row, which has a setter but no getter.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;

public interface ADORecordConstruction extends IDispatch {
  Guid IID = new Guid(1383, (short) 0, (short) 16, new char[] {});

  IUnknown getRow() throws ComJniException;

  void setRow(IUnknown row) throws ComJniException;

  void setParentRow(IUnknown parentRow) throws ComJniException;
}
