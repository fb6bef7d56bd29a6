/*
 * Wraps a COM field interface that repeats Field15JCW's accessors at the same vtable slots, 8 to
 * 20, and adds a data-format pair and setters in slots 21 to 27. It extends _ADOJCW directly
 * rather than Field15JCW, so the shared methods are duplicated here and pass Field20.IID on each
 * call. Factories map a 0 pointer or a null IUnknown to null. Each method marshals its arguments
 * into a Variant array, calls vtblCall with the slot offset, copies any out value and then
 * releases every Variant. FieldJCW builds on this class by adding one further slot.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IUnknownJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.Field20;

public class Field20JCW extends _ADOJCW implements Field20 {
	/**
	 * A 0 pointer gives null; otherwise bAddRef is handed to the base constructor as is.
	 */
	public static Field20 getField20FromComPtr(int comPtr, boolean bAddRef) throws ComJniException
	{
		return comPtr == 0 ? null : new Field20JCW(comPtr,bAddRef);
	}

	public static Field20 getField20FromComPtr(int comPtr) throws ComJniException
	{
		return comPtr == 0 ? null : new Field20JCW(comPtr);
	}

	public static Field20 getField20FromUnknown(IUnknown unk) throws ComJniException
	{
		return unk == null ? null : new Field20JCW(unk);
	}

	/**
	 * The true argument lands in the useQI position, and the base constructor receives Field20.IID
	 * and releaseComPtr.
	 */
	public static Field20 convertComPtrToField20(int comPtr, boolean releaseComPtr) throws ComJniException
	{
		return comPtr == 0 ? null : new Field20JCW(comPtr, true, releaseComPtr);
	}

	protected Field20JCW(int comPtr, boolean bAddRef) throws ComJniException
	{ 
		super(comPtr, bAddRef); 
	}

	protected Field20JCW(int comPtr) throws ComJniException 
	{ 
		super(comPtr, Field20.IID); 
	}

	protected Field20JCW(int comPtr, Guid guid) throws ComJniException 
	{ 
		super(comPtr, guid); 
	}

	protected Field20JCW(IUnknown unk) throws ComJniException 
	{ 
		super(unk, Field20.IID); 
	}

	protected Field20JCW(IUnknown unk, Guid guid) throws ComJniException 
	{ 
		super(unk, guid); 
	}

	protected Field20JCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException
	{
		super(comPtr, Field20.IID, releaseComPtr);
	}

	protected Field20JCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException
	{
		super(comPtr, iid, releaseComPtr);
	}

	  /**
	   * Offsets follow the same scheme as Field15JCW: slot 8 times 4 is 32, so each shared getter
	   * reaches the same slot as its Field15JCW counterpart.
	   */
	  public int getActualSize() throws ComJniException {
	    int rv = 0;
	    Variant[] _v = {
	      new Variant(rv, (short) 3, true)
	    };
	    vtblCall(8 * 4, _v, Field20.IID);
	    rv = _v[0].getInt();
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
	    vtblCall(9 * 4, _v, Field20.IID);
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
	    vtblCall(10 * 4, _v, Field20.IID);
	    rv = _v[0].getInt();
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
	  /**
	   * The name travels in an out Variant typed with code 8, the only getter here that returns a
	   * String.
	   */
	  public String getName() throws ComJniException {
	    String rv = (String)null;
	    Variant[] _v = {
	      new Variant(rv, (short) 8, true)
	    };
	    vtblCall(11 * 4, _v, Field20.IID);
	    rv = _v[0].getString();
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
	  public int getType() throws ComJniException {
	    int rv = 0;
	    Variant[] _v = {
	      new Variant(rv, (short) 3, true)
	    };
	    vtblCall(12 * 4, _v, Field20.IID);
	    rv = _v[0].toInt();
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
	  public Variant getValue() throws ComJniException {
	    Variant rv = new Variant();
	    Variant[] _v = {
	      new Variant(rv, true)
	    };
	    vtblCall(13 * 4, _v, Field20.IID);
	    rv = _v[0].getVariant();
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
	  public void setValue(Variant pvar) throws ComJniException {
	    Variant[] _v = {
	      createVTblVArg(pvar)
	    };
	    vtblCall(14 * 4, _v, Field20.IID);
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	  }
	  public byte getPrecision() throws ComJniException {
	    byte rv = 0;
	    Variant[] _v = {
	      new Variant(rv, (short) 17, true)
	    };
	    vtblCall(15 * 4, _v, Field20.IID);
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
	    vtblCall(16 * 4, _v, Field20.IID);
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
	    vtblCall(17 * 4, _v, Field20.IID);
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	  }
	  /**
	   * Length is an input at index 0, and the chunk comes back in index 1, which is read before
	   * the release loop.
	   */
	  public Variant getChunk(int Length) throws ComJniException {
	    Variant rv = new Variant();
	    Variant[] _v = {
	      new Variant(Length, (short) 3, false),
	      new Variant(rv, true)
	    };
	    vtblCall(18 * 4, _v, Field20.IID);
	    rv = _v[1].getVariant();
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
	  public Variant getOriginalValue() throws ComJniException {
	    Variant rv = new Variant();
	    Variant[] _v = {
	      new Variant(rv, true)
	    };
	    vtblCall(19 * 4, _v, Field20.IID);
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
	    vtblCall(20 * 4, _v, Field20.IID);
	    rv = _v[0].getVariant();
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
	  /**
	   * The returned interface pointer is detached from the out Variant before the release loop.
	   * It is wrapped with bAddRef false, so the wrapper takes over the reference the call
	   * produced instead of adding another.
	   */
	  public IUnknown getDataFormat() throws ComJniException {
	    IUnknown rv = (IUnknown)null;
	    Variant[] _v = {
	      new Variant(rv, true)
	    };
	    vtblCall(21 * 4, _v, Field20.IID);
	    rv = IUnknownJCW.getIUnknownFromComPtr(_v[0].detachUnknownPtr(), false);
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	    return rv;
	  }
	  /**
	   * The IUnknown is wrapped in an input Variant with the false flag, and nothing is read back.
	   */
	  public void setRefDataFormat(IUnknown ppiDF) throws ComJniException {
	    Variant[] _v = {
	      new Variant(ppiDF, false)
	    };
	    vtblCall(22 * 4, _v, Field20.IID);
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	  }
	  /**
	   * Each setter from slot 23 onward passes a single input Variant with the false flag. The
	   * type codes match the matching getters, 17 for byte values and 3 for int values, so
	   * precision and scale must fit in a signed Java byte.
	   */
	  public void setPrecision(byte pbPrecision) throws ComJniException {
	    Variant[] _v = {
	      new Variant(pbPrecision, (short) 17, false)
	    };
	    vtblCall(23 * 4, _v, Field20.IID);
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	  }
	  public void setNumericScale(byte pbNumericScale) throws ComJniException {
	    Variant[] _v = {
	      new Variant(pbNumericScale, (short) 17, false)
	    };
	    vtblCall(24 * 4, _v, Field20.IID);
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	  }
	  /**
	   * Slot 25 sets the value that getType reads from slot 12, using the same int type code 3.
	   */
	  public void setType(int pDataType) throws ComJniException {
	    Variant[] _v = {
	      new Variant(pDataType, (short) 3, false)
	    };
	    vtblCall(25 * 4, _v, Field20.IID);
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	  }
	  /**
	   * Writes the size that getDefinedSize reads, at slot 26 with byte offset 104.
	   */
	  public void setDefinedSize(int pl) throws ComJniException {
	    Variant[] _v = {
	      new Variant(pl, (short) 3, false)
	    };
	    vtblCall(26 * 4, _v, Field20.IID);
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	  }
	  /**
	   * Slot 27, byte offset 108, is the last slot this class uses; FieldJCW continues at 28.
	   */
	  public void setAttributes(int pl) throws ComJniException {
	    Variant[] _v = {
	      new Variant(pl, (short) 3, false)
	    };
	    vtblCall(27 * 4, _v, Field20.IID);
	    for (int i = 0; i < _v.length; i++) {
	      _v[i].release();
	    }
	  }
}
