/*
 * Stand-in for com.obtenex.comjni.ITypeLib from the Windows COM bridge, which no registry serves.
 * The COM type library interface; with no COM on this machine no library can be loaded.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public interface ITypeLib extends IUnknown {

    Guid IID = new Guid("00020402-0000-0000-C000-000000000046");

    int getTypeInfoCount() throws ComJniException;

    /** The TYPEKIND of the type at the index. */
    int getTypeInfoType(int index) throws ComJniException;

    ITypeInfo getTypeInfo(int index) throws ComJniException;

    TLibAttr getLibAttr() throws ComJniException;

    Documentation getDocumentation() throws ComJniException;
}
