/*
 * Wraps the Report coclass. The static factories map a zero pointer or null IUnknown to null and
 * otherwise wrap what they are given. The public constructors create a new native instance from
 * ClassID and _Report.IID and pass its pointer to _ReportJCW.
 */
package com.garrevex.handyman.jacozoom.ehmInterface;

import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ehmInterface.jcw._ReportJCW;

/**
 * Java COM wrapper class for com.garrevex.handyman.jacozoom.ehmInterface.Report coclass.
 */
public class Report extends _ReportJCW implements _Report
{
    /** Class id of the Report coclass. */
    public static Guid ClassID = new Guid(0xe9c69829, (short)0x1267, (short)0x405a, new char[] { 0xac, 0x36, 0x99, 0x83, 0x42, 0x64, 0x67, 0x7b } );

    // constructor statics
    /**
     * Get a Report instance from a COM pointer.
     * @param comPtr The native COM pointer */
    public static Report getReportFromComPtr(int comPtr,  boolean bAddRef)
            throws com.obtenex.comjni.ComJniException
    {
        // Zero gives null; a nonzero pointer is wrapped with the caller's bAddRef flag.
        if (comPtr == 0)
            return null;
        else
            return new Report(comPtr, bAddRef);
    }

    public static Report getReportFromComPtr(int comPtr)
            throws com.obtenex.comjni.ComJniException
    {
        if (comPtr == 0)
            return null;
        else
            return new Report(comPtr);
    }

    /**
     * Null input gives null instead of a wrapper.
     */
    public static Report getReportFromUnknown(com.obtenex.comjni.IUnknown unk)
            throws com.obtenex.comjni.ComJniException
    {
        if (unk == null)
            return null;
        else
            return new Report(unk);
    }

    public static Report convertComPtrToReport(int comPtr, boolean releaseComPtr)
            throws com.obtenex.comjni.ComJniException
    {
        // useQI is fixed to true and releaseComPtr comes from the caller.
        if (comPtr == 0)
            return null;
        else
            return new Report(comPtr, true, releaseComPtr);
    }

    // constructors
    protected Report(int comPtr, boolean bAddRef)
            throws com.obtenex.comjni.ComJniException
    {
        super(comPtr, bAddRef);
    }

    protected Report(int comPtr)
            throws com.obtenex.comjni.ComJniException
    {
        super(comPtr);
    }

    protected Report(com.obtenex.comjni.IUnknown unk)
            throws com.obtenex.comjni.ComJniException
    {
        super(unk);
    }

    protected Report(int comPtr, boolean useQI, boolean releaseComPtr)
            throws com.obtenex.comjni.ComJniException
    {
        // Both useQI and releaseComPtr are handed to _ReportJCW as given.
        super(comPtr, useQI, releaseComPtr);
    }

    /** CoCreate an instance using the default IID */
    public Report( short Context)
            throws com.obtenex.comjni.ComJniException
    {
        // coCreateInstance makes the object under the supplied context, and false goes in the flag
        // position of the bAddRef constructor.
        super(com.obtenex.comjni.ComLib.coCreateInstance(Report.ClassID, _Report.IID, Context), false);
    }

    /** CoCreate an instance using the default IID */
    public Report()
            throws com.obtenex.comjni.ComJniException
    {
        // Same as above, but without a context argument.
        super(com.obtenex.comjni.ComLib.coCreateInstance(Report.ClassID, _Report.IID), false);
    }
}
