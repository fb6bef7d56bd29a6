/*
 * Isolation levels as single bits, each step sixteen times the last, from 0x10 to 0x100000; -1 is
 * unspecified.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface IsolationLevelEnum {
  static final int adXactUnspecified = - 1 ;
  static final int adXactChaos = 0x00000010 ;
  static final int adXactReadUncommitted = 0x00000100 ;
  /**
   * Alias: equals adXactReadUncommitted, just as the other two aliases equal their targets.
   */
  static final int adXactBrowse = adXactReadUncommitted ;
  static final int adXactCursorStability = 0x00001000 ;  
  static final int adXactReadCommitted = adXactCursorStability ;
  static final int adXactRepeatableRead = 0x00010000 ;  
  static final int adXactSerializable = 0x00100000 ;
  static final int adXactIsolated = adXactSerializable ;  
}
