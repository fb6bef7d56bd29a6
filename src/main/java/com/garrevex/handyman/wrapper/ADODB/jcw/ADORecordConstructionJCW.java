/*
 * Wraps a COM pointer or IUnknown as an ADORecordConstruction on top of IDispatchJCW and exposes
 * the underlying row. The factories return null for a zero pointer or a null unknown, and the
 * constructors forward the pointer, an IID and the ownership flags to IDispatchJCW. The accessors
 * call vtblCall on slots 28, 32 and 36 with ADORecordConstruction.IID. These values start higher
 * than the 12 used by the IUnknownJCW-based wrappers in this package.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.comjni.jcw.IUnknownJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.ADORecordConstruction;

public class ADORecordConstructionJCW extends IDispatchJCW implements ADORecordConstruction, IDispatch
{
	public static ADORecordConstruction getADORecordConstructionFromComPtr (int comPtr, boolean bAddRef)	throws ComJniException
	{
		return (comPtr == 0 ? null : new ADORecordConstructionJCW (comPtr, bAddRef));
	}
	
	public static ADORecordConstruction getADORecordConstructionFromComPtr (int comPtr)	throws ComJniException
	{
		return (comPtr == 0 ? null : new ADORecordConstructionJCW (comPtr));
	}
	
	public static ADORecordConstruction getADORecordConstructionFromUnknown (IUnknown unk)	throws ComJniException
	{
		return (unk == null ? null : new ADORecordConstructionJCW (unk));
	}
	
	/**
	 * The literal true picks the constructor that fixes the IID to ADORecordConstruction.IID, and
	 * releaseComPtr is handed to IDispatchJCW.
	 */
	public static ADORecordConstruction convertComPtrToADORecordConstruction (int comPtr, boolean releaseComPtr)	throws ComJniException
	{
		return (comPtr == 0 ? null : new ADORecordConstructionJCW (comPtr, true, releaseComPtr));
	}
	
	protected ADORecordConstructionJCW (int comPtr, boolean bAddRef) throws ComJniException
	{
		super (comPtr, bAddRef);
	}
	
	protected ADORecordConstructionJCW (int comPtr) throws ComJniException
	{
		super (comPtr, ADORecordConstruction.IID);
	}
	
	protected ADORecordConstructionJCW (int comPtr, Guid guid) throws ComJniException
	{
		super (comPtr, guid);
	}

	protected ADORecordConstructionJCW (IUnknown unk) throws ComJniException
	{
		super (unk, ADORecordConstruction.IID);
	}

	protected ADORecordConstructionJCW (IUnknown unk, Guid guid) throws ComJniException
	{
		super (unk, guid);
	}

	@SuppressWarnings("unused") // just for changing method signature
	protected ADORecordConstructionJCW (int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException
	{
		super (comPtr, ADORecordConstruction.IID, releaseComPtr);
	}

	protected ADORecordConstructionJCW (int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException
	{
		super (comPtr, iid, releaseComPtr);
	}

	
	/**
	 * The out variant is built with true, and after the call on slot 28 its pointer is detached.
	 * That pointer is wrapped through IUnknownJCW with bAddRef false before the release loop, so
	 * the wrapper owns the returned reference.
	 */
	public IUnknown getRow() throws ComJniException
	{
		IUnknown rv = (IUnknown)null;
		Variant[] variants = new Variant[] { new Variant (rv, true) };
		
		vtblCall (28, variants, ADORecordConstruction.IID);
		rv = IUnknownJCW.getIUnknownFromComPtr (variants[0].detachUnknownPtr(), false);

		for (int i=0; i < variants.length; i++)
			variants[i].release();

		return rv;
	}

	/**
	 * Slot 32 follows the getter's 28. The row goes in a variant built with false, which is
	 * released after vtblCall.
	 */
	public void setRow(IUnknown ppRow) throws ComJniException
	{
		Variant[] variants = new Variant[] { new Variant (ppRow, false) };
		
		vtblCall (32, variants, ADORecordConstruction.IID);
		
		for (int i=0; i < variants.length; i++)
			variants[i].release();
	}
	
	/**
	 * Write-only: no getter for the parent row exists here. Slot 36 is used with the same
	 * single-variant pattern as setRow.
	 */
	public void setParentRow(IUnknown rhs) throws ComJniException
	{
		Variant[] variants = new Variant[] { new Variant (rhs, false) };
		
		vtblCall (36, variants, ADORecordConstruction.IID);
		
		for (int i=0; i < variants.length; i++)
			variants[i].release();
	}
}
