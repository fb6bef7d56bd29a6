/*
 * Wraps a COM fields collection and looks up single fields by index. It extends _CollectionJCW and
 * adds only getItem, at vtable slot 10, whose returned interface pointer is turned into a
 * FieldJCW. The factories return null for a 0 pointer or a null IUnknown.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.Field;
import com.garrevex.handyman.jacozoom.ADODB.Fields15;

public class Fields15JCW extends _CollectionJCW implements Fields15 {
	public static Fields15 getFields15FromComPtr(int comPtr, boolean bAddRef) throws ComJniException
	{
		return comPtr == 0 ? null : new Fields15JCW(comPtr,bAddRef);
	}

	public static Fields15 getFields15FromComPtr(int comPtr) throws ComJniException
	{
		return comPtr == 0 ? null : new Fields15JCW(comPtr);
	}

	public static Fields15 getFields15FromUnknown(IUnknown unk) throws ComJniException
	{
		return unk == null ? null : new Fields15JCW(unk);
	}

	public static Fields15 convertComPtrToFields15(int comPtr, boolean releaseComPtr) throws ComJniException
	{
		return comPtr == 0 ? null : new Fields15JCW(comPtr, true, releaseComPtr);
	}

	protected Fields15JCW(int comPtr, boolean bAddRef) throws ComJniException
	{ 
		super(comPtr, bAddRef); 
	}

	protected Fields15JCW(int comPtr) throws ComJniException 
	{ 
		super(comPtr, Fields15.IID); 
	}

	protected Fields15JCW(int comPtr, Guid guid) throws ComJniException 
	{ 
		super(comPtr, guid); 
	}

	protected Fields15JCW(IUnknown unk) throws ComJniException 
	{ 
		super(unk, Fields15.IID); 
	}

	protected Fields15JCW(IUnknown unk, Guid guid) throws ComJniException 
	{ 
		super(unk, guid); 
	}

	protected Fields15JCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException
	{
		super(comPtr, Fields15.IID, releaseComPtr);
	}

	protected Fields15JCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException
	{
		super(comPtr, iid, releaseComPtr);
	}

	  /**
	   * Index goes in first through createVTblVArg, and the item comes back in _v[1]. Its pointer
	   * is detached before the release loop and wrapped with bAddRef false, so the wrapper takes
	   * over the returned reference. If the pointer is 0, getFieldFromComPtr returns null, so
	   * getItem returns null.
	   */
	  public Field getItem(Variant Index) throws ComJniException {
	    Field rv = (Field)null;
	    Variant[] _v = {
	      createVTblVArg(Index),
	      new Variant(rv, true)
	    };
	    vtblCall(10 * 4, _v, Fields15.IID);
	    rv = FieldJCW.getFieldFromComPtr(_v[1].detachUnknownPtr(), false);
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
}
