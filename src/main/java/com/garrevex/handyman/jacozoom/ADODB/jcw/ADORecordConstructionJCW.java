/*
 * Wraps a COM interface that exposes the row behind a record and lets callers replace that row or
 * set its parent row. Factories and constructors mirror the other wrappers: they return null for a
 * zero pointer or null IUnknown and give IDispatchJCW this interface's IID. getRow reads an
 * IUnknown back through a Variant, while setRow and setParentRow pass one in. Each call packs a
 * one-element Variant array, calls vtblCall with 28, 32 or 36 and ADORecordConstruction.IID, and
 * releases the Variant afterwards.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.comjni.jcw.IUnknownJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.ADORecordConstruction;

/**
 * Extends IDispatchJCW, unlike the command and connection wrappers, which extend IUnknownJCW.
 */
public class ADORecordConstructionJCW extends IDispatchJCW implements ADORecordConstruction , IDispatch {

    /**
     * A zero pointer yields null. Any other pointer is wrapped, with bAddRef passed straight to
     * the base constructor without an IID.
     */
    public static ADORecordConstruction getADORecordConstructionFromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
        if ( comPtr == 0 ) {
            return null;
        }

        return new ADORecordConstructionJCW( comPtr, bAddRef );
    }

    public static ADORecordConstruction getADORecordConstructionFromComPtr(int comPtr) throws ComJniException {
        if ( comPtr == 0 ) {
            return null;
        }

        return new ADORecordConstructionJCW( comPtr );
    }

    public static ADORecordConstruction getADORecordConstructionFromUnknown(IUnknown unk) throws ComJniException {
        if ( unk == null ) {
            return null;
        }

        return new ADORecordConstructionJCW( unk );
    }

    public static ADORecordConstruction convertComPtrToADORecordConstruction(int comPtr, boolean releaseComPtr) throws ComJniException {
        if ( comPtr == 0 ) {
            return null;
        }

        return new ADORecordConstructionJCW( comPtr, true, releaseComPtr );
    }

    protected ADORecordConstructionJCW(int comPtr, boolean bAddRef) throws ComJniException {
        super( comPtr, bAddRef );
    }

    protected ADORecordConstructionJCW(int comPtr) throws ComJniException {
        super( comPtr, ADORecordConstruction.IID );
    }

    protected ADORecordConstructionJCW(int comPtr, Guid guid) throws ComJniException {
        super( comPtr, guid );
    }

    protected ADORecordConstructionJCW(IUnknown unk) throws ComJniException {
        super( unk, ADORecordConstruction.IID );
    }

    protected ADORecordConstructionJCW(IUnknown unk, Guid guid) throws ComJniException {
        super( unk, guid );
    }

    protected ADORecordConstructionJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
        super( comPtr, ADORecordConstruction.IID, releaseComPtr );
    }

    protected ADORecordConstructionJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
        super( comPtr, iid, releaseComPtr );
    }

    /**
     * Returns the Row property of a Record.
     */
    @Override
    public IUnknown getRow() throws ComJniException {

        IUnknown rv = (IUnknown) null;

        // allocation memory for parameters
        Variant[] _v = new Variant[1];
        // Built with true around a null IUnknown. After the call, the pointer it carries is
        // detached and wrapped with false as the second flag.
        _v[0] = new Variant( rv, true );

        // do the COM call
        vtblCall( 28, _v, ADORecordConstruction.IID );

        // get and release the parameters from the variants
        rv = IUnknownJCW.getIUnknownFromComPtr( _v[0].detachUnknownPtr( ), false );

        // release the variants
        for ( int i = 0; i < _v.length; i++ ) {
            _v[i].release( );
        }

        return rv;
    } // end getRow

    /**
     * 'Wraps' a Row interface with an ADO Record implementation.
     */
    @Override
    public void setRow(IUnknown ppRow) throws ComJniException {

        // allocation memory for parameters
        Variant[] _v = new Variant[1];
        // Wraps the caller's row with false, as every setter here does, and passes 32, four above
        // getRow's 28, as vtblCall's first argument.
        _v[0] = new Variant( ppRow, false );

        // do the COM call
        vtblCall( 32, _v, ADORecordConstruction.IID );

        // release the variants
        for ( int i = 0; i < _v.length; i++ ) {
            _v[i].release( );
        }
    } // end setRow

    /**
     * Sets the parent Row object of an ADO Record.
     */
    @Override
    public void setParentRow(IUnknown rhs) throws ComJniException {

        // allocation memory for parameters
        Variant[] _v = new Variant[1];
        // Sets the parent rather than the row itself. Nothing here reads it back, because this
        // wrapper has no parent-row getter.
        _v[0] = new Variant( rhs, false );

        // do the COM call
        vtblCall( 36, _v, ADORecordConstruction.IID );

        // release the variants
        for ( int i = 0; i < _v.length; i++ ) {
            _v[i].release( );
        }
    } // end setParentRow
}
