package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.garrevex.handyman.wrapper.ADODB._Command;

/**
 * COM wrapper of the _Command interface; every call goes through the COM bridge.
 */
public class _CommandJCW extends Command25JCW implements _Command {

  /**
   * Hands the pointer straight to Command25JCW; only the four-argument constructor names
   * _Command.IID.
   */
  protected _CommandJCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  protected _CommandJCW(int comPtr) throws ComJniException {
    super(comPtr);
  }

  /**
   * The interface choice is left to Command25JCW.
   */
  protected _CommandJCW(IUnknown unk) throws ComJniException {
    super(unk);
  }

  /**
   * useQI is not read; the wrapper always asks for this interface.
   */
  protected _CommandJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
    super(comPtr, _Command.IID, releaseComPtr);
  }
}
