package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.garrevex.handyman.wrapper.ADODB._Parameter;

/**
 * COM wrapper of the _Parameter interface; every call goes through the COM bridge.
 */
public class _ParameterJCW extends IDispatchJCW implements _Parameter {

  /**
   * Only this constructor passes no IID; the other three name _Parameter.IID.
   */
  protected _ParameterJCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  protected _ParameterJCW(int comPtr) throws ComJniException {
    super(comPtr, _Parameter.IID);
  }

  /**
   * Passes _Parameter.IID along with the existing IUnknown.
   */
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
