/*
 * Wraps a COM field object's interface pointer so Java callers can read its sizes, attributes,
 * name, type, value, precision and scale, and can move data in chunks. The static factories turn a
 * raw pointer or an IUnknown into a wrapper. They return null for a 0 pointer or a null reference.
 * Every accessor follows one pattern: build a Variant argument array, call the vtable slot through
 * the inherited vtblCall with Field15.IID, copy any result out of the array, then release each
 * Variant.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.Field15;

public class Field15JCW extends _ADOJCW implements Field15 {
	/**
	 * A 0 pointer yields null without constructing anything; otherwise bAddRef is forwarded
	 * unchanged to the base constructor.
	 */
	public static Field15 getField15FromComPtr(int comPtr, boolean bAddRef) throws ComJniException
	{
		return comPtr == 0 ? null : new Field15JCW(comPtr,bAddRef);
	}

	/**
	 * Unlike the two-argument form, this one hands the base class Field15.IID instead of an
	 * add-ref flag.
	 */
	public static Field15 getField15FromComPtr(int comPtr) throws ComJniException
	{
		return comPtr == 0 ? null : new Field15JCW(comPtr);
	}

	public static Field15 getField15FromUnknown(IUnknown unk) throws ComJniException
	{
		return unk == null ? null : new Field15JCW(unk);
	}

	/**
	 * Goes through the three-argument constructor, so the base receives Field15.IID together with
	 * releaseComPtr; the constant true fills the useQI position.
	 */
	public static Field15 convertComPtrToField15(int comPtr, boolean releaseComPtr) throws ComJniException
	{
		return comPtr == 0 ? null : new Field15JCW(comPtr, true, releaseComPtr);
	}

	protected Field15JCW(int comPtr, boolean bAddRef) throws ComJniException
	{ 
		super(comPtr, bAddRef); 
	}

	protected Field15JCW(int comPtr) throws ComJniException 
	{ 
		super(comPtr, Field15.IID); 
	}

	protected Field15JCW(int comPtr, Guid guid) throws ComJniException 
	{ 
		super(comPtr, guid); 
	}

	protected Field15JCW(IUnknown unk) throws ComJniException 
	{ 
		super(unk, Field15.IID); 
	}

	protected Field15JCW(IUnknown unk, Guid guid) throws ComJniException 
	{ 
		super(unk, guid); 
	}

	protected Field15JCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException
	{
		super(comPtr, Field15.IID, releaseComPtr);
	}

	protected Field15JCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException
	{
		super(comPtr, iid, releaseComPtr);
	}

	  /**
	   * The slot offset is the slot number times four, so slot 8 gives byte offset 32. The single
	   * Variant starts at 0 with the true flag, the flag every getter here uses for the slot it
	   * reads back after the call, and its int becomes the result.
	   */
	  public int getActualSize() throws ComJniException {
	    int rv = 0;
	    Variant[] _v = {
	      new Variant(rv, (short) 3, true)
	    };
	    vtblCall(8 * 4, _v, Field15.IID);
	    rv = _v[0].getInt();
	    // Runs only after the value has been copied into rv, because each Variant is released
	    // here.
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
	  public int getAttributes() throws ComJniException {
	    int rv = 0;
	    Variant[] _v = {
	      new Variant(rv, (short) 3, true)
	    };
	    vtblCall(9 * 4, _v, Field15.IID);
	    rv = _v[0].getInt();
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
	  public int getDefinedSize() throws ComJniException {
	    int rv = 0;
	    Variant[] _v = {
	      new Variant(rv, (short) 3, true)
	    };
	    vtblCall(10 * 4, _v, Field15.IID);
	    rv = _v[0].getInt();
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
	  /**
	   * The out slot starts as a null String with type code 8 rather than the int code 3, and
	   * getString reads the name back from it.
	   */
	  public String getName() throws ComJniException {
	    String rv = (String)null;
	    Variant[] _v = {
	      new Variant(rv, (short) 8, true)
	    };
	    vtblCall(11 * 4, _v, Field15.IID);
	    rv = _v[0].getString();
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
	  /**
	   * Reads the result with toInt, where the neighbouring int getters use getInt.
	   */
	  public int getType() throws ComJniException {
	    int rv = 0;
	    Variant[] _v = {
	      new Variant(rv, (short) 3, true)
	    };
	    vtblCall(12 * 4, _v, Field15.IID);
	    rv = _v[0].toInt();
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
	  /**
	   * The out Variant is built around an empty Variant with no type code, and getVariant returns
	   * whatever the field object placed in it.
	   */
	  public Variant getValue() throws ComJniException {
	    Variant rv = new Variant();
	    Variant[] _v = {
	      new Variant(rv, true)
	    };
	    vtblCall(13 * 4, _v, Field15.IID);
	    rv = _v[0].getVariant();
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
	  /**
	   * The input is marshalled through createVTblVArg rather than a typed Variant constructor,
	   * and nothing is read back.
	   */
	  public void setValue(Variant pvar) throws ComJniException {
	    Variant[] _v = {
	      createVTblVArg(pvar)
	    };
	    vtblCall(14 * 4, _v, Field15.IID);
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	  }
	  /**
	   * Precision comes back as a byte under type code 17, and a Java byte cannot hold values
	   * above 127.
	   */
	  public byte getPrecision() throws ComJniException {
	    byte rv = 0;
	    Variant[] _v = {
	      new Variant(rv, (short) 17, true)
	    };
	    vtblCall(15 * 4, _v, Field15.IID);
	    rv = _v[0].getByte();
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
	  public byte getNumericScale() throws ComJniException {
	    byte rv = 0;
	    Variant[] _v = {
	      new Variant(rv, (short) 17, true)
	    };
	    vtblCall(16 * 4, _v, Field15.IID);
	    rv = _v[0].getByte();
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
	  public void appendChunk(Variant Data) throws ComJniException {
	    Variant[] _v = {
	      createVTblVArg(Data)
	    };
	    vtblCall(17 * 4, _v, Field15.IID);
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	  }
	  /**
	   * Two arguments are passed: the requested Length goes first as an input with the false flag,
	   * and the out Variant goes second, so the result is read from index 1, not 0.
	   */
	  public Variant getChunk(int Length) throws ComJniException {
	    Variant rv = new Variant();
	    Variant[] _v = {
	      new Variant(Length, (short) 3, false),
	      new Variant(rv, true)
	    };
	    vtblCall(18 * 4, _v, Field15.IID);
	    rv = _v[1].getVariant();
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
	  /**
	   * Same shape as getValue at the next two slots, 19 and 20, each returning the untyped
	   * Variant copied out of index 0.
	   */
	  public Variant getOriginalValue() throws ComJniException {
	    Variant rv = new Variant();
	    Variant[] _v = {
	      new Variant(rv, true)
	    };
	    vtblCall(19 * 4, _v, Field15.IID);
	    rv = _v[0].getVariant();
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
	  public Variant getUnderlyingValue() throws ComJniException {
	    Variant rv = new Variant();
	    Variant[] _v = {
	      new Variant(rv, true)
	    };
	    vtblCall(20 * 4, _v, Field15.IID);
	    rv = _v[0].getVariant();
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
}
