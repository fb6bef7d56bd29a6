/*
 * Wraps a native ADODB Errors collection on top of _CollectionJCW, adding indexed lookup and
 * clearing. The factories return null for a zero pointer or a null IUnknown. getItem sends the
 * index and an out slot through vtblCall, then wraps the pointer left in the slot as an ErrorJCW.
 * clear sends no arguments at all.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;

/** 
 *  Implements Java wrapper for COM Interface ADODB.Errors
 */

public class ErrorsJCW extends com.garrevex.handyman.jacozoom.ADODB.jcw._CollectionJCW implements com.garrevex.handyman.jacozoom.ADODB.Errors
{

    /**
     * Returns null for a zero pointer; bAddRef goes unchanged to the constructor that passes no
     * interface IID.
     */
    public static com.garrevex.handyman.jacozoom.ADODB.Errors getErrorsFromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
        return (comPtr == 0) ? null : new ErrorsJCW(comPtr, bAddRef);
    }

    public static com.garrevex.handyman.jacozoom.ADODB.Errors getErrorsFromComPtr(int comPtr) throws ComJniException {
        return (comPtr == 0) ? null : new ErrorsJCW(comPtr);
    }

    public static com.garrevex.handyman.jacozoom.ADODB.Errors getErrorsFromUnknown(IUnknown unk) throws ComJniException { return (unk == null) ? null :   new ErrorsJCW(unk); }

    /**
     * A zero pointer yields null; otherwise Errors.IID and releaseComPtr reach the superclass
     * through the three-argument constructor.
     */
    public static com.garrevex.handyman.jacozoom.ADODB.Errors convertComPtrToErrors(int comPtr, boolean releaseComPtr) throws ComJniException { return (comPtr == 0) ? null : new com.garrevex.handyman.jacozoom.ADODB.jcw.ErrorsJCW(comPtr, true, releaseComPtr); }

    protected ErrorsJCW(int comPtr, boolean bAddRef) throws ComJniException { super(comPtr, bAddRef); }
    protected ErrorsJCW(int comPtr) throws ComJniException { super(comPtr, com.garrevex.handyman.jacozoom.ADODB.Errors.IID);  }
    protected ErrorsJCW(int comPtr, com.obtenex.util.Guid guid) throws ComJniException { super(comPtr, guid); }
    protected ErrorsJCW(IUnknown unk) throws ComJniException { super(unk, com.garrevex.handyman.jacozoom.ADODB.Errors.IID); }
    protected ErrorsJCW(IUnknown unk, com.obtenex.util.Guid guid) throws ComJniException { super(unk, guid); }
    protected ErrorsJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException { super(comPtr, com.garrevex.handyman.jacozoom.ADODB.Errors.IID, releaseComPtr); }

    protected ErrorsJCW(int comPtr, com.obtenex.util.Guid guid, boolean releaseComPtr) throws ComJniException { super(comPtr, guid, releaseComPtr); }

    // Java wrapper implementation for  Errors::Item
    public com.garrevex.handyman.jacozoom.ADODB.Error getItem(Variant Index) throws ComJniException {
        com.garrevex.handyman.jacozoom.ADODB.Error result = (com.garrevex.handyman.jacozoom.ADODB.Error) null;
        // Index is converted by the inherited createVTblVArg rather than wrapped directly. The
        // second Variant, seeded with null and flagged true, receives the result.
        Variant[] args = new Variant[] {  
        createVTblVArg(Index), 
        new Variant(result, true) 
        };
        vtblCall(40, args, com.garrevex.handyman.jacozoom.ADODB.Errors.IID);
        // The pointer is detached from the Variant before the release loop and wrapped with
        // bAddRef false. If the call left a zero pointer, getErrorFromComPtr returns null and so
        // does getItem.
        result = com.garrevex.handyman.jacozoom.ADODB.jcw.ErrorJCW.getErrorFromComPtr(args[1].detachUnknownPtr(), false);
        for (int i = 0; i < args.length; i++) args[i].release();
        return result;
    }

    // Java wrapper implementation for  Errors::Clear
    public void clear() throws ComJniException {
        // The argument array is empty, so clear sends nothing to vtblCall and the release loop
        // below runs zero times.
        Variant[] args = new Variant[] {  
        };
        vtblCall(44, args, com.garrevex.handyman.jacozoom.ADODB.Errors.IID);
        for (int i = 0; i < args.length; i++) args[i].release();
    }

}
