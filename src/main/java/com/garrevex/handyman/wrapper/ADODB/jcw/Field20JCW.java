/*
 * Exposes a COM field object through the Field20 interface by mapping each getter, setter and
 * method onto an invoke call against the wrapped dispatch pointer. The factories return null for a
 * zero pointer or a null IUnknown, and otherwise reach IDispatchJCW through protected
 * constructors. Each property reads and writes under one dispatch id, with the invoke kind
 * choosing the direction: kind 2 gets, 4 puts, 8 puts by reference and 1 calls a method. Arguments
 * that the wrapper creates itself are released after the call. Arguments supplied by the caller,
 * and the Variant results of the value and chunk getters, stay with the caller.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.comjni.jcw.IUnknownJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.Field20;
import com.garrevex.handyman.wrapper.ADODB.Properties;

public class Field20JCW extends IDispatchJCW implements Field20, IDispatch {
  
  
  // ----------------------------------------------
  // Wrap comPtr; bAddRef selects whether it is AddRef'ed
  //
  public static Field20 getField20FromComPtr(int comPtr, boolean bAddRef) throws ComJniException      
  {
    // A zero pointer returns null instead of a wrapper; the other three factories treat a zero
    // pointer or null IUnknown the same way.
    if (comPtr == 0) return null;
    return new Field20JCW(comPtr, bAddRef);
  }
  

  
  // ----------------------------------------------
  // Wrap comPtr as IDispatch
  //
  public static Field20 getField20FromComPtr(int comPtr) throws ComJniException
  {
    if (comPtr == 0) return null;
    // The single-argument overload pins the interface id to IDispatch.IID, whereas the
    // two-argument form forwards bAddRef to the base instead.
    return new Field20JCW(comPtr);
  }
  

  // ----------------------------------------------
  // Wrap unk as IDispatch
  // 
  public static Field20 getField20FromUnknown(IUnknown unk) throws ComJniException
  {
    if( unk == null ) return null;
    return new Field20JCW( unk );
  }
  
    
  // ----------------------------------------------
  // Wrap comPtr; releaseComPtr is handed to the base wrapper
  //
  public static Field20 convertComPtrToField20(int comPtr, boolean releaseComPtr) throws ComJniException
  {
    if (comPtr == 0) return null;
    // releaseComPtr is forwarded unchanged to the base constructor along with IDispatch.IID.
    return new Field20JCW(comPtr, true, releaseComPtr);
  }
    
    
    
  // ----------------------------------------------
  // Use static "getField20FromComPtr" methods
  //
  protected Field20JCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  
  // ----------------------------------------------
  // Use static "getField20FromComPtr" methods
  //
  protected Field20JCW(int comPtr) throws ComJniException {
    super(comPtr, IDispatch.IID);
  }
    
  
  
  // ----------------------------------------------
  // Use static "getField20FromUnknown" methods
  //
  protected Field20JCW( IUnknown unk ) throws ComJniException {
    super( unk, IDispatch.IID );
  }
    
  
  
  // ----------------------------------------------
  // Use static "convertComPtrToField20" method
  //
  protected Field20JCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
    super(comPtr, IDispatch.IID, releaseComPtr);
  }

  
  
  // ----------------------------------------------
  // Wrap comPtr for the given interface id
  //
  protected Field20JCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
    super(comPtr, iid, releaseComPtr);
  }
    
  
  // property
  public Properties getProperties() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    Variant ret = invoke(500 , 0x0400, 2, args, null);
    
    // The pointer is detached before ret.release(), and the new wrapper gets releaseComPtr true.
    // The Properties object thus carries the pointer's release, not the Variant.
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
    
    // The value is copied into a Java int before the Variant is released, so the release cannot
    // affect the returned number.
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
    
    // This getter alone among the int getters converts with toInt instead of getInt.
    int intRet = ret.toInt();
      ret.release();
      return intRet;
  }
  
  
  // property
  public Variant getValue() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    // Dispatch id 0 is shared with setValue. The Variant is handed back unreleased, so releasing
    // it is the caller's job.
    Variant ret = invoke(0 , 0x0400, 2, args, null);
    
    return ret;
  }
  
  
  // property
  public void setValue(Variant rhs) throws ComJniException
  {
    // property put (invoke kind 4)
    Variant[] args = new Variant[1];
    args[0] = rhs;
    // Id 0 with invoke kind 4 writes the value read by getValue. rhs belongs to the caller and is
    // not released here.
    Variant ret = invoke(0 , 0x0400, 4, args, new int[] {-3});
    if (ret != null) ret.release();
  }
  
  
  // property
  public byte getPrecision() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    Variant ret = invoke(1112 , 0x0400, 2, args, null);
    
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
    // The caller's Data Variant is passed through untouched and not released; only a non-null
    // result is released.
    args[0] = Data;
    Variant ret = invoke(1107 , 0x0400, 1, args, null);
    if (ret != null) ret.release();
  }
  
  
  // function
  public Variant getChunk(int Length) throws ComJniException
  {
    // method call (invoke kind 1)
    Variant[] args = new Variant[1];
    // The int length goes into a new Variant with type code 0x3. This method owns that Variant and
    // releases it right after invoke returns.
    args[0] = new Variant(Length, (short) 0x3, false);
    Variant ret = invoke(1108 , 0x0400, 1, args, null);
    args[0].release();
    // The chunk Variant is not released, so its owner is the caller.
    return ret;
  }
  
  
  // property
  public Variant getOriginalValue() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    Variant ret = invoke(1104 , 0x0400, 2, args, null);
    
    // Returned unreleased, like getValue, so the caller must release it.
    return ret;
  }
  
  
  // property
  public Variant getUnderlyingValue() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    Variant ret = invoke(1105 , 0x0400, 2, args, null);
    
    // Returned unreleased, like getValue and getOriginalValue.
    return ret;
  }
  
  
  // property
  public IUnknown getDataFormat() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    Variant ret = invoke(1115 , 0x0400, 2, args, null);
    
    // The pointer from id 1115 is detached, then wrapped with releaseComPtr true, before the
    // Variant is released. This leaves the IUnknown wrapper holding the pointer's lifetime.
    IUnknown objRet = IUnknownJCW.convertComPtrToIUnknown(ret.detachUnknownPtr(), true);
    ret.release();
    return objRet;
  }
  
  
  // property
  public void setRefDataFormat(IUnknown rhs) throws ComJniException
  {
    // property put by reference (invoke kind 8)
    Variant[] args = new Variant[1];
    // rhs is wrapped in a Variant created here, which is released after the call. The caller's
    // IUnknown is not released by this method.
    args[0] = new Variant(rhs, false);
    // Invoke kind 8 writes by reference to id 1115, the same id getDataFormat reads with kind 2.
    Variant ret = invoke(1115 , 0x0400, 8, args, new int[] {-3});
    args[0].release();
    if (ret != null) ret.release();
  }
  
  
  // property
  public void setPrecision(byte rhs) throws ComJniException
  {
    // property put (invoke kind 4)
    Variant[] args = new Variant[1];
    // The byte is wrapped with type code 0x11 in a Variant created here, which is released right
    // after the put.
    args[0] = new Variant(rhs, (short) 0x11, false);
    // The put shares id 1112 with getPrecision and differs only in invoke kind 4.
    Variant ret = invoke(1112 , 0x0400, 4, args, new int[] {-3});
    args[0].release();
    if (ret != null) ret.release();
  }
  
  
  // property
  public void setNumericScale(byte rhs) throws ComJniException
  {
    // property put (invoke kind 4)
    Variant[] args = new Variant[1];
    args[0] = new Variant(rhs, (short) 0x11, false);
    // The put reuses id 1113 from getNumericScale, with the same 0x11 byte wrapping as
    // setPrecision.
    Variant ret = invoke(1113 , 0x0400, 4, args, new int[] {-3});
    args[0].release();
    if (ret != null) ret.release();
  }
  
  
  // property
  public void setType(int rhs) throws ComJniException
  {
    // property put (invoke kind 4)
    Variant[] args = new Variant[1];
    args[0] = new Variant(rhs, (short) 0x3, false);
    // Id 1102 is the same id getType reads; the int is wrapped with type code 0x3, as in getChunk.
    Variant ret = invoke(1102 , 0x0400, 4, args, new int[] {-3});
    args[0].release();
    if (ret != null) ret.release();
  }
  
  
  // property
  public void setDefinedSize(int rhs) throws ComJniException
  {
    // property put (invoke kind 4)
    Variant[] args = new Variant[1];
    args[0] = new Variant(rhs, (short) 0x3, false);
    // The put writes id 1103, which getDefinedSize reads, and releases its own argument Variant
    // afterwards.
    Variant ret = invoke(1103 , 0x0400, 4, args, new int[] {-3});
    args[0].release();
    if (ret != null) ret.release();
  }
  
  
  // property
  public void setAttributes(int rhs) throws ComJniException
  {
    // property put (invoke kind 4)
    Variant[] args = new Variant[1];
    args[0] = new Variant(rhs, (short) 0x3, false);
    // The put writes id 1114, the id getAttributes reads; only the argument Variant created here
    // and a non-null result are released.
    Variant ret = invoke(1114 , 0x0400, 4, args, new int[] {-3});
    args[0].release();
    if (ret != null) ret.release();
  }
    
}
