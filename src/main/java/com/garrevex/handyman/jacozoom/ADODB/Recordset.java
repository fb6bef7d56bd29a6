/*
 * Wraps the ADODB Recordset COM object on top of _RecordsetJCW and adds Java listener support for
 * its events. Construction follows the same two routes as the other wrappers: coCreateInstance
 * with ClassID and _Recordset.IID, or static factories that return null for 0 or null input. Each
 * added listener gets its own RecordsetEventsHandlerImpl, which is advised on this object with
 * RecordsetEvents.DIID and kept in eventHandlers until removal unadvises it.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.ComLib;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.impl.RecordsetEventsHandlerImpl;
import com.garrevex.handyman.jacozoom.ADODB.jcw._RecordsetJCW;

import java.util.Vector;

/*******************************************************************************
 * ADODB.Recordset COM object
 *******************************************************************************/
public class Recordset extends _RecordsetJCW implements _Recordset {
    /**
     * Creates new instance of class Recordset
     * and retrieves COM pointer.
     *
     * @param Context protection context. One of the CLSCTX_ values
     */
    public Recordset(short Context)
            throws ComJniException {
        super(ComLib.coCreateInstance(ClassID, _Recordset.IID, Context), false);
    }

    /**
     * Creates new instance of class Recordset
     */
    public Recordset()
            throws ComJniException {
        super(ComLib.coCreateInstance(ClassID, _Recordset.IID), false);
    }

    public static Guid ClassID =
            new Guid(0x0535,
                    (short) 0x0000,
                    (short) 0x0010,
                    new char[]
                            {
                            });

    public static Recordset getRecordsetFromComPtr(int comPtr, boolean bAddRef)
            throws ComJniException {

        return comPtr == 0 ? null : new Recordset(comPtr, bAddRef);
    }

    public static Recordset getRecordsetFromComPtr(int comPtr)
            throws ComJniException {

        return comPtr == 0 ? null : new Recordset(comPtr);
    }

    public static Recordset getRecordsetFromUnknown(IUnknown unk)
            throws ComJniException {

        return (unk == null) ? null : new Recordset(unk);
    }

    public static Recordset convertComPtrToRecordset(int comPtr, boolean releaseComPtr)
            throws ComJniException {

        return comPtr == 0 ? null : new Recordset(comPtr, true, releaseComPtr);
    }

    protected Recordset(int comPtr, boolean bAddRef)
            throws ComJniException {
        super(comPtr, bAddRef);
    }

    protected Recordset(int comPtr)
            throws ComJniException {
        super(comPtr);
    }

    protected Recordset(IUnknown unk)
            throws ComJniException {
        super(unk);
    }

    protected Recordset(int comPtr, boolean useQI, boolean releaseComPtr)
            throws ComJniException {
        super(comPtr, useQI, releaseComPtr);
    }

    /**
     * Adds listener for recordset events.
     */
    public void addRecordsetEventsListener(RecordsetEvents listener)
            throws ComJniException {
        // A listener added twice gets two handlers and two connections, so it must also be removed
        // twice.
        RecordsetEventsHandlerImpl eHandler =
                new RecordsetEventsHandlerImpl(listener);
        // The handler is stored only after advise returns, so if advise throws, nothing is kept in
        // eventHandlers.
        eHandler.advise(this, RecordsetEvents.DIID);
        eventHandlers.addElement(eHandler);
    }

    /**
     * Removes listener for recordset events.
     */
    public void removeRecordsetEventsListener(RecordsetEvents listener)
            throws ComJniException {

        // Matches by identity on each handler's listener field, not by equals, and stops at the
        // first match, so the earliest registration of a listener is removed first.
        for (int i = 0; i < eventHandlers.size(); i++) {
            if (((RecordsetEventsHandlerImpl) eventHandlers.elementAt(i)).listener == listener) {
                ((RecordsetEventsHandlerImpl) eventHandlers.elementAt(i)).unAdvise(this);
                eventHandlers.removeElementAt(i);

                return;
            }
        }

        // Reached only when no stored handler wraps this listener, including when none were ever
        // added.
        throw new IllegalArgumentException();
    }

    /**
     * Holds one RecordsetEventsHandlerImpl per registration on this Recordset, in the order they
     * were added.
     */
    Vector eventHandlers = new Vector();
}
