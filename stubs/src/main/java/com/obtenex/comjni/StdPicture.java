/*
 * Stand-in for com.obtenex.comjni.StdPicture from the Windows COM bridge, which no registry serves.
 * The standard OLE coclass of that name, known here by its class id; with no COM on this machine
 * it cannot be created.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public final class StdPicture {

    public static final Guid ClassID = new Guid("0BE35204-8F91-11CE-9DE3-00AA004BB851");

    private StdPicture() {
    }
}
