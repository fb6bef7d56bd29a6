/*
 * Wraps a COM automation field collection behind the Fields20 interface by turning each Java call
 * into an IDispatch invoke on the pointer held by the IDispatchJCW base. The static factories
 * return null for a zero pointer or a null IUnknown, and otherwise build a wrapper through one of
 * the protected constructors, which pass the pointer straight to the base class. Each method packs
 * its arguments into a Variant array, invokes a fixed dispatch id, unpacks any result, and then
 * releases the Variants it created itself. Variants supplied by the caller, such as Index, are
 * never released here.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.Field;
import com.garrevex.handyman.wrapper.ADODB.Fields20;

public class Fields20JCW extends IDispatchJCW implements Fields20, IDispatch {
    public static Fields20 getFields20FromComPtr(int comPtr, boolean bAddRef) throws ComJniException
    {
        return (comPtr == 0) ? null : new Fields20JCW(comPtr, bAddRef);
    }

    public static Fields20 getFields20FromComPtr(int comPtr) throws ComJniException
    {
        return (comPtr == 0) ? null : new Fields20JCW(comPtr);
    }

    public static Fields20 getFields20FromUnknown(IUnknown unk) throws ComJniException
    {
        return (unk == null) ? null : new Fields20JCW(unk);
    }

    public static Fields20 convertComPtrToFields20(int comPtr, boolean releaseComPtr) throws ComJniException
    {
        // Goes through the three-argument constructor, which always requests IDispatch.IID from
        // the base class and forwards releaseComPtr unchanged.
        return (comPtr == 0) ? null : new Fields20JCW(comPtr, true, releaseComPtr);
    }

    protected Fields20JCW(int comPtr, boolean bAddRef) throws ComJniException
    {
        super(comPtr, bAddRef);
    }

    protected Fields20JCW(int comPtr) throws ComJniException
    {
        super(comPtr, IDispatch.IID);
    }

    protected Fields20JCW(IUnknown unk) throws ComJniException
    {
        super(unk, IDispatch.IID);
    }

    protected Fields20JCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException
    {
        super(comPtr, IDispatch.IID, releaseComPtr);
    }

    protected Fields20JCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException
    {
        super(comPtr, iid, releaseComPtr);
    }

    public int getCount() throws ComJniException {
        Variant [] _v = new Variant[0];
        // Flag 2 makes this a property get. The count arrives as an integer Variant, is read with
        // getInt, and the result is released once read.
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
        
        // The interface pointer is detached from the result and wrapped by
        // FieldJCW.convertComPtrToField with releaseComPtr true. A zero pointer from the server
        // therefore comes back as null, not as a wrapper.
        Field rv = FieldJCW.convertComPtrToField(_vrv.detachUnknownPtr(), true);
        _vrv.release();
        
        return rv;
    }

    public void _Append(String Name, int Type) throws ComJniException {
        // Arguments are listed in the reverse of Name, Type, DefinedSize, Attrib, as IDispatch
        // takes them. Type code 3 is VT_I4 and 8 is VT_BSTR. This overload fills Attrib with -1
        // and DefinedSize with 0, so _Append("Id", 3) sends [-1, 0, 3, "Id"].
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
        // Same reversed layout, but the caller's Attrib replaces the -1 default used by the
        // shorter overloads.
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
        // Invoked as a method on dispatch id 0x60040001, next to the 0x60040000 used by _Append.
        // Index belongs to the caller and is left unreleased.
        Variant _vrv = invoke(0x60040001, 1024, 1, _v, null);
        if (_vrv != null) _vrv.release();
    }
}
