/*
 * Stand-in for com.obtenex.comjni.IRecordInfo from the Windows COM bridge, which no registry serves.
 * The standard COM interface of that name, known here by its interface id.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public interface IRecordInfo extends IUnknown {

    Guid IID = new Guid("0000002F-0000-0000-C000-000000000046");
}
