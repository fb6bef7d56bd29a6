package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.garrevex.handyman.jacozoom.ADODB._Parameter;

/**
 * COM wrapper of the _Parameter interface; every call goes through the COM bridge.
 */
public class _ParameterJCW extends _ADOJCW implements _Parameter {

  /**
   * Zero maps to null, not to a wrapper. Nonzero pointers are wrapped with the given bAddRef, so
   * callers must null-check the result.
   */
  public static _Parameter get_ParameterFromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
    return (comPtr == 0) ? null : new _ParameterJCW(comPtr, bAddRef);
  }

  protected _ParameterJCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  /**
   * Extends _ADOJCW but fixes the interface to _Parameter.IID instead of taking one from the
   * caller.
   */
  protected _ParameterJCW(int comPtr) throws ComJniException {
    super(comPtr, _Parameter.IID);
  }

  protected _ParameterJCW(IUnknown unk) throws ComJniException {
    super(unk, _Parameter.IID);
  }

  /**
   * useQI is not read; the wrapper always asks for this interface.
   */
  protected _ParameterJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
    super(comPtr, _Parameter.IID, releaseComPtr);
  }
}
