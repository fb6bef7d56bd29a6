/*
 * Stand-in for com.obtenex.comjni.ElemDesc from the Windows COM bridge, which no registry serves.
 * A parameter, return value or field: its type and flags (the ELEMDESC structure).
 */
package com.obtenex.comjni;

public class ElemDesc {

    private TypeDesc tDesc;
    private short paramFlags;
    private Variant defaultValue;

    public TypeDesc getTDesc() {
        return tDesc;
    }

    public short getParamFlags() {
        return paramFlags;
    }

    public Variant getDefaultValue() {
        return defaultValue;
    }
}
