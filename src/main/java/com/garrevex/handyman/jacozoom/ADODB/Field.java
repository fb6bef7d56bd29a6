/*
 * Newest field interface: Field20 plus a status getter, under its own IID.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.util.Guid;

public interface Field extends Field20 {
  Guid IID = new Guid(1385, (short) 0, (short) 16, new char[] {});

  int getStatus() throws ComJniException;
}
