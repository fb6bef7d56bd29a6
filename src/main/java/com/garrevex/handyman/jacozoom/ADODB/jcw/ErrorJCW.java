/*
 * Wraps a native ADODB Error interface as an IDispatchJCW and exposes its read-only properties as
 * getters. The factories return null for a zero pointer or a null IUnknown. Each getter builds a
 * one-element Variant array seeded with 0 or null and flagged true, and calls vtblCall at that
 * property's offset. It then reads the int or String left in the Variant, releases the Variant and
 * returns the value. The offsets run from 28 to 52 in steps of 4.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;

/** 
 *  Implements Java wrapper for COM Interface ADODB.Error
 */

public class ErrorJCW extends IDispatchJCW implements com.garrevex.handyman.jacozoom.ADODB.Error, IDispatch
{

    /**
     * Returns null for a zero pointer; bAddRef goes unchanged to the constructor that passes no
     * interface IID.
     */
    public static com.garrevex.handyman.jacozoom.ADODB.Error getErrorFromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
        return (comPtr == 0) ? null : new ErrorJCW(comPtr, bAddRef);
    }

    public static com.garrevex.handyman.jacozoom.ADODB.Error getErrorFromComPtr(int comPtr) throws ComJniException {
        return (comPtr == 0) ? null : new ErrorJCW(comPtr);
    }

    /**
     * A null IUnknown yields null; otherwise the wrapper combines the existing object with
     * Error.IID.
     */
    public static com.garrevex.handyman.jacozoom.ADODB.Error getErrorFromUnknown(IUnknown unk) throws ComJniException { return (unk == null) ? null :   new ErrorJCW(unk); }

    /**
     * A zero pointer yields null; otherwise Error.IID and releaseComPtr reach the superclass
     * through the three-argument constructor.
     */
    public static com.garrevex.handyman.jacozoom.ADODB.Error convertComPtrToError(int comPtr, boolean releaseComPtr) throws ComJniException { return (comPtr == 0) ? null : new com.garrevex.handyman.jacozoom.ADODB.jcw.ErrorJCW(comPtr, true, releaseComPtr); }

    protected ErrorJCW(int comPtr, boolean bAddRef) throws ComJniException { super(comPtr, bAddRef); }
    protected ErrorJCW(int comPtr) throws ComJniException { super(comPtr, com.garrevex.handyman.jacozoom.ADODB.Error.IID);  }
    protected ErrorJCW(int comPtr, com.obtenex.util.Guid guid) throws ComJniException { super(comPtr, guid); }
    protected ErrorJCW(IUnknown unk) throws ComJniException { super(unk, com.garrevex.handyman.jacozoom.ADODB.Error.IID); }
    protected ErrorJCW(IUnknown unk, com.obtenex.util.Guid guid) throws ComJniException { super(unk, guid); }
    protected ErrorJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException { super(comPtr, com.garrevex.handyman.jacozoom.ADODB.Error.IID, releaseComPtr); }

    protected ErrorJCW(int comPtr, com.obtenex.util.Guid guid, boolean releaseComPtr) throws ComJniException { super(comPtr, guid, releaseComPtr); }

    // Java wrapper implementation for  Error::get_Number
    public int getNumber() throws ComJniException {
        // The 0 seed only gives the out Variant its int type; the returned value comes from the
        // Variant after the call.
        int result = 0;
        Variant[] args = new Variant[] {  
        new Variant(result, (short) 3, true) 
        };
        // On a ComJniException from this call, the release loop is skipped and the exception
        // propagates to the caller.
        vtblCall(28, args, com.garrevex.handyman.jacozoom.ADODB.Error.IID);
        result = args[0].getInt();
        for (int i = 0; i < args.length; i++) args[i].release();
        return result;
    }

    // Java wrapper implementation for  Error::get_Source
    public String getSource() throws ComJniException {
        // The null seed, paired with type code 8, prepares a String out Variant; the cast picks
        // the String constructor overload.
        String result = (String) null;
        Variant[] args = new Variant[] {  
        new Variant(result, (short) 8, true) 
        };
        vtblCall(32, args, com.garrevex.handyman.jacozoom.ADODB.Error.IID);
        // The String is read before the release loop, so the returned value is already held in a
        // Java variable when the Variant is released.
        result = args[0].getString();
        for (int i = 0; i < args.length; i++) args[i].release();
        return result;
    }

    // Java wrapper implementation for  Error::get_Description
    public String getDescription() throws ComJniException {
        String result = (String) null;
        Variant[] args = new Variant[] {  
        new Variant(result, (short) 8, true) 
        };
        vtblCall(36, args, com.garrevex.handyman.jacozoom.ADODB.Error.IID);
        result = args[0].getString();
        for (int i = 0; i < args.length; i++) args[i].release();
        return result;
    }

    // Java wrapper implementation for  Error::get_HelpFile
    public String getHelpFile() throws ComJniException {
        String result = (String) null;
        Variant[] args = new Variant[] {  
        new Variant(result, (short) 8, true) 
        };
        vtblCall(40, args, com.garrevex.handyman.jacozoom.ADODB.Error.IID);
        result = args[0].getString();
        for (int i = 0; i < args.length; i++) args[i].release();
        return result;
    }

    // Java wrapper implementation for  Error::get_HelpContext
    public int getHelpContext() throws ComJniException {
        // Same int pattern as getNumber, read from offset 44.
        int result = 0;
        Variant[] args = new Variant[] {  
        new Variant(result, (short) 3, true) 
        };
        vtblCall(44, args, com.garrevex.handyman.jacozoom.ADODB.Error.IID);
        result = args[0].getInt();
        for (int i = 0; i < args.length; i++) args[i].release();
        return result;
    }

    // Java wrapper implementation for  Error::get_SQLState
    public String getSQLState() throws ComJniException {
        // Same String pattern as getSource, read from offset 48.
        String result = (String) null;
        Variant[] args = new Variant[] {  
        new Variant(result, (short) 8, true) 
        };
        vtblCall(48, args, com.garrevex.handyman.jacozoom.ADODB.Error.IID);
        result = args[0].getString();
        for (int i = 0; i < args.length; i++) args[i].release();
        return result;
    }

    // Java wrapper implementation for  Error::get_NativeError
    public int getNativeError() throws ComJniException {
        // Same int pattern as getNumber, read from offset 52, the highest offset in this class.
        int result = 0;
        Variant[] args = new Variant[] {  
        new Variant(result, (short) 3, true) 
        };
        vtblCall(52, args, com.garrevex.handyman.jacozoom.ADODB.Error.IID);
        result = args[0].getInt();
        for (int i = 0; i < args.length; i++) args[i].release();
        return result;
    }

}
