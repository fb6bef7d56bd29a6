/*
 * Lets Java code call the methods of a native RecordsetEventsVt interface pointer. The static
 * factories return null for a zero pointer or a null IUnknown and otherwise build a wrapper
 * through a protected constructor, which hands the pointer, an interface id and reference or
 * release flags to IUnknownJCW. Each event method packs its arguments into a Variant array and
 * calls vtblCall with a number of its own and RecordsetEventsVt.IID. It then copies the returned
 * adStatus values, and fMoreData in endOfRecordset, back into the caller's arrays and releases
 * every Variant.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.garrevex.handyman.jacozoom.ADODB.RecordsetEventsVt;
import com.garrevex.handyman.jacozoom.ADODB._Recordset;

/**
 * Java COM wrapper class for com.garrevex.handyman.jacozoom.ADODB.RecordsetEventsVt interface.
 */
public class RecordsetEventsVtJCW extends com.obtenex.comjni.jcw.IUnknownJCW implements RecordsetEventsVt, IUnknown
{

    // constructor statics
    /**
     * Get a RecordsetEventsVtJCW instance from a COM pointer.
     * @param comPtr The native COM pointer */
    public static RecordsetEventsVt getRecordsetEventsVtFromComPtr(int comPtr,  boolean bAddRef)
            throws com.obtenex.comjni.ComJniException
    {
        // A zero pointer gives null instead of a wrapper, so callers must check the result; any
        // other pointer is wrapped with bAddRef passed through unchanged.
        if (comPtr == 0)
            return null;
        else
            return new RecordsetEventsVtJCW(comPtr, bAddRef);
    }

    /**
     * Unlike the bAddRef overload, this one goes through the constructor that also passes
     * RecordsetEventsVt.IID to the superclass.
     */
    public static RecordsetEventsVt getRecordsetEventsVtFromComPtr(int comPtr)
            throws com.obtenex.comjni.ComJniException
    {
        if (comPtr == 0)
            return null;
        else
            return new RecordsetEventsVtJCW(comPtr);
    }

    /**
     * Wraps an existing IUnknown object under RecordsetEventsVt.IID; a null object returns null
     * and no wrapper is built.
     */
    public static RecordsetEventsVt getRecordsetEventsVtFromUnknown(com.obtenex.comjni.IUnknown unk)
            throws com.obtenex.comjni.ComJniException
    {
        if (unk == null)
            return null;
        else
            return new RecordsetEventsVtJCW(unk);
    }

    /**
     * Uses the three-argument constructor with useQI set to true and forwards releaseComPtr; a
     * zero pointer again returns null.
     */
    public static RecordsetEventsVt convertComPtrToRecordsetEventsVt(int comPtr, boolean releaseComPtr)
            throws com.obtenex.comjni.ComJniException
    {
        if (comPtr == 0)
            return null;
        else
            return new RecordsetEventsVtJCW(comPtr, true, releaseComPtr);
    }

    // constructors
    protected RecordsetEventsVtJCW(int comPtr, boolean bAddRef)
            throws com.obtenex.comjni.ComJniException
    {
        // Pointer and flag are forwarded as given; no interface id is supplied on this path.
        super(comPtr, bAddRef);
    }

    protected RecordsetEventsVtJCW(int comPtr)
            throws com.obtenex.comjni.ComJniException
    {
        // The interface id is fixed to RecordsetEventsVt.IID; use the Guid overload below to pick
        // another one.
        super(comPtr, RecordsetEventsVt.IID);
    }

    protected RecordsetEventsVtJCW(int comPtr, com.obtenex.util.Guid guid)
            throws com.obtenex.comjni.ComJniException
    {
        // Lets a subclass or same-package caller choose the interface id instead of
        // RecordsetEventsVt.IID.
        super(comPtr, guid);
    }

    protected RecordsetEventsVtJCW(com.obtenex.comjni.IUnknown unk)
            throws com.obtenex.comjni.ComJniException
    {
        super(unk, RecordsetEventsVt.IID);
    }

    protected RecordsetEventsVtJCW(com.obtenex.comjni.IUnknown unk, com.obtenex.util.Guid guid)
            throws com.obtenex.comjni.ComJniException
    {
        // Same as the IUnknown constructor above, but with a caller-chosen interface id.
        super(unk, guid);
    }

    protected RecordsetEventsVtJCW(int comPtr, boolean useQI, boolean releaseComPtr)
            throws com.obtenex.comjni.ComJniException
    {
        // The useQI argument is not passed on: only RecordsetEventsVt.IID and releaseComPtr reach
        // the superclass.
        super(comPtr, RecordsetEventsVt.IID, releaseComPtr);
    }

    protected RecordsetEventsVtJCW(int comPtr, com.obtenex.util.Guid guid, boolean releaseComPtr)
            throws com.obtenex.comjni.ComJniException
    {
        super(comPtr, guid, releaseComPtr);
    }

    // interface method JCW implementations

    public void willChangeField( int cFields,
                                 Variant Fields,
                                 int[] adStatus,
                                 _Recordset pRecordset
    )
            throws com.obtenex.comjni.ComJniException
    {
        // Arguments are packed in call order. Plain ints carry false as the last Variant flag. A
        // one-element adStatus carries true, so the value the call leaves in it can be read back.
        // Any other adStatus, including null or an empty or longer array, goes through
        // wrapCStyleArray.
        Variant __args[] = {
            new Variant(cFields, (short) 3, false),
            createVTblVArg(Fields),
            adStatus != null && adStatus.length==1 ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3),
            new Variant(pRecordset, false)
        };
        vtblCall(12, __args, RecordsetEventsVt.IID);
        // Read-back repeats the packing test, so a singly wrapped value is read with toInt and an
        // array element by element. For example, adStatus = {1} before the call ends up holding
        // whatever int __args[2] holds afterwards.
        if (adStatus != null && adStatus.length==1)
            adStatus[0] = __args[2].toInt();
        else
            __args[2].getCStyleArrayValues(adStatus);
        // The Variants are released only after the copy-back, because that step still reads from
        // them.
        for (int i=0; i<__args.length; i++) {
            __args[i].release();
        }
    }

    /**
     * pError is inserted third, which moves adStatus to index 3; both the packing and the
     * read-back below depend on that index.
     */
    public void fieldChangeComplete( int cFields,
                                     Variant Fields,
                                     com.garrevex.handyman.jacozoom.ADODB.Error pError,
                                     int[] adStatus,
                                     _Recordset pRecordset
    )
            throws com.obtenex.comjni.ComJniException
    {
        Variant __args[] = {
            new Variant(cFields, (short) 3, false),
            createVTblVArg(Fields),
            new Variant(pError, false),
            adStatus != null && adStatus.length==1 ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3),
            new Variant(pRecordset, false)
        };
        vtblCall(16, __args, RecordsetEventsVt.IID);
        // Index 3 here, not 2, because of the extra pError argument.
        if (adStatus != null && adStatus.length==1)
            adStatus[0] = __args[3].toInt();
        else
            __args[3].getCStyleArrayValues(adStatus);
        for (int i=0; i<__args.length; i++) {
            __args[i].release();
        }
    }

    /**
     * adReason and cRecords are plain int inputs and are not read back; adStatus sits at index 2.
     */
    public void willChangeRecord( int adReason,
                                  int cRecords,
                                  int[] adStatus,
                                  _Recordset pRecordset
    )
            throws com.obtenex.comjni.ComJniException
    {
        Variant __args[] = {
            new Variant(adReason, (short) 3, false),
            new Variant(cRecords, (short) 3, false),
            adStatus != null && adStatus.length==1 ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3),
            new Variant(pRecordset, false)
        };
        vtblCall(20, __args, RecordsetEventsVt.IID);
        if (adStatus != null && adStatus.length==1)
            adStatus[0] = __args[2].toInt();
        else
            __args[2].getCStyleArrayValues(adStatus);
        for (int i=0; i<__args.length; i++) {
            __args[i].release();
        }
    }

    /**
     * Five arguments with pError just before adStatus, so the status comes back from index 3.
     */
    public void recordChangeComplete( int adReason,
                                      int cRecords,
                                      com.garrevex.handyman.jacozoom.ADODB.Error pError,
                                      int[] adStatus,
                                      _Recordset pRecordset
    )
            throws com.obtenex.comjni.ComJniException
    {
        Variant __args[] = {
            new Variant(adReason, (short) 3, false),
            new Variant(cRecords, (short) 3, false),
            new Variant(pError, false),
            adStatus != null && adStatus.length==1 ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3),
            new Variant(pRecordset, false)
        };
        vtblCall(24, __args, RecordsetEventsVt.IID);
        if (adStatus != null && adStatus.length==1)
            adStatus[0] = __args[3].toInt();
        else
            __args[3].getCStyleArrayValues(adStatus);
        for (int i=0; i<__args.length; i++) {
            __args[i].release();
        }
    }

    /**
     * Only adReason comes before adStatus, so the status is packed and read back at index 1.
     */
    public void willChangeRecordset( int adReason,
                                     int[] adStatus,
                                     _Recordset pRecordset
    )
            throws com.obtenex.comjni.ComJniException
    {
        Variant __args[] = {
            new Variant(adReason, (short) 3, false),
            adStatus != null && adStatus.length==1 ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3),
            new Variant(pRecordset, false)
        };
        vtblCall(28, __args, RecordsetEventsVt.IID);
        if (adStatus != null && adStatus.length==1)
            adStatus[0] = __args[1].toInt();
        else
            __args[1].getCStyleArrayValues(adStatus);
        for (int i=0; i<__args.length; i++) {
            __args[i].release();
        }
    }

    /**
     * pError sits between adReason and adStatus, which puts the status at index 2.
     */
    public void recordsetChangeComplete( int adReason,
                                         com.garrevex.handyman.jacozoom.ADODB.Error pError,
                                         int[] adStatus,
                                         _Recordset pRecordset
    )
            throws com.obtenex.comjni.ComJniException
    {
        Variant __args[] = {
            new Variant(adReason, (short) 3, false),
            new Variant(pError, false),
            adStatus != null && adStatus.length==1 ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3),
            new Variant(pRecordset, false)
        };
        vtblCall(32, __args, RecordsetEventsVt.IID);
        if (adStatus != null && adStatus.length==1)
            adStatus[0] = __args[2].toInt();
        else
            __args[2].getCStyleArrayValues(adStatus);
        for (int i=0; i<__args.length; i++) {
            __args[i].release();
        }
    }

    /**
     * Same layout as willChangeRecordset: adReason, adStatus at index 1, then the Recordset.
     */
    public void willMove( int adReason,
                          int[] adStatus,
                          _Recordset pRecordset
    )
            throws com.obtenex.comjni.ComJniException
    {
        Variant __args[] = {
            new Variant(adReason, (short) 3, false),
            adStatus != null && adStatus.length==1 ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3),
            new Variant(pRecordset, false)
        };
        vtblCall(36, __args, RecordsetEventsVt.IID);
        if (adStatus != null && adStatus.length==1)
            adStatus[0] = __args[1].toInt();
        else
            __args[1].getCStyleArrayValues(adStatus);
        for (int i=0; i<__args.length; i++) {
            __args[i].release();
        }
    }

    /**
     * Same layout as recordsetChangeComplete, with adStatus read back from index 2.
     */
    public void moveComplete( int adReason,
                              com.garrevex.handyman.jacozoom.ADODB.Error pError,
                              int[] adStatus,
                              _Recordset pRecordset
    )
            throws com.obtenex.comjni.ComJniException
    {
        Variant __args[] = {
            new Variant(adReason, (short) 3, false),
            new Variant(pError, false),
            adStatus != null && adStatus.length==1 ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3),
            new Variant(pRecordset, false)
        };
        vtblCall(40, __args, RecordsetEventsVt.IID);
        if (adStatus != null && adStatus.length==1)
            adStatus[0] = __args[2].toInt();
        else
            __args[2].getCStyleArrayValues(adStatus);
        for (int i=0; i<__args.length; i++) {
            __args[i].release();
        }
    }

    /**
     * Has two in/out arrays. fMoreData goes at index 0 through the boolean Variant constructor and
     * is read back with getBoolean. adStatus goes at index 1 and is read back with toInt. Each
     * array follows the one-element-or-array rule on its own, so a single fMoreData can be passed
     * with a longer adStatus.
     */
    public void endOfRecordset( boolean[] fMoreData,
                                int[] adStatus,
                                _Recordset pRecordset
    )
            throws com.obtenex.comjni.ComJniException
    {
        Variant __args[] = {
            fMoreData != null && fMoreData.length==1 ? new Variant(fMoreData[0], true) : Variant.wrapCStyleArray(fMoreData),
            adStatus != null && adStatus.length==1 ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3),
            new Variant(pRecordset, false)
        };
        vtblCall(44, __args, RecordsetEventsVt.IID);
        // fMoreData is read back before adStatus; the order does not matter because each reads its
        // own Variant.
        if (fMoreData != null && fMoreData.length==1)
            fMoreData[0] = __args[0].getBoolean();
        else
            __args[0].getCStyleArrayValues(fMoreData);
        if (adStatus != null && adStatus.length==1)
            adStatus[0] = __args[1].toInt();
        else
            __args[1].getCStyleArrayValues(adStatus);
        for (int i=0; i<__args.length; i++) {
            __args[i].release();
        }
    }

    /**
     * Progress and MaxProgress are plain int inputs and are not copied back; only adStatus at
     * index 2 returns a value.
     */
    public void fetchProgress( int Progress,
                               int MaxProgress,
                               int[] adStatus,
                               _Recordset pRecordset
    )
            throws com.obtenex.comjni.ComJniException
    {
        Variant __args[] = {
            new Variant(Progress, (short) 3, false),
            new Variant(MaxProgress, (short) 3, false),
            adStatus != null && adStatus.length==1 ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3),
            new Variant(pRecordset, false)
        };
        vtblCall(48, __args, RecordsetEventsVt.IID);
        if (adStatus != null && adStatus.length==1)
            adStatus[0] = __args[2].toInt();
        else
            __args[2].getCStyleArrayValues(adStatus);
        for (int i=0; i<__args.length; i++) {
            __args[i].release();
        }
    }

    /**
     * pError comes first here, so adStatus is at index 1 and the Recordset last.
     */
    public void fetchComplete( com.garrevex.handyman.jacozoom.ADODB.Error pError,
                               int[] adStatus,
                               _Recordset pRecordset
    )
            throws com.obtenex.comjni.ComJniException
    {
        Variant __args[] = {
            new Variant(pError, false),
            adStatus != null && adStatus.length==1 ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3),
            new Variant(pRecordset, false)
        };
        vtblCall(52, __args, RecordsetEventsVt.IID);
        if (adStatus != null && adStatus.length==1)
            adStatus[0] = __args[1].toInt();
        else
            __args[1].getCStyleArrayValues(adStatus);
        for (int i=0; i<__args.length; i++) {
            // Releases all three Variants, including the one built from pError.
            __args[i].release();
        }
    }


}
