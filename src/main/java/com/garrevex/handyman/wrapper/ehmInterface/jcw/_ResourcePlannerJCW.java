/*
 * Wraps a COM pointer or IUnknown as a Java _ResourcePlanner by way of IDispatchJCW. It adds no
 * calls, so the constructors only decide which base constructor runs and with what arguments.
 */
package com.garrevex.handyman.wrapper.ehmInterface.jcw;

import com.garrevex.handyman.wrapper.ehmInterface._ResourcePlanner;
import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;

/**
 * COM wrapper of the _ResourcePlanner interface.
 */
public class _ResourcePlannerJCW extends IDispatchJCW implements _ResourcePlanner {

  /**
   * The only constructor that passes no _ResourcePlanner.IID; bAddRef reaches the base class as
   * given.
   */
  protected _ResourcePlannerJCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  protected _ResourcePlannerJCW(int comPtr) throws ComJniException {
    super(comPtr, _ResourcePlanner.IID);
  }

  protected _ResourcePlannerJCW(IUnknown unk) throws ComJniException {
    super(unk, _ResourcePlanner.IID);
  }

  /**
   * useQI is not read; the wrapper always asks for this interface.
   */
  protected _ResourcePlannerJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
    super(comPtr, _ResourcePlanner.IID, releaseComPtr);
  }
}
