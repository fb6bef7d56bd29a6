/*
 * Record open option bits, with -1 for unspecified.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface RecordOpenOptionsEnum {
  
  static final int adOpenRecordUnspecified = -1 ;
  static final int adOpenSource = 0x00800000 ;
  /**
   * Same value as adOpenSource, so the two are indistinguishable once passed as an int.
   */
  static final int adOpenOutput = 0x00800000 ;  
  static final int adOpenAsync = 0x00001000 ;
  static final int adDelayFetchStream = 0x00004000 ;
  static final int adDelayFetchFields = 0x00008000 ;
  static final int adOpenExecuteCommand = 0x00010000 ;  
}
