/*
 * Exposes a COM recordset object, reached through its IDispatch interface, as the Java Recordset20
 * interface. Each method follows the same path: it builds a Variant argument array, calls the
 * inherited invoke with a fixed dispatch id and an IDispatch call kind, turns the result Variant
 * into a Java value or wrapper, and releases the Variants it created itself. Every call works on
 * the one COM pointer held by the IDispatchJCW superclass. Instances come only from the static
 * factories, which return null for a zero pointer or a null IUnknown.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.NativeMemory;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.comjni.jcw.IUnknownJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.Fields;
import com.garrevex.handyman.wrapper.ADODB.Properties;
import com.garrevex.handyman.wrapper.ADODB.Recordset;
import com.garrevex.handyman.wrapper.ADODB.Recordset20;

/**
 * Each method forwards to IDispatch invoke by dispatch id. Flag 0x1 is a method call, 0x2 a
 * property get, 0x4 a property put and 0x8 a by-reference property put. Arguments are stored in
 * reverse order, as IDispatch expects, so the last Java parameter sits at index 0.
 */
public class Recordset20JCW extends IDispatchJCW implements Recordset20, IDispatch
{
    /**
     * A zero pointer yields null instead of a wrapper. Otherwise bAddRef is handed unchanged to
     * the two-argument superclass constructor.
     */
    public static Recordset20 getRecordset20FromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
        return ((comPtr == 0) ? null : new Recordset20JCW(comPtr, bAddRef));
    }
    
    /**
     * Unlike the overload above, this passes IDispatch.IID to the superclass, so the pointer is
     * bound against that interface id rather than an add-ref flag.
     */
    public static Recordset20 getRecordset20FromComPtr(int comPtr) throws ComJniException {
      return ((comPtr == 0) ? null : new Recordset20JCW(comPtr));
    };
    
    // Wraps an existing IUnknown as a Recordset20
    public static Recordset20 getRecordset20FromUnknown(IUnknown unk) throws ComJniException {
        // This gives the same null-for-absent behaviour that the pointer factories give for zero.
        return ((unk == null) ? null : (new Recordset20JCW(unk)));
    }

    /**
     * This routes through the three-argument constructor with useQI set to true. releaseComPtr is
     * the only flag that reaches the superclass; the constructor substitutes IDispatch.IID for
     * useQI.
     */
    public static Recordset20 convertComPtrToRecordset20(int comPtr,
            boolean releaseComPtr) throws ComJniException {
        return ((comPtr == 0) ? null: (new Recordset20JCW(comPtr, true, releaseComPtr)));
    }
    
    /**
     * This is used by the first factory. It is protected, so only this package and subclasses can
     * build wrappers directly.
     */
    protected Recordset20JCW(int comPtr, boolean bAddRef) throws ComJniException {
        super(comPtr, bAddRef);
    }
    
    /**
     * This binds the raw pointer against IDispatch.IID, the same interface id the IUnknown
     * constructor uses.
     */
    protected Recordset20JCW(int comPtr) throws ComJniException {
        super(comPtr, IDispatch.IID);
    }

    protected Recordset20JCW(IUnknown unk) throws ComJniException {
        super(unk, IDispatch.IID);
    }

    /**
     * The useQI value is not forwarded; the superclass always receives IDispatch.IID together with
     * releaseComPtr.
     */
    protected Recordset20JCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
        super(comPtr, IDispatch.IID, releaseComPtr);
    }

    /**
     * This lets a subclass bind against a different interface id while keeping the release flag.
     */
    protected Recordset20JCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
        super(comPtr, iid, releaseComPtr);
    }
    
////////////////////////////////////////////////////////////////////////////////////////////////

    public Properties getProperties() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // This is a property get with no arguments. The interface pointer is detached from the
        // result and handed, together with a true release flag, to PropertiesJCW before the
        // Variant itself is released.
        Variant v = invoke(0x1F4, 1024, 0x2, pl_, null);
        Properties retval = PropertiesJCW.convertComPtrToProperties(v.detachUnknownPtr(), true);
        v.release();
        return retval;
    }

    public int getAbsolutePosition() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // The integer is read with toInt before release, because the Variant is no longer usable
        // once released.
        Variant v = invoke(0x3E8, 1024, 0x2, pl_, null);
        int retval = v.toInt();
        v.release();
        return retval;
    }

    public void setAbsolutePosition(int absolutePosition) throws ComJniException
    {
        // Integer setters wrap the value as type code 3 (VT_I4) in a Variant owned by this method.
        Variant[] pl_ =
        { new Variant(absolutePosition, (short) 3, false) };

        // A property put passes the named-argument id -3 (DISPID_PROPERTYPUT) so that the single
        // argument is taken as the new value. The result may be null, hence the null check before
        // release.
        Variant v = invoke(0x3E8, 1024, 0x4, pl_, new int[] { -3 });
        // Only the Variant built here is released; the invoke result is handled separately.
        pl_[0].release();
        if (null != v) v.release();
    }

    public void setRefActiveConnection(IDispatch activeConnection) throws ComJniException
    {
        Variant[] pl_ =
        { new Variant(activeConnection, false) };

        // This uses the by-reference put flag 0x8 on the same id as setActiveConnection, so an
        // object is assigned rather than a value.
        Variant v = invoke(0x3E9, 1024, 0x8, pl_, new int[] { -3 });
        pl_[0].release();
        if (null != v) v.release();
    }

    public void setActiveConnection(Variant activeConnection) throws ComJniException
    {
        // The caller's Variant goes in as-is and is not released here, so the caller keeps
        // ownership and must release it.
        Variant[] pl_ =
        { activeConnection };

        Variant v = invoke(0x3E9, 1024, 0x4, pl_, new int[] { -3 });
        if (null != v) v.release();
    }

    public Variant getActiveConnection() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // The raw result is returned unconverted; the caller owns it and must release it.
        Variant retval = invoke(0x3E9, 1024, 0x2, pl_, null);
        return retval;
    }

    public boolean getBOF() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // The result is read with getBoolean, unlike the integer getters, and the Variant is then
        // released.
        Variant v = invoke(0x3EA, 1024, 0x2, pl_, null);
        boolean retval = v.getBoolean();
        v.release();
        return retval;
    }

    public Variant getBookmark() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // The returned Variant can be passed back to setBookmark, compareBookmarks, or as the
        // start argument of getRows, move or find; the caller releases it.
        Variant retval = invoke(0x3EB, 1024, 0x2, pl_, null);
        return retval;
    }

    public void setBookmark(Variant bookmark) throws ComJniException
    {
        Variant[] pl_ =
        { bookmark };

        // The caller-supplied bookmark is not released here, so the same Variant can be reused for
        // later calls.
        Variant v = invoke(0x3EB, 1024, 0x4, pl_, new int[] { -3 });
        if (null != v) v.release();
    }

    public int getCacheSize() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // This reads with getInt, while getCursorType and getLockType read with toInt.
        Variant v = invoke(0x3EC, 1024, 0x2, pl_, null);
        int retval = v.getInt();
        v.release();
        return retval;
    }

    public void setCacheSize(int cachesize) throws ComJniException
    {
        Variant[] pl_ =
        { new Variant(cachesize, (short) 3, false) };

        // This is the same put pattern as setAbsolutePosition, on id 0x3EC.
        Variant v = invoke(0x3EC, 1024, 0x4, pl_, new int[] { -3 });
        pl_[0].release();
        if (null != v) v.release();
    }

    public int getCursorType() throws ComJniException
    {
        Variant[] pl_ =
        {};

        Variant v = invoke(0x3ED, 1024, 0x2, pl_, null);
        int retval = v.toInt();
        v.release();
        return retval;
    }

    public void setCursorType(int cursorType) throws ComJniException
    {
        Variant[] pl_ =
        { new Variant(cursorType, (short) 3, false) };

        Variant v = invoke(0x3ED, 1024, 0x4, pl_, new int[] { -3 });
        pl_[0].release();
        if (null != v) v.release();
    }

    public boolean getEOF() throws ComJniException
    {
        Variant[] pl_ =
        {};

        Variant v = invoke(0x3EE, 1024, 0x2, pl_, null);
        boolean retval = v.getBoolean();
        v.release();
        return retval;
    }

    public Fields getFields() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // This uses dispatch id 0, the default-member id in IDispatch, and wraps the detached
        // pointer through FieldsJCW with a true release flag.
        Variant v = invoke(0, 1024, 0x2, pl_, null);
        Fields retval = FieldsJCW.convertComPtrToFields(v.detachUnknownPtr(), true);
        v.release();
        return retval;
    }

    public int getLockType() throws ComJniException
    {
        Variant[] pl_ =
        {};

        Variant v = invoke(0x3F0, 1024, 0x2, pl_, null);
        int retval = v.toInt();
        v.release();
        return retval;
    }

    public void setLockType(int lockType) throws ComJniException
    {
        Variant[] pl_ =
        { new Variant(lockType, (short) 3, false) };

        Variant v = invoke(0x3F0, 1024, 0x4, pl_, new int[] { -3 });
        pl_[0].release();
        if (null != v) v.release();
    }

    public int getMaxRecords() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // This is a property get on id 0x3F1; setMaxRecords below writes the same id.
        Variant v = invoke(0x3F1, 1024, 0x2, pl_, null);
        int retval = v.getInt();
        v.release();
        return retval;
    }

    public void setMaxRecords(int maxrecords) throws ComJniException
    {
        Variant[] pl_ =
        { new Variant(maxrecords, (short) 3, false) };

        Variant v = invoke(0x3F1, 1024, 0x4, pl_, new int[] { -3 });
        pl_[0].release();
        if (null != v) v.release();
    }

    public int getRecordCount() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // This is read-only here: no setter in this class uses id 0x3F2.
        Variant v = invoke(0x3F2, 1024, 0x2, pl_, null);
        int retval = v.getInt();
        v.release();
        return retval;
    }

    public void setRefSource(IDispatch source) throws ComJniException
    {
        Variant[] pl_ =
        { new Variant(source, false) };

        // The source object goes in through a by-reference put on id 0x3F3, the id that setSource
        // and getSource use for string and Variant values.
        Variant v = invoke(0x3F3, 1024, 0x8, pl_, new int[] { -3 });
        pl_[0].release();
        if (null != v) v.release();
    }

    public void setSource(String source) throws ComJniException
    {
        // Type code 8 (VT_BSTR) wraps the Java string. The Variant is released after the call.
        Variant[] pl_ =
        { new Variant(source, (short) 8, false) };

        Variant v = invoke(0x3F3, 1024, 0x4, pl_, new int[] { -3 });
        pl_[0].release();
        if (null != v) v.release();
    }

    public Variant getSource() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // The source comes back as a raw Variant because it may hold either a string or an object;
        // the caller releases it.
        Variant retval = invoke(0x3F3, 1024, 0x2, pl_, null);
        return retval;
    }

    public void addNew() throws ComJniException
    {
        // One no-parameter marker fills both argument slots, so the COM side sees both optional
        // arguments as omitted.
        Variant noParam = Variant.createNoParam();
        Variant[] pl_ = new Variant[2];
        pl_[0] = noParam;
        pl_[1] = noParam;

        Variant v = invoke(0x3F4, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        if (null != v) v.release();
    }

    public void addNew(Variant fieldList) throws ComJniException
    {
        // Because of the reversed layout, fieldList in slot 1 is the first COM argument and the
        // omitted values marker in slot 0 is the second.
        Variant[] pl_ = new Variant[2];
        pl_[0] = Variant.createNoParam();
        pl_[1] = fieldList;

        Variant v = invoke(0x3F4, 1024, 0x1, pl_, null);
        pl_[0].release();
        if (null != v) v.release();
    }

    public void addNew(Variant fieldList, Variant values) throws ComJniException
    {
        Variant[] pl_ = new Variant[2];
        // For addNew(f, v) the array becomes [v, f], so COM receives f first and v second. Neither
        // caller Variant is released.
        pl_[0] = values;
        pl_[1] = fieldList;

        Variant v = invoke(0x3F4, 1024, 0x1, pl_, null);
        if (null != v) v.release();
    }

    public void cancelUpdate() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // This is a method call with no arguments; any result is released without being inspected.
        Variant v = invoke(0x3F5, 1024, 0x1, pl_, null);
        if (null != v) v.release();
    }

    public void close() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // This is the same no-argument method pattern on id 0x3F6.
        Variant v = invoke(0x3F6, 1024, 0x1, pl_, null);
        if (null != v) v.release();
    }

    public void delete() throws ComJniException
    {
        // The fixed argument 1 makes delete() equivalent to delete(1).
        Variant[] pl_ =
        { new Variant(1, (short) 3, false) };

        Variant v = invoke(0x3F7, 1024, 0x1, pl_, null);
        pl_[0].release();
        if (null != v) v.release();
    }

    public void delete(int affectRecords) throws ComJniException
    {
        // The caller's count is wrapped as type code 3 and released after the call.
        Variant[] pl_ =
        { new Variant(affectRecords, (short) 3, false) };

        Variant v = invoke(0x3F7, 1024, 0x1, pl_, null);
        pl_[0].release();
        if (null != v) v.release();
    }

    public Variant getRows() throws ComJniException
    {
        Variant noParam = Variant.createNoParam();
        Variant[] pl_ = new Variant[3];
        pl_[0] = noParam;
        pl_[1] = noParam;
        // The row count is the last COM argument but the first array element's neighbour in
        // reverse: slot 2 holds -1. The start and fields slots, 1 and 0, are both omitted.
        pl_[2] = new Variant(-1, (short) 3, false);

        // The result array Variant goes straight to the caller, who must release it.
        Variant retval = invoke(0x3F8, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        pl_[2].release();
        return retval;
    }

    public Variant getRows(int rows) throws ComJniException
    {
        Variant noParam = Variant.createNoParam();
        Variant[] pl_ = new Variant[3];
        pl_[0] = noParam;
        pl_[1] = noParam;
        // This is identical to getRows() except that rows replaces -1 in slot 2.
        pl_[2] = new Variant(rows, (short) 3, false);

        Variant retval = invoke(0x3F8, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        pl_[2].release();
        return retval;
    }

    public Variant getRows(int rows, Variant start) throws ComJniException
    {
        Variant[] pl_ = new Variant[3];
        pl_[0] = Variant.createNoParam();
        // The caller's start Variant fills slot 1 and is not released; only the marker in slot 0
        // and the count in slot 2 are released.
        pl_[1] = start;
        pl_[2] = new Variant(rows, (short) 3, false);

        Variant retval = invoke(0x3F8, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[2].release();
        return retval;
    }

    public Variant getRows(int rows, Variant start, Variant fields) throws ComJniException
    {
        Variant[] pl_ = new Variant[3];
        // With all three given, the array is [fields, start, rows], so COM sees rows, start,
        // fields in that order.
        pl_[0] = fields;
        pl_[1] = start;
        pl_[2] = new Variant(rows, (short) 3, false);

        Variant retval = invoke(0x3F8, 1024, 0x1, pl_, null);
        // Only the count Variant was created here, so it is the only one released.
        pl_[2].release();
        return retval;
    }

    public void move(int numRecords) throws ComJniException
    {
        Variant[] pl_ = new Variant[2];
        // The start marker in slot 0 is omitted, so the move counts from the default position
        // chosen by the COM side.
        pl_[0] = Variant.createNoParam();
        pl_[1] = new Variant(numRecords, (short) 3, false);

        Variant v = invoke(0x3F9, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        if (null != v) v.release();
    }

    public void move(int numRecords, Variant start) throws ComJniException
    {
        Variant[] pl_ = new Variant[2];
        // The caller's start Variant is used as-is and left for the caller to release.
        pl_[0] = start;
        pl_[1] = new Variant(numRecords, (short) 3, false);

        Variant v = invoke(0x3F9, 1024, 0x1, pl_, null);
        pl_[1].release();
        if (null != v) v.release();
    }

    public void moveNext() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // This is a no-argument method call; the other navigation methods below differ only in
        // dispatch id.
        Variant v = invoke(0x3FA, 1024, 0x1, pl_, null);
        if (null != v) v.release();
    }

    public void movePrevious() throws ComJniException
    {
        Variant[] pl_ =
        {};

        Variant v = invoke(0x3FB, 1024, 0x1, pl_, null);
        if (null != v) v.release();
    }

    public void moveFirst() throws ComJniException
    {
        Variant[] pl_ =
        {};

        Variant v = invoke(0x3FC, 1024, 0x1, pl_, null);
        if (null != v) v.release();
    }

    public void moveLast() throws ComJniException
    {
        Variant[] pl_ =
        {};

        Variant v = invoke(0x3FD, 1024, 0x1, pl_, null);
        if (null != v) v.release();
    }

    public void open() throws ComJniException
    {
        Variant noParam = Variant.createNoParam();
        Variant[] pl_ = new Variant[5];
        // The three integer slots default to -1 for options, lockType and cursorType, read from
        // the reversed layout in which slot 2 is the first integer COM argument.
        pl_[0] = new Variant(-1, (short) 3, false);
        pl_[1] = new Variant(-1, (short) 3, false);
        pl_[2] = new Variant(-1, (short) 3, false);
        // The connection and source slots are both omitted through one shared marker.
        pl_[3] = noParam;
        pl_[4] = noParam;

        Variant v = invoke(0x3FE, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        pl_[2].release();
        pl_[3].release();
        pl_[4].release();
        if (null != v) v.release();
    }

    public void open(Variant source) throws ComJniException
    {
        Variant[] pl_ = new Variant[5];
        pl_[0] = new Variant(-1, (short) 3, false);
        pl_[1] = new Variant(-1, (short) 3, false);
        pl_[2] = new Variant(-1, (short) 3, false);
        pl_[3] = Variant.createNoParam();
        // Source is the last array slot and therefore the first COM argument. The connection slot
        // gets its own marker, which is released, while source is not.
        pl_[4] = source;

        Variant v = invoke(0x3FE, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        pl_[2].release();
        pl_[3].release();
        if (null != v) v.release();
    }

    public void open(Variant source, Variant activeConnection) throws ComJniException
    {
        Variant[] pl_ = new Variant[5];
        pl_[0] = new Variant(-1, (short) 3, false);
        pl_[1] = new Variant(-1, (short) 3, false);
        pl_[2] = new Variant(-1, (short) 3, false);
        // The caller's connection and source both stay owned by the caller; only the three -1
        // integers are released.
        pl_[3] = activeConnection;
        pl_[4] = source;

        Variant v = invoke(0x3FE, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        pl_[2].release();
        if (null != v) v.release();
    }

    public void open(Variant source, Variant activeConnection, int cursorType) throws ComJniException
    {
        Variant[] pl_ = new Variant[5];
        pl_[0] = new Variant(-1, (short) 3, false);
        pl_[1] = new Variant(-1, (short) 3, false);
        // cursorType replaces the -1 in slot 2, keeping the other two integer defaults.
        pl_[2] = new Variant(cursorType, (short) 3, false);
        pl_[3] = activeConnection;
        pl_[4] = source;

        Variant v = invoke(0x3FE, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        pl_[2].release();
        if (null != v) v.release();
    }

    public void open(Variant source, Variant activeConnection, int cursorType, int lockType) throws ComJniException
    {
        Variant[] pl_ = new Variant[5];
        pl_[0] = new Variant(-1, (short) 3, false);
        // lockType fills slot 1 and cursorType slot 2, so COM receives source, connection,
        // cursorType, lockType, options.
        pl_[1] = new Variant(lockType, (short) 3, false);
        pl_[2] = new Variant(cursorType, (short) 3, false);
        pl_[3] = activeConnection;
        pl_[4] = source;

        Variant v = invoke(0x3FE, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        pl_[2].release();
        if (null != v) v.release();
    }

    public void open(Variant source, Variant activeConnection, int cursorType, int lockType,
            int options) throws ComJniException
    {
        Variant[] pl_ = new Variant[5];
        // This fully specified form replaces every default; only the three integer Variants
        // created here are released.
        pl_[0] = new Variant(options, (short) 3, false);
        pl_[1] = new Variant(lockType, (short) 3, false);
        pl_[2] = new Variant(cursorType, (short) 3, false);
        pl_[3] = activeConnection;
        pl_[4] = source;

        Variant v = invoke(0x3FE, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        pl_[2].release();
        if (null != v) v.release();
    }

    public void requery() throws ComJniException
    {
        // requery() passes -1, so it is equivalent to requery(-1).
        Variant[] pl_ =
        { new Variant(-1, (short) 3, false) };

        Variant v = invoke(0x3FF, 1024, 0x1, pl_, null);
        pl_[0].release();
        if (null != v) v.release();
    }

    public void requery(int options) throws ComJniException
    {
        Variant[] pl_ =
        { new Variant(options, (short) 3, false) };

        Variant v = invoke(0x3FF, 1024, 0x1, pl_, null);
        pl_[0].release();
        if (null != v) v.release();
    }

    public void _xResync() throws ComJniException
    {
        // The fixed argument 3 makes _xResync() equivalent to _xResync(3). It uses its own
        // dispatch id, separate from resync's 0x400.
        Variant[] pl_ =
        { new Variant(3, (short) 3, false) };

        Variant v = invoke(0x60030022, 1024, 0x1, pl_, null);
        pl_[0].release();
        if (null != v) v.release();
    }

    public void _xResync(int affectRecords) throws ComJniException
    {
        Variant[] pl_ =
        { new Variant(affectRecords, (short) 3, false) };

        Variant v = invoke(0x60030022, 1024, 0x1, pl_, null);
        pl_[0].release();
        if (null != v) v.release();
    }

    public void update() throws ComJniException
    {
        Variant noParam = Variant.createNoParam();
        Variant[] pl_ = new Variant[2];
        // Both optional arguments are omitted, so update() only asks the COM side to save the
        // pending edit.
        pl_[0] = noParam;
        pl_[1] = noParam;

        Variant v = invoke(0x401, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        if (null != v) v.release();
    }

    public void update(Variant fields) throws ComJniException
    {
        Variant[] pl_ = new Variant[2];
        pl_[0] = Variant.createNoParam();
        pl_[1] = fields;

        // fields in slot 1 is the first COM argument; the omitted values marker follows it.
        Variant v = invoke(0x401, 1024, 0x1, pl_, null);
        pl_[0].release();
        if (null != v) v.release();
    }

    public void update(Variant fields, Variant values) throws ComJniException
    {
        Variant[] pl_ = new Variant[2];
        // As in addNew, the array is [values, fields] so that COM receives fields first.
        pl_[0] = values;
        pl_[1] = fields;

        Variant v = invoke(0x401, 1024, 0x1, pl_, null);
        if (null != v) v.release();
    }

    public int getAbsolutePage() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // This is read with toInt; setAbsolutePage writes the same id 0x417.
        Variant v = invoke(0x417, 1024, 0x2, pl_, null);
        int retval = v.toInt();
        v.release();
        return retval;
    }

    public void setAbsolutePage(int page) throws ComJniException
    {
        Variant[] pl_ =
        { new Variant(page, (short) 3, false) };

        Variant v = invoke(0x417, 1024, 0x4, pl_, new int[] { -3 });
        pl_[0].release();
        if (null != v) v.release();
    }

    public int getEditMode() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // This is read-only here, with no setter for id 0x402.
        Variant v = invoke(0x402, 1024, 0x2, pl_, null);
        int retval = v.toInt();
        v.release();
        return retval;
    }

    public Variant getFilter() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // The filter is returned as a raw Variant that the caller releases, and it accepts
        // whatever setFilter stored.
        Variant retval = invoke(0x406, 1024, 0x2, pl_, null);
        return retval;
    }

    public void setFilter(Variant filter) throws ComJniException
    {
        Variant[] pl_ =
        { filter };

        // The caller's filter Variant is not released, so it may be a string or any other Variant
        // the caller still owns.
        Variant v = invoke(0x406, 1024, 0x4, pl_, new int[] { -3 });
        if (null != v) v.release();
    }

    public int getPageCount() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // This is read with getInt and is read-only, with no setter for 0x41A.
        Variant v = invoke(0x41A, 1024, 0x2, pl_, null);
        int retval = v.getInt();
        v.release();
        return retval;
    }

    public int getPageSize() throws ComJniException
    {
        Variant[] pl_ =
        {};

        Variant v = invoke(0x418, 1024, 0x2, pl_, null);
        int retval = v.getInt();
        v.release();
        return retval;
    }

    public void setPageSize(int pageSize) throws ComJniException
    {
        Variant[] pl_ =
        { new Variant(pageSize, (short) 3, false) };

        Variant v = invoke(0x418, 1024, 0x4, pl_, new int[] { -3 });
        pl_[0].release();
        if (null != v) v.release();
    }

    public String getSort() throws ComJniException
    {
        Variant[] pl_ =
        {};

        Variant v = invoke(0x407, 1024, 0x2, pl_, null);
        // The string is copied out with getString before the Variant is released.
        String retval = v.getString();
        v.release();
        return retval;
    }

    public void setSort(String criteria) throws ComJniException
    {
        // The criteria string is wrapped as type code 8 and released after the put.
        Variant[] pl_ =
        { new Variant(criteria, (short) 8, false) };

        Variant v = invoke(0x407, 1024, 0x4, pl_, new int[] { -3 });
        pl_[0].release();
        if (null != v) v.release();
    }

    public int getStatus() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // getStatus and getState both read with getInt from separate ids, 0x405 and 0x41E.
        Variant v = invoke(0x405, 1024, 0x2, pl_, null);
        int retval = v.getInt();
        v.release();
        return retval;
    }

    public int getState() throws ComJniException
    {
        Variant[] pl_ =
        {};

        Variant v = invoke(0x41E, 1024, 0x2, pl_, null);
        int retval = v.getInt();
        v.release();
        return retval;
    }

    public Recordset _xClone() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // The result is turned into a Recordset through Recordset.convertComPtrToRecordset with
        // the detached pointer and a true release flag, not through this class's factories.
        Variant v = invoke(0x60030030, 1024, 0x1, pl_, null);
        Recordset retval = Recordset.convertComPtrToRecordset(v.detachUnknownPtr(), true);
        v.release();
        return retval;
    }

    public void updateBatch() throws ComJniException
    {
        // The fixed argument 3 makes updateBatch() equivalent to updateBatch(3).
        Variant[] pl_ =
        { new Variant(3, (short) 3, false) };

        Variant v = invoke(0x40B, 1024, 0x1, pl_, null);
        pl_[0].release();
        if (null != v) v.release();
    }

    public void updateBatch(int affectRecords) throws ComJniException
    {
        Variant[] pl_ =
        { new Variant(affectRecords, (short) 3, false) };

        Variant v = invoke(0x40B, 1024, 0x1, pl_, null);
        pl_[0].release();
        if (null != v) v.release();
    }

    public void cancelBatch() throws ComJniException
    {
        // cancelBatch() likewise defaults to 3, matching cancelBatch(3).
        Variant[] pl_ =
        { new Variant(3, (short) 3, false) };

        Variant v = invoke(0x419, 1024, 0x1, pl_, null);
        pl_[0].release();
        if (null != v) v.release();
    }

    public void cancelBatch(int affectRecords) throws ComJniException
    {
        Variant[] pl_ =
        { new Variant(affectRecords, (short) 3, false) };

        Variant v = invoke(0x419, 1024, 0x1, pl_, null);
        pl_[0].release();
        if (null != v) v.release();
    }

    public int getCursorLocation() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // This is read with toInt, the same pattern as the other enum-like getters.
        Variant v = invoke(0x41B, 1024, 0x2, pl_, null);
        int retval = v.toInt();
        v.release();
        return retval;
    }

    public void setCursorLocation(int cursorLoc) throws ComJniException
    {
        Variant[] pl_ =
        { new Variant(cursorLoc, (short) 3, false) };

        Variant v = invoke(0x41B, 1024, 0x4, pl_, new int[] { -3 });
        pl_[0].release();
        if (null != v) v.release();
    }

    public Recordset nextRecordset() throws ComJniException
    {
        // The single argument wraps a no-parameter marker with the second constructor flag set to
        // true. It is released before the returned recordset pointer is detached.
        Variant ra = new Variant(Variant.createNoParam(), true);

        Variant[] pl_ =
        { ra };

        Variant v = invoke(0x41C, 1024, 0x1, pl_, null);
        ra.release();
        Recordset retval = Recordset.convertComPtrToRecordset(v.detachUnknownPtr(), true);
        v.release();
        return retval;
    }

    public Recordset nextRecordset(Variant[] recordsAffected) throws ComJniException
    {
        // Only element 0 of recordsAffected is read and written, so a non-null empty array fails
        // with an index error. A null array passes a type-code-12 Variant built on null memory
        // instead.
        Variant ra =
                (recordsAffected == null) ?
                        new Variant((NativeMemory) null, (short) 12) :
                        new Variant(recordsAffected[0], true);

        Variant[] pl_ =
        { ra };

        Variant v = invoke(0x41C, 1024, 0x1, pl_, null);
        // The value COM wrote into the argument is copied back into recordsAffected[0] before ra
        // is released, which makes the array an out parameter.
        if (recordsAffected != null) recordsAffected[0] = ra.getVariant();
        ra.release();
        // The next recordset is wrapped through Recordset.convertComPtrToRecordset in the same way
        // as _xClone.
        Recordset retval = Recordset.convertComPtrToRecordset(v.detachUnknownPtr(), true);
        v.release();
        return retval;
    }

    public boolean supports(int cursorOptions) throws ComJniException
    {
        Variant[] pl_ =
        { new Variant(cursorOptions, (short) 3, false) };

        // The argument Variant is released before the result is read; the result Variant stays
        // valid until its own release.
        Variant v = invoke(0x40C, 1024, 0x1, pl_, null);
        pl_[0].release();
        boolean retval = v.getBoolean();
        v.release();
        return retval;
    }

    public Variant getCollect(Variant index) throws ComJniException
    {
        // The index Variant stays owned by the caller, and the returned field value must also be
        // released by the caller.
        Variant[] pl_ =
        { index };

        Variant retval = invoke(-8, 1024, 0x2, pl_, null);
        return retval;
    }

    public void setCollect(Variant index, Variant value) throws ComJniException
    {
        // The new value must be at index 0 to pair with the named id -3, so the order is {value,
        // index} even though index comes first in the Java signature.
        Variant[] pl_ =
        { value, index };

        Variant v = invoke(-8, 1024, 0x4, pl_, new int[] { -3 });
        if (null != v) v.release();
    }

    public int getMarshalOptions() throws ComJniException
    {
        Variant[] pl_ =
        {};

        Variant v = invoke(0x41D, 1024, 0x2, pl_, null);
        int retval = v.toInt();
        v.release();
        return retval;
    }

    public void setMarshalOptions(int marshalOptions) throws ComJniException
    {
        Variant[] pl_ =
        { new Variant(marshalOptions, (short) 3, false) };

        Variant v = invoke(0x41D, 1024, 0x4, pl_, new int[] { -3 });
        pl_[0].release();
        if (null != v) v.release();
    }

    public void find(String criteria) throws ComJniException
    {
        // The defaults are start omitted, searchDirection 1 and skipRecords 0, laid out in reverse
        // so that criteria in slot 3 is the first COM argument.
        Variant[] pl_ = new Variant[4];
        pl_[0] = Variant.createNoParam();
        pl_[1] = new Variant(1, (short) 3, false);
        pl_[2] = new Variant(0, (short) 3, false);
        pl_[3] = new Variant(criteria, (short) 8, false);

        Variant v = invoke(0x422, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        pl_[2].release();
        pl_[3].release();
        if (null != v) v.release();
    }

    public void find(String criteria, int skipRecords) throws ComJniException
    {
        Variant[] pl_ = new Variant[4];
        pl_[0] = Variant.createNoParam();
        pl_[1] = new Variant(1, (short) 3, false);
        // This overload differs from find(criteria) only in slot 2, where skipRecords replaces 0.
        pl_[2] = new Variant(skipRecords, (short) 3, false);
        pl_[3] = new Variant(criteria, (short) 8, false);

        Variant v = invoke(0x422, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        pl_[2].release();
        pl_[3].release();
        if (null != v) v.release();
    }

    public void find(String criteria, int skipRecords, int searchDirection) throws ComJniException
    {
        Variant[] pl_ = new Variant[4];
        pl_[0] = Variant.createNoParam();
        // searchDirection replaces the default 1 in slot 1.
        pl_[1] = new Variant(searchDirection, (short) 3, false);
        pl_[2] = new Variant(skipRecords, (short) 3, false);
        pl_[3] = new Variant(criteria, (short) 8, false);

        Variant v = invoke(0x422, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        pl_[2].release();
        pl_[3].release();
        if (null != v) v.release();
    }

    public void find(String criteria, int skipRecords, int searchDirection,
            Variant start) throws ComJniException
    {
        Variant[] pl_ = new Variant[4];
        // The caller's start Variant is not released; the other three slots were created here and
        // are released.
        pl_[0] = start;
        pl_[1] = new Variant(searchDirection, (short) 3, false);
        pl_[2] = new Variant(skipRecords, (short) 3, false);
        pl_[3] = new Variant(criteria, (short) 8, false);

        Variant v = invoke(0x422, 1024, 0x1, pl_, null);
        pl_[1].release();
        pl_[2].release();
        pl_[3].release();
        if (null != v) v.release();
    }

    public void cancel() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // This is a no-argument method call on id 0x41F, with the result released if present.
        Variant v = invoke(0x41F, 1024, 0x1, pl_, null);
        if (null != v) v.release();
    }

    public IUnknown getDataSource() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // The detached pointer is wrapped as a plain IUnknown through IUnknownJCW with a true
        // release flag.
        Variant v = invoke(0x420, 1024, 0x2, pl_, null);
        IUnknown retval = IUnknownJCW.convertComPtrToIUnknown(v.detachUnknownPtr(), true);
        v.release();
        return retval;
    }

    public void setRefDataSource(IUnknown rhs) throws ComJniException
    {
        Variant[] pl_ =
        { new Variant(rhs, false) };

        // This is a by-reference put on the same id as getDataSource, carrying an IUnknown wrapped
        // in a Variant.
        Variant v = invoke(0x420, 1024, 0x8, pl_, new int[] { -3 });
        pl_[0].release();
        if (null != v) v.release();
    }

    public void _xSave() throws ComJniException
    {
        Variant[] pl_ = new Variant[2];
        // _xSave() sends format 0 and an empty file name in reverse order, so the file name is the
        // first COM argument.
        pl_[0] = new Variant(0, (short) 3, false);
        pl_[1] = new Variant("", (short) 8, false);

        Variant v = invoke(0x60040003, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        if (null != v) v.release();
    }

    public void _xSave(String fileName) throws ComJniException
    {
        Variant[] pl_ = new Variant[2];
        pl_[0] = new Variant(0, (short) 3, false);
        // Only the file name changes from _xSave(); the format stays 0.
        pl_[1] = new Variant(fileName, (short) 8, false);

        Variant v = invoke(0x60040003, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        if (null != v) v.release();
    }

    public void _xSave(String fileName, int persistFormat) throws ComJniException
    {
        Variant[] pl_ = new Variant[2];
        // persistFormat replaces the default 0 in slot 0.
        pl_[0] = new Variant(persistFormat, (short) 3, false);
        pl_[1] = new Variant(fileName, (short) 8, false);

        Variant v = invoke(0x60040003, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        if (null != v) v.release();
    }

    public IDispatch getActiveCommand() throws ComJniException
    {
        Variant[] pl_ =
        {};

        Variant v = invoke(0x425, 1024, 0x2, pl_, null);
        // The result is wrapped through IDispatchJCW.convertComPtrToIDispatch with the detached
        // pointer and a true release flag.
        IDispatch retval = IDispatchJCW.convertComPtrToIDispatch(v.detachUnknownPtr(), true);
        v.release();
        return retval;
    }

    public void setStayInSync(boolean stayInSync) throws ComJniException
    {
        // The boolean uses the two-argument Variant constructor, with no explicit type code.
        Variant[] pl_ =
        { new Variant(stayInSync, false) };

        Variant v = invoke(0x427, 1024, 0x4, pl_, new int[] { -3 });
        pl_[0].release();
        if (null != v) v.release();
    }

    public boolean getStayInSync() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // This reads the same id 0x427 that setStayInSync writes, through getBoolean.
        Variant v = invoke(0x427, 1024, 0x2, pl_, null);
        boolean retval = v.getBoolean();
        v.release();
        return retval;
    }

    public String getString() throws ComJniException
    {
        // In reverse order, slot 4 is the first COM argument. getString() therefore sends
        // stringFormat 2, numRows -1, then empty column delimiter, row delimiter and null
        // expression.
        Variant[] pl_ = new Variant[5];
        pl_[0] = new Variant("", (short) 8, false);
        pl_[1] = new Variant("", (short) 8, false);
        pl_[2] = new Variant("", (short) 8, false);
        pl_[3] = new Variant(-1, (short) 3, false);
        pl_[4] = new Variant(2, (short) 3, false);

        Variant v = invoke(0x426, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        pl_[2].release();
        pl_[3].release();
        pl_[4].release();
        String retval = v.getString();
        v.release();
        return retval;
    }

    public String getString(int stringFormat) throws ComJniException
    {
        Variant[] pl_ = new Variant[5];
        pl_[0] = new Variant("", (short) 8, false);
        pl_[1] = new Variant("", (short) 8, false);
        pl_[2] = new Variant("", (short) 8, false);
        pl_[3] = new Variant(-1, (short) 3, false);
        // stringFormat replaces the default 2 in slot 4; everything else matches getString().
        pl_[4] = new Variant(stringFormat, (short) 3, false);

        Variant v = invoke(0x426, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        pl_[2].release();
        pl_[3].release();
        pl_[4].release();
        String retval = v.getString();
        v.release();
        return retval;
    }

    public String getString(int stringFormat, int numRows) throws ComJniException
    {
        Variant[] pl_ = new Variant[5];
        pl_[0] = new Variant("", (short) 8, false);
        pl_[1] = new Variant("", (short) 8, false);
        pl_[2] = new Variant("", (short) 8, false);
        // numRows replaces -1 in slot 3.
        pl_[3] = new Variant(numRows, (short) 3, false);
        pl_[4] = new Variant(stringFormat, (short) 3, false);

        Variant v = invoke(0x426, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        pl_[2].release();
        pl_[3].release();
        pl_[4].release();
        String retval = v.getString();
        v.release();
        return retval;
    }

    public String getString(int stringFormat, int numRows, String columnDelimeter) throws ComJniException
    {
        Variant[] pl_ = new Variant[5];
        pl_[0] = new Variant("", (short) 8, false);
        pl_[1] = new Variant("", (short) 8, false);
        // The column delimiter goes in slot 2, which is the third COM argument.
        pl_[2] = new Variant(columnDelimeter, (short) 8, false);
        pl_[3] = new Variant(numRows, (short) 3, false);
        pl_[4] = new Variant(stringFormat, (short) 3, false);

        Variant v = invoke(0x426, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        pl_[2].release();
        pl_[3].release();
        pl_[4].release();
        String retval = v.getString();
        v.release();
        return retval;
    }

    public String getString(int stringFormat, int numRows, String columnDelimeter,
            String rowDelimeter) throws ComJniException
    {
        Variant[] pl_ = new Variant[5];
        pl_[0] = new Variant("", (short) 8, false);
        // The row delimiter fills slot 1, leaving only the null expression empty.
        pl_[1] = new Variant(rowDelimeter, (short) 8, false);
        pl_[2] = new Variant(columnDelimeter, (short) 8, false);
        pl_[3] = new Variant(numRows, (short) 3, false);
        pl_[4] = new Variant(stringFormat, (short) 3, false);

        Variant v = invoke(0x426, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        pl_[2].release();
        pl_[3].release();
        pl_[4].release();
        String retval = v.getString();
        v.release();
        return retval;
    }

    public String getString(int stringFormat, int numRows, String columnDelimeter, String rowDelimeter,
            String nullExpr) throws ComJniException
    {
        Variant[] pl_ = new Variant[5];
        // With every argument given, all five Variants are created here and all five are released
        // before the result string is read.
        pl_[0] = new Variant(nullExpr, (short) 8, false);
        pl_[1] = new Variant(rowDelimeter, (short) 8, false);
        pl_[2] = new Variant(columnDelimeter, (short) 8, false);
        pl_[3] = new Variant(numRows, (short) 3, false);
        pl_[4] = new Variant(stringFormat, (short) 3, false);

        Variant v = invoke(0x426, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        pl_[2].release();
        pl_[3].release();
        pl_[4].release();
        String retval = v.getString();
        v.release();
        return retval;
    }

    public String getDataMember() throws ComJniException
    {
        Variant[] pl_ =
        {};

        // This is a string property get; setDataMember writes the same id 0x428.
        Variant v = invoke(0x428, 1024, 0x2, pl_, null);
        String retval = v.getString();
        v.release();
        return retval;
    }

    public void setDataMember(String rhs) throws ComJniException
    {
        Variant[] pl_ =
        { new Variant(rhs, (short) 8, false) };

        // This is a property put with the named id -3, releasing only the Variant created for rhs.
        Variant v = invoke(0x428, 1024, 0x4, pl_, new int[] { -3 });
        pl_[0].release();
        if (null != v) v.release();
    }

    public int compareBookmarks(Variant bookmark1, Variant bookmark2) throws ComJniException
    {
        // The array is reversed, {bookmark2, bookmark1}, so COM receives bookmark1 first. Neither
        // bookmark is released here, and the integer result is read with toInt.
        Variant[] pl_ =
        { bookmark2, bookmark1 };

        Variant v = invoke(0x429, 1024, 0x1, pl_, null);
        int retval = v.toInt();
        v.release();
        return retval;
    }

    public Recordset clone_() throws ComJniException
    {
        // clone_() passes -1, so it is equivalent to clone_(-1).
        Variant[] pl_ =
        { new Variant(-1, (short) 3, false) };

        Variant v = invoke(0x40A, 1024, 0x1, pl_, null);
        pl_[0].release();
        Recordset retval = Recordset.convertComPtrToRecordset(v.detachUnknownPtr(), true);
        v.release();
        return retval;
    }

    public Recordset clone_(int lockType) throws ComJniException
    {
        Variant[] pl_ =
        { new Variant(lockType, (short) 3, false) };

        Variant v = invoke(0x40A, 1024, 0x1, pl_, null);
        pl_[0].release();
        Recordset retval = Recordset.convertComPtrToRecordset(v.detachUnknownPtr(), true);
        v.release();
        return retval;
    }

    public void resync() throws ComJniException
    {
        Variant[] pl_ = new Variant[2];
        // The defaults are affectRecords 3, in slot 1 and sent first, and resyncValues 2, in slot
        // 0.
        pl_[0] = new Variant(2, (short) 3, false);
        pl_[1] = new Variant(3, (short) 3, false);

        Variant v = invoke(0x400, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        if (null != v) v.release();
    }

    public void resync(int affectRecords) throws ComJniException
    {
        Variant[] pl_ = new Variant[2];
        pl_[0] = new Variant(2, (short) 3, false);
        // affectRecords replaces the default 3 while resyncValues stays 2.
        pl_[1] = new Variant(affectRecords, (short) 3, false);

        Variant v = invoke(0x400, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        if (null != v) v.release();
    }

    public void resync(int affectRecords, int resyncValues) throws ComJniException
    {
        Variant[] pl_ = new Variant[2];
        // With both given the array is [resyncValues, affectRecords], matching COM order
        // affectRecords, resyncValues.
        pl_[0] = new Variant(resyncValues, (short) 3, false);
        pl_[1] = new Variant(affectRecords, (short) 3, false);

        Variant v = invoke(0x400, 1024, 0x1, pl_, null);
        pl_[0].release();
        pl_[1].release();
        if (null != v) v.release();
    }

}
