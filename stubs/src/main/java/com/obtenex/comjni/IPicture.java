/*
 * Stand-in for com.obtenex.comjni.IPicture from the Windows COM bridge, which no registry serves.
 * The standard COM interface of that name, known here by its interface id.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public interface IPicture extends IUnknown {

    Guid IID = new Guid("7BF80980-BF32-101A-8BBB-00AA00300CAB");
}
