/*
 * Stand-in for com.obtenex.comjni.FuncDesc from the Windows COM bridge, which no registry serves.
 * One function of a COM interface (the FUNCDESC structure and its documentation).
 */
package com.obtenex.comjni;

public class FuncDesc {

    private int memid;
    private short oVft;
    private short cParamsOpt;
    private int funcKind;
    private int invKind;
    private short funcFlags;
    private ElemDesc elemDescFunc;
    private ElemDesc[] elemDescParam = new ElemDesc[0];
    private Documentation documentation;

    public int getMemid() {
        return memid;
    }

    public short getOVft() {
        return oVft;
    }

    public short getCParamsOpt() {
        return cParamsOpt;
    }

    public int getFuncKind() {
        return funcKind;
    }

    public int getInvKind() {
        return invKind;
    }

    public short getFuncFlags() {
        return funcFlags;
    }

    public ElemDesc getElemDescFunc() {
        return elemDescFunc;
    }

    public short getParamCount() {
        return (short) elemDescParam.length;
    }

    public ElemDesc[] getElemDescParam() {
        return elemDescParam;
    }

    public Documentation getDocumentation() {
        return documentation;
    }
}
