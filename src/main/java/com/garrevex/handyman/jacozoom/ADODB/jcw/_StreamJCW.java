package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.garrevex.handyman.jacozoom.ADODB._Stream;

/**
 * COM wrapper of the _Stream interface; every call goes through the COM bridge.
 */
public class _StreamJCW extends IDispatchJCW implements _Stream {

  /**
   * Extends IDispatchJCW directly, not _ADOJCW. The add-ref flag is forwarded unchanged.
   */
  protected _StreamJCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  /**
   * Fixes the interface to _Stream.IID.
   */
  protected _StreamJCW(int comPtr) throws ComJniException {
    super(comPtr, _Stream.IID);
  }

  protected _StreamJCW(IUnknown unk) throws ComJniException {
    super(unk, _Stream.IID);
  }

  /**
   * useQI is not read; the wrapper always asks for this interface.
   */
  protected _StreamJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
    super(comPtr, _Stream.IID, releaseComPtr);
  }
}
