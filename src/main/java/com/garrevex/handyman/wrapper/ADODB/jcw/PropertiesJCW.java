/*
 * Wraps a COM automation property collection behind the Properties interface, using IDispatch
 * invokes on the pointer held by the IDispatchJCW base. The factories return null for a zero
 * pointer or a null IUnknown. getCount and getItem are property gets, refresh is a method call,
 * and each item is wrapped in a PropertyJCW.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.Properties;
import com.garrevex.handyman.wrapper.ADODB.Property;

public class PropertiesJCW extends IDispatchJCW implements Properties, IDispatch {
    public static Properties getPropertiesFromComPtr(int comPtr, boolean bAddRef) throws ComJniException
    {
        return (comPtr == 0) ? null : new PropertiesJCW(comPtr, bAddRef);
    }

    public static Properties getPropertiesFromComPtr(int comPtr) throws ComJniException
    {
        return (comPtr == 0) ? null : new PropertiesJCW(comPtr);
    }

    public static Properties getPropertiesFromUnknown(IUnknown unk) throws ComJniException
    {
        return (unk == null) ? null : new PropertiesJCW(unk);
    }

    public static Properties convertComPtrToProperties(int comPtr, boolean releaseComPtr) throws ComJniException
    {
        return (comPtr == 0) ? null : new PropertiesJCW(comPtr, true, releaseComPtr);
    }

    protected PropertiesJCW(int comPtr, boolean bAddRef) throws ComJniException
    {
        super(comPtr, bAddRef);
    }

    protected PropertiesJCW(int comPtr) throws ComJniException
    {
        super(comPtr, IDispatch.IID);
    }

    protected PropertiesJCW(IUnknown unk) throws ComJniException
    {
        super(unk, IDispatch.IID);
    }

    protected PropertiesJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException
    {
        super(comPtr, IDispatch.IID, releaseComPtr);
    }

    protected PropertiesJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException
    {
        super(comPtr, iid, releaseComPtr);
    }

    public int getCount() throws ComJniException {
        Variant [] _v = new Variant[0];
        // Property get on dispatch id 1. The integer is read with getInt before the result Variant
        // is released.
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

    public Property getItem(Variant Index) throws ComJniException {
        Variant [] _v = new Variant[]{ Index };
        Variant _vrv = invoke(0, 1024, 2, _v, null);
        
        // The pointer is detached from the result and wrapped by PropertyJCW with releaseComPtr
        // true, so a zero pointer returns null. The caller's Index is not released.
        Property rv = PropertyJCW.convertComPtrToProperty(_vrv.detachUnknownPtr(), true);
        _vrv.release();
        
        return rv;
    }
}
