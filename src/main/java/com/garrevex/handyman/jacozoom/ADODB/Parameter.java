/*
 * Wraps the ADODB Parameter COM object for Java, inheriting its calls from _ParameterJCW. The
 * public constructors create a new instance through ComLib.coCreateInstance with ClassID and the
 * _Parameter interface id. The static factories instead wrap an existing COM pointer or IUnknown,
 * returning null when given 0 or null, and hand off to the matching protected constructor.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.ComLib;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.jcw._ParameterJCW;

/*******************************************************************************
 * ADODB.Parameter COM object
 *******************************************************************************/
public class Parameter extends _ParameterJCW implements _Parameter {
    /**
     * Creates new instance of class Parameter
     * and retrieves COM pointer.
     *
     * @param Context protection context. One of the CLSCTX_ values
     */
    public Parameter(short Context)
            throws ComJniException {
        // The optional Context, one of the CLSCTX_ values, is passed on to coCreateInstance, and
        // false goes in the add-ref slot of the two-argument super constructor.
        super(ComLib.coCreateInstance(ClassID, _Parameter.IID, Context), false);
    }

    /**
     * Creates new instance of class Parameter
     */
    public Parameter()
            throws ComJniException {
        super(ComLib.coCreateInstance(ClassID, _Parameter.IID), false);
    }

    /**
     * This field is public and not final, so code that reassigns it changes which class both
     * public constructors create.
     */
    public static Guid ClassID =
            new Guid(0x050B,
                    (short) 0x0000,
                    (short) 0x0010,
                    new char[]
                            {
                            });

    public static Parameter getParameterFromComPtr(int comPtr, boolean bAddRef)
            throws ComJniException {

        return comPtr == 0 ? null : new Parameter(comPtr, bAddRef);
    }

    public static Parameter getParameterFromComPtr(int comPtr)
            throws ComJniException {

        return comPtr == 0 ? null : new Parameter(comPtr);
    }

    public static Parameter getParameterFromUnknown(IUnknown unk)
            throws ComJniException {

        return (unk == null) ? null : new Parameter(unk);
    }

    public static Parameter convertComPtrToParameter(int comPtr, boolean releaseComPtr)
            throws ComJniException {

        // Unlike the other factories, this one uses the three-argument constructor with useQI set
        // to true, and passes releaseComPtr through unchanged.
        return comPtr == 0 ? null : new Parameter(comPtr, true, releaseComPtr);
    }

    protected Parameter(int comPtr, boolean bAddRef)
            throws ComJniException {
        super(comPtr, bAddRef);
    }

    protected Parameter(int comPtr)
            throws ComJniException {
        super(comPtr);
    }

    protected Parameter(IUnknown unk)
            throws ComJniException {
        super(unk);
    }

    protected Parameter(int comPtr, boolean useQI, boolean releaseComPtr)
            throws ComJniException {
        super(comPtr, useQI, releaseComPtr);
    }

}
