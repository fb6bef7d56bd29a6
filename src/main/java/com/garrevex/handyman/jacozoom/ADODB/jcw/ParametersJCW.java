/*
 * Wraps a COM Parameters collection pointer and offers indexed lookup that returns each item as a
 * _Parameter wrapper. The factories return null for a zero pointer or a null IUnknown. The
 * constructors pass the pointer and Parameters.IID to _DynaCollectionJCW.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.Parameters;
import com.garrevex.handyman.jacozoom.ADODB._Parameter;

public class ParametersJCW extends _DynaCollectionJCW implements Parameters {
    public static Parameters getParametersFromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
        return comPtr == 0 ? null : new ParametersJCW(comPtr, bAddRef);
    }

    public static Parameters getParametersFromComPtr(int comPtr) throws ComJniException {
        return comPtr == 0 ? null : new ParametersJCW(comPtr);
    }

    public static Parameters getParametersFromUnknown(IUnknown unk) throws ComJniException {
        return unk == null ? null : new ParametersJCW(unk);
    }

    public static Parameters convertComPtrToParameters(int comPtr, boolean releaseComPtr) throws ComJniException {
        return comPtr == 0 ? null : new ParametersJCW(comPtr, true, releaseComPtr);
    }

    /**
     * Unlike the other constructors, this one passes bAddRef rather than an interface id to the
     * superclass.
     */
    protected ParametersJCW(int comPtr, boolean bAddRef) throws ComJniException {
        super(comPtr, bAddRef);
    }

    protected ParametersJCW(int comPtr) throws ComJniException {
        super(comPtr, Parameters.IID);
    }

    protected ParametersJCW(int comPtr, Guid guid) throws ComJniException {
        super(comPtr, guid);
    }

    protected ParametersJCW(IUnknown unk) throws ComJniException {
        super(unk, Parameters.IID);
    }

    protected ParametersJCW(IUnknown unk, Guid guid) throws ComJniException {
        super(unk, guid);
    }

    protected ParametersJCW(int comPtr, boolean bAddRef, boolean releaseComPtr) throws ComJniException {
        super(comPtr, Parameters.IID, releaseComPtr);
    }

    protected ParametersJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
        super(comPtr, iid, releaseComPtr);
    }

    @Override
    public _Parameter getItem(Variant Index) throws ComJniException {
        _Parameter rv = (_Parameter) null;
        // The index is wrapped for the call, and a second, by-reference Variant receives the
        // item's interface pointer.
        Variant args[] = { createVTblVArg(Index), new Variant(rv, true) };
        vtblCall(48, args, Parameters.IID);
        // detachUnknownPtr takes the pointer out of the out-parameter before the release loop
        // runs. The wrapper is built with bAddRef false, so it keeps the reference the call
        // returned, and a zero pointer gives null.
        rv = _ParameterJCW.get_ParameterFromComPtr(args[args.length-1].detachUnknownPtr(), false);
        for (int i=0, len=args.length; i<len; ++i) { args[i].release(); }
        return rv;
    }
}
