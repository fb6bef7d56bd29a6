/*
 * Stand-in for com.obtenex.comjni.FontEvents from the Windows COM bridge, which no registry serves.
 * The standard OLE automation dispinterface of that name, known here by its id.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public interface FontEvents extends IDispatch {

    Guid DIID = new Guid("4EF6100A-AF88-11D0-9846-00C04FC29993");
}
