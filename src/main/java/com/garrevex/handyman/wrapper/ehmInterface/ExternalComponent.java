package com.garrevex.handyman.wrapper.ehmInterface;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.ComLib;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ehmInterface.jcw._ExternalComponentJCW;

/**
 * ExternalComponent implementation in Java. Refer to
 * {@link _ExternalComponent} for description.
 */
public class ExternalComponent extends _ExternalComponentJCW implements _ExternalComponent {

   /**
    * ClassID is public, static and not final. Assigning a new value changes which COM class the
    * no-argument and context constructors create.
    */
   public static Guid ClassID = new Guid(-191056885, (short) -15864, (short) 18946,
           new char[]{'\u00b9', 'i', '\u00bc', '^', '\u00ae', '\u00bb', '\u0012', '\u00a3'});

  /**
   * Obtain a ExternalComponent JCW from a raw COM interface pointer.
   * @param comPtr ExternalComponent COM interface pointer to convert.
   * @param bAddRef Flag whether or not to addRef <code>comPtr</code> before
   *                returning the JCW.
   * @return ExternalComponentJCW or <code>null</code> if
   *         <code>comPtr == 0</code>.
   */
  public static ExternalComponent getExternalComponentFromComPtr(int comPtr, boolean bAddRef)
                                                               throws ComJniException {
     // A zero pointer gives null instead of a wrapper. bAddRef decides whether this wrapper takes
     // its own reference.
     return (comPtr == 0) ? null
                          : new ExternalComponent(comPtr, bAddRef);
  }


   /**
    * Obtain a ExternalComponent JCW from a raw COM interface pointer.
    *
    * @param comPtr ExternalComponent COM interface pointer to convert.
    * @return ExternalComponentJCW or <code>null</code> if
    *         <code>comPtr == 0</code>.
    */
  public static ExternalComponent getExternalComponentFromComPtr(int comPtr)
                                                         throws ComJniException {

     // A zero pointer gives null. Otherwise the pointer is wrapped by the superclass's
     // single-argument constructor.
     return (comPtr == 0) ? null
                          : new ExternalComponent(comPtr);
  }

   /**
    * Obtain a ExternalComponent JCW from an IUnknown JCW.
    *
    * @param unk IUnknown JCW to obtain the ExternalComponent interface from.
    * @return ExternalComponentJCW or <code>null</code> if <code>unk</code>
    *         is <code>null</code>.
    */
  public static ExternalComponent getExternalComponentFromUnknown(IUnknown unk)
                                                         throws ComJniException {
     // A null IUnknown gives null. Otherwise the interface is obtained from the same COM object.
     return (unk == null) ? null
                          : new ExternalComponent(unk);
  }

   /**
    * Convert (with optional release) a raw COM interface pointer to a JCW.
    * @param comPtr COM interface pointer to convert to a JCW.
    * @param releaseComPtr Flag whether or not to release <code>comPtr</code>
    * @return ExternalComponent JCW or <code>null</code> if
    *         <code>comPtr == 0</code>.
    */
  public static ExternalComponent convertComPtrToExternalComponent(int comPtr,
                                                                boolean releaseComPtr)
                                                              throws ComJniException {
     // true is passed as useQI, so the pointer is queried before use. releaseComPtr decides
     // whether the caller's reference is then released.
     return (comPtr == 0) ? null
                          : new ExternalComponent(comPtr, true, releaseComPtr);
  }

   /**
    * Create a ExternalComponent JCW from a raw COM interface pointer.
    * @param comPtr ExternalComponent COM interface pointer to wrap.
    * @param bAddRef Flag indicating whether or not to AddRef()
    *                <code>comPtr</code> before using it.
    */
  protected ExternalComponent(int comPtr,
                           boolean bAddRef)
                    throws ComJniException {
     super(comPtr, bAddRef);
  }

   /**
    * Create a ExternalComponent JCW from a raw COM interface pointer.
    *
    * @param comPtr ExternalComponent COM interface pointer to wrap.
    */
  protected ExternalComponent(int comPtr) throws ComJniException {
     super(comPtr);
  }

   /**
    * Create a ExternalComponent JCW from an existing COM interface to the
    * same COM object.
    *
    * @param unk COM interface JCW to obtain a new ExternalComponent from.
    */
  protected ExternalComponent(IUnknown unk) throws ComJniException {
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
  protected ExternalComponent(int comPtr,
                           boolean useQI,
                           boolean releaseComPtr)
                    throws ComJniException {
     // useQI and releaseComPtr are forwarded unchanged, unlike the event wrapper, which ignores
     // useQI.
     super(comPtr, useQI, releaseComPtr);
  }

  /*------------------------------------------------------------------------
   * ACTUAL FINAL ExternalComponent OBJECT OPERATIONS
   */
  // Methods are inherited from _ExternalComponentJCW

   /**
    * Construct a new ExternalComponent COM object with the given context.
    * The format of the argument can be found in Microsoft's documentation
    * for the <code>CoCreateInstance</code> call.
    *
    * @param Context COM context from CoCreateInstance. Passed directly
    *                to CoCreateInstance().
    */
  public ExternalComponent(short Context) throws ComJniException {
     // The pointer returned by CoCreateInstance already holds a reference, so false skips a second
     // AddRef that would never be balanced. Context is passed through unchecked.
     super(ComLib.coCreateInstance(ClassID, IDispatch.IID, Context), false);
  }


   /**
    * Construct a new ExternalComponent COM object.
    */
  public ExternalComponent() throws ComJniException {
     // Same as above, with the default context chosen by ComLib. The object is requested through
     // IDispatch.
     super(ComLib.coCreateInstance(ClassID, IDispatch.IID), false);
  }

}
