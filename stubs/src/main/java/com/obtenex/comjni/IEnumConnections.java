/*
 * Stand-in for com.obtenex.comjni.IEnumConnections from the Windows COM bridge, which no registry serves.
 * The standard COM interface of that name, known here by its interface id.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public interface IEnumConnections extends IUnknown {

    Guid IID = new Guid("B196B287-BAB4-101A-B69C-00AA00341D07");
}
