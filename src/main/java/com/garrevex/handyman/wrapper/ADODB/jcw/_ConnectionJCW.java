package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.garrevex.handyman.wrapper.ADODB._Connection;

/**
 * COM wrapper of the _Connection interface; every call goes through the COM bridge.
 */
public class _ConnectionJCW extends Connection15JCW implements _Connection {

  /**
   * Hands the pointer straight to Connection15JCW; only the four-argument constructor names
   * _Connection.IID.
   */
  protected _ConnectionJCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  protected _ConnectionJCW(int comPtr) throws ComJniException {
    super(comPtr);
  }

  /**
   * The interface choice is left to Connection15JCW.
   */
  protected _ConnectionJCW(IUnknown unk) throws ComJniException {
    super(unk);
  }

  /**
   * useQI is not read; the wrapper always asks for this interface.
   */
  protected _ConnectionJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
    super(comPtr, _Connection.IID, releaseComPtr);
  }
}
