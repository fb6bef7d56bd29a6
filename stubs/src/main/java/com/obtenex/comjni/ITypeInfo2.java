/*
 * Stand-in for com.obtenex.comjni.ITypeInfo2 from the Windows COM bridge, which no registry serves.
 * The standard COM interface of that name, known here by its interface id.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public interface ITypeInfo2 extends ITypeInfo {

    Guid IID = new Guid("00020412-0000-0000-C000-000000000046");
}
