package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.garrevex.handyman.jacozoom.ADODB._Recordset;

/**
 * COM wrapper of the _Recordset interface; every call goes through the COM bridge.
 */
public class _RecordsetJCW extends Recordset21JCW implements _Recordset {

  /**
   * Returns null for a zero pointer and otherwise wraps it with the given bAddRef, so the result
   * must be null-checked.
   */
  public static _Recordset get_RecordsetFromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
    return (comPtr == 0) ? null : new _RecordsetJCW(comPtr, bAddRef);
  }

  protected _RecordsetJCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  /**
   * Fixes the interface to _Recordset.IID for the Recordset21JCW chain.
   */
  protected _RecordsetJCW(int comPtr) throws ComJniException {
    super(comPtr, _Recordset.IID);
  }

  protected _RecordsetJCW(IUnknown unk) throws ComJniException {
    super(unk, _Recordset.IID);
  }

  /**
   * useQI is not read; the wrapper always asks for this interface.
   */
  protected _RecordsetJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
    super(comPtr, _Recordset.IID, releaseComPtr);
  }
}
