/*
 * Wraps the ADODB Record COM object, with its calls inherited from _RecordJCW. A new object comes
 * from either public constructor, which calls ComLib.coCreateInstance with ClassID and
 * _Record.IID. An existing object comes from a static factory, which yields null for a zero
 * pointer or a null IUnknown and otherwise delegates to the protected constructor of the same
 * shape.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.ComLib;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.jcw._RecordJCW;

/*******************************************************************************
 * ADODB.Record COM object
 *******************************************************************************/
public class Record extends _RecordJCW implements _Record {
    /**
     * Creates new instance of class Record
     * and retrieves COM pointer.
     *
     * @param Context protection context. One of the CLSCTX_ values
     */
    public Record(short Context)
            throws ComJniException {
        // Context chooses the CLSCTX_ value for creation, and the new pointer goes to the
        // superclass with false as its add-ref flag.
        super(ComLib.coCreateInstance(ClassID, _Record.IID, Context), false);
    }

    /**
     * Creates new instance of class Record
     */
    public Record()
            throws ComJniException {
        super(ComLib.coCreateInstance(ClassID, _Record.IID), false);
    }

    /**
     * Both public constructors read this field at each call, and because it is a mutable static
     * field, assigning it elsewhere redirects them.
     */
    public static Guid ClassID =
            new Guid(0x0560,
                    (short) 0x0000,
                    (short) 0x0010,
                    new char[]
                            {
                            });

    public static Record getRecordFromComPtr(int comPtr, boolean bAddRef)
            throws ComJniException {

        return comPtr == 0 ? null : new Record(comPtr, bAddRef);
    }

    public static Record getRecordFromComPtr(int comPtr)
            throws ComJniException {

        return comPtr == 0 ? null : new Record(comPtr);
    }

    public static Record getRecordFromUnknown(IUnknown unk)
            throws ComJniException {

        return (unk == null) ? null : new Record(unk);
    }

    public static Record convertComPtrToRecord(int comPtr, boolean releaseComPtr)
            throws ComJniException {

        // Calls the three-argument constructor with useQI fixed at true and releaseComPtr passed
        // through as given.
        return comPtr == 0 ? null : new Record(comPtr, true, releaseComPtr);
    }

    protected Record(int comPtr, boolean bAddRef)
            throws ComJniException {
        super(comPtr, bAddRef);
    }

    protected Record(int comPtr)
            throws ComJniException {
        super(comPtr);
    }

    protected Record(IUnknown unk)
            throws ComJniException {
        super(unk);
    }

    protected Record(int comPtr, boolean useQI, boolean releaseComPtr)
            throws ComJniException {
        super(comPtr, useQI, releaseComPtr);
    }

}
