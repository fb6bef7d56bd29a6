/*
 * Wraps a COM Property interface pointer and reads or writes its value, name, type and attributes
 * through vtable slots under Property.IID. Each getter passes one by-reference Variant, lets the
 * COM method fill it, reads the result and then releases the argument. Setters pass one by-value
 * Variant instead. The factories return null for a zero pointer or a null IUnknown.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.Property;

public class PropertyJCW extends IDispatchJCW implements Property, IDispatch {
    public static Property getPropertyFromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
        return comPtr == 0 ? null : new PropertyJCW(comPtr, bAddRef);
    }

    public static Property getPropertyFromComPtr(int comPtr) throws ComJniException {
        return comPtr == 0 ? null : new PropertyJCW(comPtr);
    }

    public static Property getPropertyFromUnknown(IUnknown unk) throws ComJniException {
        return unk == null ? null : new PropertyJCW(unk);
    }

    public static Property convertComPtrToProperty(int comPtr, boolean releaseComPtr) throws ComJniException {
        return comPtr == 0 ? null : new PropertyJCW(comPtr, true, releaseComPtr);
    }

    /**
     * Passes bAddRef to IDispatchJCW without an interface id, unlike the constructors that use
     * Property.IID.
     */
    protected PropertyJCW(int comPtr, boolean bAddRef) throws ComJniException {
        super(comPtr, bAddRef);
    }

    protected PropertyJCW(int comPtr) throws ComJniException {
        super(comPtr, Property.IID);
    }

    protected PropertyJCW(int comPtr, Guid guid) throws ComJniException {
        super(comPtr, guid);
    }

    protected PropertyJCW(IUnknown unk) throws ComJniException {
        super(unk, Property.IID);
    }

    protected PropertyJCW(IUnknown unk, Guid guid) throws ComJniException {
        super(unk, guid);
    }

    protected PropertyJCW(int comPtr, boolean bAddRef, boolean releaseComPtr) throws ComJniException {
        super(comPtr, Property.IID, releaseComPtr);
    }

    protected PropertyJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
        super(comPtr, iid, releaseComPtr);
    }

    @Override
    public Variant getValue() throws ComJniException {
        // rv only seeds the out-parameter; the method returns whatever args[0].getVariant() reads
        // after the call.
        Variant rv = new Variant();
        Variant args[] = { new Variant(rv, true) };
        vtblCall(28, args, Property.IID);
        rv = args[0].getVariant();
        for (int i=0, len=args.length; i<len; ++i) { args[i].release(); }
        return rv;
    }

    @Override
    public void setValue(Variant pval) throws ComJniException {
        // pval is wrapped by createVTblVArg, and that wrapper is released after the call along
        // with the array.
        Variant args[] = { createVTblVArg(pval) };
        vtblCall(32, args, Property.IID);
        for (int i=0, len=args.length; i<len; ++i) { args[i].release(); }
    }

    @Override
    public String getName() throws ComJniException {
        String rv = (String) null;
        // The out-parameter is typed VT_BSTR (8), and its string is read with getString before the
        // release loop runs.
        Variant args[] = { new Variant(rv, (short) 8, true) };
        vtblCall(36, args, Property.IID);
        rv = args[0].getString();
        for (int i=0, len=args.length; i<len; ++i) { args[i].release(); }
        return rv;
    }

    @Override
    public int getType() throws ComJniException {
        int rv = 0;
        // Typed VT_I4 (3); this result is read with toInt, while getAttributes reads its slot with
        // getInt.
        Variant args[] = { new Variant(rv, (short) 3, true) };
        vtblCall(40, args, Property.IID);
        rv = args[0].toInt();
        for (int i=0, len=args.length; i<len; ++i) { args[i].release(); }
        return rv;
    }

    @Override
    public int getAttributes() throws ComJniException {
        int rv = 0;
        Variant args[] = { new Variant(rv, (short) 3, true) };
        vtblCall(44, args, Property.IID);
        rv = args[0].getInt();
        for (int i=0, len=args.length; i<len; ++i) { args[i].release(); }
        return rv;
    }

    @Override
    public void setAttributes(int plAttributes) throws ComJniException {
        // plAttributes is sent by value as VT_I4 with no range check, so the COM object alone
        // decides whether it is accepted.
        Variant args[] = { new Variant(plAttributes, (short) 3, false) };
        vtblCall(48, args, Property.IID);
        for (int i=0, len=args.length; i<len; ++i) { args[i].release(); }
    }
}
