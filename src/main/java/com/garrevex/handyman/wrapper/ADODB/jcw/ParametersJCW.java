/*
 * Wraps a COM automation parameter collection behind the Parameters interface, turning each Java
 * call into an IDispatch invoke on the pointer held by the IDispatchJCW base. The factories return
 * null for a zero pointer or a null IUnknown, and otherwise construct a wrapper. Count and item
 * lookups are property gets, while append, delete and refresh are method calls. Only Variants
 * built inside a method are released before it returns.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.Parameter;
import com.garrevex.handyman.wrapper.ADODB.Parameters;

public class ParametersJCW extends IDispatchJCW implements Parameters, IDispatch {
    public static Parameters getParametersFromComPtr(int comPtr, boolean bAddRef) throws ComJniException
    {
        return (comPtr == 0) ? null : new ParametersJCW(comPtr, bAddRef);
    }

    public static Parameters getParametersFromComPtr(int comPtr) throws ComJniException
    {
        return (comPtr == 0) ? null : new ParametersJCW(comPtr);
    }

    public static Parameters getParametersFromUnknown(IUnknown unk) throws ComJniException
    {
        return (unk == null) ? null : new ParametersJCW(unk);
    }

    public static Parameters convertComPtrToParameters(int comPtr, boolean releaseComPtr) throws ComJniException
    {
        return (comPtr == 0) ? null : new ParametersJCW(comPtr, true, releaseComPtr);
    }

    protected ParametersJCW(int comPtr, boolean bAddRef) throws ComJniException
    {
        super(comPtr, bAddRef);
    }

    protected ParametersJCW(int comPtr) throws ComJniException
    {
        super(comPtr, IDispatch.IID);
    }

    protected ParametersJCW(IUnknown unk) throws ComJniException
    {
        super(unk, IDispatch.IID);
    }

    protected ParametersJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException
    {
        super(comPtr, IDispatch.IID, releaseComPtr);
    }

    protected ParametersJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException
    {
        super(comPtr, iid, releaseComPtr);
    }

    public int getCount() throws ComJniException {
        Variant [] _v = new Variant[0];
        // The count is read with getInt, then the result Variant is released.
        Variant _vrv = invoke(1, 1024, 2, _v, null);
        int rv = _vrv.getInt();
        _vrv.release();
        return rv;
    }

    public void refresh() throws ComJniException {
        Variant [] _v = new Variant[0];
        Variant _vrv = invoke(2, 1024, 1, _v, null);
        if (_vrv != null) _vrv.release();
    }

    public void append(IDispatch Object) throws ComJniException {
        // The caller's IDispatch is wrapped in a new Variant for the call, and that wrapper
        // Variant is released afterwards.
        Variant [] _v = new Variant[]{ new Variant(Object, false) };
        Variant _vrv = invoke(0x60030000, 1024, 1, _v, null);
        _v[0].release();
        
        if (_vrv != null) _vrv.release();
    }

    public void delete(Variant Index) throws ComJniException {
        Variant [] _v = new Variant[]{ Index };
        // Method call on dispatch id 0x60030001. Index stays owned by the caller.
        Variant _vrv = invoke(0x60030001, 1024, 1, _v, null);
        if (_vrv != null) _vrv.release();
    }

    public Parameter getItem(Variant Index) throws ComJniException {
        Variant [] _v = new Variant[]{ Index };
        Variant _vrv = invoke(0, 1024, 2, _v, null);
        
        // Unlike the other collections, which use a JCW class, this conversion calls
        // Parameter.convertComPtrToParameter on the Parameter type itself, again passing the
        // detached pointer with releaseComPtr true.
        Parameter rv = Parameter.convertComPtrToParameter(_vrv.detachUnknownPtr(), true);
        _vrv.release();
        
        return rv;
    }
}
