/*
 * Stand-in for com.obtenex.comjni.ITypeInfo from the Windows COM bridge, which no registry serves.
 * The COM interface describing one type of a type library.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public interface ITypeInfo extends IUnknown {

    Guid IID = new Guid("00020401-0000-0000-C000-000000000046");

    TypeAttr getTypeAttr() throws ComJniException;

    /** The handle of the type implemented at the index, for the referenced-type lookup. */
    int getRefTypeOfImplType(int index) throws ComJniException;

    int getImplTypeFlags(int index) throws ComJniException;

    FuncDesc getFuncDesc(int index) throws ComJniException;

    VarDesc getVarDesc(int index) throws ComJniException;

    /** The name of the member followed by the names of its parameters, at most max names. */
    String[] getNames(int memberId, int max) throws ComJniException;
}
