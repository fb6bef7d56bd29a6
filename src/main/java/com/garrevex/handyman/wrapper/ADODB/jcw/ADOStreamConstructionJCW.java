/*
 * Wraps a COM pointer or IUnknown as an ADOStreamConstruction on top of IDispatchJCW and exposes
 * the underlying stream as a get/set pair. The static factories return null for a zero pointer or
 * a null unknown; otherwise they choose a protected constructor that passes the pointer, an IID
 * and the ownership flags to IDispatchJCW. Both accessors call vtblCall with
 * ADOStreamConstruction.IID, the getter on slot 28 and the setter on slot 32, and release their
 * variants afterwards.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.comjni.jcw.IUnknownJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.ADOStreamConstruction;

public class ADOStreamConstructionJCW extends IDispatchJCW implements ADOStreamConstruction, IDispatch
{
	public static ADOStreamConstruction getADOStreamConstructionFromComPtr (int comPtr, boolean bAddRef)	throws ComJniException
	{
		return (comPtr == 0 ? null : new ADOStreamConstructionJCW (comPtr, bAddRef));
	}
	
	public static ADOStreamConstruction getADOStreamConstructionFromComPtr (int comPtr)	throws ComJniException
	{
		return (comPtr == 0 ? null : new ADOStreamConstructionJCW (comPtr));
	}
	
	public static ADOStreamConstruction getADOStreamConstructionFromUnknown (IUnknown unk)	throws ComJniException
	{
		return (unk == null ? null : new ADOStreamConstructionJCW (unk));
	}
	
	/**
	 * True only selects the constructor that supplies ADOStreamConstruction.IID, and releaseComPtr
	 * is passed on to the superclass unchanged.
	 */
	public static ADOStreamConstruction convertComPtrToADOStreamConstruction (int comPtr, boolean releaseComPtr)	throws ComJniException
	{
		return (comPtr == 0 ? null : new ADOStreamConstructionJCW (comPtr, true, releaseComPtr));
	}
	
	protected ADOStreamConstructionJCW (int comPtr, boolean bAddRef) throws ComJniException
	{
		super (comPtr, bAddRef);
	}
	
	protected ADOStreamConstructionJCW (int comPtr) throws ComJniException
	{
		super (comPtr, ADOStreamConstruction.IID);
	}
	
	protected ADOStreamConstructionJCW (int comPtr, Guid guid) throws ComJniException
	{
		super (comPtr, guid);
	}

	protected ADOStreamConstructionJCW (IUnknown unk) throws ComJniException
	{
		super (unk, ADOStreamConstruction.IID);
	}

	protected ADOStreamConstructionJCW (IUnknown unk, Guid guid) throws ComJniException
	{
		super (unk, guid);
	}

	@SuppressWarnings("unused") // just for changing method signature
	protected ADOStreamConstructionJCW (int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException
	{
		super (comPtr, ADOStreamConstruction.IID, releaseComPtr);
	}

	protected ADOStreamConstructionJCW (int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException
	{
		super (comPtr, iid, releaseComPtr);
	}

	
	/**
	 * The out variant is built with true. After the call its unknown pointer is detached and
	 * wrapped with bAddRef false before the release loop, so the returned wrapper keeps the stream
	 * reference.
	 */
	public IUnknown getStream() throws ComJniException
	{
		IUnknown rv = (IUnknown)null;
		Variant[] variants = new Variant[] { new Variant (rv, true) };
		
		vtblCall (28, variants, ADOStreamConstruction.IID);
		rv = IUnknownJCW.getIUnknownFromComPtr (variants[0].detachUnknownPtr(), false);

		for (int i=0; i < variants.length; i++)
			variants[i].release();

		return rv;
	}
	
	/**
	 * The stream goes in a variant built with false on slot 32, four above the getter's slot. The
	 * variant is released after the call.
	 */
	public void setStream(IUnknown ppStm) throws ComJniException
	{
		Variant[] variants = new Variant[] { new Variant (ppStm, false) };
		
		vtblCall (32, variants, ADOStreamConstruction.IID);
		
		for (int i=0; i < variants.length; i++)
			variants[i].release();
	}
	
}
