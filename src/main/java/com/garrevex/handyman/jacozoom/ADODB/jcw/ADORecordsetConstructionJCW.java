package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.comjni.jcw.IUnknownJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.ADORecordsetConstruction;

/**
 * IDispatch-based like the record wrapper; vtable offsets run 28 to 48 in steps of 4, getter
 * before setter for each property.
 */
public class ADORecordsetConstructionJCW extends IDispatchJCW implements ADORecordsetConstruction , IDispatch {

    public static ADORecordsetConstruction getADORecordsetConstructionFromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
        if ( comPtr == 0 ) {
            return null;
        }

        return new ADORecordsetConstructionJCW( comPtr, bAddRef );
    }

    public static ADORecordsetConstruction getADORecordsetConstructionFromComPtr(int comPtr) throws ComJniException {
        if ( comPtr == 0 ) {
            return null;
        }

        return new ADORecordsetConstructionJCW( comPtr );
    }

    public static ADORecordsetConstruction getADORecordsetConstructionFromUnknown(IUnknown unk) throws ComJniException {
        if ( unk == null ) {
            return null;
        }

        return new ADORecordsetConstructionJCW( unk );
    }

    /**
     * Zero yields null; releaseComPtr controls whether the caller's reference is transferred.
     */
    public static ADORecordsetConstruction convertComPtrToADORecordsetConstruction(int comPtr, boolean releaseComPtr) throws ComJniException {
        if ( comPtr == 0 ) {
            return null;
        }

        return new ADORecordsetConstructionJCW( comPtr, true, releaseComPtr );
    }

    protected ADORecordsetConstructionJCW(int comPtr, boolean bAddRef) throws ComJniException {
        super( comPtr, bAddRef );
    }

    protected ADORecordsetConstructionJCW(int comPtr) throws ComJniException {
        super( comPtr, ADORecordsetConstruction.IID );
    }

    protected ADORecordsetConstructionJCW(int comPtr, Guid guid) throws ComJniException {
        super( comPtr, guid );
    }

    protected ADORecordsetConstructionJCW(IUnknown unk) throws ComJniException {
        super( unk, ADORecordsetConstruction.IID );
    }

    protected ADORecordsetConstructionJCW(IUnknown unk, Guid guid) throws ComJniException {
        super( unk, guid );
    }

    /**
     * useQI is not read.
     */
    protected ADORecordsetConstructionJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
        super( comPtr, ADORecordsetConstruction.IID, releaseComPtr );
    }

    protected ADORecordsetConstructionJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
        super( comPtr, iid, releaseComPtr );
    }

    /**
     * Returns an interface pointer to an OLE DB object representing an ADO Recordset object.
     */
    @Override
    public IUnknown getRowset() throws ComJniException {

        IUnknown rv = (IUnknown) null;

        // allocation memory for parameters
        Variant[] _v = new Variant[1];
        // Out slot for the Rowset pointer.
        _v[0] = new Variant( rv, true );

        // do the COM call
        vtblCall( 28, _v, ADORecordsetConstruction.IID );

        // get and release the parameters from the variants
        rv = IUnknownJCW.getIUnknownFromComPtr( _v[0].detachUnknownPtr( ), false );

        // release the variants
        for ( int i = 0; i < _v.length; i++ ) {
            _v[i].release( );
        }

        return rv;
    } // end getRowset

    /**
     * Initializes an ADO Recordset object from an OLE DB Rowset object.
     */
    @Override
    public void setRowset(IUnknown ppRowset) throws ComJniException {

        // allocation memory for parameters
        Variant[] _v = new Variant[1];
        _v[0] = new Variant( ppRowset, false );

        // do the COM call
        vtblCall( 32, _v, ADORecordsetConstruction.IID );

        // release the variants
        for ( int i = 0; i < _v.length; i++ ) {
            _v[i].release( );
        }
    } // end setRowset

    /**
     * Returns the Chapter property of a Recordset.
     */
    @Override
    public int getChapter() throws ComJniException {

        int rv = 0;

        // allocation memory for parameters
        Variant[] _v = new Variant[1];
        // VARTYPE 3 is VT_I4, a 32-bit integer matching the Java int; out mode so the call writes
        // the chapter.
        _v[0] = new Variant( rv, (short) 3, true );

        // do the COM call
        vtblCall( 36, _v, ADORecordsetConstruction.IID );

        // get and release the parameters from the variants
        rv = _v[0].getInt( );

        // release the variants
        for ( int i = 0; i < _v.length; i++ ) {
            _v[i].release( );
        }

        return rv;
    } // end getChapter

    /**
     * Sets the Chapter property of a Recordset.
     */
    @Override
    public void setChapter(int plChapter) throws ComJniException {

        // allocation memory for parameters
        Variant[] _v = new Variant[1];
        // Same VT_I4 type, as an in parameter.
        _v[0] = new Variant( plChapter, (short) 3, false );

        // do the COM call
        vtblCall( 40, _v, ADORecordsetConstruction.IID );

        // release the variants
        for ( int i = 0; i < _v.length; i++ ) {
            _v[i].release( );
        }
    } // end setChapter

    /**
     * Returns the RowPosition property of a Recordset.
     */
    @Override
    public IUnknown getRowPosition() throws ComJniException {

        IUnknown rv = (IUnknown) null;

        // allocation memory for parameters
        Variant[] _v = new Variant[1];
        // Out slot for the RowPosition interface.
        _v[0] = new Variant( rv, true );

        // do the COM call
        vtblCall( 44, _v, ADORecordsetConstruction.IID );

        // get and release the parameters from the variants
        rv = IUnknownJCW.getIUnknownFromComPtr( _v[0].detachUnknownPtr( ), false );

        // release the variants
        for ( int i = 0; i < _v.length; i++ ) {
            _v[i].release( );
        }

        return rv;
    } // end getRowPosition

    /**
     * Sets the RowPosition property of a Recordset.
     */
    @Override
    public void setRowPosition(IUnknown ppRowPos) throws ComJniException {

        // allocation memory for parameters
        Variant[] _v = new Variant[1];
        _v[0] = new Variant( ppRowPos, false );

        // do the COM call
        vtblCall( 48, _v, ADORecordsetConstruction.IID );

        // release the variants
        for ( int i = 0; i < _v.length; i++ ) {
            _v[i].release( );
        }
    } // end setRowPosition
}
