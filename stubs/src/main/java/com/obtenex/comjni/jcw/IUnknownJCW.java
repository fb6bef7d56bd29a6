/*
 * Stand-in for com.obtenex.comjni.jcw.IUnknownJCW from the Windows COM bridge, which no registry
 * serves. The Java wrapper around a COM interface pointer. Windows COM is not on this machine, so
 * nothing hands out a pointer, and every call through the interface's vtable fails with
 * ComJniException, as a COM call on a dead object does.
 */
package com.obtenex.comjni.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;

public class IUnknownJCW implements IUnknown {

    static final String NO_COM = "Windows COM is not available on this machine";

    private int ptr;

    /**
     * bAddRef is ignored in this stub, so no reference is added.
     */
    protected IUnknownJCW(int comPtr, boolean bAddRef) throws ComJniException {
        this(comPtr, IUnknown.IID, false);
    }

    protected IUnknownJCW(int comPtr, Guid iid) throws ComJniException {
        this(comPtr, iid, false);
    }

    /** Asks the given object for the interface; an object made without COM has nothing to give. */
    protected IUnknownJCW(IUnknown unk, Guid iid) throws ComJniException {
        // Unlike a QueryInterface call, this stub never asks the object for iid: it takes the
        // object's own pointer as it is, and a pointer of 0 throws.
        this(unk.getPtr(), iid, false);
    }

    protected IUnknownJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
        if (comPtr == 0) {
            throw new ComJniException(NO_COM + " (no interface " + iid + ")");
        }
        this.ptr = comPtr;
    }

    public static IUnknown getIUnknownFromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
        return comPtr == 0 ? null : new IUnknownJCW(comPtr, bAddRef);
    }

    public static IUnknown convertComPtrToIUnknown(int comPtr, boolean releaseComPtr) throws ComJniException {
        return comPtr == 0 ? null : new IUnknownJCW(comPtr, IUnknown.IID, releaseComPtr);
    }

    @Override
    public int getPtr() {
        return ptr;
    }

    /** Calls the method at the given vtable offset of the interface. */
    protected void vtblCall(int offset, Variant[] args, Guid iid) throws ComJniException {
        throw new ComJniException(NO_COM + " (call at vtable offset " + offset + " of " + iid + ")");
    }

    /** Turns a variant argument into the form a vtable call takes it in: by reference. */
    protected Variant createVTblVArg(Variant v) {
        return new Variant(v, true);
    }
}
