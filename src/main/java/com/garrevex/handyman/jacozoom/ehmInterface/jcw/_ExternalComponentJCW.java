/*
 * Wraps a raw COM pointer or an IUnknown as _ExternalComponent. Because that interface declares no
 * methods, the class consists only of constructors that hand the pointer on to IDispatchJCW,
 * together with this interface's IID or a reference flag.
 */
package com.garrevex.handyman.jacozoom.ehmInterface.jcw;

import com.garrevex.handyman.jacozoom.ehmInterface._ExternalComponent;
import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;

/**
 * COM wrapper of the _ExternalComponent interface.
 */
public class _ExternalComponentJCW extends IDispatchJCW implements _ExternalComponent {

  /**
   * Unlike the other constructors, this one passes no interface id, only the pointer and the
   * reference flag.
   */
  protected _ExternalComponentJCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  /**
   * Requests _ExternalComponent.IID on the raw pointer.
   */
  protected _ExternalComponentJCW(int comPtr) throws ComJniException {
    super(comPtr, _ExternalComponent.IID);
  }

  protected _ExternalComponentJCW(IUnknown unk) throws ComJniException {
    super(unk, _ExternalComponent.IID);
  }

  /**
   * useQI is not read; the wrapper always asks for this interface.
   */
  protected _ExternalComponentJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
    super(comPtr, _ExternalComponent.IID, releaseComPtr);
  }
}
