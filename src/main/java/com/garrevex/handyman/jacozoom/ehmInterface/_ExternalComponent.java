/*
 * Declares only the interface id for the Handyman ExternalComponent dispatch interface; it adds no
 * methods.
 */
package com.garrevex.handyman.jacozoom.ehmInterface;

import com.obtenex.comjni.IDispatch;
import com.obtenex.util.Guid;

/**
 * The Handyman ExternalComponent COM interface.
 */
public interface _ExternalComponent extends IDispatch {

  Guid IID = new Guid("00000000-0000-0000-0000-000000000000");
}
