/*
 * Stand-in for com.obtenex.comjni.TLibAttr from the Windows COM bridge, which no registry serves.
 * The attributes of a type library (the TLIBATTR structure).
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public class TLibAttr {

    private Guid guid;
    private int lcid;
    private short majorVerNum;
    private short minorVerNum;
    private short libFlags;

    public Guid getGuid() {
        return guid;
    }

    public int getLCID() {
        return lcid;
    }

    public short getMajorVerNum() {
        return majorVerNum;
    }

    public short getMinorVerNum() {
        return minorVerNum;
    }

    public short getLibFlags() {
        return libFlags;
    }
}
