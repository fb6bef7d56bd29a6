/*
 * Stand-in for com.obtenex.comjni.IEnumConnectionPoints from the Windows COM bridge, which no registry serves.
 * The standard COM interface of that name, known here by its interface id.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public interface IEnumConnectionPoints extends IUnknown {

    Guid IID = new Guid("B196B285-BAB4-101A-B69C-00AA00341D07");
}
