/*
 * Wraps the full connection-construction interface by extending the 1.5 wrapper and adds no calls
 * of its own. Its factories return null for a zero pointer or null IUnknown. Its constructors pass
 * ADOConnectionConstruction.IID where the parent passes the 1.5 IID. The inherited getDSO,
 * getSession and wrapDSOandSession still call vtblCall with ADOConnectionConstruction15.IID.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.ADOConnectionConstruction;

public class ADOConnectionConstructionJCW extends ADOConnectionConstruction15JCW implements ADOConnectionConstruction {

    public static ADOConnectionConstruction getADOConnectionConstructionFromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
        if ( comPtr == 0 ) {
            return null;
        }

        return new ADOConnectionConstructionJCW( comPtr, bAddRef );
    }

    public static ADOConnectionConstruction getADOConnectionConstructionFromComPtr(int comPtr) throws ComJniException {
        if ( comPtr == 0 ) {
            return null;
        }

        return new ADOConnectionConstructionJCW( comPtr );
    }

    public static ADOConnectionConstruction getADOConnectionConstructionFromUnknown(IUnknown unk) throws ComJniException {
        if ( unk == null ) {
            return null;
        }

        return new ADOConnectionConstructionJCW( unk );
    }

    /**
     * Passes true for useQI and forwards releaseComPtr. The constructor reaches the parent's (int,
     * Guid, boolean) constructor with this interface's IID.
     */
    public static ADOConnectionConstruction convertComPtrToADOConnectionConstruction(int comPtr, boolean releaseComPtr) throws ComJniException {
        if ( comPtr == 0 ) {
            return null;
        }

        return new ADOConnectionConstructionJCW( comPtr, true, releaseComPtr );
    }

    protected ADOConnectionConstructionJCW(int comPtr, boolean bAddRef) throws ComJniException {
        super( comPtr, bAddRef );
    }

    /**
     * Chains to the parent's (int, Guid) constructor, so the IID given here replaces the 1.5 IID
     * the parent would otherwise use.
     */
    protected ADOConnectionConstructionJCW(int comPtr) throws ComJniException {
        super( comPtr, ADOConnectionConstruction.IID );
    }

    protected ADOConnectionConstructionJCW(int comPtr, Guid guid) throws ComJniException {
        super( comPtr, guid );
    }

    /**
     * Like the pointer form, the IUnknown is handed up with this interface's IID rather than the
     * 1.5 one.
     */
    protected ADOConnectionConstructionJCW(IUnknown unk) throws ComJniException {
        super( unk, ADOConnectionConstruction.IID );
    }

    protected ADOConnectionConstructionJCW(IUnknown unk, Guid guid) throws ComJniException {
        super( unk, guid );
    }

    protected ADOConnectionConstructionJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
        super( comPtr, ADOConnectionConstruction.IID, releaseComPtr );
    }

    protected ADOConnectionConstructionJCW(int comPtr, Guid iid, boolean releaseComPtr) throws ComJniException {
        super( comPtr, iid, releaseComPtr );
    }
}
