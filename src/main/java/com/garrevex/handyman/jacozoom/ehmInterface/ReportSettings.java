/*
 * Wraps the ReportSettings coclass. Static factories wrap an existing native pointer or IUnknown,
 * returning null for a zero pointer or null object. Public constructors create a new native
 * instance from ClassID, asking for _ReportSettings.IID. All paths pass the pointer and flags to
 * _ReportSettingsJCW, which holds the wrapped pointer.
 */
package com.garrevex.handyman.jacozoom.ehmInterface;

import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ehmInterface.jcw._ReportSettingsJCW;

/**
 * Java COM wrapper class for com.garrevex.handyman.jacozoom.ehmInterface.ReportSettings coclass.
 */
public class ReportSettings extends _ReportSettingsJCW implements _ReportSettings
{
    /** Class id of the ReportSettings coclass. */
    public static Guid ClassID = new Guid(0x2ec578ec, (short)0x6812, (short)0x4d99, new char[] { 0xb3, 0xb0, 0x7b, 0x5, 0x21, 0x1a, 0xfb, 0x28 } );

    // constructor statics
    /**
     * Get a ReportSettings instance from a COM pointer.
     * @param comPtr The native COM pointer */
    public static ReportSettings getReportSettingsFromComPtr(int comPtr,  boolean bAddRef)
            throws com.obtenex.comjni.ComJniException
    {
        // A zero pointer returns null, so callers must check the result; any other pointer is
        // wrapped with bAddRef unchanged.
        if (comPtr == 0)
            return null;
        else
            return new ReportSettings(comPtr, bAddRef);
    }

    public static ReportSettings getReportSettingsFromComPtr(int comPtr)
            throws com.obtenex.comjni.ComJniException
    {
        if (comPtr == 0)
            return null;
        else
            return new ReportSettings(comPtr);
    }

    /**
     * A null IUnknown returns null; otherwise the object is wrapped through the superclass.
     */
    public static ReportSettings getReportSettingsFromUnknown(com.obtenex.comjni.IUnknown unk)
            throws com.obtenex.comjni.ComJniException
    {
        if (unk == null)
            return null;
        else
            return new ReportSettings(unk);
    }

    public static ReportSettings convertComPtrToReportSettings(int comPtr, boolean releaseComPtr)
            throws com.obtenex.comjni.ComJniException
    {
        // Passes useQI as true with the caller's releaseComPtr to the three-argument constructor.
        if (comPtr == 0)
            return null;
        else
            return new ReportSettings(comPtr, true, releaseComPtr);
    }

    // constructors
    protected ReportSettings(int comPtr, boolean bAddRef)
            throws com.obtenex.comjni.ComJniException
    {
        super(comPtr, bAddRef);
    }

    protected ReportSettings(int comPtr)
            throws com.obtenex.comjni.ComJniException
    {
        super(comPtr);
    }

    protected ReportSettings(com.obtenex.comjni.IUnknown unk)
            throws com.obtenex.comjni.ComJniException
    {
        super(unk);
    }

    protected ReportSettings(int comPtr, boolean useQI, boolean releaseComPtr)
            throws com.obtenex.comjni.ComJniException
    {
        // Both flags go to _ReportSettingsJCW unchanged.
        super(comPtr, useQI, releaseComPtr);
    }

    /** CoCreate an instance using the default IID */
    public ReportSettings( short Context)
            throws com.obtenex.comjni.ComJniException
    {
        // Creates a new native object under the given context and passes false in the bAddRef
        // position of the superclass constructor.
        super(com.obtenex.comjni.ComLib.coCreateInstance(ReportSettings.ClassID, _ReportSettings.IID, Context), false);
    }

    /** CoCreate an instance using the default IID */
    public ReportSettings()
            throws com.obtenex.comjni.ComJniException
    {
        // No-context form of the constructor above.
        super(com.obtenex.comjni.ComLib.coCreateInstance(ReportSettings.ClassID, _ReportSettings.IID), false);
    }
}
