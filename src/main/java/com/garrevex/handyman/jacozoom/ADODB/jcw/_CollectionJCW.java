/*
 * Wraps a COM object as _Collection on top of IDispatchJCW, adding no methods or fields of its
 * own.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB._Collection;

/**
 * COM wrapper of the _Collection interface; every call goes through the COM bridge.
 */
public class _CollectionJCW extends IDispatchJCW implements _Collection {

  /**
   * Each of the four protected constructors hands its arguments unchanged to IDispatchJCW, so only
   * subclasses and code in this package can create instances.
   */
  protected _CollectionJCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  protected _CollectionJCW(int comPtr, Guid iid) throws ComJniException {
    super(comPtr, iid);
  }

  protected _CollectionJCW(IUnknown unk, Guid iid) throws ComJniException {
    super(unk, iid);
  }

  protected _CollectionJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
    super(comPtr, iid, releaseComPtr);
  }
}
