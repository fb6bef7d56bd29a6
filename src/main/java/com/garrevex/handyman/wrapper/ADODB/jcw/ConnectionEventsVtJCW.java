/*
 * Lets Java code fire each ADO connection event on a native COM event sink. Each event method
 * packs its arguments into a Variant array in parameter order. It then calls a fixed vtable offset
 * through vtblCall with the ConnectionEventsVt IID, copies the values left in the array-typed
 * parameters back into the caller's arrays, and releases every Variant. The static factories turn
 * a raw pointer or an IUnknown into a wrapper, returning null for a zero pointer or a null
 * reference. The constructors only forward the pointer, an IID and the reference flags to
 * IUnknownJCW.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IUnknownJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.ConnectionEventsVt;
import com.garrevex.handyman.wrapper.ADODB._Command;
import com.garrevex.handyman.wrapper.ADODB._Connection;
import com.garrevex.handyman.wrapper.ADODB._Recordset;

/**
 * Each instance holds one COM pointer through IUnknownJCW, and every event method dispatches
 * through vtblCall on it, so the offsets used below must match the native interface's method
 * order.
 */
public class ConnectionEventsVtJCW extends IUnknownJCW implements ConnectionEventsVt, IUnknown {
	/**
	 * Passes bAddRef to the base class unchanged, so the caller decides whether the wrapper takes
	 * its own reference; a zero pointer yields null rather than a wrapper.
	 */
	public static ConnectionEventsVt getConnectionEventsVtFromComPtr(int comPtr, boolean bAddRef)
            throws ComJniException {
        return ((comPtr == 0) ? (null)
                              : (new ConnectionEventsVtJCW(comPtr, bAddRef)));
    }

	/**
	 * Unlike the two-argument overload, this one hands the ConnectionEventsVt IID to the base
	 * class along with the pointer.
	 */
	public static ConnectionEventsVt getConnectionEventsVtFromComPtr(int comPtr)
            throws ComJniException {
        return ((comPtr == 0) ? (null) : (new ConnectionEventsVtJCW(comPtr)));
    }

	/**
	 * Wraps an existing IUnknown and again names the ConnectionEventsVt IID; a null reference
	 * gives null instead of a wrapper.
	 */
	public static ConnectionEventsVt getConnectionEventsVtFromUnknown(IUnknown unk)
            throws ComJniException {
        return ((unk == null) ? (null) : (new ConnectionEventsVtJCW(unk)));
    }

	/**
	 * releaseComPtr goes through to the base class, so the caller can hand over the raw pointer;
	 * the fixed true argument only selects the three-argument constructor below.
	 */
	public static ConnectionEventsVt convertComPtrToConnectionEventsVt(int comPtr,
            boolean releaseComPtr) throws ComJniException {
        return ((comPtr == 0) ? (null)
                              : (new ConnectionEventsVtJCW(comPtr, true,
                releaseComPtr)));
    }

	/**
	 * The one pointer constructor that gives the base class no IID; it forwards bAddRef instead.
	 */
	protected ConnectionEventsVtJCW(int comPtr, boolean bAddRef)
            throws ComJniException {
        super(comPtr, bAddRef);
    }
    protected ConnectionEventsVtJCW(int comPtr) throws ComJniException {
        super(comPtr, ConnectionEventsVt.IID);
    }

    /**
     * Lets a caller name the IID instead of the ConnectionEventsVt default.
     */
    protected ConnectionEventsVtJCW(int comPtr, Guid guid)
            throws ComJniException {
        super(comPtr, guid);
    }

	protected ConnectionEventsVtJCW(IUnknown unk) throws ComJniException {
        super(unk, ConnectionEventsVt.IID);
    }

    protected ConnectionEventsVtJCW(IUnknown unk, Guid guid)
            throws ComJniException {
        super(unk, guid);
    }

	protected ConnectionEventsVtJCW(int comPtr, boolean useQI,
            boolean releaseComPtr) throws ComJniException {
        super(comPtr, ConnectionEventsVt.IID, releaseComPtr);
    }

	protected ConnectionEventsVtJCW(int comPtr, Guid iid, boolean releaseComPtr)
            throws ComJniException {
        super(comPtr, iid, releaseComPtr);
    }

	/**
	 * Every int[] or String[] parameter follows one rule. A one-element array is sent as a single
	 * Variant built from its element, with true as the third argument. Anything else, null
	 * included, goes through Variant.wrapCStyleArray. After the call the same test picks toInt or
	 * getString, or getCStyleArrayValues, to copy the result back. For example, adStatus = {1}
	 * becomes new Variant(1, (short) 3, true), and whatever the call leaves in _v[1] is stored
	 * into adStatus[0]. Type code 3 is used for every int here and 8 for every String.
	 */
	@Override
    public void infoMessage(com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus,
            _Connection pConnection) throws ComJniException {
        Variant[] _v = new Variant[] {
                new Variant(pError, false),
                ((adStatus != null) && (adStatus.length == 1))
                ? (new Variant(adStatus[0], (short) 3, true))
                : (Variant.wrapCStyleArray(adStatus, (short) 3)),
                new Variant(pConnection, false)
            };
        // Offset 12 belongs to the first event; each later method uses the next multiple of 4 (16,
        // 20, up to 44) in the order the methods appear in this class.
        vtblCall(12, _v, ConnectionEventsVt.IID);
        // The index into _v is the parameter's position in the array built above, so adding or
        // reordering a parameter means changing these indexes too.
        if ((adStatus != null) && (adStatus.length == 1)) {
            adStatus[0] = _v[1].toInt();
        } else {
            _v[1].getCStyleArrayValues(adStatus);
        }

        // Release comes only after the copy-back, because the values are read out of these same
        // Variants first.
        for (int i = 0; i < _v.length; i++)
            _v[i].release();
    }

	/**
	 * TransactionLevel is sent by value with false as the third argument and is never read back;
	 * only adStatus, now at index 2, is copied back.
	 */
	@Override
    public void beginTransComplete(int TransactionLevel,
            com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus, _Connection pConnection)
            throws ComJniException {
        Variant[] _v = new Variant[] {
                new Variant(TransactionLevel, (short) 3, false),
                new Variant(pError, false),
                ((adStatus != null) && (adStatus.length == 1))
                ? (new Variant(adStatus[0], (short) 3, true))
                : (Variant.wrapCStyleArray(adStatus, (short) 3)),
                new Variant(pConnection, false)
            };
        vtblCall(16, _v, ConnectionEventsVt.IID);
        if ((adStatus != null) && (adStatus.length == 1)) {
            adStatus[0] = _v[2].toInt();
        } else {
            _v[2].getCStyleArrayValues(adStatus);
        }

        for (int i = 0; i < _v.length; i++)
            _v[i].release();
    }

	/**
	 * Same layout as infoMessage (error, status, connection) at offset 20, with adStatus again at
	 * index 1.
	 */
	@Override
    public void commitTransComplete(com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus,
            _Connection pConnection) throws ComJniException {
        Variant[] _v = new Variant[] {
                new Variant(pError, false),
                ((adStatus != null) && (adStatus.length == 1))
                ? (new Variant(adStatus[0], (short) 3, true))
                : (Variant.wrapCStyleArray(adStatus, (short) 3)),
                new Variant(pConnection, false)
            };
        vtblCall(20, _v, ConnectionEventsVt.IID);
        if ((adStatus != null) && (adStatus.length == 1)) {
            adStatus[0] = _v[1].toInt();
        } else {
            _v[1].getCStyleArrayValues(adStatus);
        }

        for (int i = 0; i < _v.length; i++)
            _v[i].release();
    }

	/**
	 * Same layout as commitTransComplete; only the offset differs (24).
	 */
	@Override
    public void rollbackTransComplete(com.garrevex.handyman.wrapper.ADODB.Error pError,
            int[] adStatus, _Connection pConnection) throws ComJniException {
        Variant[] _v = new Variant[] {
                new Variant(pError, false),
                ((adStatus != null) && (adStatus.length == 1))
                ? (new Variant(adStatus[0], (short) 3, true))
                : (Variant.wrapCStyleArray(adStatus, (short) 3)),
                new Variant(pConnection, false)
            };
        vtblCall(24, _v, ConnectionEventsVt.IID);
        if ((adStatus != null) && (adStatus.length == 1)) {
            adStatus[0] = _v[1].toInt();
        } else {
            _v[1].getCStyleArrayValues(adStatus);
        }

        for (int i = 0; i < _v.length; i++)
            _v[i].release();
    }

	/**
	 * Five array parameters are all copied back after the call. Source travels with type code 8
	 * and the other four with type code 3. The three object references at indexes 5 to 7 are sent
	 * with false and are not read back.
	 */
	@Override
    public void willExecute(String[] Source, int[] CursorType, int[] LockType, int[] Options,
            int[] adStatus, _Command pCommand, _Recordset pRecordset,
            _Connection pConnection) throws ComJniException {
        Variant[] _v = new Variant[] {
                ((Source != null) && (Source.length == 1))
                ? (new Variant(Source[0], (short) 8, true))
                : (Variant.wrapCStyleArray(Source, (short) 8)),
                ((CursorType != null) && (CursorType.length == 1))
                ? (new Variant(CursorType[0], (short) 3, true))
                : (Variant.wrapCStyleArray(CursorType, (short) 3)),
                ((LockType != null) && (LockType.length == 1))
                ? (new Variant(LockType[0], (short) 3, true))
                : (Variant.wrapCStyleArray(LockType, (short) 3)),
                ((Options != null) && (Options.length == 1))
                ? (new Variant(Options[0], (short) 3, true))
                : (Variant.wrapCStyleArray(Options, (short) 3)),
                ((adStatus != null) && (adStatus.length == 1))
                ? (new Variant(adStatus[0], (short) 3, true))
                : (Variant.wrapCStyleArray(adStatus, (short) 3)),
                new Variant(pCommand, false),
                new Variant(pRecordset, false),
                new Variant(pConnection, false)
            };
        vtblCall(28, _v, ConnectionEventsVt.IID);
        if ((Source != null) && (Source.length == 1)) {
            Source[0] = _v[0].getString();
        } else {
            _v[0].getCStyleArrayValues(Source);
        }

        if ((CursorType != null) && (CursorType.length == 1)) {
            CursorType[0] = _v[1].toInt();
        } else {
            _v[1].getCStyleArrayValues(CursorType);
        }

        if ((LockType != null) && (LockType.length == 1)) {
            LockType[0] = _v[2].toInt();
        } else {
            _v[2].getCStyleArrayValues(LockType);
        }

        if ((Options != null) && (Options.length == 1)) {
            Options[0] = _v[3].getInt();
        } else {
            _v[3].getCStyleArrayValues(Options);
        }

        if ((adStatus != null) && (adStatus.length == 1)) {
            adStatus[0] = _v[4].toInt();
        } else {
            _v[4].getCStyleArrayValues(adStatus);
        }

        // All eight Variants are released, including those wrapping the command, recordset and
        // connection references.
        for (int i = 0; i < _v.length; i++)
            _v[i].release();
    }

	/**
	 * RecordsAffected and the three object references go in by value; only adStatus, at index 2,
	 * is copied back after the call at offset 32.
	 */
	@Override
    public void executeComplete(int RecordsAffected, com.garrevex.handyman.wrapper.ADODB.Error pError,
            int[] adStatus, _Command pCommand, _Recordset pRecordset,
            _Connection pConnection) throws ComJniException {
        Variant[] _v = new Variant[] {
                new Variant(RecordsAffected, (short) 3, false),
                new Variant(pError, false),
                ((adStatus != null) && (adStatus.length == 1))
                ? (new Variant(adStatus[0], (short) 3, true))
                : (Variant.wrapCStyleArray(adStatus, (short) 3)),
                new Variant(pCommand, false),
                new Variant(pRecordset, false),
                new Variant(pConnection, false)
            };
        vtblCall(32, _v, ConnectionEventsVt.IID);
        if ((adStatus != null) && (adStatus.length == 1)) {
            adStatus[0] = _v[2].toInt();
        } else {
            _v[2].getCStyleArrayValues(adStatus);
        }

        for (int i = 0; i < _v.length; i++)
            _v[i].release();
    }

	/**
	 * Same pattern as willExecute. ConnectionString, UserID and Password travel as type-8
	 * Variants, Options and adStatus as type-3. All five are copied back from indexes 0 to 4 after
	 * the call at offset 36.
	 */
	@Override
    public void willConnect(String[] ConnectionString, String[] UserID, String[] Password,
            int[] Options, int[] adStatus, _Connection pConnection) throws ComJniException {
        Variant[] _v = new Variant[] {
                ((ConnectionString != null) && (ConnectionString.length == 1))
                ? (new Variant(ConnectionString[0], (short) 8, true))
                : (Variant.wrapCStyleArray(ConnectionString, (short) 8)),
                ((UserID != null) && (UserID.length == 1))
                ? (new Variant(UserID[0], (short) 8, true))
                : (Variant.wrapCStyleArray(UserID, (short) 8)),
                ((Password != null) && (Password.length == 1))
                ? (new Variant(Password[0], (short) 8, true))
                : (Variant.wrapCStyleArray(Password, (short) 8)),
                ((Options != null) && (Options.length == 1))
                ? (new Variant(Options[0], (short) 3, true))
                : (Variant.wrapCStyleArray(Options, (short) 3)),
                ((adStatus != null) && (adStatus.length == 1))
                ? (new Variant(adStatus[0], (short) 3, true))
                : (Variant.wrapCStyleArray(adStatus, (short) 3)),
                new Variant(pConnection, false)
            };
        vtblCall(36, _v, ConnectionEventsVt.IID);
        // Whatever string the call leaves in _v[0] replaces ConnectionString[0] for a one-element
        // array.
        if ((ConnectionString != null) && (ConnectionString.length == 1)) {
            ConnectionString[0] = _v[0].getString();
        } else {
            _v[0].getCStyleArrayValues(ConnectionString);
        }

        if ((UserID != null) && (UserID.length == 1)) {
            UserID[0] = _v[1].getString();
        } else {
            _v[1].getCStyleArrayValues(UserID);
        }

        if ((Password != null) && (Password.length == 1)) {
            Password[0] = _v[2].getString();
        } else {
            _v[2].getCStyleArrayValues(Password);
        }

        if ((Options != null) && (Options.length == 1)) {
            Options[0] = _v[3].getInt();
        } else {
            _v[3].getCStyleArrayValues(Options);
        }

        if ((adStatus != null) && (adStatus.length == 1)) {
            adStatus[0] = _v[4].toInt();
        } else {
            _v[4].getCStyleArrayValues(adStatus);
        }

        for (int i = 0; i < _v.length; i++)
            _v[i].release();
    }

	/**
	 * Same layout as infoMessage at offset 40; adStatus is read back from index 1.
	 */
	@Override
    public void connectComplete(com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus,
            _Connection pConnection) throws ComJniException {
        Variant[] _v = new Variant[] {
                new Variant(pError, false),
                ((adStatus != null) && (adStatus.length == 1))
                ? (new Variant(adStatus[0], (short) 3, true))
                : (Variant.wrapCStyleArray(adStatus, (short) 3)),
                new Variant(pConnection, false)
            };
        vtblCall(40, _v, ConnectionEventsVt.IID);
        if ((adStatus != null) && (adStatus.length == 1)) {
            adStatus[0] = _v[1].toInt();
        } else {
            _v[1].getCStyleArrayValues(adStatus);
        }

        for (int i = 0; i < _v.length; i++)
            _v[i].release();
    }

	/**
	 * With no error argument, adStatus comes first in the array, so it is read back from index 0;
	 * offset 44 is the last one this class uses.
	 */
	@Override
    public void disconnect(int[] adStatus, _Connection pConnection) throws ComJniException {
        Variant[] _v = new Variant[] {
                ((adStatus != null) && (adStatus.length == 1))
                ? (new Variant(adStatus[0], (short) 3, true))
                : (Variant.wrapCStyleArray(adStatus, (short) 3)),
                new Variant(pConnection, false)
            };
        vtblCall(44, _v, ConnectionEventsVt.IID);
        if ((adStatus != null) && (adStatus.length == 1)) {
            adStatus[0] = _v[0].toInt();
        } else {
            _v[0].getCStyleArrayValues(adStatus);
        }

        for (int i = 0; i < _v.length; i++)
            _v[i].release();
    }

}
