package com.garrevex.handyman.wrapper.ehmInterface;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.ComLib;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ehmInterface.jcw._ReportSettingsJCW;

/**
 * ReportSettings implementation in Java. Refer to
 * {@link _ReportSettings} for description.
 */
public class ReportSettings extends _ReportSettingsJCW implements _ReportSettings {

   public static Guid ClassID = new Guid(784693484, (short) 26642, (short) 19865,
           new char[]{'\u00b3', '\u00b0', '{', '\u0005', '!', '\u001a', '\u00fb', '('});

  /**
   * Obtain a ReportSettings JCW from a raw COM interface pointer.
   * @param comPtr ReportSettings COM interface pointer to convert.
   * @param bAddRef Flag whether or not to addRef <code>comPtr</code> before
   *                returning the JCW.
   * @return ReportSettingsJCW or <code>null</code> if
   *         <code>comPtr == 0</code>.
   */
  public static ReportSettings getReportSettingsFromComPtr(int comPtr, boolean bAddRef)
                                                               throws ComJniException {
     return (comPtr == 0) ? null
                          : new ReportSettings(comPtr, bAddRef);
  }


   /**
    * Obtain a ReportSettings JCW from a raw COM interface pointer.
    *
    * @param comPtr ReportSettings COM interface pointer to convert.
    * @return ReportSettingsJCW or <code>null</code> if
    *         <code>comPtr == 0</code>.
    */
  public static ReportSettings getReportSettingsFromComPtr(int comPtr)
                                                         throws ComJniException {

     return (comPtr == 0) ? null
                          : new ReportSettings(comPtr);
  }

   /**
    * Obtain a ReportSettings JCW from an IUnknown JCW.
    *
    * @param unk IUnknown JCW to obtain the ReportSettings interface from.
    * @return ReportSettingsJCW or <code>null</code> if <code>unk</code>
    *         is <code>null</code>.
    */
  public static ReportSettings getReportSettingsFromUnknown(IUnknown unk)
                                                         throws ComJniException {
     return (unk == null) ? null
                          : new ReportSettings(unk);
  }

   /**
    * Convert (with optional release) a raw COM interface pointer to a JCW.
    * @param comPtr COM interface pointer to convert to a JCW.
    * @param releaseComPtr Flag whether or not to release <code>comPtr</code>
    * @return ReportSettings JCW or <code>null</code> if
    *         <code>comPtr == 0</code>.
    */
  public static ReportSettings convertComPtrToReportSettings(int comPtr,
                                                                boolean releaseComPtr)
                                                              throws ComJniException {
     return (comPtr == 0) ? null
                          : new ReportSettings(comPtr, true, releaseComPtr);
  }

   /**
    * Create a ReportSettings JCW from a raw COM interface pointer.
    * @param comPtr ReportSettings COM interface pointer to wrap.
    * @param bAddRef Flag indicating whether or not to AddRef()
    *                <code>comPtr</code> before using it.
    */
  protected ReportSettings(int comPtr,
                           boolean bAddRef)
                    throws ComJniException {
     super(comPtr, bAddRef);
  }

   /**
    * Create a ReportSettings JCW from a raw COM interface pointer.
    *
    * @param comPtr ReportSettings COM interface pointer to wrap.
    */
  protected ReportSettings(int comPtr) throws ComJniException {
     super(comPtr);
  }

   /**
    * Create a ReportSettings JCW from an existing COM interface to the
    * same COM object.
    *
    * @param unk COM interface JCW to obtain a new ReportSettings from.
    */
  protected ReportSettings(IUnknown unk) throws ComJniException {
     super(unk);
  }

   /**
    * Create/Use a JCW from a raw COM interface pointer.
    *
    * @param comPtr COM interface pointer to wrap.
    * @param useQI Flag indicating whether or not to QueryInterface()
    *              <code>comPtr</code> before using it.
    * @param releaseComPtr Flag indicating whether or not to Release() the
    *                      <code>comPtr</code> after copying the pointer.
    */
  protected ReportSettings(int comPtr,
                           boolean useQI,
                           boolean releaseComPtr)
                    throws ComJniException {
     super(comPtr, useQI, releaseComPtr);
  }

  /*------------------------------------------------------------------------
   * ACTUAL FINAL ReportSettings OBJECT OPERATIONS
   */
  // Methods are inherited from _ReportSettingsJCW

   /**
    * Construct a new ReportSettings COM object with the given context.
    * The format of the argument can be found in Microsoft's documentation
    * for the <code>CoCreateInstance</code> call.
    *
    * @param Context COM context from CoCreateInstance. Passed directly
    *                to CoCreateInstance().
    */
  public ReportSettings(short Context) throws ComJniException {
     super(ComLib.coCreateInstance(ClassID, IDispatch.IID, Context), false);
  }


   /**
    * Construct a new ReportSettings COM object.
    */
  public ReportSettings() throws ComJniException {
     super(ComLib.coCreateInstance(ClassID, IDispatch.IID), false);
  }

}
