/*
 * Stand-in for com.obtenex.comjni.Picture from the Windows COM bridge, which no registry serves.
 * The standard OLE automation dispinterface of that name, known here by its id.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public interface Picture extends IDispatch {

    Guid DIID = new Guid("7BF80981-BF32-101A-8BBB-00AA00300CAB");
}
