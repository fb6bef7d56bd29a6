/*
 * Stand-in for com.obtenex.comjni.IErrorInfo from the Windows COM bridge, which no registry serves.
 * The standard COM interface of that name, known here by its interface id.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public interface IErrorInfo extends IUnknown {

    Guid IID = new Guid("1CF2B120-547D-101B-8E65-08002B2BD119");
}
