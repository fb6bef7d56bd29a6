/*
 * Wraps a COM automation field collection behind the Fields interface, mapping each Java method
 * onto an IDispatch invoke on the pointer held by the IDispatchJCW base. The factories return null
 * for a zero pointer or a null IUnknown, and otherwise build a wrapper through a protected
 * constructor. Beyond the members that Fields20JCW also has, this class adds append overloads that
 * carry a field value, plus update, resync and cancelUpdate. Every method builds its argument
 * Variants in reverse parameter order, invokes a fixed dispatch id, and releases only the Variants
 * it created.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.Field;
import com.garrevex.handyman.wrapper.ADODB.Fields;

public class FieldsJCW extends IDispatchJCW implements Fields, IDispatch {
    public static Fields getFieldsFromComPtr(int comPtr, boolean bAddRef) throws ComJniException
    {
        return (comPtr == 0) ? null : new FieldsJCW(comPtr, bAddRef);
    }

    public static Fields getFieldsFromComPtr(int comPtr) throws ComJniException
    {
        return (comPtr == 0) ? null : new FieldsJCW(comPtr);
    }

    public static Fields getFieldsFromUnknown(IUnknown unk) throws ComJniException
    {
        return (unk == null) ? null : new FieldsJCW(unk);
    }

    public static Fields convertComPtrToFields(int comPtr, boolean releaseComPtr) throws ComJniException
    {
        return (comPtr == 0) ? null : new FieldsJCW(comPtr, true, releaseComPtr);
    }

    protected FieldsJCW(int comPtr, boolean bAddRef) throws ComJniException
    {
        super(comPtr, bAddRef);
    }

    protected FieldsJCW(int comPtr) throws ComJniException
    {
        super(comPtr, IDispatch.IID);
    }

    protected FieldsJCW(IUnknown unk) throws ComJniException
    {
        super(unk, IDispatch.IID);
    }

    protected FieldsJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException
    {
        super(comPtr, IDispatch.IID, releaseComPtr);
    }

    protected FieldsJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException
    {
        super(comPtr, iid, releaseComPtr);
    }

    public int getCount() throws ComJniException {
        Variant [] _v = new Variant[0];
        // Property get (flag 2) on dispatch id 1. The integer is read with getInt before the
        // result Variant is released.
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

    public Field getItem(Variant Index) throws ComJniException {
        Variant [] _v = new Variant[]{ Index };
        Variant _vrv = invoke(0, 1024, 2, _v, null);
        
        // The pointer is detached from the result and wrapped by FieldJCW with releaseComPtr true.
        // A zero pointer yields null.
        Field rv = FieldJCW.convertComPtrToField(_vrv.detachUnknownPtr(), true);
        _vrv.release();
        
        return rv;
    }

    public void _Append(String Name, int Type) throws ComJniException {
        // The reversed argument order is Attrib, DefinedSize, Type, Name, with VT_I4 (3) for the
        // numbers and VT_BSTR (8) for the name. _Append("Id", 3) therefore sends [-1, 0, 3, "Id"].
        Variant [] _v = new Variant[]{ new Variant(-1, (short) 3, false), new Variant(0, (short) 3, false), new Variant(Type, (short) 3, false), new Variant(Name, (short) 8, false) };
        Variant _vrv = invoke(0x60040000, 1024, 1, _v, null);
        _v[0].release();
        _v[1].release();
        _v[2].release();
        _v[3].release();
        
        if (_vrv != null) _vrv.release();
    }

    public void _Append(String Name, int Type, int DefinedSize) throws ComJniException {
        Variant [] _v = new Variant[]{ new Variant(-1, (short) 3, false), new Variant(DefinedSize, (short) 3, false), new Variant(Type, (short) 3, false), new Variant(Name, (short) 8, false) };
        Variant _vrv = invoke(0x60040000, 1024, 1, _v, null);
        _v[0].release();
        _v[1].release();
        _v[2].release();
        _v[3].release();
        
        if (_vrv != null) _vrv.release();
    }

    public void _Append(String Name, int Type, int DefinedSize, int Attrib) throws ComJniException {
        Variant [] _v = new Variant[]{ new Variant(Attrib, (short) 3, false), new Variant(DefinedSize, (short) 3, false), new Variant(Type, (short) 3, false), new Variant(Name, (short) 8, false) };
        Variant _vrv = invoke(0x60040000, 1024, 1, _v, null);
        _v[0].release();
        _v[1].release();
        _v[2].release();
        _v[3].release();
        
        if (_vrv != null) _vrv.release();
    }

    public void delete(Variant Index) throws ComJniException {
        Variant [] _v = new Variant[]{ Index };
        // Unlike the Fields20JCW version, delete here uses dispatch id 4. The caller's Index is
        // passed in directly and not released.
        Variant _vrv = invoke(4, 1024, 1, _v, null);
        if (_vrv != null) _vrv.release();
    }

    public void append(String Name, int Type) throws ComJniException {
        // Holds the FieldValue slot, which comes first in the reversed array, so the five-argument
        // append method on dispatch id 3 is called without a caller-supplied value.
        Variant noParam = Variant.createNoParam();
        // Five slots in reverse order: FieldValue, Attrib, DefinedSize, Type, Name. append("Id",
        // 3) sends [noParam, -1, 0, 3, "Id"].
        Variant [] _v = new Variant[]{ noParam, new Variant(-1, (short) 3, false), new Variant(0, (short) 3, false), new Variant(Type, (short) 3, false), new Variant(Name, (short) 8, false) };
        Variant _vrv = invoke(3, 1024, 1, _v, null);
        // Unlike the FieldValue overload, these overloads create all five Variants, including
        // noParam, so every one of them is released.
        _v[0].release();
        _v[1].release();
        _v[2].release();
        _v[3].release();
        _v[4].release();
        
        if (_vrv != null) _vrv.release();
    }

    public void append(String Name, int Type, int DefinedSize) throws ComJniException {
        Variant noParam = Variant.createNoParam();
        // DefinedSize comes from the caller, while Attrib keeps the -1 default.
        Variant [] _v = new Variant[]{ noParam, new Variant(-1, (short) 3, false), new Variant(DefinedSize, (short) 3, false), new Variant(Type, (short) 3, false), new Variant(Name, (short) 8, false) };
        Variant _vrv = invoke(3, 1024, 1, _v, null);
        _v[0].release();
        _v[1].release();
        _v[2].release();
        _v[3].release();
        _v[4].release();
        
        if (_vrv != null) _vrv.release();
    }

    public void append(String Name, int Type, int DefinedSize, int Attrib) throws ComJniException {
        Variant noParam = Variant.createNoParam();
        // All four numeric and string values come from the caller; only the field value is still
        // left empty through noParam.
        Variant [] _v = new Variant[]{ noParam, new Variant(Attrib, (short) 3, false), new Variant(DefinedSize, (short) 3, false), new Variant(Type, (short) 3, false), new Variant(Name, (short) 8, false) };
        Variant _vrv = invoke(3, 1024, 1, _v, null);
        _v[0].release();
        _v[1].release();
        _v[2].release();
        _v[3].release();
        _v[4].release();
        
        if (_vrv != null) _vrv.release();
    }

    public void append(String Name, int Type, int DefinedSize, int Attrib, Variant FieldValue) throws ComJniException {
        // The caller's FieldValue takes the first slot where the other overloads place noParam.
        Variant [] _v = new Variant[]{ FieldValue, new Variant(Attrib, (short) 3, false), new Variant(DefinedSize, (short) 3, false), new Variant(Type, (short) 3, false), new Variant(Name, (short) 8, false) };
        Variant _vrv = invoke(3, 1024, 1, _v, null);
        // FieldValue belongs to the caller and is not released here
        _v[1].release();
        _v[2].release();
        _v[3].release();
        _v[4].release();
        
        if (_vrv != null) _vrv.release();
    }

    public void update() throws ComJniException {
        Variant [] _v = new Variant[]{  };
        // Method call with no arguments on dispatch id 5.
        Variant _vrv = invoke(5, 1024, 1, _v, null);
        if (_vrv != null) _vrv.release();
    }

    public void resync() throws ComJniException {
        // resync() on its own sends the constant 2 as a VT_I4 to dispatch id 6, the same call
        // resync(int) makes, so it behaves exactly like resync(2).
        Variant [] _v = new Variant[]{  new Variant(2, (short) 3, false) };
        Variant _vrv = invoke(6, 1024, 1, _v, null);
        _v[0].release();
        
        if (_vrv != null) _vrv.release();
    }

    public void resync(int ResyncValues) throws ComJniException {
        // ResyncValues is forwarded as given, with no range check on the Java side.
        Variant [] _v = new Variant[]{  new Variant(ResyncValues, (short) 3, false) };
        Variant _vrv = invoke(6, 1024, 1, _v, null);
        _v[0].release();
        
        if (_vrv != null) _vrv.release();
    }

    public void cancelUpdate() throws ComJniException {
        Variant [] _v = new Variant[]{  };
        // Method call with no arguments on dispatch id 7, the same pattern as update.
        Variant _vrv = invoke(7, 1024, 1, _v, null);
        if (_vrv != null) _vrv.release();
    }
}
