/*
 * Wraps a COM pointer or IUnknown as an ADORecordsetConstruction on top of IDispatchJCW, exposing
 * three get/set pairs: rowset, chapter and row position. The factories return null for a zero
 * pointer or a null unknown, and the constructors forward the pointer, an IID and the ownership
 * flags to IDispatchJCW. Each pair uses adjacent slots: 28/32, 36/40 and 44/48. Every accessor
 * builds a Variant array, calls vtblCall with ADORecordsetConstruction.IID and releases the array
 * afterwards. The chapter is an int carried as a four-byte integer variant, and the other two
 * values are unknown pointers.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.comjni.jcw.IUnknownJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.ADORecordsetConstruction;

public class ADORecordsetConstructionJCW extends IDispatchJCW implements ADORecordsetConstruction, IDispatch
{
	public static ADORecordsetConstruction getADORecordsetConstructionFromComPtr (int comPtr, boolean bAddRef)	throws ComJniException
	{
		return (comPtr == 0 ? null : new ADORecordsetConstructionJCW (comPtr, bAddRef));
	}
	
	public static ADORecordsetConstruction getADORecordsetConstructionFromComPtr (int comPtr)	throws ComJniException
	{
		return (comPtr == 0 ? null : new ADORecordsetConstructionJCW (comPtr));
	}
	
	public static ADORecordsetConstruction getADORecordsetConstructionFromUnknown (IUnknown unk)	throws ComJniException
	{
		return (unk == null ? null : new ADORecordsetConstructionJCW (unk));
	}
	
	public static ADORecordsetConstruction convertComPtrToADORecordsetConstruction (int comPtr, boolean releaseComPtr)	throws ComJniException
	{
		return (comPtr == 0 ? null : new ADORecordsetConstructionJCW (comPtr, true, releaseComPtr));
	}
	
	protected ADORecordsetConstructionJCW (int comPtr, boolean bAddRef) throws ComJniException
	{
		super (comPtr, bAddRef);
	}
	
	protected ADORecordsetConstructionJCW (int comPtr) throws ComJniException
	{
		super (comPtr, ADORecordsetConstruction.IID);
	}
	
	protected ADORecordsetConstructionJCW (int comPtr, Guid guid) throws ComJniException
	{
		super (comPtr, guid);
	}

	protected ADORecordsetConstructionJCW (IUnknown unk) throws ComJniException
	{
		super (unk, ADORecordsetConstruction.IID);
	}

	protected ADORecordsetConstructionJCW (IUnknown unk, Guid guid) throws ComJniException
	{
		super (unk, guid);
	}

	@SuppressWarnings("unused") // just for changing method signature
	protected ADORecordsetConstructionJCW (int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException
	{
		super (comPtr, ADORecordsetConstruction.IID, releaseComPtr);
	}

	protected ADORecordsetConstructionJCW (int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException
	{
		super (comPtr, iid, releaseComPtr);
	}

	
	/**
	 * The out variant is built with true. After the call on slot 28 its pointer is detached and
	 * wrapped with bAddRef false, so the release loop does not drop the returned rowset.
	 */
	public IUnknown getRowset() throws ComJniException
	{
		IUnknown rv = (IUnknown)null;
		Variant[] variants = new Variant[] { new Variant (rv, true) };
		
		vtblCall (28, variants, ADORecordsetConstruction.IID);
		rv = IUnknownJCW.getIUnknownFromComPtr (variants[0].detachUnknownPtr(), false);

		for (int i=0; i < variants.length; i++)
			variants[i].release();

		return rv;
	}

	/**
	 * Slot 32 pairs with getRowset's 28. The rowset goes in a variant built with false and is
	 * released after the call.
	 */
	public void setRowset(IUnknown ppRowset) throws ComJniException
	{
		Variant[] variants = new Variant[] { new Variant (ppRowset, false) };
		
		vtblCall (32, variants, ADORecordsetConstruction.IID);
		
		for (int i=0; i < variants.length; i++)
			variants[i].release();
	}
	
	/**
	 * rv starts at 0 and is placed in the variant only to give it its type and initial value. The
	 * real result comes from the variant after the call on slot 36.
	 */
	public int getChapter() throws ComJniException
	{
		int rv = 0;
		// VT_I4
		Variant[] variants = new Variant[] { new Variant (rv, (short) 3, true) };
		
		vtblCall (36, variants, ADORecordsetConstruction.IID);
		// The value is read with getInt before the release loop runs.
		rv = variants[0].getInt();

		for (int i=0; i < variants.length; i++)
			variants[i].release();

		return rv;
	}

	/**
	 * The caller's int goes in with the same type code 3 as the getter, and the variant is built
	 * with false, as in the other setters, for slot 40.
	 */
	public void setChapter(int plChapter) throws ComJniException
	{
		// VT_I4
		Variant[] variants = new Variant[] { new Variant (plChapter, (short) 3, false) };
		
		vtblCall (40, variants, ADORecordsetConstruction.IID);
		
		for (int i=0; i < variants.length; i++)
			variants[i].release();
	}
	
	/**
	 * Follows the same steps as getRowset on slot 44: detach the pointer, wrap it with bAddRef
	 * false, then release the variants.
	 */
	public IUnknown getRowPosition() throws ComJniException
	{
		IUnknown rv = (IUnknown)null;
		Variant[] variants = new Variant[] { new Variant (rv, true) };
		
		vtblCall (44, variants, ADORecordsetConstruction.IID);
		rv = IUnknownJCW.getIUnknownFromComPtr (variants[0].detachUnknownPtr(), false);

		for (int i=0; i < variants.length; i++)
			variants[i].release();

		return rv;
	}

	/**
	 * Slot 48 closes the row position pair, and the argument variant is released after vtblCall.
	 */
	public void setRowPosition(IUnknown ppRowPos) throws ComJniException
	{
		Variant[] variants = new Variant[] { new Variant (ppRowPos, false) };
		
		vtblCall (48, variants, ADORecordsetConstruction.IID);
		
		for (int i=0; i < variants.length; i++)
			variants[i].release();
	}
}
