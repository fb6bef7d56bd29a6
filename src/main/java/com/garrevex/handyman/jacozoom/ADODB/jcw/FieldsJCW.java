/*
 * Wraps a COM Fields interface pointer so Java code can append fields, commit or cancel pending
 * changes and resync values through vtable calls. The static factories turn a raw pointer or an
 * IUnknown into a wrapper, and the constructors pass the pointer and an interface id on to
 * Fields20JCW. Each operation builds a Variant array in the argument order the COM method expects,
 * calls vtblCall on its slot under Fields.IID, and then releases every Variant in that array.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.Fields;

public class FieldsJCW extends Fields20JCW implements Fields {
    /**
     * Returns null instead of a wrapper when comPtr is 0, and passes bAddRef straight to the
     * superclass.
     */
    public static Fields getFieldsFromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
        return comPtr == 0 ? null : new FieldsJCW(comPtr, bAddRef);
    }

    public static Fields getFieldsFromComPtr(int comPtr) throws ComJniException {
        return comPtr == 0 ? null : new FieldsJCW(comPtr);
    }

    public static Fields getFieldsFromUnknown(IUnknown unk) throws ComJniException {
        return unk == null ? null : new FieldsJCW(unk);
    }

    /**
     * Wraps with Fields.IID and forwards releaseComPtr; the constructor it calls does not pass the
     * true given here as bAddRef on to the superclass.
     */
    public static Fields convertComPtrToFields(int comPtr, boolean releaseComPtr) throws ComJniException {
        return comPtr == 0 ? null : new FieldsJCW(comPtr, true, releaseComPtr);
    }

    protected FieldsJCW(int comPtr, boolean bAddRef) throws ComJniException {
        super(comPtr, bAddRef);
    }

    protected FieldsJCW(int comPtr) throws ComJniException {
        super(comPtr, Fields.IID);
    }

    protected FieldsJCW(int comPtr, Guid guid) throws ComJniException {
        super(comPtr, guid);
    }

    protected FieldsJCW(IUnknown unk) throws ComJniException {
        super(unk, Fields.IID);
    }

    protected FieldsJCW(IUnknown unk, Guid guid) throws ComJniException {
        super(unk, guid);
    }

    protected FieldsJCW(int comPtr, boolean bAddRef, boolean releaseComPtr) throws ComJniException {
        super(comPtr, Fields.IID, releaseComPtr);
    }

    protected FieldsJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
        super(comPtr, iid, releaseComPtr);
    }

    // Omitted arguments default to DefinedSize 0, Attrib -1 (unspecified) and no field value
    @Override
    public void append(String Name, int Type) throws ComJniException {
        // Variant.createNoParam supplies the placeholder for the FieldValue argument this overload
        // does not take.
        Variant _pi = Variant.createNoParam();
        // Name is sent as VT_BSTR (8) and Type, DefinedSize and Attrib as VT_I4 (3); the false
        // flag is used for inputs, while getters elsewhere pass true for the Variant they read
        // back.
        Variant args[] = { new Variant(Name, (short) 8, false), new Variant(Type, (short) 3, false), new Variant(0, (short) 3, false), new Variant(-1, (short) 3, false), createVTblVArg(_pi) };
        vtblCall(52, args, Fields.IID);
        for (int i=0, len=args.length; i<len; ++i) { args[i].release(); }
    }

    @Override
    public void append(String Name, int Type, int DefinedSize) throws ComJniException {
        Variant _pi = Variant.createNoParam();
        // Differs from the two-argument form only in DefinedSize: append("Code", t, 10) sends 10
        // where that form sends 0, and Attrib stays -1.
        Variant args[] = { new Variant(Name, (short) 8, false), new Variant(Type, (short) 3, false), new Variant(DefinedSize, (short) 3, false), new Variant(-1, (short) 3, false), createVTblVArg(_pi) };
        vtblCall(52, args, Fields.IID);
        for (int i=0, len=args.length; i<len; ++i) { args[i].release(); }
    }

    @Override
    public void append(String Name, int Type, int DefinedSize, int Attrib) throws ComJniException {
        Variant _pi = Variant.createNoParam();
        Variant args[] = { new Variant(Name, (short) 8, false), new Variant(Type, (short) 3, false), new Variant(DefinedSize, (short) 3, false), new Variant(Attrib, (short) 3, false), createVTblVArg(_pi) };
        vtblCall(52, args, Fields.IID);
        for (int i=0, len=args.length; i<len; ++i) { args[i].release(); }
    }

    @Override
    public void append(String Name, int Type, int DefinedSize, int Attrib, Variant FieldValue) throws ComJniException {
        // FieldValue goes through createVTblVArg instead of a placeholder, and that wrapper is
        // released in the loop with the other arguments.
        Variant args[] = { new Variant(Name, (short) 8, false), new Variant(Type, (short) 3, false), new Variant(DefinedSize, (short) 3, false), new Variant(Attrib, (short) 3, false), createVTblVArg(FieldValue) };
        vtblCall(52, args, Fields.IID);
        for (int i=0, len=args.length; i<len; ++i) { args[i].release(); }
    }

    @Override
    public void update() throws ComJniException {
        // No arguments, so the array is empty and the release loop does nothing.
        Variant args[] = {  };
        vtblCall(56, args, Fields.IID);
        for (int i=0, len=args.length; i<len; ++i) { args[i].release(); }
    }

    // Defaults to resyncing all values (2)
    @Override
    public void resync() throws ComJniException {
        // Sends the fixed value 2 as VT_I4, so this call reaches the COM object the same way as
        // resync(2).
        Variant args[] = { new Variant(2, (short) 3, false) };
        vtblCall(60, args, Fields.IID);
        for (int i=0, len=args.length; i<len; ++i) { args[i].release(); }
    }

    @Override
    public void resync(int ResyncValues) throws ComJniException {
        // ResyncValues is passed on without a range check, so the COM object alone decides whether
        // it is valid.
        Variant args[] = { new Variant(ResyncValues, (short) 3, false) };
        vtblCall(60, args, Fields.IID);
        for (int i=0, len=args.length; i<len; ++i) { args[i].release(); }
    }

    @Override
    public void cancelUpdate() throws ComJniException {
        Variant args[] = {  };
        vtblCall(64, args, Fields.IID);
        for (int i=0, len=args.length; i<len; ++i) { args[i].release(); }
    }
}
