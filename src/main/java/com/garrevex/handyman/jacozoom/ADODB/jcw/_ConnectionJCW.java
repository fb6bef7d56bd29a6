package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.garrevex.handyman.jacozoom.ADODB._Connection;

/**
 * COM wrapper of the _Connection interface; every call goes through the COM bridge.
 */
public class _ConnectionJCW extends Connection15JCW implements _Connection {

  /**
   * A zero pointer yields null instead of a wrapper, so callers must handle null. Any other value
   * is wrapped as given, with bAddRef passed through.
   */
  public static _Connection get_ConnectionFromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
    return (comPtr == 0) ? null : new _ConnectionJCW(comPtr, bAddRef);
  }

  protected _ConnectionJCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  /**
   * Always asks for _Connection.IID, whatever pointer is given.
   */
  protected _ConnectionJCW(int comPtr) throws ComJniException {
    super(comPtr, _Connection.IID);
  }

  protected _ConnectionJCW(IUnknown unk) throws ComJniException {
    super(unk, _Connection.IID);
  }

  /**
   * useQI is not read; the wrapper always asks for this interface.
   */
  protected _ConnectionJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
    super(comPtr, _Connection.IID, releaseComPtr);
  }
}
