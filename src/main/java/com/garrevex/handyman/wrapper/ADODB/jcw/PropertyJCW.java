/*
 * Wraps a single COM automation property behind the Property interface, mapping its value, name,
 * type and attributes onto IDispatch invokes on the pointer held by the IDispatchJCW base. The
 * factories return null for a zero pointer or a null IUnknown. Getters use flag 2 and setters use
 * flag 4. Value and attributes each share one dispatch id between get and put.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.Property;

public class PropertyJCW extends IDispatchJCW implements Property, IDispatch {
    public static Property getPropertyFromComPtr(int comPtr, boolean bAddRef) throws ComJniException
    {
        return (comPtr == 0) ? null : new PropertyJCW(comPtr, bAddRef);
    }

    public static Property getPropertyFromComPtr(int comPtr) throws ComJniException
    {
        return (comPtr == 0) ? null : new PropertyJCW(comPtr);
    }

    public static Property getPropertyFromUnknown(IUnknown unk) throws ComJniException
    {
        return (unk == null) ? null : new PropertyJCW(unk);
    }

    public static Property convertComPtrToProperty(int comPtr, boolean releaseComPtr) throws ComJniException
    {
        return (comPtr == 0) ? null : new PropertyJCW(comPtr, true, releaseComPtr);
    }

    protected PropertyJCW(int comPtr, boolean bAddRef) throws ComJniException
    {
        super(comPtr, bAddRef);
    }

    protected PropertyJCW(int comPtr) throws ComJniException
    {
        super(comPtr, IDispatch.IID);
    }

    protected PropertyJCW(IUnknown unk) throws ComJniException
    {
        super(unk, IDispatch.IID);
    }

    protected PropertyJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException
    {
        super(comPtr, IDispatch.IID, releaseComPtr);
    }

    protected PropertyJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException
    {
        super(comPtr, iid, releaseComPtr);
    }

    public Variant getValue() throws ComJniException {
        Variant [] _v = new Variant[0];
        // The raw result Variant is returned without being read or released, so releasing it falls
        // to the caller.
        Variant _vrv = invoke(0, 1024, 2, _v, null);
        return _vrv;
    }
    public void setValue(Variant rhs) throws ComJniException {
        Variant [] _v = new Variant[]{ rhs };
        // A property put (flag 4) needs the named argument -3, DISPID_PROPERTYPUT in IDispatch.
        // rhs belongs to the caller and is not released.
        Variant _vrv = invoke(0, 1024, 4, _v, new int[]{ -3 });
        if (_vrv != null) _vrv.release();
    }

    public String getName() throws ComJniException {
        Variant [] _v = new Variant[0];
        Variant _vrv = invoke(0x60020002, 1024, 2, _v, null);
        // The name is read with getString before the result is released.
        String rv = _vrv.getString();
        _vrv.release();
        return rv;
    }

    public int getType() throws ComJniException {
        Variant [] _v = new Variant[0];
        Variant _vrv = invoke(0x60020003, 1024, 2, _v, null);
        // Reads the type with toInt, whereas getAttributes uses getInt.
        int rv = _vrv.toInt();
        _vrv.release();
        return rv;
    }

    public int getAttributes() throws ComJniException {
        Variant [] _v = new Variant[0];
        Variant _vrv = invoke(0x60020004, 1024, 2, _v, null);
        int rv = _vrv.getInt();
        _vrv.release();
        return rv;
    }

    public void setAttributes(int rhs) throws ComJniException {
        Variant [] _v = new Variant[]{ new Variant(rhs, (short) 3, false) };
        // Put on the same dispatch id 0x60020004 that getAttributes reads. rhs is wrapped as a
        // VT_I4 Variant, which is released after the call.
        Variant _vrv = invoke(0x60020004, 1024, 4, _v, new int[]{ -3 });
        _v[0].release();
        
        if (_vrv != null) _vrv.release();
    }
}
