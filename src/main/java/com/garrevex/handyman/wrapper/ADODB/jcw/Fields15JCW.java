package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.Field;
import com.garrevex.handyman.wrapper.ADODB.Fields15;

/**
 * Collection wrapper for Fields15. Count, Refresh and Item are reached through IDispatch invoke by
 * dispatch id.
 */
public class Fields15JCW extends IDispatchJCW implements Fields15, IDispatch {
  
  
  // ----------------------------------------------
  // Wrap comPtr; bAddRef selects whether it is AddRef'ed
  //
  public static Fields15 getFields15FromComPtr(int comPtr, boolean bAddRef) throws ComJniException      
  {
    // A zero pointer yields null rather than a wrapper, so callers must null-check the result.
    if (comPtr == 0) return null;
    return new Fields15JCW(comPtr, bAddRef);
  }
  

  
  // ----------------------------------------------
  // Wrap comPtr as IDispatch
  //
  public static Fields15 getFields15FromComPtr(int comPtr) throws ComJniException
  {
    if (comPtr == 0) return null;
    return new Fields15JCW(comPtr);
  }
  

  // ----------------------------------------------
  // Wrap unk as IDispatch
  // 
  public static Fields15 getFields15FromUnknown(IUnknown unk) throws ComJniException
  {
    if( unk == null ) return null;
    return new Fields15JCW( unk );
  }
  
    
  // ----------------------------------------------
  // Wrap comPtr; releaseComPtr is handed to the base wrapper
  //
  public static Fields15 convertComPtrToFields15(int comPtr, boolean releaseComPtr) throws ComJniException
  {
    if (comPtr == 0) return null;
    // The middle argument is not forwarded. The interface id is always IDispatch.IID.
    return new Fields15JCW(comPtr, true, releaseComPtr);
  }
    
    
    
  // ----------------------------------------------
  // Use static "getFields15FromComPtr" methods
  //
  protected Fields15JCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  
  // ----------------------------------------------
  // Use static "getFields15FromComPtr" methods
  //
  protected Fields15JCW(int comPtr) throws ComJniException {
    super(comPtr, IDispatch.IID);
  }
    
  
  
  // ----------------------------------------------
  // Use static "getFields15FromUnknown" methods
  //
  protected Fields15JCW( IUnknown unk ) throws ComJniException {
    super( unk, IDispatch.IID );
  }
    
  
  
  // ----------------------------------------------
  // Use static "convertComPtrToFields15" method
  //
  protected Fields15JCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
    super(comPtr, IDispatch.IID, releaseComPtr);
  }

  
  
  // ----------------------------------------------
  // Wrap comPtr for the given interface id
  //
  protected Fields15JCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
    super(comPtr, iid, releaseComPtr);
  }
    
  
  // property
  public int getCount() throws ComJniException
  {
    // property get (invoke kind 2)
    Variant[] args = new Variant[0];
    Variant ret = invoke(1 , 0x0400, 2, args, null);
    
    int intRet = ret.getInt();
      ret.release();
      return intRet;
  }
  
  
  // function
  public void refresh() throws ComJniException
  {
    // method call (invoke kind 1)
    Variant[] args = new Variant[0];
    // Kind 1 is a method call. Any result Variant is released, because Refresh returns nothing the
    // caller needs.
    Variant ret = invoke(2 , 0x0400, 1, args, null);
    if (ret != null) ret.release();
  }
  
  
  // property
  public Field getItem(Variant Index) throws ComJniException
  {
    // property get (invoke kind 2) on the default member
    Variant[] args = new Variant[1];
    // Index is passed as given, for example a position or a name, and is not released. The caller
    // keeps ownership of it.
    args[0] = Index;
    Variant ret = invoke(0 , 0x0400, 2, args, null);
    
    // Item is the default member (dispatch id 0). The detached pointer is owned by the returned
    // Field wrapper, and a zero pointer gives null.
    Field objRet = FieldJCW.convertComPtrToField(ret.detachUnknownPtr(), true);
    ret.release();
    return objRet;
  }
    
}
