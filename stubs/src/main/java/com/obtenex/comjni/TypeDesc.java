/*
 * Stand-in for com.obtenex.comjni.TypeDesc from the Windows COM bridge, which no registry serves.
 * The type of a parameter, return value or field (the TYPEDESC structure).
 */
package com.obtenex.comjni;

public class TypeDesc {

    private short vt;
    private TypeDesc pointedTo;
    private int hrefType;

    public short getVt() {
        return vt;
    }

    public TypeDesc getPointedTo() {
        return pointedTo;
    }

    public int getHrefType() {
        return hrefType;
    }
}
