/*
 * Extends Field20JCW with one more accessor, a status read from vtable slot 28, the slot after
 * Field20JCW's last setter at 27. Its factories and constructors mirror the parent's but supply
 * Field.IID, while the inherited methods still pass Field20.IID to vtblCall. Fields15JCW.getItem
 * builds instances of this class from the pointers it receives.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.Field;

public class FieldJCW extends Field20JCW implements Field {
	public static Field getFieldFromComPtr(int comPtr, boolean bAddRef) throws ComJniException
	{
		return comPtr == 0 ? null : new FieldJCW(comPtr,bAddRef);
	}

	public static Field getFieldFromComPtr(int comPtr) throws ComJniException
	{
		return comPtr == 0 ? null : new FieldJCW(comPtr);
	}

	public static Field getFieldFromUnknown(IUnknown unk) throws ComJniException
	{
		return unk == null ? null : new FieldJCW(unk);
	}

	/**
	 * The true argument fills the useQI position, and the base chain receives Field.IID with
	 * releaseComPtr.
	 */
	public static Field convertComPtrToField(int comPtr, boolean releaseComPtr) throws ComJniException
	{
		return comPtr == 0 ? null : new FieldJCW(comPtr, true, releaseComPtr);
	}

	protected FieldJCW(int comPtr, boolean bAddRef) throws ComJniException
	{ 
		super(comPtr, bAddRef); 
	}

	protected FieldJCW(int comPtr) throws ComJniException 
	{ 
		super(comPtr, Field.IID); 
	}

	protected FieldJCW(int comPtr, Guid guid) throws ComJniException 
	{ 
		super(comPtr, guid); 
	}

	protected FieldJCW(IUnknown unk) throws ComJniException 
	{ 
		super(unk, Field.IID); 
	}

	protected FieldJCW(IUnknown unk, Guid guid) throws ComJniException 
	{ 
		super(unk, guid); 
	}

	protected FieldJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException
	{
		super(comPtr, Field.IID, releaseComPtr);
	}

	protected FieldJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException
	{
		super(comPtr, iid, releaseComPtr);
	}


	  /**
	   * Reads one int through an out Variant at byte offset 28 × 4 = 112, copying it into rv
	   * before the Variants are released.
	   */
	  public int getStatus() throws ComJniException {
	    int rv = 0;
	    Variant[] _v = {
	      new Variant(rv, (short) 3, true)
	    };
	    vtblCall(28 * 4, _v, Field.IID);
	    rv = _v[0].getInt();
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
}
