/*
 * Wraps a COM pointer or an IUnknown for _DynaCollection by handing each constructor's arguments
 * straight to _CollectionJCW. Unlike the sibling wrappers, the caller supplies the interface id,
 * so this class fixes no interface of its own.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB._DynaCollection;

/**
 * COM wrapper of the _DynaCollection interface; every call goes through the COM bridge.
 */
public class _DynaCollectionJCW extends _CollectionJCW implements _DynaCollection {

  protected _DynaCollectionJCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  /**
   * The given iid is passed on unchanged; this class adds no check of its own on it.
   */
  protected _DynaCollectionJCW(int comPtr, Guid iid) throws ComJniException {
    super(comPtr, iid);
  }

  protected _DynaCollectionJCW(IUnknown unk, Guid iid) throws ComJniException {
    super(unk, iid);
  }

  protected _DynaCollectionJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
    super(comPtr, iid, releaseComPtr);
  }
}
