/*
 * Wraps a COM pointer or IUnknown as an ADOConnectionConstruction15 and gives access to its data
 * source object and session. The factories return null for a zero pointer or a null unknown, and
 * the constructors forward the pointer, an IID and the ownership flags to IUnknownJCW. The two
 * getters read one pointer each from slots 12 and 16. wrapDSOandSession sends both objects in a
 * single call on slot 20. ADOConnectionConstructionJCW extends this class and inherits all three
 * methods.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IUnknownJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.ADOConnectionConstruction15;

public class ADOConnectionConstruction15JCW extends IUnknownJCW implements ADOConnectionConstruction15, IUnknown
{
	/**
	 * Passes bAddRef through with no IID. The one-argument overload instead supplies
	 * ADOConnectionConstruction15.IID.
	 */
	public static ADOConnectionConstruction15 getADOConnectionConstruction15FromComPtr (int comPtr, boolean bAddRef)	throws ComJniException
	{
		return (comPtr == 0 ? null : new ADOConnectionConstruction15JCW (comPtr, bAddRef));
	}
	
	public static ADOConnectionConstruction15 getADOConnectionConstruction15FromComPtr (int comPtr)	throws ComJniException
	{
		return (comPtr == 0 ? null : new ADOConnectionConstruction15JCW (comPtr));
	}
	
	public static ADOConnectionConstruction15 getADOConnectionConstruction15FromUnknown (IUnknown unk)	throws ComJniException
	{
		return (unk == null ? null : new ADOConnectionConstruction15JCW (unk));
	}
	
	/**
	 * True selects the (int, boolean, boolean) constructor, which fixes the IID to
	 * ADOConnectionConstruction15.IID and forwards releaseComPtr.
	 */
	public static ADOConnectionConstruction15 convertComPtrToADOConnectionConstruction15 (int comPtr, boolean releaseComPtr)	throws ComJniException
	{
		return (comPtr == 0 ? null : new ADOConnectionConstruction15JCW (comPtr, true, releaseComPtr));
	}
	
	protected ADOConnectionConstruction15JCW (int comPtr, boolean bAddRef) throws ComJniException
	{
		super (comPtr, bAddRef);
	}
	
	protected ADOConnectionConstruction15JCW (int comPtr) throws ComJniException
	{
		super (comPtr, ADOConnectionConstruction15.IID);
	}
	
	protected ADOConnectionConstruction15JCW (int comPtr, Guid guid) throws ComJniException
	{
		super (comPtr, guid);
	}

	protected ADOConnectionConstruction15JCW (IUnknown unk) throws ComJniException
	{
		super (unk, ADOConnectionConstruction15.IID);
	}

	protected ADOConnectionConstruction15JCW (IUnknown unk, Guid guid) throws ComJniException
	{
		super (unk, guid);
	}

	@SuppressWarnings("unused") // just for changing method signature
	protected ADOConnectionConstruction15JCW (int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException
	{
		super (comPtr, ADOConnectionConstruction15.IID, releaseComPtr);
	}

	protected ADOConnectionConstruction15JCW (int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException
	{
		super (comPtr, iid, releaseComPtr);
	}

	
	/**
	 * The out variant is built with true and read after vtblCall by detaching its unknown pointer.
	 * The pointer is wrapped with bAddRef false before the variants are released, so the result
	 * survives the release loop.
	 */
	public IUnknown getDSO() throws ComJniException
	{
		IUnknown rv = (IUnknown)null;
		Variant[] variants = new Variant[] { new Variant (rv, true) };
		
		vtblCall (12, variants, ADOConnectionConstruction15.IID);
		rv = getIUnknownFromComPtr (variants[0].detachUnknownPtr(), false);

		for (int i=0; i < variants.length; i++)
			variants[i].release();

		return rv;
	}

	/**
	 * Follows the same steps as getDSO, but on slot 16, so the two getters differ only in that
	 * value.
	 */
	public IUnknown getSession() throws ComJniException
	{
		IUnknown rv = (IUnknown)null;
		Variant[] variants = new Variant[] { new Variant (rv, true) };
		
		vtblCall (16, variants, ADOConnectionConstruction15.IID);

		rv = getIUnknownFromComPtr (variants[0].detachUnknownPtr(), false);

		for (int i=0; i < variants.length; i++)
			variants[i].release();

		return rv;
	}

	/**
	 * Both arguments travel in one array in the order DSO then session, and this order must not be
	 * swapped. Each variant is built with false and released after the call.
	 */
	public void wrapDSOandSession(IUnknown pDSO, IUnknown pSession) throws ComJniException
	{
		Variant[] variants = new Variant[] { new Variant (pDSO, false), new Variant (pSession, false) };
		
		vtblCall (20, variants, ADOConnectionConstruction15.IID);
		
		for (int i=0; i < variants.length; i++)
			variants[i].release();
	}
}
