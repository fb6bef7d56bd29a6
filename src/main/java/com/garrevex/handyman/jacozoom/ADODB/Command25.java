/*
 * Extends Command15 under its own IID with two more calls: reading the command's state as an int,
 * and cancelling it.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.util.Guid;

public interface Command25 extends Command15 {
  Guid IID = new Guid(1358, (short) 0, (short) 16, new char[] {});

  int getState() throws ComJniException;

  void cancel() throws ComJniException;
}
