/*
 * Wraps an ADO Errors collection over IDispatch with a count, a refresh call, a clear call and
 * indexed access that returns each entry as an ErrorJCW wrapper. Every call goes through invoke
 * with a dispatch id. The getters pass 2 as the third argument, and the two void calls pass 1 and
 * release a result only when one comes back. Factories and constructors follow the same
 * null-for-zero and IID-forwarding pattern as ErrorJCW.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.Errors;

public class ErrorsJCW extends IDispatchJCW implements Errors, IDispatch {
    public static Errors getErrorsFromComPtr(int comPtr, boolean bAddRef)
            throws ComJniException {
        return ((comPtr == 0) ? (null) : (new ErrorsJCW(comPtr, bAddRef)));
    }

    public static Errors getErrorsFromComPtr(int comPtr) throws ComJniException {
        return ((comPtr == 0) ? (null) : (new ErrorsJCW(comPtr)));
    }

    public static Errors getErrorsFromUnknown(IUnknown unk)
            throws ComJniException {
        return ((unk == null) ? (null) : (new ErrorsJCW(unk)));
    }

    public static Errors convertComPtrToErrors(int comPtr, boolean releaseComPtr)
            throws ComJniException {
        return ((comPtr == 0) ? (null)
                              : (new ErrorsJCW(comPtr, true, releaseComPtr)));
    }

    protected ErrorsJCW(int comPtr, boolean bAddRef) throws ComJniException {
        super(comPtr, bAddRef);
    }

    protected ErrorsJCW(int comPtr) throws ComJniException {
        super(comPtr, IDispatch.IID);
    }

    protected ErrorsJCW(IUnknown unk) throws ComJniException {
        super(unk, IDispatch.IID);
    }

    protected ErrorsJCW(int comPtr, boolean useQI, boolean releaseComPtr)
            throws ComJniException {
        super(comPtr, IDispatch.IID, releaseComPtr);
    }

    protected ErrorsJCW(int comPtr, Guid iid, boolean releaseComPtr)
            throws ComJniException {
        super(comPtr, iid, releaseComPtr);
    }

    @Override
    public int getCount() throws ComJniException {
        Variant[] _v = new Variant[] {  };
        Variant _vrv = invoke(1, 1024, 2, _v, null);
        int rv = _vrv.getInt();
        _vrv.release();
        return rv;
    }

    @Override
    public void refresh() throws ComJniException {
        Variant[] _v = new Variant[] {  };
        // Nothing from the result is used; it is released only if invoke returned one.
        Variant _vrv = invoke(2, 1024, 1, _v, null);
        if (_vrv != null)
            _vrv.release();
    }

    /**
     * Index is placed in the argument array as given, without conversion, and is not released
     * here.
     */
    @Override
    public com.garrevex.handyman.wrapper.ADODB.Error getItem(Variant Index) throws ComJniException {
        Variant[] _v = new Variant[] { Index };
        Variant _vrv = invoke(0, 1024, 2, _v, null);
        // detachUnknownPtr takes the interface pointer out of the result Variant.
        // convertComPtrToError wraps it with releaseComPtr true, and a zero pointer gives a null
        // Error. The result Variant is still released afterwards.
        com.garrevex.handyman.wrapper.ADODB.Error rv = ErrorJCW.convertComPtrToError(_vrv.detachUnknownPtr(),
                true);
        _vrv.release();
        return rv;
    }

    @Override
    public void clear() throws ComJniException {
        Variant[] _v = new Variant[] {  };
        // Uses dispatch id 1610809345 rather than one of the small ids used by the other calls; it
        // must match the object's own id for this method.
        Variant _vrv = invoke(1610809345, 1024, 1, _v, null);
        if (_vrv != null)
            _vrv.release();
    }

}
