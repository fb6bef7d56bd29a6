/*
 * Stand-in for com.obtenex.comjni.ISupportErrorInfo from the Windows COM bridge, which no registry serves.
 * The standard COM interface of that name, known here by its interface id.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public interface ISupportErrorInfo extends IUnknown {

    Guid IID = new Guid("DF0B3D60-548F-101B-8E65-08002B2BD119");
}
