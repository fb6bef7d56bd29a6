package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.ComLib;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.jcw._RecordJCW;

public class Record extends _RecordJCW implements _Record
{
	public static Guid ClassID = new Guid(1376, (short) 0, (short) 16,
			new char[]{});

	//	These methods are used instead of constructors when an IUnknown
	//  needs to be cast to an IDispatch
	public static Record getRecordFromComPtr (int comPtr, boolean bAddRef) throws ComJniException {
		return comPtr==0 ? null : new Record (comPtr, bAddRef);
	}
	public static Record getRecordFromComPtr (int comPtr) throws ComJniException {
		return comPtr==0 ? null : new Record (comPtr);
	}
	public static Record getRecordFromUnknown (IUnknown unk) throws ComJniException {
		return unk==null ? null : new Record(unk);
	}

	// Wraps a COM pointer through QueryInterface, optionally releasing
	// the original pointer afterwards.
	public static Record convertComPtrToRecord(int comPtr, boolean releaseComPtr) throws ComJniException {
		return comPtr==0 ? null : new Record (comPtr , true, releaseComPtr);
	}
	/////////////////////////////////////////////////////////////////////////////
	// Constructors. Note that these are hidden so that the factory methods
	// above are used instead.
	/////////////////////////////////////////////////////////////////////////////
	protected Record(int comPtr, boolean bAddRef) throws ComJniException {
		super(comPtr, bAddRef);
	}
	protected Record(int comPtr) throws ComJniException {
		super(comPtr);
	}
	protected Record(IUnknown unk) throws ComJniException {
		super(unk);
	}

	protected Record(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
		super(comPtr,useQI,releaseComPtr);
	}

	public Record(short Context) throws ComJniException
	{
		super(ComLib.coCreateInstance(ClassID, IDispatch.IID, Context), false);
	}

	public Record() throws ComJniException
	{
		super(ComLib.coCreateInstance(ClassID, IDispatch.IID), false);
	}

}
