/*
 * Wraps the ExternalComponent coclass, either around an existing native pointer or IUnknown
 * through the static factories, or around a new native instance made by the public constructors.
 * Every path ends in _ExternalComponentJCW, which receives the pointer together with reference or
 * release flags.
 */
package com.garrevex.handyman.jacozoom.ehmInterface;

import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ehmInterface.jcw._ExternalComponentJCW;

/**
 * Java COM wrapper class for com.garrevex.handyman.jacozoom.ehmInterface.ExternalComponent coclass.
 */
public class ExternalComponent extends _ExternalComponentJCW implements _ExternalComponent
{
    /** Class id of the ExternalComponent coclass. */
    public static Guid ClassID = new Guid(0xf49cb40b, (short)0xc208, (short)0x4a02, new char[] { 0xb9, 0x69, 0xbc, 0x5e, 0xae, 0xbb, 0x12, 0xa3 } );

    // constructor statics
    /**
     * Get a ExternalComponent instance from a COM pointer.
     * @param comPtr The native COM pointer */
    public static ExternalComponent getExternalComponentFromComPtr(int comPtr,  boolean bAddRef)
            throws com.obtenex.comjni.ComJniException
    {
        // A zero pointer gives null; any other is wrapped with bAddRef passed through.
        if (comPtr == 0)
            return null;
        else
            return new ExternalComponent(comPtr, bAddRef);
    }

    public static ExternalComponent getExternalComponentFromComPtr(int comPtr)
            throws com.obtenex.comjni.ComJniException
    {
        if (comPtr == 0)
            return null;
        else
            return new ExternalComponent(comPtr);
    }

    /**
     * A null IUnknown returns null; otherwise the object is handed to the superclass to wrap.
     */
    public static ExternalComponent getExternalComponentFromUnknown(com.obtenex.comjni.IUnknown unk)
            throws com.obtenex.comjni.ComJniException
    {
        if (unk == null)
            return null;
        else
            return new ExternalComponent(unk);
    }

    public static ExternalComponent convertComPtrToExternalComponent(int comPtr, boolean releaseComPtr)
            throws com.obtenex.comjni.ComJniException
    {
        // Calls the three-argument constructor with useQI set to true; here both flags reach the
        // superclass.
        if (comPtr == 0)
            return null;
        else
            return new ExternalComponent(comPtr, true, releaseComPtr);
    }

    // constructors
    protected ExternalComponent(int comPtr, boolean bAddRef)
            throws com.obtenex.comjni.ComJniException
    {
        super(comPtr, bAddRef);
    }

    protected ExternalComponent(int comPtr)
            throws com.obtenex.comjni.ComJniException
    {
        super(comPtr);
    }

    protected ExternalComponent(com.obtenex.comjni.IUnknown unk)
            throws com.obtenex.comjni.ComJniException
    {
        super(unk);
    }

    protected ExternalComponent(int comPtr, boolean useQI, boolean releaseComPtr)
            throws com.obtenex.comjni.ComJniException
    {
        // Unlike the single-flag constructors, useQI is forwarded here along with releaseComPtr.
        super(comPtr, useQI, releaseComPtr);
    }

    /** CoCreate an instance using the default IID */
    public ExternalComponent( short Context)
            throws com.obtenex.comjni.ComJniException
    {
        // Creates a new native object of ClassID, requesting _ExternalComponent.IID under the
        // given context. It then passes false in the same position the bAddRef constructor uses.
        super(com.obtenex.comjni.ComLib.coCreateInstance(ExternalComponent.ClassID, _ExternalComponent.IID, Context), false);
    }

    /** CoCreate an instance using the default IID */
    public ExternalComponent()
            throws com.obtenex.comjni.ComJniException
    {
        // Same creation without a context argument.
        super(com.obtenex.comjni.ComLib.coCreateInstance(ExternalComponent.ClassID, _ExternalComponent.IID), false);
    }
}
