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

  protected _CollectionJCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  protected _CollectionJCW(int comPtr) throws ComJniException {
    super(comPtr, _Collection.IID);
  }

  protected _CollectionJCW(int comPtr, Guid iid) throws ComJniException {
    super(comPtr, iid);
  }

  protected _CollectionJCW(IUnknown unk) throws ComJniException {
    super(unk, _Collection.IID);
  }

  protected _CollectionJCW(IUnknown unk, Guid iid) throws ComJniException {
    super(unk, iid);
  }

  /**
   * useQI is not read; the wrapper always asks for this interface.
   */
  protected _CollectionJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
    super(comPtr, _Collection.IID, releaseComPtr);
  }

  protected _CollectionJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
    super(comPtr, iid, releaseComPtr);
  }
}
