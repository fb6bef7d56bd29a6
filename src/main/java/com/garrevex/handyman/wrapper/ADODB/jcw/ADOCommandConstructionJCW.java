/*
 * Wraps a native COM pointer or an existing IUnknown as an ADOCommandConstruction and exposes its
 * OLE DB command as a get/set pair. The static factories turn a zero pointer or a null unknown
 * into null; otherwise they pick a protected constructor, which hands the pointer and this
 * interface's IID to IUnknownJCW. Each accessor packs its argument into a Variant array, calls
 * vtblCall with a fixed slot value and the IID, reads back any result, then releases every
 * variant.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IUnknownJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.ADOCommandConstruction;

public class ADOCommandConstructionJCW extends IUnknownJCW implements ADOCommandConstruction, IUnknown
{
	/**
	 * bAddRef is passed unchanged to IUnknownJCW, and unlike the single-argument overload no IID
	 * is supplied.
	 */
	public static ADOCommandConstruction getADOCommandConstructionFromComPtr (int comPtr, boolean bAddRef)	throws ComJniException
	{
		return (comPtr == 0 ? null : new ADOCommandConstructionJCW (comPtr, bAddRef));
	}
	
	public static ADOCommandConstruction getADOCommandConstructionFromComPtr (int comPtr)	throws ComJniException
	{
		return (comPtr == 0 ? null : new ADOCommandConstructionJCW (comPtr));
	}
	
	public static ADOCommandConstruction getADOCommandConstructionFromUnknown (IUnknown unk)	throws ComJniException
	{
		return (unk == null ? null : new ADOCommandConstructionJCW (unk));
	}
	
	/**
	 * The literal true only selects the three-argument constructor that supplies
	 * ADOCommandConstruction.IID, and releaseComPtr is forwarded to the superclass. A zero pointer
	 * returns null without building a wrapper.
	 */
	public static ADOCommandConstruction convertComPtrToADOCommandConstruction (int comPtr, boolean releaseComPtr)	throws ComJniException
	{
		return (comPtr == 0 ? null : new ADOCommandConstructionJCW (comPtr, true, releaseComPtr));
	}
	
	protected ADOCommandConstructionJCW (int comPtr, boolean bAddRef) throws ComJniException
	{
		super (comPtr, bAddRef);
	}
	
	protected ADOCommandConstructionJCW (int comPtr) throws ComJniException
	{
		super (comPtr, ADOCommandConstruction.IID);
	}
	
	protected ADOCommandConstructionJCW (int comPtr, Guid guid) throws ComJniException
	{
		super (comPtr, guid);
	}

	protected ADOCommandConstructionJCW (IUnknown unk) throws ComJniException
	{
		super (unk, ADOCommandConstruction.IID);
	}

	protected ADOCommandConstructionJCW (IUnknown unk, Guid guid) throws ComJniException
	{
		super (unk, guid);
	}

	@SuppressWarnings("unused") // just for changing method signature
	protected ADOCommandConstructionJCW (int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException
	{
		super (comPtr, ADOCommandConstruction.IID, releaseComPtr);
	}

	protected ADOCommandConstructionJCW (int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException
	{
		super (comPtr, iid, releaseComPtr);
	}

	
	/**
	 * The single variant is built with the flag true, where the setter uses false. After vtblCall
	 * its pointer is detached and wrapped with bAddRef false before the release loop runs, so the
	 * returned wrapper keeps the pointer the call produced.
	 */
	public IUnknown getOLEDBCommand() throws ComJniException
	{
		IUnknown rv = (IUnknown)null;
		Variant[] variants = new Variant[] { new Variant (rv, true) };
		
		vtblCall (12, variants, ADOCommandConstruction.IID);
		rv = getIUnknownFromComPtr (variants[0].detachUnknownPtr(), false);

		for (int i=0; i < variants.length; i++)
			variants[i].release();

		return rv;
	}
	
	/**
	 * Slot 16 is 4 above the getter's 12, and both values are fixed in code, so they must match
	 * the native interface layout. The argument goes in a variant built with false, and that
	 * variant is released once the call returns.
	 */
	public void setOLEDBCommand(IUnknown ppOLEDBCommand) throws ComJniException
	{
		Variant[] variants = new Variant[] { new Variant (ppOLEDBCommand, false) };
		
		vtblCall (16, variants, ADOCommandConstruction.IID);
		
		for (int i=0; i < variants.length; i++)
			variants[i].release();
	}
	
}
