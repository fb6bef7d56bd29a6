/*
 * Declares only the interface id for the Handyman ReportSettings dispatch interface, with no
 * methods.
 */
package com.garrevex.handyman.jacozoom.ehmInterface;

import com.obtenex.comjni.IDispatch;
import com.obtenex.util.Guid;

/**
 * The Handyman ReportSettings COM interface.
 */
public interface _ReportSettings extends IDispatch {

  Guid IID = new Guid("00000000-0000-0000-0000-000000000000");
}
