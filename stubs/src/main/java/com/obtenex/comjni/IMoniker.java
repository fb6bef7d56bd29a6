/*
 * Stand-in for com.obtenex.comjni.IMoniker from the Windows COM bridge, which no registry serves.
 * The standard COM interface of that name, known here by its interface id.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public interface IMoniker extends IPersistStream {

    Guid IID = new Guid("0000000F-0000-0000-C000-000000000046");
}
