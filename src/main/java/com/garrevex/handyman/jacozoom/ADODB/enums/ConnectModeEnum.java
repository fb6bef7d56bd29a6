/*
 * Connection-mode int values, mostly bit flags that combine by OR.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface ConnectModeEnum {
  static final int adModeUnknown = 0 ;
  static final int adModeRead = 1 ;
  static final int adModeWrite = 2 ;
  /**
   * Read | Write: 1 | 2 = 3.
   */
  static final int adModeReadWrite = 3 ;
  static final int adModeShareDenyRead = 4 ;
  static final int adModeShareDenyWrite = 8 ;
  /**
   * ShareDenyRead | ShareDenyWrite: 4 | 8 = 12.
   */
  static final int adModeShareExclusive = 12 ;
  static final int adModeShareDenyNone = 16 ;
  static final int adModeRecursive = 0x400000 ; 
}
