/*
 * Exposes a COM recordset to Java as Recordset15 by turning each getter, setter and method into
 * one invoke call, identified by a dispatch ID. Arguments go into an array in reverse order, last
 * parameter first. The flag is 2 for reads, 4 for writes by value, 8 for writes by reference and 1
 * for methods. Shorter overloads make the same call as the longest one, filling the missing slots
 * with a no-param Variant or a fixed number. Variants built here are released after the call,
 * caller's Variants never are, and Variants returned as is are left for the caller to release.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.NativeMemory;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.Fields;
import com.garrevex.handyman.jacozoom.ADODB.Recordset;
import com.garrevex.handyman.jacozoom.ADODB.Recordset15;

/**
 * Declares no fields of its own, so each method depends only on the COM object handed to the
 * superclass constructors and keeps no state between calls.
 */
public class Recordset15JCW extends _ADOJCW implements Recordset15 {

	/**
	 * Each of the four protected constructors passes its arguments unchanged to the matching
	 * _ADOJCW constructor, so only subclasses and code in this package can create instances.
	 */
	protected Recordset15JCW(int comPtr, boolean bAddRef) throws ComJniException {
		super(comPtr, bAddRef);
	}

	protected Recordset15JCW(int comPtr, Guid iid) throws ComJniException {
		super(comPtr, iid);
	}

	protected Recordset15JCW(IUnknown unk, Guid iid) throws ComJniException {
		super(unk, iid);
	}

	protected Recordset15JCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
		super(comPtr, iid, releaseComPtr);
	}

	public int getAbsolutePosition()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		// invoke takes the dispatch ID, the fixed 0x0400 value used by every call here, the flag,
		// the argument array and the named argument IDs; every getter passes flag 2, an empty
		// array and null names.
		Variant _vrv = invoke(0x000003e8, 0x0400, 2, 
			_v, (int[])null);
		// The int is copied out with toInt before the result Variant is released, because the
		// value cannot be read from it afterwards.
		int rv = _vrv.toInt();
		_vrv.release();
		return rv;
	}

	public void setAbsolutePosition(int rhs)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		// The int is wrapped as Variant type 3, the COM 4-byte integer, and this Variant is owned
		// here, so it is released right after the call.
		_v[0] = new Variant(rhs, (short)3, false);
		// -3 is the COM property-put named argument ID, and it names slot 0. That is why every
		// setter passes new int[]{-3} and puts the new value in slot 0, while getters and methods
		// pass null.
		Variant _vrv = invoke(0x000003e8, 0x0400, 4, 
			_v, new int[]{-3});
		_v[0].release();
		// A put may return null, so the result is released only when present.
		if (_vrv!=null) _vrv.release();
	}

	/**
	 * Shares dispatch ID 0x3e9 with setActiveConnection and getActiveConnection but uses flag 8,
	 * the by-reference put. The IDispatch is wrapped in a fresh Variant that is released
	 * afterwards.
	 */
	public void setRefActiveConnection(IDispatch rhs)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = new Variant(rhs, false);
		Variant _vrv = invoke(0x000003e9, 0x0400, 8, 
			_v, new int[]{-3});
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public void setActiveConnection(Variant rhs)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		// The caller's Variant is sent as is with flag 4 and is not released here, so the caller
		// keeps ownership and must release it; setBookmark and setFilter work the same way.
		_v[0] = rhs;
		Variant _vrv = invoke(0x000003e9, 0x0400, 4, 
			_v, new int[]{-3});
		if (_vrv!=null) _vrv.release();
	}

	public Variant getActiveConnection()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x000003e9, 0x0400, 2, 
			_v, (int[])null);
		// Returned unreleased and unconverted, so the caller must release it; getBookmark,
		// getSource, getFilter, getRows and getCollect hand back their results the same way.
		return _vrv;
	}

	public boolean getBOF()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x000003ea, 0x0400, 2, 
			_v, (int[])null);
		// The boolean is read before the release, as in getEOF and supports.
		boolean rv = _vrv.getBoolean();
		_vrv.release();
		return rv;
	}

	public Variant getBookmark()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x000003eb, 0x0400, 2, 
			_v, (int[])null);
		return _vrv;
	}

	public void setBookmark(Variant rhs)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = rhs;
		Variant _vrv = invoke(0x000003eb, 0x0400, 4, 
			_v, new int[]{-3});
		if (_vrv!=null) _vrv.release();
	}

	public int getCacheSize()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x000003ec, 0x0400, 2, 
			_v, (int[])null);
		int rv = _vrv.getInt();
		_vrv.release();
		return rv;
	}

	public void setCacheSize(int rhs)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = new Variant(rhs, (short)3, false);
		Variant _vrv = invoke(0x000003ec, 0x0400, 4, 
			_v, new int[]{-3});
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public int getCursorType()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x000003ed, 0x0400, 2, 
			_v, (int[])null);
		int rv = _vrv.toInt();
		_vrv.release();
		return rv;
	}

	public void setCursorType(int rhs)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = new Variant(rhs, (short)3, false);
		Variant _vrv = invoke(0x000003ed, 0x0400, 4, 
			_v, new int[]{-3});
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public boolean getEOF()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x000003ee, 0x0400, 2, 
			_v, (int[])null);
		boolean rv = _vrv.getBoolean();
		_vrv.release();
		return rv;
	}

	public Fields getFields()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		// Dispatch ID 0 with flag 2 returns the fields object. Its pointer is taken out with
		// detachUnknownPtr and handed to FieldsJCW.convertComPtrToFields before the result Variant
		// is released.
		Variant _vrv = invoke(0, 0x0400, 2, 
			_v, (int[])null);
		Fields rv = FieldsJCW.convertComPtrToFields(
			_vrv.detachUnknownPtr(), true);
		_vrv.release();
		return rv;
	}

	public int getLockType()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x000003f0, 0x0400, 2, 
			_v, (int[])null);
		int rv = _vrv.toInt();
		_vrv.release();
		return rv;
	}

	public void setLockType(int rhs)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = new Variant(rhs, (short)3, false);
		Variant _vrv = invoke(0x000003f0, 0x0400, 4, 
			_v, new int[]{-3});
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public int getMaxRecords()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x000003f1, 0x0400, 2, 
			_v, (int[])null);
		int rv = _vrv.getInt();
		_vrv.release();
		return rv;
	}

	public void setMaxRecords(int rhs)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = new Variant(rhs, (short)3, false);
		Variant _vrv = invoke(0x000003f1, 0x0400, 4, 
			_v, new int[]{-3});
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public int getRecordCount()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x000003f2, 0x0400, 2, 
			_v, (int[])null);
		int rv = _vrv.getInt();
		_vrv.release();
		return rv;
	}

	public void setRefSource(IDispatch rhs)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = new Variant(rhs, false);
		// Flag 8 puts the IDispatch by reference, while setSource puts a string by value with flag
		// 4 on the same dispatch ID 0x3f3.
		Variant _vrv = invoke(0x000003f3, 0x0400, 8, 
			_v, new int[]{-3});
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public void setSource(String rhs)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		// Type 8 is the COM string type; the Variant is created here and released after the call.
		_v[0] = new Variant(rhs, (short)8, false);
		Variant _vrv = invoke(0x000003f3, 0x0400, 4, 
			_v, new int[]{-3});
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public Variant getSource()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x000003f3, 0x0400, 2, 
			_v, (int[])null);
		return _vrv;
	}

	public void addNew()
		throws ComJniException {
		// One no-param Variant fills both slots to mark FieldList and Values as omitted, so
		// addNew() reaches the COM side as a call with no arguments given.
		Variant noParam = Variant.createNoParam();
		Variant[] _v = new Variant[2];
		_v[0] = noParam;
		_v[1] = noParam;
		Variant _vrv = invoke(0x000003f4, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		_v[1].release();
		if (_vrv!=null) _vrv.release();
	}

	public void addNew(Variant FieldList)
		throws ComJniException {
		Variant noParam = Variant.createNoParam();
		Variant[] _v = new Variant[2];
		_v[0] = noParam;
		_v[1] = FieldList;
		// The method call passes no named IDs, only positional slots. Slot 1 is FieldList because
		// slot 0 stands for the last parameter, Values.
		Variant _vrv = invoke(0x000003f4, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public void addNew(Variant FieldList, Variant Values)
		throws ComJniException {
		Variant[] _v = new Variant[2];
		// Values goes in slot 0 and FieldList in slot 1, the reverse of the declared order.
		// Neither is released, since both belong to the caller.
		_v[0] = Values;
		_v[1] = FieldList;
		Variant _vrv = invoke(0x000003f4, 0x0400, 1, 
			_v, (int[])null);
		if (_vrv!=null) _vrv.release();
	}

	public void cancelUpdate()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x000003f5, 0x0400, 1, 
			_v, (int[])null);
		if (_vrv!=null) _vrv.release();
	}

	public void close()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x000003f6, 0x0400, 1, 
			_v, (int[])null);
		if (_vrv!=null) _vrv.release();
	}

	public void delete()
		throws ComJniException {
		Variant[] _v = new Variant[1];
		// Sends 1 for AffectRecords, so delete() is the same call as delete(1).
		_v[0] = new Variant(1, (short)3, false);
		Variant _vrv = invoke(0x000003f7, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public void delete(int AffectRecords)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = new Variant(AffectRecords, (short)3, false);
		Variant _vrv = invoke(0x000003f7, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public Variant getRows()
		throws ComJniException {
		Variant noParam = Variant.createNoParam();
		Variant[] _v = new Variant[3];
		_v[0] = noParam;
		_v[1] = noParam;
		// Rows is the first parameter, so it sits in the last slot. Sending -1 makes getRows() the
		// same call as getRows(-1), with Start and Fields omitted through the no-param Variant in
		// slots 1 and 0.
		_v[2] = new Variant(-1, (short)3, false);
		Variant _vrv = invoke(0x000003f8, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		_v[1].release();
		_v[2].release();
		return _vrv;
	}

	public Variant getRows(int Rows)
		throws ComJniException {
		Variant noParam = Variant.createNoParam();
		Variant[] _v = new Variant[3];
		_v[0] = noParam;
		_v[1] = noParam;
		_v[2] = new Variant(Rows, (short)3, false);
		Variant _vrv = invoke(0x000003f8, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		_v[1].release();
		_v[2].release();
		return _vrv;
	}

	public Variant getRows(int Rows, Variant Start)
		throws ComJniException {
		Variant noParam = Variant.createNoParam();
		Variant[] _v = new Variant[3];
		_v[0] = noParam;
		// Start is the caller's Variant, so only slots 0 and 2 are released afterwards.
		_v[1] = Start;
		_v[2] = new Variant(Rows, (short)3, false);
		Variant _vrv = invoke(0x000003f8, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		_v[2].release();
		return _vrv;
	}

	public Variant getRows(int Rows, Variant Start,
		Variant Fields)
		throws ComJniException {
		Variant[] _v = new Variant[3];
		// All three parameters are filled in reverse: Fields in slot 0, Start in slot 1, Rows in
		// slot 2. Only the Rows Variant built here is released.
		_v[0] = Fields;
		_v[1] = Start;
		_v[2] = new Variant(Rows, (short)3, false);
		Variant _vrv = invoke(0x000003f8, 0x0400, 1, 
			_v, (int[])null);
		_v[2].release();
		return _vrv;
	}

	public void move(int NumRecords)
		throws ComJniException {
		Variant noParam = Variant.createNoParam();
		Variant[] _v = new Variant[2];
		_v[0] = noParam;
		// NumRecords is the first parameter, so it goes in the last slot, and the omitted Start
		// takes slot 0.
		_v[1] = new Variant(NumRecords, (short)3, false);
		Variant _vrv = invoke(0x000003f9, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		_v[1].release();
		if (_vrv!=null) _vrv.release();
	}

	public void move(int NumRecords, Variant Start)
		throws ComJniException {
		Variant[] _v = new Variant[2];
		// Start is not released, as it belongs to the caller; only the NumRecords Variant in slot
		// 1 is.
		_v[0] = Start;
		_v[1] = new Variant(NumRecords, (short)3, false);
		Variant _vrv = invoke(0x000003f9, 0x0400, 1, 
			_v, (int[])null);
		_v[1].release();
		if (_vrv!=null) _vrv.release();
	}

	public void moveNext()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		// Parameterless methods send an empty array with flag 1 and drop any result, since nothing
		// is returned.
		Variant _vrv = invoke(0x000003fa, 0x0400, 1, 
			_v, (int[])null);
		if (_vrv!=null) _vrv.release();
	}

	public void movePrevious()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x000003fb, 0x0400, 1, 
			_v, (int[])null);
		if (_vrv!=null) _vrv.release();
	}

	public void moveFirst()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x000003fc, 0x0400, 1, 
			_v, (int[])null);
		if (_vrv!=null) _vrv.release();
	}

	public void moveLast()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x000003fd, 0x0400, 1, 
			_v, (int[])null);
		if (_vrv!=null) _vrv.release();
	}

	public void open()
		throws ComJniException {
		Variant noParam = Variant.createNoParam();
		Variant[] _v = new Variant[5];
		// The five slots hold, in reverse, Options, LockType, CursorType, ActiveConnection and
		// Source. open() sends -1 for the three ints and omits both Variants, matching open(s, c,
		// -1, -1, -1) with s and c left out.
		_v[0] = new Variant(-1, (short)3, false);
		_v[1] = new Variant(-1, (short)3, false);
		_v[2] = new Variant(-1, (short)3, false);
		_v[3] = noParam;
		_v[4] = noParam;
		Variant _vrv = invoke(0x000003fe, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		_v[1].release();
		_v[2].release();
		_v[3].release();
		_v[4].release();
		if (_vrv!=null) _vrv.release();
	}

	public void open(Variant Source)
		throws ComJniException {
		Variant noParam = Variant.createNoParam();
		Variant[] _v = new Variant[5];
		_v[0] = new Variant(-1, (short)3, false);
		_v[1] = new Variant(-1, (short)3, false);
		_v[2] = new Variant(-1, (short)3, false);
		_v[3] = noParam;
		// Source is the first parameter and so takes slot 4. It belongs to the caller, so the
		// releases stop at slot 3.
		_v[4] = Source;
		Variant _vrv = invoke(0x000003fe, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		_v[1].release();
		_v[2].release();
		_v[3].release();
		if (_vrv!=null) _vrv.release();
	}

	public void open(Variant Source, Variant ActiveConnection)
		throws ComJniException {
		Variant[] _v = new Variant[5];
		_v[0] = new Variant(-1, (short)3, false);
		_v[1] = new Variant(-1, (short)3, false);
		_v[2] = new Variant(-1, (short)3, false);
		// ActiveConnection and Source both come from the caller, so only the three int Variants in
		// slots 0 to 2 are released.
		_v[3] = ActiveConnection;
		_v[4] = Source;
		Variant _vrv = invoke(0x000003fe, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		_v[1].release();
		_v[2].release();
		if (_vrv!=null) _vrv.release();
	}

	public void open(Variant Source, Variant ActiveConnection,
		int CursorType)
		throws ComJniException {
		Variant[] _v = new Variant[5];
		_v[0] = new Variant(-1, (short)3, false);
		_v[1] = new Variant(-1, (short)3, false);
		_v[2] = new Variant(CursorType, (short)3, false);
		_v[3] = ActiveConnection;
		_v[4] = Source;
		Variant _vrv = invoke(0x000003fe, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		_v[1].release();
		_v[2].release();
		if (_vrv!=null) _vrv.release();
	}

	public void open(Variant Source, Variant ActiveConnection,
		int CursorType, int LockType)
		throws ComJniException {
		Variant[] _v = new Variant[5];
		_v[0] = new Variant(-1, (short)3, false);
		// Each added overload replaces one -1 default. LockType fills slot 1, and Options stays -1
		// until the five-argument form.
		_v[1] = new Variant(LockType, (short)3, false);
		_v[2] = new Variant(CursorType, (short)3, false);
		_v[3] = ActiveConnection;
		_v[4] = Source;
		Variant _vrv = invoke(0x000003fe, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		_v[1].release();
		_v[2].release();
		if (_vrv!=null) _vrv.release();
	}

	public void open(Variant Source, Variant ActiveConnection,
		int CursorType, int LockType,
		int Options)
		throws ComJniException {
		Variant[] _v = new Variant[5];
		_v[0] = new Variant(Options, (short)3, false);
		_v[1] = new Variant(LockType, (short)3, false);
		_v[2] = new Variant(CursorType, (short)3, false);
		_v[3] = ActiveConnection;
		_v[4] = Source;
		Variant _vrv = invoke(0x000003fe, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		_v[1].release();
		_v[2].release();
		if (_vrv!=null) _vrv.release();
	}

	public void requery()
		throws ComJniException {
		Variant[] _v = new Variant[1];
		// Sends -1 as Options, so requery() is the same call as requery(-1).
		_v[0] = new Variant(-1, (short)3, false);
		Variant _vrv = invoke(0x000003ff, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public void requery(int Options)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = new Variant(Options, (short)3, false);
		Variant _vrv = invoke(0x000003ff, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public void _xResync()
		throws ComJniException {
		Variant[] _v = new Variant[1];
		// Sends 3 as AffectRecords, so _xResync() is the same call as _xResync(3); updateBatch()
		// and cancelBatch() use the same default of 3.
		_v[0] = new Variant(3, (short)3, false);
		Variant _vrv = invoke(0x60030022, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public void _xResync(int AffectRecords)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = new Variant(AffectRecords, (short)3, false);
		Variant _vrv = invoke(0x60030022, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public void update()
		throws ComJniException {
		Variant noParam = Variant.createNoParam();
		Variant[] _v = new Variant[2];
		// Same layout as addNew(): one no-param Variant in both slots marks Values and Fields as
		// omitted.
		_v[0] = noParam;
		_v[1] = noParam;
		Variant _vrv = invoke(0x00000401, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		_v[1].release();
		if (_vrv!=null) _vrv.release();
	}

	public void update(Variant Fields)
		throws ComJniException {
		Variant noParam = Variant.createNoParam();
		Variant[] _v = new Variant[2];
		_v[0] = noParam;
		_v[1] = Fields;
		Variant _vrv = invoke(0x00000401, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public void update(Variant Fields, Variant Values)
		throws ComJniException {
		Variant[] _v = new Variant[2];
		// Values goes in slot 0 and Fields in slot 1, in reverse of the declared order. Neither is
		// released.
		_v[0] = Values;
		_v[1] = Fields;
		Variant _vrv = invoke(0x00000401, 0x0400, 1, 
			_v, (int[])null);
		if (_vrv!=null) _vrv.release();
	}

	public int getAbsolutePage()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x00000417, 0x0400, 2, 
			_v, (int[])null);
		int rv = _vrv.toInt();
		_vrv.release();
		return rv;
	}

	public void setAbsolutePage(int rhs)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = new Variant(rhs, (short)3, false);
		Variant _vrv = invoke(0x00000417, 0x0400, 4, 
			_v, new int[]{-3});
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public int getEditMode()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x00000402, 0x0400, 2, 
			_v, (int[])null);
		int rv = _vrv.toInt();
		_vrv.release();
		return rv;
	}

	public Variant getFilter()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x00000406, 0x0400, 2, 
			_v, (int[])null);
		return _vrv;
	}

	public void setFilter(Variant rhs)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = rhs;
		Variant _vrv = invoke(0x00000406, 0x0400, 4, 
			_v, new int[]{-3});
		if (_vrv!=null) _vrv.release();
	}

	public int getPageCount()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x0000041a, 0x0400, 2, 
			_v, (int[])null);
		int rv = _vrv.getInt();
		_vrv.release();
		return rv;
	}

	public int getPageSize()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x00000418, 0x0400, 2, 
			_v, (int[])null);
		int rv = _vrv.getInt();
		_vrv.release();
		return rv;
	}

	public void setPageSize(int rhs)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = new Variant(rhs, (short)3, false);
		Variant _vrv = invoke(0x00000418, 0x0400, 4, 
			_v, new int[]{-3});
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public java.lang.String getSort()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x00000407, 0x0400, 2, 
			_v, (int[])null);
		// The string is copied out with getString before the result Variant is released.
		String rv = _vrv.getString();
		_vrv.release();
		return rv;
	}

	public void setSort(String rhs)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = new Variant(rhs, (short)8, false);
		Variant _vrv = invoke(0x00000407, 0x0400, 4, 
			_v, new int[]{-3});
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public int getStatus()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x00000405, 0x0400, 2, 
			_v, (int[])null);
		int rv = _vrv.getInt();
		_vrv.release();
		return rv;
	}

	public int getState()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x0000041e, 0x0400, 2, 
			_v, (int[])null);
		int rv = _vrv.getInt();
		_vrv.release();
		return rv;
	}

	public Recordset _xClone()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		// Called as a method with flag 1, not as a property read. The returned pointer is detached
		// and wrapped by Recordset.convertComPtrToRecordset before the result Variant is released.
		Variant _vrv = invoke(0x60030030, 0x0400, 1, 
			_v, (int[])null);
		Recordset rv = Recordset.convertComPtrToRecordset(
			_vrv.detachUnknownPtr(), true);
		_vrv.release();
		return rv;
	}

	public void updateBatch()
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = new Variant(3, (short)3, false);
		Variant _vrv = invoke(0x0000040b, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public void updateBatch(int AffectRecords)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = new Variant(AffectRecords, (short)3, false);
		Variant _vrv = invoke(0x0000040b, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public void cancelBatch()
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = new Variant(3, (short)3, false);
		Variant _vrv = invoke(0x00000419, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public void cancelBatch(int AffectRecords)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = new Variant(AffectRecords, (short)3, false);
		Variant _vrv = invoke(0x00000419, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public int getCursorLocation()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x0000041b, 0x0400, 2, 
			_v, (int[])null);
		int rv = _vrv.toInt();
		_vrv.release();
		return rv;
	}

	public void setCursorLocation(int rhs)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = new Variant(rhs, (short)3, false);
		Variant _vrv = invoke(0x0000041b, 0x0400, 4, 
			_v, new int[]{-3});
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public Recordset nextRecordset()
		throws ComJniException {
		Variant[] _v = new Variant[1];
		// The single slot is a new Variant built around a no-param Variant with true as its second
		// argument, where most calls pass false. Only this outer Variant is released.
		_v[0] = new Variant(Variant.createNoParam(), true);
		Variant _vrv = invoke(0x0000041c, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		Recordset rv = Recordset.convertComPtrToRecordset(
			_vrv.detachUnknownPtr(), true);
		_vrv.release();
		return rv;
	}

	public Recordset nextRecordset(Variant[] RecordsAffected)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		// A null array sends a type 12 Variant, the COM variant-of-variant type, with null memory.
		// Otherwise element 0 is wrapped with true, as nextRecordset() does. Only element 0 is
		// used, so an empty array throws ArrayIndexOutOfBoundsException before any COM call.
		_v[0] = ((RecordsAffected==null)?
			new Variant((NativeMemory)null, (short)12):
			new Variant(RecordsAffected[0], true));
		Variant _vrv = invoke(0x0000041c, 0x0400, 1, 
			_v, (int[])null);
		// Copies back the value the COM side left in the argument slot into element 0. This must
		// happen before _v[0] is released below.
		if (RecordsAffected!=null) RecordsAffected[0] = _v[0].getVariant();
		_v[0].release();
		Recordset rv = Recordset.convertComPtrToRecordset(
			_vrv.detachUnknownPtr(), true);
		_vrv.release();
		return rv;
	}

	public boolean supports(int CursorOptions)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = new Variant(CursorOptions, (short)3, false);
		Variant _vrv = invoke(0x0000040c, 0x0400, 1, 
			_v, (int[])null);
		// The argument is released before the result is read, since the two Variants are
		// independent; the boolean is then copied out before the result is released.
		_v[0].release();
		boolean rv = _vrv.getBoolean();
		_vrv.release();
		return rv;
	}

	public Variant getCollect(Variant Index)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = Index;
		// A property read that takes an argument: Index is the only slot, with flag 2 and dispatch
		// ID -8. Index is not released, and the result is returned to the caller unreleased.
		Variant _vrv = invoke(-8, 0x0400, 2, 
			_v, (int[])null);
		return _vrv;
	}

	public void setCollect(Variant Index, Variant rhs)
		throws ComJniException {
		Variant[] _v = new Variant[2];
		// The new value goes in slot 0, where the named ID -3 points, and Index in slot 1. Neither
		// is released, because both come from the caller.
		_v[0] = rhs;
		_v[1] = Index;
		Variant _vrv = invoke(-8, 0x0400, 4, 
			_v, new int[]{-3});
		if (_vrv!=null) _vrv.release();
	}

	public int getMarshalOptions()
		throws ComJniException {
		Variant[] _v = new Variant[0];
		Variant _vrv = invoke(0x0000041d, 0x0400, 2, 
			_v, (int[])null);
		int rv = _vrv.toInt();
		_vrv.release();
		return rv;
	}

	public void setMarshalOptions(int rhs)
		throws ComJniException {
		Variant[] _v = new Variant[1];
		_v[0] = new Variant(rhs, (short)3, false);
		Variant _vrv = invoke(0x0000041d, 0x0400, 4, 
			_v, new int[]{-3});
		_v[0].release();
		if (_vrv!=null) _vrv.release();
	}

	public void find(String Criteria)
		throws ComJniException {
		Variant noParam = Variant.createNoParam();
		Variant[] _v = new Variant[4];
		_v[0] = noParam;
		// Sends 1 for SearchDirection and 0 for SkipRecords, so find(c) is the same call as
		// find(c, 0, 1) with Start omitted.
		_v[1] = new Variant(1, (short)3, false);
		_v[2] = new Variant(0, (short)3, false);
		// Criteria is the first parameter, so it goes in slot 3 as a type 8 string Variant and is
		// released after the call.
		_v[3] = new Variant(Criteria, (short)8, false);
		Variant _vrv = invoke(0x00000422, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		_v[1].release();
		_v[2].release();
		_v[3].release();
		if (_vrv!=null) _vrv.release();
	}

	public void find(String Criteria, int SkipRecords)
		throws ComJniException {
		Variant noParam = Variant.createNoParam();
		Variant[] _v = new Variant[4];
		_v[0] = noParam;
		_v[1] = new Variant(1, (short)3, false);
		_v[2] = new Variant(SkipRecords, (short)3, false);
		_v[3] = new Variant(Criteria, (short)8, false);
		Variant _vrv = invoke(0x00000422, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		_v[1].release();
		_v[2].release();
		_v[3].release();
		if (_vrv!=null) _vrv.release();
	}

	public void find(String Criteria, int SkipRecords,
		int SearchDirection)
		throws ComJniException {
		Variant noParam = Variant.createNoParam();
		Variant[] _v = new Variant[4];
		_v[0] = noParam;
		_v[1] = new Variant(SearchDirection, (short)3, false);
		_v[2] = new Variant(SkipRecords, (short)3, false);
		_v[3] = new Variant(Criteria, (short)8, false);
		Variant _vrv = invoke(0x00000422, 0x0400, 1, 
			_v, (int[])null);
		_v[0].release();
		_v[1].release();
		_v[2].release();
		_v[3].release();
		if (_vrv!=null) _vrv.release();
	}

	public void find(String Criteria, int SkipRecords,
		int SearchDirection, Variant Start)
		throws ComJniException {
		Variant[] _v = new Variant[4];
		// Start comes from the caller and fills slot 0 in place of the no-param Variant, so the
		// releases below cover only slots 1 to 3.
		_v[0] = Start;
		_v[1] = new Variant(SearchDirection, (short)3, false);
		_v[2] = new Variant(SkipRecords, (short)3, false);
		_v[3] = new Variant(Criteria, (short)8, false);
		Variant _vrv = invoke(0x00000422, 0x0400, 1, 
			_v, (int[])null);
		_v[1].release();
		_v[2].release();
		_v[3].release();
		if (_vrv!=null) _vrv.release();
	}
} /* End of class Recordset15JCW */
