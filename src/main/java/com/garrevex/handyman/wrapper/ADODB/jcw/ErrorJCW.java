/*
 * Wraps an ADO Error object reached through IDispatch and exposes its properties as Java getters.
 * Each getter calls invoke with an empty argument array, a dispatch id from 0 to 6 and the same
 * values 1024 and 2. It converts the returned Variant with getInt or getString, releases it and
 * returns the converted value. The factories return null for a zero pointer or a null IUnknown.
 * The constructors name IDispatch.IID rather than an Error-specific IID.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.util.Guid;

/**
 * Calls go through IDispatch invoke by dispatch id rather than by vtable offset, so each getter's
 * first argument must match the object's own dispatch ids.
 */
public class ErrorJCW extends IDispatchJCW implements
        com.garrevex.handyman.wrapper.ADODB.Error, IDispatch {
    public static com.garrevex.handyman.wrapper.ADODB.Error getErrorFromComPtr(int comPtr,
            boolean bAddRef) throws ComJniException {
        return ((comPtr == 0) ? (null) : (new ErrorJCW(comPtr, bAddRef)));
    }

    public static com.garrevex.handyman.wrapper.ADODB.Error getErrorFromComPtr(int comPtr) throws ComJniException {
        return ((comPtr == 0) ? (null) : (new ErrorJCW(comPtr)));
    }

    public static com.garrevex.handyman.wrapper.ADODB.Error getErrorFromUnknown(IUnknown unk)
            throws ComJniException {
        return ((unk == null) ? (null) : (new ErrorJCW(unk)));
    }

    public static com.garrevex.handyman.wrapper.ADODB.Error convertComPtrToError(int comPtr,
            boolean releaseComPtr) throws ComJniException {
        return ((comPtr == 0) ? (null)
                              : (new ErrorJCW(comPtr, true, releaseComPtr)));
    }

    /**
     * Forwards bAddRef with no IID, unlike the other pointer constructors, which pass
     * IDispatch.IID to the base class.
     */
    protected ErrorJCW(int comPtr, boolean bAddRef) throws ComJniException {
        super(comPtr, bAddRef);
    }

    protected ErrorJCW(int comPtr) throws ComJniException {
        super(comPtr, IDispatch.IID);
    }

    protected ErrorJCW(IUnknown unk) throws ComJniException {
        super(unk, IDispatch.IID);
    }

    protected ErrorJCW(int comPtr, boolean useQI, boolean releaseComPtr)
            throws ComJniException {
        super(comPtr, IDispatch.IID, releaseComPtr);
    }

    protected ErrorJCW(int comPtr, Guid iid, boolean releaseComPtr)
            throws ComJniException {
        super(comPtr, iid, releaseComPtr);
    }

    @Override
    public int getNumber() throws ComJniException {
        Variant[] _v = new Variant[] {  };
        Variant _vrv = invoke(1, 1024, 2, _v, null);
        // The value is read out of the Variant before release is called on it, so the order of
        // these two lines matters.
        int rv = _vrv.getInt();
        _vrv.release();
        return rv;
    }

    @Override
    public String getSource() throws ComJniException {
        Variant[] _v = new Variant[] {  };
        Variant _vrv = invoke(2, 1024, 2, _v, null);
        String rv = _vrv.getString();
        _vrv.release();
        return rv;
    }

    @Override
    public String getDescription() throws ComJniException {
        Variant[] _v = new Variant[] {  };
        // Description uses dispatch id 0, not the number after Source's 2; the ids follow the
        // object's numbering, not the order of these getters.
        Variant _vrv = invoke(0, 1024, 2, _v, null);
        String rv = _vrv.getString();
        _vrv.release();
        return rv;
    }

    @Override
    public String getHelpFile() throws ComJniException {
        Variant[] _v = new Variant[] {  };
        Variant _vrv = invoke(3, 1024, 2, _v, null);
        String rv = _vrv.getString();
        _vrv.release();
        return rv;
    }

    @Override
    public int getHelpContext() throws ComJniException {
        Variant[] _v = new Variant[] {  };
        Variant _vrv = invoke(4, 1024, 2, _v, null);
        int rv = _vrv.getInt();
        _vrv.release();
        return rv;
    }

    @Override
    public String getSQLState() throws ComJniException {
        Variant[] _v = new Variant[] {  };
        Variant _vrv = invoke(5, 1024, 2, _v, null);
        String rv = _vrv.getString();
        _vrv.release();
        return rv;
    }

    @Override
    public int getNativeError() throws ComJniException {
        Variant[] _v = new Variant[] {  };
        Variant _vrv = invoke(6, 1024, 2, _v, null);
        int rv = _vrv.getInt();
        _vrv.release();
        return rv;
    }

}
