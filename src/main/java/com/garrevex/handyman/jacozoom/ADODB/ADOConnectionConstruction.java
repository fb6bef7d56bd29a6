/*
 * Adds nothing to ADOConnectionConstruction15 except its own IID, which hides the inherited
 * constant.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.util.Guid;

public interface ADOConnectionConstruction extends ADOConnectionConstruction15 {
  Guid IID = new Guid(1361, (short) 0, (short) 16, new char[] {});
}
