/*
 * Stand-in for com.obtenex.comjni.IFont from the Windows COM bridge, which no registry serves.
 * The standard COM interface of that name, known here by its interface id.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public interface IFont extends IUnknown {

    Guid IID = new Guid("BEF6E002-A874-101A-8BBA-00AA00300CAB");
}
