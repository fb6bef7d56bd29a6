package com.garrevex.handyman.wrapper.ehmInterface;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.ComLib;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ehmInterface.jcw._ResourcePlannerJCW;

/**
 * ResourcePlanner implementation in Java. Refer to
 * {@link _ResourcePlanner} for description.
 */
public class ResourcePlanner extends _ResourcePlannerJCW implements _ResourcePlanner {

   /**
    * Public, non-final class id. Changing it at runtime changes the COM class created by the
    * public constructors.
    */
   public static Guid ClassID = new Guid(1789929592, (short) -18943, (short) 17917,
           new char[]{'\u00b6', '\u00ac', '\u0081', 'a', '\u00d6', '\u00f8', '\u00d1', '\u008a'});

  /**
   * Obtain a ResourcePlanner JCW from a raw COM interface pointer.
   * @param comPtr ResourcePlanner COM interface pointer to convert.
   * @param bAddRef Flag whether or not to addRef <code>comPtr</code> before
   *                returning the JCW.
   * @return ResourcePlannerJCW or <code>null</code> if
   *         <code>comPtr == 0</code>.
   */
  public static ResourcePlanner getResourcePlannerFromComPtr(int comPtr, boolean bAddRef)
                                                               throws ComJniException {
     // A zero pointer gives null. bAddRef controls whether the wrapper adds its own reference or
     // takes over the caller's.
     return (comPtr == 0) ? null
                          : new ResourcePlanner(comPtr, bAddRef);
  }


   /**
    * Obtain a ResourcePlanner JCW from a raw COM interface pointer.
    *
    * @param comPtr ResourcePlanner COM interface pointer to convert.
    * @return ResourcePlannerJCW or <code>null</code> if
    *         <code>comPtr == 0</code>.
    */
  public static ResourcePlanner getResourcePlannerFromComPtr(int comPtr)
                                                         throws ComJniException {

     // A zero pointer gives null. A non-zero pointer goes to the single-argument superclass
     // constructor.
     return (comPtr == 0) ? null
                          : new ResourcePlanner(comPtr);
  }

   /**
    * Obtain a ResourcePlanner JCW from an IUnknown JCW.
    *
    * @param unk IUnknown JCW to obtain the ResourcePlanner interface from.
    * @return ResourcePlannerJCW or <code>null</code> if <code>unk</code>
    *         is <code>null</code>.
    */
  public static ResourcePlanner getResourcePlannerFromUnknown(IUnknown unk)
                                                         throws ComJniException {
     // A null unknown gives null. Otherwise the interface is obtained from the same COM object.
     return (unk == null) ? null
                          : new ResourcePlanner(unk);
  }

   /**
    * Convert (with optional release) a raw COM interface pointer to a JCW.
    * @param comPtr COM interface pointer to convert to a JCW.
    * @param releaseComPtr Flag whether or not to release <code>comPtr</code>
    * @return ResourcePlanner JCW or <code>null</code> if
    *         <code>comPtr == 0</code>.
    */
  public static ResourcePlanner convertComPtrToResourcePlanner(int comPtr,
                                                                boolean releaseComPtr)
                                                              throws ComJniException {
     // true is passed as useQI, so the pointer is queried before it is wrapped. The caller's
     // reference is released only when releaseComPtr is true.
     return (comPtr == 0) ? null
                          : new ResourcePlanner(comPtr, true, releaseComPtr);
  }

   /**
    * Create a ResourcePlanner JCW from a raw COM interface pointer.
    * @param comPtr ResourcePlanner COM interface pointer to wrap.
    * @param bAddRef Flag indicating whether or not to AddRef()
    *                <code>comPtr</code> before using it.
    */
  protected ResourcePlanner(int comPtr,
                           boolean bAddRef)
                    throws ComJniException {
     super(comPtr, bAddRef);
  }

   /**
    * Create a ResourcePlanner JCW from a raw COM interface pointer.
    *
    * @param comPtr ResourcePlanner COM interface pointer to wrap.
    */
  protected ResourcePlanner(int comPtr) throws ComJniException {
     super(comPtr);
  }

   /**
    * Create a ResourcePlanner JCW from an existing COM interface to the
    * same COM object.
    *
    * @param unk COM interface JCW to obtain a new ResourcePlanner from.
    */
  protected ResourcePlanner(IUnknown unk) throws ComJniException {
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
  protected ResourcePlanner(int comPtr,
                           boolean useQI,
                           boolean releaseComPtr)
                    throws ComJniException {
     // Both flags are forwarded unchanged to the superclass.
     super(comPtr, useQI, releaseComPtr);
  }

  /*------------------------------------------------------------------------
   * ACTUAL FINAL ResourcePlanner OBJECT OPERATIONS
   */
  // Methods are inherited from _ResourcePlannerJCW

   /**
    * Construct a new ResourcePlanner COM object with the given context.
    * The format of the argument can be found in Microsoft's documentation
    * for the <code>CoCreateInstance</code> call.
    *
    * @param Context COM context from CoCreateInstance. Passed directly
    *                to CoCreateInstance().
    */
  public ResourcePlanner(short Context) throws ComJniException {
     // The pointer from CoCreateInstance already owns a reference, so false avoids an extra
     // AddRef. Context goes straight to CoCreateInstance.
     super(ComLib.coCreateInstance(ClassID, IDispatch.IID, Context), false);
  }


   /**
    * Construct a new ResourcePlanner COM object.
    */
  public ResourcePlanner() throws ComJniException {
     // Creates the object with ComLib's default context, requested through IDispatch. The returned
     // reference is taken over without an AddRef.
     super(ComLib.coCreateInstance(ClassID, IDispatch.IID), false);
  }

}
