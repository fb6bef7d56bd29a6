/*
 * Exposes a COM recordset object to Java by forwarding each interface method to the inherited
 * IDispatchJCW.invoke with a fixed dispatch id, the constant 1024 and a call kind (1 method, 2
 * property get, 4 property put, 8 property put by reference). Arguments travel in a Variant array
 * in reverse order, as IDispatch::Invoke expects, so the last Java parameter sits at index 0 and
 * the first at the highest index. Variants built here are released after the call. Caller-supplied
 * Variants are passed through and left to the caller. Results are either unpacked into Java values
 * and released, or handed back raw for the caller to release. The static factories turn a raw
 * pointer or IUnknown into a wrapper, and yield null for a zero pointer or null input.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.garrevex.handyman.wrapper.ADODB.Recordset21;

/**
 * The only state is the COM reference held by the IDispatchJCW base, which every invoke call below
 * uses; the protected constructors differ only in how that reference is acquired from a pointer,
 * an IUnknown or an interface id.
 */
public class Recordset21JCW
	extends com.obtenex.comjni.jcw.IDispatchJCW
	implements Recordset21, com.obtenex.comjni.IDispatch
{
	
	/**
	 * Converts a COM interface pointer to a Recordset21 object.
	 * @param comPtr the COM interface pointer to be converted. If it is 0, a null 
	 * value is returned.
	 * @param bAddRef whether we shall increase the reference counter of the underlying 
	 * COM object, i.e. whether we shall call the IUnknown::AddRef function of the object 
	 * manually.
	 * @return either the Recordset21 object (even if it is already a Recordset21JCW, this 
	 * function will still return a new Recordset21JCW for the same COM object) or a null 
	 * value is returned if the parameter is 0.
	 * @throws ComJniException
	 */
	public static Recordset21 getRecordset21FromComPtr
		(int comPtr, boolean bAddRef)
		throws com.obtenex.comjni.ComJniException
	{
		// A zero pointer short-circuits to null before any constructor runs. Otherwise a fresh
		// wrapper is built on every call, so two calls with the same pointer give two distinct
		// Java objects over one COM object.
		return comPtr == 0 ? null : new Recordset21JCW(comPtr, bAddRef);
	}
	
	/**
	 * Unlike the two-argument form, this overload takes no AddRef flag and routes through the
	 * constructor that passes IDispatch.IID to the base class.
	 */
	public static Recordset21 getRecordset21FromComPtr
		(int comPtr)
		throws com.obtenex.comjni.ComJniException
	{
		// Zero maps to null. Any other value goes to the IID-based constructor below.
		return comPtr == 0 ? null : new Recordset21JCW(comPtr);
	}
	
	/**
	 * Builds the wrapper from an existing Java IUnknown rather than a raw pointer. A null argument
	 * returns null without touching COM.
	 */
	public static Recordset21 getRecordset21FromUnknown
		(com.obtenex.comjni.IUnknown unk)
		throws com.obtenex.comjni.ComJniException
	{
		// Uses the IUnknown constructor, which also hands IDispatch.IID to the base class.
		return unk == null ? null : new Recordset21JCW(unk);
	}
	
	/**
	 * Conversion entry point used by other wrappers when a COM call returns a pointer.
	 * releaseComPtr is forwarded unchanged to the base class.
	 */
	public static Recordset21 convertComPtrToRecordset21
		(int comPtr, boolean releaseComPtr)
		throws com.obtenex.comjni.ComJniException
	{
		// Selects the three-argument constructor by passing true as its second argument. Zero
		// still yields null.
		return comPtr == 0 ? null : new Recordset21JCW(comPtr, true, releaseComPtr);
	}
	
	/**
	 * Passes the pointer and AddRef flag straight to the base class with no interface id.
	 */
	protected Recordset21JCW
		(int comPtr, boolean bAddRef)
		throws com.obtenex.comjni.ComJniException
	{
		super(comPtr, bAddRef);
	}
	
	/**
	 * Supplies IDispatch.IID, so the base class is given the dispatch interface id along with the
	 * pointer.
	 */
	protected Recordset21JCW
		(int comPtr)
		throws com.obtenex.comjni.ComJniException
	{
		super(comPtr, com.obtenex.comjni.IDispatch.IID);
	}
	
	/**
	 * Same as the pointer form but starts from a Java IUnknown, again with IDispatch.IID.
	 */
	protected Recordset21JCW
		(com.obtenex.comjni.IUnknown unk)
		throws com.obtenex.comjni.ComJniException
	{
		super(unk, com.obtenex.comjni.IDispatch.IID);
	}
	
	/**
	 * The boolean in the second position only distinguishes this signature from the others. The
	 * body always forwards IDispatch.IID and the caller's releaseComPtr.
	 */
	protected Recordset21JCW
		(int comPtr, boolean useQI, boolean releaseComPtr)
		throws com.obtenex.comjni.ComJniException
	{
		super(comPtr, com.obtenex.comjni.IDispatch.IID, releaseComPtr);
	}
	
	/**
	 * General form that lets a subclass choose the interface id. The other constructors fix it to
	 * IDispatch.IID.
	 */
	protected Recordset21JCW
		(int comPtr, com.obtenex.util.Guid iid, boolean releaseComPtr)
		throws com.obtenex.comjni.ComJniException
	{
		super(comPtr, iid, releaseComPtr);
	}
	@Override
	public com.garrevex.handyman.wrapper.ADODB.Properties getProperties()
		throws com.obtenex.comjni.ComJniException
	{
		// A property get with no arguments still needs a non-null, zero-length argument array for
		// invoke.
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// Dispatch id 500 with call kind 2 reads the property. The trailing null means no named
		// arguments, which property gets here never use.
		com.obtenex.comjni.Variant _vrv = invoke(500 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		// The interface pointer is detached from the result Variant and given to the Properties
		// converter with true. The wrapper, not the Variant, then carries the pointer onward.
		com.garrevex.handyman.wrapper.ADODB.Properties rv = com.garrevex.handyman.wrapper.ADODB.jcw.PropertiesJCW.convertComPtrToProperties (_vrv.detachUnknownPtr(), true);
		// Releasing the result after detaching frees only the Variant's own storage. If the order
		// were reversed, the pointer would be gone before conversion.
		_vrv.release ();
		return rv;
	}

	@Override
	public int getAbsolutePosition()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// toInt converts the returned Variant to an int. The Variant is released before returning,
		// so nothing leaks to the caller.
		com.obtenex.comjni.Variant _vrv = invoke(1000 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		int rv = _vrv.toInt ();
		_vrv.release ();
		return rv;
	}

	@Override
	public void setAbsolutePosition(int rhs)
		throws com.obtenex.comjni.ComJniException
	{
		// A single-slot array holds the new value. Property puts in this class all pass exactly
		// the value being assigned.
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The Java int is wrapped in a new Variant with type code 3. This Variant is owned here
		// and released after the call.
		_v[0] = new com.obtenex.comjni.Variant (rhs, (short)3, false);
		// Property puts add the one-element named-argument array {-3}. Method calls pass null
		// there instead, so copying a put pattern into a method call, or the reverse, changes how
		// the server sees the argument.
		com.obtenex.comjni.Variant _vrv = invoke(1000 /* _dispid */, 1024, 4 /* DISPATCH_PROPERTYPUT */, _v,
			new int[] { -3 });
		_v[0].release ();
		// The result is released only when invoke returned one, since a put has no value to hand
		// back.
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void setRefActiveConnection(com.obtenex.comjni.IDispatch rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The IDispatch is wrapped in a Variant built here, so it is released below. The caller's
		// IDispatch object itself stays with the caller.
		_v[0] = new com.obtenex.comjni.Variant (rhs, false);
		// Uses call kind 8 on dispatch id 1001. setActiveConnection uses the same id with kind 4,
		// so both setters target one property and differ only in by-reference versus by-value
		// assignment.
		com.obtenex.comjni.Variant _vrv = invoke(1001 /* _dispid */, 1024, 8 /* DISPATCH_PROPERTYPUTREF */, _v,
			new int[] { -3 });
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void setActiveConnection(com.obtenex.comjni.Variant rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The caller's Variant is placed directly in the array and is not released in this method,
		// so the caller keeps ownership and must release it.
		_v[0] = rhs;
		com.obtenex.comjni.Variant _vrv = invoke(1001 /* _dispid */, 1024, 4 /* DISPATCH_PROPERTYPUT */, _v,
			new int[] { -3 });
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public com.obtenex.comjni.Variant getActiveConnection()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// The result goes back unreleased, unlike the int and boolean getters. Whoever calls
		// getActiveConnection owns the returned Variant and must release it.
		com.obtenex.comjni.Variant _vrv = invoke(1001 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		return _vrv;
	}

	@Override
	public boolean getBOF()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		com.obtenex.comjni.Variant _vrv = invoke(1002 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		// getBoolean reads the result as a Java boolean. Here the result Variant is released,
		// because only the primitive escapes.
		boolean rv = _vrv.getBoolean ();
		_vrv.release ();
		return rv;
	}

	@Override
	public com.obtenex.comjni.Variant getBookmark()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// Bookmarks come back as a raw Variant for the caller to keep, compare or pass to
		// setBookmark, move, getRows or find. The caller releases it.
		com.obtenex.comjni.Variant _vrv = invoke(1003 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		return _vrv;
	}

	@Override
	public void setBookmark(com.obtenex.comjni.Variant rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The caller's bookmark Variant is passed through unreleased, so the same bookmark can be
		// reused after this call.
		_v[0] = rhs;
		com.obtenex.comjni.Variant _vrv = invoke(1003 /* _dispid */, 1024, 4 /* DISPATCH_PROPERTYPUT */, _v,
			new int[] { -3 });
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public int getCacheSize()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		com.obtenex.comjni.Variant _vrv = invoke(1004 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		// Reads with getInt, whereas getAbsolutePosition and getCursorType use toInt. The choice
		// between them is fixed per property in this class.
		int rv = _vrv.getInt ();
		_vrv.release ();
		return rv;
	}

	@Override
	public void setCacheSize(int rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// Same put pattern as setAbsolutePosition but on dispatch id 1004.
		_v[0] = new com.obtenex.comjni.Variant (rhs, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1004 /* _dispid */, 1024, 4 /* DISPATCH_PROPERTYPUT */, _v,
			new int[] { -3 });
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public int getCursorType()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// Dispatch id 1005 is shared by this getter and setCursorType, which use call kinds 2 and
		// 4.
		com.obtenex.comjni.Variant _vrv = invoke(1005 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		int rv = _vrv.toInt ();
		_vrv.release ();
		return rv;
	}

	@Override
	public void setCursorType(int rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The int is wrapped with type code 3, as for every int argument in this class.
		_v[0] = new com.obtenex.comjni.Variant (rhs, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1005 /* _dispid */, 1024, 4 /* DISPATCH_PROPERTYPUT */, _v,
			new int[] { -3 });
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public boolean getEOF()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// Same shape as getBOF on dispatch id 1006. The COM boolean is converted and the Variant
		// released.
		com.obtenex.comjni.Variant _vrv = invoke(1006 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		boolean rv = _vrv.getBoolean ();
		_vrv.release ();
		return rv;
	}

	@Override
	public com.garrevex.handyman.wrapper.ADODB.Fields getFields()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// Dispatch id 0 is used here, not a 1000-range id. Changing it would read a different
		// member.
		com.obtenex.comjni.Variant _vrv = invoke(0 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		// As in getProperties, the pointer is detached and converted, here into a Fields wrapper
		// through FieldsJCW.
		com.garrevex.handyman.wrapper.ADODB.Fields rv = com.garrevex.handyman.wrapper.ADODB.jcw.FieldsJCW.convertComPtrToFields (_vrv.detachUnknownPtr(), true);
		_vrv.release ();
		return rv;
	}

	@Override
	public int getLockType()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// Dispatch id 1008 is paired with setLockType below, which writes through the same id.
		com.obtenex.comjni.Variant _vrv = invoke(1008 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		int rv = _vrv.toInt ();
		_vrv.release ();
		return rv;
	}

	@Override
	public void setLockType(int rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The value is wrapped, put and then released, with the result released only if present.
		_v[0] = new com.obtenex.comjni.Variant (rhs, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1008 /* _dispid */, 1024, 4 /* DISPATCH_PROPERTYPUT */, _v,
			new int[] { -3 });
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public int getMaxRecords()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		com.obtenex.comjni.Variant _vrv = invoke(1009 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		// Dispatch id 1009 is shared with setMaxRecords.
		int rv = _vrv.getInt ();
		_vrv.release ();
		return rv;
	}

	@Override
	public void setMaxRecords(int rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		_v[0] = new com.obtenex.comjni.Variant (rhs, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1009 /* _dispid */, 1024, 4 /* DISPATCH_PROPERTYPUT */, _v,
			new int[] { -3 });
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public int getRecordCount()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// The record count is read with getInt and has no matching setter in this class.
		com.obtenex.comjni.Variant _vrv = invoke(1010 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		int rv = _vrv.getInt ();
		_vrv.release ();
		return rv;
	}

	@Override
	public void setRefSource(com.obtenex.comjni.IDispatch rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// setRefSource and setSource below both write dispatch id 1011. This one passes an
		// IDispatch by reference with call kind 8.
		_v[0] = new com.obtenex.comjni.Variant (rhs, false);
		com.obtenex.comjni.Variant _vrv = invoke(1011 /* _dispid */, 1024, 8 /* DISPATCH_PROPERTYPUTREF */, _v,
			new int[] { -3 });
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void setSource(String rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The String is wrapped with type code 8, the code used for every String argument here. It
		// is released after the put.
		_v[0] = new com.obtenex.comjni.Variant (rhs, (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(1011 /* _dispid */, 1024, 4 /* DISPATCH_PROPERTYPUT */, _v,
			new int[] { -3 });
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public com.obtenex.comjni.Variant getSource()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// getSource returns the raw Variant because it may hold either form written by the two
		// setters. The caller must release it.
		com.obtenex.comjni.Variant _vrv = invoke(1011 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		return _vrv;
	}

	@Override
	public void addNew()
		throws com.obtenex.comjni.ComJniException
	{
		// One no-parameter marker fills every optional argument the caller omitted. With both
		// omitted, the server sees neither FieldList nor Values.
		com.obtenex.comjni.Variant _noParam = com.obtenex.comjni.Variant.createNoParam ();
		// Two slots, because the COM method takes two optional arguments. The sizes written as
		// sums of ones count those arguments.
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1];
		_v[0] = _noParam;
		_v[1] = _noParam;
		com.obtenex.comjni.Variant _vrv = invoke(1012 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void addNew(com.obtenex.comjni.Variant FieldList)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant _noParam = com.obtenex.comjni.Variant.createNoParam ();
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1];
		_v[0] = _noParam;
		// Because arguments are reversed, FieldList (the first parameter) goes in the last slot
		// and the omitted Values marker goes in slot 0.
		_v[1] = FieldList;
		com.obtenex.comjni.Variant _vrv = invoke(1012 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void addNew(com.obtenex.comjni.Variant FieldList, com.obtenex.comjni.Variant Values)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1];
		// Values at index 0 and FieldList at index 1. Swapping them would hand the server the
		// values as field names.
		_v[0] = Values;
		_v[1] = FieldList;
		// Both Variants belong to the caller, so nothing is released here except the result.
		com.obtenex.comjni.Variant _vrv = invoke(1012 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void cancelUpdate()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// A method call (kind 1) with no arguments. Any result is released and discarded.
		com.obtenex.comjni.Variant _vrv = invoke(1013 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void close()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// close sends only the method call. This wrapper's COM reference in the base class is not
		// released here.
		com.obtenex.comjni.Variant _vrv = invoke(1014 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void delete()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The parameterless overload supplies 1, labelled adAffectCurrent in the inline comment,
		// as the affect argument.
		_v[0] = new com.obtenex.comjni.Variant (1/*$Enum$AffectEnum.adAffectCurrent*/, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1015 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void delete(int AffectRecords)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The caller's AffectRecords value is wrapped and passed as the single argument.
		_v[0] = new com.obtenex.comjni.Variant (AffectRecords, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1015 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public com.obtenex.comjni.Variant getRows()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant _noParam = com.obtenex.comjni.Variant.createNoParam ();
		// Three slots in reverse parameter order: index 2 is Rows, index 1 is Start, index 0 is
		// Fields.
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1];
		_v[0] = _noParam;
		_v[1] = _noParam;
		// With no count given, -1 is sent as Rows. For example, getRows() sends [noParam, noParam,
		// -1].
		_v[2] = new com.obtenex.comjni.Variant (-1, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1016 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		_v[2].release ();
		// The array result is returned as a Variant the caller must release. Only the argument
		// Variants built here are released.
		return _vrv;
	}

	@Override
	public com.obtenex.comjni.Variant getRows(int Rows)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant _noParam = com.obtenex.comjni.Variant.createNoParam ();
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1];
		_v[0] = _noParam;
		_v[1] = _noParam;
		// getRows(10) sends [noParam, noParam, 10], so Start and Fields stay omitted.
		_v[2] = new com.obtenex.comjni.Variant (Rows, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1016 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		_v[2].release ();
		return _vrv;
	}

	@Override
	public com.obtenex.comjni.Variant getRows(int Rows, com.obtenex.comjni.Variant Start)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant _noParam = com.obtenex.comjni.Variant.createNoParam ();
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1];
		_v[0] = _noParam;
		// The caller's Start Variant fills index 1 and is not released below, so the caller keeps
		// it.
		_v[1] = Start;
		_v[2] = new com.obtenex.comjni.Variant (Rows, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1016 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		// Index 1 is skipped on purpose because it holds the caller's Start Variant.
		_v[2].release ();
		return _vrv;
	}

	@Override
	public com.obtenex.comjni.Variant getRows(int Rows, com.obtenex.comjni.Variant Start, com.obtenex.comjni.Variant Fields)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1];
		// Fields at index 0 and Start at index 1 both belong to the caller. Only the Rows Variant
		// at index 2 is created and released here.
		_v[0] = Fields;
		_v[1] = Start;
		_v[2] = new com.obtenex.comjni.Variant (Rows, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1016 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[2].release ();
		return _vrv;
	}

	@Override
	public void move(int NumRecords)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant _noParam = com.obtenex.comjni.Variant.createNoParam ();
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1];
		// Index 0 is the optional Start argument. With it omitted, the move is relative to
		// whatever start the server applies by default.
		_v[0] = _noParam;
		// NumRecords is the first parameter, so it sits in the last slot. For example, move(-3)
		// sends [noParam, -3].
		_v[1] = new com.obtenex.comjni.Variant (NumRecords, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1017 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void move(int NumRecords, com.obtenex.comjni.Variant Start)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1];
		// The caller's Start Variant goes in slot 0 and is left unreleased. Only the wrapped
		// NumRecords at index 1 is released.
		_v[0] = Start;
		_v[1] = new com.obtenex.comjni.Variant (NumRecords, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1017 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[1].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void moveNext()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// moveNext, movePrevious, moveFirst and moveLast differ only in dispatch ids 1018 to 1021.
		// Each passes no arguments.
		com.obtenex.comjni.Variant _vrv = invoke(1018 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void movePrevious()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		com.obtenex.comjni.Variant _vrv = invoke(1019 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void moveFirst()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		com.obtenex.comjni.Variant _vrv = invoke(1020 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void moveLast()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		com.obtenex.comjni.Variant _vrv = invoke(1021 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void open()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant _noParam = com.obtenex.comjni.Variant.createNoParam ();
		// Five slots in reverse order: 0 Options, 1 LockType, 2 CursorType, 3 ActiveConnection, 4
		// Source.
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1 + 1 + 1];
		// Each omitted int argument is sent as -1 rather than as a no-parameter marker. Only the
		// two Variant-typed slots use the marker.
		_v[0] = new com.obtenex.comjni.Variant (-1, (short)3, false);
		_v[1] = new com.obtenex.comjni.Variant (-1, (short)3, false);
		_v[2] = new com.obtenex.comjni.Variant (-1, (short)3, false);
		_v[3] = _noParam;
		_v[4] = _noParam;
		com.obtenex.comjni.Variant _vrv = invoke(1022 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		_v[2].release ();
		_v[3].release ();
		_v[4].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void open(com.obtenex.comjni.Variant Source)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant _noParam = com.obtenex.comjni.Variant.createNoParam ();
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1 + 1 + 1];
		_v[0] = new com.obtenex.comjni.Variant (-1, (short)3, false);
		_v[1] = new com.obtenex.comjni.Variant (-1, (short)3, false);
		_v[2] = new com.obtenex.comjni.Variant (-1, (short)3, false);
		_v[3] = _noParam;
		// Source, the first parameter, fills the last slot, and the connection slot keeps the
		// marker. The caller's Source is not released.
		_v[4] = Source;
		com.obtenex.comjni.Variant _vrv = invoke(1022 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		_v[2].release ();
		_v[3].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void open(com.obtenex.comjni.Variant Source, com.obtenex.comjni.Variant ActiveConnection)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1 + 1 + 1];
		_v[0] = new com.obtenex.comjni.Variant (-1, (short)3, false);
		_v[1] = new com.obtenex.comjni.Variant (-1, (short)3, false);
		_v[2] = new com.obtenex.comjni.Variant (-1, (short)3, false);
		// Both caller Variants are placed as given, so only the three int Variants at indexes 0 to
		// 2 are released.
		_v[3] = ActiveConnection;
		_v[4] = Source;
		com.obtenex.comjni.Variant _vrv = invoke(1022 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		_v[2].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void open(com.obtenex.comjni.Variant Source, com.obtenex.comjni.Variant ActiveConnection, int CursorType)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1 + 1 + 1];
		_v[0] = new com.obtenex.comjni.Variant (-1, (short)3, false);
		_v[1] = new com.obtenex.comjni.Variant (-1, (short)3, false);
		// CursorType replaces the -1 default at index 2. For example, open(src, conn, 2) sends
		// [-1, -1, 2, conn, src].
		_v[2] = new com.obtenex.comjni.Variant (CursorType, (short)3, false);
		_v[3] = ActiveConnection;
		_v[4] = Source;
		com.obtenex.comjni.Variant _vrv = invoke(1022 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		_v[2].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void open(com.obtenex.comjni.Variant Source, com.obtenex.comjni.Variant ActiveConnection, int CursorType, int LockType)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1 + 1 + 1];
		_v[0] = new com.obtenex.comjni.Variant (-1, (short)3, false);
		// LockType fills index 1 and CursorType index 2. Only Options keeps the -1 default.
		_v[1] = new com.obtenex.comjni.Variant (LockType, (short)3, false);
		_v[2] = new com.obtenex.comjni.Variant (CursorType, (short)3, false);
		_v[3] = ActiveConnection;
		_v[4] = Source;
		com.obtenex.comjni.Variant _vrv = invoke(1022 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		_v[2].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void open(com.obtenex.comjni.Variant Source, com.obtenex.comjni.Variant ActiveConnection, int CursorType, int LockType, int Options)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1 + 1 + 1];
		// Every argument is explicit: open(src, conn, 2, 3, 1) sends [1, 3, 2, conn, src].
		_v[0] = new com.obtenex.comjni.Variant (Options, (short)3, false);
		_v[1] = new com.obtenex.comjni.Variant (LockType, (short)3, false);
		_v[2] = new com.obtenex.comjni.Variant (CursorType, (short)3, false);
		_v[3] = ActiveConnection;
		_v[4] = Source;
		com.obtenex.comjni.Variant _vrv = invoke(1022 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		_v[2].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void requery()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The no-argument requery sends -1 as its single Options argument.
		_v[0] = new com.obtenex.comjni.Variant (-1, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1023 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void requery(int Options)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The caller's Options value is wrapped and released after the call.
		_v[0] = new com.obtenex.comjni.Variant (Options, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1023 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void _xResync()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// Uses dispatch id 1610809378, not a 1000-range id, and defaults the affect argument to 3,
		// labelled adAffectAll.
		_v[0] = new com.obtenex.comjni.Variant (3/*$Enum$AffectEnum.adAffectAll*/, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1610809378 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void _xResync(int AffectRecords)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// Same dispatch id as the no-argument form, with the caller's AffectRecords in place of
		// the default.
		_v[0] = new com.obtenex.comjni.Variant (AffectRecords, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1610809378 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void update()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant _noParam = com.obtenex.comjni.Variant.createNoParam ();
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1];
		// With both arguments omitted, the one marker fills the Values slot (0) and the Fields
		// slot (1).
		_v[0] = _noParam;
		_v[1] = _noParam;
		com.obtenex.comjni.Variant _vrv = invoke(1025 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void update(com.obtenex.comjni.Variant Fields)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant _noParam = com.obtenex.comjni.Variant.createNoParam ();
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1];
		_v[0] = _noParam;
		// Fields is the first parameter and so occupies index 1. Values at index 0 stays omitted.
		_v[1] = Fields;
		com.obtenex.comjni.Variant _vrv = invoke(1025 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void update(com.obtenex.comjni.Variant Fields, com.obtenex.comjni.Variant Values)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1];
		// Values first in the array and Fields second, mirroring the addNew(FieldList, Values)
		// layout on a different dispatch id.
		_v[0] = Values;
		_v[1] = Fields;
		com.obtenex.comjni.Variant _vrv = invoke(1025 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public int getAbsolutePage()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// Dispatch id 1047 is shared with setAbsolutePage, which writes through it with kind 4.
		com.obtenex.comjni.Variant _vrv = invoke(1047 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		int rv = _vrv.toInt ();
		_vrv.release ();
		return rv;
	}

	@Override
	public void setAbsolutePage(int rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		_v[0] = new com.obtenex.comjni.Variant (rhs, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1047 /* _dispid */, 1024, 4 /* DISPATCH_PROPERTYPUT */, _v,
			new int[] { -3 });
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public int getEditMode()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// Read-only here: dispatch id 1026 has a getter but no setter in this class.
		com.obtenex.comjni.Variant _vrv = invoke(1026 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		int rv = _vrv.toInt ();
		_vrv.release ();
		return rv;
	}

	@Override
	public com.obtenex.comjni.Variant getFilter()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// The filter comes back as a raw Variant because it is set from a caller Variant. The
		// caller releases the result.
		com.obtenex.comjni.Variant _vrv = invoke(1030 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		return _vrv;
	}

	@Override
	public void setFilter(com.obtenex.comjni.Variant rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The caller's Variant is passed as the new filter and left unreleased, like the other
		// Variant setters.
		_v[0] = rhs;
		com.obtenex.comjni.Variant _vrv = invoke(1030 /* _dispid */, 1024, 4 /* DISPATCH_PROPERTYPUT */, _v,
			new int[] { -3 });
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public int getPageCount()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// Page count is read-only through dispatch id 1050, while page size uses 1048 with both
		// get and put.
		com.obtenex.comjni.Variant _vrv = invoke(1050 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		int rv = _vrv.getInt ();
		_vrv.release ();
		return rv;
	}

	@Override
	public int getPageSize()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		com.obtenex.comjni.Variant _vrv = invoke(1048 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		// getInt extracts the page size. The result Variant is released before returning.
		int rv = _vrv.getInt ();
		_vrv.release ();
		return rv;
	}

	@Override
	public void setPageSize(int rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		_v[0] = new com.obtenex.comjni.Variant (rhs, (short)3, false);
		// The same dispatch id 1048 as the getter, with kind 4 and the named-argument array.
		com.obtenex.comjni.Variant _vrv = invoke(1048 /* _dispid */, 1024, 4 /* DISPATCH_PROPERTYPUT */, _v,
			new int[] { -3 });
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public String getSort()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		com.obtenex.comjni.Variant _vrv = invoke(1031 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		// getString extracts the Java String from the result before the Variant is released on the
		// next line. Reversing these two lines would read a released Variant.
		String rv = _vrv.getString ();
		_vrv.release ();
		return rv;
	}

	@Override
	public void setSort(String rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The sort String is wrapped with type code 8, and this Variant is released after the put.
		_v[0] = new com.obtenex.comjni.Variant (rhs, (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(1031 /* _dispid */, 1024, 4 /* DISPATCH_PROPERTYPUT */, _v,
			new int[] { -3 });
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public int getStatus()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		com.obtenex.comjni.Variant _vrv = invoke(1029 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		// Status (dispatch id 1029) and state (id 1054) are both read-only int properties here.
		int rv = _vrv.getInt ();
		_vrv.release ();
		return rv;
	}

	@Override
	public int getState()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		com.obtenex.comjni.Variant _vrv = invoke(1054 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		int rv = _vrv.getInt ();
		_vrv.release ();
		return rv;
	}

	@Override
	public com.garrevex.handyman.wrapper.ADODB.Recordset _xClone()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// Dispatch id 1610809392 is called as a method with no arguments, and the result carries
		// an interface pointer.
		com.obtenex.comjni.Variant _vrv = invoke(1610809392 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		// The detached pointer is turned into a Recordset through the static
		// convertComPtrToRecordset on the Recordset type, not into another Recordset21JCW.
		com.garrevex.handyman.wrapper.ADODB.Recordset rv = com.garrevex.handyman.wrapper.ADODB.Recordset.convertComPtrToRecordset (_vrv.detachUnknownPtr(), true);
		_vrv.release ();
		return rv;
	}

	@Override
	public void updateBatch()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// With no argument, the affect value defaults to 3, labelled adAffectAll.
		_v[0] = new com.obtenex.comjni.Variant (3/*$Enum$AffectEnum.adAffectAll*/, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1035 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void updateBatch(int AffectRecords)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// updateBatch and cancelBatch share this one-int argument shape on dispatch ids 1035 and
		// 1049.
		_v[0] = new com.obtenex.comjni.Variant (AffectRecords, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1035 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void cancelBatch()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// cancelBatch also defaults to 3, labelled adAffectAll, when no argument is given.
		_v[0] = new com.obtenex.comjni.Variant (3/*$Enum$AffectEnum.adAffectAll*/, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1049 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void cancelBatch(int AffectRecords)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		_v[0] = new com.obtenex.comjni.Variant (AffectRecords, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1049 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public int getCursorLocation()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// Dispatch id 1051 is read with toInt and written by setCursorLocation below.
		com.obtenex.comjni.Variant _vrv = invoke(1051 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		int rv = _vrv.toInt ();
		_vrv.release ();
		return rv;
	}

	@Override
	public void setCursorLocation(int rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		_v[0] = new com.obtenex.comjni.Variant (rhs, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1051 /* _dispid */, 1024, 4 /* DISPATCH_PROPERTYPUT */, _v,
			new int[] { -3 });
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public com.garrevex.handyman.wrapper.ADODB.Recordset nextRecordset()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The argument is a new Variant wrapping a no-parameter marker with true as its second
		// argument, the same form the overload below uses for a caller's Variant.
		_v[0] = new com.obtenex.comjni.Variant (com.obtenex.comjni.Variant.createNoParam (), true);
		com.obtenex.comjni.Variant _vrv = invoke(1052 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		com.garrevex.handyman.wrapper.ADODB.Recordset rv = com.garrevex.handyman.wrapper.ADODB.Recordset.convertComPtrToRecordset (_vrv.detachUnknownPtr(), true);
		_vrv.release ();
		return rv;
	}

	@Override
	public com.garrevex.handyman.wrapper.ADODB.Recordset nextRecordset(com.obtenex.comjni.Variant[] RecordsAffected)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// A null array sends a Variant built from a null NativeMemory with type code 12. A
		// non-null array must hold at least one element, because element 0 is read.
		_v[0] = (RecordsAffected == null) ? new com.obtenex.comjni.Variant ((com.obtenex.comjni.NativeMemory) null, (short)12) : new com.obtenex.comjni.Variant (RecordsAffected [0], true);
		com.obtenex.comjni.Variant _vrv = invoke(1052 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		// After the call, the value the server wrote through the argument is copied back into
		// RecordsAffected[0]. This must happen before the argument is released on the next line.
		if (RecordsAffected != null) RecordsAffected [0] = _v[0].getVariant ();
		_v[0].release ();
		// The next recordset's pointer is detached and converted to a Recordset, as in _xClone.
		com.garrevex.handyman.wrapper.ADODB.Recordset rv = com.garrevex.handyman.wrapper.ADODB.Recordset.convertComPtrToRecordset (_vrv.detachUnknownPtr(), true);
		_vrv.release ();
		return rv;
	}

	@Override
	public boolean supports(int CursorOptions)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// CursorOptions is the single argument to method id 1036.
		_v[0] = new com.obtenex.comjni.Variant (CursorOptions, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1036 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		// The argument is released before the boolean is read, because only the result Variant is
		// still needed.
		boolean rv = _vrv.getBoolean ();
		_vrv.release ();
		return rv;
	}

	@Override
	public com.obtenex.comjni.Variant getCollect(com.obtenex.comjni.Variant Index)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The caller's Index selects the item. It is passed as is and not released.
		_v[0] = Index;
		// Dispatch id -8 with kind 2 passes the index as an argument to a property get. The
		// Variant result is returned for the caller to release.
		com.obtenex.comjni.Variant _vrv = invoke(-8 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		return _vrv;
	}

	@Override
	public void setCollect(com.obtenex.comjni.Variant Index, com.obtenex.comjni.Variant rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1];
		// For an indexed put, the value goes at index 0 and the Index at index 1. Swapping them
		// would write the index as the value.
		_v[0] = rhs;
		_v[1] = Index;
		com.obtenex.comjni.Variant _vrv = invoke(-8 /* _dispid */, 1024, 4 /* DISPATCH_PROPERTYPUT */, _v,
			new int[] { -3 });
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public int getMarshalOptions()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// Dispatch id 1053 is shared with setMarshalOptions, which writes through it with kind 4.
		com.obtenex.comjni.Variant _vrv = invoke(1053 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		int rv = _vrv.toInt ();
		_vrv.release ();
		return rv;
	}

	@Override
	public void setMarshalOptions(int rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		_v[0] = new com.obtenex.comjni.Variant (rhs, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1053 /* _dispid */, 1024, 4 /* DISPATCH_PROPERTYPUT */, _v,
			new int[] { -3 });
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void find(String Criteria)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant _noParam = com.obtenex.comjni.Variant.createNoParam ();
		// Four slots in reverse order: 0 Start, 1 SearchDirection, 2 SkipRecords, 3 Criteria.
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1 + 1];
		_v[0] = _noParam;
		// Defaults used when omitted: direction 1 and skip 0, so find("x") sends [noParam, 1, 0,
		// "x"].
		_v[1] = new com.obtenex.comjni.Variant (1, (short)3, false);
		_v[2] = new com.obtenex.comjni.Variant (0, (short)3, false);
		_v[3] = new com.obtenex.comjni.Variant (Criteria, (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(1058 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		_v[2].release ();
		_v[3].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void find(String Criteria, int SkipRecords)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant _noParam = com.obtenex.comjni.Variant.createNoParam ();
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1 + 1];
		_v[0] = _noParam;
		_v[1] = new com.obtenex.comjni.Variant (1, (short)3, false);
		// Only SkipRecords changes from the single-argument form. The direction stays 1.
		_v[2] = new com.obtenex.comjni.Variant (SkipRecords, (short)3, false);
		_v[3] = new com.obtenex.comjni.Variant (Criteria, (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(1058 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		_v[2].release ();
		_v[3].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void find(String Criteria, int SkipRecords, int SearchDirection)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant _noParam = com.obtenex.comjni.Variant.createNoParam ();
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1 + 1];
		_v[0] = _noParam;
		// An explicit SearchDirection replaces the default 1 at index 1.
		_v[1] = new com.obtenex.comjni.Variant (SearchDirection, (short)3, false);
		_v[2] = new com.obtenex.comjni.Variant (SkipRecords, (short)3, false);
		_v[3] = new com.obtenex.comjni.Variant (Criteria, (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(1058 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		_v[2].release ();
		_v[3].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void find(String Criteria, int SkipRecords, int SearchDirection, com.obtenex.comjni.Variant Start)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1 + 1];
		// The caller's Start Variant fills slot 0 and is not released. The release list below
		// therefore starts at index 1.
		_v[0] = Start;
		_v[1] = new com.obtenex.comjni.Variant (SearchDirection, (short)3, false);
		_v[2] = new com.obtenex.comjni.Variant (SkipRecords, (short)3, false);
		_v[3] = new com.obtenex.comjni.Variant (Criteria, (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(1058 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[1].release ();
		_v[2].release ();
		_v[3].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void cancel()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// cancel passes no arguments to dispatch id 1055 and discards any result.
		com.obtenex.comjni.Variant _vrv = invoke(1055 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public com.obtenex.comjni.IUnknown getDataSource()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		com.obtenex.comjni.Variant _vrv = invoke(1056 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		// The data source pointer is detached and wrapped as a plain IUnknown through IUnknownJCW.
		com.obtenex.comjni.IUnknown rv = com.obtenex.comjni.jcw.IUnknownJCW.convertComPtrToIUnknown (_vrv.detachUnknownPtr(), true);
		_vrv.release ();
		return rv;
	}

	@Override
	public void setRefDataSource(com.obtenex.comjni.IUnknown rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The IUnknown is wrapped in a Variant built here and assigned by reference with kind 8,
		// then that Variant is released.
		_v[0] = new com.obtenex.comjni.Variant (rhs, false);
		com.obtenex.comjni.Variant _vrv = invoke(1056 /* _dispid */, 1024, 8 /* DISPATCH_PROPERTYPUTREF */, _v,
			new int[] { -3 });
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void _xSave()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1];
		// Two slots in reverse order: index 0 is PersistFormat, defaulting to 0, and index 1 is
		// FileName, defaulting to an empty string.
		_v[0] = new com.obtenex.comjni.Variant (0, (short)3, false);
		_v[1] = new com.obtenex.comjni.Variant ("", (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(1610874883 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void _xSave(String FileName)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1];
		_v[0] = new com.obtenex.comjni.Variant (0, (short)3, false);
		// The caller's FileName replaces the default empty string. The format stays 0.
		_v[1] = new com.obtenex.comjni.Variant (FileName, (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(1610874883 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void _xSave(String FileName, int PersistFormat)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1];
		// An explicit PersistFormat replaces the 0 at index 0.
		_v[0] = new com.obtenex.comjni.Variant (PersistFormat, (short)3, false);
		_v[1] = new com.obtenex.comjni.Variant (FileName, (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(1610874883 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public com.obtenex.comjni.IDispatch getActiveCommand()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		com.obtenex.comjni.Variant _vrv = invoke(1061 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		// The command is returned as an IDispatch wrapper built from the detached pointer.
		com.obtenex.comjni.IDispatch rv = com.obtenex.comjni.jcw.IDispatchJCW.convertComPtrToIDispatch (_vrv.detachUnknownPtr(), true);
		_vrv.release ();
		return rv;
	}

	@Override
	public void setStayInSync(boolean rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// A boolean Variant is created without a type code, unlike the int and String wrappers.
		_v[0] = new com.obtenex.comjni.Variant (rhs, false);
		com.obtenex.comjni.Variant _vrv = invoke(1063 /* _dispid */, 1024, 4 /* DISPATCH_PROPERTYPUT */, _v,
			new int[] { -3 });
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public boolean getStayInSync()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		com.obtenex.comjni.Variant _vrv = invoke(1063 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		// Dispatch id 1063 backs both setStayInSync and this getter.
		boolean rv = _vrv.getBoolean ();
		_vrv.release ();
		return rv;
	}

	@Override
	public String getString()
		throws com.obtenex.comjni.ComJniException
	{
		// Five slots in reverse order: 0 NullExpr, 1 RowDelimeter, 2 ColumnDelimeter, 3 NumRows, 4
		// StringFormat.
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1 + 1 + 1];
		// Omitted string arguments are sent as empty strings, not as no-parameter markers.
		_v[0] = new com.obtenex.comjni.Variant ("", (short)8, false);
		_v[1] = new com.obtenex.comjni.Variant ("", (short)8, false);
		_v[2] = new com.obtenex.comjni.Variant ("", (short)8, false);
		// Defaults: NumRows -1 and StringFormat 2. So getString() sends ["", "", "", -1, 2].
		_v[3] = new com.obtenex.comjni.Variant (-1, (short)3, false);
		_v[4] = new com.obtenex.comjni.Variant (2, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1062 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		_v[2].release ();
		_v[3].release ();
		_v[4].release ();
		// The arguments are already released, and the String is extracted before the result is
		// freed.
		String rv = _vrv.getString ();
		_vrv.release ();
		return rv;
	}

	@Override
	public String getString(int StringFormat)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1 + 1 + 1];
		_v[0] = new com.obtenex.comjni.Variant ("", (short)8, false);
		_v[1] = new com.obtenex.comjni.Variant ("", (short)8, false);
		_v[2] = new com.obtenex.comjni.Variant ("", (short)8, false);
		_v[3] = new com.obtenex.comjni.Variant (-1, (short)3, false);
		// Only StringFormat is taken from the caller. getString(5) sends ["", "", "", -1, 5].
		_v[4] = new com.obtenex.comjni.Variant (StringFormat, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1062 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		_v[2].release ();
		_v[3].release ();
		_v[4].release ();
		String rv = _vrv.getString ();
		_vrv.release ();
		return rv;
	}

	@Override
	public String getString(int StringFormat, int NumRows)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1 + 1 + 1];
		_v[0] = new com.obtenex.comjni.Variant ("", (short)8, false);
		_v[1] = new com.obtenex.comjni.Variant ("", (short)8, false);
		_v[2] = new com.obtenex.comjni.Variant ("", (short)8, false);
		// NumRows replaces -1 at index 3, so getString(2, 10) sends ["", "", "", 10, 2].
		_v[3] = new com.obtenex.comjni.Variant (NumRows, (short)3, false);
		_v[4] = new com.obtenex.comjni.Variant (StringFormat, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1062 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		_v[2].release ();
		_v[3].release ();
		_v[4].release ();
		String rv = _vrv.getString ();
		_vrv.release ();
		return rv;
	}

	@Override
	public String getString(int StringFormat, int NumRows, String ColumnDelimeter)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1 + 1 + 1];
		_v[0] = new com.obtenex.comjni.Variant ("", (short)8, false);
		_v[1] = new com.obtenex.comjni.Variant ("", (short)8, false);
		// The column delimiter fills index 2. The row delimiter and null expression stay empty
		// strings.
		_v[2] = new com.obtenex.comjni.Variant (ColumnDelimeter, (short)8, false);
		_v[3] = new com.obtenex.comjni.Variant (NumRows, (short)3, false);
		_v[4] = new com.obtenex.comjni.Variant (StringFormat, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1062 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		_v[2].release ();
		_v[3].release ();
		_v[4].release ();
		String rv = _vrv.getString ();
		_vrv.release ();
		return rv;
	}

	@Override
	public String getString(int StringFormat, int NumRows, String ColumnDelimeter, String RowDelimeter)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1 + 1 + 1];
		_v[0] = new com.obtenex.comjni.Variant ("", (short)8, false);
		// RowDelimeter fills index 1, leaving only NullExpr at its empty-string default.
		_v[1] = new com.obtenex.comjni.Variant (RowDelimeter, (short)8, false);
		_v[2] = new com.obtenex.comjni.Variant (ColumnDelimeter, (short)8, false);
		_v[3] = new com.obtenex.comjni.Variant (NumRows, (short)3, false);
		_v[4] = new com.obtenex.comjni.Variant (StringFormat, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1062 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		_v[2].release ();
		_v[3].release ();
		_v[4].release ();
		String rv = _vrv.getString ();
		_vrv.release ();
		return rv;
	}

	@Override
	public String getString(int StringFormat, int NumRows, String ColumnDelimeter, String RowDelimeter, String NullExpr)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1 + 1 + 1 + 1];
		// All five arguments are explicit. Each is wrapped here and released after the call.
		_v[0] = new com.obtenex.comjni.Variant (NullExpr, (short)8, false);
		_v[1] = new com.obtenex.comjni.Variant (RowDelimeter, (short)8, false);
		_v[2] = new com.obtenex.comjni.Variant (ColumnDelimeter, (short)8, false);
		_v[3] = new com.obtenex.comjni.Variant (NumRows, (short)3, false);
		_v[4] = new com.obtenex.comjni.Variant (StringFormat, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1062 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		_v[2].release ();
		_v[3].release ();
		_v[4].release ();
		String rv = _vrv.getString ();
		_vrv.release ();
		return rv;
	}

	@Override
	public String getDataMember()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		// Dispatch id 1064 is shared by this String getter and setDataMember below.
		com.obtenex.comjni.Variant _vrv = invoke(1064 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		String rv = _vrv.getString ();
		_vrv.release ();
		return rv;
	}

	@Override
	public void setDataMember(String rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The String is wrapped, put and released, with the result released only if present.
		_v[0] = new com.obtenex.comjni.Variant (rhs, (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(1064 /* _dispid */, 1024, 4 /* DISPATCH_PROPERTYPUT */, _v,
			new int[] { -3 });
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public int compareBookmarks(com.obtenex.comjni.Variant Bookmark1, com.obtenex.comjni.Variant Bookmark2)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1];
		// Bookmark2 goes at index 0 and Bookmark1 at index 1. Swapping them would reverse the
		// comparison the server reports.
		_v[0] = Bookmark2;
		_v[1] = Bookmark1;
		com.obtenex.comjni.Variant _vrv = invoke(1065 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		// The int result is read with toInt. Both bookmark Variants remain the caller's.
		int rv = _vrv.toInt ();
		_vrv.release ();
		return rv;
	}

	@Override
	public com.garrevex.handyman.wrapper.ADODB.Recordset clone_()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The no-argument form sends -1 as the LockType argument.
		_v[0] = new com.obtenex.comjni.Variant (-1, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1034 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		// The returned pointer becomes a new Recordset through convertComPtrToRecordset, separate
		// from this wrapper.
		com.garrevex.handyman.wrapper.ADODB.Recordset rv = com.garrevex.handyman.wrapper.ADODB.Recordset.convertComPtrToRecordset (_vrv.detachUnknownPtr(), true);
		_vrv.release ();
		return rv;
	}

	@Override
	public com.garrevex.handyman.wrapper.ADODB.Recordset clone_(int LockType)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The caller's LockType replaces the -1 default.
		_v[0] = new com.obtenex.comjni.Variant (LockType, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1034 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		com.garrevex.handyman.wrapper.ADODB.Recordset rv = com.garrevex.handyman.wrapper.ADODB.Recordset.convertComPtrToRecordset (_vrv.detachUnknownPtr(), true);
		_vrv.release ();
		return rv;
	}

	@Override
	public void resync()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1];
		// Both defaults come from the inline comments: ResyncValues 2 at index 0 and AffectRecords
		// 3 at index 1, which is the reverse of the parameter order.
		_v[0] = new com.obtenex.comjni.Variant (2/*$Enum$ResyncEnum.adResyncAllValues*/, (short)3, false);
		_v[1] = new com.obtenex.comjni.Variant (3/*$Enum$AffectEnum.adAffectAll*/, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1024 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void resync(int AffectRecords)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1];
		_v[0] = new com.obtenex.comjni.Variant (2/*$Enum$ResyncEnum.adResyncAllValues*/, (short)3, false);
		// AffectRecords, the first parameter, fills index 1. ResyncValues keeps its default of 2.
		_v[1] = new com.obtenex.comjni.Variant (AffectRecords, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1024 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void resync(int AffectRecords, int ResyncValues)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1];
		// Both are explicit: resync(1, 2) sends [2, 1].
		_v[0] = new com.obtenex.comjni.Variant (ResyncValues, (short)3, false);
		_v[1] = new com.obtenex.comjni.Variant (AffectRecords, (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(1024 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		_v[1].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void seek(com.obtenex.comjni.Variant KeyValues)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1];
		// Without a SeekOption, 1 is sent at index 0. KeyValues, the first parameter, sits at
		// index 1.
		_v[0] = new com.obtenex.comjni.Variant (1, (short)3, false);
		// The caller's KeyValues Variant is passed as is and never released here.
		_v[1] = KeyValues;
		com.obtenex.comjni.Variant _vrv = invoke(1066 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void seek(com.obtenex.comjni.Variant KeyValues, int SeekOption)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1 + 1];
		// An explicit SeekOption replaces the default 1 at index 0.
		_v[0] = new com.obtenex.comjni.Variant (SeekOption, (short)3, false);
		_v[1] = KeyValues;
		com.obtenex.comjni.Variant _vrv = invoke(1066 /* _dispid */, 1024, 1 /* DISPATCH_METHOD */, _v, null);
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public void setIndex(String rhs)
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [1];
		// The index name is wrapped as a String and put through dispatch id 1067, the same id
		// getIndex reads.
		_v[0] = new com.obtenex.comjni.Variant (rhs, (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(1067 /* _dispid */, 1024, 4 /* DISPATCH_PROPERTYPUT */, _v,
			new int[] { -3 });
		_v[0].release ();
		if(_vrv != null) _vrv.release ();
		return;
	}

	@Override
	public String getIndex()
		throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant [0];
		com.obtenex.comjni.Variant _vrv = invoke(1067 /* _dispid */, 1024, 2 /* DISPATCH_PROPERTYGET */, _v, null);
		// The String is extracted before the result Variant is released.
		String rv = _vrv.getString ();
		_vrv.release ();
		return rv;
	}


}
