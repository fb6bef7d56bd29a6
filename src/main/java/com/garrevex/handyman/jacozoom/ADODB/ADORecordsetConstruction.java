/*
 * IDispatch-based interface for getting and replacing the rowset, chapter and row position behind
 * a recordset, each through a getter and setter pair.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;

public interface ADORecordsetConstruction extends IDispatch {
  Guid IID = new Guid(643, (short) 0, (short) 16, new char[] {});

  IUnknown getRowset() throws ComJniException;

  void setRowset(IUnknown rowset) throws ComJniException;

  /**
   * The chapter travels as a plain int, unlike the rowset and row position, which are bare
   * IUnknown objects.
   */
  int getChapter() throws ComJniException;

  void setChapter(int chapter) throws ComJniException;

  IUnknown getRowPosition() throws ComJniException;

  void setRowPosition(IUnknown rowPosition) throws ComJniException;
}
