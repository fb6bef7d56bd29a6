/*
 * Stand-in for com.obtenex.comjni.IAsyncManager from the Windows COM bridge, which no registry serves.
 * The standard COM interface of that name, known here by its interface id.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public interface IAsyncManager extends IUnknown {

    Guid IID = new Guid("0000002A-0000-0000-C000-000000000046");
}
