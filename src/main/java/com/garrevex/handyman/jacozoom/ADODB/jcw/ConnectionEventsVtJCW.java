/*
 * Wraps a native ConnectionEventsVt interface pointer so that Java code can invoke its event
 * methods. The static factories turn a raw pointer or an IUnknown into a wrapper, return null for
 * a zero pointer or a null reference, and reach IUnknownJCW through the protected constructors.
 * Every event method follows the same sequence. It packs its arguments into a Variant array in
 * declared order, calls vtblCall with its own fixed offset, copies each in/out value back into the
 * caller's array, and then releases every Variant.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IUnknownJCW;

/** 
 *  Implements Java wrapper for COM Interface ADODB.ConnectionEventsVt
 */

public class ConnectionEventsVtJCW extends IUnknownJCW implements com.garrevex.handyman.jacozoom.ADODB.ConnectionEventsVt, IUnknown
{

    /**
     * A zero pointer yields null rather than a wrapper; bAddRef is forwarded unchanged to the
     * two-argument constructor, which passes no interface IID to the superclass.
     */
    public static com.garrevex.handyman.jacozoom.ADODB.ConnectionEventsVt getConnectionEventsVtFromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
        return (comPtr == 0) ? null : new ConnectionEventsVtJCW(comPtr, bAddRef);
    }

    /**
     * Unlike the overload above, this path uses the constructor that supplies
     * ConnectionEventsVt.IID to the superclass.
     */
    public static com.garrevex.handyman.jacozoom.ADODB.ConnectionEventsVt getConnectionEventsVtFromComPtr(int comPtr) throws ComJniException {
        return (comPtr == 0) ? null : new ConnectionEventsVtJCW(comPtr);
    }

    /**
     * A null IUnknown yields null; otherwise the wrapper is built from the existing object
     * together with ConnectionEventsVt.IID.
     */
    public static com.garrevex.handyman.jacozoom.ADODB.ConnectionEventsVt getConnectionEventsVtFromUnknown(IUnknown unk) throws ComJniException { return (unk == null) ? null :   new ConnectionEventsVtJCW(unk); }

    /**
     * Builds through the three-argument constructor, which hands ConnectionEventsVt.IID and
     * releaseComPtr to the superclass; a zero pointer yields null.
     */
    public static com.garrevex.handyman.jacozoom.ADODB.ConnectionEventsVt convertComPtrToConnectionEventsVt(int comPtr, boolean releaseComPtr) throws ComJniException { return (comPtr == 0) ? null : new com.garrevex.handyman.jacozoom.ADODB.jcw.ConnectionEventsVtJCW(comPtr, true, releaseComPtr); }

    protected ConnectionEventsVtJCW(int comPtr, boolean bAddRef) throws ComJniException { super(comPtr, bAddRef); }
    protected ConnectionEventsVtJCW(int comPtr) throws ComJniException { super(comPtr, com.garrevex.handyman.jacozoom.ADODB.ConnectionEventsVt.IID);  }
    /**
     * The Guid overloads let a caller supply an interface ID other than ConnectionEventsVt.IID.
     */
    protected ConnectionEventsVtJCW(int comPtr, com.obtenex.util.Guid guid) throws ComJniException { super(comPtr, guid); }
    protected ConnectionEventsVtJCW(IUnknown unk) throws ComJniException { super(unk, com.garrevex.handyman.jacozoom.ADODB.ConnectionEventsVt.IID); }
    protected ConnectionEventsVtJCW(IUnknown unk, com.obtenex.util.Guid guid) throws ComJniException { super(unk, guid); }
    protected ConnectionEventsVtJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException { super(comPtr, com.garrevex.handyman.jacozoom.ADODB.ConnectionEventsVt.IID, releaseComPtr); }

    protected ConnectionEventsVtJCW(int comPtr, com.obtenex.util.Guid guid, boolean releaseComPtr) throws ComJniException { super(comPtr, guid, releaseComPtr); }

    // Java wrapper implementation for  ConnectionEventsVt::InfoMessage
    public void infoMessage(com.garrevex.handyman.jacozoom.ADODB.Error pError, int[] adStatus, com.garrevex.handyman.jacozoom.ADODB._Connection pConnection) throws ComJniException {
        // A one-element adStatus is sent as a single int Variant flagged true, and after the call
        // it is read back into adStatus[0]. Any other shape, including null or a longer array, is
        // wrapped with wrapCStyleArray and copied back with getCStyleArrayValues. For example, new
        // int[]{0} takes the first branch and new int[2] takes the second. Positions matter: the
        // copy-back reads adStatus from args[1], so reordering entries means changing that index
        // too.
        Variant[] args = new Variant[] {  
        new Variant(pError, false), 
        (((adStatus != null && adStatus.length == 1)) ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3)), 
        new Variant(pConnection, false), 
        };
        // Each event method in this class uses its own offset, stepping by 4 from 12 here to 44 in
        // disconnect.
        vtblCall(12, args, com.garrevex.handyman.jacozoom.ADODB.ConnectionEventsVt.IID);
        // This repeats the length test from the array initializer, so the kind of Variant built
        // there and the accessor used here always agree.
        if (adStatus != null && adStatus.length == 1) adStatus[0] = args[1].toInt();
        else args[1].getCStyleArrayValues(adStatus);
        // Variants are released only after their values have been copied out; if vtblCall throws
        // ComJniException, neither the copy-back nor this loop runs.
        for (int i = 0; i < args.length; i++) args[i].release();
    }

    // Java wrapper implementation for  ConnectionEventsVt::BeginTransComplete
    public void beginTransComplete(int TransactionLevel, com.garrevex.handyman.jacozoom.ADODB.Error pError, int[] adStatus, com.garrevex.handyman.jacozoom.ADODB._Connection pConnection) throws ComJniException {
        // TransactionLevel is passed by value with flag false and is never read back, which shifts
        // adStatus to index 2.
        Variant[] args = new Variant[] {  
        new Variant(TransactionLevel, (short) 3, false), 
        new Variant(pError, false), 
        (((adStatus != null && adStatus.length == 1)) ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3)), 
        new Variant(pConnection, false), 
        };
        vtblCall(16, args, com.garrevex.handyman.jacozoom.ADODB.ConnectionEventsVt.IID);
        // Reads index 2 to match the position adStatus was given in the argument array above.
        if (adStatus != null && adStatus.length == 1) adStatus[0] = args[2].toInt();
        else args[2].getCStyleArrayValues(adStatus);
        for (int i = 0; i < args.length; i++) args[i].release();
    }

    // Java wrapper implementation for  ConnectionEventsVt::CommitTransComplete
    public void commitTransComplete(com.garrevex.handyman.jacozoom.ADODB.Error pError, int[] adStatus, com.garrevex.handyman.jacozoom.ADODB._Connection pConnection) throws ComJniException {
        // Same layout as infoMessage: adStatus sits at index 1, and only the vtblCall offset
        // differs.
        Variant[] args = new Variant[] {  
        new Variant(pError, false), 
        (((adStatus != null && adStatus.length == 1)) ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3)), 
        new Variant(pConnection, false), 
        };
        vtblCall(20, args, com.garrevex.handyman.jacozoom.ADODB.ConnectionEventsVt.IID);
        if (adStatus != null && adStatus.length == 1) adStatus[0] = args[1].toInt();
        else args[1].getCStyleArrayValues(adStatus);
        for (int i = 0; i < args.length; i++) args[i].release();
    }

    // Java wrapper implementation for  ConnectionEventsVt::RollbackTransComplete
    public void rollbackTransComplete(com.garrevex.handyman.jacozoom.ADODB.Error pError, int[] adStatus, com.garrevex.handyman.jacozoom.ADODB._Connection pConnection) throws ComJniException {
        // Same layout as commitTransComplete, with adStatus at index 1 and offset 24.
        Variant[] args = new Variant[] {  
        new Variant(pError, false), 
        (((adStatus != null && adStatus.length == 1)) ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3)), 
        new Variant(pConnection, false), 
        };
        vtblCall(24, args, com.garrevex.handyman.jacozoom.ADODB.ConnectionEventsVt.IID);
        if (adStatus != null && adStatus.length == 1) adStatus[0] = args[1].toInt();
        else args[1].getCStyleArrayValues(adStatus);
        for (int i = 0; i < args.length; i++) args[i].release();
    }

    // Java wrapper implementation for  ConnectionEventsVt::WillExecute
    public void willExecute(String[] Source, int[] CursorType, int[] LockType, int[] Options, int[] adStatus, com.garrevex.handyman.jacozoom.ADODB._Command pCommand, com.garrevex.handyman.jacozoom.ADODB._Recordset pRecordset, com.garrevex.handyman.jacozoom.ADODB._Connection pConnection) throws ComJniException {
        // The five in/out arguments come first and each makes the one-element-or-array choice,
        // with type code 8 paired with every String and 3 with every int. The three object
        // arguments follow with flag false and are never read back.
        Variant[] args = new Variant[] {  
        (((Source != null && Source.length == 1)) ? new Variant(Source[0], (short) 8, true) : Variant.wrapCStyleArray(Source, (short) 8)), 
        (((CursorType != null && CursorType.length == 1)) ? new Variant(CursorType[0], (short) 3, true) : Variant.wrapCStyleArray(CursorType, (short) 3)), 
        (((LockType != null && LockType.length == 1)) ? new Variant(LockType[0], (short) 3, true) : Variant.wrapCStyleArray(LockType, (short) 3)), 
        (((Options != null && Options.length == 1)) ? new Variant(Options[0], (short) 3, true) : Variant.wrapCStyleArray(Options, (short) 3)), 
        (((adStatus != null && adStatus.length == 1)) ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3)), 
        new Variant(pCommand, false), 
        new Variant(pRecordset, false), 
        new Variant(pConnection, false), 
        };
        vtblCall(28, args, com.garrevex.handyman.jacozoom.ADODB.ConnectionEventsVt.IID);
        // Copy-back order mirrors the array, from Source at args[0] through adStatus at args[4].
        // For example, a caller passing a String[1] sees Source[0] replaced by whatever string the
        // call left in that Variant.
        if (Source != null && Source.length == 1) Source[0] = args[0].getString();
        else args[0].getCStyleArrayValues(Source);
        if (CursorType != null && CursorType.length == 1) CursorType[0] = args[1].toInt();
        else args[1].getCStyleArrayValues(CursorType);
        if (LockType != null && LockType.length == 1) LockType[0] = args[2].toInt();
        else args[2].getCStyleArrayValues(LockType);
        // Options is read back with getInt, whereas CursorType, LockType and adStatus use toInt.
        if (Options != null && Options.length == 1) 
        { 
        Options[0] = args[3].getInt(); 
        }
        else args[3].getCStyleArrayValues(Options);
        if (adStatus != null && adStatus.length == 1) adStatus[0] = args[4].toInt();
        else args[4].getCStyleArrayValues(adStatus);
        // All eight Variants are released, including the three object arguments that were never
        // read back.
        for (int i = 0; i < args.length; i++) args[i].release();
    }

    // Java wrapper implementation for  ConnectionEventsVt::ExecuteComplete
    public void executeComplete(int RecordsAffected, com.garrevex.handyman.jacozoom.ADODB.Error pError, int[] adStatus, com.garrevex.handyman.jacozoom.ADODB._Command pCommand, com.garrevex.handyman.jacozoom.ADODB._Recordset pRecordset, com.garrevex.handyman.jacozoom.ADODB._Connection pConnection) throws ComJniException {
        // RecordsAffected takes index 0 by value, so adStatus lands at index 2, which is where the
        // copy-back below reads it.
        Variant[] args = new Variant[] {  
        new Variant(RecordsAffected, (short) 3, false), 
        new Variant(pError, false), 
        (((adStatus != null && adStatus.length == 1)) ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3)), 
        new Variant(pCommand, false), 
        new Variant(pRecordset, false), 
        new Variant(pConnection, false), 
        };
        vtblCall(32, args, com.garrevex.handyman.jacozoom.ADODB.ConnectionEventsVt.IID);
        if (adStatus != null && adStatus.length == 1) adStatus[0] = args[2].toInt();
        else args[2].getCStyleArrayValues(adStatus);
        for (int i = 0; i < args.length; i++) args[i].release();
    }

    // Java wrapper implementation for  ConnectionEventsVt::WillConnect
    public void willConnect(String[] ConnectionString, String[] UserID, String[] Password, int[] Options, int[] adStatus, com.garrevex.handyman.jacozoom.ADODB._Connection pConnection) throws ComJniException {
        // ConnectionString, UserID and Password each travel as a String in/out Variant, so
        // whatever the call leaves in them is written back into the caller's one-element arrays.
        Variant[] args = new Variant[] {  
        (((ConnectionString != null && ConnectionString.length == 1)) ? new Variant(ConnectionString[0], (short) 8, true) : Variant.wrapCStyleArray(ConnectionString, (short) 8)), 
        (((UserID != null && UserID.length == 1)) ? new Variant(UserID[0], (short) 8, true) : Variant.wrapCStyleArray(UserID, (short) 8)), 
        (((Password != null && Password.length == 1)) ? new Variant(Password[0], (short) 8, true) : Variant.wrapCStyleArray(Password, (short) 8)), 
        (((Options != null && Options.length == 1)) ? new Variant(Options[0], (short) 3, true) : Variant.wrapCStyleArray(Options, (short) 3)), 
        (((adStatus != null && adStatus.length == 1)) ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3)), 
        new Variant(pConnection, false), 
        };
        vtblCall(36, args, com.garrevex.handyman.jacozoom.ADODB.ConnectionEventsVt.IID);
        // Each String argument uses the same length-one test as its initializer, so a
        // single-element array receives getString and any other array goes through
        // getCStyleArrayValues.
        if (ConnectionString != null && ConnectionString.length == 1) ConnectionString[0] = args[0].getString();
        else args[0].getCStyleArrayValues(ConnectionString);
        if (UserID != null && UserID.length == 1) UserID[0] = args[1].getString();
        else args[1].getCStyleArrayValues(UserID);
        if (Password != null && Password.length == 1) Password[0] = args[2].getString();
        else args[2].getCStyleArrayValues(Password);
        // As in willExecute, Options is read with getInt while adStatus uses toInt.
        if (Options != null && Options.length == 1) 
        { 
        Options[0] = args[3].getInt(); 
        }
        else args[3].getCStyleArrayValues(Options);
        if (adStatus != null && adStatus.length == 1) adStatus[0] = args[4].toInt();
        else args[4].getCStyleArrayValues(adStatus);
        for (int i = 0; i < args.length; i++) args[i].release();
    }

    // Java wrapper implementation for  ConnectionEventsVt::ConnectComplete
    public void connectComplete(com.garrevex.handyman.jacozoom.ADODB.Error pError, int[] adStatus, com.garrevex.handyman.jacozoom.ADODB._Connection pConnection) throws ComJniException {
        // Same three-argument layout as infoMessage, with adStatus at index 1 and offset 40.
        Variant[] args = new Variant[] {  
        new Variant(pError, false), 
        (((adStatus != null && adStatus.length == 1)) ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3)), 
        new Variant(pConnection, false), 
        };
        vtblCall(40, args, com.garrevex.handyman.jacozoom.ADODB.ConnectionEventsVt.IID);
        if (adStatus != null && adStatus.length == 1) adStatus[0] = args[1].toInt();
        else args[1].getCStyleArrayValues(adStatus);
        for (int i = 0; i < args.length; i++) args[i].release();
    }

    // Java wrapper implementation for  ConnectionEventsVt::Disconnect
    public void disconnect(int[] adStatus, com.garrevex.handyman.jacozoom.ADODB._Connection pConnection) throws ComJniException {
        // disconnect places adStatus first, so it is read back from args[0] rather than from index
        // 1 or 2 as in the other methods.
        Variant[] args = new Variant[] {  
        (((adStatus != null && adStatus.length == 1)) ? new Variant(adStatus[0], (short) 3, true) : Variant.wrapCStyleArray(adStatus, (short) 3)), 
        new Variant(pConnection, false), 
        };
        vtblCall(44, args, com.garrevex.handyman.jacozoom.ADODB.ConnectionEventsVt.IID);
        if (adStatus != null && adStatus.length == 1) adStatus[0] = args[0].toInt();
        else args[0].getCStyleArrayValues(adStatus);
        // Runs after the single copy-back, which releases both the status Variant and the
        // connection Variant.
        for (int i = 0; i < args.length; i++) args[i].release();
    }

}
