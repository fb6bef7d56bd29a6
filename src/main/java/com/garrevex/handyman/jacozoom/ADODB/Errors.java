/*
 * Collection of Error objects, fetched one at a time through a Variant index, with clear to empty
 * it.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;

public interface Errors extends _Collection {
  Guid IID = new Guid(1281, (short) 0, (short) 16, new char[] {});

  Error getItem(Variant index) throws ComJniException;

  void clear() throws ComJniException;
}
