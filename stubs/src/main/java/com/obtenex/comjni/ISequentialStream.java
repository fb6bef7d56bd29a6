/*
 * Stand-in for com.obtenex.comjni.ISequentialStream from the Windows COM bridge, which no registry serves.
 * The standard COM interface of that name, known here by its interface id.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public interface ISequentialStream extends IUnknown {

    Guid IID = new Guid("0C733A30-2A1C-11CE-ADE5-00AA0044773D");
}
