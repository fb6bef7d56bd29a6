/*
 * Wraps a COM field object behind the Field15 interface, turning each Java call into a late-bound
 * invoke on the wrapped dispatch pointer. The static factories return null for a zero pointer or a
 * null IUnknown, and otherwise build the wrapper through protected constructors that pass the
 * pointer, interface id and release choice to IDispatchJCW. Each accessor builds an argument array
 * and calls invoke with a fixed dispatch id and an invoke kind: 2 to get, 4 to put, 1 for a method
 * call. Scalar getters release the returned Variant themselves. The Variant-returning getters and
 * getChunk hand theirs to the caller, who must release it.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.Field15;
import com.garrevex.handyman.wrapper.ADODB.Properties;

public class Field15JCW extends IDispatchJCW implements Field15, IDispatch {
  
  
  // ----------------------------------------------
  // Wrap comPtr; bAddRef selects whether it is AddRef'ed
  //
  public static Field15 getField15FromComPtr(int comPtr, boolean bAddRef) throws ComJniException      
  {
    // A zero pointer yields null instead of a wrapper, so callers must check the result; every
    // factory in this class follows this rule.
    if (comPtr == 0) return null;
    return new Field15JCW(comPtr, bAddRef);
  }
  

  
  // ----------------------------------------------
  // Wrap comPtr as IDispatch
  //
  public static Field15 getField15FromComPtr(int comPtr) throws ComJniException
  {
    if (comPtr == 0) return null;
    // This overload builds the wrapper with IDispatch.IID, while the two-argument overload passes
    // bAddRef to the base and no interface id.
    return new Field15JCW(comPtr);
  }
  

  // ----------------------------------------------
  // Wrap unk as IDispatch
  // 
  public static Field15 getField15FromUnknown(IUnknown unk) throws ComJniException
  {
    if( unk == null ) return null;
    return new Field15JCW( unk );
  }
  
    
  // ----------------------------------------------
  // Wrap comPtr; releaseComPtr is handed to the base wrapper
  //
  public static Field15 convertComPtrToField15(int comPtr, boolean releaseComPtr) throws ComJniException
  {
    if (comPtr == 0) return null;
    // releaseComPtr reaches the three-argument base constructor unchanged, together with
    // IDispatch.IID, through the matching protected constructor.
    return new Field15JCW(comPtr, true, releaseComPtr);
  }
    
    
    
  // ----------------------------------------------
  // Use static "getField15FromComPtr" methods
  //
  protected Field15JCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  
  // ----------------------------------------------
  // Use static "getField15FromComPtr" methods
  //
  protected Field15JCW(int comPtr) throws ComJniException {
    super(comPtr, IDispatch.IID);
  }
    
  
  
  // ----------------------------------------------
  // Use static "getField15FromUnknown" methods
  //
  protected Field15JCW( IUnknown unk ) throws ComJniException {
    super( unk, IDispatch.IID );
  }
    
  
  
  // ----------------------------------------------
  // Use static "convertComPtrToField15" method
  //
  protected Field15JCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
    super(comPtr, IDispatch.IID, releaseComPtr);
  }

  
  
  // ----------------------------------------------
  // Wrap comPtr for the given interface id
  //
  protected Field15JCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
    super(comPtr, iid, releaseComPtr);
  }
    
  
  // property
  public Properties getProperties() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    // Dispatch id 500, called with no arguments, reads the field's Properties collection.
    Variant ret = invoke(500 , 0x0400, 2, args, null);
    
    // The interface pointer is detached from the result before ret.release() below, and the
    // Properties wrapper is built with releaseComPtr true. The pointer's lifetime therefore rests
    // with the new wrapper, not with the Variant released on the next line.
    Properties objRet = PropertiesJCW.convertComPtrToProperties(ret.detachUnknownPtr(), true);
    ret.release();
    return objRet;
  }
  
  
  // property
  public int getActualSize() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    Variant ret = invoke(1109 , 0x0400, 2, args, null);
    
    // The int is read out while the Variant is still live, and only then is the Variant released.
    // Reversing the two steps would read from a released Variant.
    int intRet = ret.getInt();
      ret.release();
      return intRet;
  }
  
  
  // property
  public int getAttributes() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    Variant ret = invoke(1114 , 0x0400, 2, args, null);
    
    int intRet = ret.getInt();
      ret.release();
      return intRet;
  }
  
  
  // property
  public int getDefinedSize() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    Variant ret = invoke(1103 , 0x0400, 2, args, null);
    
    int intRet = ret.getInt();
      ret.release();
      return intRet;
  }
  
  
  // property
  public String getName() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    Variant ret = invoke(1100 , 0x0400, 2, args, null);
    
    String strRet = ret.getString();
    ret.release();
    return strRet;
  }
  
  
  // property
  public int getType() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    Variant ret = invoke(1102 , 0x0400, 2, args, null);
    
    // Unlike the other int getters in this class, the result is converted with toInt rather than
    // read with getInt.
    int intRet = ret.toInt();
      ret.release();
      return intRet;
  }
  
  
  // property
  public Variant getValue() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    // Dispatch id 0 is the same member that setValue writes. The Variant is returned without
    // release, so the caller owns it and must release it.
    Variant ret = invoke(0 , 0x0400, 2, args, null);
    
    return ret;
  }
  
  
  // property
  public void setValue(Variant rhs) throws ComJniException
  {
    // property put (invoke kind 4)
    Variant[] args = new Variant[1];
    args[0] = rhs;
    // The put uses the same id 0 as getValue, told apart only by invoke kind 4. rhs is passed as
    // given and is not released here, so it stays owned by the caller; only the call's own result
    // is released, and only when it is not null.
    Variant ret = invoke(0 , 0x0400, 4, args, new int[] {-3});
    if (ret != null) ret.release();
  }
  
  
  // property
  public byte getPrecision() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    Variant ret = invoke(1112 , 0x0400, 2, args, null);
    
    // As with the int getters, the byte is copied out before the Variant is released.
    byte byteRet = ret.getByte();
      ret.release();
      return byteRet;
  }
  
  
  // property
  public byte getNumericScale() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    Variant ret = invoke(1113 , 0x0400, 2, args, null);
    
    byte byteRet = ret.getByte();
      ret.release();
      return byteRet;
  }
  
  
  // function
  public void appendChunk(Variant Data) throws ComJniException
  {
    // method call (invoke kind 1)
    Variant[] args = new Variant[1];
    args[0] = Data;
    // Data is handed to the object as given and is not released here, so the caller keeps
    // ownership of it; the call's own result is released when present.
    Variant ret = invoke(1107 , 0x0400, 1, args, null);
    if (ret != null) ret.release();
  }
  
  
  // function
  public Variant getChunk(int Length) throws ComJniException
  {
    // method call (invoke kind 1)
    Variant[] args = new Variant[1];
    // Length is wrapped in a Variant with type code 0x3 that this method creates. Because this
    // method owns that Variant, it releases it right after the call.
    args[0] = new Variant(Length, (short) 0x3, false);
    Variant ret = invoke(1108 , 0x0400, 1, args, null);
    args[0].release();
    // The chunk comes back as an unreleased Variant, and releasing it is left to the caller.
    return ret;
  }
  
  
  // property
  public Variant getOriginalValue() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    Variant ret = invoke(1104 , 0x0400, 2, args, null);
    
    // Like getValue, this returns the Variant unreleased, so the caller must release it.
    return ret;
  }
  
  
  // property
  public Variant getUnderlyingValue() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    Variant ret = invoke(1105 , 0x0400, 2, args, null);
    
    // The Variant is returned unreleased, matching getValue and getOriginalValue.
    return ret;
  }
    
}
