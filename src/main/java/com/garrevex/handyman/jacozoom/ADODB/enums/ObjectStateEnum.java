/*
 * Object state bits; adStateClosed is 0, so check it with ==, since any value & 0 is 0.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface ObjectStateEnum {
  static final int adStateClosed = 0x00000000 ;
  static final int adStateOpen = 0x00000001 ;
  static final int adStateConnecting = 0x00000002 ;
  static final int adStateExecuting = 0x00000004 ;
  static final int adStateFetching = 0x00000008 ;  
}
