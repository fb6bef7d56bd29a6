/*
 * Extends Fields15JCW with adding and deleting fields through vtable slots 11 and 12. The three
 * _Append overloads all call slot 11 with four Variants and fill omitted trailing arguments with
 * fixed defaults. The native call therefore always receives name, type, defined size and
 * attributes, in that order. delete passes its index as a single argument.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.Fields20;

public class Fields20JCW extends Fields15JCW implements Fields20 {
	public static Fields20 getFields20FromComPtr(int comPtr, boolean bAddRef) throws ComJniException
	{
		return comPtr == 0 ? null : new Fields20JCW(comPtr,bAddRef);
	}

	public static Fields20 getFields20FromComPtr(int comPtr) throws ComJniException
	{
		return comPtr == 0 ? null : new Fields20JCW(comPtr);
	}

	public static Fields20 getFields20FromUnknown(IUnknown unk) throws ComJniException
	{
		return unk == null ? null : new Fields20JCW(unk);
	}

	public static Fields20 convertComPtrToFields20(int comPtr, boolean releaseComPtr) throws ComJniException
	{
		return comPtr == 0 ? null : new Fields20JCW(comPtr, true, releaseComPtr);
	}

	protected Fields20JCW(int comPtr, boolean bAddRef) throws ComJniException
	{ 
		super(comPtr, bAddRef); 
	}

	protected Fields20JCW(int comPtr) throws ComJniException 
	{ 
		super(comPtr, Fields20.IID); 
	}

	protected Fields20JCW(int comPtr, Guid guid) throws ComJniException 
	{ 
		super(comPtr, guid); 
	}

	protected Fields20JCW(IUnknown unk) throws ComJniException 
	{ 
		super(unk, Fields20.IID); 
	}

	protected Fields20JCW(IUnknown unk, Guid guid) throws ComJniException 
	{ 
		super(unk, guid); 
	}

	protected Fields20JCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException
	{
		super(comPtr, Fields20.IID, releaseComPtr);
	}

	protected Fields20JCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException
	{
		super(comPtr, iid, releaseComPtr);
	}

	  /**
	   * DefinedSize defaults to 0 and Attrib to -1, so _Append("Qty", t) sends ("Qty", t, 0, -1).
	   */
	  public void _Append(String Name, int Type) throws ComJniException {
	    Variant[] _v = {
	      new Variant(Name, (short) 8, false),
	      new Variant(Type, (short) 3, false),
	      new Variant(0, (short) 3, false),
	      new Variant(-1, (short) 3, false)
	    };
	    vtblCall(11 * 4, _v, Fields20.IID);
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	  }
	  /**
	   * Only Attrib is defaulted here, to -1, so _Append(n, t, 50) sends (n, t, 50, -1).
	   */
	  public void _Append(String Name, int Type, int DefinedSize) throws ComJniException  {
	    Variant[] _v = {
	      new Variant(Name, (short) 8, false),
	      new Variant(Type, (short) 3, false),
	      new Variant(DefinedSize, (short) 3, false),
	      new Variant(-1, (short) 3, false)
	    };
	    vtblCall(11 * 4, _v, Fields20.IID);
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	  }
	  /**
	   * All four values pass through unchanged. The array order is the order the slot receives
	   * them, so swapping entries would send the size as the attributes.
	   */
	  public void _Append(String Name, int Type, int DefinedSize, int Attrib) throws ComJniException  {
	    Variant[] _v = {
	      new Variant(Name, (short) 8, false),
	      new Variant(Type, (short) 3, false),
	      new Variant(DefinedSize, (short) 3, false),
	      new Variant(Attrib, (short) 3, false)
	    };
	    vtblCall(11 * 4, _v, Fields20.IID);
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	  }
	  /**
	   * The index goes through createVTblVArg just as in getItem, so the same kind of Variant used
	   * for a lookup can be passed here.
	   */
	  public void delete(Variant Index) throws ComJniException  {
	    Variant[] _v = {
	      createVTblVArg(Index)
	    };
	    vtblCall(12 * 4, _v, Fields20.IID);
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	  }
}
