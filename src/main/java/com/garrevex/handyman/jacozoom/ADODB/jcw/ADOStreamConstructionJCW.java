/*
 * Wraps a COM interface pointer as an ADOStreamConstruction, so Java code can read and replace its
 * stream through IDispatchJCW's vtblCall. The static factories return null for a zero pointer or a
 * null IUnknown. Otherwise they pick a constructor, which hands the pointer, an interface id and
 * the reference flags up to IDispatchJCW. Both accessors build a Variant array, make one vtblCall
 * against ADOStreamConstruction.IID, read any out value and then release every Variant in the
 * array.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.comjni.jcw.IUnknownJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.ADOStreamConstruction;

public class ADOStreamConstructionJCW 
   extends IDispatchJCW
   implements ADOStreamConstruction, IDispatch
{
   public static ADOStreamConstruction getADOStreamConstructionFromComPtr(int rpComPtr, boolean bAddRef)
      throws ComJniException {
      if (rpComPtr == 0) {
          return (ADOStreamConstruction)null;
      }
      return new ADOStreamConstructionJCW(rpComPtr, bAddRef);
   }
   
   public static ADOStreamConstruction getADOStreamConstructionFromComPtr(int rpComPtr) throws ComJniException {
      if (rpComPtr == 0) {
          return (ADOStreamConstruction)null;
      }
      return new ADOStreamConstructionJCW(rpComPtr);
   }
   
   public static ADOStreamConstruction getADOStreamConstructionFromUnknown(IUnknown unk) throws ComJniException
   {
      if (unk == null) {
          return (ADOStreamConstruction)null;
      }
      return new ADOStreamConstructionJCW(unk);
   }
   
   public static ADOStreamConstruction convertComPtrToADOStreamConstruction(int rpComPtr, boolean releaseComPtr)
      throws ComJniException {
      if (rpComPtr == 0) {
          return (ADOStreamConstruction)null;
      }
      // Passes true for useQI into the three-argument constructor. That constructor forwards only
      // releaseComPtr, together with the fixed ADOStreamConstruction.IID, to the superclass.
      return new ADOStreamConstructionJCW(rpComPtr, true, releaseComPtr);
   }
   
   protected ADOStreamConstructionJCW(int rpComPtr, boolean bAddRef) throws ComJniException
   {
      super(rpComPtr, bAddRef);
   }
   
   protected ADOStreamConstructionJCW(int rpComPtr) throws ComJniException
   {
      super(rpComPtr, ADOStreamConstruction.IID);
   }
   
   protected ADOStreamConstructionJCW(int rpComPtr, Guid guidIface) throws ComJniException {
      super(rpComPtr, guidIface);
   }
   
   protected ADOStreamConstructionJCW(IUnknown unk) throws ComJniException {
      super(unk, ADOStreamConstruction.IID);
   }
   
   protected ADOStreamConstructionJCW(IUnknown unk, Guid guidIface) throws ComJniException {
      super(unk, guidIface);
   }
   
   protected ADOStreamConstructionJCW(int rpComPtr, boolean useQI, boolean releaseComPtr)
      throws ComJniException {
      super(rpComPtr, ADOStreamConstruction.IID, releaseComPtr);
   }
   
   protected ADOStreamConstructionJCW(int rpComPtr, Guid guidIface, boolean releaseComPtr)
      throws ComJniException {
      super(rpComPtr, guidIface, releaseComPtr);
   }
   
   public IUnknown getStream()
      throws ComJniException {   IUnknown ppStm = (IUnknown)null;
      
 
   // The true flag marks this Variant as the out slot the call writes into; ppStm is still null
   // when it is built.
   Variant[] ParamList = { new Variant(ppStm, true) };
   vtblCall(28, ParamList, ADOStreamConstruction.IID);
   // The pointer is detached from the Variant before the release loop below runs, and the factory
   // is told not to add a reference. If the call leaves a zero pointer, the factory check turns it
   // into a null result.
   ppStm = IUnknownJCW.getIUnknownFromComPtr(ParamList[0].detachUnknownPtr(), false);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   return ppStm;
   }
   
   public void setStream(IUnknown ppStm)
      throws ComJniException
   {
   // The false flag marks this Variant as input only; a null ppStm is wrapped as it is, with no
   // check.
   Variant[] ParamList = { new Variant(ppStm, false) };
   vtblCall(32, ParamList, ADOStreamConstruction.IID);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   }
}
