/*
 * Wraps a COM object as _ADO on top of IDispatchJCW, adding no methods or fields of its own, and
 * serves as the base Recordset15JCW extends.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB._ADO;

/**
 * COM wrapper of the _ADO interface; every call goes through the COM bridge.
 */
public class _ADOJCW extends IDispatchJCW implements _ADO {

  /**
   * All four protected constructors forward their arguments unchanged to the matching IDispatchJCW
   * constructor.
   */
  protected _ADOJCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  protected _ADOJCW(int comPtr, Guid iid) throws ComJniException {
    super(comPtr, iid);
  }

  protected _ADOJCW(IUnknown unk, Guid iid) throws ComJniException {
    super(unk, iid);
  }

  protected _ADOJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
    super(comPtr, iid, releaseComPtr);
  }
}
