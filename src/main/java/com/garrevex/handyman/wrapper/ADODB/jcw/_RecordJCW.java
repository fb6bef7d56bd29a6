package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.garrevex.handyman.wrapper.ADODB._Record;

/**
 * COM wrapper of the _Record interface; every call goes through the COM bridge.
 */
public class _RecordJCW extends IDispatchJCW implements _Record {

  /**
   * Only this constructor passes no IID; the other three name _Record.IID.
   */
  protected _RecordJCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  protected _RecordJCW(int comPtr) throws ComJniException {
    super(comPtr, _Record.IID);
  }

  /**
   * Passes _Record.IID along with the existing IUnknown.
   */
  protected _RecordJCW(IUnknown unk) throws ComJniException {
    super(unk, _Record.IID);
  }

  /**
   * useQI is not read; the wrapper always asks for this interface.
   */
  protected _RecordJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
    super(comPtr, _Record.IID, releaseComPtr);
  }
}
