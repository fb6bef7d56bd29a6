/*
 * Wraps a COM interface pointer so Java code can read and replace the OLE DB command object behind
 * a command. Static factories turn a raw int pointer or an IUnknown into a wrapper, returning null
 * for a zero pointer or null input. The protected constructors hand the pointer, and usually this
 * interface's IID, to IUnknownJCW. Each accessor packs its argument into a Variant array, calls
 * vtblCall with this interface's IID, then releases every Variant.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IUnknownJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.ADOCommandConstruction;

public class ADOCommandConstructionJCW extends IUnknownJCW implements ADOCommandConstruction , IUnknown {

    /**
     * Returns null for a zero pointer instead of wrapping it. Otherwise bAddRef goes unchanged to
     * the base constructor, which receives no IID.
     */
    public static ADOCommandConstruction getADOCommandConstructionFromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
        if ( comPtr == 0 ) {
            return null;
        }

        return new ADOCommandConstructionJCW( comPtr, bAddRef );
    }

    public static ADOCommandConstruction getADOCommandConstructionFromComPtr(int comPtr) throws ComJniException {
        if ( comPtr == 0 ) {
            return null;
        }

        return new ADOCommandConstructionJCW( comPtr );
    }

    public static ADOCommandConstruction getADOCommandConstructionFromUnknown(IUnknown unk) throws ComJniException {
        if ( unk == null ) {
            return null;
        }

        return new ADOCommandConstructionJCW( unk );
    }

    /**
     * The true fills the constructor's useQI slot. That constructor passes this interface's IID
     * and releaseComPtr to the base class.
     */
    public static ADOCommandConstruction convertComPtrToADOCommandConstruction(int comPtr, boolean releaseComPtr) throws ComJniException {
        if ( comPtr == 0 ) {
            return null;
        }

        return new ADOCommandConstructionJCW( comPtr, true, releaseComPtr );
    }

    protected ADOCommandConstructionJCW(int comPtr, boolean bAddRef) throws ComJniException {
        super( comPtr, bAddRef );
    }

    protected ADOCommandConstructionJCW(int comPtr) throws ComJniException {
        super( comPtr, ADOCommandConstruction.IID );
    }

    protected ADOCommandConstructionJCW(int comPtr, Guid guid) throws ComJniException {
        super( comPtr, guid );
    }

    protected ADOCommandConstructionJCW(IUnknown unk) throws ComJniException {
        super( unk, ADOCommandConstruction.IID );
    }

    protected ADOCommandConstructionJCW(IUnknown unk, Guid guid) throws ComJniException {
        super( unk, guid );
    }

    protected ADOCommandConstructionJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
        super( comPtr, ADOCommandConstruction.IID, releaseComPtr );
    }

    protected ADOCommandConstructionJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
        super( comPtr, iid, releaseComPtr );
    }

    @Override
    public IUnknown getOLEDBCommand() throws ComJniException {

        IUnknown rv = (IUnknown) null;

        // allocation memory for parameters
        Variant[] _v = new Variant[1];
        // Built with true around a null IUnknown. After vtblCall, the pointer it holds is detached
        // and wrapped with false as the second flag, before the Variants are released.
        _v[0] = new Variant( rv, true );

        // do the COM call
        vtblCall( 12, _v, ADOCommandConstruction.IID );

        // get and release the parameters from the variants
        rv = IUnknownJCW.getIUnknownFromComPtr( _v[0].detachUnknownPtr( ), false );

        // release the variants
        for ( int i = 0; i < _v.length; i++ ) {
            _v[i].release( );
        }

        return rv;
    } // end getOLEDBCommand


    @Override
    public void setOLEDBCommand(IUnknown ppOLEDBCommand) throws ComJniException {

        // allocation memory for parameters
        Variant[] _v = new Variant[1];
        // Wraps the caller's object with false, the opposite flag from the getter, and passes 16
        // rather than 12 as vtblCall's first argument.
        _v[0] = new Variant( ppOLEDBCommand, false );

        // do the COM call
        vtblCall( 16, _v, ADOCommandConstruction.IID );

        // release the variants
        for ( int i = 0; i < _v.length; i++ ) {
            _v[i].release( );
        }
    } // end setOLEDBCommand
}
