package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.ComLib;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.jcw._ParameterJCW;

public class Parameter extends _ParameterJCW implements  _Parameter
{
	public static Guid ClassID = new Guid(1291, (short) 0, (short) 16,
			new char[]{});

	//	These methods are used instead of constructors when an IUnknown
	//  needs to be cast to an IDispatch
	public static Parameter getParameterFromComPtr (int comPtr, boolean bAddRef) throws ComJniException {
		return comPtr==0 ? null : new Parameter (comPtr, bAddRef);
	}
	public static Parameter getParameterFromComPtr (int comPtr) throws ComJniException {
		return comPtr==0 ? null : new Parameter (comPtr);
	}
	public static Parameter getParameterFromUnknown (IUnknown unk) throws ComJniException {
		return unk==null ? null : new Parameter(unk);
	}

	// Wraps a COM pointer through QueryInterface, optionally releasing
	// the original pointer afterwards.
	public static Parameter convertComPtrToParameter(int comPtr, boolean releaseComPtr) throws ComJniException {
		return comPtr==0 ? null : new Parameter (comPtr , true, releaseComPtr);
	}
	/////////////////////////////////////////////////////////////////////////////
	// Constructors. Note that these are hidden so that the factory methods
	// above are used instead.
	/////////////////////////////////////////////////////////////////////////////
	protected Parameter(int comPtr, boolean bAddRef) throws ComJniException {
		super(comPtr, bAddRef);
	}
	protected Parameter(int comPtr) throws ComJniException {
		super(comPtr);
	}
	protected Parameter(IUnknown unk) throws ComJniException {
		super(unk);
	}

	protected Parameter(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
		super(comPtr,useQI,releaseComPtr);
	}

	public Parameter(short Context) throws ComJniException
	{
		super(ComLib.coCreateInstance(ClassID, IDispatch.IID, Context), false);
	}

	public Parameter() throws ComJniException
	{
		super(ComLib.coCreateInstance(ClassID, IDispatch.IID), false);
	}

}
