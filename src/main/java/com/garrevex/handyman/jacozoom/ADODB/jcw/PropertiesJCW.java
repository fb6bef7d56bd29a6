/*
 * Wraps a COM Properties collection pointer and gives indexed lookup of Property items. The
 * factories and constructors work as in the other collection wrappers, with Properties.IID and
 * _CollectionJCW as the superclass. getItem passes the index and an out-parameter to vtblCall and
 * then wraps the returned pointer.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.Properties;
import com.garrevex.handyman.jacozoom.ADODB.Property;

public class PropertiesJCW extends _CollectionJCW implements Properties {
    public static Properties getPropertiesFromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
        return comPtr == 0 ? null : new PropertiesJCW(comPtr, bAddRef);
    }

    public static Properties getPropertiesFromComPtr(int comPtr) throws ComJniException {
        return comPtr == 0 ? null : new PropertiesJCW(comPtr);
    }

    public static Properties getPropertiesFromUnknown(IUnknown unk) throws ComJniException {
        return unk == null ? null : new PropertiesJCW(unk);
    }

    /**
     * Wraps with Properties.IID and forwards releaseComPtr; the true passed as bAddRef is not used
     * by the constructor it calls.
     */
    public static Properties convertComPtrToProperties(int comPtr, boolean releaseComPtr) throws ComJniException {
        return comPtr == 0 ? null : new PropertiesJCW(comPtr, true, releaseComPtr);
    }

    protected PropertiesJCW(int comPtr, boolean bAddRef) throws ComJniException {
        super(comPtr, bAddRef);
    }

    protected PropertiesJCW(int comPtr) throws ComJniException {
        super(comPtr, Properties.IID);
    }

    protected PropertiesJCW(int comPtr, Guid guid) throws ComJniException {
        super(comPtr, guid);
    }

    protected PropertiesJCW(IUnknown unk) throws ComJniException {
        super(unk, Properties.IID);
    }

    protected PropertiesJCW(IUnknown unk, Guid guid) throws ComJniException {
        super(unk, guid);
    }

    protected PropertiesJCW(int comPtr, boolean bAddRef, boolean releaseComPtr) throws ComJniException {
        super(comPtr, Properties.IID, releaseComPtr);
    }

    protected PropertiesJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
        super(comPtr, iid, releaseComPtr);
    }

    @Override
    public Property getItem(Variant Index) throws ComJniException {
        Property rv = (Property) null;
        // The index is passed through createVTblVArg, and the second, by-reference Variant is
        // filled with the item's interface pointer.
        Variant args[] = { createVTblVArg(Index), new Variant(rv, true) };
        vtblCall(40, args, Properties.IID);
        // The pointer is detached before the release loop and wrapped with bAddRef false, so the
        // returned Property keeps that reference; a zero pointer yields null.
        rv = PropertyJCW.getPropertyFromComPtr(args[args.length-1].detachUnknownPtr(), false);
        for (int i=0, len=args.length; i<len; ++i) { args[i].release(); }
        return rv;
    }
}
