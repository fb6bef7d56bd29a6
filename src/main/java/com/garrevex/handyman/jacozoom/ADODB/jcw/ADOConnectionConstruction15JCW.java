package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IUnknownJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.ADOConnectionConstruction15;

/**
 * The ADOConnectionConstruction15 interface defines connection properties and methods of the ADO
 * 1.5 Connection object.
 */
public class ADOConnectionConstruction15JCW extends IUnknownJCW implements ADOConnectionConstruction15 , IUnknown {

    /**
     * A zero pointer yields null; bAddRef decides whether a reference is added.
     */
    public static ADOConnectionConstruction15 getADOConnectionConstruction15FromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
        if ( comPtr == 0 ) {
            return null;
        }

        return new ADOConnectionConstruction15JCW( comPtr, bAddRef );
    }

    public static ADOConnectionConstruction15 getADOConnectionConstruction15FromComPtr(int comPtr) throws ComJniException {
        if ( comPtr == 0 ) {
            return null;
        }

        return new ADOConnectionConstruction15JCW( comPtr );
    }

    public static ADOConnectionConstruction15 getADOConnectionConstruction15FromUnknown(IUnknown unk) throws ComJniException {
        if ( unk == null ) {
            return null;
        }

        return new ADOConnectionConstruction15JCW( unk );
    }

    /**
     * useQI is passed as true but not read; releaseComPtr controls ownership of comPtr.
     */
    public static ADOConnectionConstruction15 convertComPtrToADOConnectionConstruction15(int comPtr, boolean releaseComPtr) throws ComJniException {
        if ( comPtr == 0 ) {
            return null;
        }

        return new ADOConnectionConstruction15JCW( comPtr, true, releaseComPtr );
    }

    protected ADOConnectionConstruction15JCW(int comPtr, boolean bAddRef) throws ComJniException {
        super( comPtr, bAddRef );
    }

    protected ADOConnectionConstruction15JCW(int comPtr) throws ComJniException {
        super( comPtr, ADOConnectionConstruction15.IID );
    }

    protected ADOConnectionConstruction15JCW(int comPtr, Guid guid) throws ComJniException {
        super( comPtr, guid );
    }

    protected ADOConnectionConstruction15JCW(IUnknown unk) throws ComJniException {
        super( unk, ADOConnectionConstruction15.IID );
    }

    protected ADOConnectionConstruction15JCW(IUnknown unk, Guid guid) throws ComJniException {
        super( unk, guid );
    }

    /**
     * useQI is unused; the IID is fixed to ADOConnectionConstruction15.
     */
    protected ADOConnectionConstruction15JCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
        super( comPtr, ADOConnectionConstruction15.IID, releaseComPtr );
    }

    protected ADOConnectionConstruction15JCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
        super( comPtr, iid, releaseComPtr );
    }

    /**
     * Retrieves the OLEDB data source object (DSO) associated with an ADO Connection object.
     */
    @Override
    public IUnknown getDSO() throws ComJniException {

        IUnknown rv = (IUnknown) null;

        // allocation memory for parameters
        Variant[] _v = new Variant[1];
        // Out slot that receives the DSO interface pointer.
        _v[0] = new Variant( rv, true );

        // do the COM call
        vtblCall( 12, _v, ADOConnectionConstruction15.IID );

        // get and release the parameters from the variants
        rv = IUnknownJCW.getIUnknownFromComPtr( _v[0].detachUnknownPtr( ), false );

        // release the variants
        for ( int i = 0; i < _v.length; i++ ) {
            _v[i].release( );
        }

        return rv;
    } // end getDSO

    /**
     * Retrieves the OLEDB Session object associated with an ADO Connection object.
     */
    @Override
    public IUnknown getSession() throws ComJniException {

        IUnknown rv = (IUnknown) null;

        // allocation memory for parameters
        Variant[] _v = new Variant[1];
        // Out slot for the Session pointer, same pattern as getDSO at the next vtable offset.
        _v[0] = new Variant( rv, true );

        // do the COM call
        vtblCall( 16, _v, ADOConnectionConstruction15.IID );

        // get and release the parameters from the variants
        rv = IUnknownJCW.getIUnknownFromComPtr( _v[0].detachUnknownPtr( ), false );

        // release the variants
        for ( int i = 0; i < _v.length; i++ ) {
            _v[i].release( );
        }

        return rv;
    } // end getSession

    /**
     * Gives the DSO and the session to the connection in one call, in that order, at offset 20.
     */
    public void wrapDSOandSession(IUnknown pDSO, IUnknown pSession) throws ComJniException
{
// allocation memory for parameters
Variant[] _v = new Variant[2];
// Both arguments are in parameters; the order must match the COM signature, DSO first.
_v[0] = new Variant( pDSO, false );
_v[1] = new Variant( pSession, false );

// do the COM call
vtblCall( 20, _v, ADOConnectionConstruction15.IID );

// release the variants
for ( int i = 0; i < _v.length; i++ ) {
_v[i].release( );
}
} // end wrapDSOandSession
}
