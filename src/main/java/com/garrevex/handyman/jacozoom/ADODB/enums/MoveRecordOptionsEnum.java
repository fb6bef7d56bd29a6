/*
 * Move option bits 1, 2 and 4 that combine by OR; -1 means unspecified.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface MoveRecordOptionsEnum {
  static final int adMoveUnspecified = -1 ;
  static final int adMoveOverWrite = 1 ;
  static final int adMoveDontUpdateLinks = 2 ;
  static final int adMoveAllowEmulation = 4 ;  
}
