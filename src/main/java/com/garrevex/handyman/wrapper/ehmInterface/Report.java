package com.garrevex.handyman.wrapper.ehmInterface;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.ComLib;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ehmInterface.jcw._ReportJCW;

/**
 * Report implementation in Java. Refer to
 * {@link _Report} for description.
 */
public class Report extends _ReportJCW implements _Report {

   /**
    * ClassID is a mutable public static field. Reassigning it changes what the public constructors
    * instantiate.
    */
   public static Guid ClassID = new Guid(-372860887, (short) 4711, (short) 16474,
           new char[]{'\u00ac', '6', '\u0099', '\u0083', 'B', 'd', 'g', '{'});

  /**
   * Obtain a Report JCW from a raw COM interface pointer.
   * @param comPtr Report COM interface pointer to convert.
   * @param bAddRef Flag whether or not to addRef <code>comPtr</code> before
   *                returning the JCW.
   * @return ReportJCW or <code>null</code> if
   *         <code>comPtr == 0</code>.
   */
  public static Report getReportFromComPtr(int comPtr, boolean bAddRef)
                                                               throws ComJniException {
     // A zero pointer gives null, so callers must check the result.
     return (comPtr == 0) ? null
                          : new Report(comPtr, bAddRef);
  }


   /**
    * Obtain a Report JCW from a raw COM interface pointer.
    *
    * @param comPtr Report COM interface pointer to convert.
    * @return ReportJCW or <code>null</code> if
    *         <code>comPtr == 0</code>.
    */
  public static Report getReportFromComPtr(int comPtr)
                                                         throws ComJniException {

     return (comPtr == 0) ? null
                          : new Report(comPtr);
  }

   /**
    * Obtain a Report JCW from an IUnknown JCW.
    *
    * @param unk IUnknown JCW to obtain the Report interface from.
    * @return ReportJCW or <code>null</code> if <code>unk</code>
    *         is <code>null</code>.
    */
  public static Report getReportFromUnknown(IUnknown unk)
                                                         throws ComJniException {
     // A null IUnknown gives null instead of throwing.
     return (unk == null) ? null
                          : new Report(unk);
  }

   /**
    * Convert (with optional release) a raw COM interface pointer to a JCW.
    * @param comPtr COM interface pointer to convert to a JCW.
    * @param releaseComPtr Flag whether or not to release <code>comPtr</code>
    * @return Report JCW or <code>null</code> if
    *         <code>comPtr == 0</code>.
    */
  public static Report convertComPtrToReport(int comPtr,
                                                                boolean releaseComPtr)
                                                              throws ComJniException {
     // Always requests a QueryInterface, since true is passed as useQI. The caller's pointer is
     // released only if releaseComPtr is true.
     return (comPtr == 0) ? null
                          : new Report(comPtr, true, releaseComPtr);
  }

   /**
    * Create a Report JCW from a raw COM interface pointer.
    * @param comPtr Report COM interface pointer to wrap.
    * @param bAddRef Flag indicating whether or not to AddRef()
    *                <code>comPtr</code> before using it.
    */
  protected Report(int comPtr,
                           boolean bAddRef)
                    throws ComJniException {
     super(comPtr, bAddRef);
  }

   /**
    * Create a Report JCW from a raw COM interface pointer.
    *
    * @param comPtr Report COM interface pointer to wrap.
    */
  protected Report(int comPtr) throws ComJniException {
     super(comPtr);
  }

   /**
    * Create a Report JCW from an existing COM interface to the
    * same COM object.
    *
    * @param unk COM interface JCW to obtain a new Report from.
    */
  protected Report(IUnknown unk) throws ComJniException {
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
  protected Report(int comPtr,
                           boolean useQI,
                           boolean releaseComPtr)
                    throws ComJniException {
     super(comPtr, useQI, releaseComPtr);
  }

  /*------------------------------------------------------------------------
   * ACTUAL FINAL Report OBJECT OPERATIONS
   */
  // Methods are inherited from _ReportJCW

   /**
    * Construct a new Report COM object with the given context.
    * The format of the argument can be found in Microsoft's documentation
    * for the <code>CoCreateInstance</code> call.
    *
    * @param Context COM context from CoCreateInstance. Passed directly
    *                to CoCreateInstance().
    */
  public Report(short Context) throws ComJniException {
     // The new object's pointer already holds one reference from creation, so no AddRef is done.
     super(ComLib.coCreateInstance(ClassID, IDispatch.IID, Context), false);
  }


   /**
    * Construct a new Report COM object.
    */
  public Report() throws ComJniException {
     // The default context overload, otherwise the same as the constructor above.
     super(ComLib.coCreateInstance(ClassID, IDispatch.IID), false);
  }

}
