/*
 * Wraps a COM pointer or IUnknown as a Java _ReportSettings on top of IDispatchJCW. It declares no
 * calls of its own, so its constructors only choose the base constructor and the interface id
 * passed to it.
 */
package com.garrevex.handyman.wrapper.ehmInterface.jcw;

import com.garrevex.handyman.wrapper.ehmInterface._ReportSettings;
import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;

/**
 * COM wrapper of the _ReportSettings interface.
 */
public class _ReportSettingsJCW extends IDispatchJCW implements _ReportSettings {

  /**
   * The only constructor here that leaves out _ReportSettings.IID and passes bAddRef through
   * unchanged.
   */
  protected _ReportSettingsJCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  protected _ReportSettingsJCW(int comPtr) throws ComJniException {
    super(comPtr, _ReportSettings.IID);
  }

  protected _ReportSettingsJCW(IUnknown unk) throws ComJniException {
    super(unk, _ReportSettings.IID);
  }

  /**
   * useQI is not read; the wrapper always asks for this interface.
   */
  protected _ReportSettingsJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
    super(comPtr, _ReportSettings.IID, releaseComPtr);
  }
}
