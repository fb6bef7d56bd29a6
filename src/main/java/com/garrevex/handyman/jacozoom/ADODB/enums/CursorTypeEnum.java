/*
 * Cursor-type codes 0 to 3, with -1 meaning unspecified; not bit flags.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface CursorTypeEnum { 
  static final int adOpenUnspecified = - 1 ;
  static final int adOpenForwardOnly = 0 ;
  static final int adOpenKeyset = 1 ;
  static final int adOpenDynamic = 2 ;
  static final int adOpenStatic = 3 ;     
}
