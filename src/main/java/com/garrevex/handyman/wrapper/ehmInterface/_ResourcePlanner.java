/*
 * Names an IDispatch-based interface whose only member of its own is its interface id.
 */
package com.garrevex.handyman.wrapper.ehmInterface;

import com.obtenex.comjni.IDispatch;
import com.obtenex.util.Guid;

/**
 * The Handyman ResourcePlanner COM interface.
 */
public interface _ResourcePlanner extends IDispatch {

  Guid IID = new Guid("00000000-0000-0000-0000-000000000000");
}
