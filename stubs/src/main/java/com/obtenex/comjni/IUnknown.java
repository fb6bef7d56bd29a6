/*
 * Stand-in for com.obtenex.comjni.IUnknown from the Windows COM bridge, which no registry serves.
 * The base COM interface.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public interface IUnknown {

    Guid IID = new Guid("00000000-0000-0000-C000-000000000046");

    /** The native interface pointer, 0 when there is none. */
    int getPtr();
}
