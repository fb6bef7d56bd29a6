/*
 * Stand-in for com.obtenex.comjni.Font from the Windows COM bridge, which no registry serves.
 * The standard OLE automation dispinterface of that name, known here by its id.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public interface Font extends IDispatch {

    Guid DIID = new Guid("BEF6E003-A874-101A-8BBA-00AA00300CAB");
}
