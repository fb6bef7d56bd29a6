package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.util.Guid;

/**
 * ADODB _DynaCollection interface, a collection that can be added to.
 */
public interface _DynaCollection extends _Collection {

  /**
   * Hides _Collection.IID: _DynaCollection.IID gives this value, and _Collection.IID keeps its
   * own.
   */
  Guid IID = new Guid(0x0513, (short) 0, (short) 16, new char[] {});
}
