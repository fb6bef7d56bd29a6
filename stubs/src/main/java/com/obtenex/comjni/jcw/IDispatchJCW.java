/*
 * Stand-in for com.obtenex.comjni.jcw.IDispatchJCW from the Windows COM bridge, which no registry
 * serves. The Java wrapper around a COM automation pointer; with no COM on this machine every
 * invoke fails with ComJniException.
 */
package com.obtenex.comjni.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;

public class IDispatchJCW extends IUnknownJCW implements IDispatch {

    protected IDispatchJCW(int comPtr, boolean bAddRef) throws ComJniException {
        super(comPtr, IDispatch.IID, false);
    }

    protected IDispatchJCW(int comPtr, Guid iid) throws ComJniException {
        super(comPtr, iid);
    }

    protected IDispatchJCW(IUnknown unk, Guid iid) throws ComJniException {
        super(unk, iid);
    }

    protected IDispatchJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
        super(comPtr, iid, releaseComPtr);
    }

    public static IDispatch getIDispatchFromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
        return comPtr == 0 ? null : new IDispatchJCW(comPtr, bAddRef);
    }

    public static IDispatch convertComPtrToIDispatch(int comPtr, boolean releaseComPtr) throws ComJniException {
        return comPtr == 0 ? null : new IDispatchJCW(comPtr, IDispatch.IID, releaseComPtr);
    }

    public Variant invoke(int dispId, int lcid, int kind, Variant[] args, int[] argTypes) throws ComJniException {
        throw new ComJniException(NO_COM + " (invoke of dispatch id " + dispId + ")");
    }
}
