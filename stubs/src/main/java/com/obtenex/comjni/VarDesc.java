/*
 * Stand-in for com.obtenex.comjni.VarDesc from the Windows COM bridge, which no registry serves.
 * One field or property of a COM type (the VARDESC structure).
 */
package com.obtenex.comjni;

public class VarDesc {

    private int memid;
    private ElemDesc elemDesc;
    private Documentation documentation;

    public int getMemid() {
        return memid;
    }

    public ElemDesc getElemDesc() {
        return elemDesc;
    }

    public Documentation getDocumentation() {
        return documentation;
    }
}
