/*
 * Wraps a COM field object behind the Field interface and forwards each property and method call
 * to invoke on the wrapped dispatch pointer, using a fixed dispatch id per member.
 * Fields15JCW.getItem reaches this class through convertComPtrToField(pointer, true), so items
 * read from that collection arrive as FieldJCW objects. The factories return null for a zero
 * pointer or a null IUnknown and otherwise hand construction to IDispatchJCW. Getters and setters
 * of one property share an id and differ only in invoke kind: 2 gets, 4 puts, 8 puts by reference
 * and 1 calls a method. Besides the field's size, type, value, precision and format properties,
 * the class reads a status value under id 1116.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.comjni.jcw.IUnknownJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.Field;
import com.garrevex.handyman.wrapper.ADODB.Properties;

public class FieldJCW extends IDispatchJCW implements Field, IDispatch {
  
  
  // ----------------------------------------------
  // Wrap comPtr; bAddRef selects whether it is AddRef'ed
  //
  public static Field getFieldFromComPtr(int comPtr, boolean bAddRef) throws ComJniException      
  {
    // Every factory maps a zero pointer, or a null IUnknown, to null rather than building a
    // wrapper.
    if (comPtr == 0) return null;
    return new FieldJCW(comPtr, bAddRef);
  }
  

  
  // ----------------------------------------------
  // Wrap comPtr as IDispatch
  //
  public static Field getFieldFromComPtr(int comPtr) throws ComJniException
  {
    if (comPtr == 0) return null;
    // Wraps the pointer with IDispatch.IID; the two-argument overload instead forwards bAddRef to
    // the base.
    return new FieldJCW(comPtr);
  }
  

  // ----------------------------------------------
  // Wrap unk as IDispatch
  // 
  public static Field getFieldFromUnknown(IUnknown unk) throws ComJniException
  {
    if( unk == null ) return null;
    return new FieldJCW( unk );
  }
  
    
  // ----------------------------------------------
  // Wrap comPtr; releaseComPtr is handed to the base wrapper
  //
  public static Field convertComPtrToField(int comPtr, boolean releaseComPtr) throws ComJniException
  {
    if (comPtr == 0) return null;
    // Fields15JCW.getItem calls this with releaseComPtr true after detaching the pointer from its
    // result Variant. Ownership of that pointer thus moves into the wrapper built here.
    return new FieldJCW(comPtr, true, releaseComPtr);
  }
    
    
    
  // ----------------------------------------------
  // Use static "getFieldFromComPtr" methods
  //
  protected FieldJCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  
  // ----------------------------------------------
  // Use static "getFieldFromComPtr" methods
  //
  protected FieldJCW(int comPtr) throws ComJniException {
    super(comPtr, IDispatch.IID);
  }
    
  
  
  // ----------------------------------------------
  // Use static "getFieldFromUnknown" methods
  //
  protected FieldJCW( IUnknown unk ) throws ComJniException {
    super( unk, IDispatch.IID );
  }
    
  
  
  // ----------------------------------------------
  // Use static "convertComPtrToField" method
  //
  protected FieldJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
    super(comPtr, IDispatch.IID, releaseComPtr);
  }

  
  
  // ----------------------------------------------
  // Wrap comPtr for the given interface id
  //
  protected FieldJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
    super(comPtr, iid, releaseComPtr);
  }
    
  
  // property
  public Properties getProperties() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    Variant ret = invoke(500 , 0x0400, 2, args, null);
    
    // Detaching comes before ret.release(), and the wrapper is built with releaseComPtr true.
    // Releasing the Variant therefore leaves the pointer to the new Properties wrapper.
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
    
    // The int is read out before the Variant is released. The same order holds in every scalar
    // getter of this class.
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
    
    // Converted with toInt, while the other int getters here use getInt.
    int intRet = ret.toInt();
      ret.release();
      return intRet;
  }
  
  
  // property
  public Variant getValue() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    // Id 0 is the member that setValue writes. The result is returned without release, so the
    // caller must release it.
    Variant ret = invoke(0 , 0x0400, 2, args, null);
    
    return ret;
  }
  
  
  // property
  public void setValue(Variant rhs) throws ComJniException
  {
    // property put (invoke kind 4)
    Variant[] args = new Variant[1];
    args[0] = rhs;
    // rhs stays owned by the caller and is not released; only a non-null result from the call is
    // released.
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
    args[0] = Data;
    // Data is passed as given and left to the caller; only the call's own result is released.
    Variant ret = invoke(1107 , 0x0400, 1, args, null);
    if (ret != null) ret.release();
  }
  
  
  // function
  public Variant getChunk(int Length) throws ComJniException
  {
    // method call (invoke kind 1)
    Variant[] args = new Variant[1];
    // The length is wrapped with type code 0x3 in a Variant that this method owns and releases
    // after invoke.
    args[0] = new Variant(Length, (short) 0x3, false);
    Variant ret = invoke(1108 , 0x0400, 1, args, null);
    args[0].release();
    // The returned chunk Variant is unreleased and becomes the caller's to release.
    return ret;
  }
  
  
  // property
  public Variant getOriginalValue() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    Variant ret = invoke(1104 , 0x0400, 2, args, null);
    
    // Returned unreleased, as with getValue.
    return ret;
  }
  
  
  // property
  public Variant getUnderlyingValue() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    Variant ret = invoke(1105 , 0x0400, 2, args, null);
    
    // Returned unreleased, as with getValue and getOriginalValue.
    return ret;
  }
  
  
  // property
  public IUnknown getDataFormat() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    Variant ret = invoke(1115 , 0x0400, 2, args, null);
    
    // Id 1115's pointer is detached and wrapped with releaseComPtr true before ret.release(). The
    // IUnknown wrapper, not the Variant, then carries the pointer.
    IUnknown objRet = IUnknownJCW.convertComPtrToIUnknown(ret.detachUnknownPtr(), true);
    ret.release();
    return objRet;
  }
  
  
  // property
  public void setRefDataFormat(IUnknown rhs) throws ComJniException
  {
    // property put by reference (invoke kind 8)
    Variant[] args = new Variant[1];
    // The caller's IUnknown is boxed into a Variant created here. Only that box is released
    // afterwards, not rhs.
    args[0] = new Variant(rhs, false);
    // Kind 8 puts by reference under id 1115, the same id getDataFormat reads.
    Variant ret = invoke(1115 , 0x0400, 8, args, new int[] {-3});
    args[0].release();
    if (ret != null) ret.release();
  }
  
  
  // property
  public void setPrecision(byte rhs) throws ComJniException
  {
    // property put (invoke kind 4)
    Variant[] args = new Variant[1];
    // The byte goes into a new Variant with type code 0x11. It is released after the put to id
    // 1112, which getPrecision also uses.
    args[0] = new Variant(rhs, (short) 0x11, false);
    Variant ret = invoke(1112 , 0x0400, 4, args, new int[] {-3});
    args[0].release();
    if (ret != null) ret.release();
  }
  
  
  // property
  public void setNumericScale(byte rhs) throws ComJniException
  {
    // property put (invoke kind 4)
    Variant[] args = new Variant[1];
    // Same pattern as setPrecision, under id 1113 shared with getNumericScale.
    args[0] = new Variant(rhs, (short) 0x11, false);
    Variant ret = invoke(1113 , 0x0400, 4, args, new int[] {-3});
    args[0].release();
    if (ret != null) ret.release();
  }
  
  
  // property
  public void setType(int rhs) throws ComJniException
  {
    // property put (invoke kind 4)
    Variant[] args = new Variant[1];
    // The int is wrapped with type code 0x3 and written to id 1102, the id getType reads.
    args[0] = new Variant(rhs, (short) 0x3, false);
    Variant ret = invoke(1102 , 0x0400, 4, args, new int[] {-3});
    args[0].release();
    if (ret != null) ret.release();
  }
  
  
  // property
  public void setDefinedSize(int rhs) throws ComJniException
  {
    // property put (invoke kind 4)
    Variant[] args = new Variant[1];
    // Writes id 1103, the id getDefinedSize reads, and releases its argument Variant after the
    // call.
    args[0] = new Variant(rhs, (short) 0x3, false);
    Variant ret = invoke(1103 , 0x0400, 4, args, new int[] {-3});
    args[0].release();
    if (ret != null) ret.release();
  }
  
  
  // property
  public void setAttributes(int rhs) throws ComJniException
  {
    // property put (invoke kind 4)
    Variant[] args = new Variant[1];
    // Writes id 1114, shared with getAttributes; the argument Variant and any non-null result are
    // released.
    args[0] = new Variant(rhs, (short) 0x3, false);
    Variant ret = invoke(1114 , 0x0400, 4, args, new int[] {-3});
    args[0].release();
    if (ret != null) ret.release();
  }
  
  
  // property
  public int getStatus() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    // Id 1116 is read only, with no matching setter in this class. Its int is copied out before
    // the Variant is released.
    Variant ret = invoke(1116 , 0x0400, 2, args, null);
    
    int intRet = ret.getInt();
      ret.release();
      return intRet;
  }
    
}
