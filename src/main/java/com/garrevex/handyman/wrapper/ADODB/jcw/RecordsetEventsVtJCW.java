package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IUnknownJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.RecordsetEventsVt;
import com.garrevex.handyman.wrapper.ADODB._Recordset;

/**
 * RecordsetEventsVt JCW for COM Interface RecordsetEventsVt.
 */
public class RecordsetEventsVtJCW extends IUnknownJCW
                                  implements RecordsetEventsVt, IUnknown {
   /**
    * Obtain a RecordsetEventsVt JCW from a raw COM interface pointer.
    * @param comPtr RecordsetEventsVt COM interface pointer to convert.
    * @param bAddRef Flag whether or not to addRef <code>comPtr</code> before
    *                returning the JCW.
    * @return RecordsetEventsVtJCW or <code>null</code> if
    *         <code>comPtr == 0</code>.
    */
   public static RecordsetEventsVt getRecordsetEventsVtFromComPtr(int comPtr,
                                                                  boolean bAddRef)
                                                               throws ComJniException {
      // A zero pointer gives null instead of a wrapper, so callers must check the result before
      // use.
      return (comPtr == 0) ? null
                           : new RecordsetEventsVtJCW(comPtr, bAddRef);
   }

   /**
    * Obtain a RecordsetEventsVt JCW from a raw COM interface pointer, using
    * the RecordsetEventsVt IID.
    *
    * @param comPtr RecordsetEventsVt COM interface pointer to convert.
    * @return RecordsetEventsVtJCW or <code>null</code> if
    *         <code>comPtr == 0</code>.
    */
   public static RecordsetEventsVt getRecordsetEventsVtFromComPtr(int comPtr)
                                                               throws ComJniException {
      // A zero pointer gives null. A non-zero one is wrapped and queried for the RecordsetEventsVt
      // IID.
      return (comPtr == 0) ? null
                           : new RecordsetEventsVtJCW(comPtr);
   }

   /**
    * Obtain a RecordsetEventsVt JCW from an IUnknown JCW, using the
    * RecordsetEventsVt IID.
    *
    * @param unk IUnknown JCW to obtain the RecordsetEventsVt interface from.
    * @return RecordsetEventsVt JCW or <code>null</code> if <code>unk</code>
    *         is <code>null</code>.
    */
   public static RecordsetEventsVt getRecordsetEventsVtFromUnknown(IUnknown unk)
                                                                throws ComJniException {
      // A null IUnknown gives null. Otherwise the wrapper is obtained from the same COM object
      // under the RecordsetEventsVt IID.
      return (unk == null) ? null
                           : new RecordsetEventsVtJCW(unk);
   }

   /**
    * Convert (with optional release) a raw COM interface pointer to a JCW.
    * @param comPtr COM interface pointer to convert to a JCW.
    * @param releaseComPtr Flag whether or not to release <code>comPtr</code>
    * @return RecordsetEventsVt JCW or <code>null</code> if
    *         <code>comPtr == 0</code>.
    */
   public static RecordsetEventsVt convertComPtrToRecordsetEventsVt(int comPtr,
                                                                    boolean releaseComPtr)
                                                                 throws ComJniException {
      // The constructor ignores the true passed here as useQI; the RecordsetEventsVt IID is always
      // used. releaseComPtr decides whether the caller's reference is given up.
      return (comPtr == 0) ? null
                           : new RecordsetEventsVtJCW(comPtr, true, releaseComPtr);
   }

   /**
    * Create a RecordsetEventsVt JCW from a raw COM interface pointer.
    * @param comPtr RecordsetEventsVt COM interface pointer to wrap.
    * @param bAddRef Flag indicating whether or not to AddRef()
    *                <code>comPtr</code> before using it.
    */
   protected RecordsetEventsVtJCW(int comPtr,
                                  boolean bAddRef)
                           throws ComJniException {
      super(comPtr, bAddRef);
   }

   /**
    * Create a RecordsetEventsVt JCW from a raw COM interface pointer, using
    * the RecordsetEventsVt IID.
    *
    * @param comPtr RecordsetEventsVt COM interface pointer to wrap.
    */
   protected RecordsetEventsVtJCW(int comPtr) throws ComJniException {
      super(comPtr, RecordsetEventsVt.IID);
   }

   /**
    * Create a RecordsetEventsVt JCW from a raw COM interface pointer for the
    * requested IID.
    *
    * @param comPtr RecordsetEventsVt COM interface pointer to wrap.
    * @param iid COM interface IID to use for <code>comPtr</code>.
    */
   protected RecordsetEventsVtJCW(int comPtr,
                                  Guid iid)
                           throws ComJniException {
      super(comPtr, iid);
   }

   /**
    * Create a RecordsetEventsVt JCW from an existing COM interface to the
    * same COM object, using the RecordsetEventsVt IID.
    *
    * @param unk COM interface JCW to obtain a new RecordsetEventsVt from.
    */
   protected RecordsetEventsVtJCW(IUnknown unk) throws ComJniException {
      super(unk, RecordsetEventsVt.IID);
   }

   /**
    * Create a RecordsetEventsVt JCW from an existing COM interface to the
    * same COM object, for the requested IID.
    *
    * @param unk COM interface JCW to obtain a new RecordsetEventsVt from.
    * @param iid COM interface IID to use.
    */
   protected RecordsetEventsVtJCW(IUnknown unk,
                                  Guid iid)
                           throws ComJniException {
      super(unk, iid);
   }

   /**
    * Create/Use a JCW from a raw COM interface pointer, using the
    * RecordsetEventsVt IID.
    *
    * @param comPtr COM interface pointer to wrap.
    * @param useQI Not used.
    * @param releaseComPtr Flag indicating whether or not to Release() the
    *                      <code>comPtr</code> after copying the pointer.
    */
   protected RecordsetEventsVtJCW(int comPtr,
                                  boolean useQI,
                                  boolean releaseComPtr)
                           throws ComJniException {
      // useQI is not forwarded, so every wrapper built here is bound to the RecordsetEventsVt IID.
      super(comPtr, RecordsetEventsVt.IID, releaseComPtr);
   }

   /**
    * Create/Use a JCW from a raw COM interface pointer.
    *
    * @param comPtr COM interface pointer to wrap.
    * @param iid IID to use for <code>comPtr</code>.
    * @param releaseComPtr Flag indicating whether or not to Release() the
    *                      <code>comPtr</code> after copying the pointer.
    */
   protected RecordsetEventsVtJCW(int comPtr,
                                  Guid iid,
                                  boolean releaseComPtr)
                           throws ComJniException {
      super(comPtr, iid, releaseComPtr);
   }

   // Argument type (short) 3 is VT_I4.

   public void  willChangeField(int cFields,
                                Variant Fields,
                                int[] adStatus,
                                _Recordset  pRecordset)  throws ComJniException
   {
    
        // Each event method follows the same order: build the Variants, make the call, copy
        // by-reference values back into the caller's arrays, and only then release the Variants.
        Variant[] args = new Variant[4];
        args[0] = new Variant (cFields, (short) 3, false);
        args[1] = createVTblVArg (Fields);
        if ((adStatus != null) && (adStatus.length == 1)) {
            // A one-element adStatus is passed by reference, with the last flag set to true, so
            // the callee can change the status. A null array or one of any other length goes
            // through wrapCStyleArray instead.
            args[2] = new Variant (adStatus[0], (short) 3, true);
        } else {
            args[2] = Variant.wrapCStyleArray (adStatus, (short) 3);
        }
        args[3] = new Variant (pRecordset, false);
 
        // The slot numbers in this class rise by 4 in declaration order (12, 16, ... 52).
        // Reordering or inserting methods in the interface means renumbering every call after the
        // change.
        vtblCall (12, args, RecordsetEventsVt.IID);
 
        if ((adStatus != null) && (adStatus.length == 1)) {
            // The status must be read back before the release loop below, or the value the callee
            // wrote is lost.
            adStatus[0] = args[2].toInt ();
        } else {
            args[2].getCStyleArrayValues (adStatus);
        }
 
        // Every argument Variant is released, including the ones wrapping Fields, pRecordset and
        // pError. If the call throws, this loop is skipped.
        for (int i = 0; i < args.length; ++i) {
            args[i].release ();
        }
   }

   public void  fieldChangeComplete(int cFields,
                                    Variant Fields,
                                    com.garrevex.handyman.wrapper.ADODB.Error  pError,
                                    int[] adStatus,
                                    _Recordset  pRecordset)  throws ComJniException  
   {
    
        Variant[] args = new Variant[5];
        args[0] = new Variant (cFields, (short) 3, false);
        args[1] = createVTblVArg (Fields);
        args[2] = new Variant (pError, false);
        if ((adStatus != null) && (adStatus.length == 1)) {
            // adStatus is the fourth argument here because pError sits before it. That is why the
            // read-back below uses args[3].
            args[3] = new Variant (adStatus[0], (short) 3, true);
        } else {
            args[3] = Variant.wrapCStyleArray (adStatus, (short) 3);
        }
        args[4] = new Variant (pRecordset, false);
 
        // Same argument handling as willChangeField, with the extra Error argument in position 2.
        vtblCall (16, args, RecordsetEventsVt.IID);
 
        if ((adStatus != null) && (adStatus.length == 1)) {
            adStatus[0] = args[3].toInt ();
        } else {
            args[3].getCStyleArrayValues (adStatus);
        }
 
        for (int i = 0; i < args.length; ++i) {
            args[i].release ();
        }
   }

   public void  willChangeRecord(int adReason,
                                 int cRecords,
                                 int[] adStatus,
                                 _Recordset  pRecordset)  throws ComJniException  
   {
    
        Variant[] args = new Variant[4];
        args[0] = new Variant (adReason, (short) 3, false);
        args[1] = new Variant (cRecords, (short) 3, false);
        if ((adStatus != null) && (adStatus.length == 1)) {
            // The status is sent by reference when the array has exactly one element, the same as
            // in the other event methods.
            args[2] = new Variant (adStatus[0], (short) 3, true);
        } else {
            args[2] = Variant.wrapCStyleArray (adStatus, (short) 3);
        }
        args[3] = new Variant (pRecordset, false);
 
        vtblCall (20, args, RecordsetEventsVt.IID);
 
        if ((adStatus != null) && (adStatus.length == 1)) {
            adStatus[0] = args[2].toInt ();
        } else {
            args[2].getCStyleArrayValues (adStatus);
        }
 
        for (int i = 0; i < args.length; ++i) {
            args[i].release ();
        }
   }

   public void  recordChangeComplete(int adReason,
                                     int cRecords,
                                     com.garrevex.handyman.wrapper.ADODB.Error  pError,
                                     int[] adStatus,
                                     _Recordset  pRecordset)  throws ComJniException  
   {
    
        Variant[] args = new Variant[5];
        args[0] = new Variant (adReason, (short) 3, false);
        args[1] = new Variant (cRecords, (short) 3, false);
        args[2] = new Variant (pError, false);
        if ((adStatus != null) && (adStatus.length == 1)) {
            // With pError in position 2, adStatus is args[3]. The index used for the read-back
            // must match.
            args[3] = new Variant (adStatus[0], (short) 3, true);
        } else {
            args[3] = Variant.wrapCStyleArray (adStatus, (short) 3);
        }
        args[4] = new Variant (pRecordset, false);
 
        vtblCall (24, args, RecordsetEventsVt.IID);
 
        if ((adStatus != null) && (adStatus.length == 1)) {
            adStatus[0] = args[3].toInt ();
        } else {
            args[3].getCStyleArrayValues (adStatus);
        }
 
        for (int i = 0; i < args.length; ++i) {
            args[i].release ();
        }
   }

   public void  willChangeRecordset(int adReason,
                                    int[] adStatus,
                                    _Recordset  pRecordset)  throws ComJniException  
   {
    
        Variant[] args = new Variant[3];
        args[0] = new Variant (adReason, (short) 3, false);
        if ((adStatus != null) && (adStatus.length == 1)) {
            // In this three-argument form adStatus is args[1], and the read-back must use the same
            // index.
            args[1] = new Variant (adStatus[0], (short) 3, true);
        } else {
            args[1] = Variant.wrapCStyleArray (adStatus, (short) 3);
        }
        args[2] = new Variant (pRecordset, false);
 
        vtblCall (28, args, RecordsetEventsVt.IID);
 
        if ((adStatus != null) && (adStatus.length == 1)) {
            adStatus[0] = args[1].toInt ();
        } else {
            args[1].getCStyleArrayValues (adStatus);
        }
 
        for (int i = 0; i < args.length; ++i) {
            args[i].release ();
        }
   }

   public void  recordsetChangeComplete(int adReason,
                                        com.garrevex.handyman.wrapper.ADODB.Error  pError,
                                        int[] adStatus,
                                        _Recordset  pRecordset)  throws ComJniException  
   {
    
        Variant[] args = new Variant[4];
        args[0] = new Variant (adReason, (short) 3, false);
        args[1] = new Variant (pError, false);
        if ((adStatus != null) && (adStatus.length == 1)) {
            // adStatus comes after pError, so it is args[2] here.
            args[2] = new Variant (adStatus[0], (short) 3, true);
        } else {
            args[2] = Variant.wrapCStyleArray (adStatus, (short) 3);
        }
        args[3] = new Variant (pRecordset, false);
 
        vtblCall (32, args, RecordsetEventsVt.IID);
 
        if ((adStatus != null) && (adStatus.length == 1)) {
            adStatus[0] = args[2].toInt ();
        } else {
            args[2].getCStyleArrayValues (adStatus);
        }
 
        for (int i = 0; i < args.length; ++i) {
            args[i].release ();
        }
   }

   public void  willMove(int adReason,
                         int[] adStatus,
                         _Recordset  pRecordset)  throws ComJniException  
   {
    
        Variant[] args = new Variant[3];
        args[0] = new Variant (adReason, (short) 3, false);
        if ((adStatus != null) && (adStatus.length == 1)) {
            // The status travels by reference for a one-element array and is copied back after the
            // call.
            args[1] = new Variant (adStatus[0], (short) 3, true);
        } else {
            args[1] = Variant.wrapCStyleArray (adStatus, (short) 3);
        }
        args[2] = new Variant (pRecordset, false);
 
        vtblCall (36, args, RecordsetEventsVt.IID);
 
        if ((adStatus != null) && (adStatus.length == 1)) {
            adStatus[0] = args[1].toInt ();
        } else {
            args[1].getCStyleArrayValues (adStatus);
        }
 
        for (int i = 0; i < args.length; ++i) {
            args[i].release ();
        }
   }

   public void  moveComplete(int adReason,
                             com.garrevex.handyman.wrapper.ADODB.Error  pError,
                             int[] adStatus,
                             _Recordset  pRecordset)  throws ComJniException
   {
    
        Variant[] args = new Variant[4];
        args[0] = new Variant (adReason, (short) 3, false);
        args[1] = new Variant (pError, false);
        if ((adStatus != null) && (adStatus.length == 1)) {
            // adStatus is args[2], after adReason and pError.
            args[2] = new Variant (adStatus[0], (short) 3, true);
        } else {
            args[2] = Variant.wrapCStyleArray (adStatus, (short) 3);
        }
        args[3] = new Variant (pRecordset, false);
 
        vtblCall (40, args, RecordsetEventsVt.IID);
 
        if ((adStatus != null) && (adStatus.length == 1)) {
            adStatus[0] = args[2].toInt ();
        } else {
            args[2].getCStyleArrayValues (adStatus);
        }
 
        for (int i = 0; i < args.length; ++i) {
            args[i].release ();
        }
   }

   public void  endOfRecordset(boolean[] fMoreData,
                               int[] adStatus,
                               _Recordset  pRecordset)  throws ComJniException
   {
    
        Variant[] args = new Variant[3];
        if ((fMoreData != null) && (fMoreData.length == 1)) {
            // A one-element fMoreData is passed as a by-reference boolean, so the callee can
            // report whether more data follows. It is copied back after the call, like adStatus.
            args[0] = new Variant (fMoreData[0], true);
        } else {
            args[0] = Variant.wrapCStyleArray (fMoreData);
        }
        if ((adStatus != null) && (adStatus.length == 1)) {
            args[1] = new Variant (adStatus[0], (short) 3, true);
        } else {
            args[1] = Variant.wrapCStyleArray (adStatus, (short) 3);
        }
        args[2] = new Variant (pRecordset, false);
 
        vtblCall (44, args, RecordsetEventsVt.IID);
 
        if ((fMoreData != null) && (fMoreData.length == 1)) {
            // Both in/out values have to be copied out before the Variants are released.
            fMoreData[0] = args[0].getBoolean ();
        } else {
            args[0].getCStyleArrayValues (fMoreData);
        }
        if ((adStatus != null) && (adStatus.length == 1)) {
            adStatus[0] = args[1].toInt ();
        } else {
            args[1].getCStyleArrayValues (adStatus);
        }
 
        for (int i = 0; i < args.length; ++i) {
            args[i].release ();
        }
   }

   public void  fetchProgress(int Progress,
                              int MaxProgress,
                              int[] adStatus,
                              _Recordset  pRecordset)  throws ComJniException  
   {
    
        Variant[] args = new Variant[4];
        args[0] = new Variant (Progress, (short) 3, false);
        args[1] = new Variant (MaxProgress, (short) 3, false);
        if ((adStatus != null) && (adStatus.length == 1)) {
            // Progress and MaxProgress are sent by value, so only adStatus is copied back.
            args[2] = new Variant (adStatus[0], (short) 3, true);
        } else {
            args[2] = Variant.wrapCStyleArray (adStatus, (short) 3);
        }
        args[3] = new Variant (pRecordset, false);
 
        vtblCall (48, args, RecordsetEventsVt.IID);
 
        if ((adStatus != null) && (adStatus.length == 1)) {
            adStatus[0] = args[2].toInt ();
        } else {
            args[2].getCStyleArrayValues (adStatus);
        }
 
        for (int i = 0; i < args.length; ++i) {
            args[i].release ();
        }
   }

   public void  fetchComplete(com.garrevex.handyman.wrapper.ADODB.Error  pError,
                              int[] adStatus,
                              _Recordset  pRecordset)  throws ComJniException  
   {
    
        Variant[] args = new Variant[3];
        args[0] = new Variant (pError, false);
        if ((adStatus != null) && (adStatus.length == 1)) {
            // pError is the first argument here, so adStatus is args[1].
            args[1] = new Variant (adStatus[0], (short) 3, true);
        } else {
            args[1] = Variant.wrapCStyleArray (adStatus, (short) 3);
        }
        args[2] = new Variant (pRecordset, false);
 
        // 52 is the last slot, following fetchProgress at 48.
        vtblCall (52, args, RecordsetEventsVt.IID);
 
        if ((adStatus != null) && (adStatus.length == 1)) {
            adStatus[0] = args[1].toInt ();
        } else {
            args[1].getCStyleArrayValues (adStatus);
        }
 
        for (int i = 0; i < args.length; ++i) {
            args[i].release ();
        }
   }

}
