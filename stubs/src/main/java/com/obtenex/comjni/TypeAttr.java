/*
 * Stand-in for com.obtenex.comjni.TypeAttr from the Windows COM bridge, which no registry serves.
 * The attributes of one type of a type library (the TYPEATTR structure).
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public class TypeAttr {

    private Guid guid;
    private int instanceSize;
    private short funcCount;
    private short varCount;
    private short implTypeCount;
    private short typeFlags;

    public Guid getGuid() {
        return guid;
    }

    public int getInstanceSize() {
        return instanceSize;
    }

    public short getFuncCount() {
        return funcCount;
    }

    public short getVarCount() {
        return varCount;
    }

    public short getImplTypeCount() {
        return implTypeCount;
    }

    public short getTypeFlags() {
        return typeFlags;
    }
}
