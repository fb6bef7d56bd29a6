/*
 * Extends the version 15 wrapper to type a COM object as ADOConnectionConstruction, adding
 * factories and constructors but no methods of its own. Every constructor chains to
 * ADOConnectionConstruction15JCW. Where an IID is given, ADOConnectionConstruction.IID rather than
 * the version 15 IID is passed up to IUnknownJCW through the parent's Guid overloads. getDSO,
 * getSession and wrapDSOandSession are inherited and still call vtblCall with
 * ADOConnectionConstruction15.IID.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.ADOConnectionConstruction;

public class ADOConnectionConstructionJCW extends ADOConnectionConstruction15JCW implements ADOConnectionConstruction
{
	public static ADOConnectionConstruction getADOConnectionConstructionFromComPtr (int comPtr, boolean bAddRef)	throws ComJniException
	{
		return (comPtr == 0 ? null : new ADOConnectionConstructionJCW (comPtr, bAddRef));
	}
	
	public static ADOConnectionConstruction getADOConnectionConstructionFromComPtr (int comPtr)	throws ComJniException
	{
		return (comPtr == 0 ? null : new ADOConnectionConstructionJCW (comPtr));
	}
	
	public static ADOConnectionConstruction getADOConnectionConstructionFromUnknown (IUnknown unk)	throws ComJniException
	{
		return (unk == null ? null : new ADOConnectionConstructionJCW (unk));
	}
	
	public static ADOConnectionConstruction convertComPtrToADOConnectionConstruction (int comPtr, boolean releaseComPtr)	throws ComJniException
	{
		return (comPtr == 0 ? null : new ADOConnectionConstructionJCW (comPtr, true, releaseComPtr));
	}
	
	/**
	 * Reaches IUnknownJCW through the parent's (int, boolean) constructor, so no IID is applied on
	 * this path.
	 */
	protected ADOConnectionConstructionJCW (int comPtr, boolean bAddRef) throws ComJniException
	{
		super (comPtr, bAddRef);
	}
	
	/**
	 * The parent's (int, Guid) constructor forwards this IID untouched, so the wrapper is tied to
	 * ADOConnectionConstruction and not to the version 15 interface.
	 */
	protected ADOConnectionConstructionJCW (int comPtr) throws ComJniException
	{
		super (comPtr, ADOConnectionConstruction.IID);
	}
	
	protected ADOConnectionConstructionJCW (int comPtr, Guid guid) throws ComJniException
	{
		super (comPtr, guid);
	}

	protected ADOConnectionConstructionJCW (IUnknown unk) throws ComJniException
	{
		super (unk, ADOConnectionConstruction.IID);
	}

	protected ADOConnectionConstructionJCW (IUnknown unk, Guid guid) throws ComJniException
	{
		super (unk, guid);
	}

	@SuppressWarnings("unused")
	protected ADOConnectionConstructionJCW (int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException
	{
		super (comPtr, ADOConnectionConstruction.IID, releaseComPtr);
	}

	protected ADOConnectionConstructionJCW (int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException
	{
		super (comPtr, iid, releaseComPtr);
	}

}
