/*
 * Stand-in for com.obtenex.comjni.IDispatch from the Windows COM bridge, which no registry serves.
 * The COM automation interface: calls by dispatch id.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public interface IDispatch extends IUnknown {

    Guid IID = new Guid("00020400-0000-0000-C000-000000000046");
}
